/*
 * Shows the stories waiting for approval in a paged list with swipe-to-refresh, and lets a
 * reviewer approve, edit or reject each one. PendingListViewModel supplies the paged stories, a
 * load status, and the approve and reject calls. Approve and edit both open ApproveStoryDialog,
 * whose ApproveListener callback comes back to onApproveStory. After a successful approve or
 * reject, the story's status is changed in place and only its row is redrawn, with no reload of
 * the list. Subscriptions are handed to addDisposable from BaseActivity.
 */
package me.justin.douliao.pending;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import me.justin.commonlib.logger.Logger;
import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story2;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.db.entity.ChannelEntity;

public class PendingListActivity extends BaseActivity implements
        ApproveStoryDialog.ApproveListener,
        PendingListAdapter.OnActionListener{

    PendingListViewModel viewModel;
    RecyclerView recyclerView;
    PendingListAdapter adapter;

    /**
     * Latest channel list from loadChannels, replaced each time onStart subscribes.
     */
    List<ChannelEntity> channels;

    public static void start(Context context) {
        Intent intent = new Intent(context, PendingListActivity.class);
        context.startActivity(intent);
    }

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), PendingListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pending_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle("待签发的故事");

        // ViewModelProviders keeps the same view model across configuration changes, so the
        // repository and its paged list outlive a rotation.
        viewModel = ViewModelProviders.of(this).get(PendingListViewModel.class);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext2(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_widen));
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new PendingListAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads through the view model's list repository; the spinner
                // itself is driven by the status observer below.
                viewModel.refresh();
            }
        });

        viewModel.status.observe(this, new Observer() {

            @Override
            public void onChanged(@Nullable Object apiResult) {
                handleStatus((ApiResult)apiResult);
            }

            void handleStatus(@Nullable ApiResult result) {
                // The spinner shows only while the status is the RUNNING_RESULT instance, compared
                // by reference; any other status, including null, stops it.
                swipeRefreshLayout.setRefreshing(result == ApiResult.RUNNING_RESULT);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each onStart adds a new channel subscription and a new story subscription to
        // addDisposable.
        addDisposable(viewModel.loadChannels()
                .subscribe(new Consumer<List<ChannelEntity>>() {
                    @Override
                    public void accept(List<ChannelEntity> channelEntities) throws Exception {
                        handleChannels(channelEntities);
                    }

                    private void handleChannels(List<ChannelEntity> list) throws Exception {

                        channels = list;
                    }
                }, e -> showChannelsError(e)));

        addDisposable(viewModel.stories
                .subscribe(new Consumer<PagedList<Story2>>() {
            @Override
            public void accept(PagedList<Story2> storyList) throws Exception {
                handleStories(storyList);
            }

            void handleStories(PagedList<Story2> storyList) throws Exception {
                // Every emitted page list replaces the adapter's current list.
                adapter.submitList(storyList);
            }

        }, e -> showLoadError(e)));
    }

    private static void showChannelsError(Throwable e) throws Exception {

    }

    private void showLoadError(Throwable e) throws Exception{
        ToastUtils.showShortToast(this, e.getMessage());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // ======================== callback =========================

    @Override
    public void onCancel(DialogFragment dialog) {

    }

    /**
     * Approving and editing take the same path; the dialog preselects the story's current channels
     * in both cases.
     */
    @Override
    public void onApprove(int position, Story2 story) {
        showApproveDialog(position, story);
    }

    @Override
    public void onReject(int position,Story2 story) {
        addDisposable(viewModel.rejectStory(story.getId())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        handleResponse(baseResponse);
                    }

                    void handleResponse(BaseResponse response) throws Exception{
                        // Status 3 is set locally on success, so the row reflects the rejection
                        // without refetching.
                        story.setStatus(3);
                        adapter.notifyItemChanged(position);
                    }

                }, e -> showRejectError(e)));
    }

    private void showRejectError(Throwable e) throws Exception{
        ToastUtils.showShortToast(getContext2(),e.getMessage());
    }

    @Override
    public void onEdit(int position, Story2 story2) {
        showApproveDialog(position, story2);
    }

    public void showApproveDialog(int position,Story2 story2) {

        ApproveStoryDialog dialog = ApproveStoryDialog.newInstance(position, story2);
        dialog.show(getSupportFragmentManager(), "NoticeDialogFragment");
    }

    @Override
    public void onApproveStory(DialogFragment dialog, int position, Story2 story,List<ChannelEntity>selected, boolean withBonus) {

        // Only send the channel codes when the selection differs from the story's current channels
        boolean same = false;
        // The selection counts as unchanged only when both lists have the same size and every
        // selected code is found among the story's codes. With old channels A, B, choosing B, A
        // counts as unchanged, while A, C differs at C. A story with no channel list always counts
        // as changed.
        if (story.getChannels() != null && selected.size() == story.getChannels().size())
        {
            same = true;
            for (ChannelEntity sel : selected)
            {
                // Stops at the first selected channel that found no match in the previous pass.
                if (!same)
                {
                    break;
                }

                same = false;
                for (Story2.ChannelsBean old : story.getChannels())
                {
                    if (sel.getChannelCode().equals(old.getChannelCode()))
                    {
                        same = true;
                    }
                }
            }
        }

        List<String> channelCodeList = null;
        // When the selection is unchanged, the code list stays null, and null is what the view
        // model receives.
        if (!same)
        {
            channelCodeList = new ArrayList<String> (selected.size());
            for (ChannelEntity channel : selected)
            {
                channelCodeList.add(channel.getChannelCode ());
            }
        }
        Logger.e ("same:" + same);

        addDisposable(viewModel.approveStory(story.getId(), channelCodeList,withBonus)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        handleResponse(baseResponse);
                    }

                    void handleResponse(BaseResponse response) throws Exception {
                        // Status 2 marks the story approved locally, and only that row is redrawn.
                        story.setStatus(2);
                        adapter.notifyItemChanged(position);
                    }

                }, e -> showApproveError(e)));
    }

    private void showApproveError(Throwable e) throws Exception {
        ToastUtils.showShortToast(getContext2(),e.getMessage());
    }
}
