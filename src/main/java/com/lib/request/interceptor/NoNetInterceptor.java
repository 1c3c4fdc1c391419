package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ja.c;

import java.io.IOException;

import s9.c0_2;
import s9.d0_2;
import s9.i_2;
import s9.m0_2;
import s9.q0_2;
import s9.r0_2;

import w9.f_2;

public class NoNetInterceptor implements d0_2 {

    public Context context;

    /**
     * 当前无网络，启用缓存策略
     */
    @Override
    public final r0_2 intercept(c0_2 chain) throws IOException {
        f_2 realIChain = (f_2) chain;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        m0_2 request = realIChain.f;
        // A null cm is treated as offline.
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected())
                return realIChain.a(request);
        }

        /**无网络时，使用 only-if-cached 强制使用缓存*/
        c rb = request.a();
        String cacheControl = i_2.n.toString();
        // An empty directive string removes the header rather than sending an empty value.
        if (cacheControl.isEmpty()) {
            ((n1.c) rb.c).k("Cache-Control");
        } else {
            ((n1.c) rb.c).l("Cache-Control", cacheControl);
        }
        m0_2 build = rb.b();
        r0_2 originResponse = realIChain.a(build);

        q0_2 newBuild = originResponse.D();
        newBuild.f.l("Cache-Control", "public, only-if-cached, max-stale=2592000");
        newBuild.f.k("Pragma");
        return newBuild.a();

    }
}
