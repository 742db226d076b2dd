package space.proximity.app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class holding the status views. It declares no view model, so callers set these views
 * directly.
 */
public abstract class StatusBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Subclasses must pass the views in this order. The four TextViews share a type, so a swap
     * compiles but mislabels them.
     */
    protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull TextView titleText
        , @NonNull TextView subtitleText
        , @NonNull TextView detailText
        , @NonNull TextView footerText
        , @NonNull ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.progressBar = progressBar;
    }
}
