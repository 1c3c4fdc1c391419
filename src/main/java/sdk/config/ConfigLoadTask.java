/*
 * Passes b_2.a(context) to configService.a. Both fields must be set before run, and any exception
 * is printed, not thrown.
 */
package sdk.config;

import android.content.Context;

import com.ironsource.sdk.service.b_2;
import com.ironsource.sdk.service.d_2;

public final class ConfigLoadTask implements Runnable {
    public d_2 configService;
    public Context context;

    @Override
    public final void run() {
        try {
            this.configService.a(b_2.a(this.context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
