package rounded.corners.roundcorner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.click.ClickDispatcher;
import com.calleren.launcher.R;

/**
 * About page of the corner overlay, opened from MainActivity; its rate button (ClickDispatcher
 * kind 14) opens this package's store page.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.about_rate).setOnClickListener(new ClickDispatcher(this, 14));
    }
}
