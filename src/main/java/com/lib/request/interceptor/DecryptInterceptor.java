package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import da.i_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import s9.b0_2;
import s9.c0_2;
import s9.d0_2;
import s9.e0_2;
import s9.m0_2;
import s9.q0_2;
import s9.r0_2;
import s9.u0_2;

import w9.f_2;

/**
 * Rewrites responses: ".arar" downloads gain a header carrying a password read from the body, and
 * "text" bodies pass through TestSecConverter.
 */
public class DecryptInterceptor implements d0_2 {

    @Override
    public final r0_2 intercept(c0_2 chain) throws IOException {
        f_2 realIChain = (f_2) chain;
        m0_2 request = realIChain.f;
        r0_2 response = realIChain.a(request);
        // Runs only when response.C() holds and a body exists; any other response is returned as
        // received.
        if (response.C()) {
            if (response.g != null) {
                try {
                    i_2 source = response.g.source();
                    e0_2 contentType = response.g.contentType();
                    if (contentType != null) {
                        b0_2 httpUrl = request.a;
                        httpUrl.getClass();
                        URL url = null;
                        try {
                            // A malformed URL is rethrown unchecked, then swallowed by the outer
                            // catch, so the response comes back unchanged.
                            url = new URL(httpUrl.i);
                        } catch (MalformedURLException e) {
                            throw new RuntimeException(e);
                        }
                        if (url.toString().endsWith(".arar")) {
                            source.s(8 * 1024L); //取8k大小的数据，压缩包的压缩密码存在前10个字节中
                            InputStream inputStream = source.B();
                            // Each of the first 10 body bytes is bit-inverted, so 0x9E becomes
                            // 0x61. They are then decoded with the platform default charset into
                            // "zip_password".
                            byte[] buffer = new byte[10];
                            inputStream.read(buffer);
                            for (int i = 0; i < 10; i++) {
                                buffer[i] = (byte) (~buffer[i]);// 前10个字节是密码,需要取反
                            }
                            String pwd = new String(buffer);
                            q0_2 rspBuilder = response.D();
                            rspBuilder.f.a("zip_password", pwd);
                            response = rspBuilder.a();
                        } else if (TextUtils.equals("text", contentType.b)) {
                            source.s(Long.MAX_VALUE);
                            // The whole body is read into memory. Both branches then build a new
                            // body from bytes, using the original bytes when the converter returns
                            // null.
                            byte[] bytes = source.j();
                            byte[] newBytes = TestSecConverter.a(bytes);
                            if (newBytes != null) {
                                u0_2 newBody = u0_2.create(contentType, newBytes);
                                q0_2 newResponse = response.D();
                                newResponse.g = newBody;
                                response = newResponse.a();
                            } else {
                                q0_2 newResponse = response.D();
                                u0_2 newBody = u0_2.create(contentType, bytes);
                                newResponse.g = newBody;
                                response = newResponse.a();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return response;
    }
}
