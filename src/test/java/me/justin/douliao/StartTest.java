/*
 * Launches the app signed out and waits until the channel tabs, the first feed story, the bonus
 * text and the adverts have all loaded from the stub server. It then prints the channels and the
 * first story, draws the decor view into a PNG under target, and checks the tabs, the channels
 * kept in the database, the config, and that the advert opens one of the advert links. Native
 * graphics mode makes the drawn picture hold real pixels.
 */
package me.justin.douliao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.justin.douliao.advert.AdvertManager;
import me.justin.douliao.advert.bean.AdvertResp;
import me.justin.douliao.app.AppConfigStore;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.ChannelEntity;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (J1) and the home feed's first screen (J2), against the stub server. Also the README's
 * start command: it saves a picture of the first screen and prints what the home tab shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsTheHomeFeed() throws Exception {
        Activity activity = Ui.launch();
        View root = activity.getWindow().getDecorView();
        List<String> channels = new ArrayList<>();
        // The channel list is rebuilt on each pass, so once the wait succeeds it holds the titles
        // present at that moment; the wait also covers the config and adverts, which load
        // separately.
        Ui.waitFor(() -> {
            channels.clear();
            for (SimplePagerTitleView title : Ui.views(root, SimplePagerTitleView.class)) {
                channels.add(title.getText().toString());
            }
            return !channels.isEmpty() && Ui.find(root, "编辑推荐：春日") != null
                    && AppConfigStore.getInstance().getBonusInfoText() != null
                    && AdvertManager.getInstance().getAdverts() != null;
        });
        String firstStory = Ui.find(root, "编辑推荐：春日").getText().toString();
        System.out.println("channels: " + channels);
        System.out.println("first story: " + firstStory);
        // The bitmap takes the decor view's laid-out size, which setup in Ui.launch has already
        // given it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target if needed, so the file can be opened.
        new File("target").mkdirs();
        try (FileOutputStream stream = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }

        assertTrue(Ui.texts(root).containsAll(Arrays.asList("首页", "关注", "消息", "我的")));
        // Signed out: the default channels, also kept in the channels table.
        assertEquals(Arrays.asList("推荐", "悬疑", "爱情", "科幻"), channels);
        List<String> stored = new ArrayList<>();
        // Reads the channels saved in the database; containsAll allows extra stored rows.
        for (ChannelEntity entity : AppDatabase.getInstance(MyApp.getInstance()).channelDao().loadMyChannels()) {
            stored.add(entity.getChannelName());
        }
        assertTrue(stored.containsAll(channels));
        assertEquals("悬赏续写进行中，优秀续写可获得赏金！", AppConfigStore.getInstance().getBonusInfoText());
        assertEquals(2, AdvertManager.getInstance().getAdverts().size());
        // The advert on channel 1001's first story opens its link.
        View advert = null;
        // The loop keeps the last advert container found and takes its first child as the advert
        // view.
        for (View view : Ui.views(root, View.class)) {
            if (view.getId() == R.id.fl_advertising) {
                advert = ((ViewGroup) view).getChildAt(0);
            }
        }
        advert.performClick();
        // The click only records an intent, which is read back here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        List<String> links = new ArrayList<>();
        for (AdvertResp.Adversting item : AdvertManager.getInstance().getAdverts()) {
            links.add(item.getLink());
        }
        // The opened link must match one of the adverts' links.
        assertTrue(links.contains(opened.getDataString()));
    }
}
