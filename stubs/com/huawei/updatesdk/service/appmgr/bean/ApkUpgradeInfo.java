/* Stand-in for Huawei's app update library: the installed and the store's version codes. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
	private final int oldVersionCode;
	private final int versionCode;

	public ApkUpgradeInfo(int oldVersionCode, int versionCode) {
		this.oldVersionCode = oldVersionCode;
		this.versionCode = versionCode;
	}

	public int getOldVersionCode_() {
		return oldVersionCode;
	}

	public int getVersionCode_() {
		return versionCode;
	}
}
