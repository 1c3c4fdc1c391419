/*
 * Plain data holder: a name, an untyped entry list, two flags, and row and column counts.
 */
package com.calleren.launcher;

import java.util.ArrayList;

public final class FolderItemData {
    public boolean checked;
    public String name;
    public ArrayList entries;
    public boolean enabled;
    public int rowCount;
    public int columnCount;
}
