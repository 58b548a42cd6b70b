package me.justin.douliao.story;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import me.justin.commonlib.view.VerticalViewPager;
import me.justin.douliao.Ui;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.databinding.FragmentStoryBinding;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Reaching a story page as a person does: the home feed, swiped to the story; its dialogs and views. */
public final class StoryUi {

    /**
     * Swipes the home feed's story pagers (the tab shown, and the tabs kept beside it) until the
     * page of this story is the one shown, then waits for that page's own load.
     */
    static StoryFragment2 openFromFeed(Activity home, long storyId) throws Exception {
        View root = home.getWindow().getDecorView();
        Ui.waitFor(() -> !Ui.views(root, VerticalViewPager.class).isEmpty()
                && Ui.views(root, VerticalViewPager.class).get(0).getAdapter().getCount() > 0);
        for (VerticalViewPager pager : Ui.views(root, VerticalViewPager.class)) {
            for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                Ui.waitFor(() -> true);
                StoryFragment2 page = shown(((FragmentActivity) home).getSupportFragmentManager(), storyId);
                if (page != null) {
                    waitForLoad(page);
                    return page;
                }
            }
        }
        throw new AssertionError("story " + storyId + " is not in the feed");
    }

    /** The shown story page of this story under the fragment manager, or null. */
    static StoryFragment2 shown(FragmentManager manager, long storyId) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof StoryFragment2 && fragment.getView() != null && fragment.getUserVisibleHint()
                    && ((Story) fragment.getArguments().getParcelable("story")).getStoryId() == storyId) {
                return (StoryFragment2) fragment;
            }
            if (fragment.isAdded() && fragment.getUserVisibleHint()) {
                StoryFragment2 inner = shown(fragment.getChildFragmentManager(), storyId);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the page's own load (story/storyContentDyanmic, started with the page) has ended:
     * its loading bar, shown from the start, is gone. What the feed gave the page shows before
     * that, and the load's answer, when it comes, is written over a change a tap made meanwhile.
     */
    public static void waitForLoad(StoryFragment2 page) throws Exception {
        View bar = binding(page).loadingBar;
        Ui.waitFor(() -> bar.getVisibility() == View.GONE);
    }

    /** The page's views (its own field: the runtime keeps bindings by root view, not reachable here). */
    static FragmentStoryBinding binding(StoryFragment2 page) throws Exception {
        Field field = StoryFragment2.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (FragmentStoryBinding) field.get(page);
    }

    /** The story the page shows now. */
    static Story story(StoryFragment2 page) throws Exception {
        return binding(page).getStory();
    }

    /**
     * Types the text into the input of the dialog shown last and presses its positive button (the
     * dialog hands the press on through the main looper).
     */
    static void answerDialog(int inputId, String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(inputId)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
