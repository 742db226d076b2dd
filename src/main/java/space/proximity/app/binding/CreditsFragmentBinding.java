/*
 * Declares the credits screen binding type. It holds six views as public final fields and a view
 * model that the concrete subclass stores through setViewModel.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import space.proximity.app.ui.main.nomad.dashboard.credits.NomadCreditsViewModel;

public abstract class CreditsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView creditsList;
    @NonNull
    public final android.widget.ProgressBar loadingIndicator;
    @NonNull
    public final android.widget.TextView creditsLabel;
    @NonNull
    public final TextView expiresLabel;
    @NonNull
    public final TextView purchasedLabel;

    /**
     * Null until the subclass's setViewModel runs. The subclass's executeBindings reads it to find
     * the two LiveData values it observes.
     */
    protected NomadCreditsViewModel viewModel;

    protected CreditsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , androidx.recyclerview.widget.RecyclerView creditsList
        , android.widget.ProgressBar loadingIndicator
        , android.widget.TextView creditsLabel
        , android.widget.TextView expiresLabel
        , android.widget.TextView purchasedLabel
    ) {
        // _localFieldCount is the number of observable slots the subclass uses. The views are
        // stored in the order they are received.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.creditsList = creditsList;
        this.loadingIndicator = loadingIndicator;
        this.creditsLabel = creditsLabel;
        this.expiresLabel = expiresLabel;
        this.purchasedLabel = purchasedLabel;
    }

    public abstract void setViewModel(@Nullable NomadCreditsViewModel viewModel);
}
