/*
 * Shows the login screen, binding fragment_login with this activity as its listener and a shared
 * loading flag. It observes LoginViewModel.loginState to toast failures and show the spinner while
 * a request runs. The screen closes when a UserLoginEvent arrives on EventBus, and
 * onActivityResult forwards results to UMShareAPI so the view model's auth listener receives them.
 */
package me.justin.douliao.user;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.socialize.UMShareAPI;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.databinding.FragmentLoginBinding;
import me.justin.douliao.event.UserLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginDialogActivity extends BaseActivity implements LoginListener{
    /**
     * Bound into the layout; loginState changes flip it to show or hide loading.
     */
    ObservableBoolean loading = new ObservableBoolean(false);
    FragmentLoginBinding binding;
    private LoginViewModel viewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginDialogActivity.class);
        context.startActivity(intent);
    }

    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), LoginDialogActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach only a live activity.
        EventBus.getDefault().register(this);

        // Use DataBindingUtil to setContentView and get the binding
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_login);

        // The layout's user variable is this activity, which implements LoginListener.
        binding.setUser(this);
        binding.setLoading(loading);
        // Re-read from the binding so the field is the same object the layout observes.
        loading = binding.getLoading();
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // The WeChat icon is also wired directly, starting the same loginWeixin flow as
        // loginByWechat.
        findViewById(R.id.iv_login_wechat).setOnClickListener(this::loginWechatClick);
        viewModel.loginState.observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult apiResult) {
                handleState(apiResult);
            }

            public void handleState(@Nullable ApiResult apiResult) {
                // Failures toast their message; a success result only changes the loading flag
                // below.
                if (apiResult.isFailed()) {
                    ToastUtils.showLongToast(getContext2(), apiResult.message);
                } else if (apiResult == ApiResult.SUCCESS_RESULT) {
                }
                // Loading is shown only for RUNNING_RESULT; success, cancel and failure all clear
                // it.
                if (apiResult == ApiResult.RUNNING_RESULT) {
                    loading.set(true);
                } else {
                    loading.set(false);
                }
            }
        });
    }

    private void loginWechatClick(View view) {
        viewModel.loginWeixin(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread; LoginViewModel posts this after its four follow-up fetches finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLoginEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the SDK never delivers the auth result to the view model's
        // listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginByQQ(View view) {
        viewModel.loginQQ(this);
    }

    @Override
    public void loginByWechat(View view) {
        viewModel.loginWeixin(this);
    }

    /**
     * Left empty; messages are shown through the loginState observer instead.
     */
    @Override
    public void showMessage(String s) {
    }
}
