/*
 * Holds typed references to a reservation creation screen: an app bar, confirm and cancel
 * controls, a fragment container, and a loading overlay. The generated subclass assigns each one
 * once from the views it maps.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class CreateReservationBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout appBar;
    /**
     * Confirm and cancel are plain TextViews, not Buttons, so a caller that casts them to Button
     * will fail.
     */
    public final TextView confirmButton;
    public final TextView cancelButton;
    public final FragmentContainerView createReservationFragmentHolder;
    /**
     * Typed only as View, so callers can change its visibility or attach listeners but cannot use
     * any subclass API.
     */
    public final View loadingOverlayView;

    /**
     * Parameter order fixes which mapped slot lands in which field. Confirm and cancel share the
     * TextView type, so swapping their arguments would still compile.
     */
    protected CreateReservationBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout appBar
        , TextView confirmButton
        , TextView cancelButton
        , FragmentContainerView createReservationFragmentHolder
        , View loadingOverlayView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.createReservationFragmentHolder = createReservationFragmentHolder;
        this.loadingOverlayView = loadingOverlayView;
    }

}
