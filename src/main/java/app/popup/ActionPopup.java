/*
 * Shows a popup menu of icon-and-label rows tied to an anchor view and passes the chosen action to
 * a LauncherActionQueue. The constructor inflates the layout and wraps it in a PopupWindow, and
 * addItem then adds one row per action, tagging each label with its id. A row click, a back-key
 * release or a touch outside the content each start animateOut, which shrinks and fades root until
 * MenuAnimatorListener dismisses the window. Each of these also calls handleMenuAction with the
 * anchor and the popup's tag.
 */
package app.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.calleren.launcher.LauncherActionQueue;
import com.calleren.launcher.Utilities2;

public final class ActionPopup implements android.view.View.OnClickListener, android.view.View.OnKeyListener, android.view.View.OnTouchListener {
    public final View anchor;
    public final Rect anchorRect;
    public final Context context;
    /**
     * Reused by onTouch to hold root's bounds, so a touch event does not allocate a new Rect.
     */
    public final Rect hitRect = new Rect();
    public final LayoutInflater inflater;
    public final LauncherActionQueue listener;
    public int offsetX;
    public int offsetY;
    public final ViewGroup root;
    public final int screenHeight;
    public final int screenWidth;
    public final Object tag;
    /**
     * Applied to each icon when addItem runs, so it must be set before rows are added; null clears
     * any filter on the icon.
     */
    public PorterDuffColorFilter tintFilter;
    public final PopupWindow popup;
    public final LinearLayout itemContainer;
    /**
     * Chooses the pivot edge for the collapse animation: true shrinks root toward its bottom edge,
     * false toward its top.
     */
    public boolean pivotBottom;

    public ActionPopup(Context context, Object tag, Rect anchorRect, View anchor, LauncherActionQueue listener)
    {
        offsetX = 0;
        offsetY = 0;
        pivotBottom = false;
        this.listener = listener;
        this.anchorRect = anchorRect;
        this.context = context;
        this.tag = tag;
        this.anchor = anchor;
        // Screen size is read once here and stays fixed for the life of this popup.
        WindowManager windowmanager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowmanager.getDefaultDisplay().getWidth();
        screenHeight = windowmanager.getDefaultDisplay().getHeight();
        inflater = LayoutInflater.from(context);
        root = (ViewGroup)inflater.inflate(2131558920, null);
        root.setOnKeyListener(this);
        root.setOnTouchListener(this);
        popup = new PopupWindow(root);
        itemContainer = (LinearLayout)root.findViewById(2131363671);
        Resources resources = context.getResources();
        // These dimension values replace the zero offsets set above.
        offsetX = resources.getDimensionPixelOffset(2131166964);
        offsetY = resources.getDimensionPixelOffset(2131166965);
    }

    public final void addItem(int id, int iconResId, int labelResId) {
        Object obj = itemContainer;
        Context context1 = context;
        try {
        	// The row is inflated against itemContainer with attachToRoot false, so it takes its
        	// layout params from the container but is only added by the addView call at the end.
        	View view = (ViewGroup) inflater.inflate(2131558921, ((ViewGroup) (obj)), false);
        	TextView textView = (TextView) view.findViewById(2131362235);
        	// onClick reads this boxed id back to tell which row was pressed.
        	textView.setTag(Integer.valueOf(id));
        	textView.setFocusable(true);
        	Resources resources = context1.getResources();
        	Object obj1 = null;
        	Object icon = null;
        	// The icon is loaded as a vector first. If that throws, a plain resource drawable is
        	// tried, and if that also throws the row gets no icon.
        	try {
        		obj1 = VectorDrawableCompat.create(resources, iconResId, null);
        	} catch (Exception exception) {
        		try {
        			obj1 = ResourcesCompat.getDrawable(context1.getResources(), iconResId, null);
        		}
        		catch(Exception exception2) {
        			obj1 = null;
        		}
        	}
        	if (obj1 != null) {
        		if (Utilities2.FEATURE_FLAG_L) {
                    int i = (int)context1.getResources().getDimension(2131166966);
                    // With FEATURE_FLAG_L the icon is inset by the same dimension on all four
                    // sides, so it shrinks inside its slot.
                    obj1 = (Drawable) (new InsetDrawable(((Drawable)(obj1)), i, i, i, i));
        		}
        		if (tintFilter != null)
        		{
                    ((Drawable) (obj1)).setColorFilter(tintFilter);
        		} else
        		{
                    ((Drawable) (obj1)).setColorFilter(null);
        		}
        		icon = obj1;
        	}
        	resources = context1.getResources();
        	// The background layer sits under the icon, and the combined drawable becomes the icon
        	// view's background.
        	LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{(Drawable) ResourcesCompat.getDrawable(resources, 2131232016, null), (Drawable)icon});
        	textView.setText(labelResId);
        	textView.setOnClickListener(this);
        	view.findViewById(2131362237).setBackgroundDrawable(layerDrawable);
        	((ViewGroup) (obj)).addView(view);       	
        } catch(OutOfMemoryError ooe) {
        	// An OutOfMemoryError anywhere above skips only this row; rows added earlier stay in
        	// the container.
        	ooe.printStackTrace();
        }
    }

    /**
     * Closes the popup and reports action code 100 instead of a row id, with the same anchor and
     * tag that a row click passes.
     */
    public final void dismissAndNotify() {
        animateOut();
        // delegate to the launcher listener
        if (listener != null) {
            listener.handleMenuAction(anchor, 100, tag);
        }
    }

    public final void animateOut() {
        // Does nothing when the window isn't showing.
        if (!popup.isShowing()) {
            return;
        }
        final int cancelScale = 0;
        final AnimatorSet animSet = new AnimatorSet();
        // Each animator starts from root's current value, so a collapse that begins mid-animation
        // continues from where root is.
        final float max = root.getScaleX();
        final float maxAlpha = root.getScaleY();
        final float curAlpha = root.getAlpha();
        final ObjectAnimator flipAnim = ObjectAnimator.ofFloat(root, View.SCALE_X, new float[]{
        		max, cancelScale
        });
        final ObjectAnimator flipAnim2 = ObjectAnimator.ofFloat(root, View.SCALE_Y, new float[]{
        		maxAlpha, cancelScale
        });
        final ObjectAnimator flipAnim3 = ObjectAnimator.ofFloat(root, View.ALPHA, new float[]{
        		curAlpha, cancelScale
        });
        animSet.playTogether(new Animator[]{flipAnim, flipAnim2, flipAnim3});
        animSet.setDuration(150L).setInterpolator(new AccelerateInterpolator());
        // Pivot X is half the width, so a root 300 px wide gets pivot 150 and shrinks toward its
        // horizontal centre.
        root.setPivotX(root.getWidth() >> 1);
        root.setPivotY(pivotBottom? (float)root.getHeight(): 0.0F);
        // Kind 0 makes the listener dismiss the PopupWindow once the 150 ms collapse ends.
        animSet.addListener(new MenuAnimatorListener(this, 0));
        animSet.start();
    }

    @Override
    public final void onClick(View view) {
        animateOut();
        // delegate action to the launcher listener
        Object tag = view.getTag();
        // Only views tagged with an Integer, as addItem tags them, produce an action. The local
        // tag is the row's id, while this.tag is the popup's own tag, which is passed through.
        if (tag != null && (tag instanceof Integer)) {
            int action = ((Integer) tag).intValue();
            if (listener != null) {
                listener.handleMenuAction(anchor, action, this.tag);
            }
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, android.view.KeyEvent action) {
        // Key-down is left unhandled so the back key acts on release. Returning true for back
        // consumes it even when the window has already closed.
        if (action.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popup.isShowing())
                dismissAndNotify();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // A touch outside root's hit rect dismisses the popup, and returning true consumes the
        // event.
        if(motionevent.getAction() == MotionEvent.ACTION_UP || motionevent.getAction() == MotionEvent.ACTION_DOWN) {
        	int x = (int)motionevent.getX();
            int y = (int)motionevent.getY();
            root.getHitRect(hitRect);
            if(popup.isShowing() && !hitRect.contains(x, y)) {
                dismissAndNotify();
                return true;
            }
        }
        return false;
    }
}
