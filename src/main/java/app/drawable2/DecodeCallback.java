package app.drawable2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import app.shortcut.widget.ViewLongPressHelper;
import asset.BitmapReceiver;

/**
 * Receives a preview bitmap on the main thread. Kind 24: target is a ViewLongPressHelper in its
 * bitmap role; the bitmap fades into its image view over the helper's value (in milliseconds),
 * from the drawable the view had (transparent when none). A null bitmap leaves the view alone.
 */
public final class DecodeCallback implements BitmapReceiver {
    public final int kind;
    public final Object target;
    public final Resources resources;

    public DecodeCallback(int kind, Object target, Resources resources) {
        this.kind = kind;
        this.target = target;
        this.resources = resources;
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        if (kind != 24 || bitmap == null) {
            return;
        }
        ViewLongPressHelper helper = (ViewLongPressHelper) target;
        ImageView imageView = (ImageView) helper.getListener();
        Drawable previous = imageView.getDrawable();
        Drawable loaded = new BitmapDrawable(resources, bitmap);
        TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
                previous != null ? previous : new ColorDrawable(Color.TRANSPARENT), loaded});
        transition.setCrossFadeEnabled(true);
        imageView.setImageDrawable(transition);
        transition.startTransition(helper.getTouchSlop());
    }
}
