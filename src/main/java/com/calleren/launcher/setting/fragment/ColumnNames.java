package com.calleren.launcher.setting.fragment;

/**
 * Column names used when querying unread conversation counts.
 */
public interface ColumnNames {
    /**
     * Index follows the listed order: numUnreadConversations is 0 and name is 3.
     */
    final static String[] NAMES = new String[] {
            "numUnreadConversations",
            "labelUri",
            "canonicalName",
            "name" };
}
