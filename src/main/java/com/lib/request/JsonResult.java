package com.lib.request;

import java.util.ArrayList;

/** A remote config file: its version and its entries. */
public class JsonResult<T> {
    public String version;
    public ArrayList<NodeBean<T>> nodes;
}
