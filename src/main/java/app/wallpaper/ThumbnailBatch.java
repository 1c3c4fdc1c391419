/*
 * Bundles the item list, thumbnail source, Glide array pool and content resolver into one holder
 * with final fields; the constructor keeps the given list itself rather than a copy.
 */
package app.wallpaper;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds objects required to load thumbnails in a batch.
 */
public final class ThumbnailBatch {
  public final List items;
  public final ThumbnailSource source;
  public final ArrayPool loader;
  public final ContentResolver contentResolver;

  public ThumbnailBatch(
      ArrayList imageItems, ThumbnailSource source, ArrayPool loader, ContentResolver contentResolver) {
    this.source = source;
    this.loader = loader;
    this.contentResolver = contentResolver;
    this.items = imageItems;
  }
}
