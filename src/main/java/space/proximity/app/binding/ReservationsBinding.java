/*
 * Holds typed references for the reservations screen. These cover three fragment containers, an
 * inline ConstraintLayout, a divider, a create button, a loading overlay, and a WebView. The
 * subclass constructor assigns each once.
 */
package space.proximity.app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ReservationsBinding extends ViewDataBinding {

    // views
    public final FragmentContainerView calendarSelectorFragment;
    /**
     * The only ConstraintLayout field; the subclass clears its tag along with the root's.
     */
    public final ConstraintLayout inlineView;
    /**
     * The overlay and the divider are both typed as plain View, so each exposes only base View
     * methods.
     */
    public final View loadingOverlayView;
    public final View reservationFragmentDivider;
    public final Button createReservationButton;
    public final FragmentContainerView reservationListFragment;
    public final FragmentContainerView resourceCategorySelectorFragment;
    /**
     * Exposed directly, so callers configure and load it themselves.
     */
    public final WebView webView;

    /**
     * Eight views in fixed order, three of them FragmentContainerView and two plain View. Swapping
     * arguments of the same type would still compile and put views in the wrong fields.
     */
    protected ReservationsBinding(Object bindingComponent, View root, int localFieldCount
        , FragmentContainerView calendarSelectorFragment
        , ConstraintLayout inlineView
        , View loadingOverlayView
        , View reservationFragmentDivider
        , Button createReservationButton
        , FragmentContainerView reservationListFragment
        , FragmentContainerView resourceCategorySelectorFragment
        , WebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.calendarSelectorFragment = calendarSelectorFragment;
        this.inlineView = inlineView;
        this.loadingOverlayView = loadingOverlayView;
        this.reservationFragmentDivider = reservationFragmentDivider;
        this.createReservationButton = createReservationButton;
        this.reservationListFragment = reservationListFragment;
        this.resourceCategorySelectorFragment = resourceCategorySelectorFragment;
        this.webView = webView;
    }

}
