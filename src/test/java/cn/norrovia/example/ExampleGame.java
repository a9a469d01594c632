/*
 * Runs the example game once and prints each step. Listeners print what the game receives, and
 * started pages are either answered or collected. The splash is then built from its started intent
 * and run, the pay panel pays 1001, and a video ad is opened. It asserts nothing; the output is
 * read by hand. It does not extend GameTestBase, so its listeners and static state are not reset
 * afterwards.
 */
package cn.norrovia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command, mvn -q test -Dtest=ExampleGame: the example game under Robolectric,
 * printing the screens it started and what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void run() {
		for (String cmd : new String[] { "/c/payResult", "/c/openAdvResult", "eventOpenHuaweiPayCallBack" }) {
			ULEventDispatcher.getInstance().addEventListener(cmd, 10, event -> System.out.println("game receives " + cmd + " " + event.data));
		}
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Intent splash = null;
		ShadowActivity.IntentForResult started;
		// Drains every page the game started. The sign-in page (request 1002) is answered OK with
		// its own intent, as the page itself returns it; any other page is kept as the splash
		// intent.
		while ((started = shadowOf(game).getNextStartedActivityForResult()) != null) {
			if (started.requestCode == 1002) {
				System.out.println("screen started: sign-in page (request 1002)");
				shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
			} else {
				splash = started.intent;
				System.out.println("screen started: " + splash.getComponent().getShortClassName());
			}
		}
		// Agreeing before the splash is built lets it show its ad instead of failing.
		game.getSharedPreferences("ul_privacy_policy_sp", Context.MODE_PRIVATE).edit().putBoolean("isAgreePrivacyPolicy", true).commit();
		ULSplashActivity splashActivity = Robolectric.buildActivity(ULSplashActivity.class, splash).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("splash ad shown and dismissed, splash finished: " + splashActivity.isFinishing());

		// Panel widgets are found by their visible text, or for the pay id field by its hint.
		TextView payText = GameTestBase.findText(game.getWindow().getDecorView(), "点击支付");
		System.out.println("pay test panel on the game: " + GameTestBase.findText(game.getWindow().getDecorView(), "华为支付:").getText()
				+ " [请输入计费点] " + payText.getText());
		GameTestBase.findText(game.getWindow().getDecorView(), "请输入计费点").setText("1001");
		payText.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Opens video id 2002 with no tag; its results print through the listeners above only once
		// the idle runs.
		ULEventDispatcher.getInstance().dispatchEventWith("/c/openAdv", new JsonObject().add("advId", "2002"));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
