/*
 * Shows one group for the current user, either the group they lead or the group they joined, and
 * offers sharing, renaming for a leader and joining another group for a member. onCreate settles
 * the role from the intent extra and the session, copies that group's code and name into the
 * channelCode and channelName fields, and sets the buttons. Those fields then feed the rename
 * request and the share text. A JoinGroupEvent updates the fields and labels in place, and a
 * successful rename updates the session, the fields, the label and posts CreateGroupEvent.
 */
package me.justin.douliao.mine.group;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.UpdateClassNameReq;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.databinding.GroupInfoBinding;
import me.justin.douliao.event.CreateGroupEvent;
import me.justin.douliao.event.JoinGroupEvent;
import me.justin.douliao.user.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupInfoActivity extends BaseActivity {

    /**
     * Passed between screens as the int extra "role" and sent to the server as their decimal
     * string, "0" for leader and "1" for member.
     */
    public static final int ROLE_LEADER = 0;
    public static final int ROLE_MEMBER = 1;
    
    /**
     * If the user holds neither role and no extra was given, role stays -1, neither branch in
     * onCreate assigns these two fields, and their initial values are what the screen shows and
     * shares.
     */
    String channelCode = "123456";
    String channelName = "我的小组";
    int role = ROLE_LEADER;
    private GroupInfoBinding binding;
    GroupJoinHelper joinHelper;

    /**
     * Puts no role extra on the intent, so onCreate reads -1 and the session rules alone pick the
     * role.
     */
    public static void start(Fragment fragment) {
        Intent starter = new Intent(fragment.getActivity(), GroupInfoActivity.class);
        fragment.startActivity(starter);
    }
    
    public static void start(Context context, int role) {
        Intent starter = new Intent(context, GroupInfoActivity.class);
        starter.putExtra("role", role);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are filled so a JoinGroupEvent can refresh this screen;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_group_info);
        // -1 when the extra is absent. If the user then holds both roles, the leader role is
        // shown.
        role = getIntent().getIntExtra("role", -1);
        initToolbar();
        // A user holding only one of the two roles is always shown that role
        if (!UserSession.getCurrentUser().isGroupMember() || !UserSession.getCurrentUser().isGroupLeader()) {
            if (UserSession.getCurrentUser().isGroupMember()) {
                role = ROLE_MEMBER;
            } else if (UserSession.getCurrentUser().isGroupLeader()) {
                role = ROLE_LEADER;
            }
        } else if (role == -1) {
            role = ROLE_LEADER;
        }
        // Example: a member-only user opened with ROLE_LEADER is switched to ROLE_MEMBER above, so
        // joinedChannel supplies the code and name, rename is hidden and join-other is shown.
        if (role == ROLE_MEMBER) {
            channelCode = UserSession.getCurrentUser().joinedChannel.getChannelCode();
            channelName = UserSession.getCurrentUser().joinedChannel.getChannelName();
            setToolbarTitle("我加入的小组");
            binding.editGroupNameButton.setVisibility(View.GONE);
            binding.joinOtherGroupButton.setVisibility(View.VISIBLE);
        } else if(role == ROLE_LEADER) {
            channelCode = UserSession.getCurrentUser().myChannel.getChannelCode();
            channelName = UserSession.getCurrentUser().myChannel.getChannelName();
            setToolbarTitle("我的小组");
            binding.editGroupNameButton.setVisibility(View.VISIBLE);
            binding.joinOtherGroupButton.setVisibility(View.GONE);
        }

        // Created after the role is settled; its join dialog itself decides between a first join
        // and a switch from the session.
        joinHelper = new GroupJoinHelper(this);
        // The labels show the same values held in the fields, which later requests and shares use.
        binding.groupCodeText.setText(channelCode);
        binding.groupNameText.setText(channelName);
        binding.shareButton.setOnClickListener((view)-> {
            onShareClick(view);
        });
        binding.editGroupNameButton.setOnClickListener((view)-> {
            onRenameClick(view);
        });
        binding.joinOtherGroupButton.setOnClickListener((view)-> {
            onJoinClick(view);
        });
        binding.joinOtherGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinHelper.showJoinDialog();
            }
        });

    }

    private void onShareClick(View view) {
        shareGroup();
    }

    private void onRenameClick(View view) {
        showRenameDialog();
    }
    
    private void onJoinClick(View view) {
        joinHelper.showJoinDialog();
    }
    
    private void showRenameDialog() {
        // The text is sent as typed; an empty name still produces a request.
        final EditText et = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("输入小组名称")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String groupName = et.getText().toString();
                renameGroup(groupName);
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from delivering to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Replaces the fields and both labels with the event's group, so later shares use the new code
     * and name; the role and button visibility stay as set in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JoinGroupEvent event){
        channelCode = event.channelCode;
        channelName = event.channelName;
        binding.groupCodeText.setText(event.channelCode);
        binding.groupNameText.setText(event.channelName);
    }

    private void renameGroup(String groupName) {
        // Shown before the request; doFinally dismisses it on every outcome.
        ProgressDialog progress = ProgressDialog.show(this, "", "小组名称更新中...");
        UpdateClassNameReq req = new UpdateClassNameReq();
        req.setUserId(UserSession.getUserId2());
        // The request targets whatever channelCode holds at click time and always sends the leader
        // role string "0".
        req.setChannelCode(channelCode);
        req.setClassTitle(groupName);
        req.setRoleType(ROLE_LEADER + "");

        // Work runs on the io scheduler and results arrive on the main thread, so the handlers can
        // update views; the subscription goes to the base activity's addDisposable.
        addDisposable(ApiClient.getService()
                .updateClassName(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        progress.dismiss();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse resp) throws Exception {
                        handleResponse(resp);
                    }

                    public void handleResponse(BaseResponse resp) throws Exception {
                        if (resp.isSuccess()) {
                            ToastUtils.showLongToast(getContext2(), "名称更新成功!");
                            // The session name, the shared and on-screen name and the posted
                            // event are updated only after the server reports success. On failure
                            // the old name stays everywhere.
                            UserSession.getCurrentUser().myChannel.setChannelName(groupName);
                            UserSession.getCurrentUser().save();
                            channelName = groupName;
                            binding.groupNameText.setText(groupName);
                            // Subscribers get the unchanged code with the new name.
                            EventBus.getDefault().post(new CreateGroupEvent(channelCode, groupName));
                        } else {
                            // The server's description is shown, and the dialog is already closed,
                            // so the user has to reopen it to retry.
                            ToastUtils.showLongToast(getContext2(), resp.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        ToastUtils.showLongToast(getContext2(), throwable.getMessage());
                    }
                }));
    }

    private void shareGroup() {
        // Filled in order with the session's nickname, then channelName, then channelCode, so the
        // text reflects any rename or JoinGroupEvent since onCreate.
        String shareText = String.format("养葱场:长按复制打开养葱场加入小组，您的好友%s邀请您加入小组(%s)，小组识别码: %s", UserSession.getCurrentUser().getNickName(), channelName, channelCode);
        new ShareAction(this)
                .withText(shareText)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        
                    }
                }).open();
    }
}
