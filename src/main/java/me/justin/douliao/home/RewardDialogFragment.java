/*
 * Bottom-sheet dialog that binds its layout to a RewardListener offering five reward options. The
 * listener is set by newInstance or by the one-argument constructor. If neither set it,
 * onCreateView falls back to the parent fragment and then to the host activity, whichever
 * implements the interface, before passing it to the data binding.
 */
package me.justin.douliao.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.justin.douliao.R;
import me.justin.douliao.databinding.RewardDialogBinding;

public class RewardDialogFragment extends BottomSheetDialogFragment {
    RewardListener listener;
    private RewardDialogBinding binding;

    public static RewardDialogFragment newInstance(RewardListener listener) {

        Bundle args = new Bundle();

        RewardDialogFragment fragment = new RewardDialogFragment();
        fragment.setArguments(args);
        // The listener lives only in this field and not in the arguments bundle. A fragment
        // rebuilt through the no-argument constructor therefore takes its host as the listener.
        fragment.listener = listener;
        return fragment;
    }

    public RewardDialogFragment(){
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public RewardDialogFragment(RewardListener listener){
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_reward, container, false);
        // The parent fragment is checked before the activity. If neither implements
        // RewardListener, the binding receives null.
        if (listener == null) {
            if (getParentFragment() instanceof RewardListener) {
                listener = (RewardListener) getParentFragment();
            } else if (getActivity() instanceof RewardListener) {
                listener = (RewardListener) getActivity();
            }
        }
        binding.setReward(listener);
        return binding.getRoot();
    }

    /**
     * Five callbacks, one per reward option reached through the binding's reward variable.
     */
    public interface RewardListener {
        void onRewardOption1();
        void onRewardOption2();
        void onRewardOption3();
        void onRewardOption4();
        void onRewardOption5();
    }
}
