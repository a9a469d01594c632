/*
 * Base for module-check panels, with helpers for test pay data and pay-point lookup.
 */
package cn.norrovia.module.modulecheck;

import android.view.View;

import com.eclipsesource.json.JsonObject;

/** 模块测试面板的基类 */
public abstract class MCULBase {

	public abstract View getGroupLayout();

	public abstract void initView();

	public abstract void removeView();

	public abstract void onClick();

	public abstract void initData();

	public abstract void updateUi();

	/** 测试支付数据 */
	public JsonObject getTestPayData(String payId) {
		JsonObject payData = new JsonObject();
		payData.add("payId", payId);
		// A fixed userData value so test payments can be told apart in results.
		payData.add("userData", "moduleCheckTest");
		return payData;
	}

	/** 计费点是否存在 */
	public boolean checkId(String id, JsonObject payInfo) {
		// True only when payInfo has the key, whatever the value; a null payInfo gives false.
		return payInfo != null && payInfo.get(id) != null;
	}
}
