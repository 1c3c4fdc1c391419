/*
 * Static holders shared by the progress classes: an HTTP client field, a synchronized map, and the
 * WeekNumberOperator that ProgressInterceptor hands to each body as its listener.
 */
package app.glide;

import app.util3.WeekNumberOperator;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public abstract class ProgressRegistry {
	public static OkHttpClient client;
	public static final Map listeners = Collections.synchronizedMap(new HashMap<>());
	public static final WeekNumberOperator cache = new WeekNumberOperator(7);
}
