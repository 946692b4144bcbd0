// Stand-in for Google Play services' SupportMapFragment (com.google.android.gms.maps): a support
// Fragment whose view is a MapView filling it. Its GoogleMap exists as soon as the fragment does,
// so getMapAsync works before or after the view is made; onMapReady is posted to the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext(), map);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        map.view = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.view = null;
    }

    /** Like a real map, one with a view is ready once that view is on the screen. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        Runnable ready = new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        };
        if (map.view != null) {
            map.view.post(ready);
        } else {
            new Handler(Looper.getMainLooper()).post(ready);
        }
    }
}
