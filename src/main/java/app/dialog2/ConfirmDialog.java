/*
 * Dialog inflated from a caller-given layout that wires two of its views to ClickForwarder
 * instances. The cancel view forwards to negativeListener. The view found by the second lookup
 * forwards to positiveListener and then dismisses. Both listener fields are read at click time, so
 * they may be assigned after construction.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ConfirmDialog extends Dialog {
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public final View cancel;

    public ConfirmDialog(Context context, int i) {
        super(context, 2132017511);
        setContentView(i);
        LinearLayout container = (LinearLayout) findViewById(2131363082);
        cancel = findViewById(2131363081);
        TextView title = (TextView) findViewById(2131362669);
        TextView message = (TextView) findViewById(2131363087);
        TextView button2 = (TextView) findViewById(2131363084);
        View textView = (TextView) findViewById(2131362669);
        cancel.setOnClickListener(new ClickForwarder(this, 0));
        textView.setOnClickListener(new ClickForwarder(this, 1));
    }
}
