/*
 * Base class for SDK modules that handle pay, exit and more-games requests. It reads the shared
 * pay-point table from config and turns a pay result into the /c/payResult event. Each subclass
 * keeps its own ULPriority.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/** 渠道SDK模块（支付、退出）的基类 */
public abstract class ULModuleBaseSdk {
	public static final int PAY_PRIORITY_CHANNEL = 100;

	public enum payState {
		paySuccess, payFailed, payCancel
	}

	public enum exitState {
	}

	public enum sortLoopLevel {
	}

	/**
	 * Each module has its own holder, and both priorities start at 0 until set.
	 */
	protected ULPriority ulPriority = new ULPriority();

	public abstract void onInitModule();

	public abstract void onDisposeModule();

	public abstract JsonObject onResultChannelInfo(JsonObject payObj);

	public abstract void onOpenPay(JsonValue parms);

	public abstract JsonObject getPayInfoObj();

	public abstract void onPayResult(payState state);

	public abstract void onExitGame(JsonValue parms);

	public abstract void onExitGameResult(exitState state);

	public abstract void onOpenMoreGame(JsonValue parms);

	public abstract sortLoopLevel getSortLevel();

	public abstract String onJsonRpcCall(String cmd);

	public abstract String onJsonAPI(String cmd);

	/** 通用计费点 */
	public JsonObject getBasePayInfo() {
		// Null when the config has no s_sdk_common_base_pay_info object.
		return ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_pay_info", null);
	}

	/** 支付结果交给游戏：/c/payResult，只有一个支付模块，不再向下派发 */
	public void payResult(payState state, JsonObject payData, boolean isStopDispatch) {
		// The module's own hook runs before the game is told.
		onPayResult(state);
		JsonObject result = new JsonObject();
		// Missing keys become empty strings, and numbers are sent as their text.
		result.add("payId", ULTool.GetJsonVal(payData, "payId", ""));
		result.add("userData", ULTool.GetJsonVal(payData, "userData", ""));
		// paySuccess maps to "success", payCancel to "cancel", and anything else, including
		// payFailed, to "failed".
		result.add("result", state == payState.paySuccess ? "success" : state == payState.payCancel ? "cancel" : "failed");
		NorroViaManager.JsonRpcCall("/c/payResult", result);
	}

	/**
	 * A plain holder whose public fields can also be set directly.
	 */
	public static class ULPriority {
		public int payPriority;
		public int exitPriority;

		public void setPayPriority(int priority) {
			payPriority = priority;
		}

		public void setExitPriority(int priority) {
			exitPriority = priority;
		}
	}
}
