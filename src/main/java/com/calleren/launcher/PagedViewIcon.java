package com.calleren.launcher;

public class PagedViewIcon extends android.widget.TextView { public PagedViewIcon(android.content.Context c, android.util.AttributeSet a) { super(c, a); } }
