/*
 * Forwards a click on a deep shortcut row to the launcher's item click handler, then closes the
 * popup that holds the row.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.shortcuts.DeepShortcutView;

public final class DeepShortcutClickListener implements View.OnClickListener {

    public final DeepShortcutContainer container;

    public DeepShortcutClickListener(DeepShortcutContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        DeepShortcutContainer deepShortcutContainer = this.container;
        if (view instanceof DeepShortcutView) {
            // A shortcut row is swapped for its inner bubbleText, so the handler receives that
            // text view rather than the row itself.
            view = ((DeepShortcutView) view).bubbleText;
        }
        deepShortcutContainer.launcher.getItemClickHandler().onClick(view);
        deepShortcutContainer.popup.close(true);
    }
}
