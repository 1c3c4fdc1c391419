package decode;

/**
 * What ImageCallback.onBitmapLoaded receives beside the bitmap. No code reads or builds it; nothing in
 * the code tells what it holds.
 */
public final class DecodeInfo {
}
