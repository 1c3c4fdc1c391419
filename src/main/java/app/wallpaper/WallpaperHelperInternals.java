package app.wallpaper;

// Case 3 moved verbatim out of WallpaperHelper.create(). Nothing in the app builds a
// WallpaperHelper with kind 3 (the callers pass 9, 28 and 29, and the other constructors fix 7 or
// 22): the branch is one of Glide's own FactoryPools factories that R8 merged into this class, and
// the pooled object it makes (ObjectPool) belongs to Glide's engine internals, which the public
// API doesn't offer. This file is kept out of the build.
//
// The rest of create() (its default branch) moved here verbatim too, with FactoryPools.Factory
// taken off WallpaperHelper's implements clause: it is Glide's SafeKeyGenerator digest factory
// (a SHA-256 MessageDigest in Glide's package-private PoolableDigestContainer, here DigestWrapper).
// No app file calls create() or hands a WallpaperHelper to FactoryPools (the app's kinds 0, 9, 28
// and 29 serve SectionsProvider, the module's helper slot, OnApplyWindowInsetsListener and
// OnSwitchChangeListener), so no app kind reaches it.
//
// apply(Object) moved here verbatim as well, with datatransport's Transformer taken off
// WallpaperHelper's implements clause: it is the billing library's own transformer over its
// internal zzhe type, which the public API doesn't offer; no app file hands a WallpaperHelper on
// as a Transformer.

import app.dispatch.ObjectPool;
import cache.DigestWrapper;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.gms.internal.play_billing.zzhe;

import androidx.fragment.app.FragmentManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class WallpaperHelperInternals implements FactoryPools.Factory<Object> {
  public final int kind;

  WallpaperHelperInternals(WallpaperHelper helper) {
    this.kind = helper.kind;
  }

  // Moved verbatim out of WallpaperHelper (only the name changed): its (manager.j_2, FragmentManager)
  // constructor, kind 22. No app file calls it: it is the constructor of Glide's own support
  // fragment RequestManagerTreeNode that R8 merged into WallpaperHelper, and its parameter type
  // (manager.j_2) is a Glide-internal class that the public API doesn't offer.
  public WallpaperHelperInternals(com.bumptech.glide.manager.j_2 treeNode, FragmentManager fm) {
    // kind 22 likewise falls to the default branches of create and createRequestManager.
    this.kind = 22;
  }

  public Object createLibraryInternal() {
    switch(kind) {
      case 3:
        return new ObjectPool();
      default:
       try {
          MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
          return new DigestWrapper(messageDigest);
       } catch (NoSuchAlgorithmException e) {
        throw new RuntimeException(e);
       }
    }
  }

  @Override
  public Object create() {
    return createLibraryInternal();
  }

  public Object apply(Object in) {
    return ((zzhe) in).zzc();
  }
}
