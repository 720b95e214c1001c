// Stand-in for RxVolley's OkHttp stack (not served): sends one request through the OkHttp 2
// client it is given and returns the body of a 2xx answer.
package com.kymjs.okhttp;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpStack {
    private final OkHttpClient mClient;

    public OkHttpStack(OkHttpClient client) {
        mClient = client;
    }

    public void setCacheDir(File dir) {
        mClient.setCache(new Cache(dir, 1024 * 1024));
    }

    /** method 1 posts the params as a form; any other sends a GET with them in the query. */
    public String performRequest(int method, String url, Map<String, String> params, int timeoutMs,
                                 boolean shouldCache) throws IOException {
        OkHttpClient client = mClient.clone();
        client.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        Request.Builder request = new Request.Builder();
        // Any method other than 1 goes out as a GET in this stub, unlike RxVolley's stack, which
        // also sends PUT, DELETE, HEAD, OPTIONS, TRACE and PATCH.
        if (method == 1) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) form.add(param.getKey(), param.getValue());
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) query.addQueryParameter(param.getKey(), param.getValue());
            request.url(query.build());
            if (!shouldCache) request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        Response response = client.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("HTTP " + response.code() + " from " + url);
        }
        return response.body().string();
    }
}
