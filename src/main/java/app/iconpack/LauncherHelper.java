/*
 * Groups unrelated helpers in one class whose kind and three shared slots, payload, lock and
 * count, mean something different for each constructor. The default constructor makes a 64-slot
 * object pool guarded by lock, used through acquire and release. parseStatusLine builds a kind-6
 * instance holding a protocol, code and message, which toString turns back into a status line. The
 * int[] constructor turns colors into parallel arrays of normalized colors and run lengths.
 * showIconPackDialog collects installed icon-pack activities into a picker dialog. Since the slots
 * are shared, a method used on the wrong kind casts them to the wrong type.
 */
package app.iconpack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

import com.android.customization.model.color.ColorSectionController;
import com.android.wallpaper.widget.PageIndicator;
import com.google.android.material.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.calleren.draggablegridviewpager.GridItemAdapter;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.iconedit.AppInfo;
import app.iconedit.DialogItemClickListener;
import app.iconedit.PickerSection;

import okhttp3.Protocol;

public final class LauncherHelper {
    public final int kind;

    public Object payload, lock;
    public int count;

    public LauncherHelper(int kind) {
        this.kind = kind;

        // Kind 3 only zeroes count and gets no pool array or lock. Every other kind passed here
        // becomes an empty 64-slot pool.
        switch (kind) {
            case 3:
                count = 0;
                break;
            default:
                payload = new Object[64];
                this.lock = new Object();
                break;
        }
    }

    /**
     * Matches on activityName, not on the package name, and returns true at the first match; an
     * empty list returns false.
     */
    public static boolean containsPackageName(ArrayList list, AppInfo appInfo) {
        Iterator iterator = list.iterator();

        AppInfo app;
        do {
            if(!iterator.hasNext()) return false;
            app = (AppInfo)iterator.next();
        } while(!TextUtils.equals(app.activityName, appInfo.activityName));
        return true;
    }

    public static LauncherHelper parseStatusLine(String statusLine) {
        try {
            // Parse protocol like "HTTP/1.1" followed by status code "200" and
            // optional message like "OK".
            int codeStart;
            Protocol protocol;
            // Only HTTP/1.0 and HTTP/1.1 are accepted, and the space at index 8 must be present.
            // Example: "HTTP/1.1 200 OK" reads '1' at index 7 and starts the code at index 9.
            if (statusLine.startsWith("HTTP/1.")) {
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException("Unexpected status line: " + statusLine);
                }
                int httpMinorVersion = statusLine.charAt(7) - '0';
                codeStart = 9;
                switch (httpMinorVersion) {
                    case 0:
                        protocol = Protocol.HTTP_1_0;
                        break;
                    case 1:
                        protocol = Protocol.HTTP_1_1;
                        break;
                    default:
                        throw new ProtocolException("Unexpected status line: " + statusLine);
                }
            } else if (statusLine.startsWith("ICY ")) {
                // ICY status lines are treated as HTTP/1.0.
                protocol = Protocol.HTTP_1_0;
                // Example: "ICY 200 OK" starts the code right after the 4-character prefix.
                codeStart = 4;
            } else {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }

            // Exactly three characters are read for the code, so "HTTP/1.1 20" fails here instead
            // of in parseInt.
            if (statusLine.length() < codeStart + 3) {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            int code;
            try {
                code = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
            } catch (NumberFormatException e) {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }

            String message = "";
            // A code with nothing after it gives an empty message. Any text after the code must
            // begin with a space, so "HTTP/1.1 200OK" fails. Example: "HTTP/1.1 404 Not Found"
            // gives 404 and "Not Found".
            if (statusLine.length() > codeStart + 3) {
                if (statusLine.charAt(codeStart + 3) != ' ') {
                    throw new ProtocolException("Unexpected status line: " + statusLine);
                }
                message = statusLine.substring(codeStart + 4);
            }

            return new LauncherHelper(protocol, code, message);
        } catch (Throwable thrown) {
            // The checked ProtocolException passes through unchanged without being declared; the
            // returned value only lets the throw statement compile.
            throw sneakyThrow(thrown);
        }
    }

    public LauncherHelper(Protocol protocol, int code, String message) {
        // Kind 6 uses payload for the Protocol, count for the code and lock for the message, which
        // is the layout toString reads.
        kind = 6;
        payload = protocol;
        count = code;
        lock = message;
    }

    @Override
    public String toString() {
        StringBuilder result;

        switch (kind) {
            case 6:
                result = new StringBuilder();
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1. The message is non-null
                // after parseStatusLine, so an empty message still adds a trailing space, e.g.
                // "HTTP/1.1 404 ".
                result.append(payload == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                result.append(' ').append(count);
                if (lock != null) {
                    result.append(' ').append((String) lock);
                }
                return result.toString();

            default:
                return super.toString();
        }
    }

    /**
     * Sets only kind, leaving payload, lock and count at null and zero.
     */
    public LauncherHelper(int kind, boolean y) {
        this.kind = kind;
    }

    public LauncherHelper(ColorSectionController section, int position, PageIndicator indicator) {
        // Kind 2 keeps the section in lock, the position in count and the indicator in payload.
        kind = 2;
        lock = section;
        count = position;
        payload = indicator;
    }

    public LauncherHelper(int[] colors) {
        kind = 5;

        int nColors = colors.length;

        int color;
        int currentColor;
        int lastColor;
        // Sorting sorts the caller's array in place. It also puts equal raw values next to each
        // other, so counting value changes gives the number of distinct raw colors, which sizes
        // both arrays.
        Arrays.sort(colors);
        if (nColors < 2) {
            currentColor = colors.length;
        } else {
            lastColor = colors[0];
            currentColor = 1;

            for(int size = 1; size < colors.length; ++size) {
                color = colors[size];
                if(color != lastColor) {
                    ++currentColor;
                    lastColor = color;
                }
            }
        }

        count = currentColor;
        lock = new int[currentColor];
        payload = new int[currentColor];
        if(colors.length != 0) {
            color = colors[0];
            // Colors with alpha above 208 become fully opaque, because OR with -16777216 sets the
            // top byte to 0xFF. All other colors become 0.
            if(Color.alpha(color) > 208) {
                color |= -16777216;
            } else {
                color = 0;
            }

            ((int[])lock)[0] = color;
            ((int[])payload)[0] = 1;
            if(colors.length != 1) {
                int i = 0;
                int index = 0;

                // Runs of equal normalized colors merge into one lock entry, and payload counts
                // the run. Example: sorted {0xFF112233, 0xFF112233, 0x10000000} gives lock
                // {0xFF112233, 0} and payload {2, 1}. An empty input leaves both arrays empty.
                for(currentColor = color; i < colors.length - 1; ++i) {
                    lastColor = colors[i + 1];
                    if(Color.alpha(lastColor) > 208) {
                        lastColor |= -16777216;
                    } else {
                        lastColor = 0;
                    }

                    if(lastColor == currentColor) {
                        ((int[])payload)[index]++;
                    } else {
                        ((int[])lock)[++index] = lastColor;
                        ((int[])payload)[index] = 1;
                        currentColor = lastColor;
                    }
                }
            }
        }
    }

    public Object acquire() {
        // The pool is a stack: acquire takes the most recently released object and clears its
        // slot, so the pool holds no reference to it; when the pool is empty it returns null.
        synchronized(lock) {
            if(count > 0) {
                --count;
                Object result = ((Object[])payload)[count];
                ((Object[])payload)[count] = null;
                return result;
            } else {
                return null;
            }
        }
    }

    public boolean release(Object instance) {
        synchronized(lock) {
            // The identity scan makes release linear in the pool size and throws when the same
            // instance is released twice.
            for(int i = 0; i < count; ++i) {
                if(((Object[])payload)[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }

            // A full pool returns false and does not keep the instance, so the caller still owns
            // it.
            if(count < ((Object[])payload).length) {
                ((Object[])payload)[count] = instance;
                ++count;
                return true;
            } else {
                return false;
            }
        }
    }

    public void showIconPackDialog(FragmentActivity activity, PickerSection callback) {
        // Reuses payload and lock for the activity and the inflater, replacing any pool state this
        // instance held.
        payload = activity;
        lock = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PackageManager localPackageManager = ((Context)payload).getPackageManager();
        ArrayList<AppInfo> list = new ArrayList(5);
        ((Context)payload).getResources();
        // Only when count is 1 are installed apps queried; otherwise the dialog opens with an
        // empty list and shows the no-icon-pack message.
        if (count == 1) {
            Intent localIntent = new Intent("com.gau.go.launcherex.theme");
            List<ResolveInfo> homeIntentList = localPackageManager.queryIntentActivities(localIntent, 0);
            int nHomeItem = homeIntentList.size();
            for (int i = 0; i < nHomeItem; i++) {
                ResolveInfo info = homeIntentList.get(i);
                AppInfo app = new AppInfo(info.loadIcon(localPackageManager), info.loadLabel(localPackageManager).toString(), info.activityInfo.packageName);
                // The first query's results are added without a duplicate check; later queries
                // skip apps whose activityName is already in the list.
                list.add(app);
            }
            Intent localIntentAdwPlugs = new Intent("org.adw.launcher.THEMES");
            List<ResolveInfo> adwPlugsList = localPackageManager.queryIntentActivities(localIntentAdwPlugs, 0);
            int adwPlugsListItemsSize = adwPlugsList.size();
            int i;
            for (i = 0; i < adwPlugsListItemsSize; i++) {
                ResolveInfo info = adwPlugsList.get(i);
                AppInfo app = new AppInfo(info.loadIcon(localPackageManager), info.loadLabel(localPackageManager).toString(), info.activityInfo.packageName);
                if (!containsPackageName(list, app)) {
                    list.add(app);
                }
            }
            localIntentAdwPlugs = new Intent("com.oplus.launcher.themes");
            adwPlugsList = localPackageManager.queryIntentActivities(localIntentAdwPlugs, 0);
            for (i = 0; i < adwPlugsList.size(); i++) {
                ResolveInfo info = adwPlugsList.get(i);
                AppInfo app = new AppInfo(info.loadIcon(localPackageManager), info.loadLabel(localPackageManager).toString(), info.activityInfo.packageName);
                if (!containsPackageName(list, app)) {
                    list.add(app);
                }
            }
            localIntentAdwPlugs = new Intent("android.intent.action.MAIN");
            localIntentAdwPlugs.addCategory("com.fede.launcher.THEME_ICONPACK");
            adwPlugsList = localPackageManager.queryIntentActivities(localIntentAdwPlugs, 0);
            for (i = 0; i < adwPlugsList.size(); i++) {
                ResolveInfo info = adwPlugsList.get(i);
                AppInfo app = new AppInfo(info.loadIcon(localPackageManager), info.loadLabel(localPackageManager).toString(), info.activityInfo.packageName);
                if (!containsPackageName(list, app)) {
                    list.add(app);
                }
            }
            localIntentAdwPlugs = new Intent("android.intent.action.MAIN");
            localIntentAdwPlugs.addCategory("com.anddoes.launcher.THEME");
            adwPlugsList = localPackageManager.queryIntentActivities(localIntentAdwPlugs, 0);
            for (i = 0; i < adwPlugsList.size(); i++) {
                ResolveInfo info = adwPlugsList.get(i);
                AppInfo app = new AppInfo(info.loadIcon(localPackageManager), info.loadLabel(localPackageManager).toString(), info.activityInfo.packageName);
                if (!containsPackageName(list, app)) {
                    list.add(app);
                }
            }
        }
        GridItemAdapter adapter = new GridItemAdapter(this, (Context)payload, list);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
        builder.setTitle(2131952555);
        // An empty list shows a message instead of the adapter, so the dialog has no list rows to
        // click.
        if (AppUtils.isCollectionEmpty(list)) {
            builder.setMessage("You don't have any icon pack now");
        } else {
            builder.setAdapter(adapter, null);
        }
        Drawable drawBg = builder.getBackground();
        if (drawBg instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) drawBg).setCornerSize(((Context) payload).getResources().getDimension(2131166532));
        }
        final AlertDialog dialog = builder.create();
        // The click listener can only be attached after create(); getListView may return null, for
        // example when a message was set instead of the adapter.
        final ListView listView = dialog.getListView();
        if (listView != null) {
            listView.setOnItemClickListener(new DialogItemClickListener(dialog, callback, list));
        }
        dialog.show();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast checks nothing at run time, and the original throwable
        // is thrown whatever its type.
        throw (T) thrown;
    }
}
