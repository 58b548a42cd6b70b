/*
 * Lets an admin pick a start and end date and loads per-channel statistics for that range into a
 * list. The two date pickers only store year, month and day in fields and update the button
 * labels. loadStatistics, run by the query button or pull-to-refresh, turns those fields into a
 * start time at 00:00:01 and an end time at 23:59:59, sends them, and hands the result to the
 * adapter. One Disposable field tracks the request in flight, so a new query or the view's
 * destruction cancels it. onViewCreated must run before any query because it creates the adapter
 * and sets the default dates.
 */
package me.justin.douliao.admin;

import io.reactivex.functions.Consumer;

import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.StaticsChannelsReq;
import me.justin.douliao.api.bean.StaticsChannelsResp;
import me.justin.douliao.databinding.StatisticsChannelsFragmentBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StatisticsChannelsFragment extends Fragment {
    /**
     * The request in flight, if any; replaced by each loadStatistics call and disposed in
     * onDestroyView.
     */
    Disposable subscription;
    private StatisticsChannelsViewModel viewModel;
    /**
     * Set in onCreateView and used by the click and response callbacks to reach the views.
     */
    private StatisticsChannelsFragmentBinding binding;
    private RecyclerViewFinal recyclerView;
    private SwipeRefreshLayout refreshLayout;
    StatisticsChannelsAdapter adapter;

    // 开始日期
    private int startYear;
    /**
     * Month fields hold Calendar's zero-based month, as DatePickerDialog reports it, so 0 is
     * January.
     */
    private int startMonth;
    private int startDay;

    //结束日期
    private int endYear;
    private int endMonth;
    private int endDay;

    public static StatisticsChannelsFragment newInstance() {
        return new StatisticsChannelsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept because onViewCreated reads the recycler view, swipe layout and
        // buttons from it.
        binding = DataBindingUtil.inflate(inflater, R.layout.statistics_channels_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(StatisticsChannelsViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        //通过自定义Drawable来实现分割符的样式
        Drawable drawable = getResources().getDrawable(R.drawable.list_divider);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new StatisticsChannelsAdapter();
        recyclerView.setAdapter(adapter);

        // 下拉刷新
        refreshLayout = binding.swipeRefresh;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the query with the dates currently stored.
                loadStatistics();
            }
        });
        // 底部加载indicator
        cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView loadingView =
                cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        loadingView.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        recyclerView.setLoadMoreView(loadingView);
        // Load-more is switched off and its listener does nothing, so the list always shows one
        // whole response.
        recyclerView.setHasLoadMore(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
            }
        });

        // 开始和结束日期默认都是今天
        Calendar calendar = Calendar.getInstance();
        // Both dates come from one Calendar reading, so before any pick the query covers a single
        // day from 00:00:01 to 23:59:59.
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);

        binding.btnStartDate.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                // The dialog opens on the stored start date, so reopening it shows the last pick.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                //将变量赋值给我们用来保存最终结果的变量
                                startYear = year;
                                startMonth = month;
                                startDay = dayOfMonth;
                                String date = (month + 1) + "月-" + dayOfMonth + "日 ";

                                // 格式化开始时间
                                Calendar calendar = Calendar.getInstance();
                                // Seconds set to 1 match the start time loadStatistics sends, so
                                // the label shows exactly what will be queried.
                                calendar.set(startYear, startMonth, startDay, 0, 0, 1);
                                String dateStr = formatDate(calendar);
                                binding.btnStartDate.setText(dateStr);
                            }
                        }, startYear, startMonth, startDay);
                datePickerDialog.show();
            }
        });

        binding.btEndDate.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                endYear = year;
                                endMonth = month;
                                endDay = dayOfMonth;
                                String date = (month + 1) + "月-" + dayOfMonth + "日 ";
                                // 格式化结束时间
                                Calendar calendar = Calendar.getInstance();
                                // 23:59:59 marks the end of the chosen day, matching the end time
                                // loadStatistics builds.
                                calendar.set(endYear, endMonth, endDay, 23, 59, 59);
                                String dateStr = formatDate(calendar);
                                binding.btEndDate.setText(dateStr);
                            }
                        }, endYear, endMonth, endDay);
                datePickerDialog.show();
            }
        });

        binding.query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Querying reads the stored fields, not the button labels, so dates left untouched
                // still mean today.
                loadStatistics();
            }
        });
    }



    /**
     * Formats the calendar's instant as a 24-hour timestamp down to seconds in the device's
     * default locale, building a new formatter on each call.
     */
    private String formatDate(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Builds the time range from the stored date fields, cancels any earlier request and sends a
     * new one; the result or an error turns the refresh spinner off.
     */
    private void loadStatistics() {
        // 格式化开始时间，结束时间
        binding.swipeRefresh.setRefreshing(true);
        Calendar calendar = Calendar.getInstance();
        // One Calendar is reused: each string is formatted right after its set call, so the second
        // set does not change the first string.
        calendar.set(startYear, startMonth, startDay, 0, 0, 1);
        String startTime = formatDate(calendar);
        calendar.set(endYear, endMonth, endDay, 23, 59, 59);
        String endTime = formatDate(calendar);

        // Disposing the previous request means only the newest query can update the list or the
        // spinner.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // subscribeOn moves the network call to the IO pool, and observeOn brings the callbacks
        // back to the UI thread, where the adapter and views are touched.
        subscription = ApiClient.getService().getChannelStatistics(new StaticsChannelsReq(startTime, endTime)).compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StaticsChannelsResp>() {

                    @Override
                    public void accept(StaticsChannelsResp resp) throws Exception {
                        // An absent object list leaves the rows from the previous query on screen.
                        if (resp.getObjects() == null) {
                            // 时间段内没有数据
                            ToastUtils.showLongToast(getContext(), "没有数据!");
                        } else {
                            adapter.setItems(resp.getObjects());
                        }
                        // Reached in both branches, so the spinner set at the start of
                        // loadStatistics is always cleared on success.
                        binding.swipeRefresh.setRefreshing(false);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showLongToast(getContext(), throwable.getMessage());
                        // The spinner is also cleared on failure, so a failed request does not
                        // leave it spinning.
                        binding.swipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a request still in flight so its callbacks do not touch the binding after the
        // view is gone.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
