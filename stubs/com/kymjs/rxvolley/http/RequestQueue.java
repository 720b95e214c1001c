// Stand-in for RxVolley (not served): runs requests on worker threads through the HTTP stack and
// hands each answer to its callback on the main thread.
package com.kymjs.rxvolley.http;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.okhttp.OkHttpStack;
import com.kymjs.rxvolley.client.HttpCallback;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final OkHttpStack mStack;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private RequestQueue(OkHttpStack stack) {
        mStack = stack;
    }

    /** cacheDir holds the HTTP cache of the requests that may be cached. */
    public static RequestQueue newRequestQueue(File cacheDir, OkHttpStack stack) {
        stack.setCacheDir(new File(cacheDir, "rxvolley"));
        return new RequestQueue(stack);
    }

    public void add(final int method, final String url, final Map<String, String> params, final int timeoutMs,
                    final boolean shouldCache, final HttpCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                try {
                    body = mStack.performRequest(method, url, params, timeoutMs, shouldCache);
                } catch (Exception e) {
                    error = e;
                }
                final String result = body;
                final Exception failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            // errorNo is always -1 in this stub, whereas RxVolley passes the HTTP
                            // status code of a failed answer when there is one.
                            callback.onFailure(-1, String.valueOf(failure.getMessage()));
                        }
                    }
                });
            }
        });
    }
}
