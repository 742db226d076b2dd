/*
 * Fills a SpaceDetailsBinding from an inflated root: mapBindings places the twelve identified
 * views and the root into a thirteen-slot array. The constructor casts each slot to the type of
 * the superclass parameter it feeds and keeps the root ScrollView in a private field. Because the
 * layout declares no variables and observes nothing, executeBindings never touches a view; the
 * only state is a dirty flag that invalidateAll sets to 0x1 and executeBindings clears.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import space.proximity.app.R;

public class SpaceDetailsBindingImpl extends SpaceDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Each id gets its own slot from 1 to 12, so 13 slots with the root at 0; adding a view
        // means a new slot here and a larger count below.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.fragment_space_details_img_featured, 1);
        viewsWithIds.put(R.id.fragment_space_details_cl_header, 2);
        viewsWithIds.put(R.id.fragment_space_details_tv_name, 3);
        viewsWithIds.put(R.id.fragment_space_details_tv_city_state, 4);
        viewsWithIds.put(R.id.fragment_space_details_tv_accepts_nomads, 5);
        viewsWithIds.put(R.id.fragment_space_details_img_logo_dark, 6);
        viewsWithIds.put(R.id.fragment_space_details_ll_details, 7);
        viewsWithIds.put(R.id.fragment_space_details_tv_address, 8);
        viewsWithIds.put(R.id.fragment_space_details_map_view, 9);
        viewsWithIds.put(R.id.fragment_space_details_btn_directions, 10);
        viewsWithIds.put(R.id.fragment_space_details_btn_plan_visit, 11);
        viewsWithIds.put(R.id.fragment_space_details_btn_visit_website, 12);
    }
    // views
    private final android.widget.ScrollView rootScrollView;

    public SpaceDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private SpaceDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, so slots are read out of order: for
        // example the featured image is slot 1 but the fifth argument, and the map view at slot 9
        // is the eighth.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.gms.maps.MapView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag before setRootTag puts this binding on the root.
        this.rootScrollView.setTag(null);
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
