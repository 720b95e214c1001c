// Stand-in for RxVolley (not served): the callback of one request, called on the main thread.
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {
    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
