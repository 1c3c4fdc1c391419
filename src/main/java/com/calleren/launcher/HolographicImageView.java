/*
 * An ImageView that, when the second HolographicView attribute is true, adds state_holographic to
 * its drawable state, and that hands itself to a PressedStateCache after every draw. Touch and
 * focus listeners are attached in the constructor. Any StateListDrawable it shows is kept in step
 * with the view's state.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HolographicImageView extends ImageView {
	   public final PressedStateCache holoHelper;
	   public final boolean holoEnabled;
	   public boolean hovered;
	   public boolean pressed;
	   public boolean focused;

	    public HolographicImageView(Context context, AttributeSet attrs) {
	        this(context, attrs, 0);
	    }
	  
	  public HolographicImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.holoHelper = new PressedStateCache(context);
		TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HolographicView, defStyle, 0);
		// Index 1 of the styleable; false when the attribute is absent.
		this.holoEnabled = localTypedArray.getBoolean(1, false);
		localTypedArray.recycle();
		setOnTouchListener(new PressStateListener(this, 0));
		setOnFocusChangeListener(new HolographicFocusListener(this, 0));
    }
	  
	  @Override
	  public final void onDraw(Canvas canvas) {
		  super.onDraw(canvas);
		  this.holoHelper.applyPressedState(this);
    }

	  @Override
	  public final int[] onCreateDrawableState(int level) {
		  // One extra slot is reserved so mergeDrawableStates has room for state_holographic
		  // without overflowing the array.
		  int[] arrayOfInt = super.onCreateDrawableState(level + 1);
		  if (this.holoEnabled){
			  mergeDrawableStates(arrayOfInt, new int[] { R.attr.state_holographic });
		  }
		  return arrayOfInt;
    }

	  @Override
	  public final void drawableStateChanged() {
		  super.drawableStateChanged();
		  Drawable localDrawable = getDrawable();
		  if (localDrawable instanceof StateListDrawable) {
			  StateListDrawable localStateListDrawable = (StateListDrawable)localDrawable;
			  // Pushes the view's current state into the StateListDrawable and invalidates it, so
			  // the matching item is drawn.
			  localStateListDrawable.setState(getDrawableState());
			  localStateListDrawable.invalidateSelf();
		  }
    }
  
}
