package space.proximity.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import space.proximity.app.ui.main.nomad.account.NomadAccountOverviewViewModel;

/**
 * Views of the nomad account overview screen, plus its view model. Three RecyclerViews, three
 * CardViews and several TextViews and LinearLayouts share types, so only the names tell them
 * apart.
 */
abstract public class NomadAccountBinding extends ViewDataBinding {
  public final Button primaryButton;
  public final Button secondaryButton;
  public final FragmentContainerView fragmentContainer;
  public final RecyclerView invoiceListView;
  public final View loadingOverlayView;
  public final TextView titleText;
  public final TextView subtitleText;
  public final LinearLayout contentLayout;
  public final FrameLayout nomadBackgroundGradient;
  public final View dividerView;
  public final FragmentContainerView detailsFragmentContainer;
  public final CardView cardView;
  public final TextView headerText;
  public final TextView footerText;
  public final TextView statusText;
  public final CardView summaryCard;
  public final RecyclerView upcomingVisitList;
  public final CardView listCard;
  public final LinearLayout leftLayout;
  public final LinearLayout rightLayout;
  public final RecyclerView visitHistoryListRecyclerView;
  /**
   * Declared here but never set by this class; subclasses receive it through setViewModel.
   */
  protected NomadAccountOverviewViewModel viewModel;

  /**
   * All 21 views are passed by position. Two same-typed arguments swapped still compile but wire
   * each field to the other view.
   */
  protected NomadAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, FragmentContainerView fragmentContainer,
      RecyclerView recyclerView, View separatorView, TextView titleText, TextView subtitleText,
      LinearLayout contentLayout, FrameLayout overlayFrame, View dividerView,
      FragmentContainerView detailsFragmentContainer, CardView cardView, TextView headerText,
      TextView footerText, TextView statusText, CardView summaryCard, RecyclerView listView,
      CardView listCard, LinearLayout leftLayout, LinearLayout rightLayout,
      RecyclerView trailingRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.fragmentContainer = fragmentContainer;
    this.invoiceListView = recyclerView;
    this.loadingOverlayView = separatorView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.nomadBackgroundGradient = overlayFrame;
    this.dividerView = dividerView;
    this.detailsFragmentContainer = detailsFragmentContainer;
    this.cardView = cardView;
    this.headerText = headerText;
    this.footerText = footerText;
    this.statusText = statusText;
    this.summaryCard = summaryCard;
    this.upcomingVisitList = listView;
    this.listCard = listCard;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.visitHistoryListRecyclerView = trailingRecyclerView;
  }

  /**
   * Abstract, so each layout implementation decides how the view model is stored and bound.
   */
  public abstract void setViewModel(NomadAccountOverviewViewModel viewModel);
}
