package com.telsarel.event;

/**
 * Immutable value: every field is set once in the constructor. None is checked for null.
 */
public final class RecordInfo {
    public final String title;
    public final String url;
    public final String iconUrl;
    public final String description;
    public final int priority;

    public RecordInfo(String title, String url, String iconUrl, String description, int priority) {
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.description = description;
        this.priority = priority;
    }
}
