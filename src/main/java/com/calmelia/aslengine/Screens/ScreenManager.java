/*
 * Keeps two ordered lists of screens, a transition layer and a UI layer. update walks the
 * transition layer from its root and then the UI layer, and it stops at the first blocking screen,
 * so later screens in that layer and the whole UI layer can be skipped. scheduleForDraw walks both
 * layers from their end nodes back to the root, UI layer first, which reverses the update order.
 * Adding a screen marks it active and removing it marks it inactive; reset walks the same
 * direction as drawing.
 */
package com.calmelia.aslengine.Screens;

import com.calmelia.aslengine.Graphics.GameRenderer;
import com.calmelia.aslengine.Utility.BaseObjectLinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;

public class ScreenManager{
	public boolean running = true;

	private BaseObjectLinkedList mTransitionLayer;
	private BaseObjectLinkedList mUILayer;

	public GameRenderer mRenderer;
	
	public ScreenManager(){
		mTransitionLayer 	= new BaseObjectLinkedList(10);
		mUILayer 			= new BaseObjectLinkedList(10);
	}
	
	/**
	 * Updates the transition layer, then the UI layer.
	 * A blocking screen stops all screens after it from updating.
	 */
	public void update(){
		LinkedListNode walker, temp;
		Screen screen;
		
		walker = mTransitionLayer.getRoot();
		while(walker != null){
			screen = (Screen)walker.object;
			// The next node is read before the screen runs, so the walk does not depend on this
			// node's links after update returns.
			temp   = walker.Next;
			
			screen.update();
			// Returning here instead of breaking also skips every screen in the UI layer.
			if(screen.isBlocking()) return;//Stop all other screens from updating 
			walker = temp;
		}
		
		walker = mUILayer.getRoot();
		while(walker != null){
			screen = (Screen)walker.object;
			temp   = walker.Next;
			
			if(screen != null)screen.update();
			if(screen != null && screen.isBlocking()) return;//Stop all other screens from updating
			walker = temp;
		}
	}
	
	public void scheduleForDraw(){
		LinkedListNode walker;
		Screen screen;
		
		// Drawing goes from the end node back to the root, so the screen updated first is
		// scheduled last.
		walker = mUILayer.getEndNode();
		while(walker != null){
			screen = (Screen)walker.object;
			
			if(screen != null)screen.scheduleForDraw();
			walker = walker.Prev;
		}
		
		// Transition screens are scheduled after all UI screens.
		walker = mTransitionLayer.getEndNode();
		while(walker != null){
			screen = (Screen)walker.object;
			
			if(screen != null)screen.scheduleForDraw();
			walker = walker.Prev;
		}
	}
		
	//------------------------
	//Accessors section
	//-------------------------
	
	public Screen addToTransitionLayer(Screen screen){
		if(screen == null)return null;
		
		screen.setActive(true);
		// The find check keeps a screen from being listed twice; adding it again only sets it
		// active.
		if(mTransitionLayer.find(screen)==null){
			mTransitionLayer.push(screen);
		}

		return screen;
	}
	
	public Screen addToUILayer(Screen screen){
		if(screen == null)return null;
		
		screen.setActive(true);
		if(mUILayer.find(screen) == null)mUILayer.push(screen);
		
		return screen;
	}
	
	public void removeFromTransitionLayer(Screen screen){
		// The screen is marked inactive before it leaves the list.
		screen.setActive(false);
		mTransitionLayer.remove(screen);
	}
	
	public void removeFromUILayer(Screen screen){
		screen.setActive(false);
		mUILayer.remove(screen);
	}
	

	public void reset(){
		LinkedListNode walker, temp;
		Screen screen;
		
		walker = mTransitionLayer.getEndNode();
		while(walker != null){
			screen = (Screen)walker.object;
			// Like drawing, reset goes from the end node toward the root, transition layer first.
			temp   = walker.Prev;
			screen.reset();
			walker = temp;
		}
		
		walker = mUILayer.getEndNode();
		while(walker != null){
			screen = (Screen)walker.object;
			temp   = walker.Prev;
			screen.reset();
			walker = temp;
		}
	}
}
