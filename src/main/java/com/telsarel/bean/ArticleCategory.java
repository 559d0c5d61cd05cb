/*
 * Builds a fixed list of categories, each pairing a numeric id with a name. toString returns the
 * name, so anything that renders objects through toString shows it. The static selectedName holds
 * one value shared by all callers.
 */
package com.telsarel.bean;

import java.util.ArrayList;
import java.util.List;

public final class ArticleCategory {
    /**
     * Static, so one value is shared across every instance; this class only initializes it.
     */
    public static String selectedName = "";
    public int id;
    public String name;

    public ArticleCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final String toString() {
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        return "" + this.name;
    }

    /**
     * Returns a new list on every call, so callers may change it freely; entries keep insertion
     * order, which does not follow the ids (id 15 comes first, id 14 last).
     */
    public static List<ArticleCategory> getCategorys() {
        List<ArticleCategory> categorys = new ArrayList<>();
        categorys.add(new ArticleCategory(15, "生活"));
        categorys.add(new ArticleCategory(8, "热点"));
        categorys.add(new ArticleCategory(5, "视频"));
        categorys.add(new ArticleCategory(4, "爆笑"));
        categorys.add(new ArticleCategory(12, "汽车"));
        categorys.add(new ArticleCategory(13, "两性"));
        categorys.add(new ArticleCategory(11, "八卦"));
        categorys.add(new ArticleCategory(19, "美文"));
        categorys.add(new ArticleCategory(10, "旅行"));
        categorys.add(new ArticleCategory(9, "母婴"));
        categorys.add(new ArticleCategory(6, "养生"));
        categorys.add(new ArticleCategory(16, "情感"));
        categorys.add(new ArticleCategory(3, "美食"));
        categorys.add(new ArticleCategory(18, "谣言"));
        categorys.add(new ArticleCategory(31, "新闻"));
        categorys.add(new ArticleCategory(30, "中医"));
        categorys.add(new ArticleCategory(29, "军事"));
        categorys.add(new ArticleCategory(28, "宠物"));
        categorys.add(new ArticleCategory(26, "美容"));
        categorys.add(new ArticleCategory(24, "测试"));
        categorys.add(new ArticleCategory(23, "励志"));
        categorys.add(new ArticleCategory(22, "社会"));
        categorys.add(new ArticleCategory(21, "家居"));
        categorys.add(new ArticleCategory(20, "女人"));
        categorys.add(new ArticleCategory(14, "科技"));
        return categorys;
    }
}
