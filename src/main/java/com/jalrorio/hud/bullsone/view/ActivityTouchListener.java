/*
 * Forwards every touch on the main screen to the activity's fling gesture detector. When a finger
 * lifts, it first calls performClick on the view so click handling still runs.
 */
package com.jalrorio.hud.bullsone.view;

import android.view.MotionEvent;
import android.view.View;

/**
 *   MainActivity TouchListener 클래스, 이벤트를 통해 메인액티비티 화면 터치 이벤트 수행
 */
class ActivityTouchListener implements View.OnTouchListener{
    final MainActivity activity;
    ActivityTouchListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_UP:
                view.performClick();
                break;
        }
        return activity.flingGestureDetector.onTouchEvent(motionEvent);
    }
}
