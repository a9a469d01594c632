/*
 * Tests ULHuaweiNativeAdvItem directly. Loads queue up, and each reports through the callback with
 * the game JSON it was given. A successful response places a native view on the game's content
 * view until it is disposed. Failures carry the reason text, and later loads still run.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cn.norrovia.base.ULNativeAdvResponseDataItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;
import cn.norrovia.example.GameTestBase;

import com.eclipsesource.json.JsonObject;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.views.PPSNativeView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A native ad item, created by its caller with the game activity, a slot id and a callback. */
public class NativeAdvTest extends GameTestBase {
	private final List<String> got = new ArrayList<>();
	private ULNativeAdvResponseDataItem response;
	/**
	 * Records each outcome in order; response keeps the last successful item for the view checks.
	 */
	private final ULINativeAdvItemCallback callback = new ULINativeAdvItemCallback() {
		@Override
		public void onGetItemSuccessed(JsonObject gameJson, ULNativeAdvResponseDataItem item, String advParam) {
			got.add("ok " + gameJson);
			response = item;
		}

		@Override
		public void onGetItemFailed(JsonObject gameJson, ULNativeAdvResponseDataItem item, String advParam, String msg) {
			got.add("failed " + gameJson + " " + msg);
		}
	};

	/**
	 * Both loads are issued before any idle, so the second waits behind the first.
	 */
	private void loadTwice(String slotId) {
		startGame();
		ULHuaweiNativeAdvItem item = new ULHuaweiNativeAdvItem(game, slotId, callback);
		item.load(new JsonObject().add("n", 1));
		item.load(new JsonObject().add("n", 2));
		idle();
	}

	/**
	 * The container sits in the content view with the ad bound, and its click view is the download
	 * button. onDispose detaches it and clears both.
	 */
	@Test
	public void loadsInOrderShowRegisteredViewAndDispose() {
		loadTwice("native_a");
		assertEquals(Arrays.asList("ok {\"n\":1}", "ok {\"n\":2}"), got);
		PPSNativeView view = (PPSNativeView) response.getContainerView();
		assertSame(game.findViewById(android.R.id.content), view.getParent());
		assertNotNull(view.nativeAd);
		assertSame(response.getClickView(), view.downloadButton);
		response.onDispose();
		assertNull(view.getParent());
		assertNull(view.nativeAd);
		assertNull(view.downloadButton);
	}

	/**
	 * An empty slot id fails each load with code 204 and the load-failure message, and the second
	 * load is still answered.
	 */
	@Test
	public void emptySlotFailsAndTheQueueGoesOn() {
		loadTwice("");
		assertEquals(Arrays.asList("failed {\"n\":1} code=204;msg=加载失败", "failed {\"n\":2} code=204;msg=加载失败"), got);
	}

	/**
	 * Expired ads fail with "no ad", still one answer per load.
	 */
	@Test
	public void expiredAdFailsAndTheQueueGoesOn() {
		NativeAdLoader.setTestAdsExpired(true);
		loadTwice("native_a");
		assertEquals(Arrays.asList("failed {\"n\":1} no ad", "failed {\"n\":2} no ad"), got);
	}
}
