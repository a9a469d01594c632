/*
 * Exercises the ad module from the game's side. Each test starts the example game with listeners
 * on the result commands, sends /c/openAdv or /c/closeAdv through the dispatcher singleton, drains
 * the main looper, and compares the ordered "result" strings. The advId picks the ad kind through
 * config. The base class undoes setConfig changes, listeners and splash state after each test.
 * Some asserts sit before idle on purpose, to pin down which outcomes are sent synchronously and
 * which only after queued work runs.
 */
package cn.norrovia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.huawei.openalliance.ad.views.PPSSplashView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** /c/openAdv and /c/closeAdv from the game through the ad module to the results the game receives. */
public class AdvTest extends GameTestBase {
	private static final String OPEN = "/c/openAdvResult";
	private static final String CLOSE = "/c/closeAdvResult";

	/**
	 * Every request carries the same tag, so results are told apart by order alone.
	 */
	private static void request(String cmd, String advId) {
		ULEventDispatcher.getInstance().dispatchEventWith(cmd, new JsonObject().add("advId", advId).add("tag", "t"));
	}

	/**
	 * Stores the flag the splash screen checks; without it the splash fails at once. commit writes
	 * synchronously, so the next activity sees it.
	 */
	private void agreePrivacyPolicy() {
		game.getSharedPreferences("ul_privacy_policy_sp", Context.MODE_PRIVATE).edit().putBoolean("isAgreePrivacyPolicy", true).commit();
	}

	/**
	 * The splash ad is reported once as a success row. The splash finishes only after it has been
	 * started and resumed, and nothing is sent on /c/openAdvResult.
	 */
	@Test
	public void splashShowsAdAndFinishesWhenDismissedAfterResume() {
		startGame(OPEN);
		agreePrivacyPolicy();
		ActivityController<ULSplashActivity> splash = Robolectric.buildActivity(ULSplashActivity.class).create();
		// Running just one task, not a full idle, checks that the splash view is attached before
		// the remaining queued work runs.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertNotNull(findView(splash.get().getWindow().getDecorView(), PPSSplashView.class));
		idle();
		assertEquals(1, ShadowLog.getLogsForTag("ULAccountTask").stream()
				.filter(item -> item.msg.startsWith("postData:3,ULHuaweiAdv,splash,success,")).count());
		assertFalse(splash.get().isFinishing());
		splash.start().resume();
		assertTrue(splash.get().isFinishing());
		assertTrue(results(OPEN).isEmpty());
	}

	/**
	 * Both refusals, first with no privacy agreement and then in landscape, finish the splash and
	 * send one failed result each; in landscape no splash view is added at all.
	 */
	@Test
	public void splashFailsAndFinishesWithoutPrivacyPolicyOrInLandscape() {
		startGame(OPEN);
		ULSplashActivity splash = Robolectric.buildActivity(ULSplashActivity.class).setup().get();
		idle();
		assertTrue(splash.isFinishing());
		agreePrivacyPolicy();
		// Qualifiers apply to activities built after this call, so only the second splash sees
		// landscape.
		RuntimeEnvironment.setQualifiers("+land");
		splash = Robolectric.buildActivity(ULSplashActivity.class).setup().get();
		idle();
		assertTrue(splash.isFinishing());
		assertNull(findView(splash.getWindow().getDecorView(), PPSSplashView.class));
		assertEquals(Arrays.asList("failed", "failed"), results(OPEN));
	}

	/**
	 * A video request shows and closes for the configured slot and for another slot id; an empty
	 * slot id sends failed instead.
	 */
	@Test
	public void videoShowsAndClosesForEachPickedSlotEmptySlotFails() {
		startGame(OPEN);
		request("/c/openAdv", "2002");
		idle();
		assertEquals(Arrays.asList("show", "close"), results(OPEN));
		setConfig("s_sdk_adv_huawei_videoid", JsonValue.valueOf("video_other"));
		request("/c/openAdv", "2002");
		idle();
		setConfig("s_sdk_adv_huawei_videoid", JsonValue.valueOf(""));
		request("/c/openAdv", "2002");
		idle();
		assertEquals(Arrays.asList("show", "close", "show", "close", "failed"), results(OPEN));
	}

	/**
	 * The first open sends ready then show, and a second open while a banner is shown fails. The
	 * first close removes the view and succeeds; a second close fails.
	 */
	@Test
	public void bannerLaidByGravityOnceThenClosed() {
		startGame(OPEN, CLOSE);
		request("/c/openAdv", "2003");
		idle();
		PPSBannerView banner = findView(game.getWindow().getDecorView(), PPSBannerView.class);
		// The banner's parent is a wrapper whose RelativeLayout rules hold the placement, checked
		// here as bottom alignment.
		int[] rules = ((RelativeLayout.LayoutParams) ((android.view.View) banner.getParent()).getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		request("/c/openAdv", "2003");
		idle();
		assertEquals(Arrays.asList("ready", "show", "failed"), results(OPEN));
		request("/c/closeAdv", "2003");
		idle();
		assertNull(findView(game.getWindow().getDecorView(), PPSBannerView.class));
		request("/c/closeAdv", "2003");
		idle();
		assertEquals(Arrays.asList("success", "failed"), results(CLOSE));
	}

	/**
	 * After one looper task the open is still pending. Closing then sends failed for the open
	 * synchronously, before any idle, and the close's success arrives only after idling.
	 */
	@Test
	public void bannerClosedWhileRequestPendingFailsTheRequestFirst() {
		startGame(OPEN, CLOSE);
		request("/c/openAdv", "2003");
		shadowOf(Looper.getMainLooper()).runOneTask();
		request("/c/closeAdv", "2003");
		assertEquals(Arrays.asList("failed"), results(OPEN));
		idle();
		assertEquals(Arrays.asList("success"), results(CLOSE));
	}

	@Test
	public void interstitialShowsAndCloses() {
		startGame(OPEN);
		request("/c/openAdv", "2004");
		idle();
		assertEquals(Arrays.asList("show", "close"), results(OPEN));
	}

	/**
	 * A type no module serves and an id absent from config both fail synchronously, with no idle.
	 */
	@Test
	public void typesNoModuleServesFailAtOnce() {
		startGame(OPEN);
		setConfig("s_sdk_common_base_adv_info", new JsonObject().add("2005", new JsonObject().add("type", "gift")));
		request("/c/openAdv", "2005");
		request("/c/openAdv", "9999");
		assertEquals(Arrays.asList("failed", "failed"), results(OPEN));
	}

	/**
	 * The Huawei show events take the same data as /c/openAdv; each ad kind sends two results, six
	 * in all, and the banner view stays attached.
	 */
	@Test
	public void huaweiShowEventsReachTheShowMethods() {
		startGame(OPEN);
		request("eventShowHuaweiVideoAdv", "2002");
		request("eventShowHuaweiBannerAdv", "2003");
		request("eventShowHuaweiInterAdv", "2004");
		idle();
		assertEquals(6, results(OPEN).size());
		assertNotNull(findView(game.getWindow().getDecorView(), PPSBannerView.class));
	}
}
