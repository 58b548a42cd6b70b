/*
 * Edits one user's nickname and hands the saved user back to the caller. start launches the
 * activity for a result with the User under "user". onCreate fills the text field from that User,
 * and the toolbar save item writes the edited text into it and calls updateNickName. That method
 * shows a progress dialog and subscribes to UserRepository.updateUserInfo. A success code stores
 * the user in UserSession and finishes with RESULT_OK and the user under the same key; an error
 * dismisses the dialog and toasts the throwable's message.
 */
package me.justin.douliao.user;

import io.reactivex.functions.Consumer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.commonlib.view.NoEmojiEditText;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.user.bean.User;

public class SetNickNameActivity extends BaseActivity {

    NoEmojiEditText nickNameEdit;

    private User user;

    /**
     * The edited User comes back to the caller's onActivityResult under requestCode, inside the
     * result Intent as extra "user".
     */
    public static void start(AppCompatActivity activity, User user, int requestCode) {
        Intent intent = new Intent(activity, SetNickNameActivity.class);
        intent.putExtra("user", user);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_nick_name);

        initToolbar();

        setToolbarTitle("设置昵称");
        getToolbar().inflateMenu(R.menu.menu_save);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the save item is handled here; returning false leaves any other item to
                // default handling.
                if (menuItem.getItemId() != R.id.save) {
                    return false;
                }

                String nickName = nickNameEdit.getText().toString();
                // The User is changed before the request is sent, so after a failed update this
                // activity's copy still holds the new nickname even though nothing was returned.
                user.setNickName(nickName);

                updateNickName(user);

                return true;
            }
        });

        user = getIntent().getParcelableExtra("user");
        nickNameEdit = (NoEmojiEditText) findViewById(R.id.et_nick_name);

        nickNameEdit.setText(user.getNickName());
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED, so the caller keeps its current User.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void updateNickName(final User user) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("更新中 ...");
        progressDialog.show();

        addDisposable(new UserRepository().updateUserInfo(user).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse data) throws Exception {
                progressDialog.dismiss();

                // A non-success code only dismisses the dialog; the screen stays open and no
                // message is shown.
                if (ApiUtils.isSuccessCode(data.getCode())) {
                    UserSession.saveUser(getContext2(), user);
                    Intent intent = new Intent();
                    intent.putExtra("user", user);
                    setResult(RESULT_OK, intent);
                    SetNickNameActivity.this.finish();
                }
            }
        }, e -> showUpdateError(progressDialog, e)));
    }

    private void showUpdateError(ProgressDialog progressDialog, Throwable throwable) throws
            Exception {
        progressDialog.dismiss();
        ToastUtils.showLongToast(this, throwable.getMessage());
    }
}
