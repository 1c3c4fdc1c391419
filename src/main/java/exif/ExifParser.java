package exif;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Pull parser over the EXIF block of a JPEG. Each next() reports one event: 0 start of an IFD
 * (currentIfd), 1 a new tag (currentTag; its value may still be null), 2 the value of a queued
 * tag, 3 the compressed thumbnail, 4 an uncompressed strip (stripInfo.index), 5 the end.
 */
public class ExifParser {
    public static final int EVENT_START_OF_IFD = 0;
    public static final int EVENT_NEW_TAG = 1;
    public static final int EVENT_VALUE_OF_REGISTERED_TAG = 2;
    public static final int EVENT_COMPRESSED_IMAGE = 3;
    public static final int EVENT_UNCOMPRESSED_STRIP = 4;
    public static final int EVENT_END = 5;

    private static final short TAG_EXIF_IFD = (short) 0x8769;
    private static final short TAG_GPS_IFD = (short) 0x8825;
    private static final short TAG_INTEROPERABILITY_IFD = (short) 0xA005;
    private static final short TAG_JPEG_INTERCHANGE_FORMAT = 0x0201;
    private static final short TAG_JPEG_INTERCHANGE_FORMAT_LENGTH = 0x0202;
    private static final short TAG_STRIP_OFFSETS = 0x0111;
    private static final short TAG_STRIP_BYTE_COUNTS = 0x0117;

    /** An IFD queued at its offset. */
    private static final class IfdEntry {
        final int ifd;

        IfdEntry(int ifd) {
            this.ifd = ifd;
        }
    }

    /** Image data queued at its offset: the thumbnail (compressed) or strip number index. */
    public static final class StripInfo {
        public final boolean compressed;
        public final int index;

        StripInfo(boolean compressed, int index) {
            this.compressed = compressed;
            this.index = index;
        }
    }

    public final CountedDataInputStream tiffStream;
    public final ExifInterface exifInterface;
    /** What lies ahead in the block, by offset: IFDs, queued tags (AppEntry) and image data. */
    public final TreeMap<Integer, Object> pendingTags = new TreeMap<>();
    public int currentIfd;
    public ExifTag currentTag;
    public ExifTag stripSizeTag;
    public ExifTag thumbnailSizeTag;
    public StripInfo stripInfo;

    private final int options;
    private int tagCount;
    private int ifdStart;
    private final int length;

    public ExifParser(InputStream stream, ExifInterface exifInterface) throws IOException, ActivityQuery {
        this.exifInterface = exifInterface;
        this.options = exifInterface != null ? exifInterface.options : ExifInterface.OPTION_ALL;
        byte[] tiff = readExifSegment(new DataInputStream(stream));
        length = tiff.length;
        tiffStream = new CountedDataInputStream(new ByteArrayInputStream(tiff));
        short order = tiffStream.readShort();
        if (order == 0x4949) {
            tiffStream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        } else if (order == 0x4d4d) {
            tiffStream.setByteOrder(ByteOrder.BIG_ENDIAN);
        } else {
            throw new ActivityQuery("Invalid TIFF header");
        }
        if (tiffStream.readShort() != 0x002a) {
            throw new ActivityQuery("Invalid TIFF header");
        }
        long ifd0 = tiffStream.readUnsignedInt();
        if (ifd0 > Integer.MAX_VALUE) {
            throw new ActivityQuery("Invalid offset " + ifd0);
        }
        registerIfd(0, (int) ifd0);
        // Nothing of IFD 0 is read before the first next().
        tagCount = 0;
        ifdStart = tiffStream.getPosition() - 2;
    }

    /** Walks the JPEG markers up to APP1 "Exif\0\0" and returns its TIFF block. */
    private static byte[] readExifSegment(DataInputStream in) throws IOException, ActivityQuery {
        if (in.readUnsignedShort() != 0xffd8) {
            throw new ActivityQuery("Invalid JPEG format");
        }
        while (true) {
            int marker = in.readUnsignedShort();
            // Start of scan or end of image: there is no EXIF block before the image data.
            if (marker == 0xffda || marker == 0xffd9) {
                throw new ActivityQuery("No EXIF data");
            }
            int size = in.readUnsignedShort() - 2;
            if (size < 0) {
                throw new ActivityQuery("Invalid JPEG segment");
            }
            if (marker == 0xffe1 && size >= 6) {
                byte[] header = new byte[6];
                in.readFully(header);
                if (header[0] == 'E' && header[1] == 'x' && header[2] == 'i' && header[3] == 'f' && header[4] == 0 && header[5] == 0) {
                    byte[] tiff = new byte[size - 6];
                    in.readFully(tiff);
                    return tiff;
                }
                size -= 6;
            }
            in.skipBytes(size);
        }
    }

    private boolean isIfdRequested(int ifd) {
        return (options & (1 << ifd)) != 0;
    }

    private void registerIfd(int ifd, int offset) {
        if (isIfdRequested(ifd) && offset > 0 && offset < length) {
            pendingTags.put(offset, new IfdEntry(ifd));
        }
    }

    public int next() throws IOException, ActivityQuery {
        int position = tiffStream.getPosition();
        int endOfTags = ifdStart + 2 + 12 * tagCount;
        if (position < endOfTags) {
            currentTag = readTag();
            if (currentTag == null) {
                return next();
            }
            checkOffsetOrImageTag(currentTag);
            return EVENT_NEW_TAG;
        }
        if (position == endOfTags && tagCount > 0) {
            // The link to the next IFD; only IFD 0 links on (to IFD 1).
            long next = tiffStream.readUnsignedInt();
            if (currentIfd == 0 && next > 0 && next < length
                    && (isIfdRequested(1) || (options & ExifInterface.OPTION_THUMBNAIL) != 0)) {
                pendingTags.put((int) next, new IfdEntry(1));
            }
            tagCount = 0;
        }
        while (!pendingTags.isEmpty()) {
            Map.Entry<Integer, Object> entry = pendingTags.pollFirstEntry();
            if (entry.getKey() < tiffStream.getPosition()) {
                continue;
            }
            tiffStream.skipTo(entry.getKey());
            Object event = entry.getValue();
            if (event instanceof IfdEntry) {
                currentIfd = ((IfdEntry) event).ifd;
                ifdStart = entry.getKey();
                tagCount = tiffStream.readUnsignedShort();
                if (ifdStart + 2 + 12 * tagCount > length) {
                    throw new ActivityQuery("Invalid size of IFD " + currentIfd);
                }
                return EVENT_START_OF_IFD;
            }
            if (event instanceof StripInfo) {
                stripInfo = (StripInfo) event;
                return stripInfo.compressed ? EVENT_COMPRESSED_IMAGE : EVENT_UNCOMPRESSED_STRIP;
            }
            AppEntry tagEntry = (AppEntry) event;
            currentTag = tagEntry.tag;
            // Undefined data is left for the caller, who reads it with readFullTagValue.
            if (currentTag.dataType != ExifTag.TYPE_UNDEFINED) {
                readFullTagValue(currentTag);
                checkOffsetOrImageTag(currentTag);
            }
            if (tagEntry.requested) {
                return EVENT_VALUE_OF_REGISTERED_TAG;
            }
        }
        return EVENT_END;
    }

    /** Reads one 12-byte entry; a value of up to 4 bytes is read at once, a longer one only noted by offset. */
    private ExifTag readTag() throws IOException {
        short tagId = tiffStream.readShort();
        short dataType = tiffStream.readShort();
        long count = tiffStream.readUnsignedInt();
        if (ExifTag.getElementSize(dataType) == 0 || count > Integer.MAX_VALUE) {
            tiffStream.skipOrThrow(4);
            return null;
        }
        ExifTag tag = new ExifTag(tagId, dataType, (int) count, currentIfd);
        if (tag.getDataSize() > 4) {
            long offset = tiffStream.readUnsignedInt();
            if (offset > Integer.MAX_VALUE) {
                return null;
            }
            tag.offset = (int) offset;
        } else {
            tag.readValue(tiffStream);
            // Values shorter than 4 bytes are padded.
            tiffStream.skipOrThrow(4 - tag.getDataSize());
            tag.offset = tiffStream.getPosition() - 4;
        }
        return tag;
    }

    /** Queues the IFDs and image data a tag points at, and keeps the size tags. */
    private void checkOffsetOrImageTag(ExifTag tag) {
        if (tag.value == null) {
            return;
        }
        short id = tag.tagId;
        if (id == TAG_EXIF_IFD) {
            int offset = (int) tag.getValueAt(0);
            if ((isIfdRequested(2) || isIfdRequested(4)) && offset > 0 && offset < length) {
                pendingTags.put(offset, new IfdEntry(2));
            }
        } else if (id == TAG_GPS_IFD) {
            registerIfd(3, (int) tag.getValueAt(0));
        } else if (id == TAG_INTEROPERABILITY_IFD) {
            registerIfd(4, (int) tag.getValueAt(0));
        } else if (id == TAG_JPEG_INTERCHANGE_FORMAT && currentIfd == 1) {
            if ((options & ExifInterface.OPTION_THUMBNAIL) != 0) {
                pendingTags.put((int) tag.getValueAt(0), new StripInfo(true, 0));
            }
        } else if (id == TAG_JPEG_INTERCHANGE_FORMAT_LENGTH && currentIfd == 1) {
            thumbnailSizeTag = tag;
        } else if (id == TAG_STRIP_OFFSETS && currentIfd == 1) {
            if ((options & ExifInterface.OPTION_THUMBNAIL) != 0) {
                for (int i = 0; i < tag.componentCount; i++) {
                    pendingTags.put((int) tag.getValueAt(i), new StripInfo(false, i));
                }
            }
        } else if (id == TAG_STRIP_BYTE_COUNTS && currentIfd == 1) {
            stripSizeTag = tag;
        }
    }

    /** Reads the value of a tag whose data lies at the stream's current position. */
    public void readFullTagValue(ExifTag tag) throws IOException {
        tag.readValue(tiffStream);
    }
}
