/*
 * Checks the 我的草稿 list against drafts the editor saves. A draft is written by opening the editor
 * from the Mine menu, typing, and then taking the activity through pause, stop and destroy. The
 * drafts list runs in a ContainerActivity that stays alive while the editor is reopened from it,
 * so its text changing after the editor closes shows the list follows the stored draft. row climbs
 * to the nearest clickable ancestor so the whole item can be long-pressed.
 */
package me.justin.douliao.mine;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.base.ContainerActivity;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.edit.ui.WriteStoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J11: the Mine menu's 我的草稿: a draft left in the editor is listed, opened again, deleted. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {

    @Test
    public void draftIsListedOpenedAndDeleted() throws Exception {
        Ui.signIn("wx_writer");
        Activity home = MineUi.openMine();
        View mine = home.getWindow().getDecorView();
        // A story left half written.
        MineUi.tap(mine, "我要创作");
        ActivityController<WriteStoryActivity> editor = Robolectric.buildActivity(WriteStoryActivity.class,
                MineUi.started(home, WriteStoryActivity.class)).setup();
        // The editor first shows its auto-save notice, which is dismissed before typing.
        MineUi.dialog().dismiss();
        MineUi.type(editor.get(), R.id.et_title, "没写完的信");
        MineUi.type(editor.get(), R.id.et_content1, "亲爱的，");
        // The whole lifecycle is run so the typed draft is saved before the list is opened.
        editor.pause().stop().destroy();

        MineUi.tap(mine, "我的草稿");
        Activity list = Robolectric.buildActivity(ContainerActivity.class, MineUi.started(home, ContainerActivity.class)).setup().get();
        View root = list.getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(root, "没写完的信") != null);
        assertNotNull(Ui.find(root, "亲爱的，"));
        // With one draft, the empty view is hidden; after the delete below it shows again.
        assertEquals(View.GONE, list.findViewById(R.id.include_empty_view).getVisibility());

        // Tapped: the editor shows it again; edited there, the same draft changes in the list.
        MineUi.tap(root, "没写完的信");
        // Started from the list screen, the editor must load the tapped draft's saved content1.
        editor = Robolectric.buildActivity(WriteStoryActivity.class, MineUi.started(list, WriteStoryActivity.class)).setup();
        assertEquals("亲爱的，", MineUi.text(editor.get(), R.id.et_content1));
        MineUi.type(editor.get(), R.id.et_title, "写给远方的信");
        editor.pause().stop().destroy();
        Ui.waitFor(() -> Ui.find(root, "写给远方的信") != null);
        // The old title is gone, so the edit changed the same draft rather than adding a second
        // one.
        assertNull(Ui.find(root, "没写完的信"));

        // Long pressed and confirmed: gone from the list and the table.
        row(root, "写给远方的信").performLongClick();
        MineUi.confirm();
        Ui.waitFor(() -> Ui.find(root, "写给远方的信") == null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.include_empty_view).getVisibility());
        LiveData<List<StoryDraftEntity>> drafts = MineUi.drafts();
        Ui.waitFor(() -> drafts.getValue() != null);
        // Besides the screen, the draft table itself ends with no rows.
        assertEquals(0, drafts.getValue().size());
    }

    static View row(View root, String text) {
        View view = Ui.find(root, text);
        // Starts at the text view itself, which is returned at once if it has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
