/*
 * Mutable holder of four string properties and one int type, each exposed through a plain getter
 * and setter with no validation or derivation. Before a setter runs, the strings read as null and
 * type reads as 0.
 */
package me.justin.douliao.api;

public class ExtraBean {

    private String title;
    private int type;
    private String url;
    private String cover;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
