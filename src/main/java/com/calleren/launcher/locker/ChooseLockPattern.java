/*
 * Guides the user through choosing an unlock pattern on a 3x3 grid and saves it to preferences.
 * uiStage drives the screen: updateStage sets the header and footer texts, button labels and
 * enabled states, and turns pattern input on or off. It also clears the pattern, shows the demo,
 * or flashes the pattern and clears it after a delay. onClick and onKeyDown move between stages
 * from the two buttons and the Back key, and pattern events go to patternListener, installed on
 * the LockPatternView in onCreate. Touches that no child of the top layout takes are forwarded to
 * the pattern view. chosenPattern and uiStage survive recreation through the saved state. On
 * confirmation the pattern becomes a digit string stored under pref_common_change_unlock_pattern.
 */
package com.calleren.launcher.locker;

import app.util2.MathStringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.DispatchRunnable;
import app.util.AppUtils;
import com.calleren.launcher.HelpLinkSpan;
import com.calleren.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import prefs.PrefsHelper;
import launcher.controller.MultiTargetController;

public class ChooseLockPattern extends AppCompatActivity implements View.OnClickListener {
    /**
     * 已选择的手势
     */
    public ArrayList chosenPattern = null;
    /**
     * View
     */
    public TextView leftButton;
    public TextView rightButton;
    public TextView messageView;
    public TextView helpText;
    public LockPatternView lockPatternView;
    /**
     * 手势演示
     */
    public final List demoPattern;
    /**
     * 当前状态
     */
    public UiStage uiStage = UiStage.Introduction;
    /**
     * 手势回调
     */
    public final MultiTargetController patternListener = new MultiTargetController(this, 11);
    /**
     * 自动清除
     */
    public final DispatchRunnable clearPatternRunnable = new DispatchRunnable(this, 14);

    /**
     * The demo is wrapped as unmodifiable, so the list kept here cannot be changed through the
     * pattern view.
     */
    public ChooseLockPattern() {
        List demoList = new ArrayList();
        demoList.add(ActivityQuery.of(0, 0));
        demoList.add(ActivityQuery.of(0, 1));
        demoList.add(ActivityQuery.of(0, 2));
        demoList.add(ActivityQuery.of(1, 2));
        demoList.add(ActivityQuery.of(2, 2));
        demoPattern = Collections.unmodifiableList(demoList);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A window feature has to be requested before content is set, so requestWindowFeature
        // comes before super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        // 默认内容
        setContentView(2131558542);
        messageView = (TextView) findViewById(R.id.headerText);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
        lockPatternView.onPatternListener = patternListener;
        // Pattern entry gives no haptic feedback while a pattern is drawn or when it is completed.
        lockPatternView.tactileFeedbackEnabled = false;
        lockPatternView.vibrateOnComplete = false;
        helpText = (TextView) findViewById(R.id.footerText);
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
        leftButton = (TextView) findViewById(R.id.leftButton);
        rightButton = (TextView) findViewById(R.id.rightButton);
        // 按钮状态
        leftButton.setOnClickListener(this);
        leftButton.setText(2131952199);
        rightButton.setOnClickListener(this);
        rightButton.setText(2131951848);
        ((LinearLayoutWithDefaultTouchRecepient) findViewById(R.id.topLayout))
                .touchRecipient = lockPatternView;
        // 恢复保存的状态
        UiStage uiStage;
        if (savedInstanceState == null) {
            uiStage = UiStage.Introduction;
        } else {
            // The pattern string was written by onSaveInstanceState; when it is absent,
            // chosenPattern stays null.
            String string = savedInstanceState.getString("chosenPattern");
            if (string != null) {
                chosenPattern = AppUtils.toPackedList(string);
            }
            // The stage is saved as its ordinal and rebuilt by indexing values().
            uiStage = UiStage.values()[savedInstanceState.getInt("uiStage")];
        }
        // 更新状态
        updateStage(uiStage);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("uiStage", uiStage.ordinal());
        // 记录选择的图形密码
        if (chosenPattern != null) {
            outState.putString("chosenPattern", AppUtils.packKeyCodes(chosenPattern));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 计算手势字符串
     */
    public static String patternToString(List pattern) {
        // Each cell becomes row*3+column+1, so cells (0,0), (0,1), (1,2) give "126"; an empty list
        // gives "".
        String result = "";
        int patternSize = pattern.size();
        for (int i = 0; i < patternSize; i++) {
            ActivityQuery cell = (ActivityQuery) pattern.get(i);
            result = MathStringUtils.builderWith(result).append(cell.row * 3 + cell.column + 1).toString();
        }
        return result;
    }

    /**
     * Request code 1102 casts the context to Activity and starts it for a result; any other code
     * starts it without one. The code is also stored as an extra, and onClick reads it back to
     * decide whether to set RESULT_OK.
     */
    public static void start(int requestCode, Context context) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        intent.putExtra("extra_requestcode_tag", requestCode);
        if (requestCode == 1102) {
            try {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 更新视图(切换模式)
     */
    public final void updateStage(UiStage uiStage) {
        // The same runnable instance is kept so that removeCallbacks below can cancel a pending
        // clear.
        final DispatchRunnable clearRunnable = this.clearPatternRunnable;
        this.uiStage = uiStage;
        // Only this stage's header is formatted, with the argument 4.
        if (this.uiStage == UiStage.ChoiceTooShort) {
            this.messageView.setText(getResources().getString(this.uiStage.headerMessage, 4));
        } else {
            this.messageView.setText(this.uiStage.headerMessage);
        }
        // A footer of -1 means no help text; that one specific message is wrapped in a help link
        // span across its whole length.
        if (uiStage.footerMessage == -1) {
            helpText.setText("");
        } else if (uiStage.footerMessage == 2131952197) {
            HelpLinkSpan span = new HelpLinkSpan(this, 2);
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(2131952197));
            builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helpText.setText(builder);
        } else {
            helpText.setText(uiStage.footerMessage);
        }
        // Left mode 6 hides the left button; other modes get their label and enabled state from
        // the mode.
        if (uiStage.leftMode == 6) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(androidx.room.LauncherHelpers.getLeftButtonText(uiStage.leftMode));
            leftButton.setEnabled(androidx.room.LauncherHelpers.isLeftButtonEnabled(uiStage.leftMode));
        }
        rightButton.setText(androidx.room.LauncherHelpers.getRightButtonText(uiStage.rightMode));
        rightButton.setEnabled(androidx.room.LauncherHelpers.isRightButtonEnabled(uiStage.rightMode));
        if (uiStage.patternEnabled) {
            lockPatternView.inputEnabled = true;
        } else {
            lockPatternView.inputEnabled = false;
        }
        // Display mode 1 is set first, and the switch below may override it.
        lockPatternView.setDisplayMode(1);
        // The switch goes by ordinal: 0 and 4 clear the pattern, 1 shows the demo pattern, and 2
        // and 5 switch to display mode 3 and schedule a clear.
        switch (this.uiStage.ordinal()) {
            case 0:
            case 4:
                lockPatternView.clearPattern();
                break;
            case 1:
                lockPatternView.setPattern(2, demoPattern);
                break;
            case 2:
            case 5:
                lockPatternView.setDisplayMode(3);
                // A pending clear is removed before a new one is posted, so repeated stage changes
                // leave a single clear due 2000 ms later.
                lockPatternView.removeCallbacks(clearRunnable);
                lockPatternView.postDelayed(clearRunnable, 2000);
                break;
            default:
                break;
        }
    }

    /**
     * Left modes 3 and 5 drop chosenPattern and return to Introduction, mode 1 cancels and closes,
     * and any other left mode throws. Each right mode checks its expected stage and throws on a
     * mismatch; right modes other than 1, 3 and 5 do nothing.
     */
    @Override
    /**
     * 监听底部按钮事件
     */
    public void onClick(View v) {
        if (v == leftButton) {
            if (uiStage.leftMode == 3) {
                chosenPattern = null;
                lockPatternView.clearPattern();
            } else if (uiStage.leftMode == 1) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            } else if (uiStage.leftMode == 5) {
                chosenPattern = null;
                lockPatternView.clearPattern();
            } else {
                throw new IllegalStateException("left footer button pressed, but stage of " + uiStage
                        + " doesn't make sense");
            }
            updateStage(UiStage.Introduction);
            return;
        } else if (v != this.rightButton) {
            return;
        }
        if (uiStage.rightMode == 1) {
            if (uiStage != UiStage.FirstChoiceValid) {
                throw new IllegalStateException("expected ui stage "
                        + UiStage.FirstChoiceValid + " when button is "
                        + androidx.room.LauncherHelpers.getRightButtonModeName(1));
            }
            updateStage(UiStage.NeedToConfirm);
            return;
        } else if (uiStage.rightMode == 3) {
            if (uiStage != UiStage.ChoiceConfirmed) {
                throw new IllegalStateException("expected ui stage "
                        + UiStage.ChoiceConfirmed + " when button is "
                        + androidx.room.LauncherHelpers.getRightButtonModeName(3));
            }
            // chosenPattern holds the pattern being confirmed at this stage and is stored as its
            // digit string.
            String pattern = patternToString(chosenPattern);
            PrefsHelper.getInstance(this).putString(PrefsHelper.getPrefsName(this), "pref_common_change_unlock_pattern", pattern);
            // A missing request code reads as 1100, so only a caller that started with 1102 gets
            // RESULT_OK; any other caller gets no result set here.
            if (getIntent().getIntExtra("extra_requestcode_tag", 1100) == 1102) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (uiStage.rightMode == 5) {
            if (uiStage != UiStage.HelpScreen) {
                throw new IllegalStateException(
                        "Help screen is only mode with ok button, but "
                                + "stage is " + uiStage);
            }
            lockPatternView.clearPattern();
            lockPatternView.setDisplayMode(1);
            updateStage(UiStage.Introduction);
        }
    }

    /**
     * Back on the help screen returns to Introduction and keeps chosenPattern; a held key, with a
     * repeat count above zero, is not handled by this branch.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && uiStage == UiStage.HelpScreen) {
            updateStage(UiStage.Introduction);
            return true;
        }
        // Back during confirmation discards the chosen pattern and starts over; in other stages
        // Back does its default work.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (uiStage == UiStage.NeedToConfirm
                || uiStage == UiStage.ChoiceConfirmed || uiStage == UiStage.ConfirmWrong)) {
            chosenPattern = null;
            lockPatternView.clearPattern();
            updateStage(UiStage.Introduction);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
