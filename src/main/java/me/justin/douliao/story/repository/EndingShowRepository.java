/*
 * Records in the app database that a story's ending has been shown, and answers whether any such
 * record exists for a story. Both DAO calls run on the caller's thread; StoryRepository moves them
 * to io or computation schedulers.
 */
package me.justin.douliao.story.repository;

import java.util.List;

import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.EndingShowEntity;

public class EndingShowRepository {

    AppDatabase database =AppDatabase.getInstance(MyApp.getInstance());

    /**
     * Stores the story id together with the current time in milliseconds.
     */
    public void markEndingShown(long storyId) {
        EndingShowEntity endingShowEntity = new EndingShowEntity();
        endingShowEntity.setCreated(System.currentTimeMillis());
        endingShowEntity.setStoryId(storyId);
        database.endingShowDao().insert(endingShowEntity);
    }

    public boolean isEndingShown(long storyId) {
        List<EndingShowEntity> list = database.endingShowDao().findIsEndingShow(storyId);
        // True when at least one record exists for the story; a null result from the DAO counts as
        // none.
        return list != null && !list.isEmpty();
    }
}
