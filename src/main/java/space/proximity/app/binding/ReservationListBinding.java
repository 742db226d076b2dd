/*
 * Holds references for a reservation list layout: an empty-state container with its text and a
 * RecyclerView. The generated subclass assigns them once.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReservationListBinding extends ViewDataBinding {

    // views
    public final FrameLayout emptyListContainer;
    public final TextView emptyListVerbiage;
    public final RecyclerView reservationListFragmentRecyclerView;

    protected ReservationListBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout emptyListContainer
        , TextView emptyListVerbiage
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyListContainer = emptyListContainer;
        this.emptyListVerbiage = emptyListVerbiage;
        // The parameter named recyclerView is stored under reservationListFragmentRecyclerView.
        this.reservationListFragmentRecyclerView = recyclerView;
    }

}
