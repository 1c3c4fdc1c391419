/*
 * Android data binding mapper for nine layouts: it turns an inflated root view and a layout
 * resource ID into the matching binding object. `getDataBinder` first converts the layout ID to a
 * case number through the static `layoutIdMap`. It then requires the root's tag to equal that
 * layout's expected string, gathers the tagged child views into an array, and builds the binding.
 * Every case then finishes the same way: it marks every binding expression dirty, clears the
 * root's tag, registers the binding on the root and schedules a full rebind.
 * `collectDependencies`, `convertBrIdToString` and `getLayoutId` give the framework the other
 * mappers and the name tables to consult.
 */
package com.android.wallpaper;

import app.util2.MathStringUtils;
import lookup.BrIdStringMap;
import lookup.LayoutIdMap;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.GenericBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solririo.preferencelib.preferences.colorpicker.ColorPickerPanelView;

import java.util.ArrayList;
import java.util.List;

import bindings.ColorSchemeDialogTestLayoutBinding;
import bindings.ColorSchemeDialogTestLayoutItemBinding;
import bindings.IconBackLayoutItemBinding;
import bindings.IconDecLayoutItemBinding;
import bindings.IconDecLocationBottomLayoutBinding;
import bindings.IconMaskLayoutItemBinding;
import bindings.IconShadowEditBottomLayoutBinding;
import bindings.IconShapeEditItemBinding;
import bindings.IconStrokeEditItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The initial capacity of 9 matches the nine entries put in by the static block.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(9);

    static {
        // Maps each layout resource ID to a dense case number from 1 to 9 for the switch in
        // getDataBinder. Any other ID reads as 0 from SparseIntArray.get, which getDataBinder
        // treats as "not handled". Adding a layout therefore needs both an entry here and a
        // matching case.
        SparseIntArray sparseIntArray = layoutIdMap;
        sparseIntArray.put(R.layout.color_scheme_dialog_test_layout, 1);
        sparseIntArray.put(R.layout.color_scheme_dialog_test_layout_item, 2);
        sparseIntArray.put(R.layout.icon_back_layout_item, 3);
        sparseIntArray.put(R.layout.icon_dec_layout_item, 4);
        sparseIntArray.put(R.layout.icon_dec_location_bottom_layout, 5);
        sparseIntArray.put(R.layout.icon_mask_layout_item, 6);
        sparseIntArray.put(R.layout.icon_shadow_edit_bottom_layout, 7);
        sparseIntArray.put(R.layout.icon_shape_edit_item, 8);
        sparseIntArray.put(R.layout.icon_stroke_edit_item, 9);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        // Names the two other mappers, the base adapters and the iconshape module, so that the
        // data binding framework can also consult them for layouts outside this table.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.solririo.iconshape.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int localId) {
        // Looks the BR field ID up in the shared BrIdStringMap table; the result depends entirely
        // on what that table holds for the ID.
        return (String) BrIdStringMap.names.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        Integer layoutId;
        // Null tags and tags missing from LayoutIdMap both yield 0, so a caller cannot tell them
        // apart. A non-zero result is the layout ID stored for that tag.
        if (tag == null || (layoutId = (Integer) LayoutIdMap.layoutIds.get(tag)) == null) {
            return 0;
        }
        return layoutId.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, a layout ID not put in the static block gives i = 0, so the method returns
        // null and lets another mapper try.
        int i = layoutIdMap.get(layoutId);
        if (i <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A null tag is rejected before the switch, so each case below only has to compare the
        // tag's text against its expected value.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (i) {
            case 1: {
                // The tag is compared exactly against the expected string; a root tagged for any
                // other layout falls through to the IllegalArgumentException below.
                if ("layout/color_scheme_dialog_test_layout_0".equals(tag)) {
                    Object viewIds = ColorSchemeDialogTestLayoutBinding.viewsWithIds;
                    // Slot 0 of the returned array is the root and slots 1 to 6 are its children.
                    // The count of 7 must cover the highest slot index cast below.
                    Object[] bindings = GenericBinding.mapViews(bindingComponent, view, 7, ColorSchemeDialogTestLayoutBinding.viewsWithIds);
                    // Each cast throws ClassCastException if the view in that slot has a different
                    // class, so the layout XML and these types must agree.
                    RadioButton radioButton5 = (RadioButton) bindings[5];
                    RadioButton radioButton4 = (RadioButton) bindings[4];
                    RecyclerView recyclerView6 = (RecyclerView) bindings[6];
                    RadioGroup radioGroup3 = (RadioGroup) bindings[3];
                    ImageView image1 = (ImageView) bindings[1];
                    ImageView image2 = (ImageView) bindings[2];
                    ColorSchemeDialogTestLayoutBinding binding =
                            new ColorSchemeDialogTestLayoutBinding(bindingComponent, view, 0);
                    // -1L sets every bit, marking all of the binding's expressions as dirty for
                    // its first evaluation.
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // Associates this binding with the root view. It runs after the layout tag has
                    // been cleared from the root.
                    binding.setRootTag(view);
                    // Schedules evaluation of all the expressions just marked dirty; without it,
                    // the views would show no bound values until some later change.
                    binding.invalidateAll();
                    return binding;
                }
                // Reached when the root carries a tag that is non-null but not this layout's; the
                // received tag goes into the message.
                throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for color_scheme_dialog_test_layout is invalid. Received: "));
            }
            case 2: {
                if ("layout/color_scheme_dialog_test_layout_item_0".equals(tag)) {
                    Object viewIds = ColorSchemeDialogTestLayoutItemBinding.viewsWithIds;
                    Object[] bindings = GenericBinding.mapViews(bindingComponent, view, 3, ColorSchemeDialogTestLayoutItemBinding.viewsWithIds);
                    RecyclerView recyclerView2 = (RecyclerView) bindings[2];
                    TextView text1 = (TextView) bindings[1];
                    ColorSchemeDialogTestLayoutItemBinding binding =
                            new ColorSchemeDialogTestLayoutItemBinding(bindingComponent, view, 0);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for color_scheme_dialog_test_layout_item is invalid. Received: "));
            }
            case 3: {
                if ("layout/icon_back_layout_item_0".equals(tag)) {
                    Object viewIds = IconBackLayoutItemBinding.viewsWithIds;
                    // Sixteen slots. Slots 1, 6 and 11 are ConstraintLayout containers, and the
                    // rest are ImageViews.
                    Object[] bindings = GenericBinding.mapViews(bindingComponent, view, 16, IconBackLayoutItemBinding.viewsWithIds);
                    ImageView image2 = (ImageView) bindings[2];
                    ImageView image3 = (ImageView) bindings[3];
                    ImageView image4 = (ImageView) bindings[4];
                    ImageView image5 = (ImageView) bindings[5];
                    ImageView image7 = (ImageView) bindings[7];
                    ImageView image8 = (ImageView) bindings[8];
                    ImageView image9 = (ImageView) bindings[9];
                    ImageView image10 = (ImageView) bindings[10];
                    ImageView image12 = (ImageView) bindings[12];
                    ImageView image13 = (ImageView) bindings[13];
                    ImageView image14 = (ImageView) bindings[14];
                    ImageView image15 = (ImageView) bindings[15];
                    ConstraintLayout container1 = (ConstraintLayout) bindings[1];
                    ConstraintLayout container6 = (ConstraintLayout) bindings[6];
                    ConstraintLayout container11 = (ConstraintLayout) bindings[11];
                    // Only the three containers are handed to the constructor, in the order of
                    // their slots: 1, 6, 11.
                    IconBackLayoutItemBinding binding = new IconBackLayoutItemBinding(bindingComponent, view,
                            container1, container6, container11);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for icon_back_layout_item is invalid. Received: "));
            }
            case 4: {
                if ("layout/icon_dec_layout_item_0".equals(tag)) {
                    Object viewIds = IconDecLayoutItemBinding.viewsWithIds;
                    // Eleven slots, with containers at 1 and 6 and ImageViews in the others.
                    Object[] bindings = GenericBinding.mapViews(bindingComponent, view, 11, IconDecLayoutItemBinding.viewsWithIds);
                    ImageView image2 = (ImageView) bindings[2];
                    ImageView image3 = (ImageView) bindings[3];
                    ImageView image4 = (ImageView) bindings[4];
                    ImageView image5 = (ImageView) bindings[5];
                    ImageView image7 = (ImageView) bindings[7];
                    ImageView image8 = (ImageView) bindings[8];
                    ImageView image9 = (ImageView) bindings[9];
                    ImageView image10 = (ImageView) bindings[10];
                    ConstraintLayout container1 = (ConstraintLayout) bindings[1];
                    ConstraintLayout container6 = (ConstraintLayout) bindings[6];
                    IconDecLayoutItemBinding binding = new IconDecLayoutItemBinding(bindingComponent, view,
                            container1, container6);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for icon_dec_layout_item is invalid. Received: "));
            }
            case 5: {
                if ("layout/icon_dec_location_bottom_layout_0".equals(tag)) {
                    Object viewIds = IconDecLocationBottomLayoutBinding.viewsWithIds;
                    Object[] bindings = GenericBinding.mapViews(bindingComponent, view, 9, IconDecLocationBottomLayoutBinding.viewsWithIds);
                    TextView text4 = (TextView) bindings[4];
                    AppCompatSeekBar seekBar5 = (AppCompatSeekBar) bindings[5];
                    TextView text3 = (TextView) bindings[3];
                    AppCompatSeekBar seekBar2 = (AppCompatSeekBar) bindings[2];
                    TextView text1 = (TextView) bindings[1];
                    TextView text7 = (TextView) bindings[7];
                    AppCompatSeekBar seekBar8 = (AppCompatSeekBar) bindings[8];
                    TextView text6 = (TextView) bindings[6];
                    // The arguments follow the constructor's parameter order, not slot order (4,
                    // 5, 3, 2, 1, 7, 8, 6). Reordering them would pass views into the wrong
                    // fields, and views of the same type would cause no compile error.
                    IconDecLocationBottomLayoutBinding binding = new IconDecLocationBottomLayoutBinding(
                            bindingComponent, view, text4, seekBar5, text3, seekBar2, text1, text7, seekBar8, text6);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for icon_dec_location_bottom_layout is invalid. Received: "));
            }
            case 6: {
                if ("layout/icon_mask_layout_item_0".equals(tag)) {
                    // This is a single-view layout: slot 0 is the root ImageView itself, and no ID
                    // table is passed.
                    ImageView image0 = (ImageView) GenericBinding.mapViews(bindingComponent, view, 1, null)[0];
                    IconMaskLayoutItemBinding binding = new IconMaskLayoutItemBinding(bindingComponent, view, image0);
                    binding.dirtyFlags = -1L;
                    // Here the root is the ImageView, so its tag is cleared through the binding's
                    // field rather than through slot 0.
                    binding.imageView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for icon_mask_layout_item is invalid. Received: "));
            }
            case 7: {
                if ("layout/icon_shadow_edit_bottom_layout_0".equals(tag)) {
                    Object viewIds = IconShadowEditBottomLayoutBinding.viewsWithIds;
                    // Twenty-three slots. Slots 1, 3, 7, 11, 15 and 19 are LinearLayout rows, and
                    // 2 is a colour picker panel. The rest are seek bars and text views.
                    Object[] bindings = GenericBinding.mapViews(bindingComponent, view, 23, IconShadowEditBottomLayoutBinding.viewsWithIds);
                    LinearLayout row15 = (LinearLayout) bindings[15];
                    AppCompatSeekBar seekBar18 = (AppCompatSeekBar) bindings[18];
                    TextView text17 = (TextView) bindings[17];
                    TextView text16 = (TextView) bindings[16];
                    LinearLayout row1 = (LinearLayout) bindings[1];
                    LinearLayout row7 = (LinearLayout) bindings[7];
                    AppCompatSeekBar seekBar10 = (AppCompatSeekBar) bindings[10];
                    TextView text9 = (TextView) bindings[9];
                    TextView text8 = (TextView) bindings[8];
                    LinearLayout row19 = (LinearLayout) bindings[19];
                    AppCompatSeekBar seekBar22 = (AppCompatSeekBar) bindings[22];
                    TextView text21 = (TextView) bindings[21];
                    TextView text20 = (TextView) bindings[20];
                    LinearLayout row3 = (LinearLayout) bindings[3];
                    TextView text5 = (TextView) bindings[5];
                    TextView text4 = (TextView) bindings[4];
                    // The cast fixes slot 2 to the preference library's colour panel; the layout
                    // must use that class there.
                    ColorPickerPanelView colorPanel2 = (ColorPickerPanelView) bindings[2];
                    AppCompatSeekBar seekBar6 = (AppCompatSeekBar) bindings[6];
                    LinearLayout row11 = (LinearLayout) bindings[11];
                    AppCompatSeekBar seekBar14 = (AppCompatSeekBar) bindings[14];
                    TextView text13 = (TextView) bindings[13];
                    TextView text12 = (TextView) bindings[12];
                    IconShadowEditBottomLayoutBinding binding =
                            new IconShadowEditBottomLayoutBinding(bindingComponent, view, 0);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for icon_shadow_edit_bottom_layout is invalid. Received: "));
            }
            case 8: {
                if ("layout/icon_shape_edit_item_0".equals(tag)) {
                    // Like the icon mask case, this single-view layout has a root that is the
                    // check box itself, so slot 0 is that view and its tag is cleared through
                    // `binding.checkBox`.
                    AppCompatCheckBox checkBox0 = (AppCompatCheckBox) GenericBinding.mapViews(bindingComponent, view, 1, null)[0];
                    IconShapeEditItemBinding binding = new IconShapeEditItemBinding(bindingComponent, view, checkBox0);
                    binding.dirtyFlags = -1L;
                    binding.checkBox.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for icon_shape_edit_item is invalid. Received: "));
            }
            case 9: {
                if ("layout/icon_stroke_edit_item_0".equals(tag)) {
                    Object viewIds = IconStrokeEditItemBinding.viewsWithIds;
                    Object[] bindings = GenericBinding.mapViews(bindingComponent, view, 4, IconStrokeEditItemBinding.viewsWithIds);
                    ImageView image2 = (ImageView) bindings[2];
                    ImageView image1 = (ImageView) bindings[1];
                    TextView text3 = (TextView) bindings[3];
                    // Again the constructor order differs from slot order: slot 2 comes first,
                    // then slot 1, then slot 3.
                    IconStrokeEditItemBinding binding = new IconStrokeEditItemBinding(bindingComponent, view,
                            image2, image1, text3);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for icon_stroke_edit_item is invalid. Received: "));
            }
            default:
                // Only reached if `layoutIdMap` gains a value with no matching case; such a layout
                // then gets no binding from this mapper.
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null when there are no views, when the layout is not in the table, or when the
        // first view has a tag. A null first element makes `getTag` throw NullPointerException.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // For a known layout whose first view has no tag, the method fails rather than returning
        // null, so none of these nine layouts can be bound from several root views.
        throw new RuntimeException("view must have a tag");
    }
}
