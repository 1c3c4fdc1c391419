/*
 * Holds one directory entry and decodes its value from a CountedDataInputStream according to
 * dataType. getElementSize and getDataSize give the value's size in bytes, which tells whether it
 * fits in the entry's 4 bytes. readValue fills value, and getValueAt reads single numbers back out
 * of it, indexing rationals by pair.
 */
package exif;

import java.nio.charset.StandardCharsets;

/**
 * One TIFF/EXIF directory entry. value stays null while it lies at offset further on in the
 * block; then it is long[] for integer types, long[] numerator/denominator pairs for rationals,
 * byte[] for bytes and undefined data, String for ASCII.
 */
public final class ExifTag {
    public static final short TYPE_UNSIGNED_BYTE = 1;
    public static final short TYPE_ASCII = 2;
    public static final short TYPE_UNSIGNED_SHORT = 3;
    public static final short TYPE_UNSIGNED_LONG = 4;
    public static final short TYPE_UNSIGNED_RATIONAL = 5;
    public static final short TYPE_UNDEFINED = 7;
    public static final short TYPE_LONG = 9;
    public static final short TYPE_RATIONAL = 10;

    public final short tagId;
    public final short dataType;
    public final int componentCount;
    /**
     * The IFD id, 0 to 4, that the entry was read in.
     */
    public int ifd;
    /**
     * Position of the value in the TIFF block, counted like CountedDataInputStream.getPosition.
     */
    public int offset;
    public Object value;

    public ExifTag(short tagId, short dataType, int componentCount, int ifd) {
        this.tagId = tagId;
        this.dataType = dataType;
        this.componentCount = componentCount;
        this.ifd = ifd;
    }

    /** Bytes per component of the type, 0 for a type TIFF does not define. */
    public static int getElementSize(short type) {
        switch (type) {
            case TYPE_UNSIGNED_BYTE:
            case TYPE_ASCII:
            case TYPE_UNDEFINED:
                return 1;
            case TYPE_UNSIGNED_SHORT:
                return 2;
            case TYPE_UNSIGNED_LONG:
            case TYPE_LONG:
                return 4;
            case TYPE_UNSIGNED_RATIONAL:
            case TYPE_RATIONAL:
                return 8;
            default:
                return 0;
        }
    }

    public int getDataSize() {
        // The count is taken as unsigned and the product is capped. 3 rationals give 24.
        // 0x40000000 rationals give about 8.6 billion, which is returned as Integer.MAX_VALUE
        // rather than overflowing.
        long size = (componentCount & 0xffffffffL) * getElementSize(dataType);
        return size > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) size;
    }

    /** The index-th number of an integer or byte value; for rationals the index-th numerator. */
    public long getValueAt(int index) {
        if (value instanceof long[]) {
            long[] values = (long[]) value;
            boolean rational = dataType == TYPE_UNSIGNED_RATIONAL || dataType == TYPE_RATIONAL;
            // Rationals take two slots, numerator then denominator, so index 1 reads values[2].
            return values[rational ? index * 2 : index];
        }
        if (value instanceof byte[]) {
            // The mask gives 0 to 255: byte 0xC8 returns 200.
            return ((byte[]) value)[index] & 0xff;
        }
        throw new IllegalArgumentException("Cannot get integer value from " + value);
    }

    /** Reads componentCount values of dataType at the stream's current position. */
    public void readValue(CountedDataInputStream stream) throws java.io.IOException {
        switch (dataType) {
            case TYPE_UNSIGNED_BYTE:
            case TYPE_UNDEFINED: {
                byte[] bytes = new byte[componentCount];
                stream.readOrThrow(bytes);
                value = bytes;
                return;
            }
            case TYPE_ASCII: {
                byte[] bytes = new byte[componentCount];
                stream.readOrThrow(bytes);
                int length = 0;
                // The string ends at the first NUL: "abc\0\0" gives "abc". With no NUL, all bytes
                // are used.
                while (length < bytes.length && bytes[length] != 0) {
                    length++;
                }
                value = new String(bytes, 0, length, StandardCharsets.US_ASCII);
                return;
            }
            default: {
                boolean rational = dataType == TYPE_UNSIGNED_RATIONAL || dataType == TYPE_RATIONAL;
                // Two rationals need four longs: numerator, denominator, numerator, denominator.
                long[] values = new long[rational ? componentCount * 2 : componentCount];
                for (int i = 0; i < values.length; i++) {
                    switch (dataType) {
                        case TYPE_UNSIGNED_SHORT:
                            values[i] = stream.readUnsignedShort();
                            break;
                        case TYPE_UNSIGNED_LONG:
                        case TYPE_UNSIGNED_RATIONAL:
                            // Unsigned types are widened without sign. The default branch reads
                            // signed ints, so 0xFFFFFFFF becomes -1.
                            values[i] = stream.readUnsignedInt();
                            break;
                        default:
                            values[i] = stream.readInt();
                            break;
                    }
                }
                value = values;
            }
        }
    }
}
