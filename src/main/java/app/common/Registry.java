package app.common;

import android.app.Application;

import java.util.ArrayList;
import java.util.function.Consumer;

/** Start-up steps registered to run once the application object exists (see InitTask). */
public final class Registry {
    public static final ArrayList<Consumer<Application>> entries = new ArrayList<>();

    private Registry() {
    }
}
