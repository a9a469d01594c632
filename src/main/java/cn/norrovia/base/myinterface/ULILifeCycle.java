/*
 * Game activity callbacks; NorroViaManager forwards onResume, onPause and onActivityResult to
 * every implementing module in list order.
 */
package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.content.res.Configuration;

/** 游戏Activity的生命周期 */
public interface ULILifeCycle {
	void onCreate();

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	void onBackPressed();

	void onAttachedToWindow();
}
