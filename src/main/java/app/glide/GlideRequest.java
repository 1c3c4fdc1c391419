package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.dispatch.o_2;

import com.bumptech.glide.p;
import com.bumptech.glide.r_2;

import app.wallpaper2.n_2;

import java.io.File;

import z0.h_2;

/**
 * Request builder whose chained calls return this type.
 */
public final class GlideRequest<TranscodeType> extends p<TranscodeType> {

    /**
     * Created by GlideRequests for every load; transcodeClass fixes the type of the loaded result.
     */
    public GlideRequest(
            com.bumptech.glide.c glide,
            r_2 requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final p<TranscodeType> G_2() {
        return (GlideRequest<TranscodeType>) super.G_2();
    }

    @Override
    public final p<TranscodeType> K(Uri o) {
        // Every model overload (Uri, Object, String, File) ends in O, so all models are handled
        // the same way from here on.
        return (GlideRequest<TranscodeType>) O(o);
    }

    @Override
    public final p<TranscodeType> M(Object o) {
        return (GlideRequest<TranscodeType>) O(o);
    }

    @Override
    public final p<TranscodeType> N(String o) {
        return (GlideRequest<TranscodeType>) O(o);
    }

    @Override
    public final p<TranscodeType> L(File o) {
        return (GlideRequest<TranscodeType>) O(o);
    }

    @Override
    public final p<TranscodeType> E_3(q1.a_2 requestOptions) {
        return (GlideRequest<TranscodeType>) super.E_3(requestOptions);
    }

    @Override
    public final q1.a_2 b(q1.a_2 requestOptions) {
        // Routes through E_3 instead of super.b, so applying options behaves identically under
        // either name.
        return (GlideRequest<TranscodeType>) super.E_3(requestOptions);
    }

    @Override
    public final q1.a_2 y(i1.e o) {
        // Delegates to B with true, matching GlideOptions, and casts back for chaining.
        return (GlideRequest<TranscodeType>) B(o, true);
    }

    @Override
    public final p<TranscodeType> D(q1.f_2<?, ? super TranscodeType> options) {
        return (GlideRequest<TranscodeType>) super.D(options);
    }

    @Override
    public final p<TranscodeType> J(q1.f_2<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.J(transitionOptions);
    }

    @Override
    public final Object clone() {
        // Clone copies through G_2, the same path as e_4 and G_2 itself, so all three copies
        // match.
        return (GlideRequest<TranscodeType>) super.G_2();
    }

    @Override
    public final q1.a_2 e_4() {
        // Shares G_2 with clone so no copy path differs.
        return (GlideRequest<TranscodeType>) super.G_2();
    }

    @Override
    public final q1.a_2 f(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public final q1.a_2 g(o_2 diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.g(diskCacheStrategy);
    }

    @Override
    public final q1.a_2 v(h_2 option, Object value) {
        return (GlideRequest<TranscodeType>) super.v(option, value);
    }

    @Override
    public final q1.a_2 w(t1.b_2 transformation) {
        return (GlideRequest<TranscodeType>) super.w(transformation);
    }

    @Override
    public final q1.a_2 s() {
        return (GlideRequest<TranscodeType>) super.s();
    }

    @Override
    public final q1.a_2 d() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    @Override
    public final q1.a_2 i() {
        return (GlideRequest<TranscodeType>) super.i();
    }

    @Override
    public final q1.a_2 l() {
        return (GlideRequest<TranscodeType>) super.l();
    }

    @Override
    public final q1.a_2 m() {
        return (GlideRequest<TranscodeType>) super.m();
    }

    @Override
    public final q1.a_2 n() {
        return (GlideRequest<TranscodeType>) super.n();
    }

    @Override
    public final q1.a_2 q() {
        return (GlideRequest<TranscodeType>) super.q();
    }

    @Override
    public final q1.a_2 x() {
        return (GlideRequest<TranscodeType>) super.x();
    }

    @Override
    public final p<TranscodeType> Q(k1.b_2 transformation) {
        return (GlideRequest<TranscodeType>) super.Q(transformation);
    }

    @Override
    public final q1.a_2 p(int width, int height) {
        return (GlideRequest<TranscodeType>) super.p(width, height);
    }

    @Override
    public final q1.a_2 r(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.r(drawable);
    }

    @Override
    public final q1.a_2 C() {
        return (GlideRequest<TranscodeType>) super.C();
    }

    @Override
    public final q1.a_2 h(n_2 directRequest) {
        // Stores the value under option n_2.g through v, the same way GlideOptions does.
        return (GlideRequest<TranscodeType>) v(n_2.g, directRequest);
    }
}
