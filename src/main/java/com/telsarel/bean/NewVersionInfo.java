/*
 * Plain holder of an offered version: its code, notes, download URL, MD5 string and three update
 * flags.
 */
package com.telsarel.bean;

/**
 * The newest version offered by the server, as VersionPrefs saves it.
 */
public class NewVersionInfo {
    public int versionCode;
    public String description;
    public String downloadUrl;
    public String md5;
    public boolean needDownload;
    public boolean mustUpdate;
    public boolean latest;
}
