/*
 * Turns an Android layout resource id and its inflated root view into the matching data-binding
 * object for this app's 29 layouts. The id is first converted to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks that the root view's tag equals the
 * layout's tag string and constructs the matching binding class. It throws if the tag is missing
 * or wrong, and returns null for layouts outside the table. getLayoutId does the reverse lookup
 * from tag string to resource id through InnerLayoutIdLookup, and convertBrIdToString turns a BR
 * field id into its name through InnerBrLookup. collectDependencies adds the androidx
 * base-adapters mapper alongside this one.
 */
package space.proximity.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import space.proximity.app.binding.ActionsSheetBindingImpl;
import space.proximity.app.binding.AccountFragmentBindingImpl;
import space.proximity.app.binding.ActivityAppMainBindingImpl;
import space.proximity.app.binding.CalendarSelectionBindingImpl;
import space.proximity.app.binding.CreateReservationBindingImpl;
import space.proximity.app.binding.CreditsFragmentBindingImpl;
import space.proximity.app.binding.DashboardBindingImpl;
import space.proximity.app.binding.DiscountCodeBindingImpl;
import space.proximity.app.binding.DynamicTextBindingImpl;
import space.proximity.app.binding.FragmentPaymentSourcesBindingImpl;
import space.proximity.app.binding.FragmentUserSettingsBindingImpl;
import space.proximity.app.binding.LegalAgreementsBindingImpl;
import space.proximity.app.binding.MembershipBindingImpl;
import space.proximity.app.binding.MessageBodyBindingImpl;
import space.proximity.app.binding.NomadCreditsPopupBindingImpl;
import space.proximity.app.binding.NomadMembershipBinding;
import space.proximity.app.binding.PaymentSourceCardBindingImpl;
import space.proximity.app.binding.PunchBindingImpl;
import space.proximity.app.binding.ReservationDetailsBindingImpl;
import space.proximity.app.binding.ReservationListBindingImpl;
import space.proximity.app.binding.ReservationsBindingImpl;
import space.proximity.app.binding.ResourceCategorySelectorBindingImpl;
import space.proximity.app.binding.SignInBindingImpl;
import space.proximity.app.binding.SpaceDetailsBindingImpl;
import space.proximity.app.binding.SpacesMapBindingImpl;
import space.proximity.app.binding.SpacesMenuBindingImpl;
import space.proximity.app.binding.AgreeDocumentsBindingImpl;
import space.proximity.app.binding.UserContextBindingImpl;
import space.proximity.app.binding.UserNomadBinding;

/**
 * Holds only static, read-only tables built in static initializers, so instances carry no state
 * and every method's answer depends only on its arguments. A new layout needs four matching edits:
 * a constant, a put in the static block, a case in the single-view getDataBinder, and an entry in
 * InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 29 and none is 0. SparseIntArray.get returns 0 for an absent
   * key, so 0 must stay free to mean "layout not in this table".
   */
  private static final int LAYOUT_ACTIVITYAPPMAIN = 1;
  private static final int LAYOUT_ACTIVITYLEGALAGREEMENTS = 2;
  private static final int LAYOUT_FRAGMENTCALCULATEDRESERVATIONCOST = 3;
  private static final int LAYOUT_FRAGMENTDIALOGCREATERESERVATION = 4;
  private static final int LAYOUT_FRAGMENTDIALOGPAYMENTMETHODACTIONSHEET = 5;
  private static final int LAYOUT_FRAGMENTDIALOGRESERVATIONDETAILS = 6;
  private static final int LAYOUT_FRAGMENTLEGALAGREEMENTS = 7;
  private static final int LAYOUT_FRAGMENTLOGIN = 8;
  private static final int LAYOUT_FRAGMENTNOMADACCOUNTCURRENTMEMBERSHIP = 9;
  private static final int LAYOUT_FRAGMENTNOMADACCOUNTOVERVIEW = 10;
  private static final int LAYOUT_FRAGMENTNOMADCREDITS = 11;
  private static final int LAYOUT_FRAGMENTNOMADDASHBOARD = 12;
  private static final int LAYOUT_FRAGMENTNOMADDASHBOARDCURRENTMEMBERSHIP = 13;
  private static final int LAYOUT_FRAGMENTPAYMENTMETHOD = 14;
  private static final int LAYOUT_FRAGMENTPAYMENTSOURCES = 15;
  private static final int LAYOUT_FRAGMENTRESERVATIONLIST = 16;
  private static final int LAYOUT_FRAGMENTRESERVATIONS = 17;
  private static final int LAYOUT_FRAGMENTRESERVATIONSDATESELECTION = 18;
  private static final int LAYOUT_FRAGMENTRESOURCECATEGORYSELECTOR = 19;
  private static final int LAYOUT_FRAGMENTSPACEALERT = 20;
  private static final int LAYOUT_FRAGMENTSPACEDETAILS = 21;
  private static final int LAYOUT_FRAGMENTSPACESMAP = 22;
  private static final int LAYOUT_FRAGMENTSPACESMENU = 23;
  private static final int LAYOUT_FRAGMENTSTATEFULRESERVATIONDISCOUNTFIELD = 24;
  private static final int LAYOUT_FRAGMENTUSEPUNCHPASS = 25;
  private static final int LAYOUT_FRAGMENTUSERNOMADCONTEXT = 26;
  private static final int LAYOUT_FRAGMENTUSERSETTINGS = 27;
  private static final int LAYOUT_FRAGMENTUSERSPACECONTEXT = 28;
  /**
   * The highest constant, 29, equals the entry count and the initial capacities passed to both
   * lookup tables below.
   */
  private static final int LAYOUT_VIEWDIALOGCUSTOMNOMADCREDITSLIST = 29;

  /**
   * Keyed by the R.layout resource id, with the small local constant as the value. The switch in
   * getDataBinder can only use compile-time constants, and resource ids are not guaranteed to be
   * those, so the switch works on this translation instead.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Runs once, when the class is initialised, before any method can read the table. Each key
    // must appear once; a second put for the same resource id would overwrite the first mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_main, LAYOUT_ACTIVITYAPPMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_legal_agreements, LAYOUT_ACTIVITYLEGALAGREEMENTS);
    // Layout names and binding class names do not follow each other; this layout is bound by
    // DynamicTextBindingImpl. The switch cases are the only place that pairing is recorded.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calculated_reservation_cost, LAYOUT_FRAGMENTCALCULATEDRESERVATIONCOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_create_reservation, LAYOUT_FRAGMENTDIALOGCREATERESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_payment_method_action_sheet, LAYOUT_FRAGMENTDIALOGPAYMENTMETHODACTIONSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_reservation_details, LAYOUT_FRAGMENTDIALOGRESERVATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_legal_agreements, LAYOUT_FRAGMENTLEGALAGREEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nomad_account_current_membership, LAYOUT_FRAGMENTNOMADACCOUNTCURRENTMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nomad_account_overview, LAYOUT_FRAGMENTNOMADACCOUNTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nomad_credits, LAYOUT_FRAGMENTNOMADCREDITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nomad_dashboard, LAYOUT_FRAGMENTNOMADDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nomad_dashboard_current_membership, LAYOUT_FRAGMENTNOMADDASHBOARDCURRENTMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_method, LAYOUT_FRAGMENTPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_sources, LAYOUT_FRAGMENTPAYMENTSOURCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservation_list, LAYOUT_FRAGMENTRESERVATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservations, LAYOUT_FRAGMENTRESERVATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservations_date_selection, LAYOUT_FRAGMENTRESERVATIONSDATESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_resource_category_selector, LAYOUT_FRAGMENTRESOURCECATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_space_alert, LAYOUT_FRAGMENTSPACEALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_space_details, LAYOUT_FRAGMENTSPACEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spaces_map, LAYOUT_FRAGMENTSPACESMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spaces_menu, LAYOUT_FRAGMENTSPACESMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stateful_reservation_discount_field, LAYOUT_FRAGMENTSTATEFULRESERVATIONDISCOUNTFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_use_punch_pass, LAYOUT_FRAGMENTUSEPUNCHPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_nomad_context, LAYOUT_FRAGMENTUSERNOMADCONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_settings, LAYOUT_FRAGMENTUSERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_space_context, LAYOUT_FRAGMENTUSERSPACECONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_custom_nomad_credits_list, LAYOUT_VIEWDIALOGCUSTOMNOMADCREDITSLIST);
  }

  /**
   * Lists the other mappers that must be consulted together with this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, sized for its one element: a new instance of the androidx
    // base-adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root lookup. It returns null when layoutId is not one of the 29 registered resources.
   * For a registered layout it either returns a new binding wrapped around view or throws, so a
   * registered layout never produces null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.fragment_login gives 8 (LAYOUT_FRAGMENTLOGIN). An unregistered resource
    // id, or 0, gives 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The greater-than-zero test relies on local ids starting at 1. A constant of 0 would make its
    // layout unreachable.
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts, so a view of any other layout may have a null
      // tag without error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every value the lookup can return, 1 through 29, has a case,
      // and each case either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPMAIN: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // comparison and reaches the throw, with no cast error. The match must be exact,
          // character for character.
          if ("layout/activity_app_main_0".equals(tag)) {
            return new ActivityAppMainBindingImpl(bindingComponent, view);
          }
          // The message includes the tag actually found, for example when a view from one layout
          // is passed with another layout's id.
          throw new IllegalArgumentException("The tag for activity_app_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEGALAGREEMENTS: {
          if ("layout/activity_legal_agreements_0".equals(tag)) {
            return new LegalAgreementsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_legal_agreements is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALCULATEDRESERVATIONCOST: {
          if ("layout/fragment_calculated_reservation_cost_0".equals(tag)) {
            // The binding constructors take the component and the root view. Each case passes both
            // through unchanged, so any constructor signature change in a binding class has to be
            // matched here.
            return new DynamicTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calculated_reservation_cost is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGCREATERESERVATION: {
          if ("layout/fragment_dialog_create_reservation_0".equals(tag)) {
            return new CreateReservationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_create_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGPAYMENTMETHODACTIONSHEET: {
          if ("layout/fragment_dialog_payment_method_action_sheet_0".equals(tag)) {
            return new ActionsSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_payment_method_action_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGRESERVATIONDETAILS: {
          if ("layout/fragment_dialog_reservation_details_0".equals(tag)) {
            // Constructed with a new instance on every call; no binding is cached or reused by
            // this mapper.
            return new ReservationDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_reservation_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEGALAGREEMENTS: {
          if ("layout/fragment_legal_agreements_0".equals(tag)) {
            // activity_legal_agreements and fragment_legal_agreements are separate layouts with
            // separate bindings: LegalAgreementsBindingImpl above and AgreeDocumentsBindingImpl
            // here. Their tags differ, so the two cannot be swapped.
            return new AgreeDocumentsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_legal_agreements is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new SignInBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOMADACCOUNTCURRENTMEMBERSHIP: {
          if ("layout/fragment_nomad_account_current_membership_0".equals(tag)) {
            return new MembershipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nomad_account_current_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOMADACCOUNTOVERVIEW: {
          if ("layout/fragment_nomad_account_overview_0".equals(tag)) {
            return new AccountFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nomad_account_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOMADCREDITS: {
          if ("layout/fragment_nomad_credits_0".equals(tag)) {
            return new CreditsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nomad_credits is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOMADDASHBOARD: {
          if ("layout/fragment_nomad_dashboard_0".equals(tag)) {
            return new DashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nomad_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOMADDASHBOARDCURRENTMEMBERSHIP: {
          if ("layout/fragment_nomad_dashboard_current_membership_0".equals(tag)) {
            // NomadMembershipBinding is built here the same way as the Impl-named classes, so it
            // must keep the same constructor parameters.
            return new NomadMembershipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nomad_dashboard_current_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTMETHOD: {
          if ("layout/fragment_payment_method_0".equals(tag)) {
            return new PaymentSourceCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_method is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTSOURCES: {
          if ("layout/fragment_payment_sources_0".equals(tag)) {
            return new FragmentPaymentSourcesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_sources is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONLIST: {
          if ("layout/fragment_reservation_list_0".equals(tag)) {
            return new ReservationListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservation_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONS: {
          if ("layout/fragment_reservations_0".equals(tag)) {
            return new ReservationsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONSDATESELECTION: {
          if ("layout/fragment_reservations_date_selection_0".equals(tag)) {
            return new CalendarSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservations_date_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESOURCECATEGORYSELECTOR: {
          if ("layout/fragment_resource_category_selector_0".equals(tag)) {
            return new ResourceCategorySelectorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resource_category_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPACEALERT: {
          if ("layout/fragment_space_alert_0".equals(tag)) {
            // fragment_space_alert is bound by MessageBodyBindingImpl, one more case where the
            // class name does not follow the layout name.
            return new MessageBodyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_space_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPACEDETAILS: {
          if ("layout/fragment_space_details_0".equals(tag)) {
            return new SpaceDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_space_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPACESMAP: {
          if ("layout/fragment_spaces_map_0".equals(tag)) {
            return new SpacesMapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spaces_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPACESMENU: {
          if ("layout/fragment_spaces_menu_0".equals(tag)) {
            return new SpacesMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spaces_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATEFULRESERVATIONDISCOUNTFIELD: {
          if ("layout/fragment_stateful_reservation_discount_field_0".equals(tag)) {
            return new DiscountCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stateful_reservation_discount_field is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSEPUNCHPASS: {
          if ("layout/fragment_use_punch_pass_0".equals(tag)) {
            return new PunchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_use_punch_pass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERNOMADCONTEXT: {
          if ("layout/fragment_user_nomad_context_0".equals(tag)) {
            // UserNomadBinding, like NomadMembershipBinding, is constructed directly with the
            // component and view.
            return new UserNomadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_nomad_context is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSETTINGS: {
          if ("layout/fragment_user_settings_0".equals(tag)) {
            return new FragmentUserSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSPACECONTEXT: {
          if ("layout/fragment_user_space_context_0".equals(tag)) {
            return new UserContextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_space_context is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGCUSTOMNOMADCREDITSLIST: {
          if ("layout/view_dialog_custom_nomad_credits_list_0".equals(tag)) {
            // Last registered layout; its tag string must also appear in InnerLayoutIdLookup so
            // the reverse lookup stays symmetric.
            return new NomadCreditsPopupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_custom_nomad_credits_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id is 0, meaning the resource is not registered here.
    return null;
  }

  /**
   * Multi-root form. A null or empty array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view form, so the same unregistered ids yield 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A registered layout whose first root has no tag throws here. With a tag present, no
        // branch builds a binding, so the method reaches the final null.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a BR field id to its field name, using the three entries in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so an unknown BR id yields null
    // rather than throwing.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Reverse of the tag check in getDataBinder: takes a root tag string and returns the R.layout
   * id, or 0 when the tag is null or unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // Boxed Integer, so a missing key comes back as null instead of a default value.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing; returning layoutId directly on a miss would throw
    // NullPointerException. Example: "layout/fragment_login_0" gives R.layout.fragment_login, and
    // "layout/unknown_0" gives 0.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Nested holder class, so its static block runs only on the first access to sKeys, from
   * convertBrIdToString, and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three BR ids registered below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys are the BR constants, so the names follow whatever numeric values BR assigns; each
      // value is the field's own name as a string.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.vm, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout table, also initialised on first use, which only happens through
   * getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings tested in the getDataBinder cases, and values are R.layout
     * ids, the same keys that INTERNAL_LAYOUT_ID_LOOKUP uses.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each entry must use the identical string from its switch case. A typo would make
      // getLayoutId return 0 for a tag that getDataBinder accepts.
      sKeys.put("layout/activity_app_main_0", R.layout.activity_app_main);
      sKeys.put("layout/activity_legal_agreements_0", R.layout.activity_legal_agreements);
      sKeys.put("layout/fragment_calculated_reservation_cost_0", R.layout.fragment_calculated_reservation_cost);
      sKeys.put("layout/fragment_dialog_create_reservation_0", R.layout.fragment_dialog_create_reservation);
      sKeys.put("layout/fragment_dialog_payment_method_action_sheet_0", R.layout.fragment_dialog_payment_method_action_sheet);
      sKeys.put("layout/fragment_dialog_reservation_details_0", R.layout.fragment_dialog_reservation_details);
      sKeys.put("layout/fragment_legal_agreements_0", R.layout.fragment_legal_agreements);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_nomad_account_current_membership_0", R.layout.fragment_nomad_account_current_membership);
      sKeys.put("layout/fragment_nomad_account_overview_0", R.layout.fragment_nomad_account_overview);
      sKeys.put("layout/fragment_nomad_credits_0", R.layout.fragment_nomad_credits);
      sKeys.put("layout/fragment_nomad_dashboard_0", R.layout.fragment_nomad_dashboard);
      sKeys.put("layout/fragment_nomad_dashboard_current_membership_0", R.layout.fragment_nomad_dashboard_current_membership);
      sKeys.put("layout/fragment_payment_method_0", R.layout.fragment_payment_method);
      sKeys.put("layout/fragment_payment_sources_0", R.layout.fragment_payment_sources);
      sKeys.put("layout/fragment_reservation_list_0", R.layout.fragment_reservation_list);
      sKeys.put("layout/fragment_reservations_0", R.layout.fragment_reservations);
      sKeys.put("layout/fragment_reservations_date_selection_0", R.layout.fragment_reservations_date_selection);
      sKeys.put("layout/fragment_resource_category_selector_0", R.layout.fragment_resource_category_selector);
      sKeys.put("layout/fragment_space_alert_0", R.layout.fragment_space_alert);
      sKeys.put("layout/fragment_space_details_0", R.layout.fragment_space_details);
      sKeys.put("layout/fragment_spaces_map_0", R.layout.fragment_spaces_map);
      sKeys.put("layout/fragment_spaces_menu_0", R.layout.fragment_spaces_menu);
      sKeys.put("layout/fragment_stateful_reservation_discount_field_0", R.layout.fragment_stateful_reservation_discount_field);
      sKeys.put("layout/fragment_use_punch_pass_0", R.layout.fragment_use_punch_pass);
      sKeys.put("layout/fragment_user_nomad_context_0", R.layout.fragment_user_nomad_context);
      sKeys.put("layout/fragment_user_settings_0", R.layout.fragment_user_settings);
      sKeys.put("layout/fragment_user_space_context_0", R.layout.fragment_user_space_context);
      // All 29 layouts appear here and in INTERNAL_LAYOUT_ID_LOOKUP; adding to one table without
      // the other makes the lookups disagree.
      sKeys.put("layout/view_dialog_custom_nomad_credits_list_0", R.layout.view_dialog_custom_nomad_credits_list);
    }
  }
}
