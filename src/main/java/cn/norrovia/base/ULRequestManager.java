/*
 * A set of pending request keys that ULModuleBaseAdv adds to and removes from.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** 游戏请求（按命令和advId）是否还在等待结果 */
public class ULRequestManager {
	private static final Set<String> pendingTasks = new HashSet<>();

	private static String getTaskKey(String cmd, JsonObject json) {
		// Example: "/c/openAdv|a1"; requests without an advId all share "/c/openAdv|".
		return cmd + "|" + ULTool.GetJsonVal(json, "advId", "");
	}

	static void addRequestTask(String cmd, JsonObject json) {
		// A set, so two opens for the same advId make one entry, and the first result clears both.
		pendingTasks.add(getTaskKey(cmd, json));
	}

	static void removeRequestTask(String cmd, JsonObject json) {
		pendingTasks.remove(getTaskKey(cmd, json));
	}

	public static boolean getRequestTaskState(String cmd, JsonObject json) {
		return pendingTasks.contains(getTaskKey(cmd, json));
	}
}
