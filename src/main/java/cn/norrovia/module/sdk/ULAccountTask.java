/*
 * Logs report rows as one comma-joined line, either from eventULAccountTask events or from direct
 * postData calls.
 */
package cn.norrovia.module.sdk;

import android.text.TextUtils;

import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

/**
 * 统计上报：eventULAccountTask的每一行和直接调用的postData都写成一行日志（没有配置上报服务器）。
 */
public class ULAccountTask {
	private static final String TAG = "ULAccountTask";

	public ULAccountTask() {
		// Each new instance adds another listener, so two instances log every event twice.
		ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", -1, new ULEvent.EventCallBack() {
			@Override
			public void callEvent(ULEvent event) {
				// The event data must be a String array.
				postData((String[]) event.data);
			}
		});
	}

	public static void postData(String[] data) {
		ULLog.i(TAG, "postData:" + TextUtils.join(",", data));
	}
}
