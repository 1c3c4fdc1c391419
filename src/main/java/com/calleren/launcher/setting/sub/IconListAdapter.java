/*
 * Adapter that fills the rows of a single-choice icon list from an IconListPreference's parallel
 * arrays. Count and items come from entries, and item ids are positions. Each row is built from
 * icon_list_preference_row and shows the icon, the title, an optional description, a flag for
 * entries tagged "isPrime", and a check mark on the preference's selectedIndex. The kind value
 * picks a switch branch, and in every method each branch does the same work. Preference fields are
 * read on every call, so a changed selectedIndex appears at the next redraw.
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

public final class IconListAdapter extends BaseAdapter {
	/**
	 * Source of all row data. Icons, descriptions and extras are indexed by the same position as
	 * entries, so when not null each must be at least as long as entries.
	 */
	public final IconListPreference preference;
	/**
	 * Picks a branch in each method's switch; 0 and any other value give identical results.
	 */
	public final int kind;

	public IconListAdapter(final IconListPreference preference, final int kind) {
		super();
		this.kind = kind;
		this.preference = preference;
	}

	@Override
	public final int getCount() {
		switch (kind) {
			case 0: {
				return this.preference.entries.length;
			}
			default:
				return this.preference.entries.length;
		}
	}

	@Override
	public final Object getItem(final int position) {
		switch (kind) {
			case 0: {
				return this.preference.entries[position];
			}
			default:
				return this.preference.entries[position];
		}
	}

	@Override
	public final long getItemId(final int position) {
		// The item id is the position itself.
		switch (kind) {
			case 0: {
				return position;
			}
			default:
				return position;
		}
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final View v2;
		View v;
		switch (this.kind) {
			case 0: {
				final IconListPreference preference = this.preference;
				// Reuses the recycled row when one is given. Inflation passes attachToRoot false
				// because the ListView attaches rows itself.
				if (convertView == null) {
					v2 = LayoutInflater.from(preference.getContext()).inflate(
							R.layout.icon_list_preference_row, parent, false);
				} else {
					v2 = convertView;
				}
				final ImageView imageView = v2.findViewById(R.id.listview_row_image);
				final TextView textView = v2.findViewById(R.id.listview_row_title);
				final TextView textView2 = v2.findViewById(R.id.listview_row_summary);
				final CheckedTextView checkedTextView = v2.findViewById(R.id.listview_row_check_text_view);
				final ImageView imageView2 = v2.findViewById(R.id.pro_flag);
				// A row whose layout lacks the title view is returned as inflated, with no data
				// bound.
				if (textView == null) {
					return v2;
				} else {
					final Drawable[] icons = preference.icons;
					// Without an icons array the image slot is removed from layout; otherwise a
					// null element clears the background.
					if (icons == null) {
						imageView.setVisibility(View.GONE);
					} else {
						final Drawable drawable = icons[position];
						imageView.setBackgroundDrawable(drawable == null ? null : drawable);
					}
					textView.setText(preference.entries[position]);
					final CharSequence[] descriptions = preference.descriptions;
					// Descriptions are optional, and visibility is set both ways because a
					// recycled row may still carry the other state.
					if (descriptions == null) {
						textView2.setVisibility(View.GONE);
					} else {
						textView2.setVisibility(View.VISIBLE);
						textView2.setText(descriptions[position]);
					}

					// Traced outcomes for the flag: hasPrimeEntry false gives GONE; extras null
					// gives INVISIBLE, which keeps its space; tag "isPrime" with showPreview true
					// gives VISIBLE; showPreview false gives GONE whatever the tag; a non-prime
					// tag with showPreview true gives INVISIBLE, so unflagged rows stay aligned
					// with flagged ones.
					if (preference.hasPrimeEntry) {
						final CharSequence[] extras = preference.extras;
						if (extras == null) {
							imageView2.setVisibility(View.INVISIBLE);
						} else {
							final CharSequence charSequence = extras[position];
							final boolean showPreview = preference.showPreview;
							if (charSequence != null &&
									charSequence.equals("isPrime") &&
									showPreview) {
								imageView2.setVisibility(View.VISIBLE);
							} else if (!showPreview) {
								imageView2.setVisibility(View.GONE);
							} else {
								imageView2.setVisibility(View.INVISIBLE);
							}
						}
					} else {
						imageView2.setVisibility(View.GONE);
					}

					// The check mark follows selectedIndex. For example, selectedIndex 2 checks
					// only the row at position 2, and -1 checks none.
					checkedTextView.setChecked(preference.selectedIndex == position);
					return v2;
				}
			}
			default:
				final IconListPreference preference = this.preference;
				if (convertView == null) {
					v = LayoutInflater.from(preference.getContext()).inflate(
							R.layout.icon_list_preference_row, parent, false);
				} else {
					v = convertView;
				}
				final ImageView imageView = v.findViewById(R.id.listview_row_image);
				final TextView textView = v.findViewById(R.id.listview_row_title);
				final TextView textView2 = v.findViewById(R.id.listview_row_summary);
				final CheckedTextView checkedTextView = v.findViewById(R.id.listview_row_check_text_view);
				final ImageView imageView2 = v.findViewById(R.id.pro_flag);
				// Same binding as branch 0; break leads to the shared return of v below.
				if (textView == null) {
					break;
				} else {
					final Drawable[] icons = preference.icons;
					if (icons == null) {
						imageView.setVisibility(View.GONE);
					} else {
						final Drawable drawable = icons[position];
						imageView.setBackgroundDrawable(drawable == null ? null : drawable);
					}
					textView.setText(preference.entries[position]);
					final CharSequence[] descriptions = preference.descriptions;
					if (descriptions == null) {
						textView2.setVisibility(View.GONE);
					} else {
						textView2.setVisibility(View.VISIBLE);
						textView2.setText(descriptions[position]);
					}

					if (preference.hasPrimeEntry) {
						final CharSequence[] extras = preference.extras;
						if (extras == null) {
							imageView2.setVisibility(View.INVISIBLE);
						} else {
							final CharSequence charSequence = extras[position];
							final boolean showPreview = preference.showPreview;
							if (charSequence != null &&
									charSequence.equals("isPrime") &&
									showPreview) {
								imageView2.setVisibility(View.VISIBLE);
							} else if (!showPreview) {
								imageView2.setVisibility(View.GONE);
							} else {
								imageView2.setVisibility(View.INVISIBLE);
							}
						}
					} else {
						imageView2.setVisibility(View.GONE);
					}

					checkedTextView.setChecked(preference.selectedIndex == position);
					break;
				}
		}
		return v;
	}
}
