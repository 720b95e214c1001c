// Stand-in for RxVolley (not served): the form parameters of one request, in order.
package com.kymjs.rxvolley.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    public Map<String, String> getUrlParams() {
        return mParams;
    }
}
