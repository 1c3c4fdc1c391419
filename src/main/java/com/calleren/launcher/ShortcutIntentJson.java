/*
 * Parses a JSON string and reads a launch Intent from its "intent.launch" key as an intent URI. It
 * also resolves the user the intent belongs to: the user with the serial number under "userHandle"
 * when that key is present, otherwise the current user.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.UserManager;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import compat.UserHandleCompat;
import usermanager.UserManagerCompat;

/**
 * JSONObject holding a launch intent and the user handle it belongs to.
 */
public final class ShortcutIntentJson extends JSONObject {
    public final Intent launchIntent;
    public final UserHandleCompat userHandle;

    public ShortcutIntentJson(Context context, String str) throws URISyntaxException, JSONException {
        super(str);
        // getString throws JSONException when the key is missing, and Intent.parseUri throws
        // URISyntaxException on a malformed URI; both propagate out of the constructor.
        launchIntent = Intent.parseUri(getString("intent.launch"), 0);
        userHandle = has("userHandle") ?
                UserHandleCompat.fromUser(((UserManager) UserManagerCompat.getInstance(context).userManager)
                        .getUserForSerialNumber(getLong("userHandle"))) :
                UserHandleCompat.myUserHandle();
    }
}
