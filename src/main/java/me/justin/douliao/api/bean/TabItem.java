package me.justin.douliao.api.bean;

/**
 * A home tab: a channel by code and label.
 */
public class TabItem {

    private String code;
    private String label;

    public TabItem(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
