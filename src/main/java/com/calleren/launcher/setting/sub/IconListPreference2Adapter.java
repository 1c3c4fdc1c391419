/*
 * Supplies the rows of an IconListPreference2 dialog list, one row per entry, filled from the
 * preference's arrays at the same index. getCount and getItem read the preference's entries array.
 * getView reuses or inflates an icon_list_item2 view and fills its icon, title, caption, badge and
 * check mark. The mode field picks a switch branch, but both branches of every method run the same
 * code, and any mode other than 1 takes case 0. The preference's fields are read on every call, so
 * a changed selectedIndex or array shows up on the next redraw.
 */
package com.calleren.launcher.setting.sub;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleren.launcher.R;

public final class IconListPreference2Adapter extends BaseAdapter {
    /**
     * Selects the switch branch in each method; 1 takes case 1 and every other value, including 0,
     * takes the default/case 0 path.
     */
    public final int mode;
    /**
     * Its drawables, summaries and entryTags arrays are indexed by list position, so when they are
     * not null they must be at least as long as entries.
     */
    public final IconListPreference2 preference;

    public IconListPreference2Adapter(IconListPreference2 preference, int mode) {
        this.mode = mode;
        this.preference = preference;
    }

    @Override
    public int getCount() {
        // The row count is entries.length, so entries must be set before the list asks for its
        // size.
        switch (mode) {
            default:
            case 0:
                return preference.entries.length;
            case 1:
                return preference.entries.length;
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            default:
            case 0:
                return preference.entries[position];
            case 1:
                return preference.entries[position];
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            default:
            case 0:
                // Ids are just positions, so an id names a different entry if the entries are
                // reordered.
                return position;
            case 1:
                return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            default:
            case 0: {
                IconListPreference2 preference = this.preference;
                // Reuses a recycled row when the list passes one and only inflates otherwise;
                // attachToRoot is false because the list adds the row to its parent itself.
                if (convertView == null) {
                    convertView = LayoutInflater.from(preference.getContext()).inflate(R.layout.icon_list_item2, parent, false);
                }

                ImageView imageView = convertView.findViewById(R.id.icon);
                TextView textView = convertView.findViewById(R.id.title);
                TextView caption = convertView.findViewById(R.id.caption);
                CheckedTextView checkBox = convertView.findViewById(R.id.checkbox);
                ImageView iconBadge = convertView.findViewById(R.id.icon_badge);

                // Binding happens only when the layout has a title view, and the icon, caption,
                // check box and badge are then used without null checks.
                if (textView != null) {
                    Drawable[] drawables = preference.drawables;
                    if (drawables == null) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setImageDrawable(drawables[position]);
                    }
                    textView.setText(preference.entries[position]);
                    // VISIBLE is set explicitly because a reused row may have had its caption
                    // hidden for an earlier position.
                    if (preference.summaries == null) {
                        caption.setVisibility(View.GONE);
                    } else {
                        caption.setVisibility(View.VISIBLE);
                        caption.setText(preference.summaries[position]);
                    }
                    // The badge has three states. With primeOnly set and entryTags present, a row
                    // tagged "isPrime" shows the badge while enabled, every row removes it (GONE)
                    // while not enabled, and an untagged row hides it but keeps its space
                    // (INVISIBLE) while enabled. With no entryTags the badge is INVISIBLE, and
                    // with primeOnly off it is GONE.
                    if (preference.primeOnly) {
                        if (preference.entryTags != null) {
                            CharSequence cs = preference.entryTags[position];
                            boolean hp = preference.enabled;
                            if (cs != null && cs.equals("isPrime") && hp) {
                                iconBadge.setVisibility(View.VISIBLE);
                            } else if (!hp) {
                                iconBadge.setVisibility(View.GONE);
                            } else {
                                iconBadge.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            iconBadge.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        iconBadge.setVisibility(View.GONE);
                    }
                    // The check mark follows selectedIndex, which the dialog's click listener
                    // sets; for example selectedIndex 2 checks only row 2 and unchecks any reused
                    // row that was checked before.
                    checkBox.setChecked(preference.selectedIndex == position);
                }

                return convertView;
            }
            // Binds rows exactly as case 0 does, so an edit to one branch has to be made in the
            // other to keep both modes alike.
            case 1: {
                IconListPreference2 preference = this.preference;
                if (convertView == null) {
                    convertView = LayoutInflater.from(preference.getContext()).inflate(R.layout.icon_list_item2, parent, false);
                }

                ImageView imageView = convertView.findViewById(R.id.icon);
                TextView textView = convertView.findViewById(R.id.title);
                TextView caption = convertView.findViewById(R.id.caption);
                CheckedTextView checkBox = convertView.findViewById(R.id.checkbox);
                ImageView iconBadge = convertView.findViewById(R.id.icon_badge);

                if (textView != null) {
                    Drawable[] drawables = preference.drawables;
                    if (drawables == null) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setImageDrawable(drawables[position]);
                    }
                    textView.setText(preference.entries[position]);
                    if (preference.summaries == null) {
                        caption.setVisibility(View.GONE);
                    } else {
                        caption.setVisibility(View.VISIBLE);
                        caption.setText(preference.summaries[position]);
                    }
                    if (preference.primeOnly) {
                        if (preference.entryTags != null) {
                            CharSequence cs = preference.entryTags[position];
                            boolean hp = preference.enabled;
                            if (cs != null && cs.equals("isPrime") && hp) {
                                iconBadge.setVisibility(View.VISIBLE);
                            } else if (!hp) {
                                iconBadge.setVisibility(View.GONE);
                            } else {
                                iconBadge.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            iconBadge.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        iconBadge.setVisibility(View.GONE);
                    }
                    checkBox.setChecked(preference.selectedIndex == position);
                }

                return convertView;
            }
        }
    }
}
