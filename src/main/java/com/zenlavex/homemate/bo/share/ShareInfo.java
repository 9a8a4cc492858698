/*
 * Holds what is shared: a title, an image URL and a target URL, with key constants that repeat the
 * three field names. Values are stored and returned as given, with no URL check.
 */
package com.zenlavex.homemate.bo.share;

/**
 * 共享信息类。
 */
public class ShareInfo {

    /**
     * 标题。
     */
    public static final transient String TITLE = "title";

    /**
     * 图片URL。
     */
    public static final transient String IMAGE_URL = "imageUrl";

    /**
     * URL。
     */
    public static final transient String URL = "url";

    /**
     * 标题。
     */
    private String title;
    /**
     * 图片URL。
     */
    private String imageUrl;
    /**
     * URL。
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null or empty titles are kept as given.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
