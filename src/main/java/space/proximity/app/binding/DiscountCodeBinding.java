/*
 * Declares the discount code binding type, which exposes four views as public final fields and has
 * no view model.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DiscountCodeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText createReservationDetailDiscountField;
    @NonNull
    public final android.widget.TextView errorLabel;
    @NonNull
    public final android.widget.ImageView indicatorImage;
    @NonNull
    public final android.widget.ProgressBar progressIndicator;

    /**
     * The discountCodeField argument is stored as createReservationDetailDiscountField. The
     * remaining arguments are stored by position, so they must arrive in this order: error label,
     * image, progress bar.
     */
    protected DiscountCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull android.widget.EditText discountCodeField
        , @NonNull android.widget.TextView errorLabel
        , @NonNull android.widget.ImageView indicatorImage
        , @NonNull android.widget.ProgressBar progressIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createReservationDetailDiscountField = discountCodeField;
        this.errorLabel = errorLabel;
        this.indicatorImage = indicatorImage;
        this.progressIndicator = progressIndicator;
    }
}
