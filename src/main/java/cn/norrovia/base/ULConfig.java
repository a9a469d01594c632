/*
 * Reads the config once, on the first call, and caches it. ULApplication.onCreate must already
 * have set the application.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULFile;

import com.eclipsesource.json.JsonObject;

import java.io.IOException;
import java.io.InputStream;

/** assets/ulconfig.json，首次使用时读取 */
public class ULConfig {
	private static final String TAG = "ULConfig";
	private static JsonObject configJsonObject;

	public static JsonObject getConfigJsonObject() {
		if (configJsonObject == null) {
			try (InputStream in = ULApplication.getMApplication().getAssets().open("ulconfig.json")) {
				configJsonObject = JsonObject.readFrom(ULFile.readFrom(in));
			} catch (IOException e) {
				ULLog.e(TAG, "ulconfig.json read failed:" + e.getMessage());
				// An empty object is cached on failure, so callers get their defaults and the file
				// is not read again.
				configJsonObject = new JsonObject();
			}
		}
		return configJsonObject;
	}
}
