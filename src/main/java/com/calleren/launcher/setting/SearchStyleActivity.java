/*
 * A settings screen where the user picks a search-bar shape (styleType 0 to 5), a logo (logoIndex
 * 0 to 4) and a bar color, and sees a live preview. onCreate loads two resource-ID arrays and the
 * saved values, then checks the matching radio buttons; those checks run onCheckedChanged, which
 * shows one of three preview containers. onCreate then calls selectLogo, refreshBackgrounds and
 * updateDate to paint the preview. Later radio changes go through onCheckedChanged, the color
 * button opens a picker dialog, and onPause writes all three values back through PrefsHelper.
 */
package com.calleren.launcher.setting;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.Utilities2;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefsHelper;

import java.util.Calendar;

import util.DensityUtil;

import app.settings.SettingChangeListener;
import app.settings.BadgeBackgroundDrawable;

import app.prefs.PrefsUtil;

import graphics.ActivityQuery;

public class SearchStyleActivity extends AppCompatActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public RelativeLayout searchBarLayout;
    public ImageView searchBarIcon;
    public ImageView logoView;
    public FrameLayout styleFrame;
    public FrameLayout lly3;
    public TextView date;
    public TextView week;
    public RelativeLayout customLayout;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView centerIcon;
    public FrameLayout colorButton;
    public ImageView previewImage;
    public RadioGroup styleGroup;
    /**
     * Self reference set in onCreate and used as the Context for ContextCompat lookups in
     * refreshIconTint and applyStyleBackground, so those methods only work after onCreate has
     * assigned it.
     */
    public SearchStyleActivity activity;
    /**
     * Paints searchBarLayout for styles 0 to 2; its shape, color and icon fields are changed in
     * place and then invalidated rather than replaced.
     */
    public BadgeBackgroundDrawable barDrawable;
    /**
     * Paints the lly3 container for styles 3 and 4, and is updated in place the same way as
     * barDrawable.
     */
    public BadgeBackgroundDrawable logoDrawable;
    /**
     * Shape index 0 to 5, kept in step with the search_bar_rg radio buttons by the switch in
     * onCreate and the if chain in onCheckedChanged.
     */
    public int styleType;
    public int barColor;
    public View overlayView;
    /**
     * Drawable resource IDs indexed by logoIndex; selectLogo ignores any index that is not below
     * this array's length.
     */
    public int[] styleDrawableIds;
    /**
     * Logo drawable resource IDs, indexed by logoIndex in the same way as styleDrawableIds.
     */
    public int[] logoDrawableIds;
    public int logoIndex;
    public RadioGroup logoGroup;
    /**
     * Cached once in onCreate so selectLogo can change width and height and then re-apply the same
     * object to lly3.
     */
    public FrameLayout.LayoutParams lly3Params;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558941);
        activity = this;
        DensityUtil.setupWindow(getWindow());
        DensityUtil.setTranslucent(getWindow());

        // The toolbar is only installed when the layout contains one, so getSupportActionBar may
        // still return null below.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(2131952583));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The home icon is hidden but the up arrow stays; onOptionsItemSelected finishes the
            // screen when it is tapped.
            actionBar.setDisplayShowHomeEnabled(false);
        }

        searchBarLayout = (RelativeLayout) findViewById(R.id.lly1);
        searchBarIcon = (ImageView) findViewById(R.id.image);
        logoView = (ImageView) findViewById(R.id.lly3_bg);
        styleFrame = (FrameLayout) findViewById(R.id.lly2);
        ImageView lly2 = (ImageView) findViewById(R.id.lly2_bg);
        lly3 = (FrameLayout) findViewById(R.id.lly3);
        date = (TextView) findViewById(R.id.date);
        week = (TextView) findViewById(R.id.week);
        customLayout = (RelativeLayout) findViewById(R.id.lly4);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        centerIcon = (ImageView) findViewById(R.id.center_icon);
        styleGroup = (RadioGroup) findViewById(R.id.search_bar_rg);
        styleGroup.setOnCheckedChangeListener(this);
        colorButton = (FrameLayout) findViewById(R.id.colorpick_fll);
        colorButton.setOnClickListener(this);
        previewImage = (ImageView) findViewById(R.id.image_lly);
        logoGroup = (RadioGroup) findViewById(R.id.logo_rg);
        logoGroup.setOnCheckedChangeListener(this);
        lly3Params = (FrameLayout.LayoutParams) lly3.getLayoutParams();
        overlayView = findViewById(R.id.overlayView);
        // barColor still holds its field default of 0 at this point, so Color.alpha gives 0 and
        // the overlay starts fully transparent; refreshBackgrounds sets it again from the loaded
        // color for styles 0 to 2.
        if(overlayView != null){
            overlayView.setAlpha((float) ((double) Color.alpha(barColor) / 255 * 0.5));
        }
        // Each typed-array entry is copied into a plain int array, and an entry with no resource
        // becomes 0; recycle must come after the last getResourceId call.
        TypedArray stylTa = getResources().obtainTypedArray(2130903097);
        int styMax = stylTa.length();
        int[] drawIds = new int[styMax];
        for (int i = 0; i < styMax; i++) {
            drawIds[i] = stylTa.getResourceId(i, 0);
        }
        stylTa.recycle();
        styleDrawableIds = drawIds;
        TypedArray logoTa = getResources().obtainTypedArray(2130903096);
        int logoMax = logoTa.length();
        int[] logoIds = new int[logoMax];
        for (int i = 0; i < logoMax; i++) {
            logoIds[i] = logoTa.getResourceId(i, 0);
        }
        logoTa.recycle();
        logoDrawableIds = logoIds;
        // The style comes from PrefsUtil, while the color and logo are read from the default
        // shared preferences; the color falls back to white.
        styleType = PrefsUtil.getSearchBarBackground(this);
        barColor = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_search_bar_color", Color.WHITE);
        int logo = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_search_bar_logo", 0);
        // Stored logo values above 4 are clamped to 3, so a stored 7 becomes 3. Negative values
        // pass through and hit the default case of the switch below.
        if (logo > 4) {
            logo = 3;
        }
        logoIndex = logo;
        // Both drawables start from the same saved style, color and logo; refreshBackgrounds
        // decides which one gets attached.
        barDrawable = new BadgeBackgroundDrawable(this, styleType, barColor, logoIndex);
        logoDrawable = new BadgeBackgroundDrawable(this, styleType, barColor, logoIndex);
        RadioGroup radioGroup = logoGroup;
        int logoRadioId;
        // Maps logoIndex to its radio button. This must stay the reverse of the mapping in
        // onCheckedChanged, or a saved logo would reopen on the wrong button.
        switch (logoIndex) {
            case 0:
                logoRadioId = R.id.google;
                break;
            case 1:
                logoRadioId = R.id.amazon;
                break;
            case 2:
                logoRadioId = R.id.bing;
                break;
            case 3:
                logoRadioId = R.id.quwei;
                break;
            case 4:
                logoRadioId = R.id.none;
                break;
            default:
                logoRadioId = 0;
                break;
        }

        // The listener is already registered, so when check changes the selection, RadioGroup
        // calls onCheckedChanged and that runs selectLogo.
        radioGroup.check(logoRadioId);
        int styleRadioId;
        switch (styleType) {
            case 0:
                styleRadioId = R.id.circle;
                break;
            case 1:
                styleRadioId = R.id.fullcircle;
                break;
            case 2:
                styleRadioId = R.id.halfcircle;
                break;
            case 3:
                styleRadioId = R.id.roundrect_flat;
                break;
            case 4:
                styleRadioId = R.id.roundrect_corner;
                break;
            case 5:
                styleRadioId = R.id.background;
                break;
            default:
                styleRadioId = 0;
                break;
        }

        // This check also goes through onCheckedChanged, which is the only place the three preview
        // containers are shown or hidden.
        styleGroup.check(styleRadioId);
        previewImage.setImageDrawable(new ActivityQuery(getResources(), barColor, 0));
        // The order matters: selectLogo reads styleType and the ID arrays loaded above, then
        // refreshBackgrounds attaches the updated drawables.
        selectLogo(logoIndex);
        refreshBackgrounds();
        updateDate();
    }

    /**
     * Wraps the drawable with DrawableCompat so the tint also applies on older platform versions.
     * Callers set the returned wrapper as the background, not the argument.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    /**
     * For any logo except 0 and 2, replaces the search icon and logo backgrounds with copies
     * tinted grey (0xffbdbdbd); logos 0 and 2 keep whatever untinted drawables were last set.
     */
    public final void refreshIconTint() {
        if (logoIndex != 0 && logoIndex != 2) {
            Drawable underDrawable;
            // Logo 4 uses a fixed drawable instead of its per-logo one, except in styles 3 and 4;
            // this matches the choice selectLogo makes for styles 0 to 2.
            if (logoIndex == 4 && styleType != 3 && styleType != 4) {
                underDrawable = ContextCompat.getDrawable(activity, 2131232095);
            } else {
                underDrawable = ContextCompat.getDrawable(activity, styleDrawableIds[logoIndex]);
            }
            Drawable upperDrawable = ContextCompat.getDrawable(activity, logoDrawableIds[logoIndex]);
            searchBarIcon.setBackgroundDrawable(tintDrawable(underDrawable, 0xffbdbdbd));
            logoView.setBackgroundDrawable(tintDrawable(upperDrawable, 0xffbdbdbd));
        }
    }

    /**
     * Calendar.MONTH is zero-based, so it indexes monthNames directly. DAY_OF_WEEK runs from 1
     * (Sunday) to 7, hence the minus one; a Wednesday (4) reads daysOfWeek[3].
     */
    public final void updateDate() {
        Calendar calendar = Calendar.getInstance();
        int calYear = calendar.get(Calendar.YEAR);
        int calMonth = calendar.get(Calendar.MONTH);
        int calDay = calendar.get(Calendar.DAY_OF_MONTH);
        int calWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String[] daysOfWeek = getResources().getStringArray(2130903118);
        String[] monthNames = getResources().getStringArray(2130903053);

        // Both format strings are resources: the date line gets the month name and day, and the
        // week line gets the weekday name and the year.
        String calDate = String.format(getResources().getString(2131952271), monthNames[calMonth], calDay);
        String calWeekText = String.format(getResources().getString(2131953033), daysOfWeek[calWeek - 1], calYear);

        date.setText(calDate);
        week.setText(calWeekText);
    }


    /**
     * Paints the three icons of the style 5 container. The parameter shadows the logoIndex field,
     * and selectLogo passes the index it was given.
     */
    public final void applyStyleBackground(int logoIndex) {
        Drawable leftBg = ContextCompat.getDrawable(activity, styleDrawableIds[logoIndex]);
        Drawable centerBg = ContextCompat.getDrawable(activity, logoDrawableIds[logoIndex]);
        Drawable rightBg;

        if (logoIndex == 0 || logoIndex == 2) {
            // google and bing icons fixed, no tint
            rightBg = ContextCompat.getDrawable(activity, 2131232098);
            leftIcon.setBackgroundDrawable(leftBg);
            rightIcon.setBackgroundDrawable(centerBg);
            centerIcon.setBackgroundDrawable(rightBg);
        } else {
            // all three icons tinted with the bar color
            leftIcon.setBackgroundDrawable(tintDrawable(leftBg, barColor));
            // The center slot uses a fixed drawable in the tinted branch, whereas the untinted
            // branch uses a different fixed drawable.
            Drawable centerBgDefault = ContextCompat.getDrawable(activity, 2131232097);
            leftIcon.setBackgroundDrawable(tintDrawable(leftBg, barColor));
            rightIcon.setBackgroundDrawable(tintDrawable(centerBg, barColor));
            centerIcon.setBackgroundDrawable(tintDrawable(centerBgDefault, barColor));
        }
    }


    /**
     * Picks the preview surface for the current style. Styles 3 and 4 reshape logoDrawable on
     * lly3, style 5 repaints the icon row, and styles 0 to 2 reshape barDrawable on
     * searchBarLayout.
     */
    public final void refreshBackgrounds() {
        if (styleType == 3 || styleType == 4) {
            logoDrawable.shape = styleType;
            logoDrawable.color = barColor;
            logoDrawable.invalidateSelf();
            lly3.setBackgroundDrawable(this.logoDrawable);
            // Styles 3 and 4 also refresh the date and week texts each time they are repainted.
            updateDate();
        }else if(styleType == 5){
            applyStyleBackground(logoIndex);
        } else {
            barDrawable.shape = styleType;
            barDrawable.color = barColor;
            barDrawable.invalidateSelf();
            searchBarLayout.setBackgroundDrawable(this.barDrawable);
            // The overlay alpha is half the bar color's alpha fraction; an alpha of 128 gives 128
            // / 255 × 0.5 ≈ 0.25, and an opaque color gives 0.5.
            if (overlayView != null) {
                overlayView.setAlpha((float) ((double) Color.alpha(barColor) / 255 * 0.5));
            }
        }
    }

    public final void selectLogo(int i) {
        // An index that is not below the array length is ignored entirely, and logoIndex keeps its
        // previous value.
        if (i < styleDrawableIds.length) {
            logoIndex = i;
            // For style 3 the container is 100dp wide for logos 2 and 3 and 80dp for the others,
            // always 50dp high; the sizes are converted to pixels with the current display
            // metrics.
            if (styleType == 3) {
                if (i >= 2 && i <= 3) {
                    lly3Params.width = Utilities2.dpToPx(100, getResources().getDisplayMetrics());
                } else {
                    lly3Params.width = Utilities2.dpToPx(80, getResources().getDisplayMetrics());
                }
                lly3Params.height = Utilities2.dpToPx(50, getResources().getDisplayMetrics());
                lly3.setLayoutParams(lly3Params);
                refreshIconTint();
                logoDrawable.iconIndex = logoIndex;
                // The icon bitmap is rebuilt from the drawable's own iconIds, guarded by that
                // array's length rather than styleDrawableIds.
                if (logoIndex < logoDrawable.iconIds.length) {
                    logoDrawable.icon = BadgeBackgroundDrawable.drawableToBitmap(
                            ContextCompat.getDrawable(logoDrawable.context, logoDrawable.iconIds[logoIndex]));
                }
                logoDrawable.invalidateSelf();
            } else {
                if (styleType == 4) {
                    // Style 4 always uses 80 by 50dp, whatever the logo.
                    lly3Params.height = Utilities2.dpToPx(50, getResources().getDisplayMetrics());
                    lly3Params.width = Utilities2.dpToPx(80, getResources().getDisplayMetrics());
                    lly3.setLayoutParams(lly3Params);
                    refreshIconTint();
                    if (logoIndex >= 2 && logoIndex <= 3) {
                        logoDrawable.iconIndex = logoIndex;
                        if (logoIndex < logoDrawable.iconIds.length) {
                            Bitmap bitmap = BadgeBackgroundDrawable.drawableToBitmap(
                                    ContextCompat.getDrawable(logoDrawable.context, logoDrawable.iconIds[logoIndex]));
                            // shrink the logo to 70% of its size
                            Matrix matrix = new Matrix();
                            // Logos 2 and 3 are scaled to 70 percent with filtering, so a 200 by
                            // 100 bitmap becomes 140 by 70.
                            matrix.postScale(0.7F, 0.7F);
                            logoDrawable.icon = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        logoDrawable.invalidateSelf();
                    } else {
                        logoDrawable.iconIndex = logoIndex;
                        if (logoIndex < logoDrawable.iconIds.length) {
                            logoDrawable.icon = BadgeBackgroundDrawable.drawableToBitmap(
                                    ContextCompat.getDrawable(logoDrawable.context, logoDrawable.iconIds[logoIndex]));
                        }
                        logoDrawable.invalidateSelf();
                    }
                } else {
                    if(styleType == 5){
                        applyStyleBackground(i);
                    }else {
                        int searchDrawableId;
                        // Logo 4 uses a fixed search drawable, and every other logo uses its entry
                        // in styleDrawableIds.
                        if (logoIndex == 4) {
                            searchDrawableId = 2131232095;
                        } else {
                            searchDrawableId = styleDrawableIds[i];
                        }
                        searchBarIcon.setBackgroundDrawable(ContextCompat.getDrawable(this, searchDrawableId));
                        logoView.setBackgroundDrawable(ContextCompat.getDrawable(this, logoDrawableIds[i]));
                        // Runs after the plain drawables are set, so for logos other than 0 and 2
                        // it overwrites them with grey-tinted copies.
                        refreshIconTint();
                    }
                }
            }
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int i2 = 5;
        int i3 = 1;
        if (radioGroup.getId() == R.id.search_bar_rg) {
            if (i == R.id.circle) {
                styleType = 0;
            } else if (i == R.id.fullcircle) {
                styleType = i3;
            } else if (i == R.id.halfcircle) {
                styleType = 2;
            } else if (i == R.id.roundrect_flat) {
                styleType = 3;
            } else if (i == R.id.roundrect_corner) {
                styleType = 4;
            } else if (i == R.id.background) {
                styleType = i2;
            }
            // Exactly one of the three preview containers is shown for each style.
            if (styleType != 3 && styleType != 4) {
                if (styleType != 5) {
                    searchBarLayout.setVisibility(View.VISIBLE);
                    styleFrame.setVisibility(View.GONE);
                    customLayout.setVisibility(View.GONE);
                } else {
                    searchBarLayout.setVisibility(View.GONE);
                    styleFrame.setVisibility(View.GONE);
                    customLayout.setVisibility(View.VISIBLE);
                }
            } else {
                customLayout.setVisibility(View.GONE);
                searchBarLayout.setVisibility(View.GONE);
                styleFrame.setVisibility(View.VISIBLE);
            }
            // selectLogo runs before refreshBackgrounds so the logo drawable's icon and the
            // container size are updated before the drawable is reshaped and attached.
            selectLogo(logoIndex);
            refreshBackgrounds();
        } else if (radioGroup.getId() == R.id.logo_rg) {
            if (i == R.id.google) {
                logoIndex = 0;
            } else if (i == R.id.amazon) {
                logoIndex = 1;
            } else if (i == R.id.bing) {
                logoIndex = 2;
            } else if (i == R.id.quwei) {
                logoIndex = 3;
            } else if (i == R.id.none) {
                logoIndex = 4;
            }
            // A logo change only calls selectLogo, which repaints each style's own surface itself,
            // including calling applyStyleBackground for style 5.
            selectLogo(logoIndex);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.colorpick_fll) {
            // The color picker is built in code and keyed to the same preference name used for the
            // bar color; changes are handed to SettingChangeListener.
            ColorPickerPreference colorPicker = new ColorPickerPreference(this);
            colorPicker.setKey("pref_search_bar_color");
            colorPicker.alphaSliderEnabled = false;
            colorPicker.hexValueEnabled = true;
            // The fallback is the same default onCreate uses.
            int color = PreferenceManager.getDefaultSharedPreferences(this)
                    .getInt("pref_search_bar_color", Color.WHITE);
            // The dialog opens on the saved preference value, not on the barColor field.
            colorPicker.setValue(color);
            colorPicker.showDialog();
            colorPicker.setOnPreferenceChangeListener(new SettingChangeListener(this, 1));
        }
    }

    @Override
    public final void onPause() {
        // All three values are written on every pause, so leaving the screen or sending it to the
        // background keeps the current selection.
        int i = styleType;
        String prefsName = "pref_search_bar_background";
        PrefsHelper.getInstance(this).putInt(i, PrefsHelper.getPrefsName(this), prefsName);
        i = barColor;
        String prefsName2 = "pref_search_bar_color";
        PrefsHelper.getInstance(this).putInt(i, PrefsHelper.getPrefsName(this), prefsName2);
        i = logoIndex;
        String prefsName3 = "pref_search_bar_logo";
        PrefsHelper.getInstance(this).putInt(i, PrefsHelper.getPrefsName(this), prefsName3);
        // An analytics agent call runs before super.onPause.
        MobclickAgent.onKillProcess(this);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The up arrow closes the screen; the event is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
