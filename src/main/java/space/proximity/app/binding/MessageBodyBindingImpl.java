/*
 * Fills a MessageBodyBinding from an inflated root: mapBindings collects seven views into an array
 * indexed by viewsWithIds, with the root at slot 0, and the constructor casts each slot into the
 * matching superclass field. No variables or observed fields exist, so the dirty flags only track
 * a pending first bind, which executeBindings clears without touching any view.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import space.proximity.app.R;

public class MessageBodyBindingImpl extends MessageBodyBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.message_body_container_scroll_view, 1);
        viewsWithIds.put(R.id.message_body, 2);
        viewsWithIds.put(R.id.expand_collapse_button_group, 3);
        viewsWithIds.put(R.id.expand_collapse_button, 4);
        viewsWithIds.put(R.id.chevron_image_view, 5);
        viewsWithIds.put(R.id.action_link_button, 6);
    }

    public MessageBodyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 equals the six mapped ids plus the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private MessageBodyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the superclass's parameter order, so slots are read in reverse here:
        // slot 6 is the action link button and slot 0 the root ConstraintLayout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // dirty flags
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
