/*
 * Drop-down list for a SimpleSpinner that sizes itself from the spinner each time it is shown. The
 * constructor makes it modal, puts any prompt above the list and sends item clicks to
 * ListItemClickListener. show sets the content width from the spinner's popupWidth: wrap-content
 * measures adapter rows, match-parent uses the spinner's inner width, and any other value is used
 * as given. It then opens the list in single-choice mode with the spinner's current selection.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;

import com.calleren.launcher.AppListAdapter;
import com.calleren.launcher.setting.sub.ListItemClickListener;
import com.calleren.launcher.widget.SimpleSpinner;

public final class SpinnerDropdown extends ListPopupWindow {

    public final SimpleSpinner spinner;

    public SpinnerDropdown(SimpleSpinner spinner, Context context, AttributeSet attributeset, int style) {
        super(context, attributeset, 0, style);
        this.spinner = spinner;
        super.setModal(true);
        super.setPromptPosition(0);
        super.setOnItemClickListener(new ListItemClickListener(this, 1));
    }

	@Override
    public final void show()
    {
        SimpleSpinner gallery = this.spinner;
        int paddingLeft = gallery.getPaddingLeft();
        int dropdownWidth = gallery.popupWidth;
        // The width comes from measuring at most 15 items around the selection. For example,
        // with 20 items and selection 18, items 5 to 19 are measured.
        if(dropdownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int gW = gallery.getWidth();
            int paddingRight = gallery.getPaddingRight();
            int i2 = 0;
            Drawable drawable = super.getBackground();
            int maxWidth = 0;
            // Without an adapter host no rows are measured and maxWidth stays 0, so the spinner's
            // inner width is used below.
            if(gallery.host != null) {
            	AppListAdapter adapter = gallery.host;
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int end = 0;
                int selectedItemPos = gallery.selectedPosition;
                // A negative selection, such as -1, starts the measuring window at row 0.
                int itemPos = Math.max(0, selectedItemPos);
                end = Math.min(adapter.getCount(), itemPos + 15);
                // When fewer than 15 rows remain after the selection, the shortfall moves the
                // start back. With 0 rows, end is 0 and no row is measured.
                int itemCount = 15 - (end - itemPos);
                itemPos = Math.max(0, itemPos - itemCount);
                View view = null;
                int position = itemPos;
                for(; position < end; position++) {
                    int posViewType = adapter.getItemViewType(position);
                    // The last measured view is passed back to getView for reuse only while the
                    // view type stays the same; a new type starts from null.
                    if(posViewType != i2) {
                        i2 = posViewType;
                        view = null;
                    }
                    if(gallery.container == null)
                        gallery.container = new FrameLayout(gallery.getContext());
                    view = adapter.getView(position, view, gallery.container);
                    // Rows without layout params get wrap-content params so they are measured at
                    // their natural size.
                    if(view.getLayoutParams() == null)
                        view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    int measuredW = view.getMeasuredWidth();
                    maxWidth = Math.max(maxWidth, measuredW);
                }
                if(drawable != null) {
                	Rect anchorBounds = gallery.anchorBounds;
                    // anchorBounds is reused to receive the background's padding, and the left and
                    // right padding are added to the widest row so the window fits both.
                    drawable.getPadding(anchorBounds);
                    maxWidth = anchorBounds.left + anchorBounds.right + maxWidth;
                }
            }
            // The width is never less than the spinner's inner width. For example, a 400 px
            // spinner with 16 px padding on each side gives at least 368.
            super.setContentWidth(Math.max(maxWidth, gW - paddingLeft - paddingRight));
        } else {
        	int i = dropdownWidth;
            // Matches the spinner's inner width. Any other value is used as given.
            if(dropdownWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                i = gallery.getWidth();
                dropdownWidth = gallery.getPaddingRight();
                i = i - paddingLeft - dropdownWidth;
            }
            super.setContentWidth(i);
        }
        // Mode 2 tells the window that no soft keyboard is needed.
        super.setInputMethodMode(2);
        super.show();
        // The list view exists only after show() has run, so the choice mode and divider are set
        // afterwards. If the divider fails to load, the default divider stays.
        super.getListView().setChoiceMode(1);
        try {
            super.getListView().setDivider(gallery.getResources().getDrawable(2131231786));
        } catch(Exception ignored) { }
        super.setSelection(gallery.selectedPosition);
    }
}
