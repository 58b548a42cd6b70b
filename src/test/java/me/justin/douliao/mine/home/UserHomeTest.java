/*
 * Signs in as wx_reader, reaches 夜雨作者's home page by tapping her avatar in the Mine screen's
 * follow list, and checks her card, her approved works and the follow button against the stub
 * server's data. It then taps the button to unfollow and checks on the server that user 10005 now
 * follows only 10004. Last, it opens one of her works in the reader.
 */
package me.justin.douliao.mine.home;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.databinding.UserCardBinding;
import me.justin.douliao.mine.ListsUi;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.story.ShowStoryActivity;

import static org.junit.Assert.assertEquals;

/** J19: a user's home page: the card (user/userInfo), the works (user/checkSuccessList), follow. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    @Test
    public void theCardTheWorksAndTheFollowButton() throws Exception {
        Ui.signIn("wx_reader");
        Activity follows = ListsUi.openFromHeader(MineUi.openMine(), R.id.tv_follow);
        View list = follows.getWindow().getDecorView();
        // The follow list loads asynchronously, so the row is awaited before its avatar is tapped.
        Ui.waitFor(() -> Ui.find(list, "夜雨作者") != null);
        ListsUi.row(list, "夜雨作者").findViewById(R.id.iv_avatar).performClick();
        Activity screen = Ui.next(follows);

        UserHomeFragment fragment = (UserHomeFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        UserCardBinding card = fragment.binding.userCard;
        // The card from the server: 星火组长 and the reader are her fans, she follows nobody.
        Ui.waitFor(() -> "2".equals(card.fansCount.getText().toString()) && fragment.adapter.getItemCount() > 0);
        assertEquals("夜雨作者", card.nickName.getText().toString());
        assertEquals("写悬疑的", card.signature.getText().toString());
        assertEquals("0", card.followCount.getText().toString());
        // 已关注 shows because she was reached from the reader's own follow list.
        assertEquals("已关注", label(card));
        List<String> works = new ArrayList<>();
        for (Story story : fragment.adapter.getStories()) {
            works.add(story.getTitle());
        }
        // The list is compared in adapter order, so this also pins the order in which the server
        // returns the works.
        assertEquals(Arrays.asList("真相", "雨夜来客", "寻找续写者", "武林旧事"), works);

        card.attentionButton.performClick();
        // The label changes only after the follow request answers, hence the wait.
        Ui.waitFor(() -> "关注".equals(label(card)));
        assertEquals(Collections.singletonList("10004"), ListsUi.follows("10005"));

        MineUi.tap(fragment.binding.recyclerView, "雨夜来客");
        Story story = MineUi.started(screen, ShowStoryActivity.class).getParcelableExtra("story");
        // 101 is the id of 雨夜来客 in the server data, so this proves the tapped row's story is the
        // one passed in the "story" extra.
        assertEquals(101, story.getStoryId());
    }

    /**
     * The label is read from the child view tv_attention inside the button.
     */
    private static String label(UserCardBinding card) {
        return ((TextView) card.attentionButton.findViewById(R.id.tv_attention)).getText().toString();
    }
}
