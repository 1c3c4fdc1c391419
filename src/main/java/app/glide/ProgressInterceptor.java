/*
 * OkHttp interceptor that lets the call proceed, then swaps the response body for a
 * ProgressResponseBody tagged with the request URL and the shared ProgressRegistry.cache listener.
 */
package app.glide;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body so that reading it reports progress.
 */
public final class ProgressInterceptor implements Interceptor {
	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		final Interceptor.Chain realChain = chain;
		final var request = realChain.request();

		// The body is wrapped only after the chain returns, so headers and status pass through
		// unchanged and bytes are counted as the caller reads.
		var response = realChain.proceed(request);
		var builder = response.newBuilder();

		var url = request.url().toString();
		var progressBody = new ProgressResponseBody();
		progressBody.url = url;
		progressBody.listener = ProgressRegistry.cache;
		progressBody.responseBody = response.body();

		builder.body(progressBody);

		return builder.build();
	}
}
