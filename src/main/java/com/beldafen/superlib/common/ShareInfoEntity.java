package com.beldafen.superlib.common;

/**
 * What the game shares: a local image path, title, content, description and link. Every getter
 * is also read when the share is logged as JSON.
 */
public class ShareInfoEntity {

    private String imgLocalPath;
    private String title;
    private String content;
    private String desc;
    private String link;

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
