package app.sidebar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welrovan.sidebar.widget.BaseContainer;
import com.welrovan.sidebar.widget.FavoriteAppContainerView;

import java.util.ArrayList;

import app.tasks.DispatchRunnable;

/**
 * The side bar fragment shown in the sliding menu. Its cards (childViews, all BaseContainers)
 * are chosen by the side bar style (DispatchRunnable type 4) and stacked in a scrolling column.
 */
public final class ContainerManager extends Fragment {

    public FragmentActivity hostActivity;
    /** The cards, top to bottom. */
    public final ArrayList childViews = new ArrayList();
    /** The favourite apps card; the last card whenever a style matched. */
    public FavoriteAppContainerView favoriteAppView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new DispatchRunnable(this, 4).run();
        ScrollView scrollView = new ScrollView(this.hostActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout column = new LinearLayout(this.hostActivity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < this.childViews.size(); i++) {
            column.addView((View) this.childViews.get(i), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        scrollView.addView(column, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    /** Stops the loads the cards have running. */
    public void cancelAll() {
        for (int i = 0; i < this.childViews.size(); i++) {
            ((BaseContainer) this.childViews.get(i)).cancelLoading();
        }
    }

    /** The cards let go of their receivers and observers with the view. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelAll();
        for (int i = 0; i < this.childViews.size(); i++) {
            ((BaseContainer) this.childViews.get(i)).release();
        }
        this.childViews.clear();
    }
}
