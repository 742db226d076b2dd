/*
 * Fills a SignInBinding from an inflated root: mapBindings gathers ten views into an array using
 * the id-to-slot table, and the constructor casts nine of them into the superclass fields and
 * keeps the root ScrollView itself. The layout has no variables or observed fields, so rebinding
 * never touches a view and only clears the one dirty bit set by invalidateAll.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import space.proximity.app.R;

public class SignInBindingImpl extends SignInBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Slots run from the heading at 1 to the login hint at 9; slot 0 is the root, giving the
        // ten slots requested below.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.sign_in_heading, 1);
        viewsWithIds.put(R.id.sign_in_blurb, 2);
        viewsWithIds.put(R.id.email_label, 3);
        viewsWithIds.put(R.id.user_email, 4);
        viewsWithIds.put(R.id.password_label, 5);
        viewsWithIds.put(R.id.user_pass, 6);
        viewsWithIds.put(R.id.forgot_password_btn, 7);
        viewsWithIds.put(R.id.login_button, 8);
        viewsWithIds.put(R.id.login_hint, 9);
    }
    // views
    private final android.widget.ScrollView rootScrollView;

    public SignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private SignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: for example the email
        // label is slot 3 and the password input slot 6.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            );
        // Only bindings[0] is cast here; a root that is not a ScrollView would throw
        // ClassCastException.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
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
