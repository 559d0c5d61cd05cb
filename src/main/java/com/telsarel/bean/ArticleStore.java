/*
 * Keeps one process-wide article list behind an eagerly created singleton, and getData returns
 * that live list itself.
 */
package com.telsarel.bean;

import java.util.ArrayList;
import java.util.List;

public final class ArticleStore {
    private static ArticleStore instance = new ArticleStore();
    private List<ArticleInfo> articles = new ArrayList<>();

    private ArticleStore() {
    }

    public static ArticleStore getInstance() {
        return instance;
    }

    public final List<ArticleInfo> getData() {
        return articles;
    }

    /**
     * Clears first, so a null argument leaves the store empty rather than unchanged.
     */
    public final void replaceAll(List<ArticleInfo> newArticles) {
        articles.clear();
        if (newArticles != null) {
            articles.addAll(newArticles);
        }
    }
}
