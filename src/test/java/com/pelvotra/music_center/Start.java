/*
 * Runs the app from its launcher activity against the stub API server and writes a PNG of the
 * splash and of the screen it leads to. Both activities are taken from the manifest and from the
 * intent the splash starts, not from fixed classes. Real-time settles let network and image
 * threads finish, clock advances drive the splash's timers, and the permission result is handed to
 * the RxPermissions fragment as the system dialog would hand it. NATIVE graphics mode makes the
 * views draw real pixels into the screenshots.
 */
package com.pelvotra.music_center;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn test -Dtest=Start): runs the app in its host as Android would, from its
 * launcher activity, and writes a PNG of each screen it shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The stub server must be running before the splash makes its request.
        ApiServer.start();
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // An earlier session left the speaker's name behind; the splash image is asked for it.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("name", "JL-Speaker").commit();
        // Uses the intent Android would use to launch the package, so the first screen is
        // whichever one the manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Real time for the splash's network and image work, then 2000 ms of fake clock for its
        // timers.
        Host.settle(1500);
        Host.advance(2000);
        // The user allows both permissions in the system's dialog.
        ShadowActivity shadow = shadowOf(splash);
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The permissions are granted to the app before the result is delivered, so any check made
        // after the result also sees them granted.
        shadowOf(app).grantPermissions(asked);
        splash.getFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Host.settle(2000);
        System.out.println("splash: " + Host.texts(splash.getWindow().getDecorView()) + " -> " + Host.screenshot(splash, "1-splash"));
        // After 3100 ms on the fake clock the splash has started its next screen, which is then
        // built from that intent.
        Host.advance(3100);
        Intent next = shadow.getNextStartedActivity();
        Activity device = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        Host.settle(500);
        System.out.println("device: " + Host.texts(device.getWindow().getDecorView()) + " -> " + Host.screenshot(device, "2-device"));
    }
}
