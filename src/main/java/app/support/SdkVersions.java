package app.support;

import android.os.Build;

/** Platform version checks. */
public final class SdkVersions {

  /** Android 13 (API 33) or later. */
  public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

  private SdkVersions() {
  }
}
