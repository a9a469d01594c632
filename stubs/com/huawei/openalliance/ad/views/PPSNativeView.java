/* Stand-in for Huawei's ads library: nativeAd and downloadButton hold what is registered (null when not). */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.interfaces.IAppDownloadButton;

import java.util.List;

public class PPSNativeView extends RelativeLayout {
	public INativeAd nativeAd;
	public IAppDownloadButton downloadButton;

	public PPSNativeView(Context context) {
		super(context);
	}

	/**
	 * Ignores clickViews, which the real view makes open the ad when tapped.
	 */
	public void register(INativeAd ad, List<View> clickViews) {
		nativeAd = ad;
	}

	public void register(IAppDownloadButton button) {
		downloadButton = button;
	}

	public void unregister() {
		nativeAd = null;
	}

	public void unregister(IAppDownloadButton button) {
		downloadButton = null;
	}
}
