/*
 * Asks whether a pending story is approved and into which channels it goes. The story and its list
 * position arrive as fragment arguments. The channel list is fetched when the dialog is built and
 * shown as selectable labels, with the story's current channels preselected. Both approve buttons
 * require at least one selected channel and hand the selection to the host activity through
 * ApproveListener; they differ only in the withBonus flag. The host must implement that interface
 * or onAttach throws, and the channel subscription lives until onDestroyView.
 */
package me.justin.douliao.pending;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.ChannelList;
import me.justin.douliao.api.bean.Story2;
import me.justin.douliao.channel.repository.ChannelRepository;
import me.justin.douliao.db.entity.ChannelEntity;

public class ApproveStoryDialog extends DialogFragment {
    /**
     * Filled from the arguments in onCreate; position is handed back unchanged so the host can
     * refresh that row.
     */
    Story2 story;
    int position;
    LabelsView labelsView;
    /**
     * Held so onDestroyView can stop a fetch that is still running.
     */
    private Disposable channelsDisposable;

    ApproveListener listener;

    /**
     * Implemented by the host activity, which receives the dialog itself along with each callback.
     */
    public interface ApproveListener {
        void onCancel(DialogFragment dialog);

        void onApproveStory(DialogFragment dialog, int position, Story2 story, List<ChannelEntity> selected, boolean withBonus);
    }

    /**
     * Values go into arguments rather than fields so they survive the fragment being re-created;
     * onCreate reads them back under the same keys.
     */
    public static ApproveStoryDialog newInstance(int position, Story2 story) {
        Bundle args = new Bundle();
        args.putSerializable("story2", story);
        args.putInt("position", position);
        ApproveStoryDialog fragment = new ApproveStoryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, story stays null and position stays 0.
        if (getArguments() != null) {
            this.story = (Story2) getArguments().getSerializable("story2");
            this.position = getArguments().getInt("position");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View parentView = inflater.inflate(R.layout.dialog_approve_story, null);

        labelsView = parentView.findViewById(R.id.labels);
        // Starts the fetch before the dialog exists; the labels are filled in whenever the result
        // arrives.
        loadChannels (labelsView);

        builder.setView(parentView)
                .setTitle("确认是否通过?")
                .setPositiveButton("通过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        List<ChannelEntity> chls = labelsView.getSelectLabelDatas();
                        // AlertDialog buttons close the dialog after their click handler runs, so
                        // this return only skips the callback, and the dialog still closes without
                        // approving.
                        if (chls.size () == 0)
                        {
                            ToastUtils.showLongToast (getContext(),"必须选择一个版块，才能显示!");
                            return;
                        }

                        listener.onApproveStory(ApproveStoryDialog.this, position, story, chls,false);
                    }
                })
                .setNeutralButton("通过但是需要添加赏金", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        List<ChannelEntity> chls = labelsView.getSelectLabelDatas();
                        if (chls.size () == 0)
                        {
                            ToastUtils.showLongToast (getContext(),"必须选择一个版块，才能显示!");
                            return;
                        }

                        // Same check as the positive button, but asks the host to approve with a
                        // bonus.
                        listener.onApproveStory(ApproveStoryDialog.this, position, story, chls,true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Cancels the dialog first, then tells the host.
                        getDialog().cancel();
                        listener.onCancel(ApproveStoryDialog.this);
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void loadChannels(LabelsView labelsView) {

        ChannelRepository repository = new ChannelRepository();
        // The server channel list is mapped, in order, to ChannelEntity objects holding code and
        // name; these become the label data that getSelectLabelDatas returns.
        channelsDisposable = repository.fetchChannelResponse()
                .map(new Function<ChannelList, List<ChannelEntity>>() {
                    @Override
                    public List<ChannelEntity> apply(ChannelList channelList) throws Exception {

                        List<ChannelEntity> channels = new ArrayList<ChannelEntity>();
                        for (ChannelList.ObjectBean bean : channelList.getObject()) {
                            channels.add(new ChannelEntity(bean.getChannelCode(), bean.getChannelName()));
                        }

                        return channels;
                    }
                }).subscribe(new Consumer<List<ChannelEntity>>() {
                    @Override
                    public void accept(List<ChannelEntity> channels) throws Exception {
                        handleChannels(channels);
                    }

                    void handleChannels(List<ChannelEntity> channels) throws Exception {

                        // Preselect the labels of channels the story already belongs to
                        final List<Integer> selectedIndexes = new ArrayList<Integer>();
                        labelsView.setLabels(channels, new LabelsView.LabelTextProvider<ChannelEntity>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, ChannelEntity data) {

                                // Called once per label while setLabels builds them, so each
                                // position whose channel code matches any of the story's channels
                                // is collected. With channels A, B, C and a story in C, the list
                                // ends as [2]. A story with no channel list gets no preselection.
                                if (story.getChannels() != null)
                                for (Story2.ChannelsBean old : story.getChannels())
                                {
                                    if (data.getChannelCode().equals(old.getChannelCode()))
                                    {
                                        selectedIndexes.add(position);
                                    }
                                }

                                return data.getChannelName();
                            }
                        });

                        // Selection is applied after setLabels returns, when all positions have
                        // been collected.
                        if (!selectedIndexes.isEmpty())
                        {
                            labelsView.setSelects(selectedIndexes);
                        }
                    }
                }, e -> showError(e));
    }

    private void showError(Throwable e) throws Exception {

        // Any fetch error is shown as a short toast with its message.
        ToastUtils.showShortToast(getContext(), e.getMessage());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Disposed and cleared so a late result does not touch the labels of a view that is gone.
        if (channelsDisposable != null) {
            channelsDisposable.dispose();
            channelsDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // The cast fails at attach time when the host does not implement ApproveListener, and
            // the exception is rethrown with the host's name.
            listener = (ApproveListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement DialogListener");
        }
    }
}
