/*
 * Animates falling snow as GL point sprites. The first draw after a start or count change builds
 * the flakes and their direct buffers; every draw then moves each flake down by speed times
 * elapsed time, replaces those below the view, fills the buffers with position, size and alpha,
 * and draws one blended point per flake. setFlakeCount only clears started, so the rebuild itself
 * happens inside draw on the GL thread.
 */
package snow;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

/**
 * Falling snow drawn over the wallpaper layers as textured points. The renderer sets the program,
 * its handles and the texture on the GL thread; draw runs there too. Each flake is a float[5]:
 * x, y, z, fall speed per second and size, with alpha following depth.
 */
public final class SnowEffect {
    public float[] projectionMatrix;
    public float[] viewMatrix;
    public float[] mvpMatrix;
    public int flakeCount;
    /**
     * False until draw has built the flakes and buffers for the current count; clearing it forces
     * a rebuild.
     */
    public boolean started;
    public ArrayList<float[]> flakes;
    public int program;
    public int mvpMatrixHandle;
    public int positionHandle;
    public int scaleHandle;
    public int alphaHandle;
    public int textureId;
    public long lastDrawTime;
    public final Random random = new Random();
    public FloatBuffer positions;
    public FloatBuffer scales;
    public FloatBuffer alphas;

    /** Changes the number of flakes; they are made anew on the next draw. */
    public final void setFlakeCount(int count) {
        if (count != flakeCount) {
            flakeCount = count;
            started = false;
        }
    }

    /**
     * With anywhere true the flake starts at a random height in -1..1, which fills the screen at
     * once. Otherwise it starts at 1.1, just above the top, and falls into view. z lies in -2..0,
     * speed in 0.15..0.4 units per second, and size in 8..24.
     */
    public final float[] newFlake(boolean anywhere) {
        float z = -random.nextFloat() * 2.0f;
        return new float[]{
                random.nextFloat() * 2.0f - 1.0f,
                anywhere ? random.nextFloat() * 2.0f - 1.0f : 1.1f,
                z,
                0.15f + random.nextFloat() * 0.25f,
                8.0f + random.nextFloat() * 16.0f};
    }

    public static FloatBuffer floatBuffer(int count) {
        // GL reads these buffers natively, so they must be direct and in native byte order, at 4
        // bytes per float.
        return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public final void draw() {
        // Nothing can be drawn until a program and a flake list are set.
        if (program == 0 || flakes == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!started) {
            flakes.clear();
            for (int i = 0; i < flakeCount; i++) {
                flakes.add(newFlake(true));
            }
            positions = floatBuffer(flakeCount * 3);
            scales = floatBuffer(flakeCount);
            alphas = floatBuffer(flakeCount);
            lastDrawTime = now;
            started = true;
        }
        // The step is capped at 0.1 s so flakes don't jump after a pause: 500 ms moves a flake of
        // speed 0.3 by 0.03, not 0.15.
        float seconds = Math.min(0.1f, (now - lastDrawTime) / 1000.0f);
        lastDrawTime = now;
        positions.clear();
        scales.clear();
        alphas.clear();
        for (int i = 0; i < flakes.size(); i++) {
            float[] flake = flakes.get(i);
            flake[1] -= flake[3] * seconds;
            if (flake[1] < -1.1f) {
                flake = newFlake(false);
                flakes.set(i, flake);
            }
            positions.put(flake[0]).put(flake[1]).put(flake[2]);
            scales.put(flake[4]);
            // Depth sets alpha: z 0 gives 1.0 and z -2 gives 0.3, so farther flakes are fainter.
            alphas.put(1.0f + flake[2] * 0.35f);
        }
        // Rewind so GL reads each buffer from its first value.
        positions.position(0);
        scales.position(0);
        alphas.position(0);

        // The camera sits at z 2 looking at the origin with y up, and projection times view gives
        // the shader's matrix.
        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(scaleHandle);
        GLES20.glVertexAttribPointer(scaleHandle, 1, GLES20.GL_FLOAT, false, 0, scales);
        GLES20.glEnableVertexAttribArray(alphaHandle);
        GLES20.glVertexAttribPointer(alphaHandle, 1, GLES20.GL_FLOAT, false, 0, alphas);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, flakes.size());
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(scaleHandle);
        GLES20.glDisableVertexAttribArray(alphaHandle);
        // Blending is switched off again so it doesn't carry into later draws.
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
