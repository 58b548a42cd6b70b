package me.justin.douliao.api.bean;

import java.util.List;

import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.user.UserSession;

/**
 * A story submitted for review, made from a draft by the signed-in user. parentId 0 starts a new
 * story; otherwise it continues parentId at levelNum under rootId. isEndingShow is 1 when the
 * ending (content3) is shown, as in Story.
 */
public class SubmitStory {

    private String userId;
    private long parentId;
    private long rootId;
    private int levelNum;
    private String title;
    private String content1;
    private String content2;
    private String content3;
    private int isEndingShow;
    private String videoUrl;
    private List<String> channelList;

    public SubmitStory(StoryDraftEntity draft) {
        this.userId = UserSession.getUserId2();
        this.parentId = draft.parentId;
        this.rootId = draft.rootId;
        this.levelNum = draft.levelNum;
        this.title = draft.title;
        this.content1 = draft.content1;
        this.content2 = draft.content2;
        this.content3 = draft.ending;
        this.isEndingShow = draft.isEndingShow ? 1 : 0;
        this.videoUrl = draft.videoUrl;
    }

    public void setChannelList(List<String> channelList) {
        this.channelList = channelList;
    }
}
