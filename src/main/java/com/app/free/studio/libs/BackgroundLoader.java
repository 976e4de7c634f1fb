/*
 * A single worker thread that takes submitted objects newest-first from a RingBuffer and hands
 * each to process(), which subclasses override because the base version does nothing. submit
 * pushes to the front and, once more than 20 items are queued, drops the oldest from the back and
 * returns it. setPaused and shutdown wake the waiting thread through the queue's monitor.
 */
package com.app.free.studio.libs;

public class BackgroundLoader extends Thread {
	private boolean stopped = false;
	private RingBuffer queue = new RingBuffer();
	private int limit = 20;
	private Object current;
	
	private boolean paused = false;
	
	public BackgroundLoader() {
		super("ImageLoad");
	}
	
	public final void shutdown() {
		synchronized (queue) {
			stopped = true;
			queue.clear();
			queue.notify();
		}
	}
	
	public final Object submit(Object o) {
		Object dropped = null;
		synchronized (queue) {
			queue.addFirst(o);
			if (limit > 0) {
				if (queue.getSize() > limit) {
					dropped = queue.removeLast();
				}
			}
			
			if (!paused) {
				queue.notify();
			}
		}
		return dropped;
	}
	
	public final void setPaused(boolean paused) {
		if (this.paused != paused) {
			this.paused = paused;
			if (!paused) {
				synchronized (queue) {
					queue.notify();
				}
			}
		}
	}
	
	protected void process(Object o) {
	}
	
	public void run() {
		try {
			while (!stopped) {
				synchronized (queue) {
					current = queue.removeFirst();
					// When paused, an item already removed is kept in current across the wait and
					// processed after waking; a wakeup with nothing queued just loops and waits
					// again.
					if ((current == null || paused) && !stopped) {
						queue.wait();
					}
				}
				if (stopped) {
					return;
				}
				if (current != null) {
					process(current);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
