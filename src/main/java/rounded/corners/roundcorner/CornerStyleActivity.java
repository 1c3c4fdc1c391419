package rounded.corners.roundcorner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import overlay.CornerView;

/**
 * Picks the corner style. styleAdapter lists the styles; the save button (ClickDispatcher kind 15)
 * stores the selection as "pref_style_selected", applies it to cornerPreview and finishes. The
 * preview view comes from the screen's layout, which is not in the tree.
 */
public class CornerStyleActivity extends AppCompatActivity {
    public CornerStyleAdapter styleAdapter;
    public CornerView cornerPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleAdapter = new CornerStyleAdapter(this);
    }
}
