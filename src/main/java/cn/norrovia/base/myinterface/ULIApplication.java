/*
 * Hooks a module implements to run inside ULApplication's callbacks, called in module list order.
 */
package cn.norrovia.base.myinterface;

import android.content.Context;
import android.content.res.Configuration;

/** 模块在Application各回调中要做的事 */
public interface ULIApplication {
	void onFakeCreate();

	void onFakeAttachBaseContext(Context base);

	void onFakeConfigurationChanged(Configuration newConfig);

	void onFakeLowMemory();
}
