package com.calleren.launcher;

/**
 * One drawer group as stored in the groups preference ("id;name;state;keep;" per group): state 1
 * when the group holds apps, enabled while it is listed, editable for groups the user may delete.
 */
public final class AppGroupInfo {
    public String id;
    public String name;
    public int state;
    /** The fourth stored field: 1 keeps the group's apps in the main app list as well. */
    public String apps;
    public boolean enabled = true;
    public boolean editable = true;
    /** 1 for the built-in groups, 0 for groups the user added. */
    public int groupType;
    /** The list shows the delete controls. */
    public boolean editMode;
}
