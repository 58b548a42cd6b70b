/*
 * Shows withdrawal requests and lets an admin confirm them one at a time. Each time the screen
 * starts, and on pull-to-refresh, loadFirstPage asks the view model for the list and replaces the
 * adapter's items. The adapter reports a confirm tap through onApprove, which asks for
 * confirmation in a dialog and then calls approveWithdraw with the row's order number and
 * position. On success only that row is updated through the adapter, without a reload. Every
 * request is registered with addDisposable and returns to the UI thread before touching views.
 */
package me.justin.douliao.admin;

import io.reactivex.functions.Consumer;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story2;
import me.justin.douliao.api.bean.WithDrawApproveItem;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.db.entity.ChannelEntity;
import me.justin.douliao.pending.ApproveStoryDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WithDrawApproveListActivity extends BaseActivity implements WithDrawApproveAdapter.OnApproveListener {
    WithDrawApproveListViewModel viewModel;
    RecyclerViewFinal recyclerView;
    WithDrawApproveAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    List<ChannelEntity> channels;

    public static void launch(Context context) {
        Intent intent = new Intent(context, WithDrawApproveListActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), WithDrawApproveListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("提现申请");
        viewModel = ViewModelProviders.of(this).get(WithDrawApproveListViewModel.class);

        recyclerView = (RecyclerViewFinal) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext2(),
                DividerItemDecoration.VERTICAL);
        //通过自定义Drawable来实现分割符的样式
        Drawable drawable = getResources().getDrawable(R.drawable.list_divider);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Starts with no items until loadFirstPage fills it, and this activity receives the
        // adapter's confirm taps through setApproveListener.
        adapter = new WithDrawApproveAdapter(null);
        adapter.setApproveListener(this);
        recyclerView.setAdapter(adapter);

        // 下拉刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the same first page.
                loadFirstPage();
            }
        });
        // 底部加载indicator
        cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView loadingView =
                cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle.getAVLoadMoreViewFactory(this);
        loadingView.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        recyclerView.setLoadMoreView(loadingView);
        // Load-more is off and its listener is empty, so only the first page is ever shown.
        recyclerView.setHasLoadMore(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw_approve_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes the list each time the screen becomes
        // visible again, such as on returning from another screen.
        loadFirstPage();
    }

    /**
     * Loads the first withdrawal page. The refresh spinner stays on until the request succeeds or
     * fails, and results replace the adapter's items.
     */
    void loadFirstPage() {
        // The view model's observable already subscribes on the IO pool; observeOn in the next
        // statement brings the callbacks back to the UI thread for the adapter and spinner.
        refreshLayout.setRefreshing(true);
        // 第一页
        addDisposable(viewModel.loadWithdrawList(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<WithDrawApproveItem>>() {
            @Override
            public void accept(List<WithDrawApproveItem> items) throws Exception {
                refreshLayout.setRefreshing(false);
                adapter.setItems(items);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                refreshLayout.setRefreshing(false);
                ToastUtils.showLongToast(getContext2(), throwable.getMessage());
            }
        }));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opens ApproveStoryDialog for the given row position and story under the tag
     * "NoticeDialogFragment".
     */
    public void showPendingDialog(int position, Story2 story) {
        ApproveStoryDialog.newInstance(position, story).show(getSupportFragmentManager(), "NoticeDialogFragment");
    }

    @Override
    public void onApprove(final int position, final WithDrawApproveItem item) {
        new AlertDialog.Builder(this).setTitle("是否确认提现").setMessage("是否确认提现?")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approveWithdraw(item.getOrderNo(), position);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Shows a progress dialog, sends the confirmation for orderNo, and on success updates the row
     * at position in place; on a failure code or an error, the server's description or the
     * exception message is shown instead.
     */
    private void approveWithdraw(long orderNo, int position) {
        // A new dialog is made for each request, and this same local instance is dismissed in both
        // the success and error callbacks.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        addDisposable(viewModel.requestApprove(orderNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                progressDialog.dismiss();
                if (baseResponse.isSuccess()) {
                    // The list is not reloaded; the adapter updates the row at the position
                    // recorded when the confirm dialog was opened.
                    adapter.approveItem(position);
                    ToastUtils.showLongToast(getContext2(), "确认成功!");
                } else {
                    ToastUtils.showLongToast(getContext2(), baseResponse.getDesc());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressDialog.dismiss();
                ToastUtils.showLongToast(getContext2(), throwable.getMessage());
            }
        }));
    }
}
