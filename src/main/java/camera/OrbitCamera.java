package camera;

/**
 * A camera on a sphere around the origin: pitch and yaw in degrees, distance the radius, and the
 * eye position derived from them by the renderer.
 */
public final class OrbitCamera {
    public float pitch;
    public float yaw;
    public float distance;
    public float eyeX;
    public float eyeY;
}
