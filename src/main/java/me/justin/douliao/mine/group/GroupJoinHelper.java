/*
 * Builds the dialogs and server calls that make the current user a member of a group, for
 * whichever activity passes itself in as the context. showJoinDialog reads a numeric code and,
 * from the session, chooses a first join through chooseRole or a switch through updateClass for a
 * user who is already a member. Either call on success writes the returned channel into the
 * session's joinedChannel, saves it and posts JoinGroupEvent, which closes ChooseGroupActivity and
 * refreshes GroupInfoActivity. Failures show the server description or the error message and leave
 * the session as it was.
 */
package me.justin.douliao.mine.group;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.ChangeJoinedClassReq;
import me.justin.douliao.api.bean.ChooseClassResp;
import me.justin.douliao.api.bean.ChooseClasssReq;
import me.justin.douliao.channel.bean.Channel;
import me.justin.douliao.event.JoinGroupEvent;
import me.justin.douliao.user.UserSession;

import org.greenrobot.eventbus.EventBus;

public class GroupJoinHelper {
    
    /**
     * Both callers pass their own activity; every dialog, progress dialog and toast below is built
     * on this context.
     */
    Context context;
    public GroupJoinHelper(Context context) {
        this.context = context;
    }
    
    /**
     * Opens with the given code already filled in and, on confirm, always calls joinGroup without
     * the member check that showJoinDialog makes.
     */
    public void showInviteDialog(String channelCode) {
        final EditText et = new EditText(context);
        // The number input type only selects a digit keyboard; the code is still read and sent as
        // a string.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setText(channelCode);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("欢迎加入小组，识别码如下:")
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
                String channelCode = et.getText().toString();
                joinGroup(channelCode);
            }
        });
        builder.show();
    }

    public void showJoinDialog() {
        final EditText et = new EditText(context);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请输入小组识别码")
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
                String channelCode = et.getText().toString();
                // A user who already has a joined group is moved with switchGroup, others join
                // with joinGroup; the same code reaches either path unchanged.
                if (UserSession.getCurrentUser().isGroupMember()) {
                    switchGroup(channelCode);
                } else {
                    joinGroup(channelCode);
                }
            }
        });
        builder.show();
    }

    private void joinGroup(String channelCode) {
        // Shown before the request and closed by doAfterTerminate once the response or error has
        // been handled.
        ProgressDialog progress = ProgressDialog.show(context, "", "小组加入中...");
        ChooseClasssReq req = new ChooseClasssReq();
        req.setChannelCode(channelCode);
        // Sent as the member role string, "1".
        req.setRoleType(GroupInfoActivity.ROLE_MEMBER + "");
        req.setUserId(UserSession.getUserId2());

        // The work runs on the io scheduler and results arrive on the main thread, so the handlers
        // can show toasts and dismiss the dialog.
        ApiClient.getService()
                .chooseRole(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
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
                            ToastUtils.showLongToast(context, "加入小组" + resp.getObject().getChannelName()+ "成功了!");
                            // A fresh Channel replaces any earlier joinedChannel, and only the
                            // name and code from the response are stored.
                            UserSession.getCurrentUser().joinedChannel = new Channel();
                            UserSession.getCurrentUser().joinedChannel.setChannelName(resp.getObject().getChannelName());
                            UserSession.getCurrentUser().joinedChannel.setChannelCode(resp.getObject().getChannelCode());
                            UserSession.getCurrentUser().save();
                            // Posted after the session is saved, so subscribers that read the
                            // session see the new group.
                            EventBus.getDefault().post(new JoinGroupEvent(resp.getObject().getChannelCode(), resp.getObject().getChannelName()));
                        } else {
                            // A failed response leaves the session as it was and shows only the
                            // server's description.
                            ToastUtils.showLongToast(context, resp.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        ToastUtils.showLongToast(context, throwable.getMessage());
                        progress.dismiss();
                    }
                });
    }

    private void switchGroup(String channelCode) {
        // Strings are compared exactly, so "0123" and "123" count as different codes; a match
        // stops here with a toast, before any progress dialog or request.
        if (channelCode.equals(UserSession.getCurrentUser().joinedChannel.getChannelCode())) {
            ToastUtils.showLongToast(context, "您已经加入了这个班级");
            return;
        }
        // Dismissed by doAfterTerminate after the response or error is handled.
        ProgressDialog progress = ProgressDialog.show(context, "", "小组加入中...");
        ChangeJoinedClassReq req = new ChangeJoinedClassReq();
        req.setChannelCode(channelCode);
        req.setRoleType(GroupInfoActivity.ROLE_MEMBER + "");
        req.setUserId(UserSession.getUserId2());
        req.setOperatorType("1");

        ApiClient.getService()
                .updateClass(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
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
                            ToastUtils.showLongToast(context, "加入小组" + resp.getObject().getChannelName()+ "成功了!");
                            // Unlike joinGroup, this updates the existing joinedChannel object in
                            // place with the returned name and code.
                            UserSession.getCurrentUser().joinedChannel.setChannelName(resp.getObject().getChannelName());
                            UserSession.getCurrentUser().joinedChannel.setChannelCode(resp.getObject().getChannelCode());
                            UserSession.getCurrentUser().save();
                            // As in joinGroup, the event is posted after saving so subscribers
                            // read the switched group from the session.
                            EventBus.getDefault().post(new JoinGroupEvent(resp.getObject().getChannelCode(), resp.getObject().getChannelName()));
                        } else {
                            ToastUtils.showLongToast(context, resp.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // Shows the error message from the failed request; the session keeps the
                        // previous joined group.
                        ToastUtils.showLongToast(context, throwable.getMessage());
                        progress.dismiss();
                    }
                });
    }
}
