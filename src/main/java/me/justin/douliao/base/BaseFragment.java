/*
 * Base for the app's fragments: each lifecycle callback logs its name under the subclass's simple
 * name, and onViewCreated finds an optional toolbar in the fragment's view, hiding its back view
 * by default. Subscriptions added through addDisposable are cleared in onDestroyView, which ties
 * them to the view rather than to the fragment. onDetach sets the support Fragment's private
 * mChildFragmentManager field to null by reflection and turns a missing field or denied access
 * into a RuntimeException. showToast and showDialog give a long toast and an OK dialog.
 */
package me.justin.douliao.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import me.justin.commonlib.logger.Logger;
import me.justin.douliao.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {

    public final String tag = this.getClass().getSimpleName();
    public int loadState = 0;
    public int retryCount = 0;
    public int errorCode = 0;
    public int pageCount = 0;
    private TextView titleView = null;
    private View backView = null;
    private Toolbar toolbar = null;
    /**
     * Host activity, taken in onCreate; it is null before that.
     */
    protected Context activity;
    CompositeDisposable compositeDisposable;

    /**
     * Fragment和Activity建立关联的时候调用
     * */

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Logger.d(tag, "onAttach");
    }

    /**
     * 调用在onCreateView()之前,用来初始化一些非UI的参数
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        compositeDisposable = new CompositeDisposable();
        Logger.d(tag, "onCreate");
    }

    /**
     * 调用在onCreate()之后,加载fragment对应的xml布局
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(tag, "onCreateView");
        // The base support Fragment returns null here, so a subclass that has a layout must
        // inflate it in its own override.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 调用在onCreateView()之后,初始化标题栏
     * */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(tag, "onViewCreated");

        // findViewSafely is used because getView() can be null. The toolbar and back view are
        // optional; the back view starts hidden, and its click handler is empty, so
        // setBackVisible(true) shows it without adding any navigation.
        toolbar = (Toolbar) findViewSafely(R.id.toolbar);
        if (toolbar != null) {
            backView = findViewSafely(R.id.toolbar_back);
            if (backView!=null) {
                backView.setVisibility(View.GONE);
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        }
    }


    protected void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setBackVisible(boolean enabled) {
        // Has no effect until onViewCreated has found a back view.
        if (backView != null) {
            backView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Activity和Fragment已经建立好关联的时候调用。
     * */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(tag, "onActivityCreated");
    }

    /**
     * 获取activity对应的请求值
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(tag, "onActivityResult");
    }

    /**
     * fragment由不可见到可见的时候调用
     * */
    @Override
    public void onStart() {
        super.onStart();
        Logger.d(tag, "onStart");
    }

    /**
     * fragment处于最前状态的时候调用
     * */
    @Override
    public void onResume() {
        super.onResume();
        Logger.d(tag, "onResume");

    }

    /**
     * 调用在onResume()之后
     * */
    @Override
    public void onPause() {
        super.onPause();
        Logger.d(tag, "onPause");
    }

    /**
     * onPause()后调用
     * */
    @Override
    public void onStop() {
        super.onStop();
        Logger.d(tag, "onStop");
    }

    /**
     * 调用在onStop()之后
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here cancels subscriptions whenever the view goes away; the container stays
        // open, so subscriptions added once a new view is created are tracked again.
        clearDisposables();
        Logger.d(tag, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(tag, "onDestroy");
    }

    /**
     * Fragment和Activity解除关联的时候调用
     * */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // setAccessible is needed because the field is not public; the field is nulled on this
            // instance after the base detach has run.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        Logger.d(tag, "onDetach");
    }

    /**
     * Toast提示用户
     * */
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    protected void showDialog(String message) {
        // setCancelable(false) ignores back presses and taps outside the dialog, so only the OK
        // button closes it.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d(tag, "setUserVisibleHint " + isVisibleToUser);

    }

    @Nullable
    protected View findViewSafely(int id) {
        View rootView = getView();
        // Returns null, instead of throwing, before onCreateView has returned a view or after that
        // view is destroyed.
        return rootView == null ? null : rootView.findViewById(id);
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable==null){
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    protected void clearDisposables() {
        if (compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }
}
