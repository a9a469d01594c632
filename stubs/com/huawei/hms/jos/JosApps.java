/*
 * Stand-in for Huawei's JOS library. setTestStoreVersionCode sets the version code the store
 * offers; a value <= 0 (the start value; set 0 to reset) means the store has the installed one.
 */
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class JosApps {
	static int testStoreVersionCode;

	public static JosAppsClient getJosAppsClient(Activity activity, AuthHuaweiId account) {
		return new JosAppsClient();
	}

	public static AppUpdateClient getAppUpdateClient(Activity activity) {
		return new AppUpdateClient();
	}

	public static void setTestStoreVersionCode(int versionCode) {
		testStoreVersionCode = versionCode;
	}
}
