/*
 * Runnable that passes the stored JSON object to sdk's a when run.
 */
package app.sdk.task;

import org.json.JSONObject;

public final class SendJsonTask implements Runnable {
    public com.ironsource.sdk.d.b_2 sdk;
    public JSONObject json;

    @Override
    public final void run() {
        sdk.a.a(json);
    }
}
