/*
 * Looks up the root and the four discount code views, then does no binding. With zero observable
 * slots and no variables, a rebind only clears the dirty flag.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import space.proximity.app.R;

/**
 * A {@link ViewDataBinding} for the discount code field view
 */
public class DiscountCodeBindingImpl extends DiscountCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.create_reservation_detail_discount_field, 1);
        sViewsWithIds.put(R.id.discount_code_progress_indicator, 2);
        sViewsWithIds.put(R.id.discount_code_image_indicator, 3);
        // Slot 0, the root LinearLayout, is found by its binding tag. Slots 1 to 4 are found by
        // these ids.
        sViewsWithIds.put(R.id.discount_code_error_hint_label, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DiscountCodeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DiscountCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: bindings[4] is the error label and
        // bindings[2] is the progress bar.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag. It keeps hasPendingBindings true until the first
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing depends on a variable or a LiveData, so a pass consists only of marking the
        // flags clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
