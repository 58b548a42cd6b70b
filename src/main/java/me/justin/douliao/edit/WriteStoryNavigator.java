/*
 * Starts WriteStoryActivity from an activity or fragment, optionally attaching a parent story
 * under the "parentStory" extra or a saved draft under "storyDraft". The receiving activity has to
 * read these same string keys. Plain overloads attach nothing.
 */
package me.justin.douliao.edit;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import me.justin.douliao.api.bean.Story;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.edit.ui.WriteStoryActivity;

public class WriteStoryNavigator {
    public static void launchWriteStory(Activity activity) {
        Intent intent = new Intent(activity, WriteStoryActivity.class);
        activity.startActivity(intent);
    }

    public static void launchWriteStory(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), WriteStoryActivity.class);
        fragment.startActivity(intent);
    }

    public static void launchWriteStory(Activity activity, Story story) {
        Intent intent = new Intent(activity, WriteStoryActivity.class);
        // Here the story is put without a null check, unlike the fragment overload below.
        intent.putExtra("parentStory", story);
        activity.startActivity(intent);
    }

    public static void launchWriteStory(Fragment fragment, Story story) {
        Intent intent = new Intent(fragment.getContext(), WriteStoryActivity.class);
        // A null story leaves the key out entirely, so the intent carries no parentStory extra at
        // all.
        if (story != null) {
            intent.putExtra("parentStory", story);
        }
        fragment.startActivity(intent);
    }

    /**
     * A draft uses its own key, separate from parentStory, and is likewise left out when null.
     */
    public static void launchWriteStory(Fragment fragment, StoryDraftEntity storyDraft) {
        Intent intent = new Intent(fragment.getContext(), WriteStoryActivity.class);
        if (storyDraft != null) {
            intent.putExtra("storyDraft", storyDraft);
        }
        fragment.startActivity(intent);
    }

}
