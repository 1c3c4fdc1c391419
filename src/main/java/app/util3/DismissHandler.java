package app.util3;

import android.content.DialogInterface;

import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.welrovan.lib.theme.ThemeOnlineView;

/**
 * Dismiss listener; kind picks the target's type. Kind 0 (desktop-lock dialog): target is the
 * caller's boolean[] whose element 0 is the shared "dialog showing" flag, cleared so the next
 * locked action may show the dialog again. Kind 1 (theme download prompt): target is the theme
 * list's ModuleBroadcastReceiver; the pending theme is dropped so the prompt is not shown again
 * for it.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((boolean[]) target)[0] = false;
                break;
            default:
                ((ThemeOnlineView) ((ModuleBroadcastReceiver) target).target).pendingTheme = null;
                break;
        }
    }
}
