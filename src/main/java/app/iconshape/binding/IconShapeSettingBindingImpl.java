/*
 * Builds the settings binding from an inflated view tree and tracks whether a rebind is pending.
 * The public two-argument constructor has ViewDataBinding.mapBindings collect views into a 58-slot
 * array using sViewsWithIds. byType sorts those views into per-type groups, and a private
 * constructor casts each group entry into the superclass's parameter order. After construction,
 * the root carries this binding and it is marked dirty. executeBindings only clears that flag,
 * because nothing else is bound.
 */
package app.iconshape.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.solririo.iconshape.activity.IconShapeSettingActivity;

public final class IconShapeSettingBindingImpl extends IconShapeSettingBinding {
    /**
     * SparseIntArray keeps keys sorted, so byType visits views in ascending id order. The values
     * are slot indexes 1 to 57 into the array that mapBindings returns.
     */
    public static final SparseIntArray sViewsWithIds;

    // View ids mapped to their binding indexes
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362465, 1);
        sparseIntArray.put(com.ironsource.sdk.mediation.R.id.back, 2);
        sparseIntArray.put(2131363012, 3);
        sparseIntArray.put(2131362686, 4);
        sparseIntArray.put(androidx.slice.core.R.id.content, 5);
        sparseIntArray.put(2131362746, 6);
        sparseIntArray.put(2131362344, 7);
        sparseIntArray.put(android.R.id.title, 8);
        sparseIntArray.put(android.R.id.widget_frame, 9);
        sparseIntArray.put(2131362598, 10);
        sparseIntArray.put(2131363325, 11);
        sparseIntArray.put(2131362409, 12);
        sparseIntArray.put(2131363313, 13);
        sparseIntArray.put(2131363317, 14);
        sparseIntArray.put(2131363318, 15);
        sparseIntArray.put(2131363319, 16);
        sparseIntArray.put(2131363320, 17);
        sparseIntArray.put(2131363321, 18);
        sparseIntArray.put(2131363322, 19);
        sparseIntArray.put(2131363323, 20);
        sparseIntArray.put(2131363324, 21);
        sparseIntArray.put(2131363314, 22);
        sparseIntArray.put(2131363315, 23);
        sparseIntArray.put(2131363316, 24);
        sparseIntArray.put(2131363332, 25);
        sparseIntArray.put(2131363330, 26);
        sparseIntArray.put(2131363352, 27);
        sparseIntArray.put(2131363350, 28);
        sparseIntArray.put(2131363353, 29);
        sparseIntArray.put(2131363351, 30);
        sparseIntArray.put(2131363312, 31);
        sparseIntArray.put(2131363356, 32);
        sparseIntArray.put(2131363327, 33);
        sparseIntArray.put(2131363304, 34);
        sparseIntArray.put(2131363310, 35);
        sparseIntArray.put(2131363354, 36);
        sparseIntArray.put(2131363331, 37);
        sparseIntArray.put(2131363329, 38);
        sparseIntArray.put(2131363328, 39);
        sparseIntArray.put(2131363348, 40);
        sparseIntArray.put(2131363349, 41);
        sparseIntArray.put(2131363326, 42);
        sparseIntArray.put(2131363355, 43);
        sparseIntArray.put(2131363295, 44);
        sparseIntArray.put(2131363302, 45);
        sparseIntArray.put(2131363303, 46);
        sparseIntArray.put(2131363305, 47);
        sparseIntArray.put(2131363306, 48);
        sparseIntArray.put(2131363307, 49);
        sparseIntArray.put(2131363308, 50);
        sparseIntArray.put(2131363309, 51);
        sparseIntArray.put(2131363296, 52);
        sparseIntArray.put(2131363297, 53);
        sparseIntArray.put(2131363298, 54);
        sparseIntArray.put(2131363299, 55);
        sparseIntArray.put(2131363300, 56);
        sparseIntArray.put(2131363301, 57);
    }

    /**
     * Nonzero while a rebind is pending. It is only read or written inside synchronized(this).
     */
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 1 is recognised. Its value is cast, so a value of the wrong type throws
        // ClassCastException, while null passes. Any other id returns false, telling the caller
        // this layout has no such variable.
        if (1 == variableId) {
            // The value is only type-checked, not stored
            IconShapeSettingActivity activity = (IconShapeSettingActivity) variable;
        } else {
            result = false;
        }
        return result;
    }

    public IconShapeSettingBindingImpl(Object obj, View view, ImageView imageView, FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, SwitchCompat switchCompat, LinearLayout linearLayout3, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioButton radioButton6, RadioButton radioButton7, RadioButton radioButton8, RadioButton radioButton9, RadioButton radioButton10, RadioButton radioButton11, RadioButton radioButton12, RadioButton radioButton13, RadioButton radioButton14, RadioButton radioButton15, RadioButton radioButton16, RadioButton radioButton17, RadioButton radioButton18, RadioButton radioButton19, RadioButton radioButton20, RadioButton radioButton21, RadioButton radioButton22, RadioButton radioButton23, RadioButton radioButton24, RadioButton radioButton25, RadioButton radioButton26, RadioButton radioButton27, RadioButton radioButton28, RadioButton radioButton29, GridLayout gridLayout, RadioButton radioButton30, RadioButton radioButton31, RadioButton radioButton32, RadioButton radioButton33, RadioButton radioButton34, RadioButton radioButton35, TextView textView, RadioButton radioButton36, RadioButton radioButton37, RadioButton radioButton38, RadioButton radioButton39, RadioButton radioButton40, RadioButton radioButton41, RadioButton radioButton42, RadioButton radioButton43, RadioButton radioButton44) {
        super(obj, view, imageView, frameLayout, linearLayout, linearLayout2, switchCompat, linearLayout3, radioButton, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6, radioButton7, radioButton8, radioButton9, radioButton10, radioButton11, radioButton12, radioButton13, radioButton14, radioButton15, radioButton16, radioButton17, radioButton18, radioButton19, radioButton20, radioButton21, radioButton22, radioButton23, radioButton24, radioButton25, radioButton26, radioButton27, radioButton28, radioButton29, gridLayout, radioButton30, radioButton31, radioButton32, radioButton33, radioButton34, radioButton35, textView, radioButton36, radioButton37, radioButton38, radioButton39, radioButton40, radioButton41, radioButton42, radioButton43, radioButton44);
    }

    /**
     * The binding of an inflated activity_icon_shape_setting (root tagged
     * "layout/activity_icon_shape_setting_0"). The views with ids are handed to the constructor in
     * id order, which is their names' order like the generated parameter list, each to the next
     * parameter of its type.
     */
    public IconShapeSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 58 slots cover indexes 0 to 57, one more than the table's largest index. byType reads
        // only the table's indexes, so slot 0 goes unused here.
        this(bindingComponent, root, byType(mapBindings(bindingComponent, root, 58, null, sViewsWithIds)));
    }

    private IconShapeSettingBindingImpl(DataBindingComponent bindingComponent, View root, View[][] v) {
        // Each cast matches the type test byType used to group the view, so no cast can fail, and
        // null entries pass through as null. Within a group, the nth view by id goes to the nth
        // parameter of that type. For example, v[4][29] feeds radioButton30 past the GridLayout,
        // and v[2][2] feeds the third LinearLayout after the SwitchCompat.
        this(bindingComponent, root, (ImageView) v[0][0], (FrameLayout) v[1][0], (LinearLayout) v[2][0], (LinearLayout) v[2][1], (SwitchCompat) v[3][0], (LinearLayout) v[2][2], (RadioButton) v[4][0], (RadioButton) v[4][1], (RadioButton) v[4][2], (RadioButton) v[4][3], (RadioButton) v[4][4], (RadioButton) v[4][5], (RadioButton) v[4][6], (RadioButton) v[4][7], (RadioButton) v[4][8], (RadioButton) v[4][9], (RadioButton) v[4][10], (RadioButton) v[4][11], (RadioButton) v[4][12], (RadioButton) v[4][13], (RadioButton) v[4][14], (RadioButton) v[4][15], (RadioButton) v[4][16], (RadioButton) v[4][17], (RadioButton) v[4][18], (RadioButton) v[4][19], (RadioButton) v[4][20], (RadioButton) v[4][21], (RadioButton) v[4][22], (RadioButton) v[4][23], (RadioButton) v[4][24], (RadioButton) v[4][25], (RadioButton) v[4][26], (RadioButton) v[4][27], (RadioButton) v[4][28], (GridLayout) v[5][0], (RadioButton) v[4][29], (RadioButton) v[4][30], (RadioButton) v[4][31], (RadioButton) v[4][32], (RadioButton) v[4][33], (RadioButton) v[4][34], (TextView) v[6][0], (RadioButton) v[4][35], (RadioButton) v[4][36], (RadioButton) v[4][37], (RadioButton) v[4][38], (RadioButton) v[4][39], (RadioButton) v[4][40], (RadioButton) v[4][41], (RadioButton) v[4][42], (RadioButton) v[4][43]);
        // Clears the root's plain tag once mapping is done. setRootTag then stores this binding on
        // the root under ViewDataBinding's own tag key, so DataBindingUtil.getBinding can find it.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    /** Groups the bound views, in id order: ImageView, FrameLayout, LinearLayouts, SwitchCompat, RadioButtons, GridLayout, TextView. */
    private static View[][] byType(Object[] bindings) {
        // Capacities fix how many views of each type are kept: 1, 1, 3, 1, 44, 1 and 1, which is
        // 52 slots against the table's 57 ids. counts holds the next free slot in each group.
        View[][] groups = {new View[1], new View[1], new View[3], new View[1], new View[44], new View[1], new View[1]};
        int[] counts = new int[groups.length];
        for (int i = 0; i < sViewsWithIds.size(); i++) {
            Object view = bindings[sViewsWithIds.valueAt(i)];
            // The order of tests matters: RadioButton and SwitchCompat are both TextView
            // subclasses, so they are tested before TextView. Otherwise they would land in group
            // 6. A null slot fails every instanceof and gets -1.
            int group = view instanceof RadioButton ? 4 : view instanceof SwitchCompat ? 3 : view instanceof TextView ? 6
                    : view instanceof ImageView ? 0 : view instanceof GridLayout ? 5 : view instanceof LinearLayout ? 2
                    : view instanceof FrameLayout ? 1 : -1;
            // Views of unmatched types, and any beyond a group's capacity, are skipped. For
            // example, a 45th RadioButton finds counts[4] at 44 and is dropped. A group with fewer
            // views keeps null in its remaining slots.
            if (group >= 0 && counts[group] < groups[group].length) {
                groups[group][counts[group]++] = (View) view;
            }
        }
        return groups;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i2) {
        // No observable fields are registered (the superclass passes 0), so no field change ever
        // calls for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound in this layout, so running the bindings only means clearing
            // the pending flag.
            mDirtyFlags = 0;
        }
    }
}
