/*
 * Holds one banner entry and copies its id, title, image and url into a fresh ArticleInfo; ding,
 * view_num, describe and small stay null.
 */
package com.telsarel.bean;

import java.io.Serializable;

public class ArticleBannerInfo implements Serializable {
    public int post_id;
    public String img;
    public String post_title;
    public String url;

    public ArticleInfo toArticleInfo() {
        ArticleInfo articleInfo = new ArticleInfo();
        articleInfo.id = post_id;
        articleInfo.title = post_title;
        articleInfo.img = img;
        articleInfo.url = url;
        return articleInfo;
    }
}
