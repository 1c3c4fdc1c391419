package app.util2;

/**
 * GL state of the particle layer: its program and its projection matrix, which follows the
 * surface's aspect ratio.
 */
public final class ParticleBuffer {
    public int program;
    public float[] projectionMatrix;
}
