package me.justin.douliao.report;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.justin.douliao.Ui;
import me.justin.douliao.app.AppConfigStore;
import me.justin.douliao.mine.income.WithDrawActivity;

@RunWith(RobolectricTestRunner.class)
public class ProbeConfigTest {
    @Test
    public void probe() throws Exception {
        Ui.signIn("wx_writer");
        Activity home = Ui.launch();
        Ui.waitFor(() -> !AppConfigStore.getInstance().getWithdrawInfo2().isEmpty());
        Activity w = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        Ui.waitFor(() -> true);
        System.out.println("PROBE withdraw texts " + Ui.texts(w.getWindow().getDecorView()));
    }
}
