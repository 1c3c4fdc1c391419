/*
 * Tests the contact widget end to end, and separately the stored record it is rebuilt from. The
 * first test puts two phone rows under the contacts authority through CalendarWidgetTest's
 * provider helper. It places the widget and follows the intent its click starts into
 * ContactsSelectActivity, then picks a row. It checks the widget's label, the call it starts and
 * the label on a rebuilt home. The second test writes the saved string straight into preferences
 * and reads it back through ContactWidgetFactory, with no launcher running.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.TextView;

import com.calleren.customwidget.contact.ContactWidget;
import com.calleren.customwidget.contact.ContactWidgetFactory;
import com.calleren.customwidget.contact.ContactWidgetInfo;
import com.calleren.customwidget.contact.ContactsSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The contact widget, placed from the widget list: a tap picks one of the device's contacts, which
 * then shows on the widget (also after a restart), and a further tap calls it.
 */
public class ContactWidgetTest extends HomeJob {

    /**
     * One row as the phone query returns it: every row gets photo id 0, and the contact id ties
     * the number to its contact.
     */
    static ContentValues phone(long contactId, String name, String number) {
        ContentValues row = new ContentValues();
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.NUMBER, number);
        row.put(ContactsContract.CommonDataKinds.Photo.PHOTO_ID, 0L);
        row.put(Phone.CONTACT_ID, contactId);
        return row;
    }

    @Test
    public void contactPickedForTheWidgetShowsAndIsCalled() throws Exception {
        // Granted before the provider and the home exist, so the permission is already in place
        // when the widget and the picker read contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Rows go in as Bob then Ann, yet clicking position 1 later expects Bob, so the test
        // relies on the picker's own ordering, not this insertion order.
        CalendarWidgetTest.DeviceProvider.install(ContactsContract.AUTHORITY, Phone.CONTENT_URI,
                phone(2, "Bob", "555-0102"), phone(1, "Ann", "555-0101"));
        Launcher launcher = startHome();
        ContactWidget widget = CalendarWidgetTest.place(launcher, 8086, ContactWidget.class);
        assertNotNull(widget);
        // Empties the launcher's started-activity queue so the next read returns the intent this
        // click starts.
        shadowOf(launcher).clearNextStartedActivities();
        widget.findViewById(R.id.im_photo).performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        // The picker is built from the exact intent the widget started, so whatever extras it
        // carries reach the activity.
        ContactsSelectActivity select = Robolectric.buildActivity(ContactsSelectActivity.class, pick).setup().get();
        assertEquals(2, select.getListView().getCount());
        // settle runs the work the pick posts to the main thread; the widget's label is only
        // checked after it.
        shadowOf(select.getListView()).performItemClick(1);
        HomeStart.settle();
        TextView photo = widget.findViewById(R.id.im_photo);
        assertEquals("Bob", photo.getText().toString());

        // With a contact now set, the same view starts ACTION_CALL with a tel: URI of the picked
        // number instead of the picker.
        photo.performClick();
        Intent call = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0102", call.getDataString());

        // resumeHome returns a new launcher, so the name read from its workspace must have come
        // from stored state.
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        TextView shown = CalendarWidgetTest.first(again.workspace, ContactWidget.class).findViewById(R.id.im_photo);
        assertEquals("Bob", shown.getText().toString());
    }

    @Test
    public void contactSavedWithoutAPhotoIsReadBack() {
        // saveWidgetInfo stores "name;number;path;", so a contact without a photo file is "Ann;555-0101;;".
        RuntimeEnvironment.getApplication().getSharedPreferences("contact_share_pre", 0).edit()
                .putString("7", "Ann;555-0101;;").commit();
        // The factory reads key "7" from contact_share_pre; the empty field between the last two
        // separators must come back as an empty path, not null.
        ContactWidgetInfo info = new ContactWidgetFactory(RuntimeEnvironment.getApplication()).getContactWidgetInfo(7);
        assertNotNull(info);
        assertEquals("Ann", info.getWidgetName());
        assertEquals("555-0101", info.getContactNum());
        assertEquals("", info.getFilePath());
    }
}
