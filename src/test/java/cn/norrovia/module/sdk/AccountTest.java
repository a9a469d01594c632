/*
 * Account features through the example game: the sign-in page's result handling, the update dialog
 * checked against the store version, the float window following resume and pause, and player info.
 * Outcomes are read from ULHuawei log messages or from state on the Huawei classes.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.norrovia.example.GameTestBase;

import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Sign-in, update check, float window and player info, from the example game. */
public class AccountTest extends GameTestBase {

	/**
	 * ULHuawei messages in logging order, matched whole by contains.
	 */
	private List<String> logs() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ULHuawei")) messages.add(item.msg);
		return messages;
	}

	/**
	 * A canceled result with an empty intent fails to parse, and one with null data is rejected
	 * before parsing. Only the OK result carrying the sign-in intent logs success.
	 */
	@Test
	public void signInPageResultReachesHandler() {
		startGame();
		Intent signIn = startedForResult(1002);
		shadowOf(game).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
		assertTrue(logs().contains("parseAuthResultFromIntent failed"));
		shadowOf(game).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertTrue(logs().contains("signIn intent is null"));
		assertFalse(logs().contains("sign in success:"));
		shadowOf(game).receiveResult(signIn, Activity.RESULT_OK, signIn);
		assertTrue(logs().contains("sign in success:"));
	}

	/**
	 * The default store version gives no dialog; after setting the store version to 2, a second
	 * game start shows one.
	 */
	@Test
	public void updateDialogOnlyForHigherStoreVersion() {
		startGame();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		JosApps.setTestStoreVersionCode(2);
		startGame();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * The float window is shown once setup resumes the game and hidden once the game is paused.
	 */
	@Test
	public void floatWindowFollowsGameResumeAndPause() {
		startGame();
		assertTrue(ULHuaweiSdk.getInstance().buoyClient.shown);
		gameController.pause();
		assertFalse(ULHuaweiSdk.getInstance().buoyClient.shown);
	}

	/**
	 * got collects the account, then the player for that account, then the failure for a null
	 * account. Task listeners are called inside the add call, so no idle is needed.
	 */
	@Test
	public void playerInfoNeedsSignedInAccount() {
		startGame();
		List<Object> got = new ArrayList<>();
		HuaweiIdAuthManager.parseAuthResultFromIntent(startedForResult(1002)).addOnSuccessListener(got::add);
		AuthHuaweiId account = (AuthHuaweiId) got.get(0);
		ULHuaweiSdk.getInstance().getPlayerInfo(game, account, got::add, got::add);
		ULHuaweiSdk.getInstance().getPlayerInfo(game, null, got::add, got::add);
		assertEquals(account.openId, ((Player) got.get(1)).openId);
		assertTrue(got.get(2) instanceof Exception);
	}
}
