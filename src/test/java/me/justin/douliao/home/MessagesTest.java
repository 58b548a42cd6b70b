/*
 * Drives the Messages tab of the launched home screen. Notifications enter through the push
 * library's deliverMessage, carrying JSON extras built by push, and the test checks what the list
 * shows, which screens a row and its avatar start, and what each confirmed delete leaves. confirm
 * presses the positive button of the newest dialog. storedTitles reads the notification table
 * ordered by created, so the list and the stored rows can be compared. The steps depend on their
 * order: the title-only row pushed after the first delete is expected to reuse the deleted row's
 * view.
 */
package me.justin.douliao.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.mine.home.UserHomeActivity;
import me.justin.douliao.story.ShowStoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21: the Messages tab lists the notifications in the database (the welcome row the database
 * makes, and those pushed to the app), opens one's story and author, deletes one and then all but
 * the welcome row, each after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void listOpenAndDeleteMessages() throws Exception {
        Activity home = Ui.launch();
        View root = home.getWindow().getDecorView();
        root.findViewById(R.id.tab_message).performClick();
        // The welcome row is present before anything is pushed, so waiting for it shows the tab
        // has loaded from the database.
        Ui.waitFor(() -> Ui.find(root, "欢迎使用养葱场") != null);
        assertNotNull(Ui.find(root, "养葱场是微小说、微连续剧、段子阅读平台，希望使用愉快!"));

        // Type 100001 carries the author JSON as obj1 and the story JSON as obj2; the row then
        // shows the story's content1 along with the title.
        push(100001, "你关注的作者发表了新故事",
                "{\"userId\":\"10006\",\"nickName\":\"夜雨作者\",\"avatar\":\"/img/avatar_10006.png\"}",
                "{\"id\":101,\"rootId\":101,\"userId\":\"10006\",\"title\":\"雨夜来客\",\"content1\":\"那天夜里雨下得很大。\"}");
        // With null author and story, Gson's addProperty stores JSON nulls, so this message has a
        // title and nothing more.
        push(100002, "你的故事已通过审核", null, null);
        Ui.waitFor(() -> Ui.find(root, "你的故事已通过审核") != null && Ui.find(root, "你关注的作者发表了新故事") != null);
        assertNotNull(Ui.find(root, "那天夜里雨下得很大。"));
        // The story notification carries the bonus line from the remote config.
        assertNotNull(Ui.find(root, "悬赏续写进行中，优秀续写可获得赏金！"));

        row(root, "你关注的作者发表了新故事").performClick();
        // getNextStartedActivity takes the intent off the queue, so the avatar click below is
        // checked against its own intent rather than this one.
        Intent story = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowStoryActivity.class.getName(), story.getComponent().getClassName());
        // Building the story screen from that intent checks that the row passes enough for the
        // screen to load and show the story's title.
        Activity storyScreen = Robolectric.buildActivity(ShowStoryActivity.class, story).setup().get();
        Ui.waitFor(() -> Ui.find(storyScreen.getWindow().getDecorView(), "雨夜来客") != null);

        row(root, "你关注的作者发表了新故事").findViewById(R.id.avatar).performClick();
        Intent author = shadowOf(home).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), author.getComponent().getClassName());
        Activity authorScreen = Robolectric.buildActivity(UserHomeActivity.class, author).setup().get();
        Ui.waitFor(() -> Ui.find(authorScreen.getWindow().getDecorView(), "夜雨作者") != null);

        // A long press only asks for confirmation; the row goes away after confirm() presses the
        // positive button.
        row(root, "你关注的作者发表了新故事").performLongClick();
        confirm();
        Ui.waitFor(() -> Ui.find(root, "你关注的作者发表了新故事") == null);
        // Checks the table as well as the list; with rows ordered by created, the welcome row
        // comes first.
        assertEquals(Arrays.asList("欢迎使用养葱场", "你的故事已通过审核"), storedTitles());

        // A title-only row that arrives next (in the deleted row's recycled view) shows its title alone.
        push(100004, "你的续写已被采纳", null, null);
        Ui.waitFor(() -> Ui.find(root, "你的续写已被采纳") != null);
        // Neither the old content line nor the bonus line may remain once a title-only row
        // appears, which shows the reused view clears them.
        assertNull(Ui.find(root, "那天夜里雨下得很大。"));
        assertNull(Ui.find(root, "悬赏续写进行中，优秀续写可获得赏金！"));

        // Deleting all still keeps the welcome row, which the asserts below check both on screen
        // and in the table.
        Ui.find(root, "全部删除").performClick();
        confirm();
        Ui.waitFor(() -> Ui.find(root, "你的故事已通过审核") == null && Ui.find(root, "你的续写已被采纳") == null);
        assertNotNull(Ui.find(root, "欢迎使用养葱场"));
        assertEquals(Arrays.asList("欢迎使用养葱场"), storedTitles());
    }

    /** The push service delivers one message to the app, its extras as the server sends them. */
    private static void push(int type, String title, String author, String story) {
        JsonObject extras = new JsonObject();
        // The type is sent as a string, and obj1 and obj2 as JSON text inside the extras, matching
        // the shape the server sends.
        extras.addProperty("type", String.valueOf(type));
        extras.addProperty("obj1", author);
        extras.addProperty("obj2", story);
        JPushInterface.deliverMessage(MyApp.getInstance(), title, extras.toString());
    }

    /** The list row (its root view) holding the given text. */
    private static View row(View root, String text) {
        View view = Ui.find(root, text);
        // Climbs from the text view to the list's direct child. The text must be on screen,
        // because a missing view here would be null.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void confirm() throws Exception {
        // The newest dialog is cast to the support AlertDialog, whose positive button runs the
        // delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> true);
    }

    private static List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        // try-with-resources closes the cursor; column 0 is the only selected column, title.
        try (Cursor cursor = AppDatabase.getInstance(MyApp.getInstance())
                .query("SELECT title FROM notification ORDER BY created", null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }
}
