/*
 * Response item for one native ad. On dispose it runs the base disposal, then unregisters the ad
 * and the download button from their PPSNativeView, undoing the two register calls made when the
 * ad loaded.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULNativeAdvResponseDataItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.openalliance.ad.views.interfaces.IAppDownloadButton;

public class ULHuaweiNativeAdvResponseDataItem extends ULNativeAdvResponseDataItem {
	public ULHuaweiNativeAdvResponseDataItem(INativeAd nativeAd, PPSNativeView ppsNativeView,
			AppDownloadButton appDownloadButton, ULINativeAdvItemCallback callback) {
		super(nativeAd, ppsNativeView, appDownloadButton, callback);
	}

	@Override public void onDispose() {
		super.onDispose();
		PPSNativeView view = (PPSNativeView) this.getContainerView();
		view.unregister();
		view.unregister((IAppDownloadButton) this.getClickView());
		ULLog.i("解注册");
	}
}
