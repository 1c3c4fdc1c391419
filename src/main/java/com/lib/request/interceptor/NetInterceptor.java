package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import ja.c;

import java.io.IOException;

import s9.c0_2;
import s9.d0_2;
import s9.m0_2;
import s9.q0_2;
import s9.r0_2;

import w9.f_2;

public class NetInterceptor implements d0_2 {

    public Context context;

    /**
     * Every request gains "platform" and "device_model". context must be set before the first
     * request, or this throws NullPointerException.
     */
    @Override
    public final r0_2 intercept(c0_2 chain) throws IOException {
        f_2 realIChain = (f_2) chain;
        c rb = realIChain.f.a();
        ((n1.c) rb.c).l("platform", "android");
        ((n1.c) rb.c).l("device_model", Build.MODEL);
        m0_2 request = rb.b();
        r0_2 response = realIChain.a(request);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            q0_2 newBuilder = response.D();
            newBuilder.f.k("Pragma");
            newBuilder.f.l("Cache-Control", "public,max-age=0");
            return newBuilder.a();
        }
        return response;
    }
}
