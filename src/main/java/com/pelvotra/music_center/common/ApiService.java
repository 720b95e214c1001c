/*
 * Static helpers that send HTTP requests through RxVolley to a fixed server base URI, each with a
 * 10-second timeout and results delivered to the caller's HttpCallback. Both public queries post a
 * speakerType parameter to the same loudspeaker list endpoint: startImg reads the value from
 * shared preferences, while getBleInfo takes it as an argument.
 */
package com.pelvotra.music_center.common;

import com.pelvotra.music_center.util.SharePreUtil;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

public class ApiService {
    //服务器地址
    public static final String URI="http://app.speaker-api.example:8080";

    public static String getString(Object object) {
        // Null maps to an empty string, so callers can show or send a value without a null check
        // of their own.
        return object == null ? "" : object.toString();
    }

    private static void post(String url, HttpParams httpParams, HttpCallback callback) {
        new RxVolley.Builder().url(url).timeout(10000).params(httpParams).
                httpMethod(RxVolley.Method.POST).
                callback(callback).
                doTask();
    }

    private static void get(String url, HttpParams httpParams, HttpCallback handler) {
        RxVolley.Builder builder = new RxVolley.Builder();
        builder.timeout(10000).       //设置请求超时时间，10秒
                shouldCache(false). //不缓存本次请求数据
                url(url).                 //请求的URL地址
                params(httpParams).    //请求的参数
                callback(handler).                 //回调
                doTask();
    }

    public static void startImg( HttpCallback httpCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("speakerType", SharePreUtil.getString("name", "BLE_NAME"));
        post(URI + "/loudspeakermanage/api/loudspeaker/list", httpParams, httpCallback);
    }

    /**
     * Same endpoint and request as startImg; only the source of the speakerType value differs.
     */
    public static void getBleInfo(String bleName,HttpCallback httpCallback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("speakerType", bleName);
        post(URI + "/loudspeakermanage/api/loudspeaker/list", httpParams, httpCallback);
    }

}
