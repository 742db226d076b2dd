/*
 * Holds typed references for a credits popup: a close button, the root layout, a fragment
 * container for the list, and a title. Each is assigned once by the subclass constructor.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class NomadCreditsPopupBinding extends ViewDataBinding {

    // views
    public final ImageButton closeButton;
    /**
     * The root layout is public here, unlike the other bindings that keep it private in the
     * subclass. The subclass passes the root view from slot 0 into it and then clears its tag.
     */
    public final LinearLayout rootLayout;
    public final FragmentContainerView creditsListContainer;
    public final TextView popupTitle;

    /**
     * Parameter order matters: the close button comes first and the title last, while their mapped
     * slots are 2 and 1.
     */
    protected NomadCreditsPopupBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton closeButton
        , LinearLayout rootLayout
        , FragmentContainerView creditsListContainer
        , TextView popupTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.creditsListContainer = creditsListContainer;
        this.popupTitle = popupTitle;
    }

}
