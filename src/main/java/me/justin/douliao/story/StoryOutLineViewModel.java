/*
 * Groups a flat story list into level groups on a background thread and holds the story that the
 * outline screen shows. loadLevelGroups wraps groupByLevel in an Observable, so the grouping
 * happens only once something subscribes. loadGroupedOutline returns mock group outlines in the
 * same way.
 */
package me.justin.douliao.story;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.justin.douliao.api.bean.Story;
import me.justin.douliao.mock.MockStoryOutlines;
import me.justin.douliao.story.bean.GroupStoryOutLine;
import me.justin.douliao.story.bean.LevelGroupStory;
import io.reactivex.schedulers.Schedulers;

public class StoryOutLineViewModel extends AndroidViewModel {

    private List<Story> storyList;

    public StoryOutLineViewModel(@NonNull Application application) {
        super(application);
    }


    Observable<List<GroupStoryOutLine>> loadGroupedOutline(final int position) {
        return Observable.just(1)
                .map(new Function<Integer, List<GroupStoryOutLine>>() {
                    @Override
                    public List<GroupStoryOutLine> apply(Integer rootId) throws Exception {
                        return MockStoryOutlines.createGroupOutlines(0);
                    }
                });

    }

    private Story currentStory;

    public Story getCurrentStory() {
        return currentStory;
    }


    public void setCurrentStory(Story currentStory) {
        this.currentStory = currentStory;
    }

    /**
     * The upstream emission runs on a computation thread and the map, which does the grouping,
     * runs on an io thread; StoryOutlineActivity moves delivery back to the main thread.
     */
    public Observable<List<LevelGroupStory>> loadLevelGroups(final List<Story> stories) {
        return Observable.just(1)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .map(new Function<Integer, List<LevelGroupStory>>() {
                    @Override
                    public List<LevelGroupStory> apply(Integer integer) throws Exception {
                        return groupByLevel(stories);
                    }
                });
    }

    // Sorts the stories by level and groups consecutive stories of the same level.
    private List<LevelGroupStory> groupByLevel(List<Story> stories) {
        List<LevelGroupStory> outlineStories = new ArrayList<>();
        // Collections.sort reorders the caller's own list in place and is stable, so stories keep
        // their given order within a level.
        Collections.sort(stories, new Comparator() {
            @Override
            public int compare(Object o, Object c) {
                return compareLevels((Story) o, (Story) c);
            }

            public int compareLevels(Story o, Story c) {
                return o.level - c.level;
            }
        });

        // Grouping starts from level 0 and creates groups only for levels that occur: levels [1,
        // 1, 2] yield level 0 with num 0, level 1 with num 2 and level 2 with num 1, and levels
        // [0, 2] get no group for level 1.
        int level = 0;
        List<Story> sameLevelStory = new ArrayList<>();
        for (Story s : stories) {
            if (s.level == level) {
                sameLevelStory.add(s);
            } else {
                LevelGroupStory levelGroupStory = new LevelGroupStory("", sameLevelStory);
                levelGroupStory.level = level;
                levelGroupStory.num = sameLevelStory.size();
                outlineStories.add(levelGroupStory);
                sameLevelStory = new ArrayList<>();
                level = s.level;
                sameLevelStory.add(s);
            }
        }
        // The last run is added after the loop, so an empty input still returns one group: level 0
        // with num 0.
        LevelGroupStory levelGroupStory = new LevelGroupStory("", sameLevelStory);
        levelGroupStory.level = level;
        levelGroupStory.num = sameLevelStory.size();
        outlineStories.add(levelGroupStory);
        return outlineStories;
    }
}
