/*
 * Lets the current user pick a group role: create a group as leader, or join one as a member
 * through GroupJoinHelper. Each button first checks the session, and a user who already holds that
 * role is sent to GroupInfoActivity for it instead of being asked again. A successful create
 * request stores the returned channel in the session, opens the info screen, posts
 * CreateGroupEvent and closes this screen. The activity is registered on EventBus from onCreate to
 * onDestroy, so a JoinGroupEvent posted after a successful join also closes it.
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
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.ChooseClassResp;
import me.justin.douliao.api.bean.ChooseClasssReq;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.channel.bean.Channel;
import me.justin.douliao.databinding.ChooseGroupBinding;
import me.justin.douliao.event.CreateGroupEvent;
import me.justin.douliao.event.JoinGroupEvent;
import me.justin.douliao.user.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseGroupActivity extends BaseActivity {

    /**
     * Built in onCreate with this activity as its context, so the join dialog, progress dialog and
     * toasts it shows belong to this screen.
     */
    GroupJoinHelper joinHelper;
    private ChooseGroupBinding binding;
    
    public static void start(Context context) {
        Intent starter = new Intent(context, ChooseGroupActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any join can finish, or the JoinGroupEvent that should
        // close this screen would be missed; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_group);

        initToolbar();
        setToolbarTitle("选择角色");

        joinHelper = new GroupJoinHelper(this);

        binding.leaderButton.setOnClickListener((view)-> {
           onCreateClick(view);
        });
        binding.memberButton.setOnClickListener((view)-> {
            onJoinClick(view);
        });
    }

    private void onCreateClick(View view) {
        // When the session already records a led group, no second create request is sent and the
        // existing group's info screen opens in leader mode instead.
        if (UserSession.getCurrentUser().isGroupLeader()) {
            ToastUtils.showLongToast(this, "您已经创建了小组：" + UserSession.getCurrentUser().myChannel.getChannelName());
            GroupInfoActivity.start(this, GroupInfoActivity.ROLE_LEADER);
        } else {
            showCreateGroupDialog();
        }
    }
    private void onJoinClick(View view) {
        // Same guard for members: an existing joined group is shown rather than reopening the join
        // dialog.
        if (UserSession.getCurrentUser().isGroupMember()) {
            ToastUtils.showLongToast(this, "您已经加入了小组：" + UserSession.getCurrentUser().joinedChannel.getChannelName());
            GroupInfoActivity.start(this, GroupInfoActivity.ROLE_MEMBER);
        } else {
            joinHelper.showJoinDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to, or keeping
        // a reference to, a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showCreateGroupDialog() {
        final EditText et = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入小组名称")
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
                // The name is sent exactly as typed; an empty field still produces a request, and
                // the server's answer decides whether it is accepted.
                String groupName = et.getText().toString();
                createGroup(groupName);
            }
        });
        builder.show();
    }

    private void createGroup(String groupName) {
        // Shown before the request starts; doFinally below dismisses it whether the request
        // succeeds, fails or is disposed.
        ProgressDialog progress = ProgressDialog.show(this, "", "小组创建中...");
        ChooseClasssReq req = new ChooseClasssReq();
        req.setClassTitle(groupName);
        // The role goes over the wire as the decimal string of ROLE_LEADER, so "0".
        req.setRoleType(GroupInfoActivity.ROLE_LEADER + "");
        req.setUserId(UserSession.getUserId2());
        
        // The call runs on the io scheduler and its result is delivered on the main thread, so the
        // handlers below may touch views, toasts and dialogs. The subscription is passed to the
        // base activity's addDisposable.
        addDisposable(ApiClient.getService()
                .chooseRole(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        progress.dismiss();
                    }
                })
                .subscribe(new Consumer<ChooseClassResp>() {
                    @Override
                    public void accept(ChooseClassResp resp) throws Exception {
                        handleResponse(resp);
                    }

                    public void handleResponse(ChooseClassResp resp) throws Exception {
                        if (resp.isSuccess()) {
                            ToastUtils.showLongToast(getContext2(), "小组创建成功了!");
                            // The session is updated and saved before the info screen starts,
                            // because GroupInfoActivity.onCreate reads myChannel from the session
                            // to decide the code and name it shows.
                            UserSession.getCurrentUser().myChannel = new Channel();
                            UserSession.getCurrentUser().myChannel.setChannelName(resp.getObject().getChannelName());
                            UserSession.getCurrentUser().myChannel.setChannelCode(resp.getObject().getChannelCode());
                            UserSession.getCurrentUser().save();
                            GroupInfoActivity.start(getContext2(), GroupInfoActivity.ROLE_LEADER);
                            EventBus.getDefault().post(new CreateGroupEvent(resp.getObject().getChannelCode(), resp.getObject().getChannelName()));
                            // Finishing after starting the info screen means Back from there skips
                            // this role picker.
                            finish();
                        } else {
                            // On a failed response nothing in the session changes; only the
                            // server's description is shown.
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
    
    /**
     * Runs on the main thread for any JoinGroupEvent, including the one GroupJoinHelper posts
     * after a join started from this screen, and simply closes the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JoinGroupEvent event){
        finish();
    }
    
}
