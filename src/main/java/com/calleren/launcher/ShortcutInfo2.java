/*
 * Models a workspace shortcut or app item, built from a component and icon cache, from an app
 * entry, or from another workspace item. The component constructor takes the title from the cache
 * entry and the icon from a snapshot of the cache, or falls back to the cache's loader. getIcon
 * refreshes the icon only while it is still the user's default. writeToValues stores the title,
 * intent URI and icon resource, and copy gives the copy its own intent.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.gardera.launcher.util.ContentWriter;

import compat.UserHandleCompat;
import app.util3.ComponentKey2;
import icons.BitmapInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public final class ShortcutInfo2 extends WorkspaceItemInfo {
   public boolean customIcon;
   public boolean usingDefaultIcon;
   public boolean usingFallbackIcon;
   public Bitmap iconBitmap;
   public Intent.ShortcutIconResource iconResource;

   /**
    * Item type 1 is the only type for which getTargetComponent falls back to the intent's package.
    */
   public ShortcutInfo2() {
      this.itemType = 1;
   }

   public ShortcutInfo2(ComponentName componentName, IconCache iconCache) {
      // Type 0 marks an app item; the title comes from the cache entry for this component and
      // user, or is empty when none exists.
      this.itemType = 0;
      ComponentKey2 key = new ComponentKey2(componentName, this.user);
      IconBundle bundle = (IconBundle)iconCache.cache.get(key);
      CharSequence title;
      if(bundle != null) {
         title = bundle.title;
      } else {
         title = null;
      }

      this.title = title;
      if(this.title == null) {
         this.title = "";
      }

      // Snapshot the cached icons by component while holding the cache lock
      HashMap<ComponentName, Bitmap> cache;
      Bitmap icon;
   	  Set<Entry<ComponentKey2, IconBundle>> set;
   	  Iterator<Entry<ComponentKey2, IconBundle>> i;
      // The loop maps every cached component to its icon. Entries for several users with the same
      // component collapse into one, and the last one iterated wins.
      synchronized (iconCache.cache) {
   	      cache = new HashMap<ComponentName, Bitmap>();
   	  	  
   	  	  set = iconCache.cache.entrySet();
   	      
   	      i = set.iterator();
   	      
   	      while (i.hasNext()){
   	      	Entry<ComponentKey2, IconBundle> mapEntry = i.next();
   	      	ComponentKey2 future = mapEntry.getKey();
   	      	IconBundle cacheEntry = mapEntry.getValue();
   	      	cache.put(future.component, cacheEntry.icon);
   	      }
   	  }
   	  
   	  icon = (Bitmap)cache.get(componentName);
      
      // Without a cached icon, the cache loads the app's title and icon.
      if(icon != null){
      	this.bitmapInfo = BitmapInfo.fromBitmap(icon);
      } else {
        iconCache.getTitleAndIcon(this, componentName, null, this.user, false);
      }

      // A MAIN/LAUNCHER intent for the component with new-task flags; updateIcon later resolves
      // the icon from this intent.
      this.intent = new Intent("android.intent.action.MAIN");
      this.intent.addCategory("android.intent.category.LAUNCHER");
      this.intent.setComponent(componentName);
      this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      this.customIcon = false;
   }

   /**
    * Fields come from the app entry, the intent is copied so later changes don't reach the entry,
    * and title becomes a String.
    */
   public ShortcutInfo2(AppInfo appEntry) {
      this.copyFrom(appEntry);
      this.bitmapInfo = appEntry.bitmapInfo;
      this.status = appEntry.status;
      this.user = appEntry.user;
      this.title = appEntry.title.toString();
      this.intent = new Intent(appEntry.intent);
      this.customIcon = false;
   }

   public ShortcutInfo2(int i) {
   }

   public ShortcutInfo2(WorkspaceItemInfo info) {
      super(info);
   }
   
   /**
    * The icon is refreshed only when the current one is the user's default icon; with no user, the
    * calling process's handle is used. bitmapInfo must be non-null.
    */
   public final Bitmap getIcon(IconCache iconCache) {
      if ((iconCache != null)
        && (iconCache.getDefaultIconInfo(this.user == null ? UserHandleCompat.myUserHandle().user : this.user.user).icon == this.bitmapInfo.icon)) {
       	updateIcon(iconCache);
      }

      return bitmapInfo.icon;
    }
	
	public final void updateIcon(IconCache iconCache) {
        // Without a cache or an intent nothing changes, including usingDefaultIcon.
        if ((iconCache == null) || (this.intent == null)){
        	return;
        }
        
   		this.bitmapInfo = BitmapInfo.fromBitmap(iconCache.getIcon(this.intent, this.user));
   		
   		// usingDefaultIcon is true only when the new icon is the same object as the default icon
   		// stored for this user.
   		usingDefaultIcon = (iconCache.defaultIcons.get(this.user)) == this.bitmapInfo.icon;
   }
   
    public final String getTargetPackage() {
        ComponentName componentName = getTargetComponent();
        Intent intent = getIntent();
        String packageName = "";
        // A target component takes precedence over the intent's package, and a missing package
        // comes back as an empty string, never null.
        if (componentName != null) {
            packageName = componentName.getPackageName();
        } else if (intent != null) {
            packageName = intent.getPackage();
        }
        if (packageName == null) {
            return "";
        }
        return packageName;
    }

    public final String getComponentClassName() {
        return (this.intent == null || this.intent.getComponent() == null) ? "" : this.intent.getComponent().getClassName();
    }

    @Override
    public final ComponentName getTargetComponent() {
        ComponentName component = super.getTargetComponent();
        // Only type-1 items without a component fall back to the intent's package, which gives a
        // ComponentName with "." as its class name.
        if (component != null || this.itemType != 1) {
            return component;
        }
        String pkg = this.intent.getPackage();
        if (pkg != null) {
            return new ComponentName(pkg, ".");
        }
        return null;
    }

    @Override
    public final Intent getIntent() {
        return this.intent;
    }

    @Override
    public final void writeToValues(ContentWriter writer) {
        super.writeToValues(writer);
        String str = null;
        // A missing title or intent is written as null, and the intent is stored as the URI string
        // from toUri(0).
        writer.putString("title", this.title != null ? this.title.toString() : null);
        if (this.intent != null) {
            str = this.intent.toUri(0);
        }
        writer.putString("intent", str);
        // Items without a custom icon write icon type 0, plus the resource package and name when a
        // resource is set. Custom-icon items write none of these keys.
        if (!this.customIcon) {
            writer.putInt("iconType", 0);
            if (this.iconResource != null) {
                writer.putString("iconPackage", this.iconResource.packageName);
                writer.putString("iconResource", this.iconResource.resourceName);
            }
        }
    }

    @Override
    public final String getShortcutId() {
        // The shortcut id is read from the intent's shortcut_id extra.
        return this.intent != null ? this.intent.getStringExtra("shortcut_id") : null;
    }

    @Override
    public final ShortcutInfo2 copy() {
        // The copy constructor copies only the base fields. iconBitmap, iconResource and the
        // usingDefaultIcon and usingFallbackIcon flags stay at their defaults on the copy, and
        // customIcon is always false.
        ShortcutInfo2 si = new ShortcutInfo2(this);
        si.title = this.title.toString();
        si.intent = new Intent(this.intent);
        si.customIcon = false;
        return si;
    }

    @Override
    public final Object clone() {
        // Returns the same result as copy rather than a field-by-field Object clone.
        return copy();
    }

    @Override
    public final String toString() {
        // Any exception while building the text yields an empty string.
        try {
            return "ShortcutInfo(title=" + (this.title == null ? "NULL" : this.title.toString()) + " intent=" + this.intent + " id=" + this.id + " type=" + this.itemType + " container=" + this.container + " screen=" + this.screenId + " cellX=" + this.cellX + " cellY=" + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY + ")";
        } catch (Exception e) {
            return "";
        }
    }
}
