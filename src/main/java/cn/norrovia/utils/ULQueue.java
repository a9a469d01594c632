/*
 * FIFO queue of objects; both methods are synchronized, so threads can share one queue.
 */
package cn.norrovia.utils;

import java.util.LinkedList;

/** 先进先出队列 */
public class ULQueue {
	private final LinkedList<Object> items = new LinkedList<>();

	public synchronized void enQueue(Object item) {
		items.addLast(item);
	}

	/** 队列为空时返回null */
	public synchronized Object deQueue() {
		return items.pollFirst();
	}
}
