/*
 * Working state of an MD5 computation: four chaining words, a running byte count and one 64-byte
 * input block.
 */
package app.util4;

public final class DigestState {
    public final int[] state = new int[4];
    public long byteCount;
    public final byte[] buffer = new byte[64];
    public boolean ready = true;

    public DigestState() {
        // MD5 initial chaining values
        state[0] = 1732584193;
        state[1] = -271733879;
        state[2] = -1732584194;
        state[3] = 271733878;
        byteCount = 0L;
    }

}
