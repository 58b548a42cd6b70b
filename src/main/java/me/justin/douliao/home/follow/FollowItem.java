/*
 * Turns one entry of the followed-users story response into a flat row model. The followed user
 * becomes the author and is marked as followed. The nested story response becomes a Story whose
 * own author is built from the story's user.
 */
package me.justin.douliao.home.follow;

import me.justin.douliao.api.bean.AttentionUserStoryListResp;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.Story;

public class FollowItem {
    Story story = new Story();
    public Author author = new Author();

    String title;
    int actionType;
    public long createTime;

    /**
     * Leaves story and author as empty objects.
     */
    public FollowItem(){};
    /**
     * The bean's story and followed-user parts, and the story's user, are read without null
     * checks.
     */
    public FollowItem(AttentionUserStoryListResp.ObjectBean bean){

        title = bean.getTitle();
        actionType = bean.getActionType();
        createTime = bean.getCreateTime();

        AttentionUserStoryListResp.ObjectBean.StoryResponseBean beanStory = bean.getStoryResponse();
        story.setStoryId(beanStory.getStoryId());
        story.parentId = beanStory.getParentId();
        story.rootId = beanStory.getRootId();
        story.setTitle(beanStory.getTitle());
        story.setContent1(beanStory.getContent1());
        story.setContent2(beanStory.getContent2());
        // The third content field is stored as the story's ending.
        story.setEnding(beanStory.getContent3());
        story.setEndingShow(beanStory.getIsEndingShow());
        // The creation time comes from the outer entry, the same value kept in createTime.
        story.setCreateTime(bean.getCreateTime());
        story.level = beanStory.getLevelNum();
        story.setUserId(beanStory.getUserId());

        AttentionUserStoryListResp.ObjectBean.AttentionUserBean beanAuthor = bean.getAttentionUser();
        author.setUserId(beanAuthor.getUserId());
        author.setAvatar(beanAuthor.getImgUrl());
        author.setNickName(beanAuthor.getNickName());
        author.setSignature(beanAuthor.getRemark());
        author.isFollow = true;

        Author contentAuthor = new Author();
        contentAuthor.setSignature(beanStory.getUser().getRemark());
        contentAuthor.setNickName(beanStory.getUser().getNickName());
        contentAuthor.setUserId(beanStory.getUserId());
        contentAuthor.setAvatar(beanStory.getUser().getImgUrl());

        story.setAuthor(contentAuthor);

    }
}
