/*
 * A LinearLayout that applies the holographic pressed handling to one child ImageView, named by
 * the first HolographicView attribute, rather than to itself. Touch and focus listeners are set in
 * the constructor. The icon is looked up on the first draw, and from then on each state change
 * passes the layout's drawable state to the icon's StateListDrawable.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HolographicLinearLayout extends LinearLayout {
	  public final PressedStateCache holoHelper;
	  public final int holoResId;
	  public final boolean holoEnabled;
	  public boolean pressed;
	  public boolean hovered;
	  public boolean focused;
	  public ImageView iconView;

	    public HolographicLinearLayout(Context context, AttributeSet attrs) {
	        this(context, attrs, 0);
	    }
	    
	    public HolographicLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		      super(context, attrs, defStyle);

		      TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HolographicView, defStyle, 0);
		      // -1 when the attribute is absent; findViewById then finds nothing and iconView
		      // stays null.
		      this.holoResId = localTypedArray.getResourceId(0, -1);
		      this.holoEnabled = localTypedArray.getBoolean(1, false);
		      localTypedArray.recycle();

		      // LinearLayout skips onDraw by default; without this line, the icon lookup and
		      // pressed handling below never run.
		      setWillNotDraw(false);
		      this.holoHelper = new PressedStateCache(context);
		      setOnTouchListener(new PressStateListener(this, 1));
		      setOnFocusChangeListener(new HolographicFocusListener(this, 1));
    }

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The child is looked up at draw time, because children are not yet added when the
		// constructor runs; the lookup is retried on each draw while it finds nothing.
		if (this.iconView == null){
			this.iconView = ((ImageView)findViewById(this.holoResId));
		}
		this.holoHelper.applyPressedState(this.iconView);
	}

	@Override
	public final int[] onCreateDrawableState(int level) {
		// Same extra slot as in the image view, leaving room for the merged state_holographic.
		int[] arrayOfInt = super.onCreateDrawableState(level + 1);
		if (this.holoEnabled){
			mergeDrawableStates(arrayOfInt, new int[] { R.attr.state_holographic });
		}
		return arrayOfInt;
	}

	@Override
	public final void drawableStateChanged() {
		super.drawableStateChanged();
		// Until the first draw has found the icon, state changes are ignored.
		if (this.iconView != null) {
			this.holoHelper.applyPressedState(this.iconView);
			Drawable localDrawable = this.iconView.getDrawable();
			if (localDrawable instanceof StateListDrawable) {
				StateListDrawable localStateListDrawable = (StateListDrawable)localDrawable;
				// The icon's StateListDrawable takes the layout's state, not the icon's own.
				localStateListDrawable.setState(getDrawableState());
				localStateListDrawable.invalidateSelf();
			}
		}
	}
	
}
