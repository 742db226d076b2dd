/*
 * Fixes the set of dashboard views that a subclass must supply, 21 in all, and leaves the binding
 * logic to that subclass. The constructor stores each argument into the field of the same name and
 * does nothing else.
 */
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
    public final androidx.cardview.widget.CardView currentMembershipCard;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView currentMembershipFragment;
    @NonNull
    public final android.view.View currentMembershipHeader;
    @NonNull
    public final android.widget.TextView currentMembershipTitle;
    @NonNull
    public final android.view.View noUpcomingVisitsCell;
    /**
     * DashboardBindingImpl sets this view's visibility on every rebind. The other views are left
     * to whatever code holds the binding.
     */
    @NonNull
    public final android.view.View loadingOverlayView;
    @NonNull
    public final androidx.cardview.widget.CardView nextVisitCard;
    @NonNull
    public final android.widget.TextView nextVisitDate;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView nextVisitFragment;
    @NonNull
    public final android.view.View nextVisitHeader;
    @NonNull
    public final TextView nextVisitTitle;
    /**
     * This is the container with id nomad_dashboard_fragment_fl_next_visit in the subclass lookup.
     */
    @NonNull
    public final android.widget.FrameLayout nextVisitFrame;
    /**
     * Looked up by id nomad_fragment_upcoming_visit_subheader, the same id the account binding
     * uses for its subheader.
     */
    @NonNull
    public final android.view.View upcomingVisitSubheader;
    /**
     * Looked up by id nomad_plan_button.
     */
    @NonNull
    public final android.widget.Button planButton;
    /**
     * Looked up by id scrollView2. scrollContent, below, is the LinearLayout found by binding tag
     * rather than by id.
     */
    @NonNull
    public final android.widget.ScrollView scrollView;
    /**
     * Looked up by id space_visit_checkin_bar.
     */
    @NonNull
    public final android.widget.TextView checkInBar;
    @NonNull
    public final androidx.cardview.widget.CardView upcomingVisitCard;
    @NonNull
    public final android.widget.LinearLayout scrollContent;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView upcomingVisitList;
    @NonNull
    public final android.widget.LinearLayout upcomingVisitsHeader;
    @NonNull
    public final TextView upcomingVisitsTitle;

    /**
     * Null until setViewModel runs. The subclass reads it in executeBindings to find the LiveData
     * it observes.
     */
    protected NomadDashboardViewModel viewModel;

    /**
     * The views are stored in parameter order, so a subclass must pass each one in its matching
     * position. Swapping two views of the same type would still compile but would bind the wrong
     * view.
     */
    protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView currentMembershipCard
        , androidx.fragment.app.FragmentContainerView currentMembershipFragment
        , android.view.View currentMembershipHeader
        , android.widget.TextView currentMembershipTitle
        , android.view.View noUpcomingVisitsCell
        , android.view.View loadingOverlayView
        , androidx.cardview.widget.CardView nextVisitCard
        , android.widget.TextView nextVisitDate
        , androidx.fragment.app.FragmentContainerView nextVisitFragment
        , android.view.View nextVisitHeader
        , android.widget.TextView nextVisitTitle
        , android.widget.FrameLayout nextVisitFrame
        , android.view.View upcomingVisitSubheader
        , android.widget.Button planButton
        , android.widget.ScrollView scrollView
        , android.widget.TextView checkInBar
        , androidx.cardview.widget.CardView upcomingVisitCard
        , android.widget.LinearLayout scrollContent
        , androidx.recyclerview.widget.RecyclerView upcomingVisitList
        , android.widget.LinearLayout upcomingVisitsHeader
        , android.widget.TextView upcomingVisitsTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentMembershipCard = currentMembershipCard;
        this.currentMembershipFragment = currentMembershipFragment;
        this.currentMembershipHeader = currentMembershipHeader;
        this.currentMembershipTitle = currentMembershipTitle;
        this.noUpcomingVisitsCell = noUpcomingVisitsCell;
        this.loadingOverlayView = loadingOverlayView;
        this.nextVisitCard = nextVisitCard;
        this.nextVisitDate = nextVisitDate;
        this.nextVisitFragment = nextVisitFragment;
        this.nextVisitHeader = nextVisitHeader;
        this.nextVisitTitle = nextVisitTitle;
        this.nextVisitFrame = nextVisitFrame;
        this.upcomingVisitSubheader = upcomingVisitSubheader;
        this.planButton = planButton;
        this.scrollView = scrollView;
        this.checkInBar = checkInBar;
        this.upcomingVisitCard = upcomingVisitCard;
        this.scrollContent = scrollContent;
        this.upcomingVisitList = upcomingVisitList;
        this.upcomingVisitsHeader = upcomingVisitsHeader;
        this.upcomingVisitsTitle = upcomingVisitsTitle;
    }

    /**
     * The implementation shown stores the model, marks its dirty bit and requests a rebind.
     */
    public abstract void setViewModel(NomadDashboardViewModel viewModel);
}
