/*
 * Passes the application and story straight to StoryViewModel and adds no state or behavior of its
 * own.
 */
package me.justin.douliao.story;

import android.app.Application;
import android.support.annotation.NonNull;

import me.justin.douliao.api.bean.Story;

public class ShowStoryViewModel extends StoryViewModel {
    public ShowStoryViewModel(@NonNull Application application, Story story) {
        super(application, story);
    }

}
