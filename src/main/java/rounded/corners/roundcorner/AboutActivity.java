package rounded.corners.roundcorner;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About page of the corner overlay; its rate button (ClickDispatcher kind 14) opens this package's
 * store page. The page's layout is not in the tree.
 */
public class AboutActivity extends AppCompatActivity {
}
