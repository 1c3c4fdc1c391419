/*
 * Holds a context and an OptionsProvider built from it. Modes 1, 2 and every other value take the
 * same steps, so mode does not change the result.
 */
package app.iconmask;

import android.content.Context;

import java.util.ArrayList;

import provider.OptionsProvider;

public final class MaskRepository {
    public final Context context;
    public final OptionsProvider maskStore;

    public MaskRepository(Context context, int mode) {
        switch (mode) {
            case 1:
                new ArrayList<>();
                // Each branch assigns both final fields before returning, as Java requires on
                // every path.
                this.maskStore = new OptionsProvider(context);
                this.context = context;
                return;
            case 2:
                new ArrayList<>();
                this.maskStore = new OptionsProvider(context);
                this.context = context;
                return;
            default:
                new ArrayList<>();
                this.maskStore = new OptionsProvider(context);
                this.context = context;
                return;
        }
    }
}
