package com.talverel.dev.mapareacalc.classes;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/*
    Wraps the map's view: every touch that reaches the map goes to the drag listener first, then
    on to the map as usual.
*/
public class MapWrapperLayout extends FrameLayout {

    public interface OnDragListener {
        void onDrag(MotionEvent motionEvent);
    }

    private OnDragListener mOnDragListener;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDragListener != null) {
            mOnDragListener.onDrag(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
