/*
 * Holds the views of the dialog_reward layout: ten TextViews, fixed at construction, and one
 * bindable RewardDialogFragment.RewardListener. The listener is read through getReward() and
 * written through the abstract setReward(). The subclass in this package sends taps on five of the
 * views to that listener. Static inflate and bind overloads resolve R.layout.dialog_reward through
 * DataBindingUtil and cast the result to this type.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.justin.douliao.R;
import me.justin.douliao.home.RewardDialogFragment;

public abstract class RewardDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView channelTop1;
    @NonNull
    public final TextView channelTop10;
    @NonNull
    public final TextView rankTop1;
    @NonNull
    public final TextView coin;
    @NonNull
    public final TextView rewardOne;
    @NonNull
    public final TextView rewardTwo;
    @NonNull
    public final TextView rewardThree;
    @NonNull
    public final TextView rewardFour;
    @NonNull
    public final TextView top1;
    @NonNull
    public final TextView top10;
    // variables
    @Bindable
    protected RewardDialogFragment.RewardListener mReward;
    /**
     * Returns the listener last given to setReward(). It is null before any listener is set.
     */
    @Nullable
    public RewardDialogFragment.RewardListener getReward() {
        return mReward;
    }

    /**
     * The ten views come in the order channelTop1, channelTop10, rankTop1, coin, rewardOne to
     * rewardFour, top1, top10. All of them are TextViews, so passing two of them in swapped order
     * would still compile and only show up at run time.
     */
    protected RewardDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView channelTop1, TextView channelTop10, TextView rankTop1, TextView coin
        , TextView rewardOne, TextView rewardTwo, TextView rewardThree, TextView rewardFour
        , TextView top1, TextView top10
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelTop1 = channelTop1;
        this.channelTop10 = channelTop10;
        this.rankTop1 = rankTop1;
        this.coin = coin;
        this.rewardOne = rewardOne;
        this.rewardTwo = rewardTwo;
        this.rewardThree = rewardThree;
        this.rewardFour = rewardFour;
        this.top1 = top1;
        this.top10 = top10;
    }

    /**
     * Null is accepted. In the subclass, a null listener makes every tap do nothing.
     */
    public abstract void setReward(@Nullable RewardDialogFragment.RewardListener Reward);











    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Resolves R.layout.dialog_reward. attachToRoot decides whether the inflated view is added
        // to root.
        return (RewardDialogBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_reward, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates dialog_reward with no parent and leaves it detached.
        return (RewardDialogBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_reward, null, false, bindingComponent);
    }
    public static RewardDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RewardDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from dialog_reward instead of inflating a new one.
        return (RewardDialogBinding)bind(bindingComponent, view, R.layout.dialog_reward);
    }
}
