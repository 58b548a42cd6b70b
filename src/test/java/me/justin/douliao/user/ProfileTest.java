/*
 * Drives the profile screen end to end under Robolectric. It signs in a seed user, opens the
 * profile from the Mine tab's avatar, and edits the nickname and signature in editor activities.
 * It checks each edit on the Mine tab and on the server record, then walks the avatar row's
 * gallery pick and crop. Robolectric only records started activities, so next builds each one from
 * its recorded intent, and receiveResult hands every result back by hand, step after step in this
 * order.
 */
package me.justin.douliao.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import de.hdodenhof.circleimageview.CircleImageView;
import me.justin.commonlib.clipimage.ImageCropActivity;
import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.api.bean.UserInfoResp;
import me.justin.douliao.user.bean.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13: the profile screen from the Mine tab: nickname and signature saved on the server and shown
 * on return; the avatar row's take-or-pick dialog and the crop of a picked picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void nicknameSignatureAndAvatarCrop() throws Exception {
        Ui.signIn("wx_reader");
        Activity home = Ui.launch();
        home.findViewById(R.id.tab_mine).performClick();
        // The Mine fragment's view is captured once and read again later, so it must show each
        // edit while profile screens open over it.
        View mine = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("tab3").getView();
        Activity info = openProfile(home, mine);
        edit(info, "昵称", R.id.et_nick_name, "小明同学");
        // The edit must reach the Mine tab too, not only the profile screen that received the
        // result.
        Ui.waitFor(() -> Ui.find(mine, "小明同学") != null);
        // Back on the Mine tab, the profile opens from the session user again.
        info.finish();
        // This profile is built fresh from a new intent, so finding the nickname shows it came
        // back through the session user rather than the edited screen.
        Activity profile = openProfile(home, mine);
        assertNotNull(Ui.find(profile.getWindow().getDecorView(), "小明同学"));
        edit(profile, "签名", R.id.et_content, "只看悬疑");
        Ui.waitFor(() -> Ui.find(mine, "只看悬疑") != null);
        // blockingFirst reads the stored record synchronously; nickName and remark are what the
        // two edits wrote.
        UserInfoResp.ObjectBean onServer = ApiClient.getService().getUserInfo(new UserId("10005")).blockingFirst().getObject();
        assertEquals("小明同学", onServer.nickName);
        assertEquals("只看悬疑", onServer.remark);

        // The avatar row: pick a picture from the gallery, crop it.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The avatar row opens a dialog rather than an activity, so it is read with
        // ShadowDialog.getLatestDialog.
        profile.findViewById(R.id.headimage_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetRoot = sheet.getWindow().getDecorView();
        // The take-photo choice is only checked for presence; the test follows the gallery path.
        assertNotNull(Ui.find(sheetRoot, "拍照"));
        Ui.find(sheetRoot, "本地相册").performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        File picture = new File(profile.getCacheDir(), "picked.png");
        // A real 60x40 PNG in the cache directory gives the crop screen a file it can decode.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Receiving the picked Uri makes the profile start the crop screen, which next builds from
        // the recorded intent.
        Activity crop = next(profile);
        assertTrue(crop instanceof ImageCropActivity);
        Ui.find(crop.getWindow().getDecorView(), "确定").performClick();
        assertTrue(crop.isFinishing());
        // The crop's own intent identifies the request, and its recorded result code and intent
        // are what the profile receives.
        shadowOf(profile).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The cropped file sits at the picked path plus "crop", e.g. picked.png becomes
        // picked.pngcrop; a non-zero length shows bytes were written.
        File cropped = new File(picture.getPath() + "crop");
        assertTrue(cropped.length() > 0);
        assertEquals(Uri.fromFile(cropped).toString(), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for the avatar's click listener first, since performClick on a view without one starts
     * nothing; it returns only once the nickname row is shown, so edit can find it.
     */
    private static Activity openProfile(Activity home, View mine) throws Exception {
        View avatar = Ui.views(mine, CircleImageView.class).get(0);
        Ui.waitFor(avatar::hasOnClickListeners);
        avatar.performClick();
        Activity info = next(home);
        Ui.waitFor(() -> Ui.find(info.getWindow().getDecorView(), "昵称") != null);
        return info;
    }

    /** Taps the row, types the text, saves, and hands the result back to the profile screen. */
    private static void edit(Activity info, String row, int field, String text) throws Exception {
        ((View) Ui.find(info.getWindow().getDecorView(), row).getParent()).performClick();
        Activity editor = next(info);
        ((EditText) editor.findViewById(field)).setText(text);
        // The editor's save button is awaited before tapping it.
        Ui.waitFor(() -> Ui.find(editor.getWindow().getDecorView(), "保存") != null);
        Ui.find(editor.getWindow().getDecorView(), "保存").performClick();
        // The editor's result is read only after it is finishing, when setResult has run.
        Ui.waitFor(editor::isFinishing);
        // The result intent is parcelled as well, so the profile gets copies of its extras, as on
        // a device.
        shadowOf(info).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), parcelled(shadowOf(editor).getResultIntent()));
        // Returns only once the profile screen shows the new text.
        Ui.waitFor(() -> Ui.find(info.getWindow().getDecorView(), text) != null);
    }

    /**
     * Builds and shows the activity that the given one started last, its intent passed through a
     * Parcel as Android passes it (the extras are copies, not the sender's objects).
     */
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the recorded queue, so each started activity
        // is built once.
        Intent intent = parcelled(shadowOf(from).getNextStartedActivity());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist when
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Round-trips an intent through a Parcel so its extras are unmarshalled copies.
     */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start from position 0; after writing, the position sits at the end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The app's class loader lets the copy's extras, such as a User, be unmarshalled when
        // read.
        copy.setExtrasClassLoader(User.class.getClassLoader());
        return copy;
    }
}
