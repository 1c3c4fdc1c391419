/*
 * Forwarding source that counts the bytes read from the wrapped source and posts a task to the
 * main-thread handler whenever the count has grown and the body has a listener.
 */
package app.glide;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {
	public long bytesRead = 0;
	public long lastNotified = 0;

	public final ProgressResponseBody progressBody;

	public ProgressSource(ProgressResponseBody progressBody, Source delegate) {
		super(delegate);
		this.progressBody = progressBody;
	}

	@Override
	public final long read(Buffer sink, long byteCount) throws java.io.IOException {
		// Always reads up to one 8192-byte segment from the delegate
		final var read = delegate().read(sink, 8192L);
		// End of stream returns -1 and adds 0; for example, reads of 8192, 8192 and 3000 give
		// counts 8192, 16384 and 19384, each posting once, and the final -1 posts nothing because
		// lastNotified already equals 19384.
		bytesRead += read == -1 ? 0 : read;

		if (progressBody.listener != null && lastNotified != bytesRead) {
			lastNotified = bytesRead;

			// Report progress on the main thread
			var r = new androidx.lifecycle.MultiJobRunnable(this, 28);
			ProgressResponseBody.mainHandler.post(r);
		}

		return read;
	}
}
