package asset;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** An image behind a content URI, loaded with the given Glide request options. */
public class ContentUriAsset extends Asset {
    /** Threads the asset's bitmaps are scaled and cropped on. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public final Context context;
    public final Uri uri;
    public final RequestOptions requestOptions;

    public ContentUriAsset(Context context, Uri uri, RequestOptions requestOptions) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.requestOptions = requestOptions;
    }
}
