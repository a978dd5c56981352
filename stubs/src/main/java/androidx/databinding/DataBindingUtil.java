// Stand-in for androidx DataBindingUtil: finds a layout's generated binding by the layout's name and builds it on the views.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class DataBindingUtil {
    private static final String[] PACKAGES = {"app.databinding", "com.selravik.aostv.databinding", "app.tv.ui.databinding"};

    // No default component is ever set in this app.
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first content child is bound; androidx binds every added child of a merge
        // layout.
        return bind(getDefaultComponent(), content.getChildAt(0), layoutId);
    }

    // activity_home_new -> ActivityHomeNewBindingImpl, else a concrete ActivityHomeNewBinding.
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        StringBuilder name = new StringBuilder();
        for (String part : root.getResources().getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        for (String suffix : new String[] {"BindingImpl", "Binding"}) {
            for (String pkg : PACKAGES) {
                try {
                    Class<?> type = Class.forName(pkg + "." + name + suffix);
                    if (Modifier.isAbstract(type.getModifiers())) continue;
                    Constructor<?> constructor = type.getDeclaredConstructor(DataBindingComponent.class, View.class);
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance(component, root);
                } catch (ClassNotFoundException e) {
                    // not in this package
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // A layout with no binding class throws here, whereas androidx's DataBindingUtil returns
        // null.
        throw new IllegalArgumentException("No binding for layout " + name);
    }
}
