/*
 * Keeps an editable polygon on a Google map as one ordered list of DragMarker entries, in which
 * location points alternate with midpoint entries and, from three points on, a closing midpoint
 * between the last and first point ends the list. Touch handlers feed it: downEvent adds a point
 * outside the shape or picks a nearby marker and starts a drag, down turns a picked midpoint into
 * a new location point, move and dragMarker shift the picked point and recompute its neighbouring
 * midpoints, and deleteMarkerByUser removes a point together with its midpoints. After a change
 * the list is redrawn by addPolygon or resetPolygon, which rebuild varPoint and the markers,
 * replace the polygon and call the listener's displayArea. varPoint, midpoints included, is what
 * the containment test, computeArea and computePerimeter read. The selection index, drag flags and
 * last screen position are shared between the handlers, so the handlers rely on being called in
 * the order the touches arrive.
 */
package com.talverel.dev.mapareacalc.classes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.talverel.dev.mapareacalc.R;
import com.talverel.dev.mapareacalc.dbhelper.DataBaseHelper;

import java.util.ArrayList;

/**
 * List layout for n >= 3 points is P0, M01, P1, M12, ..., Pn-1, Mn-1,0, so location points sit at
 * even indices, midpoints at odd ones and the size is 2n; with two points it is P0, M01, P1 and
 * with one point just P0.
 */
public class MapArea
{

    /**
     * The shape drawn last; each redraw removes it and stores the newly added one.
     */
    Polygon polygon;

    GoogleMap mMap;

    /**
     * Its displayArea is called after each redraw that has at least one entry.
     */
    RefreshListener refreshListener;

    /**
     * Half-width in pixels of the box that keeps a drag going in checkMarkerExistNear; the same
     * box reaches hitRange*4 = 168 px below the last drag position.
     */
    int hitRange=42;

    ArrayList<DragMarker> dragMarkerList=new ArrayList<>();

    /**
     * Set when a touch lands near a marker or by setMarkerSelected; move drags only while it is
     * set and position is not -1.
     */
    boolean isMarkerSelected=false;

    /**
     * Set by downEvent on a touch near the selected marker and cleared by checkMarkerExistNear on
     * a touch away from the markers and the drag box; while set, downEvent adds no point and
     * resetPolygon draws the selected point with the pin icon.
     */
    boolean isdragging=false;

    boolean isup=true;

    /**
     * Screen position of the dragged point: its marker's position when the drag starts, then the
     * finger position shifted by (-50, -100) after each move.
     */
    int lastx=0;

    int lasty=0;

    /**
     * Distance from lastx/lasty to the latest touch during a drag, recorded by the hit tests.
     */
    int offset_x=0;

    int offset_y=0;

    /**
     * True while the finger is on the dragged marker; dragMarker moves the marker only then and
     * otherwise hands scroll and zoom back to the map.
     */
    boolean  ontouchmarker=false;

    /**
     * Index into dragMarkerList of the selected entry, or -1 when nothing is selected.
     */
    int position=-1;

    /**
     * Polygon vertices with midpoints included, rebuilt on every redraw; each midpoint lies on the
     * great circle between its neighbours, so it leaves the spherical area and length unchanged.
     */
    ArrayList<LatLng> varPoint=new ArrayList<>();

    /**
     * Scratch value used by deleteMarkerByUser; the other methods use locals of the same name.
     */
    LatLng midpoint;

    /**
     * Starts with no entries and nothing selected; nothing is drawn until a point is added or
     * setEditData is called.
     */
    public MapArea(GoogleMap map, RefreshListener refreshListener, Context context){

        this.mMap=map;

        dragMarkerList.clear();

        this.position=-1;

        isMarkerSelected=false;

        this.refreshListener=refreshListener;
    }
    

    /**
     * Acts on the current selection: if the selected entry is a midpoint, it becomes a location
     * point with a fresh midpoint on each side, so the list grows by two and keeps its alternating
     * layout.
     */
    public void down(MotionEvent event){


        int x=Math.round(event.getX());
        int y=Math.round(event.getY());

        // Changes only ontouchmarker and the drag offsets, and only while a drag is under way;
        // position is left as it is.
        SelectMarkerExistNear(new Point(x,y),x,y);

        if(position!=-1){

            if(dragMarkerList.get(position).ismidpoint){

                if(position==(dragMarkerList.size()-1)) { // closing midpoint selected
                    
                    // With P0, M01, P1, M12, P2, M20 and M20 picked at 5, a midpoint between P2
                    // and M20 goes in at 5, M20 moves to 6 and becomes P3, and a new closing
                    // midpoint to P0 is appended, so six entries become eight.
                    DragMarker dragMarker = new DragMarker();

                    // midpoint before the selected one
                    LatLng midpoint = getMidPoint(dragMarkerList.get(dragMarkerList.size() - 2).point, dragMarkerList.get(dragMarkerList.size() - 1).point);

                    dragMarker.point=midpoint;

                    dragMarker.ismidpoint=true;

                    // add midd point
                    dragMarkerList.add(dragMarkerList.size()-1,dragMarker);

                    // Once the new midpoint has been inserted before it, the tapped closing
                    // midpoint is still the last entry, and the selection moves on to it. It
                    // becomes the new last location point, and a fresh closing midpoint to P0 is
                    // appended after it.
                    position=position+1;

                    dragMarkerList.get(dragMarkerList.size()-1).ismidpoint=false;

                    DragMarker dragMarker2 = new DragMarker();

                    midpoint = getMidPoint(dragMarkerList.get(dragMarkerList.size()-1).point, dragMarkerList.get(0).point);

                    dragMarker2.point=midpoint;

                    dragMarker2.ismidpoint=true;
                    // add midd point
                    dragMarkerList.add(dragMarker2);
                    resetPolygon();
                }else{

                    // For a midpoint inside the list, e.g. M12 at 3 in P0, M01, P1, M12, P2, M20:
                    // a midpoint between P1 and M12 goes in at 3, M12 shifts to 4 and becomes a
                    // location point, and a midpoint between it and P2 goes in at 5, giving eight
                    // entries.
                    DragMarker dragMarker = new DragMarker();

                    LatLng midpoint = getMidPoint(dragMarkerList.get(position-1).point, dragMarkerList.get(position).point);

                    dragMarker.point=midpoint;

                    dragMarker.ismidpoint=true;

                    dragMarkerList.add(position,dragMarker);

                    // selected midpoint becomes a location point
                    position=position+1;

                    dragMarkerList.get(position).ismidpoint=false;

                    DragMarker dragMarker2 = new DragMarker();

                    midpoint = getMidPoint(dragMarkerList.get(position).point, dragMarkerList.get(position+1).point);

                    dragMarker2.point=midpoint;

                    dragMarker2.ismidpoint=true;

                    dragMarkerList.add(position+1,dragMarker2);

                    // Normal-style redraw; the new location point and midpoints get their markers
                    // only here.
                    resetPolygon();
                }
            }
        }
    }

    /**
     * Main touch-down handler: a touch inside the polygon adds nothing, a touch near a marker
     * selects it, and any other touch adds a location point unless a drag is under way.
     * Afterwards, if an entry is selected and the touch is within 100 px of its marker, a drag
     * starts.
     */
    public void downEvent(MotionEvent event) {

        int x=Math.round(event.getX());
        int y=Math.round(event.getY());

        Point screenPoint=new Point(x,y);
        // The touch is tested in map coordinates against varPoint with geodesic edges.
        LatLng latLng=mMap.getProjection().fromScreenLocation(screenPoint);

         if(PolyUtil.containsLocation(latLng,varPoint,true)) {// touch inside the polygon adds no point


        }else if(!checkMarkerExistNear(screenPoint)){// to check marker exist

            if(!isdragging) {

                // Local entry count that shadows the selection field inside this block; the field
                // is read again further below.
                int position = dragMarkerList.size();

                if (position == 1) {// only one point so far

                    // Second point: P0 becomes P0, M01, P1 with no closing midpoint, since a
                    // midpoint from P1 back to P0 would sit on M01.
                    DragMarker dragMarker = new DragMarker();

                    LatLng midpoint = getMidPoint(dragMarkerList.get(position - 1).point, latLng);

                    dragMarker.point = midpoint;

                    dragMarker.ismidpoint = true;

                    dragMarkerList.add(dragMarker);

                    DragMarker dragMarker2 = new DragMarker();

                    dragMarker2.point = latLng;

                    dragMarker2.ismidpoint = false;

                    dragMarkerList.add(dragMarker2);

                } else if (position <= 0) {

                    // First point: the list holds just P0 and no midpoint.
                    DragMarker dragMarker = new DragMarker();

                    dragMarker.point = latLng;

                    dragMarker.ismidpoint = false;

                    dragMarkerList.add(dragMarker);

                } else {

                    // From three points on the list ends in the closing midpoint; it is dropped so
                    // the new point follows the last location point, and a new closing midpoint is
                    // added after it. With P0, M01, P1 there is none yet, and the list gains M12,
                    // P2 and M20 to become six entries.
                    if(dragMarkerList.get(position - 1).ismidpoint){

                        if(dragMarkerList.get(position - 1).marker!=null){
                            dragMarkerList.get(position - 1).marker.remove();
                        }
                       
                        dragMarkerList.remove(position-1);
                        
                        // Recounted so that position - 1 now refers to the last location point.
                        position =dragMarkerList.size();
                    }

                    // onmap selected new midd position
                    DragMarker dragMarker = new DragMarker();

                    LatLng midpoint = getMidPoint(dragMarkerList.get(position - 1).point, latLng);

                    dragMarker.point = midpoint;

                    dragMarker.ismidpoint = true;

                    dragMarkerList.add(dragMarker);


                    // new location point
                    DragMarker dragMarker2 = new DragMarker();

                    dragMarker2.point = latLng;

                    dragMarker2.ismidpoint = false;

                    dragMarkerList.add(dragMarker2);

                    // closing midpoint between last and first point
                    int positionLess2 = dragMarkerList.size();

                    DragMarker dragMarker3 = new DragMarker();

                    midpoint = getMidPoint(dragMarkerList.get(positionLess2 - 1).point, dragMarkerList.get(0).point);

                    dragMarker3.point = midpoint;

                    dragMarker3.ismidpoint = true;

                    dragMarkerList.add(dragMarker3);

                }

                // Edit-style redraw, which also calls displayArea.
                addPolygon();

            }
        }

        // Reads the selection field, set by checkMarkerExistNear above unless the touch fell
        // inside the polygon.
        if(position!=-1) {

            if(dragMarkerList.get(this.position).marker!=null) {

                Point downPoint=mMap.getProjection().toScreenLocation(dragMarkerList.get(position).marker.getPosition());

                // Square box of 100 px half-width around the selected marker, twice the 50 px used
                // to pick it.
                if (pointHitsPoint(screenPoint, downPoint, 100)) {

                    // Multi-touch events start no drag.
                    if (event.getPointerCount()<2) {

                if ( !isdragging) {

                            Log.i("  Down point ", "" + screenPoint.x);

                            // The drag starts from the marker's screen position, not from the
                            // finger.
                            lastx = downPoint.x;
                            lasty = downPoint.y;

                            isdragging = true;
                            ontouchmarker = true;

                            // Redraws with the selected point as the pin icon, since isdragging is
                            // now true.
                            resetPolygon();
                        }
                    }
                }
            }

        }
    }


    /**
     * Selects the first entry, in list order, whose marker is within 50 px of the touch on both
     * axes and returns true. Otherwise, with no drag it clears the selection and returns false;
     * during a drag a touch in the box below lastx/lasty keeps the drag and records the offsets,
     * and any other touch ends the drag and clears the selection, returning true in both cases.
     */
    private boolean checkMarkerExistNear(Point downPt) {
        for(int i=0;i<dragMarkerList.size();i++){

                // Entries without a marker, such as midpoints while there are three or fewer
                // entries, are skipped.
                if (dragMarkerList.get(i).marker!=null&&pointHitsPoint(downPt, mMap.getProjection().toScreenLocation(dragMarkerList.get(i).marker.getPosition()),50)) {

                    position = i;

                    isMarkerSelected = true;

                    return true;
                }
        }
        if(!isdragging){

            position=-1;

            isdragging=false;

            ontouchmarker=false;

            isMarkerSelected=false;

            resetPolygon();

            return false;

        }else {

            // Strict box from lastx - 42 to lastx + 42 and from lasty to lasty + 168; with lastx =
            // 250 and lasty = 400, a touch at (260, 500) keeps the drag.
            if ((lastx -hitRange)< downPt.x && (lastx + hitRange) > downPt.x && (lasty) < downPt.y && (lasty + (hitRange * 4)) > downPt.y) {

                offset_x = downPt.x - lastx;

                offset_y = downPt.y - lasty;

                return true;
            } else {

                position = -1;

                isdragging = false;

                ontouchmarker = false;

                isMarkerSelected = false;

                resetPolygon();


            }
        }
        return true;
    }

    /**
     * The flag is set even when marker is null or not listed; position changes only when a listed
     * marker has the same id, compared ignoring case, and the first match wins.
     */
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


    /**
     * Drags only with a selection; otherwise re-enables the map scroll and zoom that dragMarker
     * turns off.
     */
    public void move(MotionEvent event){

        if(isMarkerSelected&&position!=-1){

            dragMarker(event);

        }else{


            setMapSettings(true);
        }

    }

    /**
     * Moves the selected marker under the finger and keeps its neighbouring midpoints at the
     * great-circle midpoint of their location points; it acts only while both isdragging and
     * ontouchmarker hold and otherwise re-enables map gestures.
     */
    public void dragMarker(MotionEvent event) {

        int x=Math.round(event.getX());
        int y=Math.round(event.getY());

        if (dragMarkerList.get(position).marker!=null) {

            if (isdragging&&ontouchmarker) {

                // Map scroll and zoom stay off while dragging, so the finger moves the marker and
                // not the map.
                setMapSettings(false);

                // The point is placed 50 px left of and 100 px above the finger: a touch at (300,
                // 500) puts it at screen (250, 400), which also becomes lastx/lasty, and the
                // top-anchored pin hangs below it.
                x -= 50;
                y -= 100;

                Point pt=new Point(x,y);

                LatLng ll = mMap.getProjection().fromScreenLocation(pt);

                dragMarkerList.get(position).marker.setPosition(ll);

                lastx = x;
                lasty = y;

                // The entry takes the marker's position so that midpoints and varPoint use the new
                // location.
                dragMarkerList.get(position).point=dragMarkerList.get(position).marker.getPosition();

                int dragMarkerpsize=dragMarkerList.size();

                // More than three entries means the full layout with a closing midpoint at the
                // end.
                if(dragMarkerpsize>3){


                    // First point: its neighbours are the closing midpoint at the end, between P0
                    // and the last location point at size - 2, and the midpoint at 1, between P0
                    // and the point at 2.
                    if(position==0){

                        LatLng midpoint = getMidPoint(dragMarkerList.get(0).point,dragMarkerList.get(dragMarkerpsize-2).point);

                        dragMarkerList.get(dragMarkerpsize-1).point=midpoint;

                        if(dragMarkerList.get(dragMarkerpsize-1).marker!=null){

                            dragMarkerList.get(dragMarkerpsize-1).marker.setPosition(midpoint);
                        }

                        midpoint = getMidPoint(dragMarkerList.get(0).point,dragMarkerList.get(position+2).point);

                        dragMarkerList.get(position+1).point=midpoint;

                        if(dragMarkerList.get(position+1).marker!=null){

                            dragMarkerList.get(position+1).marker.setPosition(midpoint);
                        }

                    }else if (position==dragMarkerpsize-2){ // in-case last selected

                        // Last location point at size - 2: the closing midpoint after it joins it
                        // to P0, and the midpoint at position - 1 joins it to the point at
                        // position - 2.
                        LatLng midpoint = getMidPoint(dragMarkerList.get(position).point,dragMarkerList.get(0).point);

                        dragMarkerList.get(dragMarkerpsize-1).point=midpoint;

                        if(dragMarkerList.get(dragMarkerpsize-1).marker!=null){

                            dragMarkerList.get( dragMarkerpsize-1).marker.setPosition(midpoint);
                        }

                        midpoint = getMidPoint(dragMarkerList.get(position-2).point,dragMarkerList.get(position).point);

                        dragMarkerList.get(position-1).point=midpoint;

                        if(dragMarkerList.get(position-1).marker!=null){

                            dragMarkerList.get(position-1).marker.setPosition(midpoint);
                        }
                    }else{// any other point: update both neighbouring midpoints

                        // For P1 at 2 in six entries, M01 at 1 becomes mid(P0, P1) and M12 at 3
                        // becomes mid(P1, P2).
                        LatLng midpoint = getMidPoint(dragMarkerList.get(position - 2).point, dragMarkerList.get(position).point);

                        dragMarkerList.get(position - 1).point = midpoint;

                        if (dragMarkerList.get(position - 1).marker != null) {

                            dragMarkerList.get(position - 1).marker.setPosition(midpoint);
                        }

                        if(dragMarkerpsize>3){ // if marker greater than 3

                            midpoint = getMidPoint(dragMarkerList.get(position).point, dragMarkerList.get(position + 2).point);

                            dragMarkerList.get(position + 1).point = midpoint;

                            if (dragMarkerList.get(position + 1).marker != null) {

                               dragMarkerList.get(position + 1).marker.setPosition(midpoint);
                            }
                        }
                    }
                }else if(dragMarkerpsize>1){

                    if(position==0){

                        LatLng midpoint = getMidPoint(dragMarkerList.get(0).point,dragMarkerList.get(dragMarkerpsize-1).point);

                        dragMarkerList.get(dragMarkerpsize-2).point=midpoint;

                        if(dragMarkerList.get(dragMarkerpsize-2).marker!=null){

                            dragMarkerList.get(dragMarkerpsize-2).marker.setPosition(midpoint);
                        }

                    }else{

                        LatLng midpoint = getMidPoint(dragMarkerList.get(dragMarkerpsize-1).point,dragMarkerList.get(0).point);

                        dragMarkerList.get(dragMarkerpsize-2).point=midpoint;

                        if(dragMarkerList.get(dragMarkerpsize-2).marker!=null){

                            dragMarkerList.get(dragMarkerpsize-2).marker.setPosition(midpoint);
                        }
                    }

                }

                // Normal-style redraw, keeping the pin icon on the dragged point.
                resetPolygon();

            } else {
                setMapSettings(true);
            }
        }

    }

    /**
     * Edit-style redraw: rebuilds varPoint and the markers from every entry and replaces the
     * polygon with a 10 px stroke in the edit colours, then calls displayArea. With no entries it
     * only clears varPoint and the markers, leaving the old polygon and not calling the listener.
     */
    public void addPolygon() {

        varPoint.clear();

        // Old markers go first so that each entry ends up with at most one marker.
        removeMarker();

        int position=dragMarkerList.size();

        if(position>0) {

            for (int i = 0; i < position; i++) {

                varPoint.add(dragMarkerList.get(i).point);

               // With three or fewer entries (one or two points), midpoints get no marker and
               // cannot be picked, though they stay in varPoint.
               if(position>3||!dragMarkerList.get(i).ismidpoint) {// exclude if triangle has midd points

                    if (dragMarkerList.get(i).ismidpoint) {

                        dragMarkerList.get(i).marker = mMap.addMarker(new MarkerOptions()
                                .position(dragMarkerList.get(i).point)
                                .flat(true)
                                .draggable(false)
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_point)));

                    } else {
                        dragMarkerList.get(i).marker = mMap.addMarker(new MarkerOptions()
                                .position(dragMarkerList.get(i).point)
                                .flat(true)
                                .draggable(false)
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_point)));
                    }
                }
            }

            PolygonOptions polygonOptions=new PolygonOptions();

            polygonOptions.addAll(varPoint);

            polygonOptions.fillColor(Color.parseColor(AppConstant.polygon_edit_area_fill_color));

            polygonOptions.strokeColor(Color.parseColor(AppConstant.polygon_edit_area_stroke_color));

            polygonOptions.strokeWidth(10.0f);

            // Replaced rather than updated, so that polygon always refers to the shape now on the
            // map.
            if (polygon != null) {

                polygon.remove();

                polygon = mMap.addPolygon(polygonOptions);

            } else {

                polygon = mMap.addPolygon(polygonOptions);
            }

            refreshListener.displayArea();
        }
    }

    /**
     * This removes the map markers and clears the marker fields, so an entry that gets no new
     * marker, such as a hidden midpoint, can no longer be hit or selected.
     */
    void  removeMarker(){

        for(int i=0;i<dragMarkerList.size();i++){

            if(dragMarkerList.get(i).marker!=null) {

                dragMarkerList.get(i).marker.remove();

                dragMarkerList.get(i).marker=null;
            }
        }
    }


    /**
     * Normal-style redraw used after selection and drag changes: like addPolygon but with the
     * normal colours and a 4 px stroke, and the selected location point drawn with the pin icon
     * while a drag is under way.
     */
    private void resetPolygon() {

        varPoint.clear();

        removeMarker();

        int position=dragMarkerList.size();

        if(position>0) {

            for (int i = 0; i < position; i++) {

                varPoint.add(dragMarkerList.get(i).point);

                if(position>3||!dragMarkerList.get(i).ismidpoint) {// exclude if triangle has midd points

                    if (dragMarkerList.get(i).ismidpoint) {

                        dragMarkerList.get(i).marker = mMap.addMarker(new MarkerOptions()
                                .position(dragMarkerList.get(i).point)
                                .flat(true)
                                .draggable(false)
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_point)));

                    } else {

                        // this.position is the selection; the local position above is the entry
                        // count.
                        if(this.position==i&&isdragging){

                            // Anchor (0.5, 0.0) puts the point at the top centre of the pin, so
                            // the icon lies in the hit boxes that reach below the point.
                            dragMarkerList.get(this.position).marker = mMap.addMarker(new MarkerOptions()
                                    .position(dragMarkerList.get(i).point)
                                    .flat(true)
                                    .draggable(false)
                                    .anchor(0.5f, 0.0f)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
                        }else {

                            dragMarkerList.get(i).marker = mMap.addMarker(new MarkerOptions()
                                    .position(dragMarkerList.get(i).point)
                                    .flat(true)
                                    .draggable(false)
                                    .anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_point)));
                        }
                    }
                }
            }

            PolygonOptions polygonOptions=new PolygonOptions();

            polygonOptions.addAll(varPoint);

            polygonOptions.fillColor(Color.parseColor(AppConstant.polygon_area_fill_color));

            polygonOptions.strokeColor(Color.parseColor(AppConstant.polygon_area_stroke_color));

            polygonOptions.strokeWidth(4.0f);

            if (polygon != null) {

                polygon.remove();

                polygon = mMap.addPolygon(polygonOptions);

            } else {

                polygon = mMap.addPolygon(polygonOptions);
            }

            refreshListener.displayArea();
        }
    }


    /**
     * During a drag with a selected marker, decides whether the touch is on it: within 50 px
     * either side and up to 400 px below its point, which covers the hanging pin, and it records
     * the offsets in that case.
     */
    private void SelectMarkerExistNear(Point downPt, int ix, int iy){

        if(isdragging){

            Log.i(" offset drag"," "+downPt.x+" l "+lastx);

            if(position!=-1){

                if(dragMarkerList.get(position).marker!=null) {

                    Point markerPt=mMap.getProjection().toScreenLocation(dragMarkerList.get(position).marker.getPosition());

                    if (pointHitsPoint(downPt, markerPt, 50, 100)) {

                        ontouchmarker=true;

                        Log.i(" offset "," "+downPt.x+" l "+lastx);

                        offset_x=downPt.x-lastx;

                        offset_y=downPt.y-lasty;

                    }else{
                        ontouchmarker=false;
                    }
                }
            }
        }
    }

    /**
     * Square metres from SphericalUtil over varPoint as of the last redraw; 0 when varPoint is
     * empty.
     */
    public double computeArea(){

        double polyarea=0;

        if(varPoint.size()>0) {

            polyarea=SphericalUtil.computeArea(varPoint);
        }

        return polyarea;
    }

    /**
     * The result is in metres, summed over consecutive entries of varPoint and the closing edge
     * from the last entry back to the first.
     */
    public double computePerimeter(){

        double perimeter=0;

        // A single vertex gives 0, since both the path length and the closing distance are zero.
        if(varPoint.size()>0) {
            perimeter=SphericalUtil.computeLength(varPoint)+SphericalUtil.computeDistanceBetween(varPoint.get(varPoint.size()-1),varPoint.get(0));
        }

        return perimeter;
    }


    /**
     * Toggles only the scroll and zoom gestures; other map gestures keep their setting.
     */
    private void setMapSettings(boolean enabled){

        mMap.getUiSettings().setScrollGesturesEnabled(enabled);
        mMap.getUiSettings().setZoomGesturesEnabled(enabled);

    }


    // averages both points as unit vectors and converts the result back to latitude/longitude
    public LatLng getMidPoint(LatLng latLng1, LatLng latLng2) {

        // Each point as a unit vector; the z parts, sin(latitude), are summed directly into z
        // below.
        double x1 = Math.cos(Math.toRadians(latLng1.latitude)) * Math.cos(Math.toRadians(latLng1.longitude));
        double y1 = Math.cos(Math.toRadians(latLng1.latitude)) * Math.sin(Math.toRadians(latLng1.longitude));

        double x2 = Math.cos(Math.toRadians(latLng2.latitude)) * Math.cos(Math.toRadians(latLng2.longitude));
        double y2 = Math.cos(Math.toRadians(latLng2.latitude)) * Math.sin(Math.toRadians(latLng2.longitude));

        // Halving only shortens the summed vector; atan2 reads its direction, which lies on the
        // great circle through both points. Example: (0, 0) and (0, 90) give x = 0.5, y = 0.5, z =
        // 0, so the midpoint is (0, 45).
        double x = (x1 + x2) / 2.0;
        double y = (y1 + y2) / 2.0;
        double z = (Math.sin(Math.toRadians(latLng1.latitude)) + Math.sin(Math.toRadians(latLng2.latitude))) / 2.0;

        //longitude
        double lon3 = Math.atan2(y, x);

        //latitude
        double lat3 = Math.atan2(z, Math.sqrt((x * x) + (y * y)));

        return new LatLng(Math.toDegrees(lat3), Math.toDegrees(lon3));
    }

    /**
     * True when the horizontal gap markerPt.x - downPt.x is within ±width/1.8 and the vertical gap
     * markerPt.y - downPt.y lies strictly between bottom and top; width 90 accepts horizontal gaps
     * from -49 to 49 px.
     */
    public static boolean isMarkerTouched(Point markerPt, Point downPt,int width,int top,int bottom) {

        if(markerPt.x-downPt.x<(width)/1.8 && (markerPt.x-downPt.x>(-(width))/1.8 && (markerPt.y-downPt.y)<(top) && (markerPt.y-downPt.y)>bottom)){

            return true;
        }
        return false;
    }


    /**
     * Strict square test: with xdiff 50, point1 may be 49 px from point2 on each axis but not 50.
     */
    public static boolean pointHitsPoint(Point point1, Point point2, int xdiff) {

        return (point1.x < point2.x + xdiff) && (point1.x > point2.x - xdiff) && (point1.y < point2.y + xdiff) && (point1.y > point2.y - xdiff);

    }

    /**
     * Box anchored at point2: x within xYdiff either side, y strictly between point2.y and
     * point2.y + top*4, so only below it on screen; top 100 allows up to 399 px below.
     */
    public static boolean pointHitsPoint(Point point1, Point point2, int xYdiff,int top) {
        return (point1.x < point2.x + xYdiff) && (point1.x > point2.x - xYdiff) && (point1.y < point2.y +top*4) && (point1.y > point2.y);
    }



    /**
     * Builds one PolygonData per entry, midpoints included and in list order, tagged with
     * measureId and holding the coordinates as decimal strings and the midpoint flag.
     */
    public void addMeasureData(int measureId, DataBaseHelper measureAreaDBhelper) {

        ArrayList<PolygonData> pointsList=new ArrayList<>();

        int pointCount=dragMarkerList.size();

        PolygonData pointdata;

        for(int i=0;i<pointCount;i++){

            pointdata=new PolygonData();

            pointdata.setMeasureid(measureId);

            pointdata.setLatitude(dragMarkerList.get(i).point.latitude+"");
            pointdata.setLongitude(dragMarkerList.get(i).point.longitude+"");
            pointdata.setIsmidpoint(dragMarkerList.get(i).ismidpoint);

            pointsList.add(pointdata);
        }

    }

    /**
     * Returns the live list, not a copy; changes made through it affect this object without a
     * redraw.
     */
    public ArrayList<DragMarker> getDragMaker() {

        return dragMarkerList;
    }


    /**
     * The given entries are taken as they are and must follow the alternating layout, since the
     * other methods index into it by that layout.
     */
    public void setEditData(ArrayList<DragMarker> editData) {

        dragMarkerList.clear();

        dragMarkerList.addAll(editData);

        addPolygon();
    }

    /**
     * Removes the selected location point and its midpoints, mends the layout, clears the
     * selection, redraws and returns true; returns false when nothing or a midpoint is selected.
     */
    public boolean deleteMarkerByUser() {

        // A selected midpoint is no point to delete; the next touch turns it into one.
        if(position!=-1&&!dragMarkerList.get(position).ismidpoint){

            int dragMarkerpize=dragMarkerList.size();

            if(dragMarkerpize>0&&position<=dragMarkerpize){

                // One or two points: the point and every midpoint go, so P0, M01, P1 minus P0
                // leaves P1 alone.
                if(dragMarkerpize<=3){ // if three location point remain

                    if(dragMarkerList.get(position).marker!=null) {

                        dragMarkerList.get(position).marker.remove();
                    }

                    dragMarkerList.remove(position);

                    for(int i=0;i<dragMarkerList.size();i++){

                        if(dragMarkerList.get(i).ismidpoint){

                            if(dragMarkerList.get(i).marker!=null) {

                                dragMarkerList.get(i).marker.remove();
                            }

                            dragMarkerList.remove(i);
                        }
                    }

                }else if(dragMarkerpize<=6){

                    // Three points in six entries: two remain as P, M, P, so the closing midpoint
                    // goes too; deleting P2 at 4 removes M20, P2 and M12, leaving P0, M01, P1.
                    if(position==dragMarkerpize-2){ // in-case last marker delete is selected

                        if(dragMarkerList.get(dragMarkerpize-1).marker!=null) {

                            dragMarkerList.get(dragMarkerpize-1).marker.remove();
                        }
                        dragMarkerList.remove(dragMarkerpize-1);

                        if(dragMarkerList.get(position).marker!=null) {

                            dragMarkerList.get(position).marker.remove();
                        }
                        dragMarkerList.remove(position);

                        if(dragMarkerList.get(position-1).marker!=null) {

                            dragMarkerList.get(position-1).marker.remove();
                        }

                        dragMarkerList.remove(position-1);

                    }else if(position==0){ // in-case first marker delete is selected

                        // Deleting P0 removes M20, then M01 at 1, then P0, leaving P1, M12, P2.
                        if(dragMarkerList.get(dragMarkerpize-1).marker!=null) {

                            dragMarkerList.get(dragMarkerpize-1).marker.remove();
                        }
                        dragMarkerList.remove(dragMarkerpize-1);

                        if(dragMarkerList.get(position+1).marker!=null) {

                            dragMarkerList.get(position+1).marker.remove();
                        }

                        dragMarkerList.remove(position+1);

                        if(dragMarkerList.get(position).marker!=null) {

                            dragMarkerList.get(position).marker.remove();
                        }

                        dragMarkerList.remove(position);

                    }else{

                        // Deleting P1 at 2 removes M12, P1 and M01 from the highest index down, so
                        // each index stays right after the removal before it.
                        if(dragMarkerList.get(position+1).marker!=null) {

                            dragMarkerList.get(position+1).marker.remove();
                        }
                        dragMarkerList.remove(position+1);

                        if(dragMarkerList.get(position).marker!=null) {

                            dragMarkerList.get(position).marker.remove();
                        }

                        dragMarkerList.remove(position);

                        if(dragMarkerList.get(position-1).marker!=null) {

                            dragMarkerList.get(position-1).marker.remove();

                        }
                        dragMarkerList.remove(position-1);

                        // The closing midpoint left at the end lies halfway between the two
                        // remaining points, so it moves between them: P, M, P.
                        dragMarkerList.add(position-1,dragMarkerList.remove(position));

                    }

                }else {
                    // Four or more points: the point and the midpoint after it go, and the
                    // midpoint before it is moved to bridge the gap. With eight entries and P3 at
                    // 6, M23 at 5 becomes mid(P2, P0), then M30 and P3 go, leaving six entries
                    // that end in the new closing midpoint.
                    if (position == dragMarkerpize - 2) { // in-case last marker delete is selected

                            midpoint = getMidPoint(dragMarkerList.get(position - 2).point, dragMarkerList.get(0).point);

                            dragMarkerList.get(position - 1).point = midpoint;

                            if (dragMarkerList.get(position - 1).marker != null) {
                                dragMarkerList.get(position - 1).marker.setPosition(midpoint);
                            }

                            if (dragMarkerList.get(position + 1).marker != null) {

                                dragMarkerList.get(position + 1).marker.remove();
                            }

                            dragMarkerList.remove(position + 1);

                            if (dragMarkerList.get(position).marker != null) {

                                dragMarkerList.get(position).marker.remove();
                            }

                            dragMarkerList.remove(position);

                    } else if (position == 0) { // in-case first marker delete is selected

                           // calculate closing midpoint
                        midpoint = getMidPoint(dragMarkerList.get(dragMarkerpize - 2).point, dragMarkerList.get(position + 2).point);

                            dragMarkerList.get(dragMarkerpize - 1).point = midpoint;

                            if (dragMarkerList.get(dragMarkerpize - 1).marker != null) {
                                dragMarkerList.get(dragMarkerpize - 1).marker.setPosition(midpoint);
                            }

                            // The closing midpoint now joins the last point and P1; then M01 and
                            // P0 go, so P1 heads the list.
                            if (dragMarkerList.get(position + 1).marker != null) {

                                dragMarkerList.get(position + 1).marker.remove();
                            }

                            dragMarkerList.remove(position + 1);

                            if (dragMarkerList.get(position).marker != null) {

                                dragMarkerList.get(position).marker.remove();
                            }

                            dragMarkerList.remove(position);


                    } else {

                        // recalculate previous midpoint between the neighbouring points
                        midpoint = getMidPoint(dragMarkerList.get(position - 2).point, dragMarkerList.get(position + 2).point);

                        // Deleting P1 at 2 makes M01 at 1 the midpoint of P0 and P2, then M12 and
                        // P1 go.
                        dragMarkerList.get(position - 1).point = midpoint;

                        if (dragMarkerList.get(position - 1).marker != null) {
                            dragMarkerList.get(position - 1).marker.setPosition(midpoint);
                        }

                        if (dragMarkerList.get(position + 1).marker != null) {

                            dragMarkerList.get(position + 1).marker.remove();
                        }

                        dragMarkerList.remove(position + 1);

                        if (dragMarkerList.get(position).marker != null) {

                            dragMarkerList.get(position).marker.remove();
                        }

                        dragMarkerList.remove(position);
                    }
                  }


                // The selected entry is gone, so the selection is cleared before the normal-style
                // redraw.
                this.position=-1;

                resetPolygon();

                return true;

            }

            this.position=-1;
        }

        return false;
    }

    /**
     * Redraws on finger up; the drag flags and selection stay as they are, so the next touch
     * decides whether the drag goes on.
     */
    public void up(MotionEvent event) {

        this.isup=true;
        resetPolygon();


    }

    /**
     * Six entries are three location points with their three midpoints, the fewest that enclose an
     * area.
     */
    public boolean hasMinimumPoints() {

        if(dragMarkerList.size()>=6){
            return true;
        }else{
            return false;
        }
    }
}
