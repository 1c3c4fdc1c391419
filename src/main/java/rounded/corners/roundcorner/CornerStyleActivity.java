package rounded.corners.roundcorner;

import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.click.ClickDispatcher;
import com.calleren.launcher.R;

import overlay.CornerView;

/**
 * Picks the corner style, opened from MainActivity. styleAdapter lists the styles and a tapped one
 * becomes its selection; the save button (ClickDispatcher kind 15) stores the selection as
 * "pref_style_selected", applies it to cornerPreview and finishes.
 */
public class CornerStyleActivity extends AppCompatActivity {
    public CornerStyleAdapter styleAdapter;
    public CornerView cornerPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_style);
        styleAdapter = new CornerStyleAdapter(this);
        cornerPreview = findViewById(R.id.corner_preview);
        cornerPreview.applyStyle(styleAdapter.selectedIndex);
        GridView grid = findViewById(R.id.style_grid);
        grid.setAdapter(styleAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            styleAdapter.selectedIndex = position;
            styleAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.style_save).setOnClickListener(new ClickDispatcher(this, 15));
    }
}
