/*
 * Runs one of three posted actions, picked by the constructor through mode, with the generic
 * fields holding that constructor's arguments. Mode 2 removes items for the given packages only if
 * the callbacks it captured are still the model's current ones. Mode 0 starts the state transition
 * only if the captured animation is still the launcher's current one. Mode 1 inserts an item into
 * the favorites provider, then registers it in the model's static collections under
 * LauncherModel.sLock.
 */
package com.calleren.launcher;

import android.animation.AnimatorSet;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.ContentWriter;
import com.umeng.analytics.MobclickAgent;

import compat.UserHandleCompat;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class LauncherActionTask implements Runnable {
  public final Object firstArg;
  public final Object secondArg;
  public final Object thirdArg;
  public final boolean flag;
  public final Object item;
  public final int mode;

  public LauncherActionTask(PackageChangeTask packageChangeTask, LauncherHost callbacks,
                            ArrayList packageNames, ArrayList apps,
                            boolean flag) {
    mode=2;
    item=packageChangeTask;
    firstArg=callbacks;
    secondArg=packageNames;
    thirdArg=apps;
    this.flag=flag;
  }

  public LauncherActionTask(Launcher launcher, AnimatorSet animatorSet, AppsCustomizeTabHost contentView,
                            float progress, Workspace workspace, boolean animated) {
    mode=0;
    item=launcher;
    firstArg=animatorSet;
    secondArg=contentView;
    thirdArg=workspace;
    flag=animated;
  }

  public LauncherActionTask(ContentResolver contentResolver, ContentWriter contentWriter,
                            Context context, ItemInfo itemInfo) {
    mode=1;
    firstArg=contentResolver;
    // Flag is false in this mode, so the insert always uses contentUriNoNotify.
    flag=false;
    secondArg=contentWriter;
    thirdArg=context;
    item=itemInfo;
  }

  @Override
  public final void run() {
    switch (mode) {
     case 2:
     default: {
      LauncherHost currentCallbacks = null;
      PackageChangeTask task = (PackageChangeTask) item;
      Reference callbacksRef = ((LauncherModel) task.owner).mCallbacks;
      if (callbacksRef != null) {
        currentCallbacks = (LauncherHost) callbacksRef.get();
      }
      LauncherHost callbacks = (LauncherHost) firstArg;
      // A task whose captured callbacks were replaced or released does nothing.
      if ((callbacks == currentCallbacks) && (currentCallbacks != null)) {
        ((Launcher) callbacks).removeItemsForPackages((ArrayList) secondArg, (ArrayList) thirdArg, flag);
      }
      return;
     }
     case 0: {
      Launcher launcher = (Launcher) item;
      // Identity check: if a later state change has replaced stateAnimation, this task does
      // nothing.
      if (launcher.stateAnimation == (AnimatorSet) firstArg) {
        AppsCustomizeTabHost tabHost = (AppsCustomizeTabHost) secondArg;
        Launcher.prepareForTransition(tabHost);
        View workspace = (View) thirdArg;
        launcher.startTransition(workspace, flag, false);
        launcher.startTransition(tabHost, flag, false);
        AnimatorSet stateAnimation = launcher.stateAnimation;
        HashSet animators = com.gardera.launcher.util.LauncherAnimUtils.animators;
        tabHost.getViewTreeObserver().addOnDrawListener(new OnDrawStartListener(stateAnimation, tabHost));
      }
      return;
     }
     // Mode 1 falls to the end of the switch, so it alone reaches the insert below; the other
     // cases return.
     case 1:
    }
    ((ContentResolver) firstArg).insert(
        flag ? FavoritesContract.contentUri :
                                     FavoritesContract.contentUriNoNotify,
        ((ContentWriter) secondArg).getValues((Context) thirdArg));
    synchronized (LauncherModel.sLock) {
      ItemInfo info = (ItemInfo) item;
      // The provider insert happens before the item enters the in-memory maps, and every map
      // change is made while holding sLock.
      LauncherModel.checkItemInfo(info.id, info, null);
      LauncherModel.sItemsById.put(info.id, info);
      int itemType = info.itemType;
      // widgets and unknown types are not tracked by container
      boolean trackContainer = true;
      // Types -4 and 2 are registered as folders and still tracked by container; 4 and 5 go to the
      // widget list; 0, 1 and 6 are only tracked by container; any other type stays only in
      // sItemsById.
      if ((itemType == -4) || (itemType == 2)) {
        LauncherModel.sFolders.put(info.id, (FolderInfo2) item);
      } else if (itemType == 4) {
        LauncherModel.sAppWidgets.add((AppWidgetItemInfo) item);
        // The analytics event is sent only when the widget has a provider and a context was given.
        if (((AppWidgetItemInfo) item).provider != null) {
          Context context = (Context) thirdArg;
          String eventType = "App: WidgetComponentName: " + ((AppWidgetItemInfo) item).provider;
          if (context != null) {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("type", eventType);
            MobclickAgent.onEvent(context, "AddToWorkspace", eventParams);
          }
        }
        trackContainer = false;
      } else if (itemType == 5) {
        LauncherModel.sAppWidgets.add((AppWidgetItemInfo) item);
        trackContainer = false;
      } else if ((itemType != 0) && (itemType != 1) && (itemType != 6)) {
        trackContainer = false;
      }
      if (trackContainer) {
        long container = info.container;
        // Containers -100 and -101 put the item in the workspace list; any other container is
        // taken as a folder id, and a missing folder is only logged, leaving the item in
        // sItemsById.
        if ((container != -100L) && (container != -101L)) {
          if (!LauncherModel.sFolders.containsKey(container)) {
            Log.e("Launcher.Model", "adding item: " + item + " to a folder that  doesn't exist");
          }
        } else {
          LauncherModel.sWorkspaceItems.add(info);
          if (info instanceof ShortcutInfo2) {
            Intent unreadIntent = new Intent("com.calleren.launcher.ACTION_UNREAD_UPDATE_APP");
            unreadIntent.putExtra("extra_app_componentname",
                ((ShortcutInfo2) item).getTargetPackage() + ";" + ((ShortcutInfo2) item).getComponentClassName());
            // Limiting the broadcast to this package keeps other apps from receiving the component
            // name.
            unreadIntent.setPackage("com.calleren.launcher");
            ((Context) thirdArg).sendBroadcast(unreadIntent);
          }
        }
        UserHandleCompat userHandle = info.user;
        // Items for a user other than the current one are also passed, with their id, to the
        // work-profile hook.
        if ((userHandle != null) && (!userHandle.equals(UserHandleCompat.myUserHandle()))) {
          com.bumptech.glide.DeviceHelpers.onWorkProfileItemAdded((Context) thirdArg, info.id);
        }
      }
    }
  }
}
