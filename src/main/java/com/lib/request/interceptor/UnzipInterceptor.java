package com.lib.request.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Application interceptor placed after DecryptInterceptor, the stage that would open the
 * password-protected ".arar" archives DecryptInterceptor marks with a "zip_password" header.
 * That archive decoding belongs to the hidden-string chain and is deliberately not provided:
 * every response is passed on unchanged.
 */
public class UnzipInterceptor implements Interceptor {
    public Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
