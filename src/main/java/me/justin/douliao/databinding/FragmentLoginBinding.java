package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import me.justin.douliao.user.LoginListener;

/**
 * Binding for fragment_login: the WeChat sign-in button, which calls the LoginListener, and a
 * progress view shown while the loading flag is set.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLoginWechat;

    @Bindable
    protected LoginListener mUser;

    /**
     * Observed: a later loading.set() rebinds the progress view.
     */
    @Bindable
    protected ObservableBoolean mLoading;

    protected FragmentLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivLoginWechat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLoginWechat = ivLoginWechat;
    }

    @Nullable
    public LoginListener getUser() {
        return mUser;
    }

    @Nullable
    public ObservableBoolean getLoading() {
        return mLoading;
    }

    public abstract void setUser(@Nullable LoginListener user);

    public abstract void setLoading(@Nullable ObservableBoolean loading);
}
