package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calleren.launcher.Folder;

/**
 * Brings a folder row back while it fades in after a drag has left the folder: the row is made
 * visible when the fade starts and the folder is redrawn when it ends.
 */
public final class FolderAlphaListener extends AnimatorListenerAdapter {
    public final View view;
    public final Folder folder;

    public FolderAlphaListener(View view, Folder folder) {
        this.view = view;
        this.folder = folder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setAlpha(1.0f);
        folder.invalidate();
    }
}
