/*
 * Concrete row binding that copies a StaticsChannelsResp.ObjectBean into two TextViews. Setting
 * the bean, either directly or through setVariable with id 4, stores it, ORs bit 0x1 into
 * mDirtyFlags and requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings later
 * snapshots and clears the flags under the lock and, if either bit is set, reads the bean and
 * writes the channel name and the count as text.
 */
package me.justin.douliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import me.justin.douliao.api.bean.StaticsChannelsResp;

public class StatisticsChannelsListItemBindingImpl extends StatisticsChannelsListItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map, so the two TextViews are found through the binding tags on their
     * expressions rather than by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public StatisticsChannelsListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root ConstraintLayout in 0, channelName in 1 and num in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StatisticsChannelsListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags on the bound views now that each one is held in a field.
        this.mboundView0.setTag(null);
        this.channelName.setTag(null);
        this.num.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full refresh that is not tied to a new bean; it still falls
                // inside the 0x3 mask that executeBindings checks.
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
        // Any other id returns false, telling the caller that this binding has no such variable.
        if (4 == variableId) {
            setObjectBean((StaticsChannelsResp.ObjectBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObjectBean(@Nullable StaticsChannelsResp.ObjectBean ObjectBean) {
        this.mObjectBean = ObjectBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Sends the change for the same id 4 before scheduling the rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        // Snapshot and reset happen under the same lock the setter uses, so a flag set during the
        // copy either lands in this pass or stays for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaticsChannelsResp.ObjectBean objectBean = mObjectBean;
        java.lang.String objectBeanNumJavaLangStringObjectBeanGetNumObjectBeanGetNum = null;
        java.lang.String objectBeanChannelName = null;
        int objectBeanNum = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null bean the name stays null and the count stays 0, so the views get
                    // null and "0"; a bean with num 12 gives the text "12".
                    if (objectBean != null) {
                        // read objectBean.channelName
                        objectBeanChannelName = objectBean.getChannelName();
                        // read objectBean.num
                        objectBeanNum = objectBean.getNum();
                    }
                    // read String.valueOf(objectBean.num)
                    objectBeanNumJavaLangStringObjectBeanGetNumObjectBeanGetNum = String.valueOf(objectBeanNum);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.channelName, objectBeanChannelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.num, objectBeanNumJavaLangStringObjectBeanGetNumObjectBeanGetNum);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): objectBean
        flag 1 (0x2L): null
    flag mapping end*/
}
