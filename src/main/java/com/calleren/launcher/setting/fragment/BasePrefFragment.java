/*
 * Base for the launcher's preference screens. onCreate records whether ads should show and obtains
 * a DeviceProfile, which subclasses and the dialog listeners read and update through mProfile. The
 * profile comes from the holder in AppContextHolder when one exists; otherwise it is built from
 * measurements of the current display. After the view is created, and again on each resume, the
 * preference list's divider is set to one pixel. Pause and resume are reported to the analytics
 * agent as a pair.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calleren.launcher.DeviceProfile;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.DeviceProfileHolder;
import com.umeng.analytics.MobclickAgent;

import app.util.AppUtils;

public class BasePrefFragment extends BaseSettingsFragment {
    protected boolean isCharge = false;
    /**
     * Stays null until onCreate runs, so subclasses must not read it earlier; GridDialogListener
     * writes grid sizes straight into this object.
     */
    protected DeviceProfile mProfile = null;

    public BasePrefFragment() {
        super(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCharge = AppUtils.shouldShowAds(getActivity());
        DeviceProfile profile = null;
        AppContextHolder appState = AppContextHolder.getInstance(getActivity());
        DeviceProfileHolder delegate = appState.profileHolder;
        // mContext is inherited from the base class and is set to the application context, which
        // is also the context createDeviceProfile receives below.
        mContext = getActivity().getApplicationContext();
        if (delegate != null) {
            profile = (DeviceProfile) delegate.profile;
        } else {
            Point smallestSize = new Point();
            Point largestSize = new Point();
            Point realSize = new Point();
            // The size bounds are measured from the current display.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getCurrentSizeRange(smallestSize, largestSize);
            display.getRealSize(realSize);
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Passes the smaller side of each size bound: a smallest range of 1080 x 1017 gives
            // 1017, and a largest range of 2160 x 2097 gives 2097. These are followed by the real
            // size and the metrics size in pixels.
            profile = appState.createDeviceProfile(
                    mContext, Math.min(smallestSize.x, smallestSize.y),
                    Math.min(largestSize.x, largestSize.y),
                    realSize.x, realSize.y,
                    metrics.widthPixels, metrics.heightPixels);
        }
        mProfile = profile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // android.R.id.list is the list in a preference fragment's layout; the null checks
            // leave a layout without it untouched.
            final ListView lst = (ListView) view.findViewById(android.R.id.list);
            if (lst != null) {
                lst.setDividerHeight(1);
            }
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Repeated on resume so the one-pixel divider is applied again each time the fragment
        // returns to the foreground.
        View view = getView();
        if (view != null) {
            final ListView lst = (ListView) view.findViewById(android.R.id.list);
            if (lst != null) {
                lst.setDividerHeight(1);
            }
        }
    }


}
