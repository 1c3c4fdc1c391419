/*
 * Lets requests through unchanged while a network is connected, and otherwise forces them onto
 * OkHttp's cache. Without a connection the request carries FORCE_CACHE's directives and the
 * response is relabelled as cacheable for up to 30 days. context must be set before use; a missing
 * ConnectivityManager counts as offline.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;



public class NoNetInterceptor implements Interceptor {

    public Context context;

    /**
     * 当前无网络，启用缓存策略
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realIChain = chain;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Request request = realIChain.request();
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that is available but not yet connected still takes the cache path below.
            if (activeNetwork != null && activeNetwork.isConnected())
                return realIChain.proceed(request);
        }

        /**无网络时，使用 only-if-cached 强制使用缓存*/
        Request.Builder rb = request.newBuilder();
        String cacheControl = CacheControl.FORCE_CACHE.toString();
        if (cacheControl.isEmpty()) {
            rb.removeHeader("Cache-Control");
        } else {
            rb.header("Cache-Control", cacheControl);
        }
        Request build = rb.build();
        Response originResponse = realIChain.proceed(build);

        Response.Builder newBuild = originResponse.newBuilder();
        // 2592000 seconds is 30 days (30 × 86400).
        newBuild.header("Cache-Control", "public, only-if-cached, max-stale=2592000");
        newBuild.removeHeader("Pragma");
        return newBuild.build();

    }
}
