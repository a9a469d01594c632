/* Stand-in for Huawei's ads library. */
package com.huawei.openalliance.ad.views.interfaces;

public interface IAppDownloadButton {
}
