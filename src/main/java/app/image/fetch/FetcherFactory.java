/*
 * Creates Glide model loaders of one of three kinds fixed at construction: kind 0 wraps an OkHttp
 * call factory, kind 1 a LoaderDelegate and kind 2 a MultiTargetController. The int constructor
 * maps any value other than 1 or 2 to kind 0, backed by one process-wide OkHttpClient that is
 * created lazily with double-checked locking. build picks the loader from kind, and teardown keeps
 * every delegate.
 */
package app.image.fetch;

import launcher.controller.MultiTargetController;

import loader.ControllerModelLoader;

import model.DelegatingModelLoader;
import model.LoaderDelegate;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Builds model loaders; kind 0 uses a shared {@link OkHttpClient}.
 */
public final class FetcherFactory implements ModelLoaderFactory {
    public int kind;
    public final Object delegate;
    /**
     * volatile so the double-checked locking in the int constructor publishes a fully built client
     * to other threads.
     */
    public static volatile OkHttpClient sharedFactory;

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        switch (kind) {
            case 0:
                return new DelegatingModelLoader((Call.Factory) delegate, 3);
            case 1:
                return new DelegatingModelLoader((LoaderDelegate) delegate, 1);
            // Reached only for kind 2, since both constructors leave kind at 0, 1 or 2.
            default:
                return new ControllerModelLoader((MultiTargetController) delegate);
        }
    }

    @Override
    public final void teardown() {
        // The client, delegate or controller is shared, so nothing is released here.
    }

    public FetcherFactory(OkHttpClient client) {
        kind = 0;
        this.delegate = client;
    }

    public FetcherFactory(int i) {
        kind = i;
        switch (kind) {
            case 1:
                delegate = new LoaderDelegate(3);
                return;
            case 2:
                delegate = new MultiTargetController();
                return;
            default:
                if (sharedFactory == null) {
                    synchronized (FetcherFactory.class) {
                        if (sharedFactory == null) {
                            sharedFactory = new OkHttpClient();
                        }
                    }
                }
                // kind is reset so that any unknown value goes to case 0 in build:
                // FetcherFactory(7) ends as kind 0 with the shared client, rather than reaching
                // the default branch and casting the client to MultiTargetController.
                kind = 0;
                delegate = sharedFactory;
                return;
        }
    }
}
