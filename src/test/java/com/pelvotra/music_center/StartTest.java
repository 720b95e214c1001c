/*
 * Checks the splash screen: the image it loads, its permission request, its countdown to the
 * device screen, and how back and a refusal close it. launch() builds the splash, waits real time
 * for its network work and moves the clock 2000 ms; answer() then hands the permission result to
 * the RxPermissions fragment and settles again. Tests that expect a grant also grant the
 * permissions to the app before answering.
 */
package com.pelvotra.music_center;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotra.music_center.ui.DeviceActivity;
import com.pelvotra.music_center.ui.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the splash. */
public class StartTest extends AppTestBase {
    /**
     * The two permissions the splash asks for, in the order the result arrays follow.
     */
    private static final String[] ASKED = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};

    private StartActivity launch() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.settle(1000);
        Host.advance(2000);
        return activity;
    }

    /**
     * Gives both permissions the same result, then waits real time for the work that result sets
     * off.
     */
    private static void answer(StartActivity activity, int result) {
        activity.getFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(42, ASKED, new int[]{result, result});
        Host.settle(1000);
    }

    @Test
    public void grantedShowsTheServersImageThenCountsDownToTheDeviceScreen() {
        // A speaker name is stored in preferences first, as an earlier session would have left it.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("name", "JL-Speaker").commit();
        StartActivity activity = launch();
        // The server's image address is stored under startImg before the permissions are answered.
        assertEquals("http://server.example:8080/images/splash.png",
                app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("startImg", ""));
        shadowOf(app).grantPermissions(ASKED);
        answer(activity, PackageManager.PERMISSION_GRANTED);

        ImageView image = activity.findViewById(R.id.iv_start);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        // The image takes 0.83 of the screen height, cut to an int: a 1920-pixel screen gives
        // 1593.
        assertEquals((int) (screen * 0.83), image.getLayoutParams().height);
        // The close label counts down in seconds, a single digit from 0 to 3 before the s.
        assertTrue(((TextView) activity.findViewById(R.id.tv_close)).getText().toString().matches("跳过[0-3]s"));

        // 3100 ms of fake clock ends the countdown, which starts the device screen and finishes
        // the splash.
        Host.advance(3100);
        assertEquals(DeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionToastsAndCloses() {
        StartActivity activity = launch();
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.msg_failed_to_request_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // the only screen started is the system's permission request
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClosesTheSplashBeforeThePermissionsOrDuringTheCountdown() {
        ActivityController<StartActivity> early = Robolectric.buildActivity(StartActivity.class).setup();
        // Back is pressed after 1000 ms, before the permissions are answered, and the screen is
        // torn down; 3000 ms more must start nothing.
        Host.advance(1000);
        early.get().onBackPressed();
        early.pause().stop().destroy();
        Host.advance(3000);
        assertEquals(null, shadowOf(early.get()).getNextStartedActivity());

        ActivityController<StartActivity> late = Robolectric.buildActivity(StartActivity.class).setup();
        Host.settle(1000);
        Host.advance(2000);
        shadowOf(app).grantPermissions(ASKED);
        answer(late.get(), PackageManager.PERMISSION_GRANTED);
        // The queue is cleared of the permission request, so the last check sees only what starts
        // after back is pressed during the countdown.
        shadowOf(late.get()).clearNextStartedActivities();
        late.get().onBackPressed();
        late.pause().stop().destroy();
        Host.advance(3100);
        assertEquals(null, shadowOf(late.get()).getNextStartedActivity());
    }
}
