package com.talverel.dev.mapareacalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the map screen as StartApp does and drives it as a user would: touches on the map's
 * view, clicks on buttons and toolbar menu items.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MapScreenCase {
    ActivityController<? extends Activity> controller;
    MapAreaCalculatorActivity activity;
    GoogleMap map;
    View mapView;

    @Before
    public void startScreen() throws Exception {
        controller = StartApp.launch();
        activity = (MapAreaCalculatorActivity) controller.get();
        map = StartApp.map(activity);
        mapView = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        mapView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A single tap, confirmed once the double-tap timeout has passed. */
    void tap(Point p) {
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_UP, p.x, p.y);
        idle(400);
    }

    void tap(int x, int y) {
        tap(new Point(x, y));
    }

    /** Starts measuring with the given button and taps three points: two along the top, one below. */
    void drawTriangle(int button) {
        click(button);
        tap(60, 60);
        tap(260, 60);
        tap(160, 260);
    }

    void drag(Point from, Point to) {
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        touch(MotionEvent.ACTION_MOVE, to.x, to.y);
        touch(MotionEvent.ACTION_UP, to.x, to.y);
        idle(400);
    }

    Point screen(LatLng latLng) {
        return map.getProjection().toScreenLocation(latLng);
    }

    LatLng at(int x, int y) {
        return map.getProjection().fromScreenLocation(new Point(x, y));
    }

    Toolbar toolbar() {
        return (Toolbar) activity.findViewById(R.id.toolbar_actionbar);
    }

    void menu(int id) {
        toolbar().getMenu().performIdentifierAction(id, 0);
        idle(300);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle(300);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(300);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
