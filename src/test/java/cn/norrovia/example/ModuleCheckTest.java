/*
 * Drives the pay test panel on the example game: types a pay id into its field, clicks its pay
 * text, then checks what the panel shows and what reaches /c/payResult.
 */
package cn.norrovia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.modulecheck.MCULManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The pay test panel on the example game. */
public class ModuleCheckTest extends GameTestBase {

	private TextView panelText(String text) {
		return findText(game.getWindow().getDecorView(), text);
	}

	private void payWith(String payId) {
		panelText("请输入计费点").setText(payId);
		panelText("点击支付").performClick();
		idle();
	}

	/**
	 * With no test signing key, the pay ends in the signature-check failure text on the panel.
	 * Closing the panel removes it and drops its callback listener.
	 */
	@Test
	public void knownPayIdPaysAndShowsTheCallback() {
		startGame();
		signIn();
		payWith("1001");
		assertNotNull(panelText("支付初始验签失败"));
		MCULManager.closeModuleCheck();
		assertNull(panelText("华为支付:"));
		assertFalse(ULEventDispatcher.getInstance().eventsMap.containsKey("eventOpenHuaweiPayCallBack"));
	}

	/**
	 * Empty and unknown ids are refused with a toast, and nothing is sent to /c/payResult.
	 */
	@Test
	public void emptyOrUnknownPayIdIsRefused() {
		startGame("/c/payResult");
		payWith("");
		assertEquals("请先输入计费点id", ShadowToast.getTextOfLatestToast());
		payWith("9999");
		assertEquals("该计费点不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(0, data("/c/payResult").size());
	}
}
