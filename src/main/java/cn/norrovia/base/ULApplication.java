/*
 * Stores itself in a static so ULConfig can open assets, builds the modules in onCreate, and then
 * passes create, configuration change and low memory on to every module that implements
 * ULIApplication.
 */
package cn.norrovia.base;

import android.app.Application;
import android.content.res.Configuration;

import cn.norrovia.base.myinterface.ULIApplication;

public class ULApplication extends Application {
	private static ULApplication mApplication;

	public static ULApplication getMApplication() {
		return mApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before createModules, which reads the config, and ULConfig opens the asset
		// through getMApplication.
		mApplication = this;
		NorroViaManager.createModules();
		for (ULIApplication module : NorroViaManager.getModules(ULIApplication.class)) module.onFakeCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (ULIApplication module : NorroViaManager.getModules(ULIApplication.class)) module.onFakeConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		for (ULIApplication module : NorroViaManager.getModules(ULIApplication.class)) module.onFakeLowMemory();
	}
}
