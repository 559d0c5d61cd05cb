/*
 * Immutable holder of a record's title, thumbnail URL, share description, page URL and int share
 * target, all set once by the constructor.
 */
package com.telsarel.event;

public final class RecordInfo {
    public final String title;
    public final String thumbnailUrl;
    public final String shareDescription;
    public final String pageUrl;
    public final int shareTarget;

    public RecordInfo(String title, String thumbnailUrl, String shareDescription, String pageUrl, int shareTarget) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.shareDescription = shareDescription;
        this.pageUrl = pageUrl;
        this.shareTarget = shareTarget;
    }
}
