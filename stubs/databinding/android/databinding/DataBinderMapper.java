// Stand-in for the data-binding runtime's DataBinderMapper (com.android.databinding:library, not
// served): the base of the layout-to-binding table that the data-binding compiler generates in
// the app as <app package>.DataBinderMapperImpl. DataBindingUtil finds that class by name.
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /**
     * The binding for a view inflated from layoutId, or null when layoutId is no binding layout
     * of the app. Throws when the root's "layout/<name>_0" tag does not match the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
