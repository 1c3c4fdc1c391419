/*
 * Type and length come straight from the wrapped body, while source wraps that body's source once
 * in a ProgressSource so reads are counted. ProgressInterceptor fills the three public fields
 * before use.
 */
package app.glide;

import android.os.Handler;
import android.os.Looper;

import app.util3.WeekNumberOperator;

import okio.BufferedSource;
import okio.Okio;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Response body whose source reports read progress to a listener.
 */
public final class ProgressResponseBody extends ResponseBody {
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public String url;
	public WeekNumberOperator listener;
	public ResponseBody responseBody;
	public BufferedSource bufferedSource;

	@Override
	public final MediaType contentType() {
		return responseBody.contentType();
	}

	@Override
	public final long contentLength() {
		return responseBody.contentLength();
	}

	@Override
	public final BufferedSource source() {
		// Caching the buffered source means every call returns the same one, so the byte count
		// carries on across calls instead of restarting.
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(
					new ProgressSource(this, responseBody.source()));
		}
		return bufferedSource;
	}
}
