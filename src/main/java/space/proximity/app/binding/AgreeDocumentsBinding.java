/*
 * Holds the views of a document agreement screen so callers reach them as typed fields instead of
 * by lookup. The constructor hands the binding arguments to ViewDataBinding and stores each view
 * in a final field, so the set of views is fixed once built.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AgreeDocumentsBinding extends ViewDataBinding {
    public final Button agreeButton;
    public final TextView documentDescription;
    public final RecyclerView documentList;
    public final ConstraintLayout rootLayout;
    /**
     * Plain View type, so the layout may use any view class here.
     */
    public final View loadingOverlay;
    protected AgreeDocumentsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button agreeButton
        , TextView documentDescription
        , RecyclerView documentList
        , ConstraintLayout rootLayout
        , View loadingOverlay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeButton = agreeButton;
        this.documentDescription = documentDescription;
        this.documentList = documentList;
        this.rootLayout = rootLayout;
        this.loadingOverlay = loadingOverlay;
    }
}
