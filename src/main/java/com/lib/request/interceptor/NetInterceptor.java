/*
 * Tags every outgoing request with platform and device-model headers, then, while a network is
 * available, rewrites the response's caching headers. context must be set before the first call,
 * since intercept reads it without a null check.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;



public class NetInterceptor implements Interceptor {

    public Context context;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realIChain = chain;
        Request.Builder rb = realIChain.request().newBuilder();
        rb.header("platform", "android");
        rb.header("device_model", Build.MODEL);
        Request request = rb.build();
        Response response = realIChain.proceed(request);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            Response.Builder newBuilder = response.newBuilder();
            newBuilder.removeHeader("Pragma");
            newBuilder.header("Cache-Control", "public,max-age=0");
            return newBuilder.build();
        }
        return response;
    }
}
