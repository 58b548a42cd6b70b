/*
 * Withdrawal form opened for a result. On create it shows a tip text from the app config, if one
 * is set, and fetches the user's balances; these are saved to the session and shown as total
 * income and withdrawn amount. Tapping the balance text validates the typed whole-yuan amount
 * against the session balance and sends an order. It then toasts the outcome, sets RESULT_OK and
 * finishes. A progress dialog covers the order request and is released, together with the pending
 * request, in onDestroy.
 */
package me.justin.douliao.mine.income;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.InsertFormReq;
import me.justin.douliao.api.bean.InsertFormResp;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.api.bean.UserInfoResp;
import me.justin.douliao.app.AppConfigStore;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.databinding.WithDrawBinding;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 提现申请
 */
public class WithDrawActivity extends BaseActivity {

    WithDrawBinding binding;

    private Disposable withDrawDisposable;

    /**
     * The caller receives the result in onActivityResult under the request code it passes here.
     */
    public static void start(Activity from, int requestCode) {
        Intent intent = new Intent(from, WithDrawActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_with_draw);
        initToolbar();
        // load text
        String tipText = AppConfigStore.getInstance().getWithdrawInfo2();
        if (!TextUtils.isEmpty(tipText)) {
            // With no configured tip, the layout's own text stays.
            binding.submitText.setText(tipText);
        }
        loadUserInfo();

        // Taps on balanceText start the submission.
        binding.balanceText.setOnClickListener(view -> onSubmitClick(view));
    }

    private void onSubmitClick(View view) {
        submit();
    }
    private void submit() {
        // 检查参数
        String amountStr = binding.amountInput.getText().toString();
        // Checks run in order: empty, digits only, positive, within balance; each failure toasts
        // and stops before any request. isDigitsOnly rejects signs and decimal points, so "12.5"
        // and "-3" are refused and only whole yuan can be entered.
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.showLongToast(this, "金额不能为空！");
            return;
        }
        // 检测否全是数字
        if (!TextUtils.isDigitsOnly(amountStr)) {
            ToastUtils.showLongToast(this, "数字不合法！");
            return;
        }

        // The input is in yuan and balances are in fen: "15" becomes 1500.
        long amount = Long.valueOf(amountStr) * 100l;
        // Catches input such as "0" or "000".
        if (amount <= 0) {
            ToastUtils.showLongToast(this, "金额不能为零！");
            return;
        }
        // Checked against the session balance that loadUserInfo refreshes on open. With a balance
        // of 2550, "25" is allowed, while "26" (2600) is refused and the limit shows as 25.50.
        if (amount > UserSession.getCurrentUser().totalIncomeAmount) {
            ToastUtils.showLongToast(this, "金额最大不能超过 " + formatAmount(UserSession.getCurrentUser().totalIncomeAmount));
            return;
        }
        showProgress();
        withDrawDisposable = requestWithDraw(amount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InsertFormResp>() {
                    @Override
                    public void accept(InsertFormResp insertFormResp) throws Exception {
                        dismissProgress();
                        if (insertFormResp.isSuccess()) {
                            ToastUtils.showLongToast(MyApp.getInstance(), "申请成功，请等待审核!");
                        } else {
                            ToastUtils.showLongToast(MyApp.getInstance(), insertFormResp.getDesc());
                        }
                        // RESULT_OK is set for both outcomes, so the caller reloads balances
                        // either way.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, throwable -> onSubmitError(throwable));
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        dismissProgress();
        ToastUtils.showLongToast(MyApp.getInstance(), throwable.getMessage());
    }

    /**
     * 生成提现订单
     */
    Observable<InsertFormResp> requestWithDraw(long amount) {
        // Builds the same withdrawal order as IncomeRepository.createWithDrawRequest, with the
        // amount in fen and the user taken from the session.
        InsertFormReq req = new InsertFormReq();
        req.setProductCode(201001);
        req.setPayMethod(2);
        req.setAmount(amount);
        req.setUserId(UserSession.getUserId2());

        return ApiClient.getService().insertOrder(req)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    private void loadUserInfo() {
        UserId userId = new UserId();
        userId.setUserId(UserSession.getUserId2());

        // observeOn comes before map, so both map and the subscriber run on the main thread, where
        // the views can be touched.
        ApiClient.getService().getUserInfo(userId)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<UserInfoResp, User>() {
                    @Override
                    public User apply(UserInfoResp userInfoResp) throws Exception {
                        if (userInfoResp.isSuccess()) {
                            User obj = new User(userInfoResp);
                            return obj;
                        }
                        return null;
                    }
                })
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // Session balances are overwritten and saved so that the limit check in
                        // submit uses the fresh total.
                        UserSession.getCurrentUser().totalIncomeAmount = user.totalIncomeAmount;
                        // 冻结金额
                        UserSession.getCurrentUser().forzenAmount = user.forzenAmount;
                        // 提现金额
                        UserSession.getCurrentUser().withdrawAmount = user.withdrawAmount;
                        UserSession.saveUser(MyApp.getInstance(), UserSession.getCurrentUser());

                        // Both figures are in fen and shown as yuan with two decimals.
                        binding.tipText.setText(formatAmount(user.totalIncomeAmount));
                        binding.accountText.setText(formatAmount(user.withdrawAmount));
                    }
                }, throwable -> onUserInfoError(throwable));
    }

    private void onUserInfoError(Throwable throwable) throws Exception {
        ToastUtils.showLongToast(getContext2(), throwable.getMessage());
    }

    /**
     * 转化金额到字符串
     */
    String formatAmount(long amount){
        // Same split as IncomeRecord.getAmountText but without the label: 2550 gives 25.50.
        long rmb = amount / 100l;
        long fen = amount % 100l;
        return String.format("%d.%02d", rmb, fen);
    }

    private ProgressDialog progressDialog;

    void showProgress() {
        if(progressDialog == null){
            progressDialog = new ProgressDialog(getContext2());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("创建订单中...") ;
        }
        progressDialog.show();
    }

    void dismissProgress() {
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing drops the pending order callback so it cannot finish or toast after the
        // activity is gone; the dialog is dismissed so its window is not left behind.
        if (withDrawDisposable != null) {
            withDrawDisposable.dispose();
            withDrawDisposable = null;
        }
        dismissProgress();
        super.onDestroy();
    }
}
