/*
 * Sorts game objects into eight linked lists, by type and, for other drawables, by Z position.
 * Update and draw passes walk these lists in fixed orders. add and remove use the same instanceof
 * chain, so an object must still match the list it went into when it is removed. During update
 * each enemy missile is updated and then tested against the explosions and then the buildings and
 * trees; no other collision tests run here. The two orders differ: update runs player missiles
 * before buildings, while draw schedules buildings first. update, scheduleForDraw, add and remove
 * are synchronized on the manager; recycle is not.
 */
package com.calmelia.basedefensefree.Entity;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Physics.CollisionManager;
import com.calmelia.aslengine.Utility.BaseObjectLinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.ObjectManager;

public class MyEntityManager extends ObjectManager{
	/**
	 * Capacity of every list when the no-argument constructor is used.
	 */
	private static final int MAX_DEFAULT = 100;
	public BaseObjectLinkedList environmentList0;
	public BaseObjectLinkedList environmentList1;
	public BaseObjectLinkedList cloudList;
	public BaseObjectLinkedList environmentList2;

	public BaseObjectLinkedList myMissiles;
	public BaseObjectLinkedList enemyMissiles;
	public BaseObjectLinkedList explosions;
	public BaseObjectLinkedList buildingEntity;
	
	public MyEntityManager() {
		environmentList0 = new BaseObjectLinkedList(MAX_DEFAULT);
		environmentList1 = new BaseObjectLinkedList(MAX_DEFAULT);
		cloudList = new BaseObjectLinkedList(MAX_DEFAULT);
		environmentList2 = new BaseObjectLinkedList(MAX_DEFAULT);

		myMissiles = new BaseObjectLinkedList(MAX_DEFAULT);
		enemyMissiles = new BaseObjectLinkedList(MAX_DEFAULT);
		explosions = new BaseObjectLinkedList(MAX_DEFAULT);
		buildingEntity = new BaseObjectLinkedList(MAX_DEFAULT);
	}
	
	public MyEntityManager(int maxEntities) {
		// Here the two back environment layers get fixed capacities of 10 and 20. Every other list
		// takes maxEntities.
		environmentList0 = new BaseObjectLinkedList(10);
		environmentList1 = new BaseObjectLinkedList(20);
		environmentList2 = new BaseObjectLinkedList(maxEntities);

		myMissiles = new BaseObjectLinkedList(maxEntities);
		enemyMissiles = new BaseObjectLinkedList(maxEntities);
		explosions = new BaseObjectLinkedList(maxEntities);
		buildingEntity = new BaseObjectLinkedList(maxEntities);
		
		cloudList = new BaseObjectLinkedList(maxEntities);
	}
	
	@Override
	public synchronized void update() {
		LinkedListNode node;
		DrawableObject obj;
		
		// Next is read before update, so the walk does not touch the current node again after its
		// object updates and possibly removes itself. Null slots are skipped.
		for(node = environmentList0.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.update();
			}
		}
		
		for(node = cloudList.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.update();
			}
		}
	
		for(node = environmentList1.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.update();
			}
		}
		
		for(node = myMissiles.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.update();
			}
		}
		
		for(node = buildingEntity.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.update();
			}
		}
		Entity entity;
		Entity other;

		// Enemy missiles are updated after player missiles and buildings, then tested against the
		// explosions and the buildings and trees in the same pass. The first hit ends the tests
		// for that missile, which the hit removes.
		for(node = enemyMissiles.getRoot(); node != null; ) {
			entity = (Entity) node.object;
			node = node.Next;
			if( entity != null ) {
				entity.update();
				
				LinkedListNode e;
				for( e = explosions.getRoot(); e != null; ) {
					other = (Entity) e.object;
					e = e.Next;
					// A hit goes to the missile's collidedBy, which removes and recycles it, so
					// this loop stops at the first explosion hit.
					if( CollisionManager.isCollision(entity, other) ) {
						entity.collidedBy(other, (byte) 0);
						break;
					}
				}
				// This loop runs only while the missile's isValid holds. Here it is the building
				// or tree that receives collidedBy, with the missile as attacker.
				for( e = buildingEntity.getRoot(); e != null && entity.isValid; ) {
					other = (Entity) e.object;
					e = e.Next;
					if( CollisionManager.isCollision(entity, other) ) {
						other.collidedBy( entity, (byte) 0);
						break;
					}
				}
			}
		}
		
		// Explosions are updated after the enemy tests, so this frame's tests use each explosion's
		// scale from before its update.
		for(node = explosions.getRoot(); node != null; ) {
			entity = (Entity) node.object;
			node = node.Next;
			if( entity != null ) {
				entity.update();
			}
		}
		
		
		// Objects with Z above 0 come last.
		for(node = environmentList2.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.update();
			}
		}
	}

	@Override
	public synchronized void scheduleForDraw() {
		// The draw order is: back layer, clouds, middle layer, buildings and trees, player
		// missiles, enemy missiles, explosions, front layer.
		LinkedListNode node;
		DrawableObject obj;
		
		for(node = environmentList0.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.scheduleForDraw();
			}
		}
		
		for(node = cloudList.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.scheduleForDraw();
			}
		}

		for(node = environmentList1.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.scheduleForDraw();
			}
		}
		
		for(node = buildingEntity.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.scheduleForDraw();
			}
		}
		
		for(node = myMissiles.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.scheduleForDraw();
			}
		}
		
		for(node = enemyMissiles.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.scheduleForDraw();
			}
		}

		for(node = explosions.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.scheduleForDraw();
			}
		}
		
		for(node = environmentList2.getRoot(); node != null; ) {
			obj = (DrawableObject) node.object;
			node = node.Next;
			if( obj != null ) {
				obj.scheduleForDraw();
			}
		}
	}

	@Override
	public void recycle() {
		// Each list's own recycle is called in turn. Unlike the other entry points, this method
		// holds no lock.
		environmentList0.recycle();
		environmentList1.recycle();
		environmentList2.recycle();
		
		myMissiles.recycle();
		enemyMissiles.recycle();
		explosions.recycle();
		buildingEntity.recycle();
		
		cloudList.recycle();
	}

	@Override
	public synchronized void add(BaseObject obj) {
		if( obj != null ) {
			// The back-reference is set before filing and cleared again by remove.
			obj.mManager = this;
			if( obj instanceof MissileEntity) {
				if( ((MissileEntity)obj).isEnemy ) {
					enemyMissiles.add(obj);
				} else {
					myMissiles.add(obj);
				}
			} else if( obj instanceof ExplosionEntity ) {
				explosions.add(obj);
			} else if( obj instanceof BuildingEntity || obj instanceof TreeEntity) {
				buildingEntity.add(obj);
			} else if( obj instanceof CloudEntity ){
				cloudList.add(obj);
			} else {
				// Everything else is layered by its Z position
				DrawableObject draw = (DrawableObject) obj;
				if( draw.position.Z == 0 ) {
					environmentList1.add(draw);
				} else if( draw.position.Z < 0 ) {
					environmentList0.add(draw);
				} else {
					environmentList2.add(draw);
				}
			}
		}
	}

	@Override
	public synchronized void remove(BaseObject obj) {
		if( obj != null ) {
			if( obj instanceof MissileEntity) {
				if( ((MissileEntity)obj).isEnemy ) {
					enemyMissiles.remove(obj);
				} else {
					myMissiles.remove(obj);
				}
			} else if( obj instanceof ExplosionEntity ) {
				explosions.remove(obj);
			} else if( obj instanceof BuildingEntity || obj instanceof TreeEntity) {
				buildingEntity.remove(obj);
			} else if( obj instanceof CloudEntity ){
				cloudList.remove(obj);
			} else {
				// Z may have changed since add, so the lists are tried in turn, middle, then
				// front, then back, until one remove reports success.
				if( !environmentList1.remove(obj) ) {
					if( !environmentList2.remove(obj) ) {
						environmentList0.remove(obj);
					}
				}
			}
			// Cleared even if no list held the object.
			obj.mManager = null;
		}
	}
}
