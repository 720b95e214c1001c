// Stand-in for RxVolley (not served): the request builder the app uses, over the queue that
// AppContext sets.
package com.kymjs.rxvolley;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.http.RequestQueue;

import java.util.Collections;

public class RxVolley {
    /**
     * Only GET and POST are defined in this stub; RxVolley's Method also has PUT, DELETE, HEAD,
     * OPTIONS, TRACE and PATCH.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private static RequestQueue sRequestQueue;

    public static void setRequestQueue(RequestQueue queue) {
        sRequestQueue = queue;
    }

    public static class Builder {
        private String mUrl;
        private int mTimeout = 5000;
        private HttpParams mParams;
        private int mMethod = Method.GET;
        private boolean mShouldCache = true;
        private HttpCallback mCallback;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder timeout(int timeoutMs) {
            mTimeout = timeoutMs;
            return this;
        }

        public Builder params(HttpParams params) {
            mParams = params;
            return this;
        }

        public Builder httpMethod(int method) {
            mMethod = method;
            return this;
        }

        public Builder shouldCache(boolean shouldCache) {
            mShouldCache = shouldCache;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            mCallback = callback;
            return this;
        }

        public void doTask() {
            sRequestQueue.add(mMethod, mUrl, mParams == null ? Collections.<String, String>emptyMap() : mParams.getUrlParams(),
                    mTimeout, mShouldCache && mMethod == Method.GET, mCallback);
        }
    }
}
