/*
 * Holds the views of a nomad account overview, plus a reference to the screen's view model. The
 * views include membership buttons, fragment containers for membership and payment details, cards
 * and lists for invoices and for upcoming and past visits, empty-state helpers and a loading
 * overlay. The constructor stores every view in a final field. The view model is the only mutable
 * state and is supplied through the abstract setViewModel, whose implementation decides how it is
 * bound.
 */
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

abstract public class NomadAccountBinding extends ViewDataBinding {
  public final Button cancelMembershipButton;
  public final Button changeMembershipButton;
  /**
   * Only the container view is held here; the binding does not create or track the fragment inside
   * it.
   */
  public final FragmentContainerView currentMembershipInfoFragment;
  public final RecyclerView invoiceListView;
  /**
   * Typed as plain View, as is upcomingVisitSubheader, so the layout may use any view class for
   * these two.
   */
  public final View loadingOverlayView;
  public final TextView accountInfoText;
  public final TextView accountTitleText;
  public final LinearLayout noInvoiceHistoryHelper;
  public final FrameLayout nomadBackgroundGradient;
  public final View upcomingVisitSubheader;
  public final FragmentContainerView paymentFragment;
  public final CardView paymentHistoryCard;
  public final TextView visitHistoryTitle;
  public final TextView noVisitsText;
  public final TextView paymentHistoryTitle;
  public final CardView upcomingVisitCard;
  public final RecyclerView upcomingVisitList;
  public final CardView visitHistoryCard;
  public final LinearLayout visitHistoryContainer;
  public final LinearLayout visitHistoryEmptyListContainer;
  public final RecyclerView visitHistoryListRecyclerView;
  /**
   * Protected with no getter in this class, so only subclasses and classes in this package can
   * read it; it starts out null.
   */
  protected NomadAccountOverviewViewModel viewModel;

  /**
   * Views arrive in the same order the fields are declared, after the three values passed to
   * ViewDataBinding.
   */
  protected NomadAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelMembershipButton, Button changeMembershipButton,
      FragmentContainerView currentMembershipInfoFragment, RecyclerView invoiceListView,
      View loadingOverlayView, TextView accountInfoText, TextView accountTitleText,
      LinearLayout noInvoiceHistoryHelper, FrameLayout nomadBackgroundGradient,
      View upcomingVisitSubheader, FragmentContainerView paymentFragment,
      CardView paymentHistoryCard, TextView visitHistoryTitle, TextView noVisitsText,
      TextView paymentHistoryTitle, CardView upcomingVisitCard, RecyclerView upcomingVisitList,
      CardView visitHistoryCard, LinearLayout visitHistoryContainer,
      LinearLayout visitHistoryEmptyListContainer, RecyclerView visitHistoryListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelMembershipButton = cancelMembershipButton;
    this.changeMembershipButton = changeMembershipButton;
    this.currentMembershipInfoFragment = currentMembershipInfoFragment;
    this.invoiceListView = invoiceListView;
    this.loadingOverlayView = loadingOverlayView;
    this.accountInfoText = accountInfoText;
    this.accountTitleText = accountTitleText;
    this.noInvoiceHistoryHelper = noInvoiceHistoryHelper;
    this.nomadBackgroundGradient = nomadBackgroundGradient;
    this.upcomingVisitSubheader = upcomingVisitSubheader;
    this.paymentFragment = paymentFragment;
    this.paymentHistoryCard = paymentHistoryCard;
    this.visitHistoryTitle = visitHistoryTitle;
    this.noVisitsText = noVisitsText;
    this.paymentHistoryTitle = paymentHistoryTitle;
    this.upcomingVisitCard = upcomingVisitCard;
    this.upcomingVisitList = upcomingVisitList;
    this.visitHistoryCard = visitHistoryCard;
    this.visitHistoryContainer = visitHistoryContainer;
    this.visitHistoryEmptyListContainer = visitHistoryEmptyListContainer;
    this.visitHistoryListRecyclerView = visitHistoryListRecyclerView;
  }

  /**
   * Abstract, so each subclass chooses how a new view model is stored and pushed to the views.
   */
  public abstract void setViewModel(NomadAccountOverviewViewModel viewModel);
}
