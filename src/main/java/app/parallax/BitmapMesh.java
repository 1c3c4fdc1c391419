package app.parallax;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * One image layer of a parallax wallpaper, built on the GL thread. Without a mask it is a textured
 * quad (triangle strip); buildMesh adds a luminosity mask as a second texture and a grid mesh the
 * mask shader displaces. The quad is centred on the origin, (1 + scaleMargin) high on each side of
 * it and aspectRatio times as wide, so the layer overhangs the screen by scaleMargin.
 */
public final class BitmapMesh {
    /** Program of plain layers and of masked layers; set by the renderer per surface. */
    public static int nextId;
    public static int lastId;
    /** Grid cells per side of a masked layer's mesh. */
    public static final int GRID = 32;

    public String label;
    public float aspectRatio;
    public float scaleMargin = 0.1f;
    public float scaleX;
    public float scaleY;
    public float rotationX;
    public float rotationY;
    public float touchDampening;
    public float bounceAmount;
    public final float[] offset = new float[2];
    public float zoomLow = 1.0f;
    public float zoomHigh = 1.0f;
    public long animationStart;
    public float time;
    public boolean animating;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public boolean ready;
    public boolean meshBuilt;
    public final int[] baseTextureIds = new int[1];
    public final int[] distortTextureIds = new int[1];
    public float[] quadVertices;
    public FloatBuffer quadVertexBuffer;
    public FloatBuffer unitQuadBuffer;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public short[] indices;
    public ShortBuffer indexBuffer;

    public BitmapMesh(Bitmap bitmap) {
        if (bitmap == null || bitmap.getHeight() == 0) {
            return;
        }
        aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        float halfHeight = 1.0f + scaleMargin;
        float halfWidth = halfHeight * aspectRatio;
        quadVertices = new float[]{
                -halfWidth, halfHeight, 0.0f,
                -halfWidth, -halfHeight, 0.0f,
                halfWidth, halfHeight, 0.0f,
                halfWidth, -halfHeight, 0.0f};
        quadVertexBuffer = floatBuffer(quadVertices);
        unitQuadBuffer = floatBuffer(new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f});
        baseTextureIds[0] = upload(bitmap);
        bitmap.recycle();
        ready = baseTextureIds[0] != 0;
    }

    public static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Uploads the bitmap as a linear-filtered, edge-clamped texture; 0 on failure. */
    public static int upload(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        if (ids[0] == 0) {
            return 0;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return ids[0];
    }

    /**
     * Zooms between 1 and 1.05: growing first when scaleUp, shrinking first otherwise.
     */
    public final void setZoomDirection(boolean scaleUp) {
        zoomLow = scaleUp ? 1.0f : 1.05f;
        zoomHigh = scaleUp ? 1.05f : 1.0f;
    }

    /**
     * Adds the mask texture and the grid mesh over the quad. A null mask or a quad-less layer
     * stays a plain quad.
     */
    public final void buildMesh(Bitmap mask) {
        if (mask == null || quadVertices == null) {
            return;
        }
        distortTextureIds[0] = upload(mask);
        mask.recycle();
        if (distortTextureIds[0] == 0) {
            return;
        }
        float halfWidth = quadVertices[6];
        float halfHeight = quadVertices[1];
        int side = GRID + 1;
        float[] positions = new float[side * side * 3];
        float[] texCoords = new float[side * side * 2];
        for (int row = 0; row < side; row++) {
            for (int col = 0; col < side; col++) {
                int i = row * side + col;
                float u = col / (float) GRID;
                float v = row / (float) GRID;
                positions[i * 3] = -halfWidth + 2.0f * halfWidth * u;
                positions[i * 3 + 1] = halfHeight - 2.0f * halfHeight * v;
                positions[i * 3 + 2] = 0.0f;
                texCoords[i * 2] = u;
                texCoords[i * 2 + 1] = v;
            }
        }
        indices = new short[GRID * GRID * 6];
        int k = 0;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                short topLeft = (short) (row * side + col);
                short bottomLeft = (short) (topLeft + side);
                indices[k++] = topLeft;
                indices[k++] = bottomLeft;
                indices[k++] = (short) (topLeft + 1);
                indices[k++] = (short) (topLeft + 1);
                indices[k++] = bottomLeft;
                indices[k++] = (short) (bottomLeft + 1);
            }
        }
        vertexBuffer = floatBuffer(positions);
        texCoordBuffer = floatBuffer(texCoords);
        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.put(indices).position(0);
        meshBuilt = true;
    }

    /** Frees both textures; the layer can't be drawn afterwards. */
    public final void releaseTextures() {
        if (baseTextureIds[0] != 0) {
            GLES20.glDeleteTextures(1, baseTextureIds, 0);
            baseTextureIds[0] = 0;
        }
        if (distortTextureIds[0] != 0) {
            GLES20.glDeleteTextures(1, distortTextureIds, 0);
            distortTextureIds[0] = 0;
        }
        ready = false;
        meshBuilt = false;
    }
}
