/*
 * Concrete binding for dialog_reward that turns taps on five TextViews into RewardListener calls.
 * The constructor maps the views, creates five PositionClickListener objects numbered 1 to 5 with
 * this binding as their callback, and then calls invalidateAll(). Its 0x2 flag makes the first
 * executeBindings() attach those listeners. A tap reaches onItemClick() with its number. That
 * method reads mReward at that moment and calls the matching onRewardOption method, or does
 * nothing if no listener is set. setReward() only stores the listener, marks 0x1 and schedules a
 * pass.
 */
package me.justin.douliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import me.justin.douliao.R;
import me.justin.douliao.click.PositionClickListener;
import me.justin.douliao.home.RewardDialogFragment;

/**
 * Acts as the PositionClickListener.Callback for five listeners. Each listener reports back with its
 * own position number.
 */
public class RewardDialogBindingImpl extends RewardDialogBinding implements PositionClickListener.Callback  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id alone take slots 6 to 10. Slots 1 to 5 hold the five clickable views.
        sViewsWithIds.put(R.id.tv_top1, 6);
        sViewsWithIds.put(R.id.tv_top10, 7);
        sViewsWithIds.put(R.id.tv_channel_top1, 8);
        sViewsWithIds.put(R.id.tv_channel_top10, 9);
        sViewsWithIds.put(R.id.tv_coin, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each of mCallback1 to mCallback5 is created once in the constructor with its own number.
     * Re-attaching after another invalidateAll() reuses the same objects.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = -1L;

    public RewardDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, the clickable views at 1 to 5, and the id-only views at 6
        // to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RewardDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parent's parameter order. channelTop1 and channelTop10 come
        // from slots 8 and 9, rankTop1 from 5, coin from 10, rewardOne to rewardFour from 1 to 4,
        // and top1 and top10 from 6 and 7.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the five clickable views have their tags cleared.
        this.rankTop1.setTag(null);
        this.rewardOne.setTag(null);
        this.rewardTwo.setTag(null);
        this.rewardThree.setTag(null);
        this.rewardFour.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        // The numbers match the cases in onItemClick(). executeBindings() attaches numbers 1 to 4
        // to rewardOne to rewardFour and number 5 to rankTop1.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback3 = new PositionClickListener(this, 3);
        // This runs after all five listeners exist, so the first binding pass attaches listeners
        // that are not null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the flags, rather than OR-ing, drops any 0x1 left by setReward(). That
                // bit causes no view work here anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id setReward() passes to notifyPropertyChanged(). Any other id returns false.
        if (5 == variableId) {
            setReward((RewardDialogFragment.RewardListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReward(@Nullable RewardDialogFragment.RewardListener Reward) {
        // The field is written before the flag is set and before notifyPropertyChanged(5), which uses the same id as
        // setVariable.
        this.mReward = Reward;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(5) is followed by requestRebind() from the superclass.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when 0x2 is set, which happens after invalidateAll(). A later setReward
        // sets only 0x1 and does not re-attach them, because each click reads mReward itself.
        RewardDialogFragment.RewardListener reward = mReward;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // rankTop1 gets listener 5, so a tap on it calls onRewardOption5().
            this.rankTop1.setOnClickListener(mCallback5);
            this.rewardOne.setOnClickListener(mCallback1);
            this.rewardTwo.setOnClickListener(mCallback2);
            this.rewardThree.setOnClickListener(mCallback3);
            this.rewardFour.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View v) {
        // Numbers outside 1 to 5 match no case and do nothing. For example, a tap on rewardThree
        // arrives as 3 and calls onRewardOption3() only if mReward is not null at that moment.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // reward
                me.justin.douliao.home.RewardDialogFragment.RewardListener reward = mReward;
                // reward != null
                boolean rewardJavaLangObjectNull = false;

                rewardJavaLangObjectNull = (reward) != (null);
                if (rewardJavaLangObjectNull) {
                    // Number 1 comes from rewardOne.
                    reward.onRewardOption1();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // reward
                me.justin.douliao.home.RewardDialogFragment.RewardListener reward = mReward;
                // reward != null
                boolean rewardJavaLangObjectNull = false;

                rewardJavaLangObjectNull = (reward) != (null);
                if (rewardJavaLangObjectNull) {
                    // Number 2 comes from rewardTwo.
                    reward.onRewardOption2();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // reward
                me.justin.douliao.home.RewardDialogFragment.RewardListener reward = mReward;
                // reward != null
                boolean rewardJavaLangObjectNull = false;

                rewardJavaLangObjectNull = (reward) != (null);
                if (rewardJavaLangObjectNull) {
                    // Number 5 comes from rankTop1.
                    reward.onRewardOption5();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // reward
                me.justin.douliao.home.RewardDialogFragment.RewardListener reward = mReward;
                // reward != null
                boolean rewardJavaLangObjectNull = false;

                rewardJavaLangObjectNull = (reward) != (null);
                if (rewardJavaLangObjectNull) {
                    // Number 4 comes from rewardFour.
                    reward.onRewardOption4();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // reward
                me.justin.douliao.home.RewardDialogFragment.RewardListener reward = mReward;
                // reward != null
                boolean rewardJavaLangObjectNull = false;

                rewardJavaLangObjectNull = (reward) != (null);
                if (rewardJavaLangObjectNull) {
                    // Number 3 comes from rewardThree.
                    reward.onRewardOption3();
                }
                break;
            }
        }
    }
}
