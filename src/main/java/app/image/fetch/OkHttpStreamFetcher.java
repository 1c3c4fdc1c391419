/*
 * Streams the body at a GlideUrl to Glide over OkHttp. loadData builds a request from the URL and
 * its headers and enqueues it, and the OkHttp callback methods report either a stream or an error
 * to the DataCallback saved there. cleanup closes the stream and body and drops the callback once
 * Glide is done, and cancel aborts the in-flight call. The fields hold the state of one load at a
 * time.
 */
package app.image.fetch;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an {@link InputStream} for a {@link GlideUrl} with OkHttp.
 */
public final class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {

    public final Call.Factory callFactory;
    public final GlideUrl model;

    public InputStream responseStream;
    public ResponseBody responseBody;
    public DataFetcher.DataCallback<? super InputStream> callback;
    /**
     * volatile so that cancel, which may run on a different thread than loadData, sees the call
     * created there.
     */
    public volatile Call call;

    /**
     * Constructor for {@link OkHttpStreamFetcher}.
     *
     * @param callFactory A factory for {@link OkHttpClient} calls
     * @param model       Provides the URL with headers
     */
    public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl model) {
        this.callFactory = callFactory;
        this.model = model;
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void cleanup() {
        try {
            // An IOException from closing the stream is swallowed, so the body is still closed and
            // the callback still cleared.
            InputStream inputStream = responseStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        ResponseBody body = responseBody;
        if (body != null) {
            body.close();
        }
        callback = null;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The body is stored before the success check, so cleanup can close it even when a failure
        // is reported; a non-2xx status becomes an HttpException carrying the message and code.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            callback.onLoadFailed(new HttpException(response.message(), response.code(), null));
            return;
        }
        ResponseBody body = responseBody;
        Preconditions.checkNotNull(body, "Argument must not be null");
        long contentLength = body.contentLength();
        InputStream byteStream = responseBody.byteStream();
        // The byte stream is wrapped with the body's declared content length before it is handed
        // to Glide and kept for cleanup to close.
        responseStream = ContentLengthInputStream.obtain(byteStream, contentLength);
        callback.onDataReady(responseStream);
    }

    @Override
    public final void cancel() {
        Call currentCall = call;
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> dataCallback) {
        Request.Builder builder = new Request.Builder();
        builder.url(model.toStringUrl());
        for (Map.Entry entry : (Set<Map.Entry<String, String>>) model.getHeaders().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            builder.addHeader(key, value);
        }
        Request request = builder.build();
        // The callback is stored before enqueue because OkHttp can deliver the response on its own
        // thread as soon as the call is queued.
        callback = dataCallback;
        call = callFactory.newCall(request);
        call.enqueue(this);
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Log.isLoggable("OkHttpFetcher", 3);
        // The IOException passes straight to Glide; calls aborted through cancel also arrive here
        // as IOExceptions from OkHttp.
        callback.onLoadFailed(iOException);
    }
}
