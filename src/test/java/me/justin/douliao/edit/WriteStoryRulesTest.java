/*
 * Covers the submit rules of the story editor. A submit with bad fields shows one toast per
 * failing field and sends nothing, and a quick second tap is refused. The three text parts share
 * one 1000-character budget. Input is kept as a draft when the screen pauses, whether it was
 * refused or the server could not be reached. Each test opens the editor through open, which
 * dismisses the first-time tip, and reads drafts through a LiveData obtained before pausing.
 */
package me.justin.douliao.edit;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import me.justin.douliao.HostApp;
import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.edit.ui.WriteStoryActivity;
import me.justin.douliao.mine.MineUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules J10 rests on: the checks before submitting, the length budget, a failed submit. */
@RunWith(RobolectricTestRunner.class)
public class WriteStoryRulesTest {

    @Test
    public void checksBeforeSubmittingSendNothingAndKeepTheInput() throws Exception {
        Ui.signIn("wx_writer");
        ActivityController<WriteStoryActivity> controller = open();
        WriteStoryActivity screen = controller.get();
        // Every failing field says so; nothing goes to the server.
        MineUi.type(screen, R.id.et_content2, "只有第二段。");
        MineUi.type(screen, R.id.et_video_url, "ftp://127.0.0.1/v");
        screen.findViewById(R.id.tv_submit).performClick();
        assertTrue(ShadowToast.showedToast("标题不能为空") && ShadowToast.showedToast("第一段内容不能为空")
                && ShadowToast.showedToast("视频地址不合法"));
        // Exactly three toasts shows that the empty title, the empty first part and the bad video
        // URL each produced one message and nothing else.
        assertEquals(3, ShadowToast.shownToastCount());
        // A second tap within 1.5 s is refused.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("不要重复点击", ShadowToast.getTextOfLatestToast());
        // The server holds no waiting story for user 10006, so neither tap reached it.
        assertTrue(WriteStoryTest.pending("10006").isEmpty());

        // The three parts share 1000 characters: the field in focus takes what the others leave.
        MineUi.type(screen, R.id.et_content2, repeat('二', 300));
        MineUi.type(screen, R.id.et_ending, repeat('尾', 200));
        MineUi.type(screen, R.id.et_content1, repeat('一', 600));
        // The other parts already take 300 + 200 = 500 characters. Of the 600 typed into the
        // focused field, only 1000 - 500 = 500 are kept.
        assertEquals(500, ((EditText) screen.findViewById(R.id.et_content1)).length());
        // The counter shows the shared total, which is now full at 1000.
        assertEquals("请输入第一段内容(1000/1000)", MineUi.text(screen, R.id.tv_content1_size));

        // The refused input is still kept as a draft when the screen is left.
        LiveData<List<StoryDraftEntity>> drafts = MineUi.drafts();
        // Pausing the screen is what saves the draft. The LiveData is taken first so the new value
        // can be observed.
        controller.pause();
        Ui.waitFor(() -> drafts.getValue() != null && drafts.getValue().size() == 1);
        // The 200-character ending typed earlier is in the saved draft.
        assertEquals(200, drafts.getValue().get(0).ending.length());
    }

    @Test
    public void failedSubmitKeepsTheScreenAndTheDraft() throws Exception {
        Ui.signIn("wx_writer");
        ActivityController<WriteStoryActivity> controller = open();
        WriteStoryActivity screen = controller.get();
        MineUi.type(screen, R.id.et_title, "断网的故事");
        MineUi.type(screen, R.id.et_content1, "服务器没有回答。");
        // With the stub server stopped, the submit request fails and the screen only shows a
        // toast.
        HostApp.server.stop();
        screen.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // A failed submit leaves the editor open, so the user's input stays in place.
        assertFalse(screen.isFinishing());

        LiveData<List<StoryDraftEntity>> drafts = MineUi.drafts();
        controller.pause();
        Ui.waitFor(() -> drafts.getValue() != null && drafts.getValue().size() == 1);
        assertEquals("断网的故事", drafts.getValue().get(0).title);
    }

    /** The editor for a new story, its one-time tip closed. */
    static ActivityController<WriteStoryActivity> open() {
        ActivityController<WriteStoryActivity> controller = Robolectric.buildActivity(WriteStoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WriteStoryActivity.class)).setup();
        // The new-story editor opens with a tip dialog; it must be dismissed before taps reach the
        // screen.
        MineUi.dialog().dismiss();
        return controller;
    }

    static String repeat(char c, int n) {
        // Builds a string of n copies of c. For example, '二' with 300 gives a 300-character
        // string, and n of 0 gives an empty string.
        char[] chars = new char[n];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
