package me.justin.douliao.api.bean;

import java.util.List;

/**
 * Review result for a pending story: status 2 approved, 3 rejected. channelList (approval only)
 * replaces the story's channels; solitaireStatus 1 opens it for bounties.
 */
public class ApproveStory {

    private long id;
    private String userId;
    private String remark;
    private List<String> channelList;
    private int status;
    private int solitaireStatus;

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setChannelList(List<String> channelList) {
        this.channelList = channelList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSolitaireStatus(int solitaireStatus) {
        this.solitaireStatus = solitaireStatus;
    }
}
