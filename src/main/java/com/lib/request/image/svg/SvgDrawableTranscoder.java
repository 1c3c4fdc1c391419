package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import app.dispatch.i0_2;

import h1.d_2;

import n1.a_2;

import w1.s1_2;

import z0.i_2;

public class SvgDrawableTranscoder implements a_2 {

    /**
     * Records the parsed document into a Picture through e(null) and wraps it as a
     * PictureDrawable.
     */
    @Override
    public final i0_2 a(i0_2 toTranscode, i_2 options) {
        Picture svgPicture = ((s1_2) toTranscode.get()).e(null);
        PictureDrawable pictureDrawable = new PictureDrawable(svgPicture);
        return new d_2(pictureDrawable);
    }
}
