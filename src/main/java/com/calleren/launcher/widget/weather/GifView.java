/*
 * Pauses and resumes a GIF animation based on whether the view can be seen. Attaching registers
 * the view as a pre-draw listener and detaching removes it. Before each draw it records whether
 * any part of it is on screen, and when paused it asks updatePlayback to reconsider. Window
 * visibility changes either defer to updatePlayback or stop the GIF at once. The fields playing
 * and visibleOnScreen are the shared state these paths read and write.
 */
package com.calleren.launcher.widget.weather;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import app.weather.config.GifFrameListener;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifView extends GifImageView 
  implements ViewTreeObserver.OnPreDrawListener
{
  /**
   * Starts true, so nothing restarts the GIF until a stop has set this false.
   */
  public boolean playing = true;
  public boolean visibleOnScreen;

  public GifView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public GifView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public final void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Adding or removing a listener on an observer that is no longer alive throws
    // IllegalStateException, hence the guard.
    if (getViewTreeObserver().isAlive())
      getViewTreeObserver().addOnPreDrawListener(this);
  }

  public final void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (getViewTreeObserver().isAlive())
      getViewTreeObserver().removeOnPreDrawListener(this);
  }

  public final boolean onPreDraw()
  {
    // getGlobalVisibleRect is false when the view is fully clipped or off screen; only that
    // boolean is kept and the Rect is thrown away.
    this.visibleOnScreen = getGlobalVisibleRect(new Rect());
    // Only a paused GIF is reconsidered here, so pre-draw can restart playback but never stops it.
    if (!this.playing)
      updatePlayback();
    return true;
  }

  public final void onWindowVisibilityChanged(int visibility)
  {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == View.VISIBLE)
    {
      updatePlayback();
      return;
    }
    // A hidden window stops the GIF whatever visibleOnScreen says.
    Drawable drawable = getDrawable();
    if ((drawable instanceof GifDrawable))
    {
      GifDrawable gifDrawable = (GifDrawable)drawable;
      gifDrawable.stop();
      this.playing = false;
    }
  }
  
  // Starts or stops the animation so that it only runs while the view is visible on screen.
  public final void updatePlayback()
  {
    Drawable drawable = getDrawable();
    // A null or non-GIF drawable leaves playing unchanged.
    if (!(drawable instanceof GifDrawable))
      return;
    boolean nowPlaying;
    if ((this.visibleOnScreen) && (!this.playing))
    {
      GifDrawable gifDrawable = (GifDrawable)drawable;
      gifDrawable.start();
      nowPlaying = true;
    }
    else
    {
      // Returns when already playing and visible, or already paused and off screen, since nothing
      // needs to change.
      if ((this.visibleOnScreen) || (!this.playing))
        return;
      GifDrawable gifDrawable = (GifDrawable)drawable;
      gifDrawable.stop();
      nowPlaying = false;
    }
    this.playing = nowPlaying;
  }
  
  public final void setImageURI(Uri uri)
  {
    super.setImageURI(uri);
    Drawable drawable = getDrawable();
    if ((drawable instanceof GifDrawable))
    {
      GifDrawable gifDrawable = (GifDrawable)drawable;
      // Each GIF loaded through this method gets its own new GifFrameListener.
      GifFrameListener listener = new GifFrameListener();
      gifDrawable.addAnimationListener(listener);
    }
  }
}
