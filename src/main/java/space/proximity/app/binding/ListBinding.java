/*
 * Holds one RecyclerView reference for a list layout, assigned once by the subclass constructor.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {

    // views
    public final RecyclerView resourceCategorySelectorListView;

    protected ListBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        // The parameter named recyclerView is stored under resourceCategorySelectorListView, so
        // callers reach it only by the field name.
        this.resourceCategorySelectorListView = recyclerView;
    }

}
