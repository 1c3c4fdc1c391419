package com.calleren.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solririo.iconpack.activity.IconPackConfigActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The icon-pack screen, opened from its manifest entry: each pack's cell shows the preview that the
 * resource server's archive brings, a finger on a pack draws the screen's icon in that pack's art,
 * a finger on the other pack replaces it, and OK returns the icon drawn last.
 */
public class IconPackScreenTest extends HomeJob {

    static ImageView cell(RecyclerView grid, int position) {
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPackTappedDrawsTheIconThatOkReturns() throws Exception {
        Launcher launcher = startHome();
        Bitmap red = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        IconPackConfigActivity packs = ManifestActivitiesTest.open(launcher, IconPackConfigActivity.class,
                new Intent().putExtra("source", red).putExtra("origin", red));
        RecyclerView grid = packs.getBinding().recyclers;
        await(() -> grid.getChildCount() == 2 && cell(grid, 0).getDrawable() != null && cell(grid, 1).getDrawable() != null);
        // a 60dp cell, as the grid's spacing counts on
        assertEquals(120, cell(grid, 0).getHeight());

        // a finger on a pack draws the icon in it and shows it in the pack's cell
        tap(cell(grid, 0));
        await(() -> packs.getThumbnail() != null);
        Bitmap round = packs.getThumbnail();
        assertNotSame(red, round);
        assertSame(round, ((BitmapDrawable) cell(grid, 0).getDrawable()).getBitmap());
        // a finger on the other pack replaces it
        tap(cell(grid, 1));
        await(() -> packs.getThumbnail() != round);
        assertSame(packs.getThumbnail(), ((BitmapDrawable) cell(grid, 1).getDrawable()).getBitmap());
        byte[] square = png(packs.getThumbnail());
        tap(packs.getBinding().ok);
        byte[] returned = shadowOf(packs).getResultIntent().getByteArrayExtra("package_icon");
        assertArrayEquals(square, returned);
        assertFalse(Arrays.equals(png(red), returned));
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
