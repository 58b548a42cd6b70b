package me.justin.douliao.edit;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.edit.ui.WriteStoryActivity;
import me.justin.douliao.mine.MineUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: writing a new story from the Mine menu, or a continuation from the story page: labels from
 * the channels, the draft kept over a pause, the story submitted for review and its draft removed.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteStoryTest {

    @Test
    public void newStoryFromMineMenuWaitsInReview() throws Exception {
        Ui.signIn("wx_writer");
        Activity home = MineUi.openMine();
        MineUi.tap(home.getWindow().getDecorView(), "我要创作");
        Intent intent = MineUi.started(home, WriteStoryActivity.class);
        ActivityController<WriteStoryActivity> controller = Robolectric.buildActivity(WriteStoryActivity.class, intent).setup();
        WriteStoryActivity screen = controller.get();
        assertTrue(MineUi.dialogShows("您写的内容，会自动保存到草稿箱哦!"));
        MineUi.dialog().dismiss();

        // The labels: the user's channels but 推荐.
        LabelsView labels = screen.findViewById(R.id.labels);
        Ui.waitFor(() -> labels.getChildCount() > 0);
        assertEquals(new HashSet<>(Arrays.asList("悬疑", "爱情", "科幻")), new HashSet<>(Ui.texts(labels)));
        Ui.find(labels, "科幻").performClick();
        MineUi.type(screen, R.id.et_title, "月球邮局");
        MineUi.type(screen, R.id.et_content1, "月球上开了第一家邮局。");
        MineUi.type(screen, R.id.et_ending, "第一封信寄给了地球。");
        assertEquals("请输入结尾(21/1000)", MineUi.text(screen, R.id.tv_content3_size));

        // Paused: the draft is saved.
        LiveData<List<StoryDraftEntity>> drafts = MineUi.drafts();
        controller.pause();
        Ui.waitFor(() -> drafts.getValue() != null && drafts.getValue().size() == 1);
        assertEquals("月球邮局", drafts.getValue().get(0).title);
        controller.resume();

        screen.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor(() -> MineUi.dialogShows("您的故事已提交成功!"));
        assertTrue(MineUi.dialogShows("悬赏续写进行中"));
        // Waiting in review on the server, in the chosen channel; the draft is gone.
        Story pending = pending("10006").get(0);
        assertEquals("月球邮局", pending.getTitle());
        assertEquals("第一封信寄给了地球。", pending.getEnding());
        assertEquals(Arrays.asList("1004"), pending.getChannels());
        Ui.waitFor(() -> drafts.getValue().isEmpty());
        MineUi.confirm();
        Ui.waitFor(screen::isFinishing);
    }

    /** J10, a continuation: the story page's 续写; its draft comes back when the page is opened again. */
    @Test
    public void continuationFromStoryPageKeepsItsDraftUntilSubmitted() throws Exception {
        Ui.signIn("wx_writer");
        Activity home = Ui.launch();
        tapContinue(home);
        Intent intent = MineUi.started(home, WriteStoryActivity.class);
        ActivityController<WriteStoryActivity> controller = Robolectric.buildActivity(WriteStoryActivity.class, intent).setup();
        WriteStoryActivity screen = controller.get();
        // Level 0 story 501: the continuation is shown as the second level, titled like its parent.
        Ui.waitFor(() -> "第2层".equals(MineUi.text(screen, R.id.toolbar_title)));
        assertEquals("编辑推荐：春日", MineUi.text(screen, R.id.et_title));
        assertEquals(View.GONE, screen.findViewById(R.id.labels).getVisibility());
        MineUi.type(screen, R.id.et_content1, "春日的午后，风里有花香。");
        controller.pause().stop().destroy();

        // Opened again from the page: the typed part is back.
        tapContinue(home);
        controller = Robolectric.buildActivity(WriteStoryActivity.class, MineUi.started(home, WriteStoryActivity.class)).setup();
        WriteStoryActivity again = controller.get();
        Ui.waitFor(() -> "春日的午后，风里有花香。".equals(MineUi.text(again, R.id.et_content1)));
        again.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor(() -> MineUi.dialogShows("您的故事已提交成功!"));

        Story pending = pending("10006").get(0);
        assertEquals(501, pending.parentId);
        assertEquals("春日的午后，风里有花香。", pending.getContent1());
        // The parent's channels but 推荐.
        assertEquals(Arrays.asList("1003"), pending.getChannels());
        LiveData<List<StoryDraftEntity>> drafts = MineUi.drafts();
        Ui.waitFor(() -> drafts.getValue() != null && drafts.getValue().isEmpty());
    }

    /** Taps the first story page's 续写 button until it answers (it does nothing while the page loads). */
    static void tapContinue(Activity home) throws Exception {
        View root = home.getWindow().getDecorView();
        Ui.waitFor(() -> {
            for (TextView view : Ui.views(root, TextView.class)) {
                if (view.getText().toString().equals("续写") && view.hasOnClickListeners()) {
                    view.performClick();
                    return shadowOf(home).peekNextStartedActivity() != null;
                }
            }
            return false;
        });
    }

    /** The user's stories waiting in review, asked of the server through the app's own call. */
    static List<Story> pending(String userId) {
        UserId request = new UserId();
        request.setUserId(userId);
        return ApiClient.getService().getUncheckedList(request).blockingFirst().getStoryList();
    }
}
