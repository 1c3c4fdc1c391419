/*
 * Wraps a stream over a TIFF block and keeps position equal to the bytes consumed so far, so
 * callers can compare it with offsets stored in the block. Every read and skip override adds to
 * position. readShort and readInt go through fill, which reads exactly the needed bytes into the
 * shared byteBuffer and decodes them in its order. setByteOrder has to be called before the first
 * number whose order matters. skipTo only moves forward.
 */
package exif;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The TIFF block of an EXIF segment: counts the bytes read (position, from the TIFF header on)
 * and reads numbers in the block's byte order, kept in byteBuffer.
 */
public class CountedDataInputStream extends FilterInputStream {
    /**
     * Reused by every numeric read. Its order is the block's byte order, big endian until
     * setByteOrder changes it.
     */
    public final ByteBuffer byteBuffer = ByteBuffer.allocate(8);
    private int position;

    public CountedDataInputStream(InputStream in) {
        super(in);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        // -1 means end of stream, so no byte was consumed.
        if (b >= 0) {
            position++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = in.read(buffer, offset, length);
        if (count > 0) {
            position += count;
        }
        return count;
    }

    @Override
    public long skip(long count) throws IOException {
        long skipped = in.skip(count);
        // skip may move fewer bytes than asked, so the count actually skipped is added.
        position += (int) skipped;
        return skipped;
    }

    @Override
    public boolean markSupported() {
        // reset would move the wrapped stream back while position stayed ahead.
        return false;
    }

    /** Skips exactly count bytes or throws EOFException. */
    public void skipOrThrow(long count) throws IOException {
        while (count > 0) {
            long skipped = skip(count);
            // skip may return 0 without being at the end; reading one byte tells the two cases
            // apart.
            if (skipped <= 0) {
                if (read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    /** Moves forward to the given position; positions already passed are an error. */
    public void skipTo(long target) throws IOException {
        // At position 20, target 12 throws, and target 20 skips nothing.
        if (target < position) {
            throw new IOException("Cannot move back to " + target + " from " + position);
        }
        skipOrThrow(target - position);
    }

    public void readOrThrow(byte[] buffer) throws IOException {
        int done = 0;
        while (done < buffer.length) {
            int count = read(buffer, done, buffer.length - done);
            if (count < 0) {
                throw new EOFException();
            }
            done += count;
        }
    }

    public void setByteOrder(ByteOrder order) {
        byteBuffer.order(order);
    }

    public ByteOrder getByteOrder() {
        return byteBuffer.order();
    }

    private ByteBuffer fill(int count) throws IOException {
        byte[] bytes = new byte[count];
        readOrThrow(bytes);
        // Rewinding before put writes from index 0, and rewinding after lets getShort or getInt
        // decode from index 0.
        byteBuffer.rewind();
        byteBuffer.put(bytes, 0, count);
        byteBuffer.rewind();
        return byteBuffer;
    }

    public short readShort() throws IOException {
        return fill(2).getShort();
    }

    public int readUnsignedShort() throws IOException {
        // The mask gives the unsigned value: bytes ff fe in big endian read as short -2 and return
        // 65534.
        return readShort() & 0xffff;
    }

    public int readInt() throws IOException {
        return fill(4).getInt();
    }

    public long readUnsignedInt() throws IOException {
        return readInt() & 0xffffffffL;
    }
}
