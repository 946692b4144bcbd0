package com.talverel.dev.mapareacalc.classes;

import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.talverel.dev.mapareacalc.R;

import java.util.ArrayList;

/**
 * The distance twin of MapArea: an open path kept in the same alternating layout, without the
 * closing midpoint, as in P0,M,P1,M,P2. Location points sit at even indices and midpoints at odd
 * ones, so every midpoint has a location point on each side.
 */
public class MapDistance
{

    Polyline polyline;

    GoogleMap mMap;

    RefreshListener refreshListener;

    int hitRange=42;

    ArrayList<DragMarker> dragMarkerList=new ArrayList<>();

    boolean isMarkerSelected=false;

    boolean isdragging=false;

    int lastx=0;

    int lasty=0;

    boolean  ontouchmarker=false;

    int position=-1;

    ArrayList<LatLng> varPoint=new ArrayList<>();

    public MapDistance(GoogleMap map, RefreshListener refreshListener){

        this.mMap=map;

        this.refreshListener=refreshListener;
    }


    public void down(MotionEvent event){

        Point downPt=new Point(Math.round(event.getX()),Math.round(event.getY()));

        // While dragging, a touch from 1 to 399 px below the dragged marker keeps hold of it.
        if(isdragging&&position!=-1&&dragMarkerList.get(position).marker!=null){

            Point markerPt=mMap.getProjection().toScreenLocation(dragMarkerList.get(position).marker.getPosition());

            ontouchmarker=MapArea.pointHitsPoint(downPt,markerPt,50,100);
        }

        // A touch while a midpoint is selected turns it into a location point. A new midpoint is
        // inserted before it, which shifts it to p+1, and another is added after it.
        if(position!=-1&&dragMarkerList.get(position).ismidpoint){

            dragMarkerList.add(position,newMidPoint(dragMarkerList.get(position-1).point,dragMarkerList.get(position).point));

            position=position+1;

            dragMarkerList.get(position).ismidpoint=false;

            dragMarkerList.add(position+1,newMidPoint(dragMarkerList.get(position).point,dragMarkerList.get(position+1).point));

            addPolyline();
        }
    }

    public void downEvent(MotionEvent event) {

        Point screenPoint=new Point(Math.round(event.getX()),Math.round(event.getY()));

        // A single tap away from every marker appends a point, with the midpoint before it.
        if(!checkMarkerExistNear(screenPoint)){

            LatLng latLng=mMap.getProjection().fromScreenLocation(screenPoint);

            if(!dragMarkerList.isEmpty()){

                dragMarkerList.add(newMidPoint(dragMarkerList.get(dragMarkerList.size()-1).point,latLng));
            }

            DragMarker dragMarker=new DragMarker();

            dragMarker.point=latLng;

            dragMarker.ismidpoint=false;

            dragMarkerList.add(dragMarker);

            addPolyline();
        }

        // As in MapArea, a touch within 100 px of the selected marker starts a single-finger drag.
        if(position!=-1&&!isdragging&&event.getPointerCount()<2&&dragMarkerList.get(position).marker!=null){

            Point downPoint=mMap.getProjection().toScreenLocation(dragMarkerList.get(position).marker.getPosition());

            if(MapArea.pointHitsPoint(screenPoint,downPoint,100)){

                lastx=downPoint.x;
                lasty=downPoint.y;

                isdragging=true;
                ontouchmarker=true;

                addPolyline();
            }
        }
    }

    /**
     * Returns true and selects the entry if any shown marker is within 49 px. During a drag, a
     * touch in the box below the dragged marker keeps the drag going and returns true; any other
     * touch clears the selection and ends the drag, and returns true only when a drag was ended.
     */
    private boolean checkMarkerExistNear(Point downPt) {

        for(int i=0;i<dragMarkerList.size();i++){

            if (dragMarkerList.get(i).marker!=null&&MapArea.pointHitsPoint(downPt, mMap.getProjection().toScreenLocation(dragMarkerList.get(i).marker.getPosition()),50)) {

                position = i;

                isMarkerSelected = true;

                return true;
            }
        }

        boolean wasdragging=isdragging;

        if (wasdragging && (lastx -hitRange)< downPt.x && (lastx + hitRange) > downPt.x && (lasty) < downPt.y && (lasty + (hitRange * 4)) > downPt.y) {

            return true;
        }

        position=-1;

        isdragging=false;

        ontouchmarker=false;

        isMarkerSelected=false;

        addPolyline();

        return wasdragging;
    }

    public void setMarkerSelected(Marker marker, boolean isMarkerSelected) {

        this.isMarkerSelected=isMarkerSelected;

        if(marker!=null){

            for(int i=0;i<dragMarkerList.size();i++){

                if (dragMarkerList.get(i).marker!=null&&dragMarkerList.get(i).marker.getId().equalsIgnoreCase(marker.getId())) {

                    position=i;

                    return;
                }
            }
        }
    }

    public void move(MotionEvent event){

        if(isMarkerSelected&&position!=-1&&dragMarkerList.get(position).marker!=null&&isdragging&&ontouchmarker){

            setMapSettings(false);

            // The marker is placed 50 px left of and 100 px above the finger, as in MapArea.
            lastx=Math.round(event.getX())-50;
            lasty=Math.round(event.getY())-100;

            dragMarkerList.get(position).point=mMap.getProjection().fromScreenLocation(new Point(lastx,lasty));

            // The midpoints on either side, where they exist, move to the middle of their edges.
            for(int i=position-1;i<=position+1;i+=2){

                if(i>0&&i<dragMarkerList.size()-1&&dragMarkerList.get(i).ismidpoint){

                    dragMarkerList.get(i).point=getMidPoint(dragMarkerList.get(i-1).point,dragMarkerList.get(i+1).point);
                }
            }

            addPolyline();

        }else{

            setMapSettings(true);
        }
    }

    /**
     * Redraws the markers and the path, then refreshes the shown distance. The dragged location
     * point is drawn with the pin icon, anchored at its top edge; all others use the centred dot.
     */
    public void addPolyline() {

        varPoint.clear();

        for (int i = 0; i < dragMarkerList.size(); i++) {

            DragMarker dragMarker=dragMarkerList.get(i);

            if(dragMarker.marker!=null) {

                dragMarker.marker.remove();
            }

            varPoint.add(dragMarker.point);

            boolean pin=this.position==i&&isdragging&&!dragMarker.ismidpoint;

            dragMarker.marker = mMap.addMarker(new MarkerOptions()
                    .position(dragMarker.point)
                    .flat(true)
                    .draggable(false)
                    .anchor(0.5f, pin?0.0f:0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(pin?R.drawable.map_marker:R.drawable.ic_point)));
        }

        if (polyline != null) {

            polyline.remove();
        }

        polyline = mMap.addPolyline(new PolylineOptions()
                .addAll(varPoint)
                .color(Color.parseColor(AppConstant.polygon_distance_stroke_color))
                .width(10));

        refreshListener.displayArea();
    }

    /**
     * The length of the path in metres, which the screen shows as the distance.
     */
    public double computeArea(){

        return SphericalUtil.computeLength(varPoint);
    }

    /**
     * A path has no perimeter of its own: this is its length in metres too.
     */
    public double computePerimeter(){

        return computeArea();
    }

    private void setMapSettings(boolean enabled){

        mMap.getUiSettings().setScrollGesturesEnabled(enabled);
        mMap.getUiSettings().setZoomGesturesEnabled(enabled);
    }

    // the point halfway along the great circle between both points
    private LatLng getMidPoint(LatLng latLng1, LatLng latLng2) {

        return SphericalUtil.interpolate(latLng1, latLng2, 0.5);
    }

    private DragMarker newMidPoint(LatLng latLng1, LatLng latLng2) {

        DragMarker dragMarker=new DragMarker();

        dragMarker.point=getMidPoint(latLng1,latLng2);

        dragMarker.ismidpoint=true;

        return dragMarker;
    }

    public ArrayList<DragMarker> getDragMaker() {

        return dragMarkerList;
    }

    public void setEditData(ArrayList<DragMarker> editData) {

        // The supplied list must already follow the alternating layout of an open path.
        dragMarkerList.clear();

        dragMarkerList.addAll(editData);

        addPolyline();
    }

    /**
     * Removes the selected location point with its midpoint(s); an inner point's neighbours are
     * joined by a new midpoint. False when no location point is selected.
     */
    public boolean deleteMarkerByUser() {

        if(position==-1||dragMarkerList.get(position).ismidpoint){

            return false;
        }

        int last=dragMarkerList.size()-1;

        if(position==0){ // first point: its following midpoint goes too

            removeEntry(1);
            removeEntry(0);

        }else if(position==last){ // last point: its preceding midpoint goes too

            removeEntry(last);
            removeEntry(last-1);

        }else{

            removeEntry(position+1);
            removeEntry(position);

            // The midpoint before it now joins the two neighbouring points.
            dragMarkerList.get(position-1).point=getMidPoint(dragMarkerList.get(position-2).point,dragMarkerList.get(position).point);
        }

        this.position=-1;

        addPolyline();

        return true;
    }

    private void removeEntry(int index) {

        if(index>=dragMarkerList.size()){

            return;
        }

        if(dragMarkerList.get(index).marker!=null){

            dragMarkerList.get(index).marker.remove();
        }

        dragMarkerList.remove(index);
    }

    public void up() {

        addPolyline();
    }

    /**
     * Three entries, P,M,P, is the first size that holds two location points.
     */
    public boolean hasMinimumPoints() {

        return dragMarkerList.size()>=3;
    }
}
