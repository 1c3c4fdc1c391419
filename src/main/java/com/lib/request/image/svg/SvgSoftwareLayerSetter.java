package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import app.dispatch.e0_2;

import q1.f_2;

import r1.i_2;

public class SvgSoftwareLayerSetter implements f_2 {

    /**
     * Puts the target ImageView on a software layer. The target's field a must be an ImageView.
     */
    @Override
    public final void c(Object model, i_2 target) {
        PictureDrawable pictureDrawable = (PictureDrawable) model;
        ((ImageView) ((r1.f_2) target).a).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Restores LAYER_TYPE_NONE on the same view.
     */
    @Override
    public final void d(e0_2 resource, i_2 target) {
        ((ImageView) ((r1.f_2) target).a).setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
