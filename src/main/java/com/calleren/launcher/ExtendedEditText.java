package com.calleren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A text field that ends editing on the back key: the keyboard goes away and the folder owning
 * the field (editListener) saves the title.
 */
public class ExtendedEditText extends EditText {
    public EditListener editListener;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindowToken(), 0);
            if (editListener instanceof Folder) {
                ((Folder) editListener).saveTitleAndClearFocus();
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
