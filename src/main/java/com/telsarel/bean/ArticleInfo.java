/*
 * Article record with public fields; being Serializable lets it travel in a Bundle, as
 * ArticleDetailFragment does.
 */
package com.telsarel.bean;

import java.io.Serializable;

public class ArticleInfo implements Serializable {
    public int id;
    public String img;
    public String title;
    public String ding;
    public String url;
    public String view_num;
    public String describe;
    public String small;
}
