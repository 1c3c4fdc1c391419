/*
 * A plain GridView subclass that adds only a Context constructor.
 */
package com.calleren.launcher;

import android.content.Context;
import android.widget.GridView;

public final class FolderGridView extends GridView {
    public FolderGridView(Context c) {
        super(c);
    }
}
