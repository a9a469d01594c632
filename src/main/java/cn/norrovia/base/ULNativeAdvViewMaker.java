/*
 * Builds native-ad views and layout params by reflection and plain constructors.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** 原生广告用的视图和布局参数 */
public class ULNativeAdvViewMaker {
	private static final String TAG = "ULNativeAdvViewMaker";

	/** 以Context构造一个该类的新视图 */
	public static ViewGroup getViewGroup(Activity activity, Class<?> viewClass) {
		try {
			// viewClass needs a public constructor that takes a Context; on any failure this
			// returns null, so callers must check for it.
			return (ViewGroup) viewClass.getConstructor(Context.class).newInstance(activity);
		} catch (Exception e) {
			ULLog.e(TAG, "getViewGroup failed:" + e);
			return null;
		}
	}

	public static ViewGroup.LayoutParams getViewGroupLayoutParams(int width, int height) {
		// width and height are pixel sizes or the MATCH_PARENT / WRAP_CONTENT constants.
		return new ViewGroup.LayoutParams(width, height);
	}

	public static RelativeLayout.LayoutParams getRelativeLayoutLayoutParams(int width, int height) {
		return new RelativeLayout.LayoutParams(width, height);
	}
}
