/*
 * Request holding one attention id string behind a getter and setter; it is null until set.
 */
package me.justin.douliao.api.bean;

public class FansListRequest {

    private String attentionId;

    public String getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }
}
