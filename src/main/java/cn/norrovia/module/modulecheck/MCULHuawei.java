/*
 * Builds a test panel for the payment module: a callback text view above a row that holds a label,
 * an input for a billing-point id and a "click to pay" button. initView has to run first. It
 * registers a listener that shows the payment callback event's data, builds the views and wires
 * the click handler. A click checks the typed id against the pay-info block of the shared config,
 * and if the id is found it dispatches the open-payment event with test data. removeView drops
 * that listener and empties both layouts.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

public class MCULHuawei extends MCULBase {

	private static final String TAG = "MCULHuawei";
	private Activity mainActivity;

	@Override public View getGroupLayout() {
		return huaweiPayLayout;
	}

	private LinearLayout linearLayout;
	private LinearLayout huaweiPayLayout;

	@Override public void initView() {
		// Falls back to the manager's shared activity only when none is set yet, so every view
		// below is created against that activity.
		if (mainActivity == null) mainActivity = MCULManager.sActivity;
		addBackListener();
		huaweiPayLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);
		textCallback = MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
		MCULModuleLayoutCreater.setInterceptListener(textCallback);
		linearLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);

		textModuleName = MCULModuleLayoutCreater.getSameText(mainActivity, textPay);
		EditText editText = MCULModuleLayoutCreater.getSameEdit(mainActivity, "请输入计费点");
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				editPayInfo = "";

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Holds the whole current text, not just the changed part, so the click handler
				// reads exactly what the field shows; it is cleared before each edit.
				editPayInfo = s.toString();

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		textAction = MCULModuleLayoutCreater.getSameText(mainActivity, "点击支付");

		linearLayout.addView(textModuleName);
		linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
		linearLayout.addView(editText);
		linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
		linearLayout.addView(textAction);

		huaweiPayLayout.addView(textCallback);
		huaweiPayLayout.addView(linearLayout);

		onClick();
	}

	private TextView textCallback;

	// 添加回调接口和回调事件 接口是显示回调
	private void addBackListener() {
		// The handler stops further propagation, so later listeners of this event don't receive
		// it. It then posts the text change to the UI thread, because views may only be touched
		// there.
		ULEventDispatcher.getInstance().addEventListener("eventOpenHuaweiPayCallBack",
				-1, new ULEvent.EventCallBack() {
					@Override public void callEvent(final ULEvent event) {
						event.stopImmediatePropagation();
						mainActivity.runOnUiThread(new Runnable() {
							@Override public void run() {
								textCallback.setText((String) event.data);
							}
						});

					}
				});
	}

	@Override public void removeView() {
		ULLog.i(TAG, "removeView:");
		removeEventListener();
		if (linearLayout != null) {
			linearLayout.removeAllViews();
			linearLayout.removeAllViewsInLayout();
		}
		if (huaweiPayLayout != null) {
			huaweiPayLayout.removeAllViews();
			huaweiPayLayout.removeAllViewsInLayout();
		}

	}

	// 移除所有监听
	private void removeEventListener() {
		// Removes the whole entry for this event name from the dispatcher's map, so every listener
		// registered under that name goes with it.
		ULEventDispatcher.getInstance().eventsMap.remove("eventOpenHuaweiPayCallBack");
	}

	@Override public void onClick() {
		textAction.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				textCallback.setText("这里显示广告或者支付的回调信息");
				// An id that is empty or was never typed stops here with a toast, before the
				// config is read.
				if (editPayInfo == null || editPayInfo.equals("")) {
					Toast.makeText(mainActivity, "请先输入计费点id", Toast.LENGTH_SHORT).show();
					return;
				}
				JsonObject baseInfo = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(),
						"s_sdk_common_base_pay_info", null);
				// checkId and getTestPayData come from the base class; the open-payment event is
				// dispatched only when the id passes the check against the pay-info block.
				if (checkId(editPayInfo, baseInfo)) {
					ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPay", getTestPayData(editPayInfo));
				} else {
					Toast.makeText(mainActivity, "该计费点不存在", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private static final String textPay = "华为支付:";
	private String editPayInfo;
	private TextView textModuleName;
	private TextView textAction;

	@Override public void initData() {
	}

	@Override public void updateUi() {
	}

}
