/*
 * Reusable holder for one touch or key event, passed through an ArrayBlockingQueue pool. A taker
 * fills it with one of the set methods and hands it back with returnToPool. keyEvent tells which
 * fields are current, since a key event leaves the touch fields from earlier use in place.
 */
package com.raltetec.games.puzzler;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.concurrent.ArrayBlockingQueue;

public class InputObject {
	public static final int INPUT_QUEUE_SIZE = 30;
	public int pID; // Pointer ID of the pointer that caused the action
	public int action;
	public int keycode;
	public int pointCount;  // The number of pointers pushed down
	public int actionIndex; // The index of the last pushed down
	public int[] pX = new int[10];
	public int[] pY = new int[10];
	public int[] pointerIDs = new int[10];
	public boolean keyEvent = false;
	public KeyEvent ke;
	public ArrayBlockingQueue<InputObject> curPool;
	public InputObject( ArrayBlockingQueue<InputObject> pool ){
		curPool = pool;
	}
	public void setEvent(MotionEvent e){
		action = e.getActionMasked();
		pointCount = e.getPointerCount();
		actionIndex = e.getActionIndex();
		pID = e.getPointerId(actionIndex);
		// pointerIDs is filled by position, but pX and pY are indexed by pointer ID, so
		// pX[pointerIDs[p]] gives the x of the p-th pointer.
		for( int p = 0; p < pointCount; p++ ){
			int cPID = e.getPointerId(p);
			pointerIDs[p] = cPID;
			pX[cPID] = (int)e.getX(p);
			pY[cPID] = (int)e.getY(p);
		}
		keyEvent = false;
	}
	
	public void setEvent(KeyEvent e){
		action = e.getAction();
		keycode = e.getKeyCode();
		keyEvent = true;
		ke = e;
	}
	
	public void setHistoryEvent(MotionEvent e, int histItem){
		action = e.getActionMasked();
		pointCount = e.getPointerCount();
		actionIndex = e.getActionIndex();
		pID = e.getPointerId(actionIndex);
		for( int p = 0; p < pointCount; p++ ){
			int cPID = e.getPointerId(p);
			pointerIDs[p] = cPID;
			// histItem selects an older batched sample, while action, actionIndex and pID still
			// come from the current event.
			pX[cPID] = (int)e.getHistoricalX(p, histItem);
			pY[cPID] = (int)e.getHistoricalY(p, histItem);
		}
		keyEvent = false;
	}
	
	public void returnToPool(){
		// add throws IllegalStateException if the pool is already full, so each object should be
		// returned only once.
		curPool.add(this);
	}
}
