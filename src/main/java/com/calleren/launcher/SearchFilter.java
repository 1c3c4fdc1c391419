/*
 * Filters the owner's app search results against a typed query for a results adapter.
 * performFiltering copies the owner's searchResults while holding owner.lock, then matches entries
 * against that copy without the lock. Matching is case-insensitive and tests each entry's title
 * and the alternate title from LocaleStrings in turn: whole-title prefixes, space-free forms,
 * single words, the alternate title's initials and its word-by-word tails. publishResults then
 * stores the matches into owner.allItems and notifies the adapter.
 */
package com.calleren.launcher;

import android.widget.Filter;

import app.util3.LocaleStrings;

import java.util.ArrayList;

public final class SearchFilter extends Filter
{
    public final SearchResultsAdapter adapter;
    
    public SearchFilter(SearchResultsAdapter adapterArg) {
        adapter = adapterArg;
    }
    
    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        final FilterResults filterResults = new Filter.FilterResults();
        ArrayList list;
        // A null or empty query matches everything, so the result is a full copy of searchResults.
        if (charSequence == null || charSequence.length() == 0) {
            synchronized (adapter.owner.lock) {
                list = new ArrayList(adapter.owner.searchResults);
                filterResults.values = list;
                filterResults.count = list.size();
                return filterResults;
            }
        }
        final String query = charSequence.toString().toLowerCase();
        // Only the copy is taken under the lock, so the per-entry string work below never blocks
        // writers of searchResults.
        synchronized (adapter.owner.lock) {
            list = new ArrayList(adapter.owner.searchResults);
        }
        final int size = list.size();
        final ArrayList<AppInfo> arrayList = new ArrayList<AppInfo>();
        try {
            for (int i = 0; i < size; ++i) {
                final AppInfo appEntry = (AppInfo)list.get(i);
                final String title = appEntry.title.toString().toLowerCase();
                final String altTitle = LocaleStrings.getInstance().translateAlt(title).toLowerCase();
                final String compactTitle = title.trim().replaceAll(" ", "");
                String compactAltTitle = altTitle.trim().replaceAll(" ", "");
                // An entry is accepted at once if either title starts with the query, the
                // space-free title contains it anywhere, or the space-free alternate title starts
                // with it. For example, title "photo editor" and query "edit" fail both prefix
                // tests, but "photoeditor" contains "edit".
                if (!title.startsWith(query) && !altTitle.startsWith(query) && !compactTitle.contains(query) && !compactAltTitle.startsWith(query)) {
                    final String[] titleWords = title.split(" ");
                    final String[] altWords = altTitle.split(" ");
                    boolean wordMatched = false;
                    // One index walks the title words and then the alternate words; once j passes
                    // titleWords.length it reads altWords[j - titleWords.length]. A word match
                    // adds the entry here and then skips the add at the end, so the entry is added
                    // only once.
                    for (int length = titleWords.length + altWords.length, j = 0; j < length; ++j) {
                        if (j >= titleWords.length) {
                            if (altWords[j - titleWords.length].startsWith(query)) {
                                arrayList.add(appEntry);
                                wordMatched = true;
                                break;
                            }
                        }
                        else if (titleWords[j].startsWith(query)) {
                            arrayList.add(appEntry);
                            wordMatched = true;
                            break;
                        }
                    }
                    if (wordMatched) {
                        continue;
                    }
                    // Match on the initials of the alternate title, then on its word-by-word tails
                    String initials = "";
                    // Empty words from repeated spaces are skipped. For example, alternate words
                    // "ab cd ef" give initials "ace", which contain the query "ce".
                    for (int k = 0; k < altWords.length; ++k) {
                        if (altWords[k].length() > 0) {
                            initials += altWords[k].substring(0, 1);
                        }
                    }
                    if (!initials.contains(query)) {
                        boolean tailMatched = false;
                        // Each pass strips the next word's length off the front of the space-free
                        // alternate title and tests the rest as a prefix; the last word is never
                        // reached because w stops before it. For "new york times", "newyorktimes"
                        // becomes "yorktimes" and then "times", so the query "york" matches on the
                        // first pass.
                        for (int last = altWords.length - 1, w = 0; w < last; ++w) {
                            final int wordLength = altWords[w].length();
                            if (wordLength > 0 && (compactAltTitle = compactAltTitle.substring(wordLength, compactAltTitle.length())).startsWith(query)) {
                                tailMatched = true;
                                break;
                            }
                        }
                        if (!tailMatched) {
                            continue;
                        }
                    }
                }
                // Reached when a whole-title test, the initials test or a tail test matched.
                arrayList.add(appEntry);
            }
        }
        catch (Exception ignored) {
            // Stop at the failing entry and keep the matches found so far
        }
        filterResults.values = arrayList;
        filterResults.count = arrayList.size();
        return filterResults;
    }
    
    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // A null result list is replaced with an empty one, so allItems is never null after
        // publishing; an empty result invalidates the adapter instead of reporting a change.
        adapter.owner.allItems = (ArrayList)filterResults.values;
        if (adapter.owner.allItems == null) {
            adapter.owner.allItems = new ArrayList();
        }
        if (filterResults.count > 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.notifyDataSetInvalidated();
    }
}
