/*
 * Opens TrafficCam the way a user does: it starts a CameraList, expands an area, taps a camera and
 * hands the started intent to a new TrafficCam. The tests check the two-line heading and the
 * address loaded into the WebView. They also check that the bookmark item toggles a "BM:" entry,
 * which CameraList shows as its first group after it pauses and resumes. Because the list and the
 * camera share the PreferenceUtils singleton, a change from one is seen by the other within a
 * test.
 */
package com.talbenix.jerry.trafficcam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TrafficCamTest {

    // PreferenceUtils keeps the preferences of the first context it is given: each test opens its own.
    @Before
    public void forgetPreferences() throws Exception {
        Field instance = PreferenceUtils.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the static field makes the next getInstance build a fresh instance.
        instance.set(null, null);
    }

    // Taps the second area's first camera on CameraList and opens what that starts.
    static TrafficCam open(CameraList list) {
        // Flat position 1 expands the second area, and its first camera then becomes flat position
        // 2.
        list.expandableListView.performItemClick(null, 1, 1);
        list.expandableListView.performItemClick(null, 2, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(TrafficCam.class, intent).setup().get();
    }

    @Test
    public void showsAreaNameAndLivePicture() {
        TrafficCam cam = open(CameraListTest.start());
        // The heading is the area, a newline, then the camera name the list passed.
        assertEquals("Tuas Second Link\nSecond Link at Tuas", ((TextView) cam.findViewById(R.id.tvText)).getText().toString());
        // The shadow WebView records the loaded address without fetching it, so this checks only
        // the lookup result.
        assertEquals("https://onemotoring.lta.gov.sg/content/onemotoring/home/driving/traffic_information/traffic-cameras/tuas.html",
                shadowOf((WebView) cam.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bookmarkIsAddedShownOnListAndRemoved() {
        ActivityController<CameraList> list = Robolectric.buildActivity(CameraList.class).setup();
        TrafficCam cam = open(list.get());
        // Item id 1 is MENU_BOOKMARK.
        shadowOf(cam).clickMenuItem(1);
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        // The stored entry carries the "BM:" prefix in front of the camera name.
        assertTrue(new PreferenceUtils(cam).getBookmark().contains("BM:Second Link at Tuas"));
        // Pausing and resuming makes CameraList rebuild its groups, which is how the new bookmark
        // reaches group 0.
        list.pause().resume();
        assertEquals("BM:Second Link at Tuas", CameraListTest.group(list.get(), 0));

        shadowOf(cam).clickMenuItem(1);
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        // With the bookmark removed, group 0 is the first area again.
        assertEquals("Woodlands Causeway", CameraListTest.group(list.get(), 0));
    }
}
