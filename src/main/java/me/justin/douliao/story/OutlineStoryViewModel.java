/*
 * A StoryViewModel that starts loading the story's video as soon as it is built, with a factory
 * that passes the Application and the Story into its constructor.
 */
package me.justin.douliao.story;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import me.justin.douliao.api.bean.Story;

public class OutlineStoryViewModel extends StoryViewModel {

    public OutlineStoryViewModel(@NonNull Application application, Story story) {
        super(application, story);
        // Picks the video by the root story id together with this story's own id.
        loadStoryVideo(story.rootId, story.getStoryId());
    }

    /**
     * NewInstanceFactory alone can only call a no-argument constructor, so this subclass supplies
     * the two arguments.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final Story story;

        public Factory(@NonNull Application application, Story story) {
            this.application = application;
            this.story = story;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            if (!modelClass.isAssignableFrom(OutlineStoryViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            // The isAssignableFrom check above makes this unchecked cast hold.
            return (T) new OutlineStoryViewModel(application, story);
        }
    }
}
