/*
 * Draws a bar chart of the model's LoadSnapshot. Each sample gets an equal-width slot with two
 * bars rising from the bottom edge, one for sampleTimes and one for sampleDurations, both scaled
 * against totalBytes. A full-height marker is then drawn in the slot at index sampleCount. The
 * snapshot is read from the model on every draw, so replacing it and invalidating the view redraws
 * the chart.
 */
package com.calleren.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class BarChartView extends View {
   public final HistogramModelHolder model;
   public final Paint barPaint = new Paint();
   public final Paint secondaryPaint;
   public final Paint highlightPaint;

   public BarChartView(HistogramModelHolder model, Context context) {
      super(context, null);
      this.model = model;
      this.barPaint.setColor(-6697984);
      this.secondaryPaint = new Paint();
      this.secondaryPaint.setColor(-6750208);
      this.highlightPaint = new Paint();
      this.highlightPaint.setColor(-1);
   }

   @Override
   public void onDraw(Canvas canvas) {
      int width = canvas.getWidth();
      int height = canvas.getHeight();
      HistogramModelHolder model = this.model;
      LoadSnapshot snapshot = model.snapshot;
      // With no snapshot set, nothing is drawn.
      if(snapshot == null) {
         return;
      } else {
         int count = snapshot.sampleTimes.length;
         // Bars are at least one pixel wide: width 300 with 600 samples gives a step of 0.5 but
         // bars 1 wide, so neighbouring bars overlap.
         float step = (float)width / (float)count;
         float barWidth = Math.max(1.0F, step);
         // A value equal to totalBytes fills the full height; height 200 and totalBytes 1000 give
         // 0.2 pixels per unit.
         float unit = (float)height / (float)snapshot.totalBytes;

         float left;
         for(int i = 0; i < count; ++i) {
            left = (float)i * step;
            float bottom = (float)height;
            float barHeight = (float)snapshot.sampleTimes[i] * unit;
            canvas.drawRect(left, bottom - barHeight, barWidth + left, bottom, this.barPaint);
            // The second series is drawn after the first in the same slot, so it covers the first
            // wherever they overlap.
            canvas.drawRect(left, (float)height - (float)snapshot.sampleDurations[i] * unit, left + barWidth, (float)height, this.secondaryPaint);
         }

         // The marker is drawn last, so it sits above the bars.
         left = (float)snapshot.sampleCount * step;
         canvas.drawRect(left, 0.0F, left + barWidth, (float)height, this.highlightPaint);
      }
   }
}
