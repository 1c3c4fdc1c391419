package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.manager.n_2;
import com.bumptech.glide.p;
import com.bumptech.glide.r_2;

import java.io.File;

/**
 * Request manager that creates {@link GlideRequest} builders and keeps its default options as
 * {@link GlideOptions}.
 */
public final class GlideRequests extends r_2 {
    public GlideRequests(
            com.bumptech.glide.c glide,
            com.bumptech.glide.manager.g lifecycle,
            n_2 treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final r_2 r(q1.g requestOptions) {
        // Holds this manager's lock so the update cannot interleave with another thread's; returns
        // this for chaining.
        synchronized (this) {
            super.r(requestOptions);
        }
        return this;
    }

    @Override
    public final void s(q1.g requestOptions) {
        // Only GlideOptions ever reach super.s: any other options are first copied into a new
        // GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.s(requestOptions);
        } else {
            super.s(new GlideOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final p<Drawable> m(Uri o) {
        return (GlideRequest<Drawable>) super.m(o);
    }

    @Override
    public final p<Drawable> n(File o) {
        return (GlideRequest<Drawable>) super.n(o);
    }


    @Override
    public final p<Drawable> o(String o) {
        return (GlideRequest<Drawable>) super.o(o);
    }

    @Override
    public final p<Drawable> k() {
        // Goes through c, so Drawable requests are GlideRequest builders too.
        return (GlideRequest<Drawable>) c(Drawable.class);
    }

    @Override
    public final <TranscodeType> p<TranscodeType> c(Class<TranscodeType> resourceClass) {
        // Every builder created here is a GlideRequest, which the casts in the overrides above
        // rely on.
        return new GlideRequest<>(a, this, resourceClass,
                b);
    }

    @Override
    public final p d() {
        return (GlideRequest) super.d();
    }
}
