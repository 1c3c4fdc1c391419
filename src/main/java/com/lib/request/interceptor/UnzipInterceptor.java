package com.lib.request.interceptor;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Application interceptor placed after DecryptInterceptor, which reads the password of an ".arar"
 * archive from its first ten bytes into a "zip_password" header and leaves the rest of the body,
 * the zip locked with that password. Such a body is handed on as the same zip unlocked; every
 * other response is passed on unchanged.
 */
public class UnzipInterceptor implements Interceptor {
    public Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String password = response.header("zip_password");
        if (password == null || response.body() == null) {
            return response;
        }
        ResponseBody body = response.body();
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(body.byteStream(), password.toCharArray());
             ZipOutputStream out = new ZipOutputStream(plain)) {
            byte[] buffer = new byte[8192];
            LocalFileHeader header;
            while ((header = in.getNextEntry()) != null) {
                out.putNextEntry(new ZipEntry(header.getFileName()));
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.closeEntry();
            }
        }
        return response.newBuilder().removeHeader("zip_password")
                .body(ResponseBody.create(body.contentType(), plain.toByteArray())).build();
    }
}
