/*
 * Holds state for several unrelated roles, chosen by the constructor and recorded in kind, with
 * the same untyped fields holding different objects per kind. getInstance returns a process-wide
 * kind-0 instance with a map of page transformers that getEffect fills on demand, plus a Matrix,
 * Camera and float[2] that transformers use as scratch, and blurRadius as a cached camera
 * distance. The Context constructor keeps a wallpaper loader for loadWallpaper, the int
 * constructor keeps a Canvas and Paints, and kind 2 formats its strings in toString. Each method
 * works only on the kind whose fields it casts.
 */
package launcher.pagetransform;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.wallpaper.WallpaperHelper;
import com.calleren.launcher.ExponentialInterpolator;

import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.BaseModuleInjector;
import com.android.wallpaper.module.WallpaperInfoCallback;
import com.android.wallpaper.module.WallpaperLoader;
import com.android.wallpaper.module.CurrentWallpaperLoadTask;
import com.android.wallpaper.module.AppUtils;

import java.util.HashMap;

public final class TransformCache {
  public Object cache;
  public Object extra;
  public static TransformCache instance;
  public final int kind;
  public Object scratch;
  public Object buffer;
  /**
   * Kind 0 keeps the camera distance read by the transformers, where 0 means not yet read.
   * loadWallpaper treats 2 as a forced reload. Kind 3 keeps the blur setting.
   */
  public int blurRadius;

  /**
   * The first call creates the singleton, ignoring clear because its map starts empty. Later calls
   * with clear empty the transformer map, so getEffect builds new instances.
   */
  public static TransformCache getInstance(boolean clear) {
    TransformCache cache = instance;
    if (cache == null) {
      instance = new TransformCache(0, (byte) 0);
    } else if (clear) {
      ((HashMap) cache.cache).clear();
    }

    return instance;
  }

  public synchronized void loadWallpaper(WallpaperInfoCallback wallpaperListener, boolean refresh) {
    // Cached wallpaper info is delivered at once, on the calling thread, unless refresh is set,
    // nothing is cached yet, or blurRadius is 2.
    if (!refresh && this.extra != null && this.blurRadius != 2) {
      wallpaperListener.onWallpaperInfoCreated((WallpaperInfo) this.extra, (CurrentWallpaperInfoVN) this.buffer);
      return;
    }

    if (refresh) {
      this.extra = null;
      this.buffer = null;
    }

    WallpaperLoader wallpaperModulel = (WallpaperLoader) this.cache;
    androidx.window.embedding.WallpaperCallbackAdapter callback =
        new androidx.window.embedding.WallpaperCallbackAdapter(1, this, wallpaperListener);
    // The load runs on its own task. The adapter receives this instance and the listener, so the
    // listener is called back later.
    new CurrentWallpaperLoadTask(wallpaperModulel, callback).execute(new Void[0]);
  }

  /**
   * The injector's info factory is created the first time and stored on the injector, so later
   * instances share the same one.
   */
  public TransformCache(Context context) {
    super();
    this.kind = 1;
    Context applicationContext = context.getApplicationContext();
    BaseModuleInjector wallpaperModule = (BaseModuleInjector) AppUtils.getInstance();
    this.cache = wallpaperModule.getCurrentWallpaperRefresher(applicationContext);
    if (wallpaperModule.liveWallpaperInfoFactory == null) {
      wallpaperModule.liveWallpaperInfoFactory = new WallpaperHelper(9);
    }

    this.scratch = wallpaperModule.liveWallpaperInfoFactory;
  }

  /**
   * Must be called on the kind-0 instance, whose cache is the HashMap. The same id returns the
   * same transformer until the map is cleared.
   */
  public PageTransformer getEffect(int version) {
    HashMap cache = (HashMap) this.cache;
    PageTransformer transformer = null;
    if (cache != null) {
      transformer = (PageTransformer) cache.get(version);
    }

    if (transformer != null) {
      return transformer;
    }

    // Each listed id builds one transformer with a fixed mode. An unlisted id gives null, which is
    // not cached and so is looked up again on each call.
    switch (version) {
      case 4114:
        transformer = new ScaleRotatePageTransformer(1);
        break;
      case 4112:
        transformer = new FlipPageTransformer(false, 0);
        break;
      case 4102:
        transformer = new FlipPageTransformer(false, 2);
        break;
      case 4100:
        transformer = new FlipPageTransformer(false, 3);
        break;
      case 4099:
        transformer = new FlipPageTransformer(true, 3);
        break;
      case 4104:
        transformer = new FlipPageTransformer(false, 1);
        break;
      case 4097:
        transformer = new ScaleRotatePageTransformer(5);
        break;
      case 4101:
        transformer = new FlipPageTransformer(true, 2);
        break;
      case 4096:
        transformer = new ScaleRotatePageTransformer(3);
        break;
      case 4116:
        transformer = new ScaleRotatePageTransformer(0);
        break;
      case 4103:
        transformer = new FlipPageTransformer(true, 1);
        break;
      case 4113:
        transformer = new ScaleRotatePageTransformer(4);
        break;
      case 4119:
        transformer = new TouchWizPageTransformer();
        break;
      case 4115:
        {
          // The stack effect gets an exponential shape source and accelerate and decelerate curves
          // before it is stored.
          StackPageTransformer transformer2 = new StackPageTransformer();
          transformer = transformer2;
          ExponentialInterpolator source = new ExponentialInterpolator(0.5f);
          source.factor = 0.5f;
          transformer2.shapeSource = source;
          transformer2.accelerateInterpolator = new AccelerateInterpolator(0.9f);
          transformer2.decelerateInterpolator = new DecelerateInterpolator(4.0f);

          break;
        }

      case 4118:
        transformer = new ScaleRotatePageTransformer(2);
        break;
      case 4105:
        transformer = new FlipPageTransformer(true, 0);
        break;
      case 4098:
        transformer = new ScaleRotatePageTransformer(6);
        break;
      case 4117:
        transformer = new ScaleRotatePageTransformer(7);
        break;
      default:
        break;
    }
    if (transformer != null && cache != null) {
      cache.put(version, transformer);
    }
    return transformer;
  }

  /**
   * Kind 3: a Canvas, an int[2], a blurred Paint and a plain Paint. Flag value 3 on the blurred
   * Paint is anti-alias plus bitmap filtering, the same pair set on extra.
   */
  public TransformCache(int blurRadius) {
    super();
    kind = 3;
    Rect r = new Rect();
    scratch = new int[2];
    this.blurRadius = blurRadius;
    cache = new Canvas();
    Paint p = new Paint(3);
    buffer = p;
    // The mask radius is blurRadius/96, so 96 gives a 1 px blur.
    p.setMaskFilter(new BlurMaskFilter(blurRadius * 0.010416667f, BlurMaskFilter.Blur.NORMAL));
    extra = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 1:
      default:
        return super.toString();
      case 2:
        // A fresh kind-2 instance prints "|date:null|temp:null|code:48|main:null|des:null",
        // because unset fields concatenate as "null".
        return "|"
            + "date:null"
            + "|"
            + "temp:"
            + ((String) this.cache)
            + "|"
            + "code:"
            + ((String) this.scratch)
            + "|"
            + "main:"
            + ((String) this.buffer)
            + "|"
            + "des:"
            + ((String) this.extra);
    }
  }

  /**
   * Kind 2 sets only scratch. Every other kind, including the singleton's 0, gets the transformer
   * scratch objects and an empty map.
   */
  public TransformCache(int i, byte b) {
    kind = i;
    switch (i) {
      case 2:
        scratch = "48";
        return;
      default:
        scratch = new Matrix();
        extra = new Camera();
        buffer = new float[2];
        cache = new HashMap(1);
    }
  }
}
