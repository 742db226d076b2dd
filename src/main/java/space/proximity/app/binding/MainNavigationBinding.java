/*
 * Holds the main screen's fragment container and bottom navigation view as public final fields,
 * with no view model. A subclass supplies both views.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainNavigationBinding extends ViewDataBinding {
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation;

    /**
     * Both views are marked non-null and are stored exactly as given, in parameter order.
     */
    protected MainNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull androidx.fragment.app.FragmentContainerView fragmentContainer
        , @NonNull com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.bottomNavigation = bottomNavigation;
    }
}
