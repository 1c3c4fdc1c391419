/*
 * ViewPager adapter whose behavior is chosen by kind, which is fixed at construction. The data
 * object is cast per kind: 0 is a List of views, 1 a PageHolder, 2 an ArrayList of views, and 3 or
 * any other value a GesturePagerController. Kinds 0 and 2 add and remove the listed views
 * themselves. Kinds 1 and 3 return views already inside the holder's pager, found by id, and never
 * add or remove them. Pages are matched to views by identity for every kind.
 */
package app.store;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.chooser.GesturePagerController;
import toolbar.PageHolder;

public final class PageAdapter extends PagerAdapter {

    /**
     * Each constructor sets it once. The no-argument constructor uses 0 but leaves data null, so
     * data must be assigned before the pager queries the adapter.
     */
    public final int kind;
    public Object data;

    public PageAdapter() {
        this.kind = 0;
    }

    private void restorePagerState(Parcelable state, ClassLoader loader) {
    }

    private void detachPageView(View view) {
    }

    private void bindPage(ViewGroup container, int position, Object object) {
    }

    private void unbindPage(ViewGroup container, int position, Object object) {
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        switch (kind) {
            case 0:
                // The view at this position must be the same one instantiateItem added, so the
                // list must not be reordered while pages are live.
                container.removeView((View) ((List) this.data).get(position));
                return;
            case 1:
                return;
            case 2:
                ViewPager viewPager = (ViewPager) container;
                View view = (View) ((ArrayList) this.data).get(position);
                viewPager.removeView(view);
                return;
            default:
                return;
        }
    }

    public int getCount() {
        switch (this.kind) {
            case 0:
                return ((List) this.data).size();
            case 1:
                // Kind 1 counts the id list; instantiateItem looks up each id in holder.pager.
                return ((PageHolder) this.data).pageViewIds.size();
            case 2:
                return ((ArrayList) this.data).size();
            case 3:
            // Any kind other than 0 to 2 lands here, so data must be a GesturePagerController or
            // the cast throws.
            default:
                return ((GesturePagerController) this.data).resIds.size();
        }
    }

    public boolean isViewFromObject(View view, Object obj) {
        switch (this.kind) {
            case 0:
                return view == obj;
            case 1:
                return view == obj;
            default:
                return view == obj;
        }
    }

    /**
     * Kind 2 ignores restored state, and its saveState returns null, so nothing carries over for
     * it.
     */
    public void restoreState(Parcelable restoreState, ClassLoader loader) {
        switch (this.kind) {
            case 2:
                return;
            default:
                super.restoreState(restoreState, loader);
        }
    }

    public Parcelable saveState() {
        switch (this.kind) {
            case 2:
                return null;
            default:
                return super.saveState();
        }
    }

    public void startUpdate(View container) {
        switch (this.kind) {
            case 2:
                return;
            default:
                super.startUpdate(container);
        }
    }

    /**
     * Kind 2 reaches this overload through the default branch of the ViewGroup overload, because
     * PagerAdapter's ViewGroup version delegates to this View version.
     */
    public Object instantiateItem(View container, int position) {
        switch (this.kind) {
            case 2:
                ViewPager viewPager = (ViewPager) container;
                ArrayList arrayList = (ArrayList) this.data;
                View view = (View) arrayList.get(position);
                viewPager.addView(view);
                return arrayList.get(position);
            default:
                return super.instantiateItem(container, position);
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        switch (this.kind) {
            case 0:
                List list = (List) this.data;
                container.addView((View) list.get(position));
                return list.get(position);
            case 1:
                PageHolder holder = (PageHolder) this.data;
                return holder.pager.findViewById(((Integer) holder.pageViewIds.get(position)).intValue());
            case 3:
                GesturePagerController holder2 = (GesturePagerController) this.data;
                // Each request for a kind 3 page refreshes the list's adapter, which must be a
                // BaseAdapter or the cast throws. The method returns null when no view has that
                // id.
                ListView listView = (ListView) holder2.pager.findViewById(
                        ((Integer) holder2.resIds.get(position)).intValue());
                if (listView != null && listView.getAdapter() != null) {
                    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
                return listView;
            default:
                return super.instantiateItem(container, position);
        }
    }

    /**
     * Kind 2 keeps a reference to the given list itself, so later changes to that list are seen by
     * the adapter.
     */
    public PageAdapter(ArrayList arrayList) {
        this.kind = 2;
        new ArrayList();
        this.data = arrayList;
    }

    public PageAdapter(Object object, int i) {
        this.kind = i;
        this.data = object;
    }
}
