/*
 * Edits one user's signature text and hands the saved user back to the caller. start launches the
 * activity for a result with the User under "user", and onCreate shows that User's signature. The
 * toolbar save item writes the edited text into the User and calls updateSignature. That method
 * shows a progress dialog and subscribes to UserRepository.updateUserInfo. A success code saves
 * the user in UserSession and finishes with RESULT_OK and the user under the same key; an error
 * dismisses the dialog through the progressDialog field and toasts the message.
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

public class SetSignatureActivity extends BaseActivity {

    NoEmojiEditText signatureEdit;

    private User user;
    ProgressDialog progressDialog;

    public static void start(AppCompatActivity activity, User user, int requestCode) {
        Intent intent = new Intent(activity, SetSignatureActivity.class);
        intent.putExtra("user", user);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_signature);

        initToolbar();

        setToolbarTitle("设置签名");
        getToolbar().inflateMenu(R.menu.menu_save);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Other menu items return false and are left to default handling.
                if (menuItem.getItemId() != R.id.save) {
                    return false;
                }

                String signature = signatureEdit.getText().toString();
                // The passed User is changed before the request is made, so a failed update leaves
                // the new signature on this activity's copy.
                user.setSignature(signature);

                updateSignature(user);

                return true;
            }
        });

        // The listener above reads user only when clicked, which happens after onCreate has
        // assigned it here.
        user = getIntent().getParcelableExtra("user");
        signatureEdit = (NoEmojiEditText) findViewById(R.id.et_content);

        signatureEdit.setText(user.getSignature());
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED, so the caller keeps its own User unchanged.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void updateSignature(final User user) {
        final ProgressDialog dialog = new ProgressDialog(this);
        // The field lets showUpdateError, which receives only the throwable, reach the dialog of
        // the latest update.
        progressDialog = dialog;
        dialog.setMessage("更新中 ...");
        dialog.show();

        addDisposable(new UserRepository().updateUserInfo(user).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse data) throws Exception {
                dialog.dismiss();

                if (ApiUtils.isSuccessCode(data.getCode())) {
                    // Persist the updated user locally before returning it
                    UserSession.saveUser(getContext2(), user);
                    Intent intent = new Intent();
                    intent.putExtra("user", user);
                    setResult(RESULT_OK, intent);
                    SetSignatureActivity.this.finish();
                }
            }
        }, e -> {
            // Pointing the field back at this subscription's dialog makes the dismiss hit that
            // dialog even if another save has since created a newer one.
            progressDialog = dialog;
            showUpdateError(e);
        }));
    }

    private void showUpdateError(Throwable throwable) throws Exception {
        progressDialog.dismiss();
        ToastUtils.showLongToast(this, throwable.getMessage());
    }
}
