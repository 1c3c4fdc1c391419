/*
 * Shows one contact on the launcher as a draggable widget: its saved photo and name, looked up by
 * widget id through ContactWidgetFactory. When nothing is saved yet, it shows an add picture, and
 * a tap opens ContactsSelectActivity. Once a contact is saved, a tap calls its number. In the add
 * state it registers updateWidget, which waits for ACTION_CONTACT_UPDATE_EVENT carrying this
 * widget's id, then reloads the saved info, switches isAdd off and unregisters itself. Detaching
 * from the window also unregisters the receiver.
 */
package com.calleren.customwidget.contact;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gardera.launcher.ResourceCloser;
import com.calleren.customwidget.rahmen.util.FileUtil;
import com.calleren.launcher.AbstractDragWidgetView;
import com.calleren.launcher.BubbleTextView;
import com.calleren.launcher.R;

import drag.DragDrawable;

public class ContactWidget extends AbstractDragWidgetView {
    public static String ACTION_SELECT_CREATE_CONTACT = "com.calleren.widget.ACTION_SELECT_CREATE_CONTACT";
    public static int WIDGET_ID_DEFAULT = -1;
    public static String EXTRA_WIDGET_ID = "widget_id";
    public static String EXTRA_IS_UPDATE_WIDGET = "is_update_widget";
    public static String EXTRA_IS_DROP_WIDGET = "is_drop_widget";

    /**
     * Set once in the constructor; it is the key for every lookup and for matching update
     * broadcasts.
     */
    private int widget_id = WIDGET_ID_DEFAULT;

    private ContactWidgetFactory factory;
    /**
     * True while no contact is saved for widget_id; it decides whether a tap opens the picker or
     * places a call.
     */
    private boolean isAdd;
    private BubbleTextView mBubbleTextView;

    public static String ACTION_CONTACT_UPDATE_EVENT = "com.calleren.customwidget.contact.ACTION_CONTACT_UPDATE_EVENT";

    @Override
    public float getScaleToResize() {
        return 1;
    }

    @Override
    public void setForceHideDot(boolean forceHideDot) {

    }

    @Override
    public void getSourceVisualDragBounds(Rect bounds) {
        // Drag source bounds are the same as the bounds this view uses on the workspace.
        getWorkspaceVisualDragBounds(bounds);
    }

    public void startBounce() {

    }

    @Override
    public void stopBounce() {

    }

    @Override
    public void setTextVisibility(boolean visible) {

    }

    @Override
    public void setIconVisible(boolean visible) {

    }

    @Override
    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        // No animator and no icon are supplied here; the picture and label are set on
        // mBubbleTextView.
        return null;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getTitle() {
        // Always the fixed portrait title string, whatever contact is saved.
        return getContext().getString(R.string.title_portrait_name);
    }

    @Override
    public boolean shouldTextBeVisible() {
        return false;
    }

    @Override
    @NonNull
    public DragDrawable prepareDrawDragView() {
        return new ResourceCloser(1);
    }


    public ContactWidget(Context context, int widget_id) {
        super(context);
        this.widget_id = widget_id;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views to the widget, so
        // findViewById can then find im_photo.
        inflater.inflate(R.layout.widget_portrait, this);
        mBubbleTextView = findViewById(R.id.im_photo);
        factory = new ContactWidgetFactory(context);
        ContactWidgetInfo contactInfo = factory
                .getContactWidgetInfo(widget_id);
        // A saved entry means a contact was chosen before, so its photo is shown; otherwise the
        // add picture is shown and the widget listens for the picker's update.
        if (contactInfo != null) {
            isAdd = false;
            showSavePhoto(contactInfo);
        } else {
            isAdd = true;
            mBubbleTextView.applyIconBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.widget_portrait_add), getResources().getString(R.string.title_portrait_name));
            // Registered only in the add state; RECEIVER_NOT_EXPORTED keeps broadcasts from other
            // apps out.
            ContextCompat.registerReceiver(context, updateWidget, new IntentFilter(ACTION_CONTACT_UPDATE_EVENT), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        mBubbleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdd) {
                    // The context must be an Activity, or this cast throws. The flags ask for an
                    // update, so the picker answers with ACTION_CONTACT_UPDATE_EVENT, which
                    // updateWidget handles.
                    ContactsSelectActivity.startActivityWithWidgetId((Activity) context, widget_id, false, true);
                } else {
                    // Read again on each tap, so a contact saved after construction is still used.
                    ContactWidgetInfo contactInfo = factory
                            .getContactWidgetInfo(widget_id);
                    if (contactInfo != null) {
                        Uri uri = Uri.parse("tel:" + contactInfo.getContactNum());
                        // ACTION_CALL places the call at once and needs the CALL_PHONE permission;
                        // without it, startActivity throws a SecurityException.
                        Intent it = new Intent(Intent.ACTION_CALL, uri);
                        getContext().startActivity(it);
                    }
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The receiver may never have been registered, or may have already unregistered itself;
        // the exception unregisterReceiver throws in that case is ignored.
        try
        {
            getContext().unregisterReceiver(updateWidget);
        }
        catch (Exception ignored){}
    }

    private BroadcastReceiver updateWidget = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && TextUtils.equals(intent.getAction(),
                    ACTION_CONTACT_UPDATE_EVENT)) {
                int widgetId = intent.getIntExtra(EXTRA_WIDGET_ID,
                        WIDGET_ID_DEFAULT);
                // Broadcasts for other widgets are ignored; each ContactWidget reacts only to its
                // own id.
                if (widgetId == widget_id) {
                    ContactWidgetInfo info = factory
                            .getContactWidgetInfo(widget_id);
                    // If nothing has been saved yet, the receiver stays registered and waits for
                    // the next broadcast.
                    if (info != null) {
                        isAdd = false;
                        showSavePhoto(info);
                        try
                        {
                            getContext().unregisterReceiver(updateWidget);
                        }
                        catch (Exception ignored){}
                    }
                }
            }
        }
    };

    public void showSavePhoto(ContactWidgetInfo info) {
        String path = info.getFilePath();
        // An empty path, as parsed from a stored "Ann;555;;", falls back to the default portrait;
        // the saved name is shown either way.
        if (path == null || path.equals("")) {
            mBubbleTextView.applyIconBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.widget_portrait_default), info.getWidgetName());
        } else {
            Bitmap result = FileUtil.getRahmenBitmap(getContext(), path);
            mBubbleTextView.applyIconBitmap(result, info.getWidgetName());
        }

    }
}
