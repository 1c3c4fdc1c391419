package picker;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.widget.BottomActionBar;

/**
 * Base of the customization picker screens: the hooks the picker host asks each screen for (back
 * handling, toolbar title and id, background) and the bottom action bar hand-over.
 */
public abstract class BasePickerFragment extends Fragment {
    /** The screen's toolbar (the view with getActionBarId()), once setupNavigation found it. */
    public Toolbar toolbar;

    /** Whether the screen consumed the back press; by default it does not. */
    public boolean onBackPressed() {
        return false;
    }

    /** Toolbar title; none by default. */
    public CharSequence getTitle() {
        return null;
    }

    /** Background colour resource of the screen; transparent by default. */
    public int getBackgroundColorRes() {
        return android.R.color.transparent;
    }

    /** Id of the screen's own toolbar view, or View.NO_ID when it has none. */
    public int getActionBarId() {
        return View.NO_ID;
    }

    /** Called once the host's bottom action bar exists; screens that use it override this. */
    public void onBottomActionBarReady(BottomActionBar bottomActionBar) {
    }

    /**
     * With edgeToEdge the activity's content is laid out behind the system bars (the screen then
     * applies the insets itself); without it the window fits the content between them.
     */
    public void applyEdgeToEdge(View view, boolean edgeToEdge) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), !edgeToEdge);
        }
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Finds the screen's toolbar in view and shows getTitle() on it; with upArrow its navigation
     * button goes back like the system back key.
     */
    public void setupNavigation(View view, boolean upArrow) {
        View found = view.findViewById(getActionBarId());
        if (!(found instanceof Toolbar)) {
            return;
        }
        toolbar = (Toolbar) found;
        CharSequence title = getTitle();
        if (title != null) {
            toolbar.setTitle(title);
        }
        if (upArrow) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            });
        }
    }

    /** Adds the menu resource's items to the toolbar. */
    public void inflateMenu(int menuRes) {
        if (toolbar != null) {
            toolbar.inflateMenu(menuRes);
        }
    }

    /** Runs listener when the toolbar item itemId (or its action view) is clicked. */
    public void setMenuAction(int itemId, View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        MenuItem item = toolbar.getMenu().findItem(itemId);
        if (item == null) {
            return;
        }
        View actionView = item.getActionView();
        if (actionView != null) {
            actionView.setOnClickListener(listener);
        } else {
            item.setOnMenuItemClickListener(menuItem -> {
                listener.onClick(toolbar);
                return true;
            });
        }
    }
}
