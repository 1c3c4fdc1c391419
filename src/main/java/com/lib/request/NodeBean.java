package com.lib.request;

/**
 * One entry of a remote config list: its name, the URL of its preview archive and its own
 * resources, parsed as the type the request asked for.
 */
public class NodeBean<T> {
    public String name;
    public String preview;
    public T resources;

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public T getResources() {
        return resources;
    }
}
