/*
 * Stand-in for Huawei's app update library. checkAppUpdate answers at once with an intent holding
 * int extra "status" (0) and Serializable extra "updatesdk_update_info" (an ApkUpgradeInfo).
 */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
	public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
		int installed;
		try {
			installed = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			callBack.onUpdateStoreError(-1);
			return;
		}
		int store = JosApps.testStoreVersionCode > 0 ? JosApps.testStoreVersionCode : installed;
		callBack.onUpdateInfo(new Intent().putExtra("status", 0).putExtra("updatesdk_update_info",
				new ApkUpgradeInfo(installed, store)));
	}

	/**
	 * Shows only a text alert; the real dialog lets the user download the update.
	 */
	public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean force) {
		String text = "New version " + info.getVersionCode_();
		new AlertDialog.Builder(context).setTitle(text).setMessage(text).setCancelable(!force).show();
	}
}
