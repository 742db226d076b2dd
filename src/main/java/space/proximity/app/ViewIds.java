/*
 * Gathers layout view ids as constants so screen code can find views without spelling each R.id
 * name. Every field is a straight copy of one R.id value, so it holds whatever number the resource
 * build assigns and needs no change when ids are renumbered. The grouping comments follow the
 * layout that each id lives in.
 */
package space.proximity.app;

/**
 * View ids under the names the screens look them up by, each bound to the id the view carries in
 * its layout. Where the layout's id has another name (the login form, the promo code button, the
 * featured image of the space information screen), the field points at that id.
 */
public final class ViewIds {

  /**
   * Private and empty, so the class can't be instantiated and is used only for its static fields.
   */
  private ViewIds() {
  }

  // activity_login_register, activity_settings
  public static final int toolbar = R.id.toolbar;

  // fragment_login
  public static final int emailOrUsernameInput = R.id.user_email;
  /**
   * The field name and the layout id differ here, so a search for passwordInput in the layout
   * files finds nothing; look for user_pass instead.
   */
  public static final int passwordInput = R.id.user_pass;
  public static final int loginButton = R.id.login_button;

  // fragment_enter_promo_code
  public static final int validateButton = R.id.fragment_enter_promo_code_btn_validate;

  // fragment_dialog_edit_nomad_visit
  public static final int cancelButton = R.id.cancelButton;
  /**
   * An R.id value is shared by every layout that uses the same id name, so these constants alone
   * don't say which layout holds the view.
   */
  public static final int creditsText = R.id.creditsText;
  public static final int datePicker = R.id.datePicker;
  public static final int saveButton = R.id.saveButton;
  public static final int spaceNameText = R.id.spaceNameText;

  // fragment_space_member_information
  public static final int featuredImage = R.id.fragment_space_information_img_featured;
  /**
   * darkLogo, welcomeTitle and the wifi fields share their names with their layout ids; only
   * featuredImage above has a different name.
   */
  public static final int darkLogo = R.id.darkLogo;
  public static final int welcomeTitle = R.id.welcomeTitle;
  public static final int welcomeMessage = R.id.welcomeMessage;
  public static final int wifiSsid = R.id.wifiSsid;
  public static final int wifiPasswordLabel = R.id.wifiPasswordLabel;
  public static final int wifiPassword = R.id.wifiPassword;

  // view_list_item_reservation_calendar_date
  public static final int calendar_item_day_label = R.id.calendar_item_day_label;
  public static final int calendar_item_day_number_label = R.id.calendar_item_day_number_label;

  // view_list_item_legal_document
  public static final int documentNameTextview = R.id.documentNameTextview;
  public static final int documentSpaceNameTextview = R.id.documentSpaceNameTextview;

  // view_list_item_door_key, view_list_item_door_key_missing, view_list_item_door_key_view_on_web
  public static final int view_door_key_background_gradient = R.id.view_door_key_background_gradient;
  /**
   * The door key ids span three item layouts, so a lookup finds a view only if the inflated layout
   * actually contains that id.
   */
  public static final int view_door_key_fl_touchable_area = R.id.view_door_key_fl_touchable_area;
  public static final int view_door_key_img_lock = R.id.view_door_key_img_lock;
  public static final int view_door_key_txt_error = R.id.view_door_key_txt_error;
  public static final int view_door_key_txt_name = R.id.view_door_key_txt_name;
  public static final int missing_key_text_view = R.id.missing_key_text_view;
  public static final int view_list_item_door_key_view_on_web_btn = R.id.view_list_item_door_key_view_on_web_btn;

  // view_list_item_nomad_membership_card
  public static final int nomad_membership_background = R.id.nomad_membership_background;
  public static final int nomad_membership_class_name = R.id.nomad_membership_class_name;
  public static final int nomad_membership_number_credits = R.id.nomad_membership_number_credits;
  public static final int nomad_membership_price = R.id.nomad_membership_price;
  public static final int nomad_membership_selected_icon = R.id.nomad_membership_selected_icon;

  // view_list_item_nomad_visit
  public static final int spaceVisitDate = R.id.spaceVisitDate;
  public static final int spaceVisitName = R.id.spaceVisitName;
  public static final int spaceVisitCredits = R.id.spaceVisitCredits;
}
