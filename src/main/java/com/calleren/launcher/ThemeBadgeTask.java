/*
 * A runnable with two jobs chosen by its constructor. Type 1 passes two lists and a flag to the
 * launcher's removeItemsForPackages. Type 0 walks the children of a shortcuts container and finds
 * shortcuts whose intent data has one specific scheme and host. It rebuilds each one's icon at the
 * configured scale, paints a badge on it when flag is set, and sets the result as the view's top
 * drawable. The shared static canvas in Utilities2 is pointed at each badged bitmap in turn.
 */
package com.calleren.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import icons.BitmapDrawableWrapper;
import app.prefs.PrefsUtil;

import java.io.Serializable;
import java.util.ArrayList;

public final class ThemeBadgeTask implements Runnable {
    /**
     * Type 0 is the container walk. run sends every other value, including 1, to the package
     * removal branch.
     */
    public final int type;
    public final boolean flag;
    public final Launcher launcher;
    /**
     * For type 0 this is always "THEME", so the string check in run always passes. For type 1 it
     * holds the second list.
     */
    public final Serializable extra;
    public final Object target;

    public ThemeBadgeTask(final Launcher launcher, final ArrayList firstList, final ArrayList secondList, final boolean flag) {
        this.type = 1;
        this.launcher = launcher;
        this.target = firstList;
        this.extra = secondList;
        this.flag = flag;
    }

    public ThemeBadgeTask(final Launcher launcher, final ShortcutsAndWidgetsContainer container, final boolean flag) {
        this.type = 0;
        this.launcher = launcher;
        this.target = container;
        this.extra = "THEME";
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (this.type) {
            default: {
                this.launcher.removeItemsForPackages((ArrayList) this.target, (ArrayList) this.extra, this.flag);
                break;
            }
            case 0: {
                final ViewGroup viewGroup = (ViewGroup) this.target;
                final int childCount = viewGroup.getChildCount();
                // The child count is read once. The loop only replaces drawables, so the count
                // does not change during the walk.
                for (int i = 0; i < childCount; ++i) {
                    final View child = viewGroup.getChildAt(i);
                    final Object tag = child.getTag();
                    // Children whose tag is not a ShortcutInfo2 are skipped.
                    if (tag instanceof ShortcutInfo2) {
                        final ShortcutInfo2 shortcutInfo = (ShortcutInfo2) tag;
                        if (TextUtils.equals((String) this.extra, "THEME")) {
                            final Intent intent = shortcutInfo.intent;
                            if (intent != null) {
                                final Uri data = intent.getData();
                                if (data != null) {
                                    // Host and scheme can be null for some URIs. Both are checked
                                    // for null and then lowercased below, so the match ignores
                                    // case.
                                    final String host = data.getHost();
                                    final String scheme = data.getScheme();
                                    // only shortcuts carrying the theme link are redrawn
                                    if (host != null && scheme != null
                                            && TextUtils.equals(scheme.toLowerCase(), "com.calleren.launcher")
                                            && TextUtils.equals(host.toLowerCase(), "kk_theme")) {
                                        final BubbleTextView bubbleTextView = (BubbleTextView) child;
                                        float iconScale = 1.0f;
                                        // Only items in container -100 use the desktop icon scale;
                                        // all others keep a scale of 1.0.
                                        if (shortcutInfo.container == -100L) {
                                            iconScale = PrefsUtil.getDesktopIconScale(this.launcher);
                                        }
                                        Bitmap bitmap = com.bumptech.glide.SystemHelpers.scaleBitmap(shortcutInfo.getIcon(this.launcher.iconCache), iconScale);
                                        // Badge sizes multiply both scales. For example, a desktop
                                        // scale of 0.9 and an icon scale of 1.2 give 1.08.
                                        final float badgeScale = iconScale * PrefsUtil.getIconScale(this.launcher);
                                        if (this.flag && bitmap != null) {
                                            // Drawing needs a mutable bitmap, so an immutable icon
                                            // is copied and the original bitmap is not drawn on.
                                            if (!bitmap.isMutable()) {
                                                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                            }
                                            // white "N" on a red circle with a white ring in the top right corner
                                            final int width = bitmap.getWidth();
                                            // The shared canvas has its target bitmap replaced
                                            // here, so it now draws into this icon.
                                            final Canvas canvas = Utilities2.sCanvas;
                                            final Paint circlePaint = new Paint();
                                            canvas.setBitmap(bitmap);
                                            final DisplayMetrics displayMetrics = this.launcher.getResources().getDisplayMetrics();
                                            final int textSize = (int) (LauncherDelegate.spToPx(this.launcher.getResources().getInteger(2131427380), displayMetrics) * badgeScale);
                                            final int strokeUnits = this.launcher.getResources().getInteger(2131427378);
                                            // This is half the ring's stroke width. For example, 1
                                            // dp at density 3 is 3 px, halved to 1.5, times a
                                            // resource value of 2 and a scale of 1.0 gives 3 px,
                                            // so the ring is 6 px wide.
                                            final float strokeHalfWidth = (float) (LauncherDelegate.dpToPx(Utilities2.BADGE_STROKE_DP, displayMetrics) / 2.0 * strokeUnits * badgeScale);
                                            circlePaint.setColor(-65536);
                                            final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
                                            textPaint.setColor(-1);
                                            textPaint.setTextSize(textSize);
                                            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                                            final float textWidth = Utilities2.measureTextWidth(textPaint, "N");
                                            final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                                            // Ascent is negative and descent positive, so this is
                                            // the ascent's magnitude minus the descent, and the
                                            // circle radius is derived from it.
                                            final int textHeight = (int) Math.abs(fontMetrics.ascent + fontMetrics.descent);
                                            final float radius = textHeight * Utilities2.BADGE_CIRCLE_SCALE;
                                            // The badge touches the top and right edges because
                                            // its centre is at (width - radius, radius). For
                                            // example, width 144 and radius 20 put the centre at
                                            // (124, 20).
                                            final float centerX = width - radius;
                                            // The fill is inset by half the stroke. The ring drawn
                                            // later on the same radius then reaches exactly the
                                            // outer radius and no further.
                                            final float innerRadius = radius - strokeHalfWidth;
                                            canvas.drawCircle(centerX, radius, innerRadius, circlePaint);
                                            final double offset = radius;
                                            // The letter is centred horizontally on the badge
                                            // centre. Its baseline sits half the text height below
                                            // the centre, plus 0.5.
                                            canvas.drawText("N", (float) (width - textWidth / 2.0 - offset),
                                                    (float) (textHeight / 2.0 + offset + 0.5), textPaint);
                                            // The text paint is reused for the ring, so it is
                                            // switched to stroke only after the letter has been
                                            // drawn.
                                            textPaint.setStyle(Paint.Style.STROKE);
                                            textPaint.setStrokeWidth(strokeHalfWidth * 2.0f);
                                            canvas.drawCircle(centerX, radius, innerRadius, textPaint);
                                        }
                                        // When flag is false, the scaled icon is set without a
                                        // badge.
                                        final BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                                        bubbleTextView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawableWrapper(Utilities2.drawableToBitmap(bitmapDrawable, this.launcher), 0, false), null, null);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
