package recommend;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a recommended app's link. */
public final class LinkOpener {
    private LinkOpener() {
    }

    /**
     * Views uri in a new task. name (the app) and source (where the link was tapped, e.g.
     * "big_resource") are not used by the opening itself: nothing in the code tells what they feed.
     */
    public static void open(Context context, Uri uri, String name, String source) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can view the link.
        }
    }
}
