package me.justin.douliao.story;

import android.view.View;

import me.justin.douliao.api.bean.Story;

/**
 * Story actions: the *Click methods receive the tapped view, and the onStory* methods receive the
 * story acted on.
 */
public interface StoryActionListener {
    void onTopClick(View itemView);

    void onAvatarClick(View itemView);

    void onStoryLike(Story story);

    void onStoryShare(Story story);

    void onShareClick(View itemView);

    void onStoryReward(Story story);

    void onRewardClick(View itemView);

    void onStoryMenu(Story story);

    void onMenuClick(View itemView);

    void onStoryFavorite(Story story);

    void onStoryComment(Story story);

    void onStoryCopyRight(Story story);

    void onStoryAuthorClick(Story story);

    void onStoryEdit(Story story);

    void onStoryDelete(Story story);

    void onStoryReport(Story story);

    void onStoryBlock(Story story);
}
