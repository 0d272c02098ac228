package com.jalrorio.hud.bullsone.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
* Fling Action
*/
public class FlingListener extends GestureDetector.SimpleOnGestureListener

{
	private MainActivity activity;
	
	FlingListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		// Returns true for any fling with both events, even when it is vertical and changes no
		// tab.
		if(e1 != null && e2 != null){
			// Only flings that move farther horizontally than vertically switch tabs. Equal X
			// positions switch nothing.
			if (Math.abs(e1.getY() - e2.getY()) < Math.abs(e1.getX() - e2.getX())) {
				if (e1.getX() < e2.getX()) {
	                // Swipe from left to right: previous tab.
					activity.selectPreviousTab();
				}
				if (e1.getX() > e2.getX()) {
	                // Swipe from right to left: next tab.
					activity.selectNextTab();
				}
			}
			return true;
		}
		return false;
	}
}
