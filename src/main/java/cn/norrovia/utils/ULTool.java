/*
 * Static JSON accessors with defaults, JSON merging, order numbers, weighted random choice, config
 * string lookup and an orientation check. The shared Random and order counter are the only state.
 */
package cn.norrovia.utils;

import android.app.Activity;
import android.content.res.Configuration;

import cn.norrovia.base.ULConfig;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ULTool {
	private static final Random random = new Random();
	private static int orderSeq = 0;

	/** 取字符串值：obj为空或无此键时返回def，数字返回其文本 */
	public static String GetJsonVal(JsonObject obj, String key, String def) {
		JsonValue value = obj == null ? null : obj.get(key);
		// A JSON null counts as missing.
		if (value == null || value.isNull()) return def;
		// Non-strings return their JSON text; for example 5 gives "5" and an object gives its
		// serialized form.
		return value.isString() ? value.asString() : value.toString();
	}

	public static JsonObject GetJsonValObject(JsonObject obj, String key, JsonObject def) {
		JsonValue value = obj == null ? null : obj.get(key);
		// A value that is not an object also returns def.
		return value != null && value.isObject() ? value.asObject() : def;
	}

	public static boolean GetJsonValBoolean(JsonObject obj, String key, boolean def) {
		JsonValue value = obj == null ? null : obj.get(key);
		if (value == null) return def;
		// A string must be exactly "true"; "TRUE" or a number gives false.
		return value.isBoolean() ? value.asBoolean() : "true".equals(GetJsonVal(obj, key, ""));
	}

	/** 返回a的副本并加入b的成员，overwrite为false时保留a已有的键 */
	public static JsonObject mergeJson(JsonObject a, JsonObject b, boolean overwrite) {
		// The copy comes from serialising and re-parsing, so changes to the result never reach a.
		JsonObject result = JsonObject.readFrom(a.toString());
		if (b == null) return result;
		for (JsonObject.Member member : b) {
			// Example: a {"x":1} with b {"x":2,"y":3} and overwrite false gives {"x":1,"y":3}.
			if (overwrite || result.get(member.getName()) == null) {
				result.set(member.getName(), member.getValue());
			}
		}
		return result;
	}

	public static String[] getStrArray(String... strings) {
		return strings;
	}

	/** 新的订单号：时间加自增序号 */
	public static synchronized String createOrderNo(Activity activity) {
		// The counter wraps from 9999 to 0 and is padded to four digits, so a number is a 17-digit
		// timestamp plus 4 digits; calls in the same millisecond differ by counter.
		orderSeq = (orderSeq + 1) % 10000;
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
				+ String.format(Locale.US, "%04d", orderSeq);
	}

	/** 按权重随机取一个参数，权重缺失或个数不符时等权 */
	public static String getProbabilityParamBySplit(String params, String probabilities, String regex) {
		String[] ids = params.split(regex);
		String[] weights = probabilities.split(regex);
		int[] values = new int[ids.length];
		int total = 0;
		for (int i = 0; i < ids.length; i++) {
			values[i] = 1;
			// If the counts differ, every weight stays 1; an unparsable weight also counts as 1.
			if (weights.length == ids.length) {
				try {
					values[i] = Integer.parseInt(weights[i].trim());
				} catch (NumberFormatException e) {
					values[i] = 1;
				}
			}
			total += values[i];
		}
		// Weights summing to zero or less, such as all zeros, return the first id.
		if (total <= 0) return ids[0];
		int pick = random.nextInt(total);
		for (int i = 0; i < ids.length; i++) {
			// Example: ids a, b with weights 1, 3 give total 4; pick 0 returns a, and picks 1 to 3
			// return b.
			pick -= values[i];
			if (pick < 0) return ids[i];
		}
		return ids[ids.length - 1];
	}

	public static String getCopOrConfigString(String key, String def) {
		// Reads a top-level config key, giving def when it is missing or null.
		return GetJsonVal(ULConfig.getConfigJsonObject(), key, def);
	}

	public static boolean isLandscape(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
