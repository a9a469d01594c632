/* Stand-in for Huawei's ads library. */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.Button;

import com.huawei.openalliance.ad.views.interfaces.IAppDownloadButton;

/**
 * A plain button here; the real one downloads and installs the advertised app.
 */
public class AppDownloadButton extends Button implements IAppDownloadButton {
	public AppDownloadButton(Context context) {
		super(context);
	}
}
