package app.glide;

import app.util3.WeekNumberOperator;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

import s9.i0_2;

public abstract class ProgressRegistry {
	public static i0_2 client;
	/**
	 * Wrapped as synchronized so separate threads can read and write it without extra locking.
	 */
	public static final Map listeners = DesugarCollections.synchronizedMap(new HashMap<>());
	public static final WeekNumberOperator cache = new WeekNumberOperator(7);
}
