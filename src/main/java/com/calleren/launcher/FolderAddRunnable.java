/*
 * Attaches a FolderIconRing to a CellLayout and stores two position values on it when run; every
 * mode takes the same steps.
 */
package com.calleren.launcher;

public final class FolderAddRunnable implements Runnable {
   public final int mode;
   public final FolderIconRing ring;
   public final CellLayout layout;
   public final int cellX;
   public final int cellY;

   public FolderAddRunnable(FolderIconRing ring, CellLayout layout, int cellX, int cellY, int mode) {
      this.mode = mode;
      this.ring = ring;
      this.layout = layout;
      this.cellX = cellX;
      this.cellY = cellY;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         FolderIconRing ring = this.ring;
         CellLayout layout = this.layout;
         // addFolderBackground is not called again for the layout the ring already belongs to.
         if (ring.cellLayout != layout) {
            layout.addFolderBackground(ring);
         }

         // cellX and cellY go into radiusInset and radiusOffset. Rebuilding the clip path then
         // invalidates the ring's views.
         ring.cellLayout = layout;
         ring.radiusInset = this.cellX;
         ring.radiusOffset = this.cellY;
         ring.updateClipPath();
         return;
      default:
         int x = this.cellX;
         int y = this.cellY;
         CellLayout targetLayout = this.layout;
         FolderIconRing targetRing = this.ring;
         if (targetRing.cellLayout != targetLayout) {
            targetLayout.addFolderBackground(targetRing);
         }

         targetRing.cellLayout = targetLayout;
         targetRing.radiusInset = x;
         targetRing.radiusOffset = y;
         targetRing.updateClipPath();
      }
   }
}
