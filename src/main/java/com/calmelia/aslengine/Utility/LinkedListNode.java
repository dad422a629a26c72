/*
 * Pooled node of a doubly linked list.
 */
package com.calmelia.aslengine.Utility;

public class LinkedListNode<T> {
	public LinkedListNode<T> Prev;
	public LinkedListNode<T> Next;
	public T object;
	public LinkedListNode() {
		object = null;
		Prev = null;
		Next = null;
	}
	/**
	 * Splices the node out and clears all fields so a reused node starts empty; the list's root
	 * and tail are not updated here.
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
