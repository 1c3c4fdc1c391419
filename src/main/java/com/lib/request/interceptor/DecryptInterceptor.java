/*
 * Post-processes successful responses that have a body and a declared content type, leaving all
 * others as the chain returned them. When the URL ends in ".arar", the first ten body bytes are
 * bit-inverted into a "zip_password" header; otherwise a text body is read whole, passed through
 * TestSecConverter.a and re-wrapped. Any failure in this processing reaches the caller as an
 * IOException.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import okio.BufferedSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            if (response.body() != null) {
                try {
                    BufferedSource source = response.body().source();
                    MediaType contentType = response.body().contentType();
                    if (contentType != null) {
                        HttpUrl httpUrl = request.url();
                        httpUrl.getClass();
                        URL url = null;
                        try {
                            // A malformed URL is rethrown unchecked, then reported by the outer
                            // catch as an IOException.
                            url = new URL(httpUrl.toString());
                        } catch (MalformedURLException e) {
                            throw new RuntimeException(e);
                        }
                        if (url.toString().endsWith(".arar")) {
                            source.request(8 * 1024L); //取8k大小的数据，压缩包的压缩密码存在前10个字节中
                            // Reading through inputStream() consumes these bytes, so a later
                            // reader of this response's body starts at the eleventh byte.
                            InputStream inputStream = source.inputStream();
                            byte[] buffer = new byte[10];
                            inputStream.read(buffer);
                            // Bitwise NOT per byte, e.g. 0x0F becomes 0xF0.
                            for (int i = 0; i < 10; i++) {
                                buffer[i] = (byte) (~buffer[i]);// 前10个字节是密码,需要取反
                            }
                            String pwd = new String(buffer);
                            Response.Builder rspBuilder = response.newBuilder();
                            // addHeader appends rather than replaces, so a zip_password header
                            // already sent by the server stays alongside this one.
                            rspBuilder.addHeader("zip_password", pwd);
                            response = rspBuilder.build();
                        } else if (TextUtils.equals("text", contentType.type())) {
                            source.request(Long.MAX_VALUE);
                            // Reading drains the original body, which is why both branches below
                            // build a new body instead of keeping the old one.
                            byte[] bytes = source.readByteArray();
                            byte[] newBytes = TestSecConverter.a(bytes);
                            // A null result falls back to the bytes exactly as received.
                            if (newBytes != null) {
                                ResponseBody newBody = ResponseBody.create(contentType, newBytes);
                                Response.Builder newResponse = response.newBuilder();
                                newResponse.body(newBody);
                                response = newResponse.build();
                            } else {
                                Response.Builder newResponse = response.newBuilder();
                                ResponseBody newBody = ResponseBody.create(contentType, bytes);
                                newResponse.body(newBody);
                                response = newResponse.build();
                            }
                        }
                    }
                } catch (Exception e) {
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
            }
        }
        return response;
    }
}
