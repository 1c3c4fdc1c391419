package exif;

import java.util.HashMap;

/** The tags of one IFD (0: IFD0, 1: IFD1/thumbnail, 2: EXIF, 3: GPS, 4: interoperability), by tag id. */
public final class IfdData {
    public final int id;
    public final HashMap<Short, ExifTag> tags = new HashMap<>();

    public IfdData(int id) {
        this.id = id;
    }
}
