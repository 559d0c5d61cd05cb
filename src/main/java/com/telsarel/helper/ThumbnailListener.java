/*
 * Receives the image URL that page script reports as a thumbnail.
 */
package com.telsarel.helper;

public interface ThumbnailListener{
    void onGetThumbnail(String url);
}
