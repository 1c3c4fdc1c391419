/*
 * Static helpers that turn launcher targets into icons and labels. resolveLaunchTarget resolves an
 * intent to one activity, preferring the platform's default and otherwise a sole system app, and
 * renders its icon through renderToBitmap. loadThemeIcon looks up theme PNG files on storage, and
 * createLaunchIntent builds the intent that starts a given component. scratchCanvas is a single
 * shared canvas, and renderToBitmap locks it while drawing.
 */
package app.theme.store;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemePreviewActivity;

import model.IconEntry;

import java.io.File;
import java.util.List;

public abstract class LauncherUtils
{

   public static final Canvas scratchCanvas = new Canvas();

   static
   {
       // Clears dithering and turns on bitmap filtering for everything drawn through this canvas.
       scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
   }


   /**
    * Draws the drawable into a new 48dp square bitmap (96x96 at density 2.0) while holding the
    * canvas lock, so concurrent calls here cannot swap its target mid-draw; afterwards the canvas
    * keeps pointing at the returned bitmap.
    */
   public static Bitmap renderToBitmap(Drawable drawable, Context context) {
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, dm));

      synchronized(scratchCanvas) {
         Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
         scratchCanvas.setBitmap(bitmap);
         drawable.setBounds(0, 0, size, size);
         drawable.draw(scratchCanvas);
         return bitmap;
      }
   }

   /**
    * Tries getThemePlayDir + pkg + "/" + resName + ".png", then the same name under .ThemePlay on
    * external storage; it returns null if either argument is null or neither file decodes. pkg is
    * appended directly to the directory string.
    */
   public static Drawable loadThemeIcon(String resName, String pkg){
      Drawable d = null;
      if (resName == null || pkg == null) {
         return d;
      }
      String path = KKStoreTabHostActivity.getThemePlayDir();
      path += pkg;
      path += "/";
      path += resName;
      path += ".png";
      try {
         File iconPngFile = new File(path);
         if (iconPngFile.exists()) d = Drawable.createFromPath(path);
      } catch (Exception ex) {

      }
      if (d == null) {
         path =  Environment.getExternalStorageDirectory() + "/.ThemePlay/";
         path += pkg;
         path += "/";
         path += resName;
         path += ".png";
         try {
            File iconPngFile = new File(path);
            if (iconPngFile.exists()) d = Drawable.createFromPath(path);
         } catch (Exception ex) {

         }
      }
      return d;
   }
   
   public static Intent createLaunchIntent(String pakeageName,String className) {
      Intent ret = new Intent(Intent.ACTION_MAIN);
      ret.addCategory(Intent.CATEGORY_LAUNCHER);
      // NEW_TASK is required when the intent is started from a non-activity context.
      ret.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      ret.setComponent(new ComponentName(pakeageName,className));
      return ret;
   }
   
   /**
    * Returns the single candidate whose application carries FLAG_SYSTEM. It returns null when
    * there is none, when there are two or more, or when any package lookup fails, so an empty list
    * also gives null.
    */
   public static ResolveInfo findUniqueSystemApp(PackageManager pm, List<ResolveInfo> activities) {
       final int size = activities.size();
       ResolveInfo unique = null;
       for (int i = 0; i < size; i++) {
           ApplicationInfo ai;
           try {
               ai = pm.getApplicationInfo(activities.get(i).activityInfo.packageName,
                       0);
           } catch (NameNotFoundException e) {
               return null;
           }
           if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
               if (unique != null) {
                   // Two system apps satisfy this case, give up.
                   return null;
               }
               unique = activities.get(i);
           }
       }
       return unique;
   }
   
   public static IconEntry resolveLaunchTarget(ThemePreviewActivity context, Intent target, PackageManager pkgManager){
      IconEntry ret = null;
      if (target == null) return ret;
      // When several activities match without a chosen default, resolveActivity can return the
      // system chooser, which is not among the query results; isMissingFrom catches that case and
      // the code falls back to a sole system app.
      ResolveInfo  found = pkgManager.resolveActivity(target, PackageManager.MATCH_DEFAULT_ONLY);
      List<ResolveInfo> similarIntents = pkgManager.queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
      if (LauncherUtils.isMissingFrom(found, similarIntents)) found = findUniqueSystemApp(pkgManager, similarIntents);
      if ((found == null) || (found.activityInfo == null)) return null;
      ret = new IconEntry();
      ret.component = new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
      // Appending "" turns the CharSequence label into a String.
      ret.label = found.activityInfo.loadLabel(pkgManager)+"";
      ret.icon = renderToBitmap(found.loadIcon(pkgManager), context);
      return ret;
   }
   
   /**
    * Returns true when ri is null or when no entry has both the same activity name and the same
    * package; an empty list gives true.
    */
   public static boolean isMissingFrom(ResolveInfo ri, List<ResolveInfo> activities) {
       if (ri == null) return true;
       for (int i= 0; i<activities.size(); i++){
           if (activities.get(i).activityInfo.name.equals(ri.activityInfo.name) &&
                   activities.get(i).activityInfo.packageName.equals(ri.activityInfo.packageName)) return false;
       }
       return true;
   }
}
