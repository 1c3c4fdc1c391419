package com.bumptech.glide;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;

/** App helper (not part of Glide): intents of the search actions the home screen offers. */
public final class ImageFileUtils {
    private ImageFileUtils() {
    }

    /** The voice-command intent for the voice gesture action, or null when no app handles it. */
    public static Intent createGestureIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /** The global search intent of the search action (the caller falls back when it fails). */
    public static Intent createSearchIntent(Context context) {
        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
