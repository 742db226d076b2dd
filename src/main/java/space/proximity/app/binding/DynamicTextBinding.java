/*
 * Holds a single text view reference for a dynamic text layout, set once by the generated subclass
 * constructor.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DynamicTextBinding extends ViewDataBinding {

    // views
    public final TextView dynamicTextView;

    protected DynamicTextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView dynamicTextView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dynamicTextView = dynamicTextView;
    }

}
