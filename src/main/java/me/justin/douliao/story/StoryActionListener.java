package me.justin.douliao.story;

import android.view.View;

import me.justin.douliao.api.bean.Story;

/**
 * Story actions: the *Click methods receive the tapped view, and the others receive the story
 * acted on.
 */
public interface StoryActionListener {
    void onAdminMenuClick(View itemView);

    void onSubmissionsClick(View itemView);

    void onContinueStory(Story story);

    void onShowEnding(Story story);

    void onAwardedListClick(View itemView);

    void onStoryShare(Story story);

    void onPlayVideoClick(View itemView);

    void onStoryOutline(Story story);

    void onAdvertClick(View itemView);

    void onStoryReward(Story story);

    void onStoryLike(Story story);

    void onStoryFavorite(Story story);

    void onFollowAuthor(Story story);

    void onAddBonus(Story story);

    void onAddVideo(Story story);

    void onSetRightPrice(Story story);

    void onBuyCopyRight(Story story);
}
