/*
 * A NestedScrollView that logs touch move and cancel events as they pass through
 * dispatchTouchEvent and onTouchEvent, under its class-name tag. All handling is left to the
 * parent class.
 */
package com.projects.jjzgja.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {
    private static final String TAG = "CustomNestedScrollView";

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only logs: every event, logged or not, is passed to super unchanged, so scrolling
        // behaves exactly as in NestedScrollView.
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "dispatchTouchEvent: ACTION_MOVE");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "dispatchTouchEvent: ACTION_CANCEL");
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is reached from super.dispatchTouchEvent when no child consumes the event or the
        // view intercepts it. Comparing the two log tags therefore shows which moves the scroll
        // view handled itself.
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onTouchEvent:  ACTION_MOVE");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "onTouchEvent: ACTION_CANCEL");
                break;
        }
        return super.onTouchEvent(ev);
    }
}
