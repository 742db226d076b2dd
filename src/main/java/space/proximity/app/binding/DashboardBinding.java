package space.proximity.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardViewModel;

/**
 * Base class for the dashboard binding. It holds the looked-up views and a view model field, set
 * through setViewModel.
 */
public abstract class DashboardBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardA;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentA;
    @NonNull
    public final android.view.View dividerA;
    @NonNull
    public final android.widget.TextView titleA;
    @NonNull
    public final android.view.View dividerB;
    @NonNull
    public final android.view.View dividerC;
    @NonNull
    public final androidx.cardview.widget.CardView cardB;
    @NonNull
    public final android.widget.TextView textB;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentB;
    @NonNull
    public final android.view.View dividerD;
    @NonNull
    public final TextView textC;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.view.View dividerE;
    @NonNull
    public final android.widget.Button planButton;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.TextView textD;
    @NonNull
    public final androidx.cardview.widget.CardView cardC;
    @NonNull
    public final android.widget.LinearLayout layoutA;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout layoutB;
    @NonNull
    public final TextView textE;

    /**
     * Read by the subclass in executeBindings. While it is null, the bound view is shown, because
     * the missing visibility unboxes to 0 (View.VISIBLE).
     */
    protected NomadDashboardViewModel viewModel;

    /**
     * The views must be passed in exactly this order. Many share a type (View, TextView,
     * CardView), so a swap still compiles but binds the wrong view to a field.
     */
    protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardA
        , androidx.fragment.app.FragmentContainerView fragmentA
        , android.view.View dividerA
        , android.widget.TextView titleA
        , android.view.View dividerB
        , android.view.View dividerC
        , androidx.cardview.widget.CardView cardB
        , android.widget.TextView textB
        , androidx.fragment.app.FragmentContainerView fragmentB
        , android.view.View dividerD
        , android.widget.TextView textC
        , android.widget.FrameLayout frameLayout
        , android.view.View dividerE
        , android.widget.Button planButton
        , android.widget.ScrollView scrollView
        , android.widget.TextView textD
        , androidx.cardview.widget.CardView cardC
        , android.widget.LinearLayout layoutA
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout layoutB
        , android.widget.TextView textE
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardA = cardA;
        this.fragmentA = fragmentA;
        this.dividerA = dividerA;
        this.titleA = titleA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.cardB = cardB;
        this.textB = textB;
        this.fragmentB = fragmentB;
        this.dividerD = dividerD;
        this.textC = textC;
        this.frameLayout = frameLayout;
        this.dividerE = dividerE;
        this.planButton = planButton;
        this.scrollView = scrollView;
        this.textD = textD;
        this.cardC = cardC;
        this.layoutA = layoutA;
        this.recyclerView = recyclerView;
        this.layoutB = layoutB;
        this.textE = textE;
    }

    public abstract void setViewModel(NomadDashboardViewModel viewModel);
}
