/*
 * Reads an area name and a camera name from the launching intent and shows them as two lines of
 * text. It then looks up the camera's picture address through LocationInfo and loads it into the
 * WebView. The options menu holds a single bookmark item, which toggles camLink in PreferenceUtils
 * and reports the result in a toast.
 */
package com.talbenix.jerry.trafficcam;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows one camera, named by the extras CamArea and CLcamLink, with its live picture; the menu
 * toggles its bookmark.
 */
public class TrafficCam extends ActionBarActivity {

    /**
     * Menu.FIRST is 1, so this item's id is 1.
     */
    private static final int MENU_BOOKMARK = Menu.FIRST;

    String camArea;
    String camLink;
    TextView tvText;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trafficcam);

        camArea = getIntent().getStringExtra("CamArea");
        camLink = getIntent().getStringExtra("CLcamLink");
        tvText = (TextView) findViewById(R.id.tvText);
        // If an extra is absent, getStringExtra gives null and string concatenation shows it as
        // the text "null".
        tvText.setText(camArea + "\n" + camLink);
        webView = (WebView) findViewById(R.id.webView);
        // Field 2 of the camera's cam_loc entry is its picture's address.
        webView.loadUrl(LocationInfo.get(getBaseContext()).getCameraInfo(camLink));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_BOOKMARK, 0, "Bookmark").setIcon(android.R.drawable.btn_star);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other item id is passed on to the default handling.
        if (item.getItemId() != MENU_BOOKMARK)
            return super.onOptionsItemSelected(item);
        // saveBookmark toggles: 1 if added, 0 if removed.
        int added = PreferenceUtils.getInstance(this).saveBookmark(camLink);
        // Any result other than 1 is reported as a removal.
        Toast.makeText(this, added == 1 ? "Bookmark added" : "Bookmark removed", Toast.LENGTH_SHORT).show();
        return true;
    }
}
