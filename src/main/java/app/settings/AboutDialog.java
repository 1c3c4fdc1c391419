/*
 * Dialog with a positive and a negative button. Both dismiss it through DialogClickListener, and
 * the positive one first marks the app as rated.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public final class AboutDialog extends Dialog {
    public View positiveButton;
    public View negativeButton;

    public AboutDialog(Context context) {
        super(context);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558778);
        // The views exist only after setContentView, so the lookups and the listener wiring below
        // must stay after that call.
        this.positiveButton = findViewById(2131362710);
        this.negativeButton = findViewById(2131363083);
        this.positiveButton.setOnClickListener(new DialogClickListener(this, 0));
        this.negativeButton.setOnClickListener(new DialogClickListener(this, 1));
    }
}
