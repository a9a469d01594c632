/*
 * Application lifecycle hooks for the ad module. On create, it turns on debug-level logging in the
 * HiAd SDK for the app's shared Application. The attach, configuration-change and low-memory hooks
 * do nothing.
 */
package cn.norrovia.module.application;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.myinterface.ULIApplication;

import com.huawei.openalliance.ad.inter.HiAd;

public class ULApplicationHuaweiAdv implements ULIApplication {

    // 定义 OnCreate 代码
    public void onFakeCreate() {
        HiAd.getInstance(ULApplication.getMApplication()).initLog(true, Log.DEBUG);
    }

    // 定义 AttachBaseContext 代码
    public void onFakeAttachBaseContext(Context base) {

    }

    // 定义 ConfigurationChanged 代码
    public void onFakeConfigurationChanged(Configuration newConfig) {

    }

    // 定义 onLowMemory 代码
    public void onFakeLowMemory() {

    }
}
