/*
 * Gives typed access to the views of a message body: the text inside a scroll view, an expand and
 * collapse control made of a text button, a chevron image and their group, an action link button,
 * and the root layout. The constructor stores each view once in a final field.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MessageBodyBinding extends ViewDataBinding {
    public final android.widget.Button actionLinkButton;
    public final android.widget.ImageView chevronImage;
    public final android.widget.TextView expandCollapseButton;
    public final android.widget.LinearLayout expandCollapseButtonGroup;
    public final android.widget.TextView messageBody;
    public final android.widget.ScrollView messageBodyContainerScrollView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    protected MessageBodyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button actionLinkButton
        , android.widget.ImageView chevronImage
        , android.widget.TextView expandCollapseButton
        , android.widget.LinearLayout expandCollapseButtonGroup
        , android.widget.TextView messageBody
        , android.widget.ScrollView messageBodyContainer
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLinkButton = actionLinkButton;
        this.chevronImage = chevronImage;
        this.expandCollapseButton = expandCollapseButton;
        this.expandCollapseButtonGroup = expandCollapseButtonGroup;
        this.messageBody = messageBody;
        // The scroll view parameter is named messageBodyContainer but lands in the field
        // messageBodyContainerScrollView.
        this.messageBodyContainerScrollView = messageBodyContainer;
        this.rootLayout = rootLayout;
    }
}
