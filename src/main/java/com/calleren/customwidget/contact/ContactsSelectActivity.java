/*
 * Lets the user pick a phone contact for a contact widget. onCreate loads the number rows from the
 * contacts provider into mContactsInfoList, sorts them by name and shows them through
 * MyListAdapter. A tapped row's photo is written to a file, and the name, number and path are
 * stored for the widget id taken from the starting intent. The activity then broadcasts to the
 * launcher either ACTION_SELECT_CREATE_CONTACT for a new widget or ACTION_CONTACT_UPDATE_EVENT for
 * an existing one, and finishes. startActivityWithWidgetId builds the intent with the three extras
 * read here.
 */
package com.calleren.customwidget.contact;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calleren.customwidget.rahmen.util.FileUtil;
import com.calleren.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsSelectActivity extends ListActivity {
    /**
     * The column order here fixes the index constants below; if one is reordered, the other must
     * follow.
     */
    private static final String[] PHONES_PROJECTION = new String[] {
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    private static final int PHONES_NUMBER_INDEX = 1;

    private static final int PHONES_PHOTO_ID_INDEX = 2;

    private static final int PHONES_CONTACT_ID_INDEX = 3;

    /**
     * Filled and sorted in onCreate; adapter positions and clicked positions both index this same
     * list.
     */
    private List<ContactSelectInfo> mContactsInfoList = new ArrayList<ContactSelectInfo>();
    Context mContext = null;

    ListView mListView = null;

    MyListAdapter myAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mContext must be set before getPhoneContacts, which queries through its content
        // resolver.
        mContext = this;
        mListView = getListView();
        getPhoneContacts();
        if (mContactsInfoList.size() > 0) {
            Collections.sort(mContactsInfoList,
                    new Comparator<ContactSelectInfo>() {

                @Override
                public int compare(ContactSelectInfo lhs,
                        ContactSelectInfo rhs) {
                    // Names are compared by the default-locale Collator with spaces trimmed; on a
                    // tie, the untrimmed names decide by plain String order, so " Ann" still comes
                    // before "Ann".
                    Collator myCollator = Collator.getInstance();
                    int result = myCollator.compare(lhs.getmContactsName()
                            .trim(), rhs.getmContactsName().trim());
                    if (result == 0) {
                        result = lhs.getmContactsName().compareTo(
                                rhs.getmContactsName());
                    }
                    return result;
                }
            });
        }
        // Built only after the list is sorted, so rows appear in name order.
        myAdapter = new MyListAdapter(this);
        setListAdapter(myAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // Without a widget id, nothing is saved or broadcast, and the picker just closes.
                int widgetId = getIntent().getIntExtra(ContactWidget.EXTRA_WIDGET_ID,
                        ContactWidget.WIDGET_ID_DEFAULT);
                if (widgetId != ContactWidget.WIDGET_ID_DEFAULT) {
                    boolean isDragWidget = getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_DROP_WIDGET,
                            false);
                    boolean isUpdateWidget = getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_UPDATE_WIDGET,
                            false);
                    // arg2 is the row position, which matches mContactsInfoList because the
                    // adapter reads that list by position; the photo is written to a file first so
                    // the stored path points at it.
                    String mResultPortraitPath = FileUtil
                            .saveBitmap(
                                    ContactsSelectActivity.this,
                                    mContactsInfoList.get(arg2)
                                            .getmContactsPhonto());
                    saveWidgetById(
                            widgetId,
                            mContactsInfoList.get(arg2).getmContactsName(),
                            mContactsInfoList.get(arg2)
                                    .getmContactsNumber(), mResultPortraitPath);
                    // New widgets get ACTION_SELECT_CREATE_CONTACT with the drop flag.
                    // ContactWidget starts this activity with isUpdateWidget true, so its taps end
                    // in ACTION_CONTACT_UPDATE_EVENT, which its receiver matches by id.
                    if (!isUpdateWidget) {
                        Intent intent = new Intent(
                                ContactWidget.ACTION_SELECT_CREATE_CONTACT);
                        intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
                        intent.putExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, isDragWidget);
                        // setPackage limits delivery to the launcher's package.
                        intent.setPackage("com.calleren.launcher");
                        sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent(
                                ContactWidget.ACTION_CONTACT_UPDATE_EVENT);
                        intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
                        intent.setPackage("com.calleren.launcher");
                        sendBroadcast(intent);
                    }
                }
                // Runs after any row tap, whether or not anything was saved.
                finish();
            }
        });
        super.onCreate(savedInstanceState);
    }

    private void getPhoneContacts() {
        ContentResolver resolver = mContext.getContentResolver();
        // Phone rows are per number, so a contact with two numbers is listed twice.
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION,
                null, null, null);
        // A null cursor leaves the list empty, and the picker then shows no rows.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor
                        .getString(PHONES_NUMBER_INDEX);
                if (TextUtils.isEmpty(phoneNumber))
                 continue;
                String contactName = phoneCursor
                        .getString(PHONES_DISPLAY_NAME_INDEX);
                Long contactid = phoneCursor
                        .getLong(PHONES_CONTACT_ID_INDEX);
                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
                Bitmap contactPhoto = null;
                // A positive photo id means the photo is read through the contact's URI, built
                // from its contact id; otherwise the default portrait image is used.
                if (photoid > 0) {
                    Uri uri = ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI, contactid);
                    InputStream input = ContactsContract.Contacts
                            .openContactPhotoInputStream(resolver, uri);
                    contactPhoto = BitmapFactory.decodeStream(input);
                    // The stream is closed after decoding; a failure to close is ignored.
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {

                    }
                } else {
                    contactPhoto = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.widget_portrait_default);
                }
                ContactSelectInfo temp = new ContactSelectInfo();
                temp.setContactsName(contactName);
                temp.setContactsNumber(phoneNumber);
                temp.setContactsPhonto(contactPhoto);
                mContactsInfoList.add(temp);
            }
            phoneCursor.close();
        }
    }

     private void getSIMContacts() {
     ContentResolver resolver = mContext.getContentResolver();
     Uri uri = Uri.parse("content://icc/adn");
    
     Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null,
     null);
    
     if (phoneCursor != null) {
     while (phoneCursor.moveToNext()) {
     String phoneNumber = phoneCursor
     .getString(PHONES_NUMBER_INDEX);
     if (TextUtils.isEmpty(phoneNumber))
     continue;
    
     String contactName = phoneCursor
     .getString(PHONES_DISPLAY_NAME_INDEX);
     Bitmap contactPhoto = BitmapFactory.decodeResource(
     getResources(), R.mipmap.widget_portrait_default);
    
     ContactSelectInfo temp = new ContactSelectInfo();
     temp.setContactsName(contactName);
     temp.setContactsNumber(phoneNumber);
     temp.setContactsPhonto(contactPhoto);
     mContactsInfoList.add(temp);
     }
     phoneCursor.close();
     }
     }

    /**
     * Shows mContactsInfoList by position; its constructor also replaces the activity's mContext
     * with the given context.
     */
    public class MyListAdapter extends BaseAdapter {
        public MyListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mContactsInfoList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the ContactSelectInfo; entries are looked up in
            // mContactsInfoList instead.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View mConvertView = null;
            mConvertView = mInflater.inflate(R.layout.contact_select_list_item,
                    null);

            ImageView contacts_photo = mConvertView
                    .findViewById(R.id.im_contacts_photo);
            TextView contacts_name = mConvertView
                    .findViewById(R.id.tv_contacts_name);
            TextView contacts_number = mConvertView
                    .findViewById(R.id.tv_contacts_number);
            // Each row shows the name, number and photo of the entry at position arg0 in the
            // sorted list.
            contacts_name.setText(mContactsInfoList.get(arg0)
                    .getmContactsName());
            contacts_number.setText(mContactsInfoList.get(arg0)
                    .getmContactsNumber());
            contacts_photo.setImageBitmap(mContactsInfoList.get(arg0)
                    .getmContactsPhonto());
            return mConvertView;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Only signals that rows may differ; BaseAdapter's isEnabled still returns true, so
            // each row can be tapped.
            return false;
        }

    }

    /**
     * Writes the choice through ContactWidgetFactory, which stores it as "name;number;path;" under
     * the widget id so ContactWidget can read it back.
     */
    public void saveWidgetById(int widgetId, String contact_name,
            String contact_num, String photo_path) {

        ContactWidgetFactory factory = new ContactWidgetFactory(this);
        ContactWidgetInfo info = new ContactWidgetInfo();
        info.setWidgetId(widgetId);
        info.setWidgetName(contact_name);
        info.setContactNum(contact_num);
        info.setFilePath(photo_path);
        factory.saveWidgetInfo(info);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause, and in onResume the resume, to the analytics agent along with the
        // lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * ContactWidget calls this with isDragWidget false and isUpdateWidget true; the extras are
     * read back in the item click handler.
     */
    public static void startActivityWithWidgetId(Activity activity, int widgetId, boolean isDragWidget, boolean isUpdateWidget) {
        Intent intent = new Intent(activity, ContactsSelectActivity.class);
        intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, isDragWidget);
        intent.putExtra(ContactWidget.EXTRA_IS_UPDATE_WIDGET, isUpdateWidget);
        activity.startActivity(intent);
    }
}
