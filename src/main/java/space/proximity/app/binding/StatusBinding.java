/*
 * Holds five status views, four TextViews and a ProgressBar, as public final fields. It has no
 * view model and no binding logic of its own.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding {
    @NonNull
    public final TextView learnMoreLink;
    @NonNull
    public final TextView creditsStatusText;
    @NonNull
    public final TextView membershipLabel;
    @NonNull
    public final TextView membershipPricingText;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Every view is marked non-null and is stored under the field of the same name, in parameter
     * order.
     */
    protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull TextView learnMoreLink
        , @NonNull TextView creditsStatusText
        , @NonNull TextView membershipLabel
        , @NonNull TextView membershipPricingText
        , @NonNull ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.learnMoreLink = learnMoreLink;
        this.creditsStatusText = creditsStatusText;
        this.membershipLabel = membershipLabel;
        this.membershipPricingText = membershipPricingText;
        this.progressBar = progressBar;
    }
}
