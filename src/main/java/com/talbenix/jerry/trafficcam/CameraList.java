/*
 * Shows an expandable list where each group is a camera location and its children are camera
 * names, with bookmarked cameras added as extra groups at the top. Every onResume rebuilds this
 * data from LocationInfo and PreferenceUtils and installs a fresh adapter, so bookmark changes
 * appear when the activity returns. Tapping a camera, or expanding a bookmark group, starts
 * TrafficCam with the area and camera name as extras. onCreate loads a banner ad and an
 * interstitial. The interstitial is shown when the user declines to exit with the back key, and a
 * new one is loaded after it closes.
 */
package com.talbenix.jerry.trafficcam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CameraList extends ActionBarActivity {

    private static final int MENU_EXIT = Menu.FIRST;
    /**
     * Menu.FIRST is 1, so this is 2 and stays distinct from MENU_EXIT (1). It identifies the
     * Credits item.
     */
    private static final int MENU_CREDITS = Menu.FIRST+1;

    TextView tvText;
    DisplayMetrics metrics;
    int width;
    ExpandableListView expandableListView;
    /**
     * Group keys shown by the list: the listing headers with each bookmark string inserted at
     * index 0, so bookmarks come first.
     */
    List<String> newlocList;
    ArrayList<String> locList;
    MyExpandableAdapter expandableadapter;
    /**
     * Maps each listing header to its camera names; prepareData puts only listing headers here,
     * not bookmark strings.
     */
    HashMap<String,List<String>> headeritems;

    ListView lvCamList;
    AdView adView;
    InterstitialAd mInterstitialAd;
    private GoogleApiClient client;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camlist);

        // Initializes the Mobile Ads SDK with the app ID before the banner and interstitial
        // requests below.
        MobileAds.initialize(getApplicationContext(),"ADMOB_APP_ID_PLACEHOLDER");

        locList = new ArrayList<>();
        tvText = (TextView) findViewById(R.id.tvText);
        tvText.setText("Welcome to JB SG Checkpoint!");
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        toolbar.setLogo(R.drawable.ic_launcher);
        toolbar.setTitle("JB SG Checkpoint");
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested once per activity creation, not on each resume.
        adView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_UNIT_ID_PLACEHOLDER");
        // Starts loading the first interstitial now so it may be ready by the time onKeyDown
        // offers it.
        requestNewInterstitial();

        // A shown interstitial can't be shown again, so closing one triggers a request for the
        // next.
        final AdListener adLis = new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        };

        mInterstitialAd.setAdListener(adLis);


        client = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API).build();
    }

    @Override
    public void onResume (){

        super.onResume();
        Log.d("onresume","onresume");

        // Screen width in pixels, used to place the group indicator measured from the right edge.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        expandableListView = (ExpandableListView)findViewById(R.id.expandlist);
        // Places the expand indicator between 50 and 10 dp in from the right edge. The relative
        // variant exists from API 18 (JELLY_BEAN_MR2), and older versions take absolute bounds. At
        // width 1080 and density 3 this is 930 to 1050 px.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2)
            expandableListView.setIndicatorBounds(width-getPixelsFromDips(50), width-getPixelsFromDips(10));
        else
            expandableListView.setIndicatorBoundsRelative(width-getPixelsFromDips(50), width-getPixelsFromDips(10));

        // The data must be rebuilt before the adapter is created, because the adapter is given
        // newlocList and headeritems as they stand.
        prepareData();
        expandableadapter = new MyExpandableAdapter(CameraList.this,newlocList,headeritems);
        expandableListView.setAdapter(expandableadapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group key names the area and the child at childPosition in that group's
                // camera list names the camera; TrafficCam receives them as CamArea and CLcamLink.
                Intent i = new Intent(getBaseContext(), TrafficCam.class);
                i.putExtra("CamArea", newlocList.get(groupPosition));
                i.putExtra("CLcamLink", headeritems.get(newlocList.get(groupPosition)).get(childPosition));
                startActivity(i);

                // Returning false reports the click as not handled by this listener.
                return false;
            }
        });

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Bookmark groups ("BM:<camera>") open the camera directly
                String[] splitAttempt = newlocList.get(groupPosition).split(":");
                // For "BM:Cam1" the split gives ["BM", "Cam1"]. Since the bookmark stores only the
                // camera name, the area is looked up from it. Any other group just expands.
                if(splitAttempt[0].equalsIgnoreCase("BM")) {
                    Intent i = new Intent(getBaseContext(), TrafficCam.class);
                    i.putExtra("CamArea", LocationInfo.get(getBaseContext()).getCameraLoc(splitAttempt[1]));
                    i.putExtra("CLcamLink", splitAttempt[1]);
                    startActivity(i);
                }
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
            }
        });
    }

    public void prepareData(){
        // getListingHeader returns a new ArrayList on each call, so newlocList can take the
        // bookmark inserts below without touching the headers list read next.
        newlocList = LocationInfo.get(getBaseContext()).getListingHeader();
        headeritems = new HashMap<String, List<String>>();
        List<String> headers = LocationInfo.get(getBaseContext()).getListingHeader();

        for(int i=0;i<headers.size();i++) {
            String location = headers.get(i);
            // Collects this location's camera names from the cam_loc entries.
            List<String> cameras = LocationInfo.get(getBaseContext()).getListingCamera(location);
            headeritems.put(location,cameras);
        }

        Set<String> bookmarks = PreferenceUtils.getInstance(this).getBookmark();
        if(bookmarks!=null){
            for(String bookmark: bookmarks){
                // Each insert at index 0 pushes earlier ones down, so the bookmarks end up in
                // reverse of the set's iteration order, all ahead of the headers.
                newlocList.add(0,bookmark);
            }
        }
    }

    /**
     * Converts dp to pixels. Adding 0.5 before truncating rounds to the nearest pixel, so 50 dp at
     * density 1.5 gives 75.5, which truncates to 75.
     */
    public int getPixelsFromDips(float dips)
    {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }
    /**
     * Adds Exit (id 1) and Credits (id 2) with icons; returning true lets the menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuItem itemAdd = menu.add(0, MENU_EXIT, 0, "Exit");
        MenuItem itemAdd2 = menu.add(0, MENU_CREDITS, 0, "Credits");

        // Assign icons
        itemAdd.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        itemAdd2.setIcon(android.R.drawable.ic_menu_view);

        return true;
    }

    // Handles item selections
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids other than MENU_EXIT and MENU_CREDITS return false, leaving them to the framework.
        boolean result = true;
        switch (item.getItemId()) {
            case MENU_EXIT: {
                alertBox();
                break;
            }
            case MENU_CREDITS: {
                creditBox();
                break;
            }
            default: {
                result = false;
                break;
            }
        }
        return result;
    }


    /**
     * Shows a dialog whose body is the custom_dialog layout, with its textcode view set to the
     * credit text.
     */
    public void creditBox(){
        View creditDetailsView = LayoutInflater.from(CameraList.this).inflate(R.layout.custom_dialog, null);

        AlertDialog.Builder creditDialog = new AlertDialog.Builder(CameraList.this);
        creditDialog.setTitle("Credits");
        creditDialog.setIcon(R.drawable.icon);
        creditDialog.setView(creditDetailsView);

        TextView text = (TextView)creditDetailsView.findViewById(R.id.textcode);

        String data = "Example Studio LLP \nhttp://www.studio.example";
        text.setText(data);
        creditDialog.create();
        creditDialog.show();
    }

    /**
     * The confirmation can't be dismissed by back or an outside touch, so only Yes (finish) or No
     * closes it.
     */
    public void alertBox(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CameraList.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Intercepts the back key to ask before exiting. Returning true stops the default back action,
     * which would finish the activity. Other keys go to the superclass.
     */
    public boolean onKeyDown (int keyCode, KeyEvent event){
        boolean result = true;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle(R.string.app_name);
            alert.setMessage("Are you sure you want to exit?");

            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });

            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining to exit is when the interstitial appears if it has loaded;
                    // otherwise another load is requested so a later No can show one.
                    if (mInterstitialAd.isLoaded()) {

                        mInterstitialAd.show();
                    } else {
                        requestNewInterstitial();
                    }
                    dialog.cancel();

                }
            });

            alert.show();

        }

        else{
            result = super.onKeyDown(keyCode, event);

        }

        return result;
    }

}
