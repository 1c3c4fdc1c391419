package app.apps;

import android.content.Context;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page listing installed apps. On a package change
 * (androidx.core.view.inputmethod.CallbackAdapter kind 22) it empties the list, shows the progress
 * bar and asks appsLoader again; AppsLoadedCallback fills the list back. Nothing in the code builds
 * one.
 */
public class AppEntry extends Fragment {
    /** Loads the app list; which packages it tracks decides whether a removal reloads. */
    public interface AppsLoader {
        boolean isTracked(String packageName);

        void load(Context context, AppsLoadedCallback callback, boolean refresh);
    }

    public AppsLoader appsLoader;
    public final List items = new ArrayList();
    public boolean loaded;
    public ContentLoadingProgressBar progressBar;
}
