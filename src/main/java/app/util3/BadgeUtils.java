package app.util3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Unread counts the mail apps publish through their content providers: K-9 Mail's unread count
 * of its first account, and the unread messages of the system Email app's inboxes. 0 when the
 * app is missing or does not share its count.
 */
public final class BadgeUtils {
    private BadgeUtils() {
    }

    public static int getUnreadCount(Context context) {
        return sumFirstColumn(context, Uri.parse("content://com.fsck.k9.messageprovider/account_unread/0"),
                new String[] {"unread"}, null, null);
    }

    public static int getBadgeCount(Context context) {
        // Mailbox type 0 is the inbox.
        return sumFirstColumn(context, Uri.parse("content://com.android.email.provider/mailbox"),
                new String[] {"unreadCount"}, "type=?", new String[] {"0"});
    }

    private static int sumFirstColumn(Context context, Uri uri, String[] projection, String selection, String[] args) {
        int total = 0;
        try (Cursor c = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (c == null) {
                return 0;
            }
            while (c.moveToNext()) {
                total += c.getInt(0);
            }
        } catch (RuntimeException e) {
            // No such provider, or it refuses to share the count.
            return 0;
        }
        return total;
    }
}
