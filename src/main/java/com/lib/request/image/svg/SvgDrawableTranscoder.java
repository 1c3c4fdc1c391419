/*
 * Turns a parsed SVG document into a PictureDrawable that Android views can draw, recording the
 * document once at transcode time.
 */
package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;





public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    /**
     * Records the parsed document into a Picture through renderToPicture() and wraps it as a
     * PictureDrawable.
     */
    @Override
    public final Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        // The recorded Picture is fixed here, so document size changes made after this call do not
        // reach the drawable.
        Picture svgPicture = toTranscode.get().renderToPicture();
        PictureDrawable pictureDrawable = new PictureDrawable(svgPicture);
        return new SimpleResource<>(pictureDrawable);
    }
}
