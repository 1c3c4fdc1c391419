/*
 * Holds final references to the views of one inflated settings layout, so callers reach them
 * directly without searching the tree. The views are an ImageView, a FrameLayout, three
 * LinearLayouts, a SwitchCompat, a GridLayout, a TextView and 44 RadioButtons. Each field is
 * filled once, in the constructor, and never changes afterwards. IconShapeSettingBindingImpl finds
 * the views in the inflated tree and passes them in. The binding observes no fields, so code
 * holding it reads and writes these views itself.
 */
package app.iconshape.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class IconShapeSettingBinding extends ViewDataBinding {
    /**
     * The 44 radio fields are declared in text order of their names, so radioOption10 to
     * radioOption19 sit between radioOption1 and radioOption2. The constructor assigns them by
     * number instead, each radioButtonN parameter to radioOptionN.
     */
    public final RadioButton radioOption1;
    public final RadioButton radioOption10;
    public final RadioButton radioOption11;
    public final RadioButton radioOption12;
    public final RadioButton radioOption13;
    public final RadioButton radioOption14;
    public final RadioButton radioOption15;
    public final RadioButton radioOption16;
    public final RadioButton radioOption17;
    public final RadioButton radioOption18;
    public final RadioButton radioOption19;
    public final RadioButton radioOption2;
    public final RadioButton radioOption20;
    public final RadioButton radioOption21;
    public final RadioButton radioOption22;
    public final RadioButton radioOption23;
    public final RadioButton radioOption24;
    public final RadioButton radioOption25;
    public final RadioButton radioOption26;
    public final RadioButton radioOption27;
    public final RadioButton radioOption28;
    public final RadioButton radioOption29;
    public final RadioButton radioOption3;
    public final RadioButton radioOption30;
    public final RadioButton radioOption31;
    public final RadioButton radioOption32;
    public final RadioButton radioOption33;
    public final RadioButton radioOption34;
    public final RadioButton radioOption35;
    public final RadioButton radioOption36;
    public final RadioButton radioOption37;
    public final RadioButton radioOption38;
    public final RadioButton radioOption39;
    public final RadioButton radioOption4;
    public final RadioButton radioOption40;
    public final RadioButton radioOption41;
    public final RadioButton radioOption42;
    public final RadioButton radioOption43;
    public final RadioButton radioOption44;
    public final RadioButton radioOption5;
    public final RadioButton radioOption6;
    public final RadioButton radioOption7;
    public final RadioButton radioOption8;
    public final RadioButton radioOption9;

    /**
     * Parameters come in a mixed type order that the subclass must reproduce exactly when it
     * passes views. Each one is stored as given with no null check, so a view the layout lacks
     * leaves its field null. Swapping two parameters of the same type still compiles but binds the
     * wrong view to a field.
     */
    public IconShapeSettingBinding(Object obj, View view, ImageView imageView, FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, SwitchCompat switchCompat, LinearLayout linearLayout3, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioButton radioButton6, RadioButton radioButton7, RadioButton radioButton8, RadioButton radioButton9, RadioButton radioButton10, RadioButton radioButton11, RadioButton radioButton12, RadioButton radioButton13, RadioButton radioButton14, RadioButton radioButton15, RadioButton radioButton16, RadioButton radioButton17, RadioButton radioButton18, RadioButton radioButton19, RadioButton radioButton20, RadioButton radioButton21, RadioButton radioButton22, RadioButton radioButton23, RadioButton radioButton24, RadioButton radioButton25, RadioButton radioButton26, RadioButton radioButton27, RadioButton radioButton28, RadioButton radioButton29, GridLayout gridLayout, RadioButton radioButton30, RadioButton radioButton31, RadioButton radioButton32, RadioButton radioButton33, RadioButton radioButton34, RadioButton radioButton35, TextView textView, RadioButton radioButton36, RadioButton radioButton37, RadioButton radioButton38, RadioButton radioButton39, RadioButton radioButton40, RadioButton radioButton41, RadioButton radioButton42, RadioButton radioButton43, RadioButton radioButton44) {
        // Zero local observable fields: nothing is registered for change tracking, which is why
        // the subclass's onFieldChange can simply return false.
        super(obj, view, 0);
        this.iconPreview = imageView;
        this.frameContainer = frameLayout;
        this.leftPanel = linearLayout;
        this.rightPanel = linearLayout2;
        this.enableSwitch = switchCompat;
        this.optionsPanel = linearLayout3;
        this.radioOption1 = radioButton;
        this.radioOption2 = radioButton2;
        this.radioOption3 = radioButton3;
        this.radioOption4 = radioButton4;
        this.radioOption5 = radioButton5;
        this.radioOption6 = radioButton6;
        this.radioOption7 = radioButton7;
        this.radioOption8 = radioButton8;
        this.radioOption9 = radioButton9;
        this.radioOption10 = radioButton10;
        this.radioOption11 = radioButton11;
        this.radioOption12 = radioButton12;
        this.radioOption13 = radioButton13;
        this.radioOption14 = radioButton14;
        this.radioOption15 = radioButton15;
        this.radioOption16 = radioButton16;
        this.radioOption17 = radioButton17;
        this.radioOption18 = radioButton18;
        this.radioOption19 = radioButton19;
        this.radioOption20 = radioButton20;
        this.radioOption21 = radioButton21;
        this.radioOption22 = radioButton22;
        this.radioOption23 = radioButton23;
        this.radioOption24 = radioButton24;
        this.radioOption25 = radioButton25;
        this.radioOption26 = radioButton26;
        this.radioOption27 = radioButton27;
        this.radioOption28 = radioButton28;
        this.radioOption29 = radioButton29;
        // The GridLayout arrives between the twenty-ninth and thirtieth radio buttons in the
        // parameter list, not after all of them. radioButton30 onward continue after it.
        this.shapeGrid = gridLayout;
        this.radioOption30 = radioButton30;
        this.radioOption31 = radioButton31;
        this.radioOption32 = radioButton32;
        this.radioOption33 = radioButton33;
        this.radioOption34 = radioButton34;
        this.radioOption35 = radioButton35;
        // Likewise, the TextView sits between radioButton35 and radioButton36 in the parameter
        // list.
        this.titleText = textView;
        this.radioOption36 = radioButton36;
        this.radioOption37 = radioButton37;
        this.radioOption38 = radioButton38;
        this.radioOption39 = radioButton39;
        this.radioOption40 = radioButton40;
        this.radioOption41 = radioButton41;
        this.radioOption42 = radioButton42;
        this.radioOption43 = radioButton43;
        this.radioOption44 = radioButton44;
    }

    /**
     * These non-radio view fields are declared after the constructor, but they are final like the
     * rest. Each must therefore be assigned exactly once in the constructor or the class won't
     * compile.
     */
    public final ImageView iconPreview;
    public final FrameLayout frameContainer;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final SwitchCompat enableSwitch;
    public final LinearLayout optionsPanel;
    public final GridLayout shapeGrid;
    public final TextView titleText;
}
