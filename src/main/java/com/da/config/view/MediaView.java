package com.da.config.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Shows a recommended app's media file: a still image, a GIF or (through videoView) a video. The
 * image and the GIF share one image view; the video view starts hidden.
 */
public class MediaView extends FrameLayout {
    public final GifImageView imageView;
    public final VideoView videoView;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.videoView = new VideoView(context);
        this.videoView.setVisibility(View.GONE);
        addView(this.videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.imageView = new GifImageView(context);
        addView(this.imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showImage(File file) {
        this.imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public void showGif(File file) {
        try {
            this.imageView.setImageDrawable(new GifDrawable(file));
        } catch (IOException e) {
            // An unreadable GIF leaves the view as it was.
        }
    }
}
