/*
 * Holds the container and click views of a native ad that is on screen; onDispose takes the
 * container off the screen.
 */
package cn.norrovia.base;

import android.view.View;
import android.view.ViewGroup;

import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;

/** 一条已展示的原生广告：承载它的视图和点击视图（广告和回调由子类使用） */
public class ULNativeAdvResponseDataItem {
	private final ViewGroup containerView;
	private final View clickView;

	public ULNativeAdvResponseDataItem(Object nativeAd, ViewGroup containerView, View clickView,
			ULINativeAdvItemCallback callback) {
		this.containerView = containerView;
		this.clickView = clickView;
	}

	public ViewGroup getContainerView() {
		return containerView;
	}

	public View getClickView() {
		return clickView;
	}

	/** 从屏幕上移除 */
	public void onDispose() {
		// The parent is null when the view was never attached or has already been removed, so a
		// second onDispose does nothing.
		ViewGroup parent = (ViewGroup) containerView.getParent();
		if (parent != null) parent.removeView(containerView);
	}
}
