/*
 * Lazily created single dispatcher with a map from event name to listeners kept in priority order.
 * addEventListener inserts each listener at its place in the order, and dispatchEventWith calls
 * the listeners in that order on the calling thread.
 */
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Named events: a higher priority is called first, equal ones in the order added, until one
 * listener stops the event.
 */
public class ULEventDispatcher {
	private static ULEventDispatcher instance;

	public static ULEventDispatcher getInstance() {
		if (instance == null) {
			instance = new ULEventDispatcher();
		}
		return instance;
	}

	/** 事件名 -> 按优先级排好的侦听 */
	public HashMap<String, List<Listener>> eventsMap = new HashMap<>();

	public void addEventListener(String name, int priority, ULEvent.EventCallBack callBack) {
		List<Listener> listeners = eventsMap.get(name);
		if (listeners == null) {
			listeners = new ArrayList<>();
			eventsMap.put(name, listeners);
		}
		int index = 0;
		// The >= comparison puts a new listener after existing ones of equal priority; example:
		// [5, 0, -1] plus 0 gives [5, 0, 0(new), -1].
		while (index < listeners.size() && listeners.get(index).priority >= priority) {
			index++;
		}
		listeners.add(index, new Listener(priority, callBack));
	}

	public void dispatchEventWith(String name, Object data) {
		List<Listener> listeners = eventsMap.get(name);
		// Without listeners the event is dropped, not kept for ones added later.
		if (listeners == null) return;
		ULEvent event = new ULEvent(data);
		// 遍历副本，侦听中增删侦听不影响本次派发
		for (Listener listener : new ArrayList<>(listeners)) {
			listener.callBack.callEvent(event);
			// The flag is checked after the callback returns, so the listener that stops the event
			// still finishes.
			if (event.isStopped) break;
		}
	}

	/**
	 * A priority and callback pair, fixed once created.
	 */
	public static class Listener {
		final int priority;
		final ULEvent.EventCallBack callBack;

		Listener(int priority, ULEvent.EventCallBack callBack) {
			this.priority = priority;
			this.callBack = callBack;
		}
	}
}
