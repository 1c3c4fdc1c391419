package com.solririo.iconpack.util;

/**
 * One icon pack of the remote config: Gson fills it from a node's resources, and the activity
 * copies the node's name and preview archive URL into it.
 */
public class IconPackBean {
    public String name;
    public String previewUrl;
}
