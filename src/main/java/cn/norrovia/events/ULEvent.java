/*
 * Carries event data plus a stop flag that ULEventDispatcher checks after each listener.
 */
package cn.norrovia.events;

/**
 * One dispatch of a named event: its data and whether a listener stopped it.
 */
public class ULEvent {

	public Object data;
	/**
	 * A new event is made for each dispatch, so a stop never carries over to the next one.
	 */
	boolean isStopped = false;

	ULEvent(Object data) {
		this.data = data;
	}

	// 阻止后续侦听收到此事件
	public void stopImmediatePropagation() {
		isStopped = true;
	}

	public interface EventCallBack {
		void callEvent(ULEvent event);
	}
}
