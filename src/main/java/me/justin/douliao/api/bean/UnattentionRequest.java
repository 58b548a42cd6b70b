package me.justin.douliao.api.bean;

/**
 * userId acts on attentionId, the user being followed.
 */
public class UnattentionRequest {

    private String attentionId;
    private String userId;

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
