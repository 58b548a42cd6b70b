/*
 * Declares the binding for the my_income_list_item layout. It exposes the avatar, amount, time,
 * author and note views and one bindable IncomeRecord. The static inflate overloads all reach
 * DataBindingUtil.inflate with that layout and cast to this type, while bind wraps a view already
 * inflated from it. income is read through getIncome and written only through the abstract setter,
 * which leaves change tracking to the subclass.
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

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;
import me.justin.douliao.mine.income.IncomeRecord;

public abstract class IncomeListItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView author;
    @NonNull
    public final TextView note;
    /**
     * Nullable. The subclass setter stores it and schedules the views to be refilled.
     */
    @Bindable
    protected IncomeRecord income;

    /**
     * The five view references are set here and are final, so they are never reassigned.
     */
    protected IncomeListItemBinding(DataBindingComponent bindingComponent, View root
            , int localFieldCount
            , CircleImageView avatar
            , TextView amount
            , TextView time
            , TextView author
            , TextView note
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.amount = amount;
        this.time = time;
        this.author = author;
        this.note = note;
    }

    @Nullable
    public IncomeRecord getIncome() {
        return income;
    }

    public abstract void setIncome(@Nullable IncomeRecord income);

    @NonNull
    public static IncomeListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component and attaches to root only when attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncomeListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncomeListItemBinding) DataBindingUtil.inflate(inflater, R.layout.my_income_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncomeListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root view is not inside any container yet.
        return (IncomeListItemBinding) DataBindingUtil.inflate(inflater, R.layout.my_income_list_item, null, false, bindingComponent);
    }

    public static IncomeListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncomeListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Casts the result, so the view must have been inflated from my_income_list_item.
        return (IncomeListItemBinding) bind(bindingComponent, view, R.layout.my_income_list_item);
    }
}
