/*
 * Builds the launcher's search bar widget from preferences and wires its taps to search, voice
 * search and the calendar. The constructor inflates the layout and sets ripple and click handlers,
 * then createSearchView picks one of three layouts from the stored shape, logo and colour. The
 * shape 3 and 4 layouts show a date panel: onAttachedToWindow registers a time broadcast receiver,
 * which posts TimeUpdataRunnable to mHandler so that setDate refreshes the text.
 * onDetachedFromWindow unregisters it. Voice taps go through startVoice, which tries several
 * intents in turn, and search taps go to the hosting Launcher when there is one.
 */
package com.calleren.customwidget;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.example.search.view.RippleView;
import com.gardera.launcher.ResourceCloser;
import com.calleren.launcher.AbstractDragWidgetView;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.R;
import com.calleren.launcher.Utilities2;

import drag.DragDrawable;

import java.util.Calendar;

import app.settings.BadgeBackgroundDrawable;

import app.prefs.PrefsUtil;

import ripple.OnRippleCompleteListener;

public class SearchWidgetView extends AbstractDragWidgetView {

    private static final String TAG = "SearchWidgetView";

    /**
     * Extra key checked by startActivity: an intent that carries it is launched without the
     * scale-up animation.
     */
    static final String INTENT_EXTRA_IGNORE_LAUNCH_ANIMATION = "com.calleren.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION";

    private Context mContext;
    private RippleView mSearchBtnContainer;
    private View mVoiceBtnContainer;
    public TextView mDay;
    public TextView mYear;
    private Handler mHandler;
    private TimeUpdataRunnable mUpdataRunnable;
    /**
     * Search bar background shape read from preferences: 3 and 4 give the date layout, 5 gives the
     * no-background layout, and any other value gives the image button layout.
     */
    private int mShape;
    /**
     * Logo index into mLogoIds and mVoiceIds, clamped to 3 when the stored value is above 4.
     */
    private int mLogo;
    /**
     * Bar colour from preferences, used for the background, the divider alpha and the tint in
     * setPreNobg.
     */
    private int mColor;
    /**
     * Guards the time receiver so it is registered at most once and only unregistered after
     * registering.
     */
    private boolean isRegisterTimerBR;

    private int[] mLogoIds;
    private int[] mVoiceIds;
    View mSearchDivideLine;
    ImageView searchNoBgLogo;
    ImageView searchNoBgVoice;
    ImageView searchNoBgBox;

    public SearchWidgetView(Context context) {
        this(context, null);
    }

    public SearchWidgetView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    public SearchWidgetView(final Context context, AttributeSet attrs, int defStyle) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_market, this);

        RippleView dayContainer = (RippleView) findViewById(R.id.search_day_container);

        // Returning false from the shared long-click listener leaves the long press unconsumed.
        dayContainer.setOnLongClickListener(defaultLongClickListener);

        // After the ripple finishes, opens the calendar app through a VIEW intent on the calendar
        // content URI. Any launch failure is printed and swallowed.
        dayContainer.onCompletionListener = new OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                try {
                    Intent calendarIntent = new Intent(Intent.ACTION_VIEW);
                    calendarIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    calendarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.parse("content://com.android.calendar/");
                    calendarIntent.setDataAndType(uri, "time/epoch");
                    context.startActivity(calendarIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        RippleView searchBar = (RippleView) findViewById(R.id.search_bar);
            searchBar.setOnLongClickListener(defaultLongClickListener);

        // The search bar and the magnifier button both give haptic feedback and then route through
        // searchFrom, which only acts when the context is a Launcher.
        searchBar.onCompletionListener = new OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                rippleView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                searchFrom(SearchWidgetView.this, context);
            }
        };


        mSearchBtnContainer = (RippleView) findViewById(R.id.search_bar_magnifier);
        mSearchBtnContainer.setOnLongClickListener(defaultLongClickListener);

        mSearchBtnContainer.onCompletionListener = new OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                rippleView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                searchFrom(SearchWidgetView.this, context);
            }
        };

        mVoiceBtnContainer = findViewById(R.id.search_bar_voice_btn);
        // The voice button uses a plain click listener rather than a ripple completion, so
        // startVoice runs at once.
        mVoiceBtnContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                startVoice();
            }
        });
        // Runs last, because it reads mSearchBtnContainer and mVoiceBtnContainer, which are
        // assigned above.
        createSearchView();
    }

    /**
     * Collects the resource id of each entry in a typed array resource, storing 0 for any entry
     * that is not a resource reference. The array is recycled before returning, as TypedArray
     * requires.
     */
    private int[] getIds(int arrayId) {
        TypedArray array = getResources().obtainTypedArray(arrayId);

        int count = array.length();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    private void createSearchView() {
        // The Handler is created on the thread that builds the view, so posted date refreshes run
        // there.
        mHandler = new Handler();
        mUpdataRunnable = new TimeUpdataRunnable();
        View iconContainer = findViewById(R.id.search_icon_container);
        View imageSearchBtn = findViewById(R.id.search_bar_img);

        mDay = (TextView) findViewById(R.id.search_day);
        mYear = (TextView) findViewById(R.id.search_year);

        View placeholder = findViewById(R.id.search_bar_placeholder);

        ImageView icon = (ImageView) mSearchBtnContainer.findViewById(R.id.search_google_logo);
        ImageView voice_icon = (ImageView) mVoiceBtnContainer.findViewById(R.id.search_bar_voice);

        searchNoBgLogo = (ImageView) findViewById(R.id.search_no_bg_logo);
        searchNoBgVoice = (ImageView) findViewById(R.id.search_no_bg_voice);
        searchNoBgBox = (ImageView) findViewById(R.id.search_no_bg_box);


        mShape = PrefsUtil.getSearchBarBackground(getContext());
        mColor = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_search_bar_color", Color.WHITE);

        int searchLogo = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_search_bar_logo", 0);
        mLogo = searchLogo;
        // Clamps out-of-range logos: a stored value of 7 becomes 3, while 4 is kept and handled as
        // the default icon below.
        if (searchLogo > 4) {
            mLogo = 3;
        }
        mLogoIds = getIds(R.array.logos);
        mVoiceIds = getIds(R.array.logos_static);
        mSearchDivideLine = findViewById(R.id.search_div_line);

        // All three alternative containers start hidden, so only the branch chosen below becomes
        // visible.
        iconContainer.setVisibility(View.GONE);

        View appWeeklySearch = findViewById(R.id.search_root_box);
        appWeeklySearch.setVisibility(View.GONE);

        imageSearchBtn.setVisibility(View.GONE);

        BadgeBackgroundDrawable background = new BadgeBackgroundDrawable(getContext(),
                mShape, mColor, mLogo);

        if (mSearchDivideLine != null) {
            // Half the colour's alpha as a 0 to 1 fraction: an opaque colour with alpha 255 gives
            // 0.5, and alpha 128 gives about 0.25.
            int alpha = Color.alpha(mColor);
            float iAlpha = 0.5f * (float) (alpha / 255.0);
            mSearchDivideLine.setAlpha(iAlpha);
        }

        if (mShape == 3 || mShape == 4) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeholder.getLayoutParams();

            // Logos 2 and 3 widen the placeholder to 100 dp before the date and background are
            // applied.
            if (mLogo >= 2 && mLogo <= 3) {
                int width = Utilities2.dpToPx(100f, getResources().getDisplayMetrics());
                params.width = width;

            }
            setDate();
            placeholder.setBackgroundDrawable(background);
            iconContainer.setVisibility(View.VISIBLE);
        } else if (mShape == 5) {
            setPreNobg(mLogo);
            appWeeklySearch.setVisibility(View.VISIBLE);
        } else {

            imageSearchBtn.setVisibility(View.VISIBLE);

            imageSearchBtn.setBackgroundDrawable(background);
            if (icon != null) {
                // Logo 4 uses the default search drawable instead of an entry from mLogoIds.
                icon.setImageResource(mLogo == 4 ? R.drawable.ic_search_default : mLogoIds[mLogo]);
            }


            if (voice_icon != null) {
                voice_icon.setImageResource(mVoiceIds[mLogo]);
            }
        }
        if (searchNoBgBox != null) {
            searchNoBgBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tapping the box opens the app drawer, but only when the context is a
                    // Launcher.
                    if (mContext instanceof Launcher) {
                        ((Launcher)mContext).onDrawerOpened(true, true);
                    }
                }
            });
        }
        if (searchNoBgLogo != null) {
            searchNoBgLogo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    searchFrom(SearchWidgetView.this, mContext);
                }
            });

        }
        if (searchNoBgVoice != null) {
            searchNoBgVoice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    startVoice();
                }
            });
        }
    }

    OnLongClickListener defaultLongClickListener = new OnLongClickListener() {

          @Override
          public boolean onLongClick(View v) {
          return false;
          }
        };

    /**
     * Applies the no-background logo, voice and box drawables for a logo position, and does
     * nothing when the position is outside either id array. Positions 0 and 2 keep their own
     * colours on the white box background. Every other position is tinted with mColor.
     */
    private void setPreNobg(int pos) {
        if (pos < mLogoIds.length && pos < mVoiceIds.length) {
            Drawable logo = ContextCompat.getDrawable(mContext, mLogoIds[pos]);
            Drawable voice = ContextCompat.getDrawable(mContext, mVoiceIds[pos]);
            Drawable voiceBg;
            if (pos == 0 || pos == 2) {
                voiceBg = ContextCompat.getDrawable(mContext, R.drawable.search_left_bg_wite);
                searchNoBgLogo.setBackgroundDrawable(logo);
                searchNoBgVoice.setBackgroundDrawable(voice);
                searchNoBgBox.setBackgroundDrawable(voiceBg);
            } else {
                voiceBg = ContextCompat.getDrawable(mContext, R.drawable.search_left_bg);
                searchNoBgLogo.setBackgroundDrawable(tintDrawable(logo, mColor));
                searchNoBgVoice.setBackgroundDrawable(tintDrawable(voice, mColor));
                searchNoBgBox.setBackgroundDrawable(tintDrawable(voiceBg, mColor));
            }
        }
    }

    /**
     * Tints the wrapper that DrawableCompat returns, so callers must use the returned drawable
     * rather than src.
     */
    private Drawable tintDrawable(Drawable src, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(src);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    @Override
    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        // No text fade animation exists for this widget, so callers receive null.
        return null;
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.google_search);
    }

    /**
     * Returns null when the system reports no global search activity.
     */
    public static Intent getSearchIntent(Context context) {
        Intent searchIntent = startGlobalSearch(context, null, false, null);
        return searchIntent;
    }

    /**
     * Wraps the global search intent in an immutable PendingIntent. Any exception is swallowed and
     * yields null.
     */
    private PendingIntent getSearchPendingIntent(Context context) {
        PendingIntent searchPendingIntent = null;
        try {
            Intent searchIntent = startGlobalSearch(context, null, false, null);
            searchPendingIntent = PendingIntent.getActivity(context, 0, searchIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
        }
        return searchPendingIntent;
    }

    /**
     * Aims a web search intent at the global search activity's package when one is known. The
     * catch branch builds the same intent without a package.
     */
    private PendingIntent getVoicePendingIntent(Context context) {
        PendingIntent voicePendingIntent;
        try {
            SearchManager searchManager =
                    (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
            ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
            Intent voiceSearchIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            voiceSearchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (globalSearchActivity != null) {
                voiceSearchIntent.setPackage(globalSearchActivity.getPackageName());
            }
            voicePendingIntent = PendingIntent.getActivity(context, 0, voiceSearchIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } catch (ActivityNotFoundException e) {
            Intent voiceSearchIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            voiceSearchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            voicePendingIntent = PendingIntent.getActivity(context, 0, voiceSearchIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        }
        return voicePendingIntent;
    }

    /**
     * Builds a global search intent for the system's global search activity, or returns null when
     * there is none. The app data bundle is a new bundle, or a copy of the one passed in, so the
     * caller's bundle is not changed. A "source" entry is added as this package's name only when
     * the bundle lacks one. The query and select-query extras are added only when the query is
     * non-empty and the flag is true.
     */
    private static Intent startGlobalSearch(
            Context context, String initialQuery, boolean selectInitialQuery, Bundle appSearchData) {
        final SearchManager searchManager =
                (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
        if (globalSearchActivity == null) {
            return null;
        }
        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(globalSearchActivity);
        // Make sure that we have a Bundle to put source in
        if (appSearchData == null) {
            appSearchData = new Bundle();
        } else {
            appSearchData = new Bundle(appSearchData);
        }

        if (!appSearchData.containsKey("source")) {
            appSearchData.putString("source", context.getPackageName());
        }
        intent.putExtra(SearchManager.APP_DATA, appSearchData);
        if (!TextUtils.isEmpty(initialQuery)) {
            intent.putExtra(SearchManager.QUERY, initialQuery);
        }
        if (selectInitialQuery) {
            intent.putExtra(SearchManager.EXTRA_SELECT_QUERY, selectInitialQuery);
        }

        return intent;
    }

    /**
     * Posted by the time receiver and by onAttachedToWindow to refresh the date texts on
     * mHandler's thread.
     */
    public class TimeUpdataRunnable implements Runnable {

        @Override
        public void run() {
            refreshDate(SearchWidgetView.this);

        }
    }

    /**
     * Fills the date texts from the current calendar. MONTH is zero-based and indexes montharray
     * directly, while DAY_OF_WEEK runs from 1 for Sunday to 7, hence the minus one: a Tuesday
     * gives 3 and reads weekdays[2]. mDay and mYear exist only once createSearchView has run.
     */
    private void setDate() {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int week = calendar.get(Calendar.DAY_OF_WEEK);

        final String[] days = getResources().getStringArray(R.array.weekdays);
        final String[] lmons = getResources().getStringArray(R.array.montharray);

        String mDate = String.format(getResources().getString(R.string.DAY_FMT), lmons[month], day);
        String mYear = String.format(getResources()
                .getString(R.string.DAY_OF_WEEK_YEAR_FMT), days[week-1], year);

        mDay.setText(mDate);
        this.mYear.setText(mYear);
    }

    /**
     * Listens for date, time and time zone changes, with delivery on this view's handler.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if(!isRegisterTimerBR) {
            ContextCompat.registerReceiver(mContext, mTimeIntentReceiver, filter, null, getHandler(), ContextCompat.RECEIVER_EXPORTED);
            isRegisterTimerBR = true;
        }
    }

    public static void refreshDate(SearchWidgetView searchWidgetView) {
        searchWidgetView.setDate();
    }

    /**
     * Does not update the views directly: it posts the refresh runnable to mHandler.
     */
    private final BroadcastReceiver mTimeIntentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.post(mUpdataRunnable);
        }
    };

    @Override
    public void onAttachedToWindow() {
        // Re-reads the current shape preference, and only the date layouts (shapes 3 and 4)
        // refresh the date at once and start listening for time changes.
        if (PrefsUtil.getSearchBarBackground(getContext()) == 4
                || PrefsUtil.getSearchBarBackground(getContext()) == 3) {
            if (mHandler != null && mUpdataRunnable != null)
                mHandler.post(mUpdataRunnable);
            registerReceiver();
        }
        super.onAttachedToWindow();
    }

    private void unregisterReceiver() {
        if (isRegisterTimerBR) {
            getContext().unregisterReceiver(mTimeIntentReceiver);
            isRegisterTimerBR = false;
        }
    }

    /**
     * Unregisters the receiver and drops any pending refresh, so no update runs after the view
     * leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        unregisterReceiver();
        if (mHandler != null && mUpdataRunnable != null) {
            mHandler.removeCallbacks(mUpdataRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setIconVisible(boolean visible) {
        // No-Op
    }

    @Override
    public void setTextVisibility(boolean visible) {
        // No-Op
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public boolean shouldTextBeVisible() {
        return false;
    }

    @Override
    public void stopBounce() {

    }

    public void startBounce() {

    }

    @Override
    public float getScaleToResize() {
        return 1.0f;
    }

    /**
     * Adds NEW_TASK because the context may not be an activity. When a view is given and the
     * ignore extra is absent, the launch scales up from the view's full measured bounds. Returns
     * true once the launch call returns, and false after a SecurityException, which shows a toast
     * and logs, or after a NullPointerException. An ActivityNotFoundException reaches the caller.
     */
    public boolean startActivity(View v, Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (v != null && !intent.hasExtra(INTENT_EXTRA_IGNORE_LAUNCH_ANIMATION)) {
                ActivityOptions opts = ActivityOptions.makeScaleUpAnimation(v, 0, 0,
                        v.getMeasuredWidth(), v.getMeasuredHeight());
                mContext.startActivity(intent, opts.toBundle());
            } else {
                mContext.startActivity(intent);
            }
            return true;
        } catch (SecurityException e) {
            Toast.makeText(mContext, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag="+ tag + " intent=" + intent, e);
        } catch (NullPointerException e) {
                e.printStackTrace();
        }
        return false;
    }

    /**
     * Also catches ActivityNotFoundException and shows a toast for it; any failure gives a false
     * result.
     */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        boolean success = false;
        try {
            success = startActivity(v, intent, tag);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return success;
    }

    @Override
    public void getSourceVisualDragBounds(Rect bounds) {
        getWorkspaceVisualDragBounds(bounds);
    }

    @NonNull
    @Override
    public DragDrawable prepareDrawDragView() {
        return new ResourceCloser(1);
    }

    @Override
    public void setForceHideDot(boolean forceHide) {
        // No-Op
    }

    /**
     * Tries voice entry points in order: web search aimed at the global search package, then web
     * search with no package, then the voice command action, then voice assist through
     * startActivitySafely. Each later step runs only when the one before throws
     * ActivityNotFoundException. Passing a null view launches without the scale-up animation.
     */
    public void startVoice() {
        try {
            final SearchManager searchManager =
                    (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);
            ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
            Intent voiceSearchIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            voiceSearchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (globalSearchActivity != null) {
                voiceSearchIntent.setPackage(globalSearchActivity.getPackageName());
            }
            startActivity(null,voiceSearchIntent , "onClickVoiceButton");
        } catch (ActivityNotFoundException activity) {
            Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                intent = new Intent(Intent.ACTION_VOICE_COMMAND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException ex2) {
                    intent = new Intent(Intent.ACTION_VOICE_ASSIST);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitySafely(null, intent, "onClickVoiceButton");
                }
            }
        }
    }
    /**
     * Static entry point that lets the anonymous listeners reach the private startSearch.
     */
    public static void searchFrom(SearchWidgetView searchWidgetView, Context context) {
        searchWidgetView.startSearch(context);
    }

    public static Context contextOf(SearchWidgetView searchWidgetView) {
        return searchWidgetView.mContext;
    }

    public static Handler handlerOf(SearchWidgetView searchWidgetView) {
        return searchWidgetView.mHandler;
    }

    public static TimeUpdataRunnable updateRunnableOf(SearchWidgetView searchWidgetView) {
        return searchWidgetView.mUpdataRunnable;
    }

    /**
     * Only a Launcher context starts the search. Any other context leaves the tap without effect.
     */
    private void startSearch(Context context) {
        if (context instanceof Launcher)
            ((Launcher) context).startSearch(null, false, null, true);
    }
}
