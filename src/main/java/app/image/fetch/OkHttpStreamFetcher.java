package app.image.fetch;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import errors.HttpException;

import headers.HeadersBuilder;

import helpers.PrefsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import model.GlideUrl;

import okhttp.CallFactory;
import okhttp.Callback;
import okhttp.OkHttpClient;
import okhttp.RealCall;
import okhttp.Request;
import okhttp.Response;
import okhttp.ResponseBody;

import util.ContentLengthInputStream;
import util.Preconditions;

/**
 * Fetches an {@link InputStream} for a {@link GlideUrl} with OkHttp.
 */
public final class OkHttpStreamFetcher implements DataFetcher, Callback {

    public final CallFactory callFactory;
    public final GlideUrl model;

    public ContentLengthInputStream responseStream;
    public ResponseBody responseBody;
    public DataFetcher.DataCallback callback;
    /**
     * cancel can run on another thread than loadData, so the call field is volatile.
     */
    public volatile RealCall call;

    /**
     * Constructor for {@link OkHttpStreamFetcher}.
     *
     * @param callFactory A factory for {@link OkHttpClient} calls
     * @param model       Provides the URL with headers
     */
    public OkHttpStreamFetcher(CallFactory callFactory, GlideUrl model) {
        this.callFactory = callFactory;
        this.model = model;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    /**
     * Closes the stream before the body and ignores close errors. The callback is dropped so the
     * fetcher keeps no reference to it afterwards.
     */
    @Override
    public final void cleanup() {
        try {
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
    public final void onResponse(Response response) {
        // The body is stored before the success check, so cleanup closes it even when the response
        // failed.
        responseBody = response.body;
        if (!response.isSuccessful()) {
            callback.onLoadFailed(new HttpException(response.message, response.code, null));
            return;
        }
        ResponseBody body = responseBody;
        Preconditions.checkNotNull(body, "Argument must not be null");
        long contentLength = body.contentLength();
        InputStream byteStream = responseBody.byteStream();
        // The stream carries the declared content length. Closing it is left to cleanup, not to
        // the callback.
        responseStream = new ContentLengthInputStream(byteStream, contentLength);
        callback.onDataReady(responseStream);
    }

    @Override
    public final void cancel() {
        // The volatile field is read once, so the null check and the cancel use the same call.
        // Before loadData this does nothing.
        RealCall currentCall = call;
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    @Override
    public final int getDataSource() {
        return 2;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback dataCallback) {
        PrefsHelper builder = new PrefsHelper(4);
        builder.setUrl(model.toStringUrl());
        // Every header of the model is copied onto the request.
        for (Map.Entry entry : (Set<Map.Entry>) model.headers.getHeaders().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            ((HeadersBuilder) builder.surfaceView).add(key, value);
        }
        Request request = builder.build();
        // The callback is set before enqueue, so the response handlers always find it.
        callback = dataCallback;
        call = RealCall.newRealCall((OkHttpClient) callFactory, request, false);
        call.enqueue(this);
    }

    @Override
    public final void onFailure(IOException iOException) {
        Log.isLoggable("OkHttpFetcher", 3);
        callback.onLoadFailed(iOException);
    }
}
