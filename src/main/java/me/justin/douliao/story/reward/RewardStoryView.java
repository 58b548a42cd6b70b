/*
 * Screen callbacks for channel stories: a replacing first list, an appended page, or an error
 * message.
 */
package me.justin.douliao.story.reward;

import java.util.List;

import me.justin.commonlib.mvp.MvpView;
import me.justin.douliao.api.bean.Story;

public interface RewardStoryView extends MvpView {
    void showStories(List<Story> storys);

    void showMoreStories(List<Story> storys);

    void showError(String error);
}
