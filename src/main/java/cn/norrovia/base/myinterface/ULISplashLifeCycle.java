/*
 * ULSplashActivity calls each of these on every implementing module, after its own super call.
 */
package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.view.MotionEvent;

/** 闪屏Activity的生命周期 */
public interface ULISplashLifeCycle {
	void onSplashCreate();

	void onSplashStart();

	void onSplashRestart();

	void onSplashResume();

	void onSplashPause();

	void onSplashStop();

	void onSplashDestroy();

	void onSplashActivityResult(int requestCode, int resultCode, Intent data);

	void onSplashDispatchTouchEvent(MotionEvent event);
}
