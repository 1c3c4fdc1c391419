/*
 * Uses the app's resources under Robolectric to check two things. Literal resource ids written in
 * the code must resolve to resources of the expected type and match the generated R constant. No
 * string in R.string may read as a placeholder.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's resource job: the numeric ids written in the code name the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void numericIdsInTheCodeResolveToResourcesOfTheirType() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // AppGridAdapter inflates 2131558758 and finds 2131363789 in ThumbnailViewHolder
        assertEquals("layout", res.getResourceTypeName(2131558758));
        assertEquals("id", res.getResourceTypeName(2131363789));
        // The literal must equal the generated field, so any renumbering of the resources fails
        // here.
        assertEquals(2131558758, R.layout.layout_0166);
        assertTrue(res.getStringArray(R.array.weekdays).length > 0);
    }

    @Test
    public void noStringTheAppShipsReadsAsAPlaceholder() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Reflects over every public field of R.string; getInt(null) works because the fields are
        // static.
        for (Field field : R.string.class.getFields()) {
            String text = res.getString(field.getInt(null));
            // The pattern is "Text " followed by exactly four lowercase hex digits. "Text 1a2b"
            // fails the test; "Text 1A2B" or "Text 1a2b!" would pass.
            assertFalse(field.getName() + " reads \"" + text + "\"", text.matches("Text [0-9a-f]{4}"));
        }
    }
}
