/*
 * Double-ended queue of objects on a power-of-two array, indexed with a mask instead of modulo.
 * head is the first element and tail is the slot after the last. Elements are added only at the
 * front, and removal from either end returns null when that slot is empty.
 */
package com.app.free.studio.libs;

public final class RingBuffer {
	private Object[] elements;
	private int head = 0;
	private int tail = 0;
	private int size = 0;
	
	public RingBuffer() {
		// The capacity must stay a power of two for the masks to work, and growth only ever
		// doubles it.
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
			int index = head;
			do {
				elements[index] = null;
				head++;
				index = head & mask;
			} while (index != tail);
			this.head = 0;
			this.tail = 0;
		}
		this.size = 0;
	}
	
    public final void addFirst(Object o) {
        Object[] elements = this.elements;
        // Example: with head 0 and length 16, the new head is -1 & 15 = 15.
        int index = (head - 1) & (elements.length - 1);
        this.head = index;
        elements[index] = o;
        // Head reaching tail means every slot is full, so the array is doubled and unrolled, which
        // puts head back at 0 and tail at the old length.
        if (index == tail) {
            int head = this.head;
            int oldLength = elements.length;
            int fromHead = oldLength - head;
            Object[] grown = new Object[oldLength << 1];
            System.arraycopy(elements, head, grown, 0, fromHead);
            System.arraycopy(elements, 0, grown, fromHead, head);
            this.elements = grown;
            this.head = 0;
            tail = oldLength;
        }
        size += 1;
    }
    
	public final Object removeFirst() {
		Object[] elements = this.elements;
		int head = this.head;
		Object previous = elements[head];
		Object result;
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
		int last = (tail - 1) & (elements.length - 1);
		Object previousTail = elements[last];
		Object result;
		if (previousTail == null) {
			result = null;
		} else {
			elements[last] = null;
			tail = last;
			size--;
			result = previousTail;
		}
		return result;
	}
}
