package com.calmelia.aslengine.Utility;

public class LinkedListNode {
	public LinkedListNode Prev;
	public LinkedListNode Next;
	public Object object;
	public LinkedListNode() {
		object = null;
		Prev = null;
		Next = null;
	}
	/**
	 * Clears the links and the payload so the pooled node holds no old reference.
	 */
	protected void remove() {
		if (Next != null) {
			Next.Prev = Prev;
		}
		if (Prev != null) {
			Prev.Next = Next;
		}
		object = null;
		Next = null;
		Prev = null;
	}
}
