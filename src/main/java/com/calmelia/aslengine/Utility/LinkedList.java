/*
 * Doubly linked list whose nodes come from a pool preallocated to the list's capacity, so add,
 * push and remove take and return pooled nodes without allocating. Callers walk it through
 * getRoot() and each node's Next. mRoot, mEndNode and mCount are updated together on every insert
 * or removal.
 */
package com.calmelia.aslengine.Utility;

public class LinkedList<T> {
	protected TObjectPool<LinkedListNode> mNodePool;
	protected final static int DEFAULT_SIZE = 512;
	/**
	 * Fixed maximum count; inserts past it are silently dropped.
	 */
	protected int mCapacity = DEFAULT_SIZE;
	protected int mCount;
	protected LinkedListNode mRoot;
	protected LinkedListNode mEndNode;
	
	public LinkedList() {
		mNodePool = new TObjectPool(mCapacity, LinkedListNode.class);
	}
	
	public LinkedList(int capacity) {
		mCapacity = capacity;
		mNodePool = new TObjectPool(mCapacity, LinkedListNode.class);
	}
	
	public void clear() {
		while (mCount > 0) {
			pop();
		}
	}
	
	public void add(Object obj) {
		// Null objects are ignored, as are inserts into a full list or from an empty node pool.
		if (obj != null && mCount < mCapacity) {
			LinkedListNode v = mNodePool.get();
			if (v != null) {
				if (mRoot == null) {
					mRoot = v;
					mRoot.object = obj;
					mEndNode = mRoot;
					mEndNode.Prev = null;
					mEndNode.Next = null;
				} else {
					// Appends after the tail and moves mEndNode to the new node.
					mEndNode.Next = v;
					mEndNode.Next.Prev = mEndNode;
					mEndNode = mEndNode.Next;
					mEndNode.Next = null;
					mEndNode.object = obj;
				}
				mCount++;
			} 
		}
	}
	
	public boolean isFull() {
		return mCount >= mCapacity;
	}
	
	public int getCapacity() {
		return mCapacity;
	}
	
	/**
	 * Same as add, but inserts before the root.
	 */
	public void push(Object obj) {
		if (obj != null && mCount < mCapacity) {
			LinkedListNode v = mNodePool.get();
			if (v != null) {
				if (mRoot == null) {				
					mRoot = v;
					mRoot.object = obj;
					mEndNode = mRoot;
					mEndNode.Prev = null;
					mEndNode.Next = null;
				} else {
					mRoot.Prev = v;
					mRoot.Prev.object = obj;
					mRoot.Prev.Next = mRoot;
					mRoot = mRoot.Prev;
				}
				mCount++;
			}
		}
	}
	
	/**
	 * Inserts right after node, and moves mEndNode when node was the tail.
	 */
	public void addAfter(LinkedListNode node, Object obj) {
		if (obj != null && mCount < mCapacity && node != null && mRoot != null) {
			LinkedListNode v = mNodePool.get();
			if (v != null) {
				v.object = obj;
				v.Prev = node;
				v.Next = node.Next;
				if (node.Next != null) {
					node.Next.Prev = v;
				}
				node.Next = v;
				if (node == mEndNode) {
					mEndNode = v;
				}
				mCount++;
			}
		}
	}
	
	public LinkedListNode getEndNode() {
		return mEndNode;
	}
	
	public LinkedListNode getRoot() {
		return mRoot;
	}
	
	public int getAvailableCount() {
		return mNodePool.getAvailableCount();
	}
	
	public int getCount() {
		return mCount;
	}
	
	public T peek() {
		T obj = null;
		if (mRoot != null) {
			obj = (T)mRoot.object;
		}
		return obj;
	}
	
	/**
	 * Popping the last node clears mEndNode too.
	 */
	public T pop() {
		Object obj = null;
		if (mRoot != null) {
			obj = mRoot.object;
			LinkedListNode v = mRoot;
			mRoot = mRoot.Next;
			if (mRoot != null) {
				mRoot.Prev = null;
			} else {
				mEndNode = null;
			}
			mNodePool.recycle(v);
			mCount--;
		}
		return (T)obj;
	}
	
	public boolean remove(Object obj) {
		LinkedListNode node = mRoot;
		boolean removedOne = false;
		while (node != null) {
			// Uses equals, unlike the identity comparisons in findIndexOf, find and getObjectNode;
			// stored objects are not null because add, push and addAfter reject null.
			if (node.object.equals(obj)) {
				remove(node);
				removedOne = true;
				break;
			}
			node = node.Next;
		}
		return removedOne;
	}
	
	public int findIndexOf(Object obj) {
		LinkedListNode node = mRoot;
		int count = 0;
		int foundIndex = -1;
		while (node != null) {
			if (node.object == obj) {
				foundIndex = count;
				break;
			}
			count++;
			node = node.Next;
		}
		return foundIndex;
	}
	
	public T find(Object obj) {
		LinkedListNode node = mRoot;
		T foundObj = null;
		while (node != null) {
			if (node.object == obj) {
				foundObj = (T)node.object;
				break;
			}
			node = node.Next;
		}
		return foundObj;
	}
	
	public LinkedListNode getObjectNode(Object obj) {
		LinkedListNode node = mRoot;
		LinkedListNode foundNode = null;
		while (node != null) {
			if (node.object == obj) {
				foundNode = node;
				break;
			}
			node = node.Next;
		}
		return foundNode;
	}
	
	public void remove(LinkedListNode node) {
		if (node != null) {
			// A node that is neither root nor tail and has no neighbours is not linked, such as
			// one already removed, so it is skipped and not recycled twice.
			if ((node == mRoot || node == mEndNode || node.Next != null || node.Prev != null)) {
				// Root and tail are moved before node.remove() clears the node's links.
				if (node == mRoot) {
					mRoot = node.Next;
				} 
				if (node == mEndNode) {
					mEndNode = node.Prev;
				}
				node.remove();
				mNodePool.recycle(node);
				mCount--;
				if (mCount < 0) {
					String f = null;
					f.length();
				}
			}
		}
	}	
}
