/*
 * Declares the home screen's views as public final fields that FragmentHomeBindingImpl resolves
 * once and passes in. The generic View type for more means any view can serve as that button.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_home: the channel tab strip, the channel pager and the "more" button. It
 * declares no variables.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager mainViewPager;
    @NonNull
    public final View more;

    /**
     * _localFieldCount is the number of observed fields the base class tracks. The implementation
     * passes 0.
     */
    protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , MagicIndicator magicIndicator, ViewPager mainViewPager, View more) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.mainViewPager = mainViewPager;
        this.more = more;
    }
}
