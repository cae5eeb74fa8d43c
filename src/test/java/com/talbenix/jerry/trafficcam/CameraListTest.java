/*
 * Robolectric tests drive CameraList through its real layouts and resources. They cover the
 * welcome text and toolbar, the area groups from cam_list, expanding an area and tapping a camera
 * to start TrafficCam, bookmark groups shown ahead of the areas, and the exit confirmation reached
 * from the menu and from Back. TrafficCamTest reuses the static helpers start, group and answer. A
 * test that saves a bookmark saves it again before it ends, because saveBookmark toggles, and that
 * leaves the stored bookmarks as they were.
 */
package com.talbenix.jerry.trafficcam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CameraListTest {

    static CameraList start() {
        // setup() runs the activity through create, start, resume and visible, so the list,
        // adapter and menu exist before a test touches them.
        return Robolectric.buildActivity(CameraList.class).setup().get();
    }

    static String group(CameraList activity, int groupPosition) {
        return (String) activity.expandableListView.getExpandableListAdapter().getGroup(groupPosition);
    }

    static AlertDialog answer(int button) {
        // ShadowAlertDialog keeps the last dialog created, so this answers whichever dialog the
        // caller opened last.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs what the click queued on the main looper, so the dismissal and the button's
        // listener have taken effect before the caller asserts.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void startsWithWelcomeToolbarAndAreas() {
        CameraList activity = start();
        assertEquals("Welcome to JB SG Checkpoint!", ((TextView) activity.findViewById(R.id.tvText)).getText().toString());
        assertEquals("JB SG Checkpoint", ((Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getTitle());
        String[] areas = activity.getResources().getStringArray(R.array.cam_list);
        // No bookmark is saved in this test, so the groups are exactly the cam_list entries, in
        // the same order.
        assertEquals(areas.length, activity.expandableListView.getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < areas.length; i++)
            assertEquals(areas[i], group(activity, i));
    }

    @Test
    public void areaShowsItsCamerasAndTappedCameraOpensTrafficCam() {
        CameraList activity = start();
        ExpandableListView list = activity.expandableListView;
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // With nothing expanded, flat position 1 is the second area's group row, and clicking it
        // expands that group.
        list.performItemClick(null, 1, 1);
        assertTrue(list.isGroupExpanded(1));
        assertEquals(2, adapter.getChildrenCount(1));
        TextView row = (TextView) adapter.getChildView(1, 1, true, null, list);
        assertEquals("Tuas Checkpoint", row.getText().toString());

        // Rows: the two areas, then the second area's cameras.
        list.performItemClick(null, 3, 1);
        // The intent carries the area under "CamArea" and the camera under "CLcamLink", the extras
        // TrafficCam reads.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrafficCam.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tuas Second Link", intent.getStringExtra("CamArea"));
        assertEquals("Tuas Checkpoint", intent.getStringExtra("CLcamLink"));
    }

    @Test
    public void bookmarkShowsAboveAreasAndOpensItsCamera() {
        PreferenceUtils bookmarks = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // It is saved before the activity starts, so the first build of the groups puts "BM:" plus
        // the camera at group 0 and moves every area down by one.
        bookmarks.saveBookmark("Woodlands Checkpoint towards BKE");
        CameraList activity = start();
        assertEquals("BM:Woodlands Checkpoint towards BKE", group(activity, 0));
        assertEquals("Woodlands Causeway", group(activity, 1));
        // headeritems has no entry for the bookmark name, so the adapter reports no children for
        // it.
        assertEquals(0, activity.expandableListView.getExpandableListAdapter().getChildrenCount(0));

        // Clicking a bookmark group opens its camera directly, and the camera's area is found by
        // lookup.
        activity.expandableListView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Woodlands Causeway", intent.getStringExtra("CamArea"));
        assertEquals("Woodlands Checkpoint towards BKE", intent.getStringExtra("CLcamLink"));
        // A second save removes the bookmark, so only "Old Camera" sits at group 0 for the next
        // check.
        bookmarks.saveBookmark("Woodlands Checkpoint towards BKE");

        // A bookmarked camera that cam_loc no longer holds opens with no area.
        bookmarks.saveBookmark("Old Camera");
        activity = start();
        activity.expandableListView.performItemClick(null, 0, 0);
        // The area comes back as an empty string, not null.
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("CamArea"));
        bookmarks.saveBookmark("Old Camera");
    }

    @Test
    public void exitAsksFirstAndOnlyYesFinishes() {
        CameraList activity = start();
        // Menu item id 1 opens the exit confirmation.
        shadowOf(activity).clickMenuItem(1);
        assertEquals("Are you sure you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // "No" dismisses the dialog and leaves the activity running.
        assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(1);
        // A new dialog is opened for this answer, because the first one was dismissed.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditsShowStudioNameAndAddress() {
        CameraList activity = start();
        shadowOf(activity).clickMenuItem(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Credits", shadowOf(dialog).getTitle());
        // The credits text sits in the textcode TextView of the dialog's own content, and the icon
        // is checked by the resource id it was created from.
        assertEquals("Example Studio LLP \nhttp://www.studio.example", ((TextView) dialog.findViewById(R.id.textcode)).getText().toString());
        ImageView icon = (ImageView) dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backAsksUnderAppNameAndNoRequestsAnInterstitial() {
        CameraList activity = start();
        // A true return means CameraList consumed Back and asked first, rather than finishing.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("JB SG Checkpoint", shadowOf(dialog).getTitle());
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        // The count is taken before answering, so the comparison below sees only the logs that
        // follow the "No" click.
        int adLogs = ShadowLog.getLogsForTag("Ads").size();
        assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());
        // None loads without an ad server, so "No" asks for a new interstitial.
        assertTrue(ShadowLog.getLogsForTag("Ads").size() > adLogs);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // Any other key gets the default handling, and no dialog.
        ShadowAlertDialog.reset();
        // A false return means the key was left to the default handling.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
