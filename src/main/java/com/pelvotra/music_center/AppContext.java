/*
 * Application subclass whose onCreate runs once per process before any activity. It stores itself
 * in a static field for getInstance, creates the JL Bluetooth RCSP singleton with log status 2,
 * installs an OkHttp-backed RxVolley request queue cached in the app cache directory, and starts
 * Bugly with automatic upgrade checks turned off.
 */
package com.pelvotra.music_center;

import android.support.multidex.MultiDexApplication;

import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.kymjs.okhttp.OkHttpStack;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.http.RequestQueue;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.io.File;

public class AppContext extends MultiDexApplication {
    private static  AppContext instance;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK setup below, so getInstance returns null only before onCreate has
        // run.
        instance = this;
        //获得JL设备
        JL_BluetoothRcsp.instantiate(getApplicationContext()).setLogStatus(2);

        //volley初始化
        File cacheDir = getCacheDir();
        RxVolley.setRequestQueue(RequestQueue.newRequestQueue(cacheDir,
                new OkHttpStack(new OkHttpClient())));
        // The Beta flags are set before Bugly.init so they are already in place when it
        // initialises.
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = false;
        //bugly
        Bugly.init(getApplicationContext(), "BUGLY_APP_ID", false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public static AppContext getInstance(){
        return instance;
    }




}
