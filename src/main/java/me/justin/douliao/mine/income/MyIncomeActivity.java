/*
 * Screen listing the user's income records, with pull-to-refresh, load-more paging and a withdraw
 * action. All its data comes from MyIncomeViewModel: records feed the adapter, hasMore toggles the
 * load-more footer, stateLiveData drives the refresh spinner and error toasts, and user is bound
 * into the layout. Withdrawing checks the session balance, opens WithDrawActivity for a result,
 * and reloads user info when that returns OK. A progress dialog and one Disposable are held for an
 * order submission, and both are released in onStop.
 */
package me.justin.douliao.mine.income;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.InsertFormResp;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.databinding.MyIncomeBinding;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class MyIncomeActivity extends BaseActivity
        implements IncomeAdapter.OnItemClickListener,
            WithDrawListener {

    private MyIncomeBinding binding;
    private IncomeAdapter adapter;
    private MyIncomeViewModel viewModel;

    /**
     * Launches from a fragment with no extras, because the view model reads the user id from
     * UserSession.
     */
    public static void start(Fragment from) {
        Intent intent = new Intent(from.getContext(), MyIncomeActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_income);
        initToolbar();
        setToolbarTitle("我的收入明细");
        initList();
        // The refresh and load-more listeners set up in initList read viewModel only when they
        // fire, so creating it after initList works. ViewModelProviders returns the same instance
        // after a configuration change, and that instance's constructor has already started the
        // first load.
        viewModel = ViewModelProviders.of(this).get(MyIncomeViewModel.class);
        binding.setIncome(this);

        // observer data
        observeData();

        // observer state
        observeState();

        // observer user info
        viewModel.user.observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                binding.setUser(user);
                binding.executePendingBindings();
            }
        });
    }

    private void initList() {
        // Pull-to-refresh restarts paging at page 0 through the view model; the spinner is stopped
        // by the state observer, not here.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });
        adapter = new IncomeAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2());
        layoutManager.setSmoothScrollbarEnabled(true);
        binding.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext2(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setAdapter(adapter);

        cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView loadMoreView =
                cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle.getAVLoadMoreViewFactory(this);
        loadMoreView.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        binding.recyclerView.setLoadMoreView(loadMoreView);

        //设置加载更多监听器
        binding.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Fired by the list's loading view as the end is reached; the next page is appended to
            // the current records.
            @Override public void loadMore() {
                viewModel.loadNextPage();
            }
        });
    }

    private void observeData() {
        viewModel.records.observe(this, new Observer<List<IncomeRecord>>() {
            @Override
            public void onChanged(@Nullable List<IncomeRecord> records) {
                // Null or empty lists are ignored, so a refresh that returns no records leaves the
                // old rows on screen.
                if (records != null && records.size() > 0) {
                    adapter.setItems(records);
                    // loadNextPage appends into the same list instance the adapter already holds,
                    // so the diff in setItems compares that list with itself and finds nothing;
                    // this full refresh is what makes the appended rows appear.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.hasMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean hasMore) {
                // False after a short page, e.g. 7 records with page size 20, turns off the
                // load-more state.
                binding.recyclerView.setHasLoadMore(hasMore);
            }
        });
    }

    private void observeState() {
        viewModel.stateLiveData.observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult apiResult) {
                // Identity check against the shared running constant; any other result, success or
                // failure, stops the spinner.
                if (apiResult == ApiResult.RUNNING_RESULT) {
                    binding.swipeRefresh.setRefreshing(true);
                } else {
                    binding.swipeRefresh.setRefreshing(false);
                }
                if (apiResult.isFailed()) {
                    ToastUtils.showShortToast(getContext2(), apiResult.message);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, IncomeRecord record) {

    }

    /**
     * Amounts are in fen and come from the session copy kept current by loadUserInfo. A balance of
     * 0 shows the no-balance toast, 999 shows the minimum toast, and 1000 (10 yuan) or more opens
     * the withdraw page under request code 10001, which onActivityResult matches.
     */
    @Override
    public void withDraw(View view) {
        // 开始提现了
        long totalIncome = UserSession.getCurrentUser().totalIncomeAmount;
        if (totalIncome == 0l) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongToast(MyApp.getInstance(), "目前没有可用提现金额！");
                }
            });
            return;
        } else if (totalIncome < 1000) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongToast(MyApp.getInstance(), "可用提现金额必须大于10元");
                }
            });
            return;
        }
        // 进入到详情页面，然后提现
        WithDrawActivity.start(this, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WithDrawActivity returns RESULT_OK after the server answers, whether the order succeeded
        // or not, so balances are reloaded in both cases.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            // 重新拉取数据
            viewModel.loadUserInfo(UserSession.getUserId2());
        }
    }

    /**
     * Holds the pending order submission so that onStop can dispose it.
     */
    Disposable disposable;

    // 执行提现操作
    private void submitWithDraw(long amount) {
        // 提交订单到服务器
        showProgress();
        disposable = viewModel.submitWithDraw(amount)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<InsertFormResp>() {
                    @Override
                    public void accept(InsertFormResp insertFormResp) throws Exception {
                        // 更新 提现部分的数据
                        viewModel.loadUserInfo(UserSession.getUserId2());
                    }
                })
                .subscribe(new Consumer<InsertFormResp>() {
                    @Override
                    public void accept(InsertFormResp insertFormResp) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLongToast(MyApp.getInstance(), "申请成功，请等待审核!");
                            }
                        });
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLongToast(MyApp.getInstance(), throwable.getMessage());
                            }
                        });
                        // 更新下页面
                        viewModel.loadUserInfo(UserSession.getUserId2());
                        dismissProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissProgress();
                    }
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog before the window goes away and cancels any pending submission, so
        // its callbacks don't touch a stopped screen.
        dismissProgress();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    ProgressDialog progressDialog;

    /**
     * The dialog is created lazily and dropped on dismiss, so each show after a dismiss builds a
     * new one. It can't be cancelled with back, which leaves dismissProgress as the only way to
     * close it.
     */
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


}
