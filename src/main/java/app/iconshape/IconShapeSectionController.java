/*
 * Builds the icon shape section of a picker screen. createView inflates the layout and sets up an
 * optional stroke sub-section from resource flags and a saved JSON stroke option. It then fills
 * shapeOptions from a shape set chosen by a resource, restores the selected shapes from default
 * preferences, and connects a paged grid to a row of page dots. Helper objects built with this
 * controller share its state through the public fields. saveStrokeOption writes strokeOption
 * through a content resolver and needs the stroke grid from createView to exist first.
 */
package app.iconshape;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.color.ToggleCheckedListener;
import com.android.customization.model.shape.IconShapeOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.customization.picker.shape.IconShapeSectionView;
import com.android.wallpaper.picker.SectionView;
import com.google.gson.Gson;
import com.ironsource.sdk.mediation.R;

import java.util.ArrayList;

import app.icon.BackgroundTask;
import app.iconmask.MaskRepository;
import app.iconstroke.IconStrokeTask;
import app.wallpaper.picker.SectionController;
import app.wallpaper.picker.WallpaperViewModel;

/**
 * Most state is public so that the adapters, listeners and callbacks built with this controller
 * can read and change it.
 */
public final class IconShapeSectionController implements SectionController {
    /**
     * Null until createView inflates the section layout.
     */
    public IconShapeSectionView sectionView;
    /**
     * Assigned only when strokeSupported is true. saveStrokeOption reads its context, so it must
     * not run before createView has set this.
     */
    public RecyclerView strokeRecycler;
    public View strokeContainer;
    public SwitchCompat strokeSwitch;
    /**
     * Created near the end of createView, after selectedShapes has been filled.
     */
    public ShapeGridPageAdapter shapeAdapter;
    /**
     * createView sets isPreview to true on it and then runs a BackgroundTask with it and code 10.
     */
    public final IconShapeSaver shapeState;
    /**
     * Starts at 4 and is replaced by the resource integer in createView. It is used only to pick
     * the label text.
     */
    public int shapeCount;
    public ViewPager2 shapePager;
    public final WallpaperViewModel host;
    /**
     * Rows per pager page. The default 2 is replaced from resources, and page capacity is
     * strokeColumns * pageRows, for example 4 * 2 = 8 shapes.
     */
    public int pageRows = 2;
    /**
     * Serves both as the span count of the stroke color grid and as the column count used to size
     * shape pages.
     */
    public final int strokeColumns = 4;
    /**
     * Set from a resource flag in createView. While it is false, the stroke views keep their
     * layout defaults and strokeRecycler stays null.
     */
    public boolean strokeSupported = false;
    /**
     * Default instance, replaced when the saved JSON parses. Its autoFitColorOption is always
     * forced from the global color flag afterwards.
     */
    public IconStrokeOption strokeOption= new IconStrokeOption();
    /**
     * Mode codes set in createView: 0 means no stroke, 3 auto-fit color, 1 the exact color
     * 0x88FFFFFF, 2 opaque white, and 4 any other color.
     */
    public int strokeMode=0;

    /**
     * Appended to the package name to form the private preferences file that holds
     * "theme_icon_stroke". This is separate from the default preferences used for shapes.
     */
    private static final String ICON_STROKE_PREF = ".prefs";

/**
 * Raw list of IconShapeOption, cast back on each loop. createView appends to it, and only shape
 * set 3 clears it first.
 */
final public ArrayList shapeOptions = new ArrayList<IconShapeOption>();

/**
 * Holds the same instances found in shapeOptions whose ids match the saved ';'-joined preference.
 */
public final ArrayList selectedShapes = new ArrayList<IconShapeOption>();
    /**
     * Stores the collaborators only. Views, options and selections are all built later in
     * createView.
     */
    public IconShapeSectionController(IconShapeSaver saver, WallpaperViewModel wally) {
        shapeCount = 4;
        this.shapeState = saver;
        this.host = wally;
    }

    // Writes the current stroke option to the content provider (preview or applied key)
    public static void saveStrokeOption(IconShapeSectionController controller) {
        // The stroke task is looked up through the stroke grid's context, so this needs createView
        // to have run with stroke support on.
        IconStrokeTask strokeTask = IconStrokeTask.get(controller.strokeRecycler.getContext());
        IconStrokeOption option = controller.strokeOption;
        // Created before the write but invoked only when the update reports exactly one changed
        // row.
        ShapeSaveCallback callback = new ShapeSaveCallback(controller, 1);
        // Gson serializes the whole option, including autoFitColorOption as createView set it.
        String json = new Gson().toJson(option);
        boolean preview = strokeTask.preview;
        MaskRepository repository = strokeTask.repository;
        ContentValues values = new ContentValues();
        values.put("name", json);
        ContentResolver contentResolver = repository.context.getContentResolver();
        // The preview flag picks the key. createView sets preview to true, so writes go to the
        // preview key unless other code resets it.
        String key = preview ? "icon_stroke_name_preview" : "icon_stroke_name";
        // Any row count other than 1 ends the method silently, with no callback, retry or error.
        if (contentResolver.update(repository.maskStore.getUri(key), values, null, null) == 1) {
            callback.onSuccess();
        }
    }

    @Override
    public boolean isAvailable(Context theme) {
        // Reports the section as available for any context.
        return true;
    }

    @Override
    public SectionView createView(Context ctx) {
        // A resource value of 1 gives the fixed label "Icon shape". Any other value, such as 3, is
        // formatted into shape_count_m.
        shapeCount = ctx.getResources().getInteger(R.integer.icon_shape_count);
        sectionView = (IconShapeSectionView) LayoutInflater.from(ctx).inflate(R.layout.icon_shape_section, null);
        strokeContainer = sectionView.findViewById(R.id.stroke_section);
        strokeSwitch = sectionView.findViewById(R.id.stokesection_switch);
        strokeSupported = ctx.getResources().getBoolean(R.bool.feature_stroke_enabled);

        TextView shapelabel = sectionView.findViewById(R.id.shape_count);
        // The label view is optional in the layout, so a missing view simply skips the label text.
        if (shapelabel != null) {
            if (shapeCount == 1)
                shapelabel.setText("Icon shape");
            else
                shapelabel.setText(ctx.getResources().getString(R.string.shape_count_m, shapeCount));
        }

        if (strokeSupported) {
            strokeContainer.setVisibility(View.VISIBLE);
            TextView sectionLabel = sectionView.findViewById(R.id.stroke_section_label);
            // With global color on, a single on/off switch replaces the section label. Without it,
            // the label shows and the color grid is used instead.
            if (ctx.getResources().getBoolean(R.bool.feature_stroke_globalcolor)) {
                sectionLabel.setVisibility(View.GONE);
                strokeSwitch.setVisibility(View.VISIBLE);
            } else {
                sectionLabel.setVisibility(View.VISIBLE);
                strokeSwitch.setVisibility(View.GONE);
            }
            // Set the saved options or defaults
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getPackageName() + ICON_STROKE_PREF, Context.MODE_PRIVATE);
            // The empty default means nothing was saved, so strokeOption and strokeMode keep their
            // defaults.
            String selectedStrokeInfo = sharedPreferences.getString("theme_icon_stroke", "");
            IconStrokeTask strokeTask = IconStrokeTask.get(ctx);
            // Preview is set before the task code 11 runs. This flag also decides which key
            // saveStrokeOption writes to later.
            strokeTask.preview = true;
            new BackgroundTask(strokeTask, 11).run();
            if (!TextUtils.isEmpty(selectedStrokeInfo)) {
                try {
                    strokeOption = new Gson().fromJson(selectedStrokeInfo, IconStrokeOption.class);
                    // The checks run in a set order: strokeShape false wins, then autoFitColor,
                    // then the color. For example, strokeShape true, autoFitColor false and color
                    // 0xFFFFFFFF give mode 2.
                    if (!strokeOption.strokeShape) {
                        strokeMode = 0;
                    } else if (strokeOption.autoFitColor) {
                        strokeMode = 3;
                    } else {
                        int color = strokeOption.strokeColor;
                        // semi-transparent white
                        if (color == 0x88FFFFFF) {
                            strokeMode = 1;
                        } else if (color == Color.WHITE) {
                            strokeMode = 2;
                        } else {
                            strokeMode = 4;
                        }
                    }
                } catch (Exception e) {
                    // malformed saved option: keep the defaults
                }
            }

            this.strokeRecycler = sectionView.findViewById(R.id.stroke_picker_recycler_view);
            // The same flag is read again. In global mode the grid is hidden, the switch shows
            // strokeShape, and ToggleCheckedListener gets code 2.
            if (ctx.getResources().getBoolean(R.bool.feature_stroke_globalcolor)) {
                // This overrides whatever value was parsed, so the saved JSON always reflects the
                // current resource flag on the next save.
                strokeOption.autoFitColorOption = true;
                strokeRecycler.setVisibility(View.GONE);
                strokeSwitch.setChecked(strokeOption.strokeShape);
                strokeSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(this, 2));
            } else {
                strokeOption.autoFitColorOption = false;
                strokeRecycler = sectionView.findViewById(R.id.stroke_picker_recycler_view);
                // A vertical grid with strokeColumns (4) columns per row of color choices.
                GridLayoutManager layoutManager = new GridLayoutManager(strokeRecycler.getContext(), strokeColumns, RecyclerView.VERTICAL, false);
                strokeRecycler.setLayoutManager(layoutManager);
                ColorOptionAdapter adapter = new ColorOptionAdapter(this, strokeRecycler.getContext());
                strokeRecycler.setAdapter(adapter);
            }
        }

        // Read before the page count is computed below, which depends on it.
        pageRows = ctx.getResources().getInteger(R.integer.grid_rows_per_page);
        // Set 1 extends the base list, set 2 adds another group, and set 3 rebuilds the list. Any
        // other value leaves only the seven base options.
        int shapeSet = ctx.getResources().getInteger(R.integer.shape_set);
        // Initialize the shape list
        // Build shape list
        Resources resources = ctx.getResources();
        // The base list holds seven entries. It starts with a literal "Default" label and id
        // "none", and ids are what the saved selection matches on.
        shapeOptions.add(new IconShapeOption("Default", R.drawable.shape_no_mask, "none"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_square), R.drawable.shape_square, "square"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_square_small_corners), R.drawable.shape_square_small_corners, "square_small_corner"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_round_square), R.drawable.shape_round_square, "round_square"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_squircle), R.drawable.shape_squircle, "squircle"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_circle), R.drawable.shape00, "circle"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_teardrop), R.drawable.shape_teardrop, "teardrop"));

        // Adds 25 options for 32 in total, which is exactly 4 pages of 8.
        if(1== shapeSet) {
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_hexagon), R.drawable.shape_hexagon, "hexagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a4), R.drawable.shape_a4, "shape4"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_amber), R.drawable.shape_amber, "amber"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_stamp), R.drawable.shape_stamp, "stamp"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_octagon), R.drawable.shape_octagon, "octagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_lemon), R.drawable.shape_lemon, "lemon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_hive), R.drawable.shape_hive, "hive"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_round_pentagon), R.drawable.shape_round_pentagon, "round_pentagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_round_rectangle), R.drawable.shape_round_rectangle, "round_rectangle"));

            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_heart), R.drawable.shape_heart, "heart"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_star), R.drawable.shape_star, "star"));

            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a1), R.drawable.shape_a1, "shape1"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a2), R.drawable.shape_a2, "shape2"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a3), R.drawable.shape_a3, "shape3"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a5), R.drawable.shape_a5, "shape5"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a6), R.drawable.shape_a6, "shape6"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a7), R.drawable.shape_a7, "shape7"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a8), R.drawable.shape_a8, "shape8"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a9), R.drawable.shape_a9, "shape9"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a10), R.drawable.shape_a10, "shape10"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a11), R.drawable.shape_a11, "shape11"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a12), R.drawable.shape_a12, "shape12"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a13), R.drawable.shape_a13, "shape13"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a14), R.drawable.shape_a14, "shape14"));

            IconShapeOption shape15op = new IconShapeOption(resources.getString(R.string.shape_a15), R.drawable.shape_a15, "shape15");
            shapeOptions.add(shape15op);
        }
        else if(2== shapeSet) {
            // Adds 21 options for 28 in total. 28 / 8 leaves 4 over, so this gives 4 pages.
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_butterfly), R.drawable.shape_butterfly, "butterfly"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_cloud), R.drawable.shape_cloud, "cloud"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_fire), R.drawable.shape_fire, "fire"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_fried_egg), R.drawable.shape_fried_egg, "fried_egg"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_milk), R.drawable.shape_milk, "milk"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_mango), R.drawable.shape_mango, "mango"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_sugar), R.drawable.shape_sugar, "sugar"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_toast), R.drawable.shape_toast, "toast"));

            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_octagon), R.drawable.shape_octagon, "octagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_lemon), R.drawable.shape_lemon, "lemon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_hive), R.drawable.shape_hive, "hive"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_round_rectangle), R.drawable.shape_round_rectangle, "round_rectangle"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_round_pentagon), R.drawable.shape_round_pentagon, "round_pentagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a2), R.drawable.shape_a2, "shape2"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_heart), R.drawable.shape_heart, "heart"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a3), R.drawable.shape_a3, "shape3"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a6), R.drawable.shape_a6, "shape6"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a5), R.drawable.shape_a5, "shape5"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a8), R.drawable.shape_a8, "shape8"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a9), R.drawable.shape_a9, "shape9"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a7), R.drawable.shape_a7, "shape7"));


        }
        else if(3==shapeSet){
            // Clears the seven base entries, then adds 21 entries in a new order. That leaves 21
            // options, or 3 pages of 8.
            shapeOptions.clear();

            shapeOptions.add(new IconShapeOption("Default", R.drawable.shape_no_mask, "none"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_squircle), R.drawable.shape_squircle, "squircle"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_round_square), R.drawable.shape_round_square, "round_square"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_square_small_corners), R.drawable.shape_square_small_corners, "square_small_corner"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_circle), R.drawable.shape00, "circle"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_square), R.drawable.shape_square, "square"));

            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_teardrop), R.drawable.shape_teardrop, "teardrop"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_hexagon), R.drawable.shape_hexagon, "hexagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a4), R.drawable.shape_a4, "shape4"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_stamp), R.drawable.shape_stamp, "stamp"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_lemon), R.drawable.shape_lemon, "lemon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_hive), R.drawable.shape_hive, "hive"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_round_rectangle), R.drawable.shape_round_rectangle, "round_rectangle"));

            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_heart), R.drawable.shape_heart, "heart"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_star), R.drawable.shape_star, "star"));

            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a3), R.drawable.shape_a3, "shape3"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a5), R.drawable.shape_a5, "shape5"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a7), R.drawable.shape_a7, "shape7"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a8), R.drawable.shape_a8, "shape8"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.shape_a12), R.drawable.shape_a12, "shape12"));

            IconShapeOption shape15op = new IconShapeOption(resources.getString(R.string.shape_a15), R.drawable.shape_a15, "shape15");
            shapeOptions.add(shape15op);

        }

        // The pager gets its adapter only after the selection is restored below.
        shapePager = sectionView.findViewById(R.id.shape_grid);
        shapeState.isPreview = true;
        // The saver is put in preview mode before its task runs, mirroring the stroke task above.
        new BackgroundTask(shapeState, 10).run();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Default preferences, not the stroke file above. The value is a ';'-joined list of shape
        // ids.
        String selectedIconShape = sharedPreferences.getString("theme_icon_shape", "");
        // The stored value is the saved shapes joined with ';'. Each part selects only the option
        // with that same id.
        if (!TextUtils.isEmpty(selectedIconShape)) {
            for (Object item : shapeOptions) {
                IconShapeOption shape = (IconShapeOption) item;
                // Matching is by exact id for each option in list order. For example,
                // "heart;circle" with set 1 selects circle before heart. Unknown ids are ignored,
                // and a repeated id still adds its option only once.
                if (java.util.Arrays.asList(selectedIconShape.split(";")).contains(shape.shapeString)) {
                    selectedShapes.add(shape);
                }
            }
        }else {
            // This key is checked only when theme_icon_shape is empty. It uses the same ';'-joined
            // id format.
            String lasttheme = PreferenceManager.getDefaultSharedPreferences(ctx).getString("internal_icon_shape_group", "");
            if (!TextUtils.isEmpty(lasttheme)) {
                for (Object item : shapeOptions) {
                    IconShapeOption shape = (IconShapeOption) item;
                    if (java.util.Arrays.asList(lasttheme.split(";")).contains(shape.shapeString)) {
                        selectedShapes.add(shape);
                    }
                }
            }

        }

        // The adapter receives the controller, so it sees shapeOptions and selectedShapes as
        // filled above.
        shapeAdapter = new ShapeGridPageAdapter(this, ctx);
        shapePager.setAdapter(shapeAdapter);

        // Ceiling division by page capacity. For example, 21 options with 8 per page gives 2 full
        // pages plus 5 leftovers, so 3 pages.
        int pageCount = shapeOptions.size() / (strokeColumns * pageRows);
        // Add a page if needed to accommodate leftovers
        if (shapeOptions.size() % (strokeColumns * pageRows) > 0) {
            pageCount++;
        }
        LinearLayout progressDots = sectionView.findViewById(R.id.shapeIndicatorLayout);
        // Dimensions are truncated to whole pixels for each dot.
        int width = (int) ctx.getResources().getDimension(R.dimen.indicator_width);
        int height = (int) ctx.getResources().getDimension(R.dimen.indocator_height);
        // One dot per page, each drawn with the same circle tinted colorPrimary. The page change
        // listener then receives the dot container.
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(ctx);
            progressDots.addView(dot, new ViewGroup.LayoutParams(width, height));
            dot.setImageResource(R.drawable.indicator_circle);
            dot.setImageTintList(ColorStateList.valueOf(ctx.getResources().getColor(R.color.colorPrimary)));
        }
        shapePager.registerOnPageChangeCallback(new PageIndicatorListener(progressDots));

        // Returns the same view kept in sectionView for later lookups.
        return sectionView;
}



    /**
     * Nothing is stored, so shape and stroke choices are rebuilt from preferences the next time
     * createView runs.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void release() {
    }

    /**
     * No work happens on pause, and pending choices are not saved.
     */
    @Override
    public void onPause() {
    }

}
