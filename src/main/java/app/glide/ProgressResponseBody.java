package app.glide;

import android.os.Handler;
import android.os.Looper;

import app.util3.WeekNumberOperator;

import da.i_2;
import da.t_2;

import s9.e0_2;
import s9.u0_2;

/**
 * Response body whose source reports read progress to a listener.
 */
public final class ProgressResponseBody extends u0_2 {
	/**
	 * Shared by every body, so progress callbacks all run on the main thread.
	 */
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public String url;
	public WeekNumberOperator listener;
	public u0_2 responseBody;
	public t_2 bufferedSource;

	@Override
	public final e0_2 contentType() {
		return responseBody.contentType();
	}

	@Override
	public final long contentLength() {
		return responseBody.contentLength();
	}

	@Override
	public final i_2 source() {
		// Created once and reused, so every source() caller shares one buffer and one running byte
		// count.
		if (bufferedSource == null) {
			bufferedSource = new t_2(
					new ProgressSource(this, responseBody.source()));
		}
		return bufferedSource;
	}
}
