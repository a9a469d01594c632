/*
 * Checks what starts on its own. Application start turns on the ad SDK log. Game start opens the
 * splash screen and the sign-in page under request 1002 with an openId extra, and shows the pay
 * panel.
 */
package cn.norrovia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.ULSplashActivity;

import com.huawei.openalliance.ad.inter.HiAd;

import org.junit.Test;

public class StartTest extends GameTestBase {

	/**
	 * No startGame is needed: the application Robolectric creates has already set these.
	 */
	@Test
	public void applicationStartTurnsAdLogOn() {
		HiAd hiAd = HiAd.getInstance(ULApplication.getMApplication());
		assertTrue(hiAd.logEnabled);
		assertEquals(Log.DEBUG, hiAd.logLevel);
	}

	@Test
	public void gameStartOpensSignInThenSplash() {
		startGame();
		Intent splash = shadowOf(game).getNextStartedActivity();
		assertEquals(ULSplashActivity.class.getName(), splash.getComponent().getClassName());
		assertTrue(startedForResult(1002).hasExtra("openId"));
		assertNotNull(findText(game.getWindow().getDecorView(), "华为支付:"));
	}
}
