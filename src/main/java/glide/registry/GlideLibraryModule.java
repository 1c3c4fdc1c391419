/*
 * Contract for modules that adjust a GlideBuilder's options and register components in a Glide
 * Registry.
 */
package glide.registry;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

public interface GlideLibraryModule {
    void applyOptions(Context context, GlideBuilder builder);

    void registerComponents(Context context, Glide glide, Registry registry);
}
