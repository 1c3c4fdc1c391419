package com.welrovan.select.list;

/**
 * Data-binding mapper of the app-list module, which, like the select module, has data binding on
 * but no binding layouts: it answers as com.welrovan.select's mapper does.
 */
public class DataBinderMapperImpl extends com.welrovan.select.DataBinderMapperImpl {
}
