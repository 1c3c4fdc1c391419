package exif;

import java.nio.ByteOrder;
import java.util.ArrayList;

/** What an EXIF read collected: the IFDs by id, the compressed thumbnail and uncompressed strips. */
public final class ExifData {
    public final ByteOrder byteOrder;
    public final IfdData[] ifds = new IfdData[5];
    public final ArrayList<byte[]> stripBytes = new ArrayList<>();
    public byte[] thumbnail;

    public ExifData(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }
}
