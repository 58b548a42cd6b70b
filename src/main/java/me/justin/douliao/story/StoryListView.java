/*
 * Receives the presenter's results: replace the list with the first page, append later pages, or
 * show an error message.
 */
package me.justin.douliao.story;

import java.util.List;

import me.justin.commonlib.mvp.MvpView;
import me.justin.douliao.api.bean.Story;

public interface StoryListView extends MvpView {

    public void showStories(List<Story> stories);

    public void appendStories(List<Story> stories);

    public void showError(String msg);
}
