/*
 * Gathers the views of a space details screen into final fields set by the constructor, which
 * passes the binding arguments to ViewDataBinding. The header holds the name, city and state, the
 * nomad acceptance text and a logo, next to a featured image. A details section holds the address
 * and map, and buttons cover directions, planning a visit and visiting a website.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

/**
 * Views of the space details screen. The binding only holds fragmentSpaceDetailsMapView; as with
 * any MapView, its owner must forward the lifecycle calls for the map to show.
 */
public abstract class SpaceDetailsBinding extends ViewDataBinding {
    public final Button directionsButton;
    public final Button planVisitButton;
    public final Button visitWebsiteButton;
    public final ConstraintLayout headerLayout;
    public final ImageView fragmentSpaceDetailsImgFeatured;
    public final ImageView logoImage;
    public final LinearLayout detailsLayout;
    public final MapView fragmentSpaceDetailsMapView;
    public final TextView acceptsNomadsText;
    public final TextView addressText;
    public final TextView cityStateText;
    public final TextView nameText;
    /**
     * Parameters are grouped by view type, buttons first and text views last.
     */
    protected SpaceDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button directionsButton
        , Button planVisitButton
        , Button visitWebsiteButton
        , ConstraintLayout headerLayout
        , ImageView featuredImage
        , ImageView logoImage
        , LinearLayout detailsLayout
        , MapView mapView
        , TextView acceptsNomadsText
        , TextView addressText
        , TextView cityStateText
        , TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.directionsButton = directionsButton;
        this.planVisitButton = planVisitButton;
        this.visitWebsiteButton = visitWebsiteButton;
        this.headerLayout = headerLayout;
        // Parameter featuredImage is stored in fragmentSpaceDetailsImgFeatured, and below mapView
        // in fragmentSpaceDetailsMapView; the other parameters match their field names.
        this.fragmentSpaceDetailsImgFeatured = featuredImage;
        this.logoImage = logoImage;
        this.detailsLayout = detailsLayout;
        this.fragmentSpaceDetailsMapView = mapView;
        this.acceptsNomadsText = acceptsNomadsText;
        this.addressText = addressText;
        this.cityStateText = cityStateText;
        this.nameText = nameText;
    }
}
