/*
 * A RecyclerView whose interception of touch gestures from its children can be switched off
 * through a public flag.
 */
package com.landeza.gifmaker.maker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EventRecyclerView extends RecyclerView {

    public static final String TAG = "PolyRecyclerView";

    public EventRecyclerView(@NonNull Context context) {
        super(context);
    }

    public EventRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public boolean shouldInterceptTouchEvent = false;

    /**
     * When the flag is true this returns false, so the list does not take gestures from its
     * children; when false, RecyclerView's own interception rules apply. Only interception
     * changes, not onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(shouldInterceptTouchEvent){
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    public void setShouldInterceptTouchEvent(boolean intercept) {
        shouldInterceptTouchEvent = intercept;
    }

}
