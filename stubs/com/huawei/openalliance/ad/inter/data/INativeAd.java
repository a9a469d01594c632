/* Stand-in for Huawei's ads library. */
package com.huawei.openalliance.ad.inter.data;

public interface INativeAd {
	boolean isValid();

	boolean isExpired();

	void setAutoDownloadApp(boolean autoDownload);
}
