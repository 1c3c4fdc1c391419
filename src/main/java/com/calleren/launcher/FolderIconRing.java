/*
 * Describes and draws the circular background of a folder icon preview inside a CellLayout. The
 * radius is half of previewSize times scale. animateScale hands start and final scale and
 * multiplier to a 100 ms animator. drawBackground and drawStroke paint the circle at a spot that
 * keeps its center fixed as the radius changes, and updateClipPath must run after a radius change
 * so the clip matches the drawn circle.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.view.View;

public final class FolderIconRing {
   public int previewOffsetX;
   public int previewOffsetY;
   public int radiusInset;
   public int radiusOffset;
   public CellLayout cellLayout;
   public View folderView;
   public ValueAnimator scaleAnimator;
   public int strokeWidth;
   public int previewSize;
   public final FolderIcon folderIcon;
   public final Path clipPath;
   public float bgMultiplier;
   public float scale;
   public final Paint paint;
   public final PorterDuffXfermode shadowPorterDuffXfermode;
   public final RadialGradient shadowShader;
   public final Matrix shaderMatrix;

   public FolderIconRing(FolderIcon folderIcon) {
      this.folderIcon = folderIcon;
      this.clipPath = new Path();
      this.bgMultiplier = 1.0F;
      this.scale = 1.0F;
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.shadowPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
      this.shadowShader = new RadialGradient(0.0F, 0.0F, 1.0F, new int[]{-16777216, -16777216, 0}, new float[]{0.0F, 0.999F, 1.0F}, Shader.TileMode.CLAMP);
      this.shaderMatrix = new Matrix();
   }

   public final void animateScale(float finalScale, float finalMultiplier, Runnable action, LauncherTaskRunnable endTask) {
      float startScale = this.scale;
      float startMultiplier = this.bgMultiplier;
      ValueAnimator animator = this.scaleAnimator;
      // Only one scale animation is kept: a running one is cancelled, and the new one starts from
      // the values read before cancelling.
      if (animator != null) {
         animator.cancel();
      }

      this.scaleAnimator = com.gardera.launcher.util.LauncherAnimUtils.ofFloat(0.0F, 1.0F);
      this.scaleAnimator.addUpdateListener(new PositionAnimatorListener(this, finalScale, startScale, finalMultiplier, startMultiplier));
      this.scaleAnimator.addListener(new AnimationEndListener(action, endTask));
      this.scaleAnimator.setDuration(100L);
      this.scaleAnimator.start();
   }

   public final void drawBackground(Canvas canvas, Paint paint) {
      canvas.save();
      canvas.translate((float)this.getCenterX(), (float)this.getCenterY());
      // The caller's paint is reset, so any state it held is discarded.
      paint.reset();
      paint.setStyle(Paint.Style.FILL);
      paint.setXfermode(null);
      paint.setAntiAlias(true);
      // The fill alpha is 160 times bgMultiplier, capped at 225: 1.0 gives 160 and 1.5 gives 225.
      paint.setColor(Color.argb((int)Math.min(225.0F, this.bgMultiplier * 160.0F), 245, 245, 245));
      int radius = this.getRadius();
      canvas.drawCircle((float)radius, (float)radius, (float)radius, paint);
      // The inside of clipPath is excluded, so the shadowed stroke that follows, drawn in a
      // transparent color, can only touch pixels outside the circle.
      canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(0);
      int stroke = this.strokeWidth;
      paint.setShadowLayer((float)stroke, 0.0F, (float)stroke, Color.argb(80, 0, 0, 0));
      canvas.drawCircle((float)radius, (float)radius, (float)radius, paint);
      canvas.restore();
   }

   public final void drawStroke(Canvas canvas, Paint paint) {
      canvas.save();
      canvas.translate((float)this.getCenterX(), (float)this.getCenterY());
      paint.reset();
      paint.setAntiAlias(true);
      paint.setColor(Color.argb(255, 245, 245, 245));
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth((float)this.strokeWidth);
      int radius = this.getRadius();
      canvas.drawCircle((float)radius, (float)radius, (float)radius - 1.0F, paint);
      canvas.restore();
   }

   public final int getCenterX() {
      // With previewSize 100 and scale 1.2, the radius is 60 and the origin moves 10 left of
      // previewOffsetX. Drawing at (radius, radius) then puts the center at previewOffsetX + 50
      // for any scale.
      return this.previewOffsetX - (this.getRadius() - this.previewSize / 2);
   }

   public final int getCenterY() {
      return this.previewOffsetY - (this.getRadius() - this.previewSize / 2);
   }

   public final int getRadius() {
      // previewSize is halved by integer division before scaling, and the result is truncated:
      // size 101 at scale 1.2 gives 60.
      return (int)(this.scale * (float)(this.previewSize / 2));
   }

   /**
    * Rebuilds the clip circle for the current radius, in the same translated coordinates the draw
    * methods use, then invalidates the folder view and the cell layout, each when set.
    */
   public final void updateClipPath() {
      int radius = this.getRadius();
      Path path = this.clipPath;
      path.reset();
      float r = (float)radius;
      path.addCircle(r, r, r, Path.Direction.CW);
      View folderView = this.folderView;
      if (folderView != null) {
         folderView.invalidate();
      }

      View layout = this.cellLayout;
      if (layout != null) {
         layout.invalidate();
      }
   }
}
