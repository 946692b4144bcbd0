/*
 * Runs the map screen of an area and distance measuring tool: it draws stored measurements from
 * Utils.commonList as filled polygons and polylines on a Google map, lets the user draw a new area
 * with MapArea or a path with MapDistance by touch, and saves, renames, edits or deletes
 * measurements through DataBaseHelper. The integer currenttask selects the mode (0 browse saved
 * measures, 1 draw an area, 2 draw a distance), and the touch handler, taps, unit pickers and
 * saves all branch on it. backpage, selectMeasureid and isedit record which toolbar menu is shown
 * and which saved measure is selected or being edited. Setup that needs the map waits for
 * onMapReady, and most database writes run in a Handler callback 100 ms after the click, ending
 * with displayMap to redraw the stored shapes.
 */
package com.talverel.dev.mapareacalc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talverel.dev.mapareacalc.Adapter.MeasureListAdapter;
import com.talverel.dev.mapareacalc.classes.AppConstant;
import com.talverel.dev.mapareacalc.classes.DataInstance;
import com.talverel.dev.mapareacalc.classes.DragMarker;
import com.talverel.dev.mapareacalc.classes.MapArea;
import com.talverel.dev.mapareacalc.classes.MapDistance;
import com.talverel.dev.mapareacalc.classes.MapWrapperLayout;
import com.talverel.dev.mapareacalc.classes.Mathematics;
import com.talverel.dev.mapareacalc.classes.MeasureData;
import com.talverel.dev.mapareacalc.classes.MySupportMapFragment;
import com.talverel.dev.mapareacalc.classes.RefreshListener;
import com.talverel.dev.mapareacalc.classes.SimpleDividerItemDecoration;
import com.talverel.dev.mapareacalc.classes.StorePreferenceValue;
import com.talverel.dev.mapareacalc.classes.Utils;
import com.talverel.dev.mapareacalc.dbhelper.DataBaseHelper;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

/**
 * Serves as its own LocationListener for the updates requested in getLoactionService, and as the
 * RefreshListener whose displayArea rewrites the measurement panel from the live drawing or the
 * selected saved measure.
 */
public class MapAreaCalculatorActivity extends AppCompatActivity implements OnMapReadyCallback,RefreshListener,LocationListener {

    private GoogleMap mMap;
    /**
     * Static handle to the running instance, set in setview and passed to
     * JVRClass.DoConsentProcess from AdMobConsent.
     */
    public static Activity map_area_activity=null;
    /**
     * Request code for the place search started in searchAutoComplete; onActivityResult compares
     * against it to move the camera to the chosen place.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    FloatingActionsMenu floatingActionsMenu;
    FloatingActionButton fbtn_area,fbtn_distance,fbtn_save;
    ImageButton btn_location;
    Animation push_anim;
    DataBaseHelper db;
    Intent returnintent;

    AdRequest banner_adRequest,interstitial_adRequest;

    //ad mob banner and interstitial object
    AdView ad_mob_banner_view;
    InterstitialAd ad_mob_interstitial;
    RelativeLayout rel_ad_layout;

    ImageView btn_edit_measure,ivbtn_delete_marker;
    LinearLayout layout_delete;
    TextView tv_measure_header,tv_area_display,tv_perimeter_display;
    CutCornerView area_info;
    Animation RightToleft,leftToRight;

    Toolbar toolbar;
    ActionBar actionBar;
    /**
     * Index into items_area that the area unit dialog opens with; setDisplayText derives it from
     * the stored area unit before the dialog is built.
     */
    int areaposition=0;

    /**
     * 99 marks the plain map screen, where back or home leaves the activity (through an
     * interstitial unless ads are removed); 1 marks any drawing or saved-measure screen, where
     * back returns to the plain map instead.
     */
    int backpage=99;
    /**
     * Mode switch read by the touch handler, the tap listener, map and marker clicks and every
     * save path: 0 browse and select saved measures, 1 draw an area with mArea, 2 draw a distance
     * with mDistance. Saved records take it as their measure type, so stored type 1 is an area and
     * 2 is a distance.
     */
    int currenttask=0;
    /**
     * Index into items_distance that the distance unit dialog opens with, set by setDisplayText.
     */
    int distanceposition=0;
    /**
     * isedit is true while a saved measure is open for editing, so displayMap leaves that
     * measure's stored shape out; istapLocation is a one-shot flag that lets the next location fix
     * move the camera once.
     */
    boolean isedit=false,istapLocation=false;
    /**
     * Order here must match the cases 0 to 6 in openAreaUnitDialog and the positions in
     * setDisplayText; superScriptString reads no fields, so it can run during field
     * initialization, turning "km" into "km²".
     */
    CharSequence[] items_area = { "Hectare (ha)","Acre (ac)" ,"Square Meter (m\u00B2)", "Square Kilometer ("+superScriptString("km")+")"
            , "Square Feet ("+superScriptString("ft")+")",  "Square Yard ("+superScriptString("yd")+")", "Square Mile ("+superScriptString("mi")+")"};

    /**
     * Order must match the cases 0 to 4 in openDistanceUnitDialog and the positions set in
     * setDisplayText.
     */
    CharSequence[] items_distance = { "Meter (m)","Kilo Meter (km)" , "Feet (ft)","Yard (yd)", "Mile (mi)"};



    /**
     * Live drawing objects for modes 1 and 2; the buttons that start one mode set the other to
     * null, and resetVartoManage and resetLayoutForMapSavedMeasure clear both.
     */
    MapArea mArea=null;
    MapDistance mDistance=null;
    /**
     * The open unit dialog, kept so that its item click can dismiss it after saving the choice.
     */
    Dialog dialog;
    //recycler view of dialog
    RecyclerView recyclerView;
    /**
     * Holds the cursor currently shown in the list; its cursor is closed before a replacement is
     * made and again in onDestroy.
     */
    MeasureListAdapter adapter;
    /**
     * Helper for the saved-measure list only, opened once on first use and closed in onDestroy;
     * the save, edit and delete paths open and close their own helpers.
     */
    DataBaseHelper dataBaseHelper;
    MySupportMapFragment mapView;
    /**
     * Screen coordinates of the last ACTION_DOWN, used to ignore moves of less than 10 pixels on
     * either axis.
     */
    private float mXDirection;
    private float mYDirection;
    /**
     * Whether saved areas and saved distances are drawn by displayMap; toggled from the toolbar,
     * with the arrow icon shown when the value is true.
     */
    boolean MeasureIndexArea=true,MeasureIndexDistance=true;
    /**
     * Static so DialogViewSavedMeasure can dismiss the saved-measure list dialog when an entry is
     * chosen.
     */
    public static Dialog measure_dialog=null;
    /**
     * Turns the raw touch stream from the map wrapper into confirmed single taps for
     * MapGestureListener.
     */
    private  GestureDetectorCompat mDetector;
    /**
     * Used both as the permission request code and as the onActivityResult request code whose
     * result carries a measure name and id to save.
     */
    private static final int REQUEST_FINE_LOCATION=99;
    /**
     * Id of the saved measure that is selected, or -1 when none is; the edit, update, delete and
     * highlight paths all key on it.
     */
    int selectMeasureid=-1;
    /**
     * Position chosen in the filter spinner, passed as the first argument of getMeasureData.
     */
    int filter=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setview must run first so the content view exists; ToolbarMenu then installs the
        // toolbar, init requests the map and installs the touch handler, FindByID binds the views,
        // and ClickListener attaches listeners to those views, so ClickListener must stay after
        // FindByID. An exception in any step is printed and onCreate still returns normally.
        try {

            setview();
            ToolbarMenu();
            //Initialize variables
            init();
            //FindByIDMethod
            FindByID();
            //Onclick listener
            ClickListener();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setview() {
        // Loads the press animation shared by every button, inflates the layout and stores this
        // instance in the static map_area_activity.
        try{
            push_anim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
            setContentView(R.layout.activity_areacalc);
            map_area_activity = MapAreaCalculatorActivity.this;

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void init() {
        // Clears the shared selection and the shared list of saved measures, so nothing from an
        // earlier screen is shown before displayMap refills them.
        Utils.selectedData=null;
        Utils.commonList = new ArrayList<>();
        selectMeasureid=-1;
        // When Play services is not available, shows a toast, opens the Play services store page
        // through the market: scheme, falls back to the web URL if no app handles that scheme, and
        // finishes this activity.
        if(!isGooglePlayServicesAvailable()){
            MDToast.makeText(getApplicationContext()," Update  or Install Google Play Service...", MDToast.LENGTH_SHORT
                    ,0).show();
            final Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                startActivity(mIntent);
            }
            catch (ActivityNotFoundException mException) {
                startActivity (new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.gms")));
            }
            finish();
        }
        // getMapAsync calls onMapReady later, so mMap stays null until then and anything that uses
        // it must wait for that callback.
        mapView = (MySupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        mapView.getMapAsync(this);
        mDetector = new GestureDetectorCompat(this, new MapGestureListener());
        // Receives every touch event the map wrapper reports; one handler covers selection in
        // browse mode and dragging of points in the two drawing modes, and any exception is
        // printed rather than propagated.
        mapView.setOnDragListener(new MapWrapperLayout.OnDragListener() {

            @Override
            public void onDrag(MotionEvent motionEvent) {
                try {

                    // Each event is fed to the gesture detector first, so a confirmed single tap
                    // is still recognized no matter which branch below handles the event.
                    mDetector.onTouchEvent(motionEvent);
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){

                        // Stores the down position as the reference point for the 10-pixel move
                        // threshold below.
                        mXDirection=motionEvent.getX();
                        mYDirection=motionEvent.getY();

                        // In browse mode a touch selects a saved measure: the screen point is
                        // converted to a LatLng and passed, with the current zoom, to
                        // DataInstance.checkTouchPolygonExist, which returns a measure id or -1.
                        if(currenttask==0){
                            //inside map area check details
                            Point location = new Point(Math.round(motionEvent.getX()),
                                    Math.round(motionEvent.getY()));
                            LatLng map_latlng= mMap.getProjection().fromScreenLocation(location);
                            selectMeasureid = DataInstance.checkTouchPolygonExist(map_latlng,mMap.getCameraPosition().zoom);
                            if(selectMeasureid!=-1){
                                // A hit centres the camera on the touched point at the same zoom,
                                // switches to the saved-measure menu and fills the panel from
                                // Utils.selectedData, which this branch reads as already set once
                                // an id is found.
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(map_latlng, mMap.getCameraPosition().zoom));
                                resetLayoutForMapSavedMeasure();
                                displayAreaSelected(Double.parseDouble(Utils.selectedData.units),Double.parseDouble(Utils.selectedData.perimeter));

                            }else{
                                // A touch outside every saved measure clears the selection and
                                // returns to the plain map menu in browse mode.
                                Utils.selectedData=null;
                                resetLayoutForMap();
                                resetVartoManage();
                            }

                        }else if(currenttask==1){
                            mArea.down(motionEvent);

                        }else if(currenttask==2){
                            mDistance.down(motionEvent);
                        }

                    }else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                        // A move is forwarded only when both axes moved at least 10 pixels from
                        // the down point: down at (100,100) then move to (115,105) gives 15 and 5,
                        // so it is ignored, while a move to (115,112) gives 15 and 12 and is
                        // passed on.
                        if(Math.abs( mXDirection - motionEvent.getX()) >= 10 && Math.abs( mYDirection - motionEvent.getY()) >= 10) {
                            if (currenttask == 1) {
                                mArea.move(motionEvent);
                            } else if (currenttask == 2) {
                                mDistance.move(motionEvent);
                            }
                        }

                    }else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                        // MapArea.up takes the event and MapDistance.up takes none; both are
                        // called only in their own mode.
                        if (currenttask == 1) {
                            mArea.up(motionEvent);
                        } else if (currenttask == 2) {
                            mDistance.up();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Installs the toolbar as the action bar, shows the up arrow and handles clicks for every menu
     * the screen swaps in (map, save, edit and edit-save menus), so one switch covers items from
     * all of them.
     */
    private void ToolbarMenu() {

        toolbar=findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        actionBar=getSupportActionBar();


        actionBar.setDisplayHomeAsUpEnabled(true);
        //Inflate the menu
        toolbar.inflateMenu(R.menu.map_menu);

        //Setting on menu items onclick listener
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){

                    // The four map type items call setMapType, which also re-highlights the chosen
                    // type in the menu.
                    case R.id.action_terrianmap:
                        setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                        break;
                    case R.id.action_satelitemap:
                        setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                    case R.id.action_normalmap:
                        setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    case R.id.action_hybridmap:
                        setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;
                    case R.id.action_area:
                        // Each click flips whether saved areas are drawn and shows or removes the
                        // arrow icon to match: true with arrow becomes false with no icon, and the
                        // next click restores both; displayMap then redraws with the new setting.
                        if(MeasureIndexArea){
                            MeasureIndexArea=false;
                            toolbar.getMenu().findItem(R.id.action_area).setIcon(null);
                        }else{
                            MeasureIndexArea=true;
                            toolbar.getMenu().findItem(R.id.action_area).setIcon(getResources()
                                    .getDrawable( R.drawable.ic_arrow));
                        }
                        displayMap();
                        break;
                    case R.id.action_distance:
                        // Same toggle as for areas, applied to saved distances.
                        if(MeasureIndexDistance){
                            MeasureIndexDistance=false;
                            toolbar.getMenu().findItem(R.id.action_distance).setIcon(null);
                        }else{
                            MeasureIndexDistance=true;
                            toolbar.getMenu().findItem(R.id.action_distance).setIcon(getResources()
                                    .getDrawable(R.drawable.ic_arrow));
                        }
                        displayMap();
                        break;
                    // Asks for confirmation, then deletes the measure in selectMeasureid.
                    case R.id.action_delete:
                        DeleteDialog();
                        break;
                    case R.id.action_map_search:
                        searchAutoComplete();
                        break;
                    case R.id.action_edit:
                        // Switches to the edit-save menu; because a freshly inflated menu starts
                        // from its resource defaults, the map type highlight and both arrow icons
                        // are reapplied before the selected measure is loaded for editing.
                        toolbar.getMenu().clear();
                        toolbar.inflateMenu(R.menu.editsavemeasure_menu);
                        setSelectedMenuItem();
                        if(MeasureIndexArea){
                            toolbar.getMenu().findItem(R.id.action_area).setIcon(getResources().getDrawable( R.drawable.ic_arrow));
                        }else{
                            toolbar.getMenu().findItem(R.id.action_area).setIcon(null);
                        }
                        if(MeasureIndexDistance){
                            toolbar.getMenu().findItem(R.id.action_distance).setIcon(getResources().getDrawable(R.drawable.ic_arrow));
                        }else{
                            toolbar.getMenu().findItem(R.id.action_distance).setIcon(null);
                        }
                        EditMeasurement();
                        break;

                    // Writes the edited points and values back to the selected measure after
                    // checking the point count.
                    case R.id.action_edit_save:
                        updateMeasurement();

                        break;



                    case R.id.action_edit_close:
                        // Leaves edit mode without writing: the selection is cleared, the stored
                        // shapes are redrawn in full and the screen returns to browse mode.
                        isedit=false;selectMeasureid=-1;
                        Utils.selectedData=null;
                        displayMap();
                        resetLayoutForMap();
                        resetVartoManage();

                        break;

                    case android.R.id.home:
                        // On the plain map screen home leaves the activity, first showing an
                        // interstitial unless the REMOVE_ADS flag is set; on any other screen it
                        // returns to the plain map and clears the selection and edit state.
                        if(backpage==99){
                            if(! FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
                                ShowInterstitialAd();
                            }
                            else{
                                FinishScreen();
                            }
                        }else{
                            isedit=false;selectMeasureid=-1;
                            Utils.selectedData=null;
                            displayMap();
                            resetLayoutForMap();
                            resetVartoManage();
                        }
                        break;

                    case R.id.action_save:
                        // A new area needs enough points according to MapArea.hasMinimumPoints
                        // before the name dialog opens; passing -1 makes saveDialog insert a new
                        // record rather than rename one.
                        if(currenttask==1){


                            // When hasMinimumPoints() is false, the user is told an area needs at
                            // least three points.
                            if(mArea!=null && mArea.hasMinimumPoints()){
                                saveDialog(-1);
                            }else{
                                MDToast.makeText(getApplicationContext(),"Minimum three points require for save area...",MDToast.LENGTH_SHORT,0).show();
                            }
                        }else if(currenttask==2){

                            // A distance is checked with MapDistance.hasMinimumPoints, with a
                            // two-point message on failure.
                            if(mDistance!=null && mDistance.hasMinimumPoints()){
                                saveDialog(-1);
                            }else{
                                MDToast.makeText(getApplicationContext(),"Minimum two points require for save distance...",MDToast.LENGTH_SHORT,0).show();
                            }
                        }
                        break;
                    case R.id.action_close:
                        // Asks before dropping the unsaved drawing.
                        ExitDialog();
                        break;

                }
                // Returning true marks every item click, including ones no case handles, as
                // consumed.
                return true;
            }
        });

    }
    /**
     * Wires the floating buttons, the location button, the unit button and the delete-point
     * button; FindByID must have bound these views first.
     */
    private void ClickListener() {
        fbtn_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(push_anim);
                // Starting a new distance clears all drawn shapes and shows the delete-point
                // control; the saved shapes are drawn again by displayMap once the drawing is
                // saved or dropped.
                mMap.clear();
                layout_delete.setVisibility(View.VISIBLE);
                mArea=null;backpage=1;
                currenttask=2;
                // The new MapDistance draws on the same map; mArea is set to null first so the
                // delete and save paths see only the distance.
                mDistance=new MapDistance(mMap, MapAreaCalculatorActivity.this);
                floatingActionsMenu.collapse();
                resetLayoutForSaveMeasure();

            }
        });
        fbtn_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(push_anim);
                // Starting an area mirrors the distance button: the map is cleared, mDistance is
                // set to null and the mode becomes 1.
                mMap.clear();
                layout_delete.setVisibility(View.VISIBLE);
                mDistance=null;currenttask=1;
                backpage=1;
                mArea=new MapArea(mMap,MapAreaCalculatorActivity.this,MapAreaCalculatorActivity.this);
                floatingActionsMenu.collapse();
                resetLayoutForSaveMeasure();

            }
        });
        fbtn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen list of saved measures and collapses the floating menu.
                v.startAnimation(push_anim);
                SavedMeasureDialog();
                floatingActionsMenu.collapse();

            }
        });
        btn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_anim);
                // Centres on the current location; see getLoactionService.
                getLoactionService();

            }
        });
        btn_edit_measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_anim);
                // The unit dialog is chosen by the live drawing mode or, in browse mode, by the
                // type of the selected saved measure; setDisplayText runs first so the dialog
                // opens on the stored unit.
                if(currenttask==1 || (Utils.selectedData!=null && Utils.selectedData.measuretype==1)){

                    setDisplayText();
                    openAreaUnitDialog();

                }else if(currenttask==2  || (Utils.selectedData!=null && Utils.selectedData.measuretype==2)){


                    setDisplayText();
                    openDistanceUnitDialog();
                }
            }
        });

        layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_anim);

                // Removes the marker chosen in the live drawing; deleteMarkerByUser returning
                // false means no point is selected, which is reported with a toast.
                if(mArea!=null){
                    if(!mArea.deleteMarkerByUser()){
                        MDToast.makeText(getApplicationContext(),"No point Selected... ",MDToast.LENGTH_SHORT,3).show();
                    }
                }else if(mDistance!=null){
                    if(!mDistance.deleteMarkerByUser()){
                        MDToast.makeText(getApplicationContext(),"No point Selected... ",MDToast.LENGTH_SHORT,3).show();
                    }
                }


            }
        });

    }
    /**
     * Builds the saved-measure list dialog with a filter spinner; each spinner change reloads the
     * list through setAdapterData with the new filter.
     */
    private void SavedMeasureDialog() {

        measure_dialog = new Dialog(this, R.style.AlertDialog);
        measure_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        measure_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        measure_dialog.setContentView(R.layout.save_measurelist_dialog);


        AppCompatSpinner spinner_filter = measure_dialog.findViewById(R.id.spinner_filter);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.measure_entry, android.R.layout.simple_list_item_1);
        spinner_filter.setAdapter(adapter);
        // From Lollipop on, the spinner background is tinted black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            spinner_filter.getBackground()
                    .setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);
        }

        spinner_filter.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                               long id) {
                        // The selected position becomes the filter passed to getMeasureData.
                        filter =position;

                        setAdapterData("");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }) ;

        recyclerView = measure_dialog.findViewById(R.id.recyclerview_measures);
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration itemDecoration = new
                SimpleDividerItemDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);

        // use a linear layout manager to show recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // get the data from database and fill it in recycler view with adapter
        Handler handler = new Handler();
        // The first load of the list runs 100 ms after the dialog is set up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAdapterData("");
            }
        }, 100);

        measure_dialog.show();
        // The window size is set after show so the dialog fills the screen in both directions.
        measure_dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);


    }

    /**
     * Asks for a name and then, 100 ms later, either renames the record with id measureid or, when
     * measureid is -1, inserts the current drawing as a new record.
     */
    private void saveDialog(final int measureid) {

        final EditText input=new EditText(MapAreaCalculatorActivity.this);
        new AlertDialog.Builder(MapAreaCalculatorActivity.this, R.style.AlertDialog)
                .setTitle(R.string.app_name)
                .setView(input)
                .setPositiveButton("save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        // The layout returns to the plain map before the delayed write; the write
                        // still reads currenttask, mArea and mDistance, which resetLayoutForMap
                        // leaves untouched and resetVartoManage clears only after the write.
                        resetLayoutForMap();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(measureid!=-1){

                                    try {

                                        DataBaseHelper db=new DataBaseHelper(MapAreaCalculatorActivity.this);

                                        // Appending an empty string turns the Editable into a
                                        // String, so an empty field stores an empty name.
                                        db.updateMeasureName(input.getText()+"",measureid);
                                        selectMeasureid=-1;
                                        Utils.selectedData=null;
                                        displayMap();resetLayoutForMap();
                                        resetVartoManage();
                                        db.close();
                                    }catch (Exception e){
                                        resetVartoManage();
                                    }
                                }else {
                                    try{
                                        DataBaseHelper db=new DataBaseHelper(MapAreaCalculatorActivity.this);
                                        //MeasureData
                                        MeasureData data=new MeasureData();
                                        data.setMeasurename(input.getText()+"");
                                        data.setMaptype(mMap.getMapType());
                                        data.setMeasuretype(currenttask);
                                        if(currenttask==1){
                                            // For an area the value is computeArea and the
                                            // perimeter computePerimeter, which the display code
                                            // treats as square meters and meters.
                                            data.setUnits(""+mArea.computeArea());
                                            data.setUnittype(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this));
                                            data.setPerimeter(""+mArea.computePerimeter());
                                        }else if(currenttask==2){
                                            // For a distance the same two fields take
                                            // MapDistance.computeArea and computePerimeter, and
                                            // the distance unit is stored instead of the area
                                            // unit.
                                            data.setUnits(""+mDistance.computeArea());
                                            data.setUnittype(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this));
                                            data.setPerimeter(""+mDistance.computePerimeter());
                                        }
                                        data.setZoomlevel(""+mMap.getCameraPosition().zoom);
                                        db.addMeasureData(data);

                                        // The points are tied to the row just inserted by reading
                                        // the last measure id, so this read must follow
                                        // addMeasureData and come before the points are added.
                                        int lastMeasureid=db.getLastMeasureid();
                                        if(currenttask==1){
                                            db.addPolygonData(mArea.getDragMaker(),lastMeasureid);
                                        }else if(currenttask==2){
                                            db.addPolygonData(mDistance.getDragMaker(),lastMeasureid);
                                        }

                                        // Returns to browse mode before displayMap so the new
                                        // record is drawn like any other saved measure.
                                        resetVartoManage();
                                        db.close();
                                        displayMap();
                                    }catch (Exception e){
                                        resetVartoManage();
                                    }
                                }
                            }
                        }, 100);



                    }
                })
                .setNegativeButton("cancel", null)
                .create()
                .show();



    }

    /**
     * Opens a saved measure chosen from the list: the list dialog is closed, the id is stored as
     * this activity's result with the key "measureid", and the map moves to the measure.
     */
    public void DialogViewSavedMeasure(int measureId) {
        if(measure_dialog!=null)
            measure_dialog.dismiss();

        returnintent=new Intent();
        returnintent.putExtra("measureid", measureId);
        setResult(Activity.RESULT_OK,returnintent);

        HighlightMap(measureId);

    }
    /**
     * Finds the measure with this id in Utils.commonList, moves the camera to its first point at
     * its stored zoom, and fills the panel from its stored values; the saved-measure menu is shown
     * before the search.
     */
    private void HighlightMap(int measureid){
        resetLayoutForMapSavedMeasure();
        int commonlistsize= Utils.commonList.size();
        for(int i=0;i<commonlistsize;i++){
            if(Utils.commonList.get(i).measureid==measureid){
                selectMeasureid=Utils.commonList.get(i).measureid;
                // The zoom is read through a string, so Float.parseFloat works whether zoomlevel
                // holds text such as "15.5" or a number.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Utils.commonList.get(i).points.get(0).latitude, Utils.commonList.get(i).points.get(0).longitude), Float.parseFloat(""+Utils.commonList.get(i).zoomlevel)));
                Utils.selectedData=Utils.commonList.get(i);
                displayAreaSelected(Double.parseDouble(Utils.selectedData.units),Double.parseDouble(Utils.selectedData.perimeter));
                break;
            }
        }
    }

    /**
     * sets adapter data to recycler view
     */
    private void setAdapterData(String s) {

        // Each refresh replaces the layout manager and the adapter of the list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The helper is created on first use and then kept until onDestroy. If construction
        // throws, it stays null and the list is not filled.
        if(dataBaseHelper==null){
            try{
                dataBaseHelper= new DataBaseHelper(this);
            }catch (Exception e){
                dataBaseHelper=null;
            }
        }
        if(dataBaseHelper!=null){
            // The list shown before this one is replaced, so its cursor is closed.
            if(adapter!=null){
                adapter.closeCursor();
            }
            // The cursor is built from the spinner filter and the search text s; every call in
            // this class passes an empty string.
            Cursor measureList = dataBaseHelper.getMeasureData(filter,s);

            // A cursor with rows or an empty one both become a new adapter, so an empty result
            // replaces the earlier list rather than leaving it shown.
            if(measureList.getCount()>0){
                adapter = new MeasureListAdapter(this,measureList);
                recyclerView.setAdapter(adapter);

            }else{
                if(measureList != null){
                    adapter = new MeasureListAdapter(this,measureList);
                    recyclerView.setAdapter(adapter);
                }

            }
        }
    }

    @Override
    public void displayArea() {
        // When a saved measure is selected, the panel shows the live drawing if one exists (the
        // measure is being edited) and otherwise the values stored with the measure.
        if(selectMeasureid!=-1){
            double measureArea=0,measurePerimeter=0;
            if(mArea!=null){
                measureArea=mArea.computeArea();
                measurePerimeter=mArea.computePerimeter();

            }else if(mDistance!=null){
                measureArea=mDistance.computeArea();
                measurePerimeter=mDistance.computePerimeter();

            }else{
                measureArea=Double.parseDouble(Utils.selectedData.units);
                measurePerimeter=Double.parseDouble(Utils.selectedData.perimeter);

            }
            displayAreaSelected(measureArea,measurePerimeter);
        }else{
            // With no selection the panel slides in if hidden and shows the live drawing without a
            // title.
            if(!area_info.isShown()){
                area_info.startAnimation(RightToleft);
                area_info.setVisibility(View.VISIBLE);
            }

            tv_measure_header.setVisibility(View.GONE);
            if(currenttask==1){
                if(!tv_perimeter_display.isShown()){
                    tv_perimeter_display.setVisibility(View.VISIBLE);
                }
                // Each area unit converts the perimeter to its matching length unit, except
                // hectare and acre, which show the perimeter in meters; a stored unit string that
                // matches none of these branches leaves both texts as they were.
                if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square meter")){
                    tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", mArea.computePerimeter())  +"  m");
                    tv_area_display.setText(" ■ Area: "+String.format("%.4f", mArea.computeArea())+" "
                            +superScriptString("m"));
                }else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square km")){
                    tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", Mathematics.getMetertoKm(mArea.computePerimeter())) +"  km");
                    tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toKiloMeter2(mArea.computeArea()))+
                            " "+superScriptString("km"));
                }
                else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square feet")){
                    tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", Mathematics.getMetertoFeet(mArea.computePerimeter())) +"  ft");
                    tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toFeet2(mArea.computeArea()))+
                            " "+superScriptString("ft"));
                }
                else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square yard")){
                    tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", Mathematics.getMetertoYard(mArea.computePerimeter())) +"  yd");
                    tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toYard2(mArea.computeArea()))+
                            " "+superScriptString("yd"));
                }
                else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square mile")){
                    tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", Mathematics.getMetertoMile(mArea.computePerimeter())) +"  mi");
                    tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toMile2(mArea.computeArea()))+
                            " "+superScriptString("mi"));
                }
                else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("hectare")){
                    tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", mArea.computePerimeter()) +"  m");
                    tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toHacter(mArea.computeArea()))+
                            " ha");
                }
                else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("acre")){
                    tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", mArea.computePerimeter()) +"  m");
                    tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toAcer(mArea.computeArea()))+
                            " ac");
                }

            }

            else if(currenttask==2){
                // A distance has no perimeter line; MapDistance.computeArea is shown as the length
                // in meters, converted to the chosen distance unit.
                if( tv_perimeter_display.isShown()){
                    tv_perimeter_display.setVisibility(View.GONE);
                }

                if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("meter")){
                    tv_area_display.setText(" ■ Distance: "+String.format("%.4f",mDistance.computeArea())
                            +" m");
                }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("km")){
                    tv_area_display.setText(" ■ Distance: "+String.format("%.4f",Mathematics.getMetertoKm(mDistance.computeArea()))
                            +" km");
                }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("feet")){
                    tv_area_display.setText(" ■ Distance: "+String.format("%.4f",Mathematics.getMetertoFeet(mDistance.computeArea()))
                            +" ft");
                }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("yard")){
                    tv_area_display.setText(" ■ Distance: "+String.format("%.4f",Mathematics.getMetertoYard(mDistance.computeArea()))
                            +" yd");
                }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("mile")){
                    tv_area_display.setText(" ■ Distance: "+String.format("%.4f",Mathematics.getMetertoMile(mDistance.computeArea()))
                            +" mi");
                }

            }
        }
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {


        // Without a map the activity closes; otherwise the map is stored and every map-dependent
        // step runs from here.
        if (googleMap == null) {
            finish();
        } else {

            mMap = googleMap;
            // Starts in hybrid view, and setMapType also highlights that item in the menu.
            setMapType(GoogleMap.MAP_TYPE_HYBRID);
           // Passing false hides the built-in zoom, location, indoor, toolbar and compass
           // controls.
           setMapSettings(false);
            // Tries to centre on the user's location as soon as the map is ready, then draws the
            // stored measures.
            getLoactionService();
            mMap.clear();
            displayMap();

            // A plain map click deselects the marker in either drawing mode and does nothing in
            // browse mode.
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {

                    if(currenttask==1){
                        mArea.setMarkerSelected(null,false);
                    }else if(currenttask==2){
                        mDistance.setMarkerSelected(null,false);
                    }
                }
            });


            // GoogleMap keeps one marker click listener, so the listener set just below replaces
            // this one.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return true;
                }
            });
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // A marker click selects that point in the live drawing; returning false lets
                    // the map also run its default marker handling.
                    if(currenttask==1){
                        mArea.setMarkerSelected(marker,true);
                    }else if(currenttask==2){
                        mDistance.setMarkerSelected(marker,true);
                    }

                    return false;
                }
            });
        }
    }
    private void FindByID() {
        // Binds the views used by ClickListener and the display methods; the two mini buttons
        // start the area and distance modes.
        floatingActionsMenu=findViewById(R.id.multiple_actions);
        fbtn_area=findViewById(R.id.action_area);
        fbtn_area.setSize(FloatingActionButton.SIZE_MINI);

        fbtn_save=findViewById(R.id.action_save_measure);

        fbtn_distance=findViewById(R.id.action_distance);
        fbtn_distance.setSize(FloatingActionButton.SIZE_MINI);
        btn_location=findViewById(R.id.ic_location);

        btn_edit_measure=findViewById(R.id.btn_edit_measure);

        ivbtn_delete_marker=findViewById(R.id.ivbtn_delete_marker);
        layout_delete=findViewById(R.id.ll_delete_marker);

        btn_location=findViewById(R.id.ic_location);
        tv_measure_header=findViewById(R.id.tv_measure_title);

        tv_area_display=findViewById(R.id.tv_area_display);
        tv_perimeter_display=findViewById(R.id.tv_perimeter_display);

        area_info=findViewById(R.id.area_info);
        // Slide-in and slide-out animations for the measurement panel, used by the display methods
        // and resetLayoutForMap.
        RightToleft = AnimationUtils.loadAnimation(this, R.anim.rightlogo_translate);
        leftToRight = AnimationUtils.loadAnimation(this, R.anim.leftlogo_translate);
    }

    /**
     * Switches to the drawing screen: back now returns to the map, the floating menu hides, and
     * the save menu replaces the current one with the map type highlight and arrow icons
     * reapplied.
     */
    void resetLayoutForSaveMeasure(){

        backpage=1;
        floatingActionsMenu.setVisibility(View.GONE);
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.savemeasure_menu);
        setSelectedMenuItem();
        if(MeasureIndexArea) {
            toolbar.getMenu().findItem(R.id.action_area).setIcon(getResources().getDrawable(R.drawable.ic_arrow));
        }else{
            toolbar.getMenu().findItem(R.id.action_area).setIcon(null);
        }
        if(MeasureIndexDistance) {
            toolbar.getMenu().findItem(R.id.action_distance).setIcon(getResources().getDrawable(R.drawable.ic_arrow));
        }else{
            toolbar.getMenu().findItem(R.id.action_distance).setIcon(null);
        }

    }
    /**
     * Returns to the plain map screen: back now leaves the activity, the delete control hides, map
     * scroll and zoom gestures are turned back on and the floating menu reappears.
     */
    void resetLayoutForMap(){
        backpage=99;
        layout_delete.setVisibility(View.GONE);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        floatingActionsMenu.setVisibility(View.VISIBLE);
        // The panel is hidden only after its slide-out finishes, through the listener set here; a
        // panel that is not shown is left as it is.
        if(area_info.isShown()){
            area_info.startAnimation(leftToRight);

            leftToRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    area_info.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
        // The main map menu is inflated again, and the highlight and arrow icons are reapplied
        // because the new items start from their resource defaults.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.map_menu);
        setSelectedMenuItem();
        if(MeasureIndexArea) {
            toolbar.getMenu().findItem(R.id.action_area).setIcon(getResources().getDrawable(R.drawable.ic_arrow));
        }else{
            toolbar.getMenu().findItem(R.id.action_area).setIcon(null);
        }
        if(MeasureIndexDistance) {
            toolbar.getMenu().findItem(R.id.action_distance).setIcon(getResources().getDrawable(R.drawable.ic_arrow));
        }else{
            toolbar.getMenu().findItem(R.id.action_distance).setIcon(null);
        }
    }

    /**
     * Switches to the screen for a selected saved measure: any live drawing is dropped, back
     * returns to the map, and the edit menu is shown with the highlight and arrows reapplied.
     */
    void resetLayoutForMapSavedMeasure(){
        mArea=null;mDistance=null;
        backpage=1;
        floatingActionsMenu.setVisibility(View.GONE);
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.editmeasure_menu);
        setSelectedMenuItem();
        if(MeasureIndexArea) {
            toolbar.getMenu().findItem(R.id.action_area).setIcon(getResources().getDrawable(R.drawable.ic_arrow));
        }else{
            toolbar.getMenu().findItem(R.id.action_area).setIcon(null);
        }
        if(MeasureIndexDistance) {
            toolbar.getMenu().findItem(R.id.action_distance).setIcon(getResources().getDrawable(R.drawable.ic_arrow));
        }else{
            toolbar.getMenu().findItem(R.id.action_distance).setIcon(null);
        }

    }



    /**
     * Appends a superscript two to a unit, so "m" becomes "m²".
     */
    public String superScriptString(String substring){
        return  substring+"\u00B2";
    }
    private void UnSelectMapType() {

        Menu menu=toolbar.getMenu();


        MenuItem menuNormal= menu.findItem(R.id.action_normalmap);
        SpannableString s_normal = new SpannableString(getResources().getString(R.string.map_normal));
        s_normal.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s_normal.length(), 0);
        menuNormal.setTitle(s_normal);
        menuNormal.setIcon(getResources().getDrawable(R.drawable.ic_action_normal));

        MenuItem menuSatellite= menu.findItem(R.id.action_satelitemap);
        SpannableString s_satellite = new SpannableString(getResources().getString(R.string.map_satellite));
        s_satellite.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s_satellite.length(), 0);
        menuSatellite.setTitle(s_satellite);
        menuSatellite.setIcon(getResources().getDrawable(R.drawable.ic_action_satellite));

        MenuItem menuTerrian= menu.findItem(R.id.action_terrianmap);
        SpannableString s_terrian = new SpannableString(getResources().getString(R.string.map_terrian));
        s_terrian.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s_terrian.length(), 0);
        menuTerrian.setTitle(s_terrian);

        menuTerrian.setIcon(getResources().getDrawable(R.drawable.ic_action_terrain));

        MenuItem menuHybrid= menu.findItem(R.id.action_hybridmap);
        SpannableString s_hybrid = new SpannableString(getResources().getString(R.string.map_hybrid));
        s_hybrid.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s_hybrid.length(), 0);
        menuHybrid.setTitle(s_hybrid);
        menuHybrid.setIcon(getResources().getDrawable(R.drawable.ic_action_hybrid));
    }

    public void setSelectedMenuItem() {
        // Does nothing before the map is ready; otherwise clears every map type item and then
        // colours the item for the current type with colorPrimary and its pressed icon.
        if(mMap!=null){
            if (toolbar.getMenu()!= null) {

                if (mMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                    UnSelectMapType();
                    MenuItem menu= toolbar.getMenu().findItem(R.id.action_normalmap);
                    SpannableString s = new SpannableString(getResources().getString(R.string.map_normal));

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);
                    menu.setTitle(s);

                    menu.setIcon(getResources().getDrawable(R.drawable.ic_action_normal_pressed));
                }
                else if (mMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
                    UnSelectMapType();
                    MenuItem menu= toolbar.getMenu().findItem(R.id.action_satelitemap);
                    SpannableString s = new SpannableString(getResources().getString(R.string.map_satellite));
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);
                    menu.setTitle(s);

                    menu.setIcon(getResources().getDrawable(R.drawable.ic_action_satellite_pressed));
                }
                else if (mMap.getMapType() == GoogleMap.MAP_TYPE_TERRAIN) {
                    UnSelectMapType();
                    MenuItem menu= toolbar.getMenu().findItem(R.id.action_terrianmap);
                    SpannableString s = new SpannableString(getResources().getString(R.string.map_terrian));
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);
                    menu.setTitle(s);

                    menu.setIcon(getResources().getDrawable(R.drawable.ic_action_terrain_pressed));
                }
                else if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    UnSelectMapType();
                    MenuItem menu= toolbar.getMenu().findItem(R.id.action_hybridmap);
                    SpannableString s = new SpannableString(getResources().getString(R.string.map_hybrid));
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);
                    menu.setTitle(s);

                    menu.setIcon(getResources().getDrawable(R.drawable.ic_action_hybrid_pressed));
                }
            }
        }
    }

    private void setMapType(int mapType) {
        // Before onMapReady the call is ignored, so menu clicks during that time have no effect.
        if(mMap!=null){
            mMap.setMapType(mapType);
            setSelectedMenuItem();
        }
    }
    private void setMapSettings(boolean settings) {
        // One flag turns all five built-in map controls on or off together.
        mMap.getUiSettings().setZoomControlsEnabled(settings);
        mMap.getUiSettings().setMyLocationButtonEnabled(settings);
        mMap.getUiSettings().setIndoorLevelPickerEnabled(settings);
        mMap.getUiSettings().setMapToolbarEnabled(settings);
        mMap.getUiSettings().setCompassEnabled(settings);
    }


    /**
     * Back to browse mode with no live drawing; the layout is left as it is, so callers pair this
     * with a layout reset.
     */
    void resetVartoManage(){
        currenttask=0;mArea=null;mDistance=null;
    }
    void ExitDialog(){

        AlertDialog.Builder builder= new AlertDialog.Builder(MapAreaCalculatorActivity.this,R.style.AppDialogTheme);
        builder.setMessage("End Measuring without Saving?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetLayoutForMap();
                resetVartoManage();
                displayMap();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog d=builder.create();
        d.show();
        // Window attributes are changed after show: when Utils.getScreenWidth reports 720 or more
        // the dialog is 320 dp wide, otherwise it fills the width with an 8 dp horizontal margin
        // value.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(d.getWindow().getAttributes());
        if(Utils.getScreenWidth()>=720){
            params.width = Utils.dpToPx(320);
        }else{
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.horizontalMargin = Utils.dpToPx(8);
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.getWindow().setAttributes(params);
    }
    void DeleteDialog(){

        AlertDialog.Builder builder= new AlertDialog.Builder(MapAreaCalculatorActivity.this,R.style.AppDialogTheme);
        builder.setMessage("Can you delete measure?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMeasurement();

            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog d=builder.create();
        d.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(d.getWindow().getAttributes());
        if(Utils.getScreenWidth()>=720){
            params.width = Utils.dpToPx(320);
        }else{
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.horizontalMargin = Utils.dpToPx(8);
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.getWindow().setAttributes(params);
    }

    /**
     * display polygon and calculation
     */

    void displayMap(){
        // Reloads the saved measures through DataInstance.dataCursor and clears the map; the
        // shapes in Utils.commonList are drawn 100 ms later in a Handler callback.
        DataInstance.dataCursor(this);
        mMap.clear();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                int commonlistsize= Utils.commonList.size();
                for(int i=0;i<commonlistsize;i++){
                    // Every entry is drawn when isedit is false; while editing, only the entry
                    // whose id equals selectMeasureid is left out, because the live MapArea or
                    // MapDistance draws it instead.
                    if(Utils.commonList.get(i).measureid!=selectMeasureid || !isedit){
                        // Areas become filled polygons and distances become polylines, each only
                        // while its toggle is on and its point list is not null.
                        if(Utils.commonList.get(i).measuretype==1&&MeasureIndexArea){
                            if(Utils.commonList.get(i).points!=null){
                                PolygonOptions polygonOptions=new PolygonOptions();
                                polygonOptions.addAll(Utils.commonList.get(i).points);
                                // Colours come from hex strings in AppConstant; polygons use a
                                // 4-pixel stroke and polylines a 10-pixel line.
                                polygonOptions.fillColor(Color.parseColor(AppConstant.polygon_area_fill_color));
                                polygonOptions.strokeColor(Color.parseColor(AppConstant.polygon_area_stroke_color));
                                polygonOptions.strokeWidth(4);
                                mMap.addPolygon(polygonOptions);
                            }

                        }else if(Utils.commonList.get(i).measuretype==2&&MeasureIndexDistance){
                            // Add polylines to indicate distances on the map.
                            if(Utils.commonList.get(i).points!=null){
                                PolylineOptions polylineoptions=new PolylineOptions();
                                polylineoptions.addAll(Utils.commonList.get(i).points);
                                polylineoptions.color(Color.parseColor(AppConstant.polygon_distance_stroke_color));
                                polylineoptions.width(10);
                                mMap.addPolyline(polylineoptions);
                            }

                        }
                    }
                }

            }
        }, 100);

    }
    /**
     * Needs Utils.selectedData to be set. For areas, measureArea is in square meters and the
     * perimeter in meters, shown in the length unit of the chosen area unit (in meters for hectare
     * and acre); for distances, measureArea is in meters.
     */
    public void displayAreaSelected(double measureArea,double measurePerimeter) {
        if(!area_info.isShown()){
            area_info.startAnimation(RightToleft);
            area_info.setVisibility(View.VISIBLE);
        }
        // The title shows the selected measure's name; with a selection this panel always has a
        // title, unlike displayArea's live path.
        tv_measure_header.setVisibility(View.VISIBLE);
        tv_measure_header.setText(""+Utils.selectedData.measurename);
        if(Utils.selectedData.measuretype==1){
            if(!tv_perimeter_display.isShown()){
                tv_perimeter_display.setVisibility(View.VISIBLE);
            }
            // Same unit branches as displayArea: the perimeter follows the matching length unit,
            // except for hectare and acre where it stays in meters; an unmatched unit string
            // leaves the texts unchanged.
            if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square meter")){
                tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", measurePerimeter)  +" m");
                tv_area_display.setText(" ■ Area: "+String.format("%.4f", measureArea)+" "
                        +superScriptString("m"));

            }else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square km")){
                tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", Mathematics.getMetertoKm(measurePerimeter)) +" km");
                tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toKiloMeter2(measureArea))+
                        " "+superScriptString("km"));

            }
            else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square feet")){
                tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", Mathematics.getMetertoFeet(measurePerimeter)) +" ft");
                tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toFeet2(measureArea))+
                        " "+superScriptString("ft"));
            }
            else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square yard")){
                tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", Mathematics.getMetertoYard(measurePerimeter)) +" yd");
                tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toYard2(measureArea))+
                        " "+superScriptString("yd"));

            }
            else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square mile")){
                tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", Mathematics.getMetertoMile(measurePerimeter)) +" mi");
                tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toMile2(measureArea))+
                        " "+superScriptString("mi"));
            }
            else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("hectare")){
                tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", measurePerimeter) +" m");
                tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toHacter(measureArea))
                        +" ha");
            }
            else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("acre")){
                tv_perimeter_display.setText(" ■ Perimeter: "+String.format("%.4f", measurePerimeter) +" m");
                tv_area_display.setText(" ■ Area: "+String.format("%.4f", Mathematics.getMeter2toAcer(measureArea))
                        +" ac");
            }

        }

        else if(Utils.selectedData.measuretype==2){
            // For a distance the perimeter line is hidden and measureArea is read as meters.
            if( tv_perimeter_display.isShown()){
                tv_perimeter_display.setVisibility(View.GONE);
            }

            if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("meter")){
                tv_area_display.setText(" ■ Distance: "+String.format("%.4f",measureArea)
                        +" m");

            }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("km")){

                tv_area_display.setText(" ■ Distance: "+String.format("%.4f",Mathematics.getMetertoKm(measureArea))
                        +" km");

            }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("feet")){
                tv_area_display.setText(" ■ Distance: "+String.format("%.4f",Mathematics.getMetertoFeet(measureArea))
                        +" ft");
            }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("yard")){
                tv_area_display.setText(" ■ Distance: "+String.format("%.4f",Mathematics.getMetertoYard(measureArea))
                        +" yd");
            }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("mile")){
                tv_area_display.setText(" ■ Distance: "+String.format("%.4f",Mathematics.getMetertoMile(measureArea))
                        +" mi");
            }

        }
    }

    /**
     * Editing Measurement
     */

    private void EditMeasurement() {

        try {
            // Enters edit mode: with isedit set, displayMap redraws every stored shape except the
            // selected one, which is rebuilt below as a live drawing.
            layout_delete.setVisibility(View.VISIBLE);
            isedit=true;
            displayMap();

            ArrayList<DragMarker> draggablePoints=new ArrayList<DragMarker>();
            DataBaseHelper db=new DataBaseHelper(this);
            // Reads the stored points of the selected measure; column 1 holds the latitude, column
            // 2 the longitude and column 3 a flag where "1" marks a midpoint.
            Cursor allpolygonpoints=  db.getPolygonlData(selectMeasureid);
            if (allpolygonpoints.moveToFirst()) {
                do {
                    DragMarker md=new DragMarker();
                    // Coordinates are stored as text and parsed back to doubles; any other text in
                    // column 3 than "1" means an ordinary point.
                    md.point=new LatLng(Double.parseDouble(allpolygonpoints.getString(1)),Double.parseDouble(allpolygonpoints.getString(2)));
                    md.ismidpoint=allpolygonpoints.getString(3).equals("1");
                    draggablePoints.add(md);

                } while(allpolygonpoints.moveToNext());
            }
            allpolygonpoints.close();
            db.close();

            // The saved type picks the drawing object and the mode, and setEditData loads the
            // points into it so they can be dragged.
            if(Utils.selectedData.measuretype==1){

                mArea=new MapArea(mMap,MapAreaCalculatorActivity.this,MapAreaCalculatorActivity.this);
                currenttask=1;
                mArea.setEditData(draggablePoints);

            }else if(Utils.selectedData.measuretype==2){
                mDistance=new MapDistance(mMap,MapAreaCalculatorActivity.this);
                currenttask=2;
                mDistance.setEditData(draggablePoints);

            }
            // Any failure while loading is printed and the edit stays in whatever state it
            // reached.
            MDToast.makeText(getApplicationContext(),"Tap to point for Edit",MDToast.LENGTH_SHORT,0).show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void updateMeasurement() {
        // Runs 100 ms after the save click, like the other writes in this class.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    DataBaseHelper db=new DataBaseHelper(MapAreaCalculatorActivity.this);
                    //MeasureData
                    MeasureData data=new MeasureData();
                    // The record is built from the live drawing and the current units and zoom; no
                    // name is set here.
                    data.setMaptype(mMap.getMapType());
                    data.setMeasuretype(currenttask);
                    if(currenttask==1){
                        data.setUnits(""+mArea.computeArea());
                        data.setUnittype(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this));
                        data.setPerimeter(""+mArea.computePerimeter());
                    }else if(currenttask==2){
                        data.setUnits(""+mDistance.computeArea());
                        data.setUnittype(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this));
                        data.setPerimeter(""+mDistance.computePerimeter());
                    }
                    data.setZoomlevel(""+mMap.getCameraPosition().zoom);


                    // Too few points shows the same message as a first save and returns before any
                    // table is written, leaving edit mode open so points can be added.
                    if(currenttask==1){
                        if(mArea!=null && mArea.hasMinimumPoints()){

                        }else{
                            MDToast.makeText(getApplicationContext(),"Minimum three points require for save area...",MDToast.LENGTH_SHORT,0).show();
                            return;
                        }

                        // The stored points are replaced first, then the measure row, both keyed
                        // by selectMeasureid.
                        db.updatePolygonData(mArea.getDragMaker(),selectMeasureid);
                    }else if(currenttask==2){
                        if(mDistance!=null && mDistance.hasMinimumPoints()){

                        }else{
                            MDToast.makeText(getApplicationContext(),"Minimum two points require for save distance...",MDToast.LENGTH_SHORT,0).show();
                            return;
                        }

                        db.updatePolygonData(mDistance.getDragMaker(),selectMeasureid);
                    }
                    db.updateMeasureData(data, selectMeasureid);
                    db.close();
                    // After the update the screen returns to browse mode with no selection, and
                    // displayMap draws the updated shape.
                    resetVartoManage();resetLayoutForMap();
                    selectMeasureid=-1;Utils.selectedData=null;
                    displayMap();
                }
                catch (Exception e){
                    resetVartoManage();
                }

            }
        }, 100);


    }

    public void deleteMeasurement() {
        // Deletes the selected measure 100 ms after confirmation, then returns to browse mode and
        // redraws.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    DataBaseHelper db=new DataBaseHelper(MapAreaCalculatorActivity.this);
                    // Deletion is keyed by selectMeasureid, so it acts on whichever measure is
                    // selected when the callback runs.
                    db.deleteMeasureData(selectMeasureid);
                    resetVartoManage();
                    db.close();resetLayoutForMap();
                    displayMap();

                }catch (Exception e){

                    resetVartoManage();
                }
            }
        }, 100);


    }


    /**
     * loaction service
     */


    public void getLoactionService(){
        // No internet connection only shows a warning; the lookup still continues.
        if(!Utils.isInternetConnected(getApplicationContext())){
            MDToast.makeText(getApplicationContext(),"Please connect to Internet for location accuracy...", MDToast.LENGTH_SHORT,0).show();
        }

        if(isGooglePlayServicesAvailable()) {
            // From Android M on, permission is requested only when neither fine nor coarse
            // location is granted, and only fine location is asked for; the request is
            // asynchronous, so the code below runs without waiting for the answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {

                    // When Android suggests a rationale, a dialog explains the request first and
                    // its OK button makes the request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                        // Show an alert dialog here with a confirmation.

                        new AlertDialog.Builder(this).setTitle("Location Permission")

                                .setMessage("Would you allow to access your loaction ?")

                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(MapAreaCalculatorActivity.this,
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                REQUEST_FINE_LOCATION);
                                    }
                                })

                                .create().show();
                    } else {
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
                    }
                }
            }

            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Location location = null;


            try {
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // With both GPS and network providers off, the user is offered the location
                // settings.
                if (!isGPSEnabled && !isNetworkEnabled) {
                    // no network provider is enabled
                    buildAlertMessageNoGps();
                } else {
                    // First get location from Network Provider
                    if (isNetworkEnabled) {
                        // This activity is the one listener, so a repeated request replaces
                        // the earlier one, and onDestroy removes it.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                0,
                                0, this);
                        Log.d("Network", "Network Enabled");
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                    // if GPS Enabled get lat/long using GPS Services
                    if (isGPSEnabled) {
                        // GPS updates are requested only when the network provider gave no
                        // last-known location, so a network fix is preferred.
                        if (location == null) {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                    0,
                                    0, this);
                            Log.d("GPS", "GPS Enabled");
                            if (locationManager != null) {
                                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            }
                        }
                    }
                    // Setting the flag before the call makes onLocationChanged move the camera
                    // once for this request.
                    if (location != null) {
                        istapLocation=true;
                        onLocationChanged(location);

                    }
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }
    @Override
    public void onProviderEnabled(String provider) {

    }
    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix after a request moves the camera; the flag is cleared, so later
        // updates from the same listener are ignored. The zoom is the map maximum minus 4, so a
        // maximum of 21 gives 17.
        if(istapLocation){
            istapLocation=false;
            mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(),location.getLongitude())));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(mMap.getMaxZoomLevel() -4.0f));
        }

    }


    /**
     * Each failed check also shows the Play services error dialog, where the error has one,
     * including the checks made from getLoactionService.
     */
    private  boolean isGooglePlayServicesAvailable(){
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(status != ConnectionResult.SUCCESS){
            // The error dialog is shown only when Play services supplies one for this status.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 0);
            if(dialog != null){
                dialog.show();
            }
            return false;
        }else{
            return true;
        }
    }

    void openAreaUnitDialog(){

        AlertDialog.Builder ab=new AlertDialog.Builder(this, R.style.AppDialogTheme);
        // The dialog opens on areaposition; a choice stores one of the unit strings that
        // displayArea, displayAreaSelected and setDisplayText compare against.
        ab.setSingleChoiceItems(items_area, areaposition, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // Positions 0 to 6 follow the order of items_area: hectare, acre, square meter,
                // square km, square feet, square yard, square mile.
                switch (item) {
                    case 0:
                        StorePreferenceValue.setUnitTypeArea(StorePreferenceValue.UNITAREA, "hectare", MapAreaCalculatorActivity.this);
                        break;
                    case 1:
                        StorePreferenceValue.setUnitTypeArea(StorePreferenceValue.UNITAREA, "acre", MapAreaCalculatorActivity.this);
                        break;
                    case 2:
                        StorePreferenceValue.setUnitTypeArea(StorePreferenceValue.UNITAREA, "square meter", MapAreaCalculatorActivity.this);
                        break;
                    case 3:
                        StorePreferenceValue.setUnitTypeArea(StorePreferenceValue.UNITAREA, "square km", MapAreaCalculatorActivity.this);
                        break;
                    case 4:
                        StorePreferenceValue.setUnitTypeArea(StorePreferenceValue.UNITAREA, "square feet", MapAreaCalculatorActivity.this);
                        break;
                    case 5:
                        StorePreferenceValue.setUnitTypeArea(StorePreferenceValue.UNITAREA, "square yard", MapAreaCalculatorActivity.this);
                        break;
                    case 6:
                        StorePreferenceValue.setUnitTypeArea(StorePreferenceValue.UNITAREA, "square mile", MapAreaCalculatorActivity.this);
                        break;

                }
                // The panel is redrawn in the new unit, and the dialog is closed through the
                // field, since the click parameter of the same name hides it.
                displayArea();
                MapAreaCalculatorActivity.this.dialog.dismiss();
            }

        });
        ab.setNegativeButton("Cancel",null);
        ab.setTitle("Choose units");

        dialog=ab.show();
    }
    void openDistanceUnitDialog(){

        AlertDialog.Builder ab=new AlertDialog.Builder(this, R.style.AppDialogTheme);
        // Same pattern for lengths: positions 0 to 4 follow items_distance and store meter, km,
        // feet, yard or mile.
        ab.setSingleChoiceItems(items_distance, distanceposition, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {
                    case 0:
                        StorePreferenceValue.setUnitTypeDistance(StorePreferenceValue.UNITDISTANCE,"meter",MapAreaCalculatorActivity.this);
                        break;
                    case 1:
                        StorePreferenceValue.setUnitTypeDistance(StorePreferenceValue.UNITDISTANCE,"km",MapAreaCalculatorActivity.this);
                        break;
                    case 2:
                        StorePreferenceValue.setUnitTypeDistance(StorePreferenceValue.UNITDISTANCE,"feet",MapAreaCalculatorActivity.this);
                        break;
                    case 3:
                        StorePreferenceValue.setUnitTypeDistance(StorePreferenceValue.UNITDISTANCE,"yard",MapAreaCalculatorActivity.this);
                        break;
                    case 4:
                        StorePreferenceValue.setUnitTypeDistance(StorePreferenceValue.UNITDISTANCE,"mile",MapAreaCalculatorActivity.this);
                        break;

                }
                displayArea();
                MapAreaCalculatorActivity.this.dialog.dismiss();
            }

        });
        ab.setNegativeButton("Cancel",null);
        ab.setTitle("Choose units");

        dialog=ab.show();
    }

    public void setDisplayText() {
        // Maps the stored units back to their positions in items_area and items_distance, so the
        // unit dialogs open on the current choice; an unmatched string keeps the position set
        // before, which starts at 0.
        if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square meter")){
            areaposition=2;
        }else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square km")){
            areaposition=3;
        }
        else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square feet")){
            areaposition=4;
        }
        else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square yard")){
            areaposition=5;
        }
        else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("square mile")){
            areaposition=6;
        }
        else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("hectare")){
            areaposition=0;
        }
        else if(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this).equals("acre")){
            areaposition=1;
        }

        //distance display
        if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("meter")){
            distanceposition=0;
        }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("km")){
            distanceposition=1;
        }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("feet")){
            distanceposition=2;
        }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("yard")){
            distanceposition=3;
        }else if(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this).equals("mile")){
            distanceposition=4;
        }
    }



    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }
    private void buildAlertMessageNoGps() {
        // The dialog cannot be dismissed by touching outside it; Yes opens the system location
        // settings and No cancels it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialogTheme);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));


                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result from any request, including the place search, clears the selection
        // and returns to browse mode on the plain map.
        if(resultCode==RESULT_CANCELED){
            selectMeasureid=-1;
            Utils.selectedData=null;
            displayMap();
            resetLayoutForMap();
            resetVartoManage();

        }else if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A chosen place centres the camera and zooms to the map maximum minus 4.
                Place place = PlaceAutocomplete.getPlace(this, data);


                mMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(mMap.getMaxZoomLevel() -4.0f));


            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i("Status :", status.getStatusMessage());

            }
        }else if (requestCode == REQUEST_FINE_LOCATION ) {
            // This result carries a measure name and, for a rename, a measure id; the plain map
            // layout is restored at once and the write runs 100 ms later.
            if(resultCode == RESULT_OK){
                resetLayoutForMap();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A "measureid" extra other than -1 renames that record; otherwise the
                        // live drawing is inserted as a new record, in the same steps as
                        // saveDialog.
                        if(data.getIntExtra("measureid",-1)!=-1){
                            try {
                                DataBaseHelper db=new DataBaseHelper(MapAreaCalculatorActivity.this);

                                db.updateMeasureName(data.getStringExtra("measurename")+"",data.getIntExtra("measureid",-1));
                                selectMeasureid=-1;
                                Utils.selectedData=null;
                                displayMap();resetLayoutForMap();
                                resetVartoManage();
                                db.close();
                            }catch (Exception e){
                                resetVartoManage();
                            }
                        }else {
                            try {

                                DataBaseHelper db=new DataBaseHelper(MapAreaCalculatorActivity.this);
                                //MeasureData
                                MeasureData data1=new MeasureData();
                                data1.setMeasurename(data.getStringExtra("measurename")+"");
                                data1.setMaptype(mMap.getMapType());
                                data1.setMeasuretype(currenttask);
                                if(currenttask==1){
                                    data1.setUnits(""+mArea.computeArea());
                                    data1.setUnittype(StorePreferenceValue.getUnitTypeArea(StorePreferenceValue.UNITAREA,MapAreaCalculatorActivity.this));
                                    data1.setPerimeter(""+mArea.computePerimeter());

                                }else if(currenttask==2){
                                    data1.setUnits(""+mDistance.computeArea());
                                    data1.setUnittype(StorePreferenceValue.getUnittypeDistance(StorePreferenceValue.UNITDISTANCE,MapAreaCalculatorActivity.this));
                                    data1.setPerimeter(""+mDistance.computePerimeter());

                                }
                                data1.setZoomlevel(""+mMap.getCameraPosition().zoom);
                                db.addMeasureData(data1);

                                // As in saveDialog, the points are attached to the id read right
                                // after the measure row is inserted.
                                int measureid=db.getLastMeasureid();

                                if(currenttask==1){
                                    db.addPolygonData(mArea.getDragMaker(),measureid);
                                }else if(currenttask==2){
                                    db.addPolygonData(mDistance.getDragMaker(),measureid);
                                }

                                resetVartoManage();
                                db.close();
                                displayMap();

                            }catch (Exception e){

                                resetVartoManage();
                            }
                        }
                    }
                }, 100);
            }
        }else if(requestCode==98){
            if(resultCode==RESULT_OK){
                HighlightMap(data);
            }
        }
    }
    private void HighlightMap(Intent data){
        // Same search as the id-based HighlightMap, with the id read from the "measureid" extra,
        // which defaults to -1.
        resetLayoutForMapSavedMeasure();
        int commonlistsize= Utils.commonList.size();
        for(int i=0;i<commonlistsize;i++){
            if(Utils.commonList.get(i).measureid==data.getIntExtra("measureid",-1)){
                selectMeasureid=Utils.commonList.get(i).measureid;
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Utils.commonList.get(i).points.get(0).latitude, Utils.commonList.get(i).points.get(0).longitude), Float.parseFloat(""+Utils.commonList.get(i).zoomlevel)));
                Utils.selectedData=Utils.commonList.get(i);
                displayAreaSelected(Double.parseDouble(Utils.selectedData.units),Double.parseDouble(Utils.selectedData.perimeter));
                break;
            }
        }
    }
    /**
     * SEARCH AUTOCOMPLETE
     */
    public void searchAutoComplete(){
        // Opens the full-screen place search and slides it in; Play services errors are only
        // logged.
        try {
            Intent intent =new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (GooglePlayServicesRepairableException e) {
            Log.e("Error in Search :",""+e);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("Error in Search :",""+e);
            // Indicates that Google Play Services is either not installed or not up to date.
        }
    }

    /**
     * inflate the map menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main map menu into the options menu as well as the toolbar menu set up in
        // ToolbarMenu.
        getMenuInflater().inflate(R.menu.map_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Home here follows the same rules as the toolbar handler and BackScreen: leave from the
        // plain map, otherwise return to it.
        if (id == android.R.id.home) {
            if(backpage==99){
                if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
                    ShowInterstitialAd();
                }
                else{
                    FinishScreen();
                }
            }else{
                isedit=false;selectMeasureid=-1;
                Utils.selectedData=null;
                displayMap();
                resetLayoutForMap();
                resetVartoManage();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consent and ad loading are checked again on every resume.
        AdMobConsent();
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        // The list cursor and its helper are closed when the activity ends, after location updates
        // to this listener are removed.
        if(adapter!=null){
            adapter.closeCursor();
        }
        if(dataBaseHelper!=null){
            dataBaseHelper.close();
        }
        super.onDestroy();
    }

    //Admob Banner and Interstitials ads
    private void AdMobConsent() {
        // With ads removed or no connection the ad area is hidden; users flagged as EEA get ads
        // only after consent is recorded, otherwise the consent flow runs.
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false)) {
            if(JVRClass.isOnline(this)){
                if(FastSave.getInstance().getBoolean("EEA_USER",false)){
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)){
                        LoadAd();
                    }
                    else{
                        JVRClass.DoConsentProcess(this,map_area_activity);
                    }
                }
                else{
                    LoadAd();
                }
            }
            else{
                rel_ad_layout=findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        }else{
            rel_ad_layout=findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }
    private void LoadAd() {
        try {

            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalized ads and is added to both
            // requests only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            ad_mob_banner_view = findViewById(R.id.banner_ad);
            ad_mob_banner_view.loadAd(banner_adRequest);

            //Ad mob Interstital object
            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(JVRHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            ad_mob_interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // Closing the interstitial finishes the activity, which completes the exit
                    // that ShowInterstitialAd started.
                    super.onAdClosed();
                    FinishScreen();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back button handling.
     */
    @Override
    public void onBackPressed() {
        // Back follows the same path as the home button, after first closing the floating menu.
        BackScreen();
    }
    private void BackScreen() {
        // An expanded floating menu takes the first back press, closing it without other changes.
        if (floatingActionsMenu.isExpanded()){
            floatingActionsMenu.collapse();
        }
        else {
            if(backpage==99){
                if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
                    ShowInterstitialAd();
                }
                else{
                    FinishScreen();
                }
            }else{
                isedit=false;selectMeasureid=-1;
                Utils.selectedData=null;
                displayMap();
                resetLayoutForMap();
                resetVartoManage();
            }
        }
    }
    private void ShowInterstitialAd(){
        // Shows the interstitial only when it exists and is loaded; in every other case the
        // activity finishes at once.
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                FinishScreen();
            }
        } else {
            FinishScreen();
        }
    }
    private void FinishScreen(){
        // Finishes and plays the close transition.
        finish();
        overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
    }




    /**
     * Sends confirmed single taps to the live drawing, so a tap that turns into a drag or double
     * tap is not taken as a new point.
     */
    class MapGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {

            // In browse mode the tap is ignored here, because selection is handled on ACTION_DOWN
            // in the touch handler.
            if(currenttask==1){
                mArea.downEvent(motionEvent);
            }else if(currenttask==2){
                mDistance.downEvent(motionEvent);
            }
            return true;

        }

    }

}
