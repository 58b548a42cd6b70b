/*
 * Collects a recipient count and a per-person amount, shows their product as a live total, and
 * pays it as an evenly split bonus for the passed story through WxPayManager. The activity is the
 * manager's PayView, so order progress and errors come back through showLoading, hideLoading and
 * showToast. The final payment outcome arrives as a PayResultEvent on the EventBus. The result
 * reported to the starting fragment stays RESULT_CANCELED until the user confirms a successful
 * event.
 */
package me.justin.douliao.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import me.justin.commonlib.edit.CashierInputFilter;
import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.databinding.ActivityBonusBinding;
import me.justin.douliao.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BonusActivity extends BaseActivity implements PayView {

    private ActivityBonusBinding binding;

    private ProgressDialog progressDialog = null;
    private WxPayManager payManager;

    private Story story;

    /**
     * Starts for a result so the calling fragment learns whether the bonus was paid; the story
     * travels as a Parcelable extra that onCreate reads back under the same key.
     */
    public static void start(Fragment fragment,Story story,int requestCode) {

        Intent intent = new Intent(fragment.getContext(), BonusActivity.class);
        intent.putExtra("story",story);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving by back press, or any finish before a successful payment,
        // reports a cancel.
        setResult(Activity.RESULT_CANCELED);
        // Registration here is paired with the unregister in onDestroy; between the two,
        // ReceiveEvent gets payment results.
        EventBus.getDefault().register(this);

        story = getIntent().getParcelableExtra("story");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bonus);
        initToolbar();
        setToolbarTitle("悬赏");

        payManager = new WxPayManager(this);
        payManager.setListener(this);

        // Tapping the title text is the submit action.
        binding.titleText.setOnClickListener(this::onSubmitClick);
        binding.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotal();
            }
        });
        binding.amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotal();
            }
        });
        // setFilters replaces the field's whole filter array, so the amount field keeps only this
        // cashier filter.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new CashierInputFilter ();
        binding.amountEdit.setFilters(filters);
    }

    private void onSubmitClick(View view) {

        submitPay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the manager's reference to this activity and disposes any order request still in
        // flight, so no order callback reaches the destroyed activity.
        payManager.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    // Shows the total bonus (count * amount) once both fields are filled in
    void updateTotal() {

        String name = binding.nameEdit.getText().toString();
        String amount = binding.amountEdit.getText().toString();
        // With either field empty, the previous total text is left as it was.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(amount))
        {
            return;
        }

        int peopleCount = Integer.parseInt(name);
        // Example: 4 people at 1.5 gives 6.0, which is formatted through the bonus_total_bonus
        // string.
        float total = peopleCount * Float.parseFloat(amount);

        String str = getResources().getString(R.string.bonus_total_bonus,total);
        binding.totalText.setText (str);

    }

    private void submitPay() {

        String name = binding.nameEdit.getText().toString();
        String amount = binding.amountEdit.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(amount))
        {
            ToastUtils.showLongToast(this,"请填写数量和金额!");
            return;
        }

        int peopleCount = Integer.parseInt(name);
        // Converts yuan to fen: 3 people at 2.5 gives 7.5, times 100 gives 750. Rounded on the
        // next line, as the float product can fall just under the whole fen (0.29 gives 28.99..).
        float total = peopleCount * Float.parseFloat(amount) * 100f;

        // The third argument is the recipient count; payAverage divides the fen total by it, so
        // 750 fen over 3 people gives 250 fen each.
        payManager.payAverage(story.getStoryId(),Math.round(total),Integer.parseInt(name));
    }


    @Override
    public void showLoading(String tip) {
        // Created non-cancelable so the user cannot dismiss it while the order is being created;
        // the reference is kept so hideLoading can close it.
        progressDialog = ProgressDialog.show(getContext2(), "提示", tip, false, false);
    }

    @Override
    public void hideLoading() {
        // The null check lets both WxPayManager and ReceiveEvent call this, whether or not the
        // dialog is open.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showToast(String desc) {
        ToastUtils.showLongToast(this, desc);
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so the dialog can be built
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceiveEvent(PayResultEvent event){
        hideLoading();
        new AlertDialog.Builder(getContext2())
                .setTitle(R.string.app_tip)
                .setMessage(event.getErrStr())
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Success returns RESULT_OK and closes the screen; a failure keeps it open
                        // with RESULT_CANCELED so the user can submit again.
                        if (event.isPaySuccess())
                        {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        else
                        {
                            setResult(Activity.RESULT_CANCELED);
                        }

                    }
                })
                .setIcon(R.drawable.umeng_socialize_wechat)
                .show();
    }
}
