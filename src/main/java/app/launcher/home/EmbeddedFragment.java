package app.launcher.home;

import android.app.Fragment;
import android.content.Context;

/**
 * A fragment named by a layout's fragment tag that HomeActivityContext inflates away from any
 * activity: it makes its view itself, in hostContext, the context that inflates the layout.
 */
public class EmbeddedFragment extends Fragment {
    public Context hostContext;
}
