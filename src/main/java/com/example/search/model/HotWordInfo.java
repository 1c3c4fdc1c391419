package com.example.search.model;

/** One trending search word of the search page: its title, the link it opens and its date. */
public class HotWordInfo {
    public String title;
    public String titleLink;
    public String newsDate;
}
