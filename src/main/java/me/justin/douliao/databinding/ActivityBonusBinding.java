/*
 * Gives typed access to the ten views of the activity_bonus layout: three EditText fields for
 * input and seven TextViews for output. The static inflate overloads build the view tree through
 * DataBindingUtil and return it already wrapped. The bind overloads wrap a tree that was inflated
 * elsewhere. The constructor only stores views that a concrete subclass has already located, so
 * every field is fixed once the object is built and is declared non-null.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.justin.douliao.R;

abstract public class ActivityBonusBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.EditText amountEdit;
    @NonNull
    public final android.widget.EditText nameEdit;
    @NonNull
    public final android.widget.EditText remarkEdit;
    @NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    public final android.widget.TextView bonusText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView totalText;
    @NonNull
    public final android.widget.TextView hintText;

    /**
     * Receives views that a subclass has already looked up and keeps them as final fields;
     * _localFieldCount goes to the base class, which sizes its tracking of observed fields from
     * it.
     */
    protected ActivityBonusBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView titleText, android.widget.EditText amountEdit, android.widget.EditText nameEdit, android.widget.EditText remarkEdit, android.widget.TextView summaryText, android.widget.TextView bonusText, android.widget.TextView statusText, android.widget.TextView timeText, android.widget.TextView totalText, android.widget.TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.amountEdit = amountEdit;
        this.nameEdit = nameEdit;
        this.remarkEdit = remarkEdit;
        this.summaryText = summaryText;
        this.bonusText = bonusText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.totalText = totalText;
        this.hintText = hintText;
    }

    /**
     * Uses the default binding component; when attachToRoot is true the new tree is added to root,
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivityBonusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds because the layout resource passed here is always activity_bonus.
     */
    @NonNull
    public static ActivityBonusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBonusBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bonus, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container until it is
     * added to one.
     */
    @NonNull
    public static ActivityBonusBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBonusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBonusBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bonus, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_bonus instead of creating one; the view must
     * come from that layout for the cast to succeed.
     */
    public static ActivityBonusBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBonusBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBonusBinding)bind(bindingComponent, view, R.layout.activity_bonus);
    }

}
