/*
 * Base for the game-level tests. startGame registers recording listeners and brings the example
 * game to resumed. The helpers read what was recorded, find views, answer started pages and drain
 * the main looper, and setConfig changes the shared config. The dispatcher, config and Huawei test
 * hooks outlive a test, so tearDown undoes them after each one: saved config values are restored,
 * all listeners are dropped and the hooks are reset.
 */
package cn.norrovia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.openalliance.ad.inter.NativeAdLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts the example game and records what the game receives; undoes static state after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<GameActivity> gameController;
	protected GameActivity game;
	/**
	 * One {command, data} pair per delivery, in arrival order across all commands.
	 */
	private final List<Object[]> received = new ArrayList<>();
	/**
	 * The value each key had before its first setConfig in this test; null means the key was
	 * absent.
	 */
	private final Map<String, JsonValue> savedConfig = new HashMap<>();

	/**
	 * Listeners go in before setup, so results sent during create and resume are caught too. A
	 * second startGame in one test adds them again, so a repeated command would be recorded twice.
	 */
	protected GameActivity startGame(String... cmds) {
		for (String cmd : cmds) {
			ULEventDispatcher.getInstance().addEventListener(cmd, 10, event -> received.add(new Object[] { cmd, event.data }));
		}
		gameController = Robolectric.buildActivity(GameActivity.class).setup();
		game = gameController.get();
		return game;
	}

	/** The newest page the game started for requestCode (Robolectric hands them out newest first). */
	protected Intent startedForResult(int requestCode) {
		ShadowActivity.IntentForResult started;
		do {
			started = shadowOf(game).getNextStartedActivityForResult();
		} while (started != null && started.requestCode != requestCode);
		return started == null ? null : started.intent;
	}

	/** Returns the sign-in page's intent as its result, as the page does. */
	protected void signIn() {
		Intent signIn = startedForResult(1002);
		shadowOf(game).receiveResult(signIn, Activity.RESULT_OK, signIn);
	}

	protected List<Object> data(String cmd) {
		List<Object> list = new ArrayList<>();
		for (Object[] item : received) {
			if (item[0].equals(cmd)) list.add(item[1]);
		}
		return list;
	}

	/** The "result" of each JSON the game received under cmd, or the data itself. */
	protected List<String> results(String cmd) {
		List<String> list = new ArrayList<>();
		for (Object item : data(cmd)) {
			// JSON data gives its "result", or "" when it has none; anything else, null included,
			// becomes its String.valueOf text.
			list.add(item instanceof JsonObject ? ULTool.GetJsonVal((JsonObject) item, "result", "") : String.valueOf(item));
		}
		return list;
	}

	/** The first TextView (or EditText) under root whose text or hint is text. */
	protected static TextView findText(View root, String text) {
		// Walks depth-first in child order, checking the node itself first; the hint is compared
		// through String.valueOf.
		if (root instanceof TextView && (text.equals(((TextView) root).getText().toString())
				|| text.equals(String.valueOf(((TextView) root).getHint())))) return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = findText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	protected static <T extends View> T findView(View root, Class<T> type) {
		// The same depth-first walk, returning the first view of the type, which may be root
		// itself.
		if (type.isInstance(root)) return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = findView(((ViewGroup) root).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Runs everything queued on the main looper, including tasks queued while it runs; this is how
	 * posted SDK work reaches the recorded results.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void setConfig(String key, JsonValue value) {
		JsonObject config = ULConfig.getConfigJsonObject();
		// Only the first change per key saves the original, so several changes in one test still
		// restore the pre-test value.
		if (!savedConfig.containsKey(key)) savedConfig.put(key, config.get(key));
		config.set(key, value);
	}

	/**
	 * Clears every listener on the singleton, not only those added here. Also resets the splash
	 * instance, sign-in state, billing key, owned purchases, store version and expired-ads switch
	 * for the next test.
	 */
	@After
	public void tearDown() {
		JsonObject config = ULConfig.getConfigJsonObject();
		for (Map.Entry<String, JsonValue> item : savedConfig.entrySet()) {
			if (item.getValue() == null) config.remove(item.getKey());
			else config.set(item.getKey(), item.getValue());
		}
		ULEventDispatcher.getInstance().eventsMap.clear();
		ULSplashActivity.splashActivity = null;
		HuaweiIdAuthManager.signedIn = false;
		Iap.setTestSigningKey(null);
		Iap.ownedPurchases.clear();
		JosApps.setTestStoreVersionCode(0);
		NativeAdLoader.setTestAdsExpired(false);
	}
}
