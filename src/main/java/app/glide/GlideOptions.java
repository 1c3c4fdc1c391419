package app.glide;

import android.graphics.drawable.Drawable;

import app.dispatch.o_2;

import app.wallpaper2.n_2;

import z0.h_2;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideOptions extends q1.g {

    @Override
    public final q1.a_2 h(n_2 source) {
        // Stores the source as the value of option n_2.g; the cast holds because v is overridden
        // here to return this type.
        return (GlideOptions) v(n_2.g, source);
    }

    @Override
    public final q1.a_2 y(i1.e appEntry) {
        // Delegates to B with true and casts back, so chained calls keep returning GlideOptions.
        return (GlideOptions) B(appEntry, true);
    }

    @Override
    public final q1.a_2 b(q1.a_2 options) {
        return (GlideOptions) super.b(options);
    }

    /**
     * Same as b but typed as GlideOptions, so callers chain without a cast; GlideRequests relies
     * on it to convert other option types.
     */
    public final GlideOptions applyOptions(q1.a_2 options) {
        return (GlideOptions) super.b(options);
    }

    @Override
    public final q1.a_2 d() {
        throw null;
    }

    @Override
    public final q1.a_2 n() {
        return (GlideOptions) super.n();
    }

    @Override
    public final q1.a_2 m() {
        return (GlideOptions) super.m();
    }

    @Override
    public final q1.a_2 i() {
        return (GlideOptions) super.i();
    }

    @Override
    public final q1.a_2 l() {
        return (GlideOptions) super.l();
    }

    @Override
    public final q1.a_2 e_4() {
        return (GlideOptions) super.e_4();
    }

    @Override
    public final q1.a_2 s() {
        return (GlideOptions) super.s();
    }

    @Override
    public final q1.a_2 q() {
        return (GlideOptions) super.q();
    }

    @Override
    public final q1.a_2 x() {
        return (GlideOptions) super.x();
    }

    @Override
    public final q1.a_2 f(Class startSecondsList) {
        return (GlideOptions) super.f(startSecondsList);
    }

    @Override
    public final q1.a_2 g(o_2 provider) {
        return (GlideOptions) super.g(provider);
    }

    @Override
    public final q1.a_2 v(h_2 listener, Object data) {
        return (GlideOptions) super.v(listener, data);
    }

    @Override
    public final q1.a_2 w(t1.b_2 cronetDownloader) {
        return (GlideOptions) super.w(cronetDownloader);
    }

    @Override
    public final q1.a_2 k() {
        // Sets t and returns this directly instead of going through super.
        t = true;
        return this;
    }

    @Override
    public final q1.a_2 c() {
        return (GlideOptions) super.c();
    }

    @Override
    public final Object clone() {
        // Cloning goes through e_4, so clone and e_4 always produce the same kind of copy.
        return (GlideOptions) super.e_4();
    }

    @Override
    public final q1.a_2 p(int width, int height) {
        return (GlideOptions) super.p(width, height);
    }

    @Override
    public final q1.a_2 r(Drawable drawable) {
        return (GlideOptions) super.r(drawable);
    }

    @Override
    public final q1.a_2 C() {
        return (GlideOptions) super.C();
    }
}
