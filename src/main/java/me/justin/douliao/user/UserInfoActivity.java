/*
 * Shows a user's avatar and an editable list of profile rows, and handles logout and picking a new
 * avatar image. onCreate reads the User from the "user" extra and wires the avatar row to a
 * camera-or-album action sheet and the logout button to logout. It then builds the list and fills
 * it. Row clicks start SetNickNameActivity or SetSignatureActivity for a result, and
 * onActivityResult takes the returned User, broadcasts a UserUpdateEvent and rebuilds the rows.
 * The avatar path runs through runtime permission requests, the camera or a gallery picker and
 * then ImageCropActivity, with its URIs and temp file kept in fields that are saved and restored
 * across recreation.
 */
package me.justin.douliao.user;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.justin.commonlib.clipimage.ImageCropActivity;
import me.justin.commonlib.dialog.ActionSheetDialog;
import me.justin.commonlib.toast.ToastUtils;
import me.justin.commonlib.utils.PortraitUtil;
import me.justin.douliao.R;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.databinding.UserInfoBinding;
import me.justin.douliao.event.UserLogoutEvent;
import me.justin.douliao.event.UserUpdateEvent;
import me.justin.douliao.user.bean.User;

public class UserInfoActivity extends BaseActivity {

    LinearLayoutManager layoutManager;
    UserInfoAdapter adapter;

    /**
     * Request codes for activities started from here; onActivityResult matches the edit, pick,
     * capture and crop codes to continue each flow.
     */
    private static final int REQUEST_EDIT_SIGNATURE = 1;
    private static final int REQUEST_EDIT_NICK_NAME = 2;
    private static final int REQUEST_PICK_IMAGE = 3;
    private static final int REQUEST_CAPTURE_IMAGE = 4;
    private static final int REQUEST_CODE_5 = 5;
    private static final int
            REQUEST_CROP_IMAGE = 6;
    private static final int REQUEST_CODE_7 = 7;
    private static final int REQUEST_CODE_8 = 8;
    private static final int REQUEST_CODE_10 = 10;
    private static final int REQUEST_CODE_11 = 11;
    private static final int REQUEST_CODE_12 = 12;
    /**
     * Permission request codes, kept apart from the activity codes; onRequestPermissionsResult
     * resumes the camera or album flow by them and passes any other code to the superclass.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 110;
    public static final int REQUEST_CAMERA_PERMISSION = 111;
    private static final int REQUEST_CODE_13 = 13;
    private RecyclerView recyclerView;

    private User user;

    /**
     * State of the avatar flow between activities: cropImageUri is where ImageCropActivity writes
     * and imageUri ends up pointing at it. Both are saved in onSaveInstanceState, so a recreated
     * activity can still finish the flow.
     */
    private Uri imageUri = null;
    private Uri cropImageUri = null;

    UserInfoBinding binding;

    public static void start(Context context, User user) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply a User under "user", as start does; loadUserInfo dereferences it
        // without a null check.
        user = getIntent().getParcelableExtra("user");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);

        initToolbar();

        setToolbarTitle("用户信息");

        // The avatar row leads to the camera-or-album sheet, and the logout button to logout.
        binding.headimageLayout.setOnClickListener(v -> showPhotoDialog());

        binding.btnLogout.setOnClickListener(this::logout);

        // setupRecyclerView must run first, because loadUserInfo fills the adapter it creates.
        setupRecyclerView();
        loadUserInfo();
    }

    /**
     * Records an analytics event with a fixed reason, clears the session, posts UserLogoutEvent
     * for other EventBus subscribers and closes this screen.
     */
    private void logout(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("reason", "用户主动登出");
        MobclickAgent.onEvent(MyApp.getInstance(), "logout_problem", map);

        UserSession.logout();
        EventBus.getDefault().post(new UserLogoutEvent());
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under fixed keys that onRestoreInstanceState reads back; tempImageFile goes in as
        // Serializable because File implements it.
        outState.putParcelable("mImageUri", imageUri);
        outState.putParcelable("mCropImageUri", cropImageUri);
        outState.putSerializable("mTempImageFile", tempImageFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the same three fields; a value that was null when saved comes back null.
        imageUri = savedInstanceState.getParcelable("mImageUri");
        cropImageUri = savedInstanceState.getParcelable("mCropImageUri");
        tempImageFile = (File) savedInstanceState.getSerializable("mTempImageFile");
    }

    /**
     * Vertical list with a custom divider drawable; auto-measure lets the LinearLayoutManager size
     * the view to its content.
     */
    private void setupRecyclerView() {
        recyclerView = binding.recyclerView;

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new UserInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        // Adapter clicks are forwarded to the activity's private onItemClick, which dispatches on
        // the row title.
        adapter.setItemClickListener(new UserInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(EditInfoItem item) {
                UserInfoActivity.this.onItemClick(item);
            }
        });
    }

    /**
     * Rebuilds the view from the current user field. The avatar is loaded circle-cropped, with a
     * placeholder until it arrives. The list is then cleared and refilled with two titled rows
     * whose subtitles are the nickname and the signature. onActivityResult calls this again after
     * each successful edit.
     */
    private void loadUserInfo() {
        GlideHelper.with(this).load(user.getAvatarUrl()).placeholder(R.drawable.default_avatar).circleCrop()
                .into(binding.avatar);

        // Clearing first keeps repeated calls from stacking duplicate rows.
        adapter.clearItems();

        List<EditInfoItem> items = new ArrayList<>();

        EditInfoItem item = new EditInfoItem();
        item.setTitle("昵称");
        item.setSubtitle(user.getNickName());
        items.add(item);

        item = new EditInfoItem();
        item.setTitle("签名");
        item.setSubtitle(user.getSignature());
        items.add(item);

        adapter.appendItems(items);
    }

    /**
     * Dispatches on the exact title text. The rows that loadUserInfo builds reach the signature
     * and nickname branches. Each opens its editor for a result with this activity's user, and the
     * result returns to onActivityResult under the matching request code.
     */
    private void onItemClick(EditInfoItem item) {
        if (item.getTitle().equals("签名")) {
            Intent intent = new Intent(getContext2(), SetSignatureActivity.class);
            SetSignatureActivity.start(this, user, REQUEST_EDIT_SIGNATURE);
        } else if (item.getTitle().equals("昵称")) {
            SetNickNameActivity.start(this, user, REQUEST_EDIT_NICK_NAME);
        } else if (item.getTitle().equals("性别")) {
            new ActionSheetDialog(this)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        public void onClick(int which) {

                        }
                    })
                    .addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        public void onClick(int which) {

                        }
                    })
                    .show();
        } else if (item.getTitle().equals("生日")) {
            showBirthdayPicker();
        } else if ("城市".equals(item.getTitle())) {

        }
    }

    /**
     * Camera output file: set by takePhoto, read when the capture result arrives, and deleted if
     * the capture is cancelled.
     */
    File tempImageFile;

    /**
     * Two entries. Camera goes to takePhoto. Album opens a chooser over ACTION_PICK for images
     * when needsStoragePermission is false; otherwise, on API 23 and later, it requests storage
     * permission, and onRequestPermissionsResult opens the same chooser once that is granted.
     */
    private void showPhotoDialog() {

        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    public void onClick(int which) {
                        takePhoto();
                    }
                })
                .addSheetItem("本地相册", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    public void onClick(int which) {
                        if (!needsStoragePermission()) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(Intent.createChooser(intent, new String("选择照片")),
                                    REQUEST_PICK_IMAGE);
                        } else {
                            if (Build.VERSION.SDK_INT >= 23) {
                                requestPermissions(new String[]{Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * True when either the write-storage or the camera permission is not granted.
     */
    private boolean needsStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission
                .CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Without camera permission it asks for it and stops; the grant callback then calls takePhoto
     * again. With permission it needs an app that handles ACTION_IMAGE_CAPTURE. It creates a temp
     * file for that app to write into and starts the capture under REQUEST_CAPTURE_IMAGE.
     */
    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.CAMERA, "需要获取拍照权限拍照", REQUEST_CAMERA_PERMISSION);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    tempImageFile = me.nereo.multi_image_selector.utils.FileUtils.createTmpFile(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The capture starts only with an existing file, so the result handler has a file
                // in tempImageFile to crop from.
                if (tempImageFile != null && tempImageFile.exists()) {
                    me.nereo.multi_image_selector.utils.FileUtils.startCameraForResult(this, tempImageFile, REQUEST_CAPTURE_IMAGE);
                } else {
                    ToastUtils.showLongToast(this, "图片错误");
                }
            } else {
                ToastUtils.showLongToast(this, "没有系统相机");
            }
        }

    }

    /**
     * Asks for the given permission together with write-storage under one request code. Below API
     * 23 it returns without asking. If the system says a rationale is due, the rationale text is
     * shown first and only its OK button sends the request; cancel drops it.
     */
    private void requestPermissionWithRationale(final String permission, String rationale, final int requestCode) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(this).setTitle("权限拒绝").setMessage(rationale).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{permission, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    }
                }
            }).setNegativeButton(R.string.cancel, null).create().show();
        } else {
            requestPermissions(new String[]{permission, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // The camera request asks for camera and storage together, so photo taking resumes only if
        // every returned result is granted.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            boolean permitted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permitted = false;
                    break;
                }
            }

            if (permitted) {
                takePhoto();
            }
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // An interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same chooser as the album entry, so a granted storage request continues straight
                // into picking.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, new String("选择照片")),
                        REQUEST_PICK_IMAGE);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Formatted date from showBirthdayPicker; null until a date is set.
     */
    String birthday;

    /**
     * Opens a date picker on today's date. DatePicker months are zero-based, hence month + 1. %4d
     * space-pads the year to four characters while month and day are not padded, so month index 0
     * and day 5 give "-1-5" after the year.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                UserInfoActivity.this.birthday = String.format("%4d-%d-%d", year, month + 1, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Continues each started flow: edited users replace the field, picked or captured images go to
     * ImageCropActivity under REQUEST_CROP_IMAGE, and the crop result ends the avatar flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT_NICK_NAME:
                if (resultCode == RESULT_OK) {
                    // The returned User replaces this screen's copy, is announced as a
                    // UserUpdateEvent to other subscribers, and the rows are rebuilt to show it.
                    user = data.getParcelableExtra("user");
                    EventBus.getDefault().post(new UserUpdateEvent(user));
                    loadUserInfo();
                }
                break;
            case REQUEST_EDIT_SIGNATURE:
                if (resultCode == RESULT_OK) {
                    // Same handling as the nickname result.
                    user = data.getParcelableExtra("user");
                    EventBus.getDefault().post(new UserUpdateEvent(user));
                    loadUserInfo();
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The picker's URI goes through changeUri; a null result shows a toast and
                    // ends the flow here.
                    imageUri = data.getData();
                    imageUri = PortraitUtil.changeUri(this, imageUri);
                    if (imageUri == null) {
                        ToastUtils.showLongToast(this, "照片路径为空,请重新修改");
                        return;
                    }
                    final String imagePath = PortraitUtil.stripFileProtocol(imageUri.toString());
                    File sourceFile = new File(imagePath);
                    // checkFileDegree may hand back a different file, and that file becomes the
                    // crop source.
                    sourceFile = PortraitUtil.checkFileDegree(this, sourceFile);
                    // The crop target name comes from the stripped URI path with "crop" appended,
                    // so /a/b.jpg gives /a/b.jpgcrop.
                    cropImageUri = Uri.fromFile(new File(PortraitUtil.stripFileProtocol(imageUri.toString()) + "crop"));
                    imageUri = cropImageUri;

                    Intent intent = new Intent(this, ImageCropActivity.class);
                    intent.setData(Uri.fromFile(sourceFile));
                    // ImageCropActivity gets the source as the Intent data and the target path as
                    // the "output" extra.
                    intent.putExtra("output", cropImageUri.getPath());
                    startActivityForResult(intent, REQUEST_CROP_IMAGE);
                }
                break;
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    // Without a temp file there is nothing to crop, so a toast is shown and the
                    // flow ends.
                    if (tempImageFile == null) {
                        ToastUtils.showLongToast(this, "照片路径为空,请重新修改");
                        return;
                    }
                    File sourceFile = tempImageFile;
                    // The crop target is the temp file path plus "crop", named the same way as in
                    // the album branch.
                    cropImageUri = Uri.fromFile(new File(sourceFile.getPath() + "crop"));
                    imageUri = cropImageUri;

                    Intent intent = new Intent(this, ImageCropActivity.class);
                    intent.setData(Uri.fromFile(tempImageFile));
                    intent.putExtra("output", cropImageUri.getPath());
                    startActivityForResult(intent, REQUEST_CROP_IMAGE);
                } else {
                    // Capture was cancelled: remove the temporary image file
                    if (tempImageFile != null && tempImageFile.exists()) {
                        // A single delete attempt is made.
                        // tempImageFile is cleared only when delete returns true.
                        boolean result = tempImageFile.delete();
                        if (result) {
                            tempImageFile = null;
                        }
                    }
                }
                break;
            case REQUEST_CROP_IMAGE:
                if (resultCode == RESULT_OK) {
                    // A successful crop makes the crop target the current image and shows its URI
                    // string in a long toast.
                    imageUri = cropImageUri;
                    ToastUtils.showLongToast(this, imageUri.toString());
                }

                break;
            case REQUEST_CODE_13:
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                break;
        }
    }

}
