package com.app.free.studio.libs;

/**
 * Double-ended queue whose array length stays a power of two (16, then doubled), so index &
 * (length - 1) wraps around.
 */
public final class RingBuffer {
	private Object[] elements;
	private int head = 0;
	private int tail = 0;
	private int size = 0;
	
	public RingBuffer() {
		elements = new Object[16];
	}
	
	public final int getSize() {
		return size;
	}
	
	public final void clear() {
		Object[] elements = this.elements;
		int head = this.head;
		int tail = this.tail;
		if (head != tail) {
			int mask = elements.length - 1;
			int existing = head;
			do {
				elements[existing] = null;
				head++;
				existing = head & mask;
			} while (existing != tail);
			this.head = 0;
			this.tail = 0;
		}
		this.size = 0;
	}
	
    public final void addFirst(Object o) {
        Object[] elements = this.elements;
        int existing = (head - 1) & (elements.length - 1);
        this.head = existing;
        elements[existing] = o;
        // Head meeting tail means the array just filled, so it doubles, unrolled from head.
        // Example: length 16, head 5 moves slots 5-15 to 0-10 and 0-4 to 11-15; tail becomes 16.
        if (existing == tail) {
            Object[] elements1 = this.elements;
            int head = this.head;
            int existingLength = elements1.length;
            int p = existingLength - head;
            int n = existingLength << 1;
            Object[] a = new Object[n];
            System.arraycopy(elements1, head, a, 0, p);
            System.arraycopy(elements1, 0, a, p, head);
            this.elements = a;
            this.head = 0;
            tail = existingLength;
        }
        size += 1;
    }
    
	public final Object removeFirst() {
		Object[] elements = this.elements;
		int head = this.head;
		Object previous = elements[head];
		Object result;
		// An empty slot means an empty buffer, so a stored null looks like no element.
		if (previous == null) {
			result = null;
		} else {
			elements[head] = null;
			this.head = (head + 1) & (elements.length - 1);
			size = size - 1;
			result = previous;
		}
		return result;
	}
	
	public final Object removeLast() {
		Object[] elements = this.elements;
		// step back from the tail to the last element
		int t = (tail - 1) & (elements.length - 1);
		Object previousTail = elements[t];
		Object result;
		if (previousTail == null) {
			result = null;
		} else {
			elements[t] = null;
			tail = t;
			size--;
			result = previousTail;
		}
		return result;
	}
}
