package snow;

import com.bumptech.glide.SystemHelpers;

/**
 * Builds GL programs from shader source. Must run on a thread with a current GL context.
 */
public final class ShaderUtil {
    /** Program id meaning "none yet". */
    public static int initState = 0;

    /** Compiles both shaders and links them; 0 when either step fails. */
    public static int buildProgram(String vertexSource, String fragmentSource) {
        int vertexShader = SystemHelpers.compileShader(35633, vertexSource);
        int fragmentShader = SystemHelpers.compileShader(35632, fragmentSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return initState;
        }
        return SystemHelpers.linkProgram(vertexShader, fragmentShader);
    }
}
