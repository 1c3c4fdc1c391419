/*
 * Renders a stack of image layers as an OpenGL ES 2.0 parallax scene that shifts with tilt input,
 * and adds a snow particle overlay for some layer sets. onSurfaceCreated compiles the shader
 * programs and builds the snow effect. onSurfaceChanged sets the viewport and projection and
 * raises needsReload. The next onDrawFrame then rebuilds every BitmapMesh layer from the saved
 * picture paths, their optional mask images and an optional cfg.txt JSON file. Every frame smooths
 * sensorX/sensorY into a tilt, places a camera per layer and draws each layer in list order. It
 * then draws the snow effect when snowLeopardMode is on.
 */
package app.parallax;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bumptech.glide.SystemHelpers;

import camera.OrbitCamera;
import app.util2.ParticleBuffer;
import snow.ShaderUtil;
import snow.SnowEffect;
import app.icon.BackgroundTask;
import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnowRenderer implements GLSurfaceView.Renderer {
    /**
     * Camera distance used in onDrawFrame; static, so every instance shares it, and each
     * constructor call overwrites it for the current orientation.
     */
    public static float sizeScale = 2.0f;
    /**
     * Surface width divided by height, set in onSurfaceChanged and compared against each layer's
     * own aspect ratio to size the horizontal parallax.
     */
    public float aspectRatio;
    /**
     * Last surface size seen; onSurfaceChanged skips all work when the size repeats, and
     * onSurfaceCreated zeroes both so a new surface is always set up again.
     */
    public int lastHeight;
    public int lastWidth;
    public final Context context;
    public final OrbitCamera orbitCamera;
    public final SnowListener listener;
    public final SharedPreferences preferences;
    /**
     * Set by onSurfaceChanged and cleared at the end of the reload block in onDrawFrame, so layers
     * are rebuilt once on the GL thread per surface change.
     */
    public boolean needsReload;
    /**
     * Raw tilt input; onDrawFrame multiplies sensorX by scaleX and sensorY by scaleY to get the
     * target tilt before smoothing.
     */
    public float sensorY;
    public float sensorX;
    public float tiltX;
    public float tiltY;
    /** Tilt response set by the user, 0 to 1; 0.5 is the neutral setting. */
    public float sensitivityX = 0.5f;
    public float sensitivityY = 0.5f;
    public final float[] mvpMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    /**
     * Single thread that runs frameTask every 16 ms once scheduleFrames is called.
     */
    public final ScheduledExecutorService frameScheduler =
            Executors.newScheduledThreadPool(1);
    /**
     * Seconds taken by the previous frame, written at the end of onDrawFrame; it is the smoothing
     * weight whenever needsReset is false.
     */
    public float frameDelta;
    public long lastFrameTime;
    /**
     * Per-layer arrays from cfg.txt, indexed like snowflakes; null means the key was absent or
     * empty and the layer keeps its default.
     */
    public boolean[] enableScaleFlags;
    public ScheduledFuture frameTaskFuture;
    public boolean[] scaleUpFlags;
    public float[] pixelXValues;
    public float[] pixelYValues;
    public float[] offsetXValues;
    public float[] offsetYValues;
    public float[] angleXValues;
    public float[] angleYValues;
    /**
     * BitmapMesh layers in draw order: index 0 is drawn first, so later layers are blended over
     * earlier ones.
     */
    public final ArrayList snowflakes = new ArrayList();
    public final BackgroundTask frameTask = new BackgroundTask(this, 19);
    /**
     * Index 0 holds x and index 1 holds y; smoothedTilt keeps its value across frames so it can
     * ease toward targetTilt.
     */
    public final float[] smoothedTilt = new float[2];
    public final float[] targetTilt = new float[2];

    /**
     * Paths read from preferences on each reload; paths starting with "data" are read as assets,
     * all others as files.
     */
    public final ArrayList picturePaths = new ArrayList();
    /**
     * Multipliers applied to sensorX and sensorY before smoothing; 1.0 passes the input through.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Chooses the preference key for the picture list: "picPreURL" when true, "picURL" otherwise.
     */
    public boolean usePreviewUrls = false;
    /**
     * When true, onDrawFrame draws snowEffect after the layers; decided on each reload from the
     * name parts of the image paths.
     */
    public boolean snowLeopardMode = false;
    public SnowEffect snowEffect;
    public ParticleBuffer particleBuffer;
    /**
     * Chooses the camera-and-zoom draw path and the fixed 0.3 smoothing weight; starts true and is
     * set true again whenever a mask mesh is built.
     */
    public boolean needsReset = true;

    public SnowRenderer(Context context, SnowListener snowListener, boolean bl) {
        orbitCamera = new OrbitCamera();
        new ArrayList();
        this.context = context;
        listener = snowListener;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        usePreviewUrls = bl;
        // Orientation value 2 gives a camera distance of 1.3; any other value gives 2.0.
        sizeScale = context.getResources().getConfiguration().orientation == 2 ? 1.3f : 2.0f;
    }

    /**
     * Returns null for a null or empty array, so callers treat a missing key and [] alike; an
     * entry that is not a boolean throws JSONException to the caller.
     */
    public static boolean[] parseBooleanArray(JSONArray jSONArray) throws JSONException {
        boolean[] arrbl = null;
        if (jSONArray != null && jSONArray.length() > 0) {
            arrbl = new boolean[jSONArray.length()];
            int n = 0;
            while (n < jSONArray.length()) {
                arrbl[n] = jSONArray.getBoolean(n);
                ++n;
            }
        }
        return arrbl;
    }

    /**
     * Same null rule as parseBooleanArray; doubles are narrowed to float, and a non-numeric entry
     * throws JSONException.
     */
    public static float[] parseFloatArray(JSONArray jSONArray) throws JSONException {
        float[] arrf = null;
        if (jSONArray != null && jSONArray.length() > 0) {
            arrf = new float[jSONArray.length()];
            int n = 0;
            while (n < jSONArray.length()) {
                arrf[n] = (float) jSONArray.getDouble(n);
                ++n;
            }
        }
        return arrf;
    }

    /**
     * Null-safe test for the literal "[snowflake]" anywhere in the string.
     */
    public static boolean hasSnowflakeTag(String string) {
        return string != null && string.contains("[snowflake]");
    }

    /**
     * try-with-resources closes the asset stream even when decoding throws; a missing asset throws
     * IOException, which the mask lookup in onDrawFrame relies on to fall back to the "Msk" name.
     */
    private static Bitmap decodeAsset(AssetManager assets, String name) throws IOException {
        try (InputStream stream = assets.open(name)) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    /**
     * Reads a whole asset into one UTF-8 string sized by available(); on IOException it prints the
     * trace and returns null, which parseConfig treats as empty.
     */
    public static String readAssetText(Context context, String name) {
        String result = null;
        InputStream stream = null;
        try {
            stream = context.getAssets().open(name);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            result = new String(buffer, 0, size, StandardCharsets.UTF_8);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns the file's lines each followed by "\n", or "" when the file does not exist or
     * reading fails before any line is appended.
     */
    public static String readFileText(String path) {
        StringBuilder sb = new StringBuilder();
        File file = new File(path);
        BufferedReader reader = null;
        if (file.exists()) {
            try {
                String line;
                reader = new BufferedReader(new FileReader(file));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Nulls every per-layer config array so a reload without cfg.txt leaves no values from the
     * previous layer set.
     */
    public final void clearConfig() {
        enableScaleFlags = null;
        scaleUpFlags = null;
        offsetXValues = null;
        offsetYValues = null;
        pixelXValues = null;
        pixelYValues = null;
        angleXValues = null;
        angleYValues = null;
    }

    /**
     * Empty or null text returns at once with the arrays unchanged. Keys are read in order; if one
     * holds a wrong type, the arrays assigned before it keep their new values and the rest stay as
     * they were.
     */
    public final void parseConfig(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            enableScaleFlags = parseBooleanArray(json.optJSONArray("enableScale"));
            scaleUpFlags = parseBooleanArray(json.optJSONArray("scaleUp"));
            offsetXValues = parseFloatArray(json.optJSONArray("offsetX"));
            offsetYValues = parseFloatArray(json.optJSONArray("offsetY"));
            pixelXValues = parseFloatArray(json.optJSONArray("pixelX"));
            pixelYValues = parseFloatArray(json.optJSONArray("pixelY"));
            angleXValues = parseFloatArray(json.optJSONArray("angleX"));
            angleYValues = parseFloatArray(json.optJSONArray("angleY"));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Divides each input by 9.8 and clamps to [-1, 1]; for example 4.9 gives 0.5 and 19.6 gives
     * 1.0.
     */
    public final void setClampedTilt(float factorX, float factorY) {
        tiltX = Math.max(Math.min(factorX / 9.8f, 1.0f), -1.0f);
        tiltY = Math.max(Math.min(factorY / 9.8f, 1.0f), -1.0f);
    }

    /**
     * Takes angles in radians; an angle of about 0.5236 (30 degrees) gives a tilt of 0.5.
     */
    public final void setTiltFromAngles(float angleX, float angleY) {
        tiltX = (float) Math.sin(angleX);
        tiltY = (float) Math.sin(angleY);
    }

    /**
     * Resets lastFrameTime so the first frameDelta is measured from now.
     */
    public final void scheduleFrames() {
        lastFrameTime = System.currentTimeMillis();
        Future old = frameTaskFuture;
        // Cancelling the previous future keeps at most one periodic frame task running when this
        // is called again.
        if (old != null) old.cancel(true);
        frameTaskFuture =
                frameScheduler.scheduleAtFixedRate(frameTask, 0L, 16L, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the GL thread. A pending reload is done first, so new textures are created in the GL
     * context before any draw. Each layer then gets its own view matrix, and the snow effect is
     * drawn last.
     */
    @Override
    public final void onDrawFrame(GL10 gl) {
        // The reload releases the old textures, rebuilds every layer from preferences and config,
        // then reports through the listener whether any layer was loaded.
        if (needsReload) {
            boolean hasPicURL;
            Context context = this.context;
            String path = "";
            Iterator iterator = snowflakes.iterator();
            while (iterator.hasNext()) ((BitmapMesh) iterator.next()).releaseTextures();
            // Config and path lists are emptied along with the layers, so nothing from the
            // previous set carries into the new one.
            snowflakes.clear();
            picturePaths.clear();
            clearConfig();
            SharedPreferences sharedPreferences = this.preferences;
            hasPicURL = usePreviewUrls;
            // Fills picturePaths in the stored order, which becomes the layer draw order.
            com.bumptech.glide.AppHelpers.loadList(picturePaths, sharedPreferences, hasPicURL ? "picPreURL" : "picURL");
            Objects.toString(picturePaths);
            try {
                AssetManager assets = context.getAssets();
                path = "";
                for (int i = 0; i < picturePaths.size(); i++) {
                    String lowerPath = (String) picturePaths.get(i);
                    // A cfg.txt entry is parsed where it appears in the list; since the per-layer
                    // pass runs after this loop, its position among the images does not matter.
                    if (lowerPath.endsWith("cfg.txt")) {
                        String configJson;
                        if (lowerPath.startsWith("data")) {
                            configJson = SnowRenderer.readAssetText(context, lowerPath);
                        } else {
                            configJson = SnowRenderer.readFileText(lowerPath);
                        }
                        parseConfig(configJson);
                    } else if (lowerPath.endsWith(".png")
                            || lowerPath.endsWith(".jpg")
                            || lowerPath.endsWith(".webp")
                            || lowerPath.endsWith(".jpeg")) {
                        // pathSep is the extension including its dot, for example ".png"; it is
                        // reused to build the mask names and to recognise mask files.
                        String pathSep = lowerPath.substring(lowerPath.lastIndexOf("."));
                        // Mask images are loaded together with their main image.
                        if (lowerPath.endsWith("_mask" + pathSep) || lowerPath.endsWith("Msk" + pathSep)) {
                            continue;
                        }
                        String stackOverflow = "";
                        // The label is the file name without directory or extension:
                        // "dir/a_b_c_0.2_-0.3.png" gives "a_b_c_0.2_-0.3", which the per-layer
                        // pass reads for offsets.
                        String[] slashParts = lowerPath.split("/");
                        if (slashParts.length > 0) {
                            stackOverflow = slashParts[slashParts.length - 1].trim();
                            int dotIndex = stackOverflow.lastIndexOf(".");
                            if (dotIndex < 0) {
                                continue;
                            }
                            stackOverflow = stackOverflow.substring(0, stackOverflow.lastIndexOf("."));
                        }

                        // For "dir/sky.png" the two candidate masks are "dir/sky_mask.png" and
                        // "dir/skyMsk.png", tried in that order.
                        String maskPathUnderscore = lowerPath.substring(0, lowerPath.lastIndexOf("."))
                                + "_mask" + pathSep;
                        String maskPathMsk = lowerPath.substring(0, lowerPath.lastIndexOf("."))
                                + "Msk" + pathSep;

                        BitmapMesh mesh;
                        // Asset path: the underscore mask is tried first, and if opening or
                        // building it throws, the "Msk" name is tried; the layer is added whether
                        // or not either mask works.
                        if (lowerPath.startsWith("data")) {
                            // Splits the whole path on '_' and keeps the second part when there
                            // are at least three; for "data/x_snowleopard_1.png" this gives
                            // "snowleopard". Each image overwrites path, so only the last image
                            // decides snow mode.
                            String[] nameParts = ((String) picturePaths.get(i)).split("_");
                            if (nameParts.length > 2) {
                                path = nameParts[1];
                            } else {
                                path = "";
                            }
                            Bitmap luminosityMask = decodeAsset(assets, (String) picturePaths.get(i));
                            mesh = new BitmapMesh(luminosityMask);
                            mesh.label = stackOverflow;
                            try {
                                mesh.buildMesh(decodeAsset(assets, maskPathUnderscore));
                                needsReset = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    mesh.buildMesh(decodeAsset(assets, maskPathMsk));
                                    needsReset = true;
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            snowflakes.add(mesh);
                            continue;
                        }
                        // File path: missing files and directories are skipped without adding a
                        // layer.
                        File mainImageFile = new File(lowerPath);
                        if (!mainImageFile.exists()) continue;
                        if (mainImageFile.isDirectory()) continue;
                        String[] nameParts = ((String) picturePaths.get(i)).split("_");
                        if (nameParts.length > 2) {
                            path = nameParts[1];
                        } else {
                            path = "";
                        }
                        Bitmap luminosityMask = BitmapFactory.decodeFile((String) picturePaths.get(i));
                        mesh = new BitmapMesh(luminosityMask);
                        mesh.label = stackOverflow;
                        File maskFileUnderscore = new File(maskPathUnderscore);
                        File maskFileMsk = new File(maskPathMsk);
                        // Unlike the asset branch, the "Msk" mask is tried only when no underscore
                        // mask file exists, not after a failed build.
                        if (maskFileUnderscore.exists()) {
                            try {
                                mesh.buildMesh(BitmapFactory.decodeFile(maskPathUnderscore));
                                needsReset = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (maskFileMsk.exists()) {
                            try {
                                mesh.buildMesh(BitmapFactory.decodeFile(maskPathMsk));
                                needsReset = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        snowflakes.add(mesh);
                    }
                }
                // Second pass over the loaded layers sets zoom, parallax strength, camera angles
                // and mask offsets. The sources are applied in order: defaults or label offsets
                // first, then the cfg.txt arrays, which override them.
                for (int i = 0; i < snowflakes.size(); i++) {
                    float xOffset = 0.0f;
                    float yOffset = 0.0f;
                    boolean useCfgXY = false;
                    BitmapMesh flake = (BitmapMesh) snowflakes.get(i);
                    // enableScale false pins both zoom ends to 1.0, so the zoom stays fixed for
                    // that layer.
                    if (needsReset) {
                        // Zoom settings apply only when enableScale and scaleUp each have exactly
                        // one entry per layer. Otherwise zoomLow equals zoomHigh, so the zoom stays
                        // at 1.0 and never animates.
                        if (enableScaleFlags != null && scaleUpFlags != null && enableScaleFlags.length == snowflakes.size()
                                && scaleUpFlags.length == snowflakes.size()) {
                            if (enableScaleFlags[i]) {
                                flake.setZoomDirection(scaleUpFlags[i]);
                            } else {
                                flake.zoomLow = 1.0f;
                                flake.zoomHigh = 1.0f;
                            }
                        } else {
                            flake.zoomLow = 1.0f;
                            flake.zoomHigh = 1.0f;
                        }
                    }
                    // A label of five '_' separated parts carries its own x and y offsets.
                    String label = flake.label;
                    // Only a label with exactly five parts counts, and both numbers must lie in
                    // [-1, 1]; "a_b_c_2.0_0.1" fails the range test and keeps the default
                    // layering.
                    if (!TextUtils.isEmpty(label)) {
                        String[] labelParts = label.split("_");
                        if (labelParts.length == 5) {
                            try {
                                xOffset = Float.parseFloat(labelParts[3].trim());
                                yOffset = Float.parseFloat(labelParts[4].trim());
                                if (xOffset <= 1.0f && yOffset <= 1.0f && xOffset >= -1.0f && yOffset >= -1.0f) {
                                    useCfgXY = true;
                                }
                            } catch (Exception e) {
                                // Unparsable offsets fall back to the default layering.
                            }
                        }
                    }
                    // The clamp keeps the label values in [-1, 1], matching the range test above.
                    if (useCfgXY) {
                        flake.scaleX = Math.min(1.0f, Math.max(-1.0f, xOffset));
                        flake.scaleY = Math.min(1.0f, Math.max(-1.0f, yOffset));
                    } else {
                        // The default parallax strength falls with list index: with three layers,
                        // scale is 1.0, 0.667 and 0.333, so the first-drawn layer moves most.
                        flake.scaleX = ((float) (snowflakes.size() - i)) * 1.0f / snowflakes.size();
                        flake.scaleY = ((float) (snowflakes.size() - i)) * 1.0f / snowflakes.size();
                    }
                    // The config arrays are indexed by layer; an array shorter than the layer list
                    // throws here, and the generic catch ends the pass with the later layers
                    // unconfigured.
                    if (angleXValues != null) {
                        flake.rotationX = angleXValues[i];
                    }
                    if (angleYValues != null) {
                        flake.rotationY = angleYValues[i];
                    }
                    // offsetX and offsetY replace any label or default parallax strength.
                    if (offsetXValues != null) {
                        flake.scaleX = offsetXValues[i];
                    }
                    if (offsetYValues != null) {
                        flake.scaleY = offsetYValues[i];
                    }
                    // pixelX and pixelY become touchDampening and bounceAmount, which onDrawFrame
                    // multiplies by the smoothed tilt to give the mask offset.
                    if (pixelXValues != null) {
                        flake.touchDampening = pixelXValues[i];
                    }
                    if (pixelYValues != null) {
                        flake.bounceAmount = pixelYValues[i];
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any other failure silently ends loading with the layers read so far.
            }

            // "snowleopard" gives 80 flakes through the next test; a "[snowflake]" tag without
            // "snowscape" or "snowleopard" in the name gives 40.
            boolean isSnowLeopard = TextUtils.equals(path, "snowleopard") || SnowRenderer.hasSnowflakeTag(path);
            if (isSnowLeopard) {
                snowLeopardMode = true;
                if (path.contains("snowscape") || path.contains("snowleopard")) {
                    snowEffect.setFlakeCount(80);
                } else {
                    snowEffect.setFlakeCount(40);
                }
            } else {
                snowLeopardMode = false;
            }

            SnowListener snowListener = listener;
            // Reports true when at least one layer was loaded, even if its mask failed.
            if (snowListener != null) {
                snowListener.onLayersLoaded(snowflakes.size() > 0);
            }
            if (hasPicURL) {
                snowflakes.size();
            }

            // Cleared only after all loading, so the reload runs once per surface change.
            needsReload = false;
        }

        // The blend function is blending for premultiplied alpha.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Clearing to opaque black each frame keeps pixels from the previous frame out of the
        // layer blend.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The sensor values are scaled before smoothing, so scaleX and scaleY also scale how far
        // the smoothed tilt can move.
        targetTilt[0] = sensorX * scaleX;
        targetTilt[1] = sensorY * scaleY;

        // With needsReset true, each frame moves 30% of the remaining gap; otherwise the weight is
        // the last frame time in seconds, about 0.016 at 60 fps.
        float interpolation = needsReset ? 0.3f : frameDelta;
        float invInterp = 1.0f - interpolation;

        // Exponential smoothing: with a target of 1.0 and a weight of 0.3, smoothedTilt goes 0.3,
        // 0.51, 0.657 over three frames.
        smoothedTilt[0] = targetTilt[0] * interpolation + smoothedTilt[0] * invInterp;
        smoothedTilt[1] = targetTilt[1] * interpolation + smoothedTilt[1] * invInterp;

        // Each layer gets its own view matrix, so layers shift by different amounts for the same
        // tilt.
        for (BitmapMesh flake : (ArrayList<BitmapMesh>) snowflakes) {
            // Horizontal travel is limited to how much the scaled layer is wider than the screen.
            // With scaleMargin 0.2, a layer aspect of 1.0 and a screen aspect of 0.5625, the width
            // term is 0.6375, and it is zero when the layer is no wider.
            float xFactor = Math.max(0.0f, (flake.scaleMargin + 1.0f) * flake.aspectRatio - aspectRatio) * smoothedTilt[0];
            float parallaxX = xFactor * flake.scaleX;
            float yFactor = flake.scaleMargin * smoothedTilt[1];
            float parallaxY = yFactor * flake.scaleY;

            // With needsReset true, the camera orbits the layer and zooms; otherwise the camera
            // slides flat over it.
            if (needsReset) {
                if (flake.meshBuilt) {
                    float dampX = smoothedTilt[0] * flake.touchDampening;
                    float dampY = smoothedTilt[1] * flake.bounceAmount;
                    flake.offset[0] = dampX;
                    flake.offset[1] = dampY;
                }

                // Tilt times the configured angle gives the orbit angles in degrees; a tilt of 0.5
                // with rotationY 10 pitches the camera 5 degrees.
                float camAngleY = smoothedTilt[1] * flake.rotationY;
                float camAngleX = smoothedTilt[0] * flake.rotationX;

                float camDist = sizeScale;
                orbitCamera.pitch = camAngleY;
                orbitCamera.yaw = camAngleX;
                orbitCamera.distance = camDist;
                // Places the eye on a sphere of radius sizeScale around the origin: pitch 0 and
                // yaw 0 give (0, 0, sizeScale), looking straight at the layer.
                orbitCamera.eyeY = camDist * (float) Math.sin(Math.PI * camAngleY / 180.0);
                orbitCamera.eyeX = (float) (camDist * Math.cos(Math.PI * orbitCamera.pitch / 180.0) * Math.sin(Math.PI * orbitCamera.yaw / 180.0));

                float eyeZ = (float) (camDist * Math.cos(Math.PI * orbitCamera.pitch / 180.0) * Math.cos(Math.PI * orbitCamera.yaw / 180.0));

                Matrix.setLookAtM(viewMatrix, 0, orbitCamera.eyeX, orbitCamera.eyeY, eyeZ, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
                // After aiming at the origin, the view is shifted opposite to the parallax so the
                // layer content moves with the tilt.
                Matrix.translateM(viewMatrix, 0, -parallaxX, -parallaxY, 0.0f);

                // Zero marks a zoom cycle that has not started, so the first draw after a reset
                // starts the clock.
                if (flake.animationStart == 0L) {
                    flake.animationStart = System.currentTimeMillis();
                }
                // One zoom leg lasts 3000 ms; time runs 0 to 1 over it.
                flake.time = (float) (System.currentTimeMillis() - flake.animationStart) / 3000.0f;
                float progress;
                // At the end of a leg the clock restarts and the direction flips, so zoom goes low
                // to high, then high to low, and repeats.
                if (flake.time > 1.0f) {
                    flake.time = 0.0f;
                    flake.animationStart = 0L;
                    flake.animating = !flake.animating;
                }

                // Layers whose two zoom ends are equal keep zoomLow and skip the interpolator.
                float zoomScale = flake.zoomLow;
                if (flake.zoomLow != flake.zoomHigh) {
                    // When animating, 1 - time runs the interpolator backwards. With an identity
                    // interpolator, zoomLow 1.0, zoomHigh 1.2 and time 0.25, progress is 0.75 and
                    // the zoom is 1.15.
                    if (flake.animating) {
                        progress = flake.interpolator.getInterpolation(1.0f - flake.time);
                        zoomScale = (1.0f - progress) * flake.zoomLow + progress * flake.zoomHigh;
                    } else {
                        progress = flake.interpolator.getInterpolation(flake.time);
                        zoomScale = (1.0f - progress) * flake.zoomLow + progress * flake.zoomHigh;
                    }
                }
                // Uniform zoom is applied last, after the orbit and the parallax shift.
                Matrix.scaleM(viewMatrix, 0, zoomScale, zoomScale, zoomScale);
            } else {
                // Flat path: the eye sits 2 units in front of the parallax point and looks
                // straight at it, a pure sideways slide without rotation.
                Matrix.setLookAtM(viewMatrix, 0, parallaxX, parallaxY, 2.0f, parallaxX, parallaxY, 0.0f, 0.0f, 1.0f, 0.0f);
            }

            // projectionMatrix comes from onSurfaceChanged, so a draw before the first size change
            // uses an unset projection.
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

            // Layers not marked ready are skipped, but they still keep their place in the list and
            // in the parallax ordering.
            if (flake.ready) {
                // Layers with a built mesh use the mask program from raw resources; the others use
                // the plain textured-quad program compiled in onSurfaceCreated.
                int programId = flake.meshBuilt ? BitmapMesh.lastId : BitmapMesh.nextId;
                GLES20.glUseProgram(programId);
                GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(programId, "uMVPMatrix"), 1, false, mvpMatrix, 0);

                int positionAttr = GLES20.glGetAttribLocation(programId, "aPosition");
                GLES20.glEnableVertexAttribArray(positionAttr);
                // Three components per position here and two per texture coordinate below.
                GLES20.glVertexAttribPointer(positionAttr, 3, GLES20.GL_FLOAT, false, 0,
                        flake.meshBuilt ? flake.vertexBuffer : flake.quadVertexBuffer);

                int texCoordsAttr = GLES20.glGetAttribLocation(programId, "aTexCoords");
                GLES20.glEnableVertexAttribArray(texCoordsAttr);
                GLES20.glVertexAttribPointer(texCoordsAttr, 2, GLES20.GL_FLOAT, false, 0,
                        flake.meshBuilt ? flake.texCoordBuffer : flake.unitQuadBuffer);

                // The base image uses unit 0 and the mask uses unit 1.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, flake.baseTextureIds[0]);
                GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "uTexture"), 0);

                if (flake.meshBuilt) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, flake.distortTextureIds[0]);
                    GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "uMask"), 1);
                    GLES20.glUniform2f(GLES20.glGetUniformLocation(programId, "uOffset"), flake.offset[0], flake.offset[1]);
                    // The quad path below uses a vertex count of the float count divided by 3.
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, flake.indices.length, GLES20.GL_UNSIGNED_SHORT, flake.indexBuffer);
                } else {
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, flake.quadVertices.length / 3);
                }

                // Disabling both attributes after each draw keeps the next layer or the snow
                // effect from using this layer's arrays.
                GLES20.glDisableVertexAttribArray(positionAttr);
                GLES20.glDisableVertexAttribArray(texCoordsAttr);
            }
        }

        // Blending is turned off before the snow effect, so the effect sets any blending it needs
        // itself.
        GLES20.glDisable(GLES20.GL_BLEND);
        if (snowLeopardMode) {
            snowEffect.draw();
        }

        // lastFrameTime is zero only before the first timed frame, which leaves frameDelta at 0
        // for the first frame.
        if (lastFrameTime != 0L) {
            frameDelta = (float) (System.currentTimeMillis() - lastFrameTime) / 1000.0f;
        }
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * Called after onSurfaceCreated with the new size. It rebuilds the viewport and projections
     * and requests a layer reload, but only when the size actually changed.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        // A height of 0 becomes 1 to keep the aspect ratio division finite.
        if (height == 0) {
            height = 1;
        }
        // A repeated size returns before needsReload is set, so no textures are rebuilt.
        if (width == lastWidth && height == lastHeight) {
            return;
        }

        // Portrait 1080x1920 gives an aspect of 0.5625.
        aspectRatio = (float) width / (float) height;
        lastHeight = height;
        lastWidth = width;
        GLES20.glViewport(0, 0, width, height);

        float halfFru = aspectRatio / 2.0f;
        // Near plane at 1 and far at 15; the frustum is 1 unit tall and aspectRatio units wide at
        // the near plane, so a 1080x1920 surface spans ±0.28125 horizontally.
        Matrix.frustumM(projectionMatrix, 0, -halfFru, halfFru, -0.5f, 0.5f, 1.0f, 15.0f);
        // Layer textures are rebuilt on the next draw, which also covers a new GL context after
        // onSurfaceCreated.
        needsReload = true;

        if (particleBuffer != null) {
            AppUtils.setPerspectiveFrustum((float[]) particleBuffer.projectionMatrix, aspectRatio);
        }
        // Requires onSurfaceCreated to have run, because snowEffect is created there.
        AppUtils.setPerspectiveFrustum(snowEffect.projectionMatrix, aspectRatio);
        listener.requestRender();
    }

    /**
     * Runs on each new GL context, so shader programs and effects are built again here, and all
     * earlier GL handles are no longer valid.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        // Zeroing the remembered size makes the next onSurfaceChanged do its full setup and reload
        // even when the size has not changed.
        lastWidth = 0;
        lastHeight = 0;
        // onDrawFrame sets its own blend function every frame.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);
        // nextId is the plain program: the vertex shader passes texture coordinates through and
        // the fragment shader outputs the uTexture sample unchanged.
        BitmapMesh.nextId = SystemHelpers.linkProgram(
                SystemHelpers.compileShader(35633, "uniform mat4 uMVPMatrix;attribute vec4 aPosition;attribute vec2 aTexCoords;varying vec2 vTexCoords;void main(){  vTexCoords = aTexCoords;  gl_Position = uMVPMatrix * aPosition;}"),
                SystemHelpers.compileShader(35632, "precision mediump float;uniform sampler2D uTexture;varying vec2 vTexCoords;void main(){  gl_FragColor = texture2D(uTexture, vTexCoords);}"));
        // lastId is the mask program read from raw resources; onDrawFrame feeds it uTexture, uMask
        // and uOffset.
        String maskVertexShader = com.android.wallpaper.module.AppUtils.readRawResource(2131886088, context);
        String maskFragmentShader = com.android.wallpaper.module.AppUtils.readRawResource(2131886082, context);
        BitmapMesh.lastId = SystemHelpers.linkProgram(
                SystemHelpers.compileShader(35633, maskVertexShader),
                SystemHelpers.compileShader(35632, maskFragmentShader));

        // Particle program; the handles looked up here are not kept.
        ParticleBuffer buffer = new ParticleBuffer();
        buffer.projectionMatrix = new float[16];
        new Random();
        System.nanoTime();
        Color.rgb(255, 255, 255);
        float[] particleData = new float[1000];
        int shaderState = ShaderUtil.initState;
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4000);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(particleData);
        ((Buffer) floatBuffer).position(0);
        particleBuffer = buffer;
        buffer.program = ShaderUtil.buildProgram(com.android.wallpaper.module.AppUtils.readRawResource(2131886089, context), com.android.wallpaper.module.AppUtils.readRawResource(2131886083, context));
        GLES20.glGetUniformLocation(buffer.program, "uMVPMatrix");
        GLES20.glGetUniformLocation(buffer.program, "uTime");
        GLES20.glGetUniformLocation(buffer.program, "a_OpenMouth");
        GLES20.glGetAttribLocation(buffer.program, "a_Position");
        GLES20.glGetAttribLocation(buffer.program, "a_Color");
        GLES20.glGetAttribLocation(buffer.program, "a_DirectionVector");
        GLES20.glGetAttribLocation(buffer.program, "a_ParticleStartTime");
        SystemHelpers.loadTexture(2131231949, context);

        // The snow effect starts with 40 flakes and not started; the reload in onDrawFrame may
        // raise the count to 80.
        SnowEffect effect = new SnowEffect();
        effect.projectionMatrix = new float[16];
        effect.viewMatrix = new float[16];
        effect.mvpMatrix = new float[16];
        effect.flakeCount = 40;
        effect.started = false;
        effect.flakes = new ArrayList<>();
        snowEffect = effect;
        // Builds the program and keeps its uniform and attribute handles on the effect, so its
        // draw needs no lookups.
        effect.mvpMatrixHandle = GLES20.glGetUniformLocation(
                effect.program = ShaderUtil.buildProgram(com.android.wallpaper.module.AppUtils.readRawResource(2131886092, context), com.android.wallpaper.module.AppUtils.readRawResource(2131886086, context)),
                "uMVPMatrix");
        effect.positionHandle = GLES20.glGetAttribLocation(effect.program, "a_Position");
        effect.scaleHandle = GLES20.glGetAttribLocation(effect.program, "a_Scale");
        effect.alphaHandle = GLES20.glGetAttribLocation(effect.program, "a_Alpha");
        // The texture id is kept on the effect, so it is valid only in this GL context and is
        // loaded again on the next onSurfaceCreated.
        effect.textureId = SystemHelpers.loadTexture(2131232177, context);
    }
}
