/*
 * Holds typed references to an actions sheet's title text and its two buttons. The generated
 * subclass constructor fills them once, and they are never reassigned.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionsSheetBinding extends ViewDataBinding {

    // views
    public final TextView actionsSheetTitle;
    public final Button cancelButton;
    public final Button removeSourceButton;

    /**
     * localFieldCount goes straight to ViewDataBinding; ActionsSheetBindingImpl passes 0 because
     * it observes no fields.
     */
    protected ActionsSheetBinding(Object bindingComponent, View root, int localFieldCount
        , TextView actionsSheetTitle
        , Button cancelButton
        , Button removeSourceButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.actionsSheetTitle = actionsSheetTitle;
        this.cancelButton = cancelButton;
        this.removeSourceButton = removeSourceButton;
    }

}
