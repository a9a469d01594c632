/*
 * Checks the base rules without starting the game: dispatcher ordering and stopping, ULTool's JSON
 * reads and merge, and the weighted pick. The class does not extend GameTestBase, so it has to
 * clean the dispatcher singleton itself.
 */
package cn.norrovia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The event and JSON rules that every job rests on. */
public class BaseRulesTest {

	/**
	 * Higher priority runs first (b at 5), then equal priorities in the order they were added. c
	 * stops propagation, so d never runs, and the listener c adds at priority 9 does not join the
	 * dispatch already under way.
	 */
	@Test
	public void listenersRunByPriorityThenOrderUntilOneStops() {
		List<String> calls = new ArrayList<>();
		ULEventDispatcher dispatcher = ULEventDispatcher.getInstance();
		dispatcher.addEventListener("rules", 0, event -> calls.add("a"));
		dispatcher.addEventListener("rules", 5, event -> calls.add("b"));
		dispatcher.addEventListener("rules", 0, event -> {
			calls.add("c");
			event.stopImmediatePropagation();
			dispatcher.addEventListener("rules", 9, e -> calls.add("late"));
		});
		dispatcher.addEventListener("rules", 0, event -> calls.add("d"));
		dispatcher.dispatchEventWith("rules", null);
		// No tearDown here clears the shared singleton, so the key is removed by hand.
		dispatcher.eventsMap.remove("rules");
		assertEquals(Arrays.asList("b", "a", "c"), calls);
	}

	/**
	 * Numbers come back as their JSON text, and a null object or a missing key gives the default.
	 * With false the first object wins a shared key, with true the second; a is left unchanged.
	 */
	@Test
	public void jsonValuesAndMerge() {
		JsonObject a = new JsonObject().add("price", 600).add("k", "a");
		assertEquals("600", ULTool.GetJsonVal(a, "price", ""));
		assertEquals("def", ULTool.GetJsonVal(null, "price", "def"));
		assertEquals("def", ULTool.GetJsonVal(a, "none", "def"));
		JsonObject b = new JsonObject().add("k", "b").add("n", 1);
		assertEquals("{\"price\":600,\"k\":\"a\",\"n\":1}", ULTool.mergeJson(a, b, false).toString());
		assertEquals("{\"price\":600,\"k\":\"b\",\"n\":1}", ULTool.mergeJson(a, b, true).toString());
		assertEquals("{\"price\":600,\"k\":\"a\"}", a.toString());
	}

	/**
	 * Weights 0|1 always give b, empty weights reach both values over 200 draws, and an empty
	 * value list gives an empty string.
	 */
	@Test
	public void weightedPick() {
		Set<String> picked = new HashSet<>();
		for (int i = 0; i < 200; i++) {
			assertEquals("b", ULTool.getProbabilityParamBySplit("a|b", "0|1", "\\|"));
			picked.add(ULTool.getProbabilityParamBySplit("a|b", "", "\\|"));
		}
		assertEquals(new HashSet<>(Arrays.asList("a", "b")), picked);
		assertTrue(ULTool.getProbabilityParamBySplit("", "", "\\|").isEmpty());
	}
}
