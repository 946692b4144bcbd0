// Stand-in for the view of Google Play services' map (com.google.android.gms.maps): draws
// nothing. A down and an up within the touch slop is a tap at the down point, handed to its
// GoogleMap; there is no panning or zooming by gestures.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

@SuppressLint("ViewConstructor")
public class MapView extends View {
    private final GoogleMap map;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean tapping;

    MapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (movedTooFar(event)) {
                    tapping = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                break;
            case MotionEvent.ACTION_UP:
                if (tapping && !movedTooFar(event)) {
                    map.onTap(downX, downY);
                }
                tapping = false;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean movedTooFar(MotionEvent event) {
        return Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
    }
}
