/*
 * Declares the punch pass binding type. It holds one floating action button and a
 * PunchPassViewModel, which subclasses store through setViewModel and callers read back through
 * getViewModel.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import space.proximity.app.ui.main.space.punch.PunchPassViewModel;

/**
 * A {@link ViewDataBinding} for the punch pass fab button view
 */
public abstract class PunchBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabButton;

    protected PunchPassViewModel viewModel;

    protected PunchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabButton = fabButton;
    }

    public abstract void setViewModel(@Nullable PunchPassViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null before the first call.
     */
    @Nullable
    public PunchPassViewModel getViewModel() {
        return viewModel;
    }
}
