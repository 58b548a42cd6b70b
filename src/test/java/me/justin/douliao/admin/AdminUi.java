package me.justin.douliao.admin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import me.justin.douliao.R;
import me.justin.douliao.Ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Reaching the admin screens as a person does: the Mine tab's menu. */
final class AdminUi {

    /** The Mine tab's menu list. */
    static View menu(Activity home) {
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("tab3")
                .getView().findViewById(R.id.recycler_view);
    }

    /** Taps the Mine menu entry with this title and starts the screen it asks for. */
    static Activity tapMenu(Activity home, String title) throws Exception {
        return startMenu(home, title).get();
    }

    /** tapMenu, handing back the started screen's controller (to leave and come back). */
    static ActivityController<? extends Activity> startMenu(Activity home, String title) throws Exception {
        Ui.tap(Ui.find(menu(home), title));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
