/*
 * A clickable text span whose action depends on linkType. Types 0 and 1 cast the callback to
 * LauncherLoadingTermsView and start HelpActivity from its context, passing a fixed title extra
 * and a switch_webview_select extra that differs by type. Any other type casts the callback to
 * ChooseLockPattern and moves that screen to its help stage. The callback must match the type, or
 * the cast throws ClassCastException.
 */
package com.calleren.launcher;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import com.calleren.launcher.locker.ChooseLockPattern;
import com.calleren.launcher.locker.UiStage;
import com.calleren.launcher.util.HelpActivity;

public final class HelpLinkSpan extends ClickableSpan {
   public final KeyEvent.Callback callback;
   public final int linkType;

   public HelpLinkSpan(KeyEvent.Callback callback, int linkType) {
      this.linkType = linkType;
      this.callback = callback;
   }

   @Override
   public void onClick(View widget) {
      Intent intent;
      switch(this.linkType) {
      case 0:
         LauncherLoadingTermsView termsView = LauncherLoadingTermsView.class.cast(this.callback);
         intent = new Intent(termsView.getContext(), HelpActivity.class);
         intent.putExtra("show_or_hide_title", 101);
         intent.putExtra("switch_webview_select", 206);
         termsView.getContext().startActivity(intent);
         return;
      // Differs from case 0 only in the switch_webview_select value.
      case 1:
         termsView = LauncherLoadingTermsView.class.cast(this.callback);
         intent = new Intent(termsView.getContext(), HelpActivity.class);
         intent.putExtra("show_or_hide_title", 101);
         intent.putExtra("switch_webview_select", 205);
         termsView.getContext().startActivity(intent);
         return;
      default:
         UiStage stage = UiStage.HelpScreen;
         ((ChooseLockPattern)this.callback).updateStage(stage);
      }
   }
}
