/*
 * Lets an admin change which channels a story belongs to. onCreate reads the story from the
 * "story" extra, then loadChannels shows every channel as a label and preselects those the story
 * already has; the story must be read first because the label callback uses it. Confirm runs
 * submitChannels, which sends the selected codes plus the story's retained codes, blocks the
 * screen with a progress dialog while waiting, and closes the activity one second after a success.
 * Cancel closes it without sending anything.
 */
package me.justin.douliao.admin;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.UpdateChannelsReqest;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.channel.repository.ChannelRepository;
import me.justin.douliao.db.entity.ChannelEntity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class SetChannelsActivity extends BaseActivity {
    private LabelsView labelsView;
    /**
     * Read from the intent in onCreate and used by both the label preselection and the update
     * request.
     */
    Story story;
    ProgressDialog progressDialog;

    public static void launch(Fragment fragment, Story story) {
        Intent intent = new Intent(fragment.getActivity(), SetChannelsActivity.class);
        intent.putExtra("story", story);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_channels);

        story = getIntent().getParcelableExtra("story");
        labelsView = (LabelsView) findViewById(R.id.labels);
        loadChannels(labelsView);

        progressDialog = new ProgressDialog(this);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitChannels();
            }
        });
    }

    /**
     * The indexes to preselect are gathered inside the label text callback while setLabels runs,
     * which is why setSelects is called only after setLabels returns.
     */
    private void loadChannels(LabelsView labelsView) {

        new ChannelRepository().getChannels().subscribe(new Consumer<List<ChannelEntity>>() {
            @Override
            public void accept(List<ChannelEntity> channelEntities) throws Exception {

                final List<Integer> selectedIndexes = new ArrayList<>();

                labelsView.setLabels(channelEntities, new LabelsView.LabelTextProvider<ChannelEntity>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, ChannelEntity data) {
                        // A story with no channel list gets no preselected labels.
                        if (story.getChannels() != null) {
                            for (String channelCode : story.getChannels()) {
                                // Compares codes, not names: if the label at position 3 has a code
                                // listed in the story, 3 is recorded.
                                if (channelCode.equals(data.getChannelCode())) {
                                    selectedIndexes.add(position);
                                }
                            }
                        }

                        return data.getChannelName();
                    }
                });

                // Selection is applied only when something matched; otherwise every label stays
                // unselected.
                if (!selectedIndexes.isEmpty()) {
                    labelsView.setSelects(selectedIndexes);
                }
            }
        }, e -> showError(e));
    }

    private void showError(Throwable e) throws Exception {
        ToastUtils.showShortToast(getContext2(), e.getMessage());
    }

    private void submitChannels() {
        // Returns the ChannelEntity objects behind the selected labels as a raw List, hence the
        // cast in the loop below.
        final List labels = labelsView.getSelectLabelDatas();
        // Nothing is sent when no label is selected; a toast asks for at least one.
        if (labels == null || labels.isEmpty()) {
            ToastUtils.showLongToast(this, "必须选择一个版块!");
            return;
        }
        final UpdateChannelsReqest updateChannelsReqest = new UpdateChannelsReqest();
        updateChannelsReqest.setStoryId(story.getStoryId());

        List<String> channelCodes = new ArrayList<>();
        for (ChannelEntity channelEntity : (List<ChannelEntity>) labels) {
            channelCodes.add(channelEntity.channelCode);
        }

        // 保留故事原有的以2开头的六位频道
        if (story.getChannels() != null) {
            // Example: with "1001" selected and a story holding "250017" and "2001", the list sent
            // is "1001", "250017", because "2001" has only four characters.
            for (String storyChannel : story.getChannels()) {
                if (storyChannel.length() == 6 && storyChannel.startsWith("2")) {
                    channelCodes.add(storyChannel);
                }
            }
        }

        updateChannelsReqest.setChannelList(channelCodes);

        // doOnSubscribe sits after subscribeOn, so its callback runs on the thread calling
        // subscribe, the UI thread here, which lets it show the dialog; doFinally dismisses it
        // after success, error or disposal.
        Disposable subscriber = ApiClient.getService().updateStoryChannel(updateChannelsReqest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Not cancelable, so the user cannot dismiss it and tap confirm again
                        // while the request is pending.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        progressDialog.dismiss();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // A failure reported in the response body shows its description; transport
                        // errors reach the second consumer instead.
                        if (baseResponse.isSuccess()) {
                            ToastUtils.showLongToast(getContext2(), "修改成功，刷新列表就可以生效");
                            // 延迟1s停止当前的activity
                            addDisposable(Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // The one-second timer leaves the success toast visible before
                                    // the screen closes, and it is registered with addDisposable
                                    // like the request.
                                    finish();
                                }
                            }));
                        } else {
                            ToastUtils.showLongToast(getContext2(), baseResponse.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showLongToast(getContext2(), throwable.getMessage());
                    }
                });
        addDisposable(subscriber);
    }
}
