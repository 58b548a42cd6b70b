package me.justin.douliao.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.arch.lifecycle.LiveData;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.StoryDraftEntity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the write, draft, group and settings tests share: reaching screens from the Mine tab as a person does, typing, the drafts table. */
public final class MineUi {

    /** Starts the app, opens the Mine tab and waits for its menu (signed in before). */
    public static Activity openMine() throws Exception {
        Activity home = Ui.launch();
        home.findViewById(R.id.tab_mine).performClick();
        Ui.waitFor(() -> Ui.find(home.getWindow().getDecorView(), "我要创作") != null);
        return home;
    }

    /**
     * Taps the view showing this text (or its nearest clickable parent, a list row), scrolling the
     * lists to their end first when it is not in sight.
     */
    public static void tap(View root, String text) throws Exception {
        if (Ui.find(root, text) == null) {
            for (RecyclerView list : Ui.views(root, RecyclerView.class)) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            Ui.waitFor(() -> {
                // a frame passes, so the scrolled lists lay out
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                return Ui.find(root, text) != null;
            });
        }
        View view = Ui.find(root, text);
        assertNotNull(text, view);
        Ui.tap(view);
    }

    /**
     * The screen the given one asked to start next, checked to be of this class: a copy of its
     * intent, as Android hands the new screen (extras marshalled, not shared).
     */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertTrue(intent.toString(), intent.getComponent().getClassName().equals(screen.getName()));
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The dialog on top, after it was shown. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Presses the positive button of the dialog on top. */
    public static void confirm() {
        Dialog dialog = dialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Types into the field of the dialog on top and presses its positive button. */
    public static void answer(String text) {
        Ui.views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(text);
        confirm();
    }

    /** Whether the dialog on top is showing this text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Ui.find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The views of this type under root, shown or not (a hidden tab's too). */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The text of a screen's TextView. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into a screen's field, focused first as a finger would. */
    public static void type(Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        view.requestFocus();
        ((EditText) view).setText(text);
    }

    /** The drafts table as the draft list watches it. */
    public static LiveData<List<StoryDraftEntity>> drafts() {
        LiveData<List<StoryDraftEntity>> drafts = AppDatabase.getInstance(MyApp.getInstance()).storyDraftDao().loadAllStoryDraft();
        drafts.observeForever(list -> { });
        return drafts;
    }
}
