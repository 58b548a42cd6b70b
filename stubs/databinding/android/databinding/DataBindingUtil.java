// Stand-in for the data-binding runtime's DataBindingUtil (com.android.databinding:library, not
// served): inflates a binding layout (or sets it as an activity's content) and returns its binding,
// built by the app's generated table <app package>.DataBinderMapperImpl.
package android.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class DataBindingUtil {

    // Package name -> that app's mapper.
    private static final Map<String, DataBinderMapper> MAPPERS = new HashMap<>();

    private DataBindingUtil() {
    }

    /** The component used when none is passed. The app sets none, so it is null. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            // inflate returned the parent; the layout's root is the child just added.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /** Sets the layout as the activity's content and returns the binding of its root. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(getDefaultComponent(), content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** The binding already made for this root view, else a new one from the app's table. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding == null) {
            binding = mapper(root.getContext()).getDataBinder(bindingComponent, root, layoutId);
        }
        return (T) binding;
    }

    private static DataBinderMapper mapper(Context context) {
        String packageName = context.getPackageName();
        synchronized (MAPPERS) {
            DataBinderMapper mapper = MAPPERS.get(packageName);
            if (mapper == null) {
                try {
                    mapper = (DataBinderMapper) Class.forName(packageName + ".DataBinderMapperImpl")
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("No data-binding table in " + packageName, e);
                }
                MAPPERS.put(packageName, mapper);
            }
            return mapper;
        }
    }
}
