/*
 * Screen callbacks for child stories: a replacing first list, an appended page, or an error
 * message.
 */
package me.justin.douliao.story.child;

import java.util.List;

import me.justin.commonlib.mvp.MvpView;
import me.justin.douliao.api.bean.Story;

public interface ChildStoryView extends MvpView {
    void showStories(List<Story> storys);

    void showMoreStories(List<Story> storys);

    void showError(String error);
}
