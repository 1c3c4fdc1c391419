/*
 * Lets the user pick a shape style for a freestyle widget before its settings are configured. The
 * widget id and drop flag arrive as extras and are kept in fields. Clicking any of the four wired
 * style views opens FreeStyleSettingActivity in create mode, with the widget id as the request
 * code. When that activity returns RESULT_OK for the same id, this one broadcasts a widget-create
 * action carrying the id and drop flag to the launcher package, then finishes. Any other result
 * leaves the chooser open for another pick.
 */
package com.calleren.customwidget.freestyle;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.calleren.customwidget.freestyle.util.FreeStyleSettingData;
import com.calleren.launcher.R;
import com.calleren.launcher.Utilities2;
import com.umeng.analytics.MobclickAgent;

public class FreeStyleSelectStyleActivity extends AppCompatActivity {

    public static final String WIDGET_STYLE = "widget_style";
    private boolean isDrop;


    /**
     * Stays -1 when the starting intent has no widget id extra. A negative request code means no
     * result ever comes back to onActivityResult.
     */
    private int widgetId = -1;

    public static int getWidgetId(FreeStyleSelectStyleActivity freeStyleSelectStyleActivity) {
        return freeStyleSelectStyleActivity.widgetId;
    }

    public static void startFreeStyleSelectStyleActivity(Context context, int appWidgetId, boolean isDropWidget){
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(FreeStyleSettingData.EXTRA_IS_DROP_WIDGET, isDropWidget);
        context.startActivity(intent);
    }

    /**
     * Shared by all four clickable style views; startActivityByCreate turns the clicked view's id
     * into a style index.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FreeStyleSettingActivity.startActivityByCreate(FreeStyleSelectStyleActivity.this, getWidgetId(FreeStyleSelectStyleActivity.this), v.getId());
        }
    };

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // The request code matches because the settings activity was started with widgetId as its
        // request code. That activity sets RESULT_OK only when OK is pressed in create mode, so
        // cancelling there leaves this chooser on screen.
        if (i == widgetId && i2 == RESULT_OK) {
            Intent intentCreate = new Intent("com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            intentCreate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intentCreate.putExtra(FreeStyleSettingData.EXTRA_IS_DROP_WIDGET, isDrop);
            // Limits delivery of the create broadcast to the launcher package.
            intentCreate.setPackage("com.calleren.launcher");
            sendBroadcast(intentCreate);
            finish();
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        this.isDrop = getIntent().getBooleanExtra(FreeStyleSettingData.EXTRA_IS_DROP_WIDGET, false);
        setContentView(R.layout.main);
        View styleHeart = findViewById(R.id.style_heart);
        View styleMoon = findViewById(R.id.style_moon);
        View styleExtra = findViewById(R.id.style_extra);
        View styleStar = findViewById(R.id.style_star);
        View styleSquare = findViewById(R.id.style_square);
        // The extra style view is made visible only when Utilities2.IS_SUPER13_LAUNCHER is set;
        // otherwise it keeps the visibility the layout gives it.
        if(Utilities2.IS_SUPER13_LAUNCHER){
            styleExtra.setVisibility(View.VISIBLE);
        }
        styleHeart.setOnClickListener(listener);
        styleMoon.setOnClickListener(listener);
        styleStar.setOnClickListener(listener);
        styleSquare.setOnClickListener(listener);

        // Gives the window a white background with 12 dp corners, converted to pixels for the
        // current display density.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable();
        materialShapeDrawable.setCornerSize(Utilities2.dpToPx(12.0F, getResources().getDisplayMetrics()));
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        getWindow().setBackgroundDrawable(materialShapeDrawable);
    }




    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
