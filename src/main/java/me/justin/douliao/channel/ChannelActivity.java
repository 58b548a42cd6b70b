/*
 * Screen for editing the user's channel list in a four-column grid with drag support. It loads the
 * saved channels from ChannelRepository, then fetches the other channels using that list, and
 * shows both through ChannelAdapter. A ChannelEditDoneEvent makes it save the adapter's list to
 * the database and submit it to the server; on a success code, leaving with back returns RESULT_OK
 * instead of RESULT_CANCELED. All Rx work runs on the io scheduler and delivers on the main
 * thread, and errors appear as short toasts.
 */
package me.justin.douliao.channel;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.channel.repository.ChannelRepository;
import me.justin.douliao.db.entity.ChannelEntity;
import me.justin.douliao.event.ChannelEditDoneEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class ChannelActivity extends BaseActivity{

    /**
     * Request code callers can pass to startForResult; the result is RESULT_OK only if a submit
     * succeeded before back was pressed.
     */
    public static final int REQUEST_CODE = 1;

    public static void start(Context context){
        Intent intent = new Intent(context,ChannelActivity.class);
        context.startActivity(intent);
    }

    /**
     * The result is delivered to that fragment's onActivityResult with the same request code.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChannelActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
    private List<ChannelEntity> channels;
    private List<ChannelEntity> otherChannels;
    private ChannelAdapter adapter;
    private RecyclerView recyclerView;
    private Button doneButton;
    private ChannelRepository repository;
    /**
     * Set only when the server accepts a submit; onBackPressed turns it into RESULT_OK.
     */
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is not overridden, so the base onCreate set no layout and found no toolbar;
        // the layout is set here, and initToolbar runs again to find the toolbar views.
        setContentView(R.layout.channel_activity);
        initToolbar();
        setToolbarTitle("编辑版块");
        // Cancel is the default result, so every exit except a back press after a successful
        // submit reports cancel.
        setResult(Activity.RESULT_CANCELED);
        changed = false;
        // Registered here and unregistered in onDestroy, so edit-done events reach this screen for
        // its whole life, including while it is stopped.
        EventBus.getDefault().register(this);
        repository = new ChannelRepository();
        recyclerView = (RecyclerView) findViewById(R.id.recy);
        initChannelGrid();
    }

    @Override
    public void onBackPressed() {
        if (changed){
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelEditDoneEvent(ChannelEditDoneEvent event){
        //编辑完成
        repository.saveChannelsToDb(adapter.getChannels());
        // Both calls read the adapter's list when the event arrives, so they get the order left by
        // any drags; the database save is called before the submit starts, whatever the server
        // answers.
        submitChannels(adapter.getChannels());
    }

    /**
     * Builds the grid, drag support and adapter, then starts loading. It needs recyclerView
     * assigned first.
     */
    private void initChannelGrid() {
        channels = new ArrayList<>();
        // Four spans per row: the lookup below gives each channel item one span and every other
        // view type the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback();
        ItemTouchHelper helper = new ItemTouchHelper(itemTouchCallback);
        helper.attachToRecyclerView(recyclerView);
        adapter = new ChannelAdapter(this,helper);
        // Starts with an empty list so the grid can bind before the load finishes.
        adapter.setChannels(channels);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // 频道条目占一格，其余占满一行
                return (type == ChannelAdapter.TYPE_MY_CHANNEL || type == ChannelAdapter.TYPE_OTHER_CHANNEL) ? 1 : 4;
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        loadChannels();
    }

    private void loadChannels(){

        // Subscriptions go through addDisposable, so the base onStop cancels a load that is still
        // running; loadChannels is called only from initChannelGrid, so a cancelled load does not
        // restart on return.
        addDisposable(repository.loadChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChannelEntity>>() {
                    @Override
                    public void accept(List<ChannelEntity> channelItems) throws Exception {
                        // Each loaded list then starts fetchNewChannels with that same list, so
                        // the other channels show only after the channels have arrived.
                        channels = channelItems;
                        adapter.setChannels(channels);
                        adapter.notifyDataSetChanged();
                        loadOtherChannels(channels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast(getContext2(), throwable.getMessage());
                    }
                }));
    }

    /**
     * Asks the repository for the other channels, given the user's current list, and passes the
     * result to the adapter's second list.
     */
    private void loadOtherChannels(List<ChannelEntity> channels){
        addDisposable(repository.fetchNewChannels(channels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChannelEntity>>() {
                               @Override
                               public void accept(List<ChannelEntity> newChannels) throws Exception {
                                   otherChannels = newChannels;
                                   adapter.setOtherChannels(otherChannels);
                                   adapter.notifyDataSetChanged();
                               }
                           },
                        throwable -> showOtherChannelsError(throwable)
                ));
    }

    private void showOtherChannelsError(Throwable throwable)throws Exception{
        ToastUtils.showShortToast(getContext2(), throwable.getMessage());
    }

    /**
     * Sends the edited list to the server. A code that ApiUtils.isSuccessCode accepts sets
     * changed; a failure code shows the response's desc and an error shows the exception message,
     * and neither case changes the flag.
     */
    private void submitChannels(List<ChannelEntity> channels){
        addDisposable(repository.updateMyChannels(channels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(BaseResponse baseResponse) throws Exception {
                                    onSubmitResult(baseResponse);
                               }

                               public void onSubmitResult(BaseResponse response) throws Exception{
                                   if (ApiUtils.isSuccessCode(response.getCode())) {
                                       changed = true;
                                   } else {
                                       ToastUtils.showShortToast(getContext2(), response.getDesc());
                                   }
                               }
                           },
                        throwable -> showSubmitError(throwable)
                ));
    }

    private void showSubmitError(Throwable throwable)throws Exception{
        ToastUtils.showShortToast(getContext2(), throwable.getMessage());
    }
}
