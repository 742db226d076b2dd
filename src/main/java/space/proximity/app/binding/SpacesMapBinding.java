/*
 * Holds the views of a spaces map screen along with a view model reference. The views are a search
 * field, fragment containers for the map and a space preview, the card around the preview and a
 * loading overlay. Views are fixed at construction; the view model is the only field that changes,
 * through the abstract setViewModel.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import space.proximity.app.ui.main.shared.spaces.map.SpacesMapViewModel;

public abstract class SpacesMapBinding extends ViewDataBinding {
    public final CardView spacePreviewCard;
    public final FragmentContainerView mapFragmentContainer;
    public final FragmentContainerView spacePreviewFragmentContainer;
    public final View loadingOverlay;
    public final EditText searchField;
    /**
     * Protected with no getter here, and starts out null.
     */
    protected SpacesMapViewModel viewModel;
    protected SpacesMapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView spacePreviewCard
        , FragmentContainerView mapFragmentContainer
        , FragmentContainerView spacePreviewFragmentContainer
        , View loadingOverlay
        , EditText searchField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacePreviewCard = spacePreviewCard;
        this.mapFragmentContainer = mapFragmentContainer;
        this.spacePreviewFragmentContainer = spacePreviewFragmentContainer;
        this.loadingOverlay = loadingOverlay;
        this.searchField = searchField;
    }

    public abstract void setViewModel(SpacesMapViewModel viewModel);
}
