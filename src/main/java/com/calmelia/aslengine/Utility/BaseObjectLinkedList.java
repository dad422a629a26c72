/*
 * Linked list of BaseObject items whose recycle() empties the list and returns each item to its
 * own pool.
 */
package com.calmelia.aslengine.Utility;

import com.calmelia.aslengine.BaseObject;

public class BaseObjectLinkedList extends LinkedList<BaseObject> {
	public BaseObjectLinkedList() {
		super();
	}
	public BaseObjectLinkedList(int size) {
		super(size);
	}
	public void recycle() {
		LinkedListNode node = getRoot();
		while (node != null) {
			// The item is read and the next node saved before remove, which clears the node's
			// links and object.
			BaseObject tempEntity = (BaseObject)node.object;
			LinkedListNode toRemove = node;
			node = node.Next;
			remove(toRemove);
			if (tempEntity != null) {
				tempEntity.recycle();
			}
		}
		mRoot = null;
		mEndNode = null;
	}	
}
