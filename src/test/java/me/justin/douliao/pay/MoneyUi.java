package me.justin.douliao.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.home.TabItemFragment;
import me.justin.douliao.story.StoryFragment2;
import me.justin.douliao.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Reaching the money screens as a person does, and WeChat's answer coming back. */
public final class MoneyUi {

    /** The channel tab shown on the home screen. */
    public static TabItemFragment shownTab(Activity home) {
        return shown(((FragmentActivity) home).getSupportFragmentManager(), TabItemFragment.class, -1);
    }

    /** Taps the shown tab's "下一个" until the page of this story shows. */
    public static StoryFragment2 nextUntil(Activity home, long storyId) throws Exception {
        Ui.waitFor(() -> shown(((FragmentActivity) home).getSupportFragmentManager(), StoryFragment2.class, -1) != null);
        for (int i = 0; i < 10 && shown(home, storyId) == null; i++) {
            shownTab(home).getView().findViewById(R.id.tv_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        StoryFragment2 page = shown(home, storyId);
        assertNotNull("story " + storyId + " not reached", page);
        return page;
    }

    /** The shown page of this story in the activity, or null. */
    public static StoryFragment2 shown(Activity activity, long storyId) {
        return shown(((FragmentActivity) activity).getSupportFragmentManager(), StoryFragment2.class, storyId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type, long storyId) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded() || !fragment.getUserVisibleHint() || fragment.getView() == null) {
                continue;
            }
            if (type.isInstance(fragment) && (storyId < 0
                    || ((Story) fragment.getArguments().getParcelable("story")).getStoryId() == storyId)) {
                return (T) fragment;
            }
            T inner = shown(fragment.getChildFragmentManager(), type, storyId);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The visible TextView whose whole text is this, or null. */
    public static TextView exactly(View root, String text) {
        for (TextView view : Ui.views(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** The story a story page shows now (its own field). */
    public static Story story(StoryFragment2 page) throws Exception {
        Field field = StoryFragment2.class.getDeclaredField("story");
        field.setAccessible(true);
        return (Story) field.get(page);
    }

    /** Starts the screen the activity asked for last, checking which one it is. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * WeChat was asked to pay: its stand-in started the app's pay-result screen, which Robolectric
     * only records; started here, it reads the answer and posts it.
     */
    public static void answerPay(Activity from) throws Exception {
        Intent[] intent = new Intent[1];
        Ui.waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), intent[0].getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, intent[0]).setup();
    }

    /** Presses OK on the dialog shown last (its listener runs) and returns its message. */
    public static String confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog hands the click to its listener through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }
}
