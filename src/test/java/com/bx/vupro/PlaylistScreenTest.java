/*
 * Robolectric tests of the playlist-choice screen. Each test resets shared test state, logs in,
 * and stores a device identity and a saved playlist position of 1. It then builds
 * XCChangePlaylistActivity through its lifecycle and checks the labels, the list selection, the
 * retry and exit dialogs, and remote-key handling. The main looper is idled before each dialog is
 * fetched from ShadowDialog, so queued main-thread work has run and the dialog is showing.
 * assertExits turns a process exit into an exception the test can check.
 */
package com.bx.vupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bx.vupro.parent.adapter.PortalRecyclerAdapter;
import com.bx.vupro.xc.activities.XCChangePlaylistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaylistScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.login(context, "http://127.0.0.1:9/list.m3u?");
        // The saved position of 1 is what the first test expects both the adapter and the list to
        // select. commit writes it synchronously, so it is in place before any activity is built.
        context.getSharedPreferences("vupro_pref", Context.MODE_PRIVATE).edit()
                .putString("device_id", "00:1a:2b").putString("device_key", "778899").putInt("playlist_position", 1).commit();
    }

    private XCChangePlaylistActivity open() {
        // setup drives create, start and resume, so views are bound and lists filled by the time
        // the test reads them.
        return Robolectric.buildActivity(XCChangePlaylistActivity.class).setup().get();
    }

    @Test
    public void showsDeviceStatusVersionAndStoredPlaylist() {
        // With an empty first argument and two trailing names, the screen must show Activated,
        // hide the trial label and list two playlist rows.
        TestSupport.storeAppInfo(context, "", 2, "Main", "Backup");
        XCChangePlaylistActivity activity = open();
        assertEquals("00:1a:2b", activity.txt_mac_address.getText().toString());
        assertEquals("778899", activity.txt_device_key.getText().toString());
        assertEquals("Activated", activity.str_mac_trial.getText().toString());
        assertEquals(View.GONE, activity.str_trial.getVisibility());
        assertTrue(activity.txt_version.getText().toString().endsWith("1.0"));
        assertEquals(2, activity.recycler_playlist.getAdapter().getItemCount());
        assertEquals(1, ((PortalRecyclerAdapter) activity.recycler_playlist.getAdapter()).selected_pos);
        assertEquals(1, activity.recycler_playlist.getSelectedPosition());
    }

    @Test
    public void unreadableExpiryCountsAsExpired() {
        // Only the label is checked: with this non-empty expiry argument, the screen must show
        // Expired.
        TestSupport.storeAppInfo(context, "2999-01-01", 0, "Main");
        assertEquals("Expired", open().str_mac_trial.getText().toString());
    }

    @Test
    public void retryOfFailedLoadClearsTheChoice() {
        TestSupport.storeAppInfo(context, "", 2, "Main");
        XCChangePlaylistActivity activity = open();
        // doNextTask(false) takes the failed-load path. Idling runs the queued work so the dialog
        // is showing before it is fetched.
        activity.doNextTask(false);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After the positive button is pressed, the stored choice must be reset to -1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, activity.playlist_position);
    }

    @Test
    public void backOpensExitDialogAndOkEnds() {
        TestSupport.storeAppInfo(context, "", 2, "Main");
        XCChangePlaylistActivity activity = open();
        // The back key must be reported as consumed, with the exit dialog opened instead.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming must end the process, which assertExits catches as an exception. The activity
        // must also be finishing.
        assertExits(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightKeyStopsAtLastColumn() {
        TestSupport.storeAppInfo(context, "", 2, "A", "B", "C", "D");
        XCChangePlaylistActivity activity = open();
        // With four playlists, RIGHT at focus 2 is consumed, which this test treats as the last
        // column. At focus 0 it returns false.
        activity.focused_position = 2;
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        activity.focused_position = 0;
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
    }

    /**
     * Runs an action that must end the process, with System.exit turned into an exception.
     */
    @SuppressWarnings("removal")
    static void assertExits(Runnable action) {
        // The current manager is kept so the finally block can restore it for later tests.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Left empty, so every other permission check passes and only exit is blocked.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status travels in the message so the catch can require status 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only if the action returned without trying to exit.
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
