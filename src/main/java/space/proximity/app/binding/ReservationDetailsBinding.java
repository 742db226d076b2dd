/*
 * Holds typed references for a reservation details screen. These cover an app bar with back
 * controls, title texts, a date text, and three container and text pairs. They also include a
 * cancel button and a loading overlay. The generated subclass sets every field once from its
 * mapped slots.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ReservationDetailsBinding extends ViewDataBinding {

    // views
    public final AppBarLayout appBar;
    /**
     * Each of the three LinearLayout containers has a matching text view: booked-by, created-at,
     * and recurring pattern.
     */
    public final LinearLayout bookedByContainer;
    public final TextView bookedByTextView;
    /**
     * The only Button among the fields; the back control is an ImageButton with its own separate
     * text view.
     */
    public final Button cancelReservationButton;
    public final LinearLayout createdAtContainer;
    public final TextView createdAtTextView;
    public final TextView dateAndTimeTextView;
    public final LinearLayout recurringPatternContainer;
    public final TextView recurringPatternLabel;
    public final ImageButton backButton;
    public final TextView backButtonText;
    public final TextView purposeTitle;
    public final TextView resourceNameTitle;
    /**
     * Typed as plain View, so only base View methods are available.
     */
    public final View loadingOverlayView;

    /**
     * Fourteen views come in a fixed order. Five parameters are TextView and three are
     * LinearLayout, so arguments swapped within a type still compile but land in the wrong fields.
     * Keep this order aligned with the subclass's super call.
     */
    protected ReservationDetailsBinding(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , LinearLayout bookedByContainer
        , TextView bookedByTextView
        , Button cancelReservationButton
        , LinearLayout createdAtContainer
        , TextView createdAtTextView
        , TextView dateAndTimeTextView
        , LinearLayout recurringPatternContainer
        , TextView recurringPatternLabel
        , ImageButton backButton
        , TextView backButtonText
        , TextView purposeTitle
        , TextView resourceNameTitle
        , View loadingOverlayView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.bookedByContainer = bookedByContainer;
        this.bookedByTextView = bookedByTextView;
        this.cancelReservationButton = cancelReservationButton;
        this.createdAtContainer = createdAtContainer;
        this.createdAtTextView = createdAtTextView;
        this.dateAndTimeTextView = dateAndTimeTextView;
        this.recurringPatternContainer = recurringPatternContainer;
        this.recurringPatternLabel = recurringPatternLabel;
        this.backButton = backButton;
        this.backButtonText = backButtonText;
        this.purposeTitle = purposeTitle;
        this.resourceNameTitle = resourceNameTitle;
        this.loadingOverlayView = loadingOverlayView;
    }

}
