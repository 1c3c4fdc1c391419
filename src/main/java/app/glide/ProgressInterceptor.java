package app.glide;

import java.io.IOException;

import s9.c0_2;
import s9.d0_2;
import s9.r0_2;

/**
 * Wraps each response body so that reading it reports progress.
 */
public final class ProgressInterceptor implements d0_2 {
	@Override
	public final r0_2 intercept(c0_2 chain) throws IOException {
		final w9.f_2 realChain = (w9.f_2) chain;
		final var request = realChain.f;

		// Proceeds with the request unchanged, then replaces only the body on a copy of the
		// response.
		var response = realChain.a(request);
		var builder = response.D();

		var url = request.a.i;
		var progressBody = new ProgressResponseBody();
		progressBody.url = url;
		// Every wrapped body reports to the one shared ProgressRegistry.cache.
		progressBody.listener = ProgressRegistry.cache;
		progressBody.responseBody = response.g;

		builder.g = progressBody;

		return builder.a();
	}
}
