/*
 * Fills an income row from an IncomeRecord: the amount text, the formatted creation time and the
 * record's title. setIncome stores the record, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2 for a full refresh. executeBindings reads and clears the mask under the
 * lock. When either bit is set, it reads the record's fields once and writes them to the four text
 * views. The avatar view is located by id but receives no value here.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.R;
import me.justin.douliao.mine.income.IncomeRecord;

public class IncomeListItemBindingImpl extends IncomeListItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the avatar is found by id and lands in slot 5. Slots 1 to 4 are text views found
        // through their tags.
        sViewsWithIds.put(R.id.iv_avatar, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * All bits are set at the start; the constructor's invalidateAll call replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public IncomeListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, four text views at 1 to 4 and the avatar at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IncomeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order handed to the base class: avatar 5, amount 3, time 4, author 1, note 2,
        // matching the parameter order of the base constructor.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amount.setTag(null);
        this.time.setTag(null);
        this.author.setTag(null);
        this.note.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the views are filled even if setIncome is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable; every other id returns false.
        if (1 == variableId) {
            setIncome((IncomeRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIncome(@Nullable IncomeRecord Income) {
        this.income = Income;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because localFieldCount is 0 and no observable field is registered.
        return false;
    }

    /**
     * Executes pending data bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IncomeRecord income = this.income;
        String incomeAmountText = null;
        String incomeTitle = null;
        String timeUtilTimeToStringIncomeCreateTime = null;

        // 0x3 covers both setIncome (0x1) and invalidateAll (0x2). For example, a fresh binding
        // has mask 0x2, 0x2 & 0x3 is 2, so the values are computed.
        if ((dirtyFlags & 0x3L) != 0) {
            long incomeCreateTime = 0;

            // A null record leaves the title and amount text null and createTime 0, so the text
            // views receive null text and a time formatted from 0.
            if (income != null) {
                // read income.title
                incomeTitle = income.title;
                // read income.amountText
                incomeAmountText = income.getAmountText();
                // read income.createTime
                incomeCreateTime = income.createTime;
            }

            // read TimeUtil.timeToString(income.createTime)
            timeUtilTimeToStringIncomeCreateTime = TimeUtil.timeToString(incomeCreateTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Writes happen only after all reads, so the four views show one snapshot of the
            // record.
            TextViewBindingAdapter.setText(this.amount, incomeAmountText);
            TextViewBindingAdapter.setText(this.time, timeUtilTimeToStringIncomeCreateTime);
            // The same title string feeds both the author view and the note view.
            TextViewBindingAdapter.setText(this.author, incomeTitle);
            TextViewBindingAdapter.setText(this.note, incomeTitle);
        }
    }
}
