/*
 * Turns a layout id plus an inflated root view into a binding object for the data binding library.
 * The id is first mapped to a local number from 1 to 86 through INTERNAL_LAYOUT_ID_LOOKUP. The
 * root view's tag must then equal that layout's "layout/<name>_0" string before the chosen binding
 * class is built. getLayoutId goes the other way, from such a tag string back to the layout id,
 * through InnerLayoutIdLookup, and convertBrIdToString names the BR ids 0 to 4 through
 * InnerBrLookup. All three tables are static and filled once when their class loads; this class
 * only reads them after that. An unknown layout id or tag gives null or 0, while a known layout
 * whose first view has no tag throws.
 */
package com.privebex.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.ActionBinding;
import app.databinding2.ActionButtonBinding;
import app.databinding2.ActionItemBinding;
import app.databinding2.BackupSettingsBinding;
import app.databinding2.MelroMexBinding;
import app.databinding2.MelroMexContentBindingImpl;
import app.databinding2.BehaviorItemBindingImpl;
import app.databinding2.BehaviorItemBinding2;
import app.databinding2.BehaviorItemBinding5;
import app.databinding2.BehaviorItemBindingImpl2;
import app.databinding2.BehaviorItemBindingImpl3;
import app.databinding2.BehaviorsBinding3;
import app.databinding2.BehaviorsFragmentBinding;
import app.databinding2.BehaviorsListBindingImpl;
import app.databinding2.BottomSheetBinding;
import app.databinding2.ButtonsBindingImpl;
import app.databinding2.CardItemBinding;
import app.databinding2.CheckableTextItemBinding;
import app.databinding2.ClickableTextBinding;
import app.databinding2.ClickableTextBindingImpl;
import app.databinding2.ContainerBinding2;
import app.databinding2.ContextMenuSheetBinding;
import app.databinding2.DailyReflectBinding;
import app.databinding2.DailyReminderBindingImpl;
import app.databinding2.DrawableTextBinding;
import app.databinding2.EntryStatsBinding;
import app.databinding2.FrameBinding;
import app.databinding2.FreeEntryBinding2;
import app.databinding2.FreeEntryBinding3;
import app.databinding2.FenneBexBindingImpl;
import app.databinding2.GuidePageBinding2;
import app.databinding2.GuidePageBinding4;
import app.databinding2.GuidePageBindingImpl;
import app.databinding2.HeaderBindingImpl;
import app.databinding2.IconBinding3;
import app.databinding2.IconBindingImpl;
import app.databinding2.IllustrationBindingImpl;
import app.databinding2.ImageButtonBindingImpl;
import app.databinding2.ImageButtonsBinding2;
import app.databinding2.ImageOptionBinding;
import app.databinding2.ItemDetailBinding;
import app.databinding2.KeyboardEditTextBinding;
import app.databinding2.KeyboardEditTextBinding2;
import app.databinding2.LayeredBackgroundBinding;
import app.databinding2.LayeredItemBinding;
import app.databinding2.LinearLayoutBinding;
import app.databinding2.MainBinding2;
import app.databinding2.OnboardingBinding;
import app.databinding2.PageFlowBinding;
import app.databinding2.PlayerControlsBinding;
import app.databinding2.ProgressLayoutBinding;
import app.databinding2.ProgressOverlayBinding;
import app.databinding2.RecyclerBindingImpl;
import app.databinding2.RecyclerBindingImpl2;
import app.databinding2.RecyclerScreenBinding;
import app.databinding2.RecyclerViewBinding;
import app.databinding2.ReminderTimeBinding;
import app.databinding2.ScrollingButtonBinding;
import app.databinding2.SearchBarBinding;
import app.databinding2.SelectableItemBinding;
import app.databinding2.SettingsMainBinding;
import app.databinding2.SettingsSectionHeaderBinding;
import app.databinding2.SettingsSupportBinding;
import app.databinding2.SingleTextBinding;
import app.databinding2.SpinnerFormBindingImpl;
import app.databinding2.StatisticsBinding;
import app.databinding2.StatisticsBindingImpl;
import app.databinding2.StringValueBinding;
import app.databinding2.SubscriptionsBinding;
import app.databinding2.SummaryItemBindingImpl;
import app.databinding2.SuperskillDetailBinding;
import app.databinding2.JalneRexBinding2;
import app.databinding2.SuperskillItemBinding;
import app.databinding2.SuperskillListBinding;
import app.databinding2.PellevoTabsBinding;
import app.databinding2.TextOnlyBinding;
import app.databinding2.TextPanelBinding;
import app.databinding2.TitleBinding;
import app.databinding2.TitleBinding2;
import app.databinding2.TitleBindingImpl;
import app.databinding2.TitleDetailBinding;
import app.databinding2.TitleItemBinding;
import app.databinding2.ToolbarTitleBinding;
import app.databinding2.WizardBinding;
import app.databinding2.WizardBindingImpl;
import app.databinding2.WizardPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's R.layout ids to generated binding classes, then builds a binding for an inflated
 * root view after checking its tag. Every layout has exactly four parts here: a LAYOUT_*
 * constant, a put in the static block, a case in getDataBinder and a key in InnerLayoutIdLookup.
 * Adding a layout without the first three makes lookups for it return null instead of failing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run densely from 1 to 86, one per layout. 0 stays unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats anything not above 0
   * as unknown. The number also picks the dispatch block in getDataBinder: 1 to 50 go to the first
   * switch and 51 and above to the second, so renumbering can move a layout from one switch to the
   * other.
   */
  private static final int LAYOUT_BACKBUTTONTOOLBAR = 1;

  private static final int LAYOUT_BEHAVIORDETAILSACTIVITY = 2;

  private static final int LAYOUT_BEHAVIORDETAILSDETAILFOOTERLISTITEM = 3;

  private static final int LAYOUT_BEHAVIORDETAILSDETAILHEADERLISTITEM = 4;

  private static final int LAYOUT_BEHAVIORDETAILSDETAILLISTITEM = 5;

  private static final int LAYOUT_BEHAVIORDETAILSFRAGMENT = 6;

  private static final int LAYOUT_BEHAVIORDETAILSHEADER = 7;

  private static final int LAYOUT_BEHAVIORDETAILSTOOLBAR = 8;

  private static final int LAYOUT_BEHAVIORSEMPTYSTATE = 9;

  private static final int LAYOUT_BEHAVIORSFREEENTRYLISTITEM = 10;

  private static final int LAYOUT_BEHAVIORSGROUPHEADERLISTITEM = 11;

  private static final int LAYOUT_BEHAVIORSHEADER = 12;

  private static final int LAYOUT_BEHAVIORSLISTITEM = 13;

  private static final int LAYOUT_BEHAVIORSLISTITEMWITHMOOD = 14;

  private static final int LAYOUT_BEHAVIORSMAINFRAGMENT = 15;

  private static final int LAYOUT_BEHAVIORSNYSPECIALLISTITEM = 16;

  private static final int LAYOUT_BEHAVIORSQUICKENTRYLISTITEM = 17;

  private static final int LAYOUT_BOTTOMSHEET = 18;

  private static final int LAYOUT_BOTTOMSHEETACTIONDETAILS = 19;

  private static final int LAYOUT_BOTTOMSHEETITEM = 20;

  private static final int LAYOUT_DAILYREMINDERACTIVITY = 21;

  /**
   * With LAYOUT_BACKBUTTONTOOLBAR, one of only two layouts that the View[] overload of
   * getDataBinder has a case for; both overloads build it from an array of views.
   */
  private static final int LAYOUT_DATETIMEPICKER = 22;

  private static final int LAYOUT_FILEEXPORTACTIVITY = 23;

  private static final int LAYOUT_FILEIMPORTACTIVITY = 24;

  private static final int LAYOUT_FREEENTRYACTIVITY = 25;

  private static final int LAYOUT_FREEENTRYTOOLBAR = 26;

  private static final int LAYOUT_GUIDEFLOWACTIVITY = 27;

  private static final int LAYOUT_GUIDEFLOWLISTITEMFOOTER = 28;

  private static final int LAYOUT_GUIDEFLOWLISTITEMINSIGHT = 29;

  private static final int LAYOUT_GUIDEFLOWLISTITEMQUESTION = 30;

  private static final int LAYOUT_GUIDEFLOWNAVIGATION = 31;

  private static final int LAYOUT_GUIDEPAGEFRAGMENT = 32;

  private static final int LAYOUT_HOMEBEHAVIORTOUTLISTITEM = 33;

  private static final int LAYOUT_HOMEBEHAVIORTOUTQUICKENTRYLISTITEM = 34;

  private static final int LAYOUT_HOMEDAILYMAINFRAGMENT = 35;

  private static final int LAYOUT_HOMEDAILYVALUELISTITEM = 36;

  private static final int LAYOUT_HOMEFAVORITESTOUTHEADERLISTITEM = 37;

  private static final int LAYOUT_HOMEFAVORITESTOUTLISTITEM = 38;

  private static final int LAYOUT_HOMEHEADER = 39;

  private static final int LAYOUT_HOMEMAINFRAGMENT = 40;

  private static final int LAYOUT_HOMEQUICKENTRYTOUT = 41;

  private static final int LAYOUT_HOMEREFLECTIONWIZARDTOUT = 42;

  private static final int LAYOUT_HOMESITUATIONWIZARDTOUT = 43;

  private static final int LAYOUT_HOMESPECIALTOUT = 44;

  private static final int LAYOUT_HOMETOUTHEADER = 45;

  private static final int LAYOUT_HOMEUNLOCKLIBRARYTOUT = 46;

  private static final int LAYOUT_LOGINACTIVITY = 47;

  private static final int LAYOUT_MAINACTIVITY = 48;

  private static final int LAYOUT_MOODLISTITEM = 49;

  /**
   * The last number handled by the first switch in getDataBinder, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_MOODLISTITEMEMPTY = 50;

  /**
   * Opens the second block: (51 - 1) / 50 = 1, so this constant and every later one are matched
   * only in the second switch of the single-view getDataBinder.
   */
  private static final int LAYOUT_ONBOARDINGFRAGMENT = 51;

  private static final int LAYOUT_ONBOARDINGPAGE = 52;

  private static final int LAYOUT_PAGEFLOWNAVIGATION = 53;

  private static final int LAYOUT_SETTINGSACTIVITY = 54;

  private static final int LAYOUT_SETTINGSEXPORTFRAGMENT = 55;

  private static final int LAYOUT_SETTINGSMAINFRAGMENT = 56;

  private static final int LAYOUT_SETTINGSSPINNERDROPDOWNITEM = 57;

  private static final int LAYOUT_SETTINGSSPINNERITEM = 58;

  private static final int LAYOUT_SETTINGSSUPPORTFRAGMENT = 59;

  private static final int LAYOUT_SPINNERDROPDOWNITEM = 60;

  private static final int LAYOUT_SPINNERITEM = 61;

  private static final int LAYOUT_STATISTICSMAINFRAGMENT = 62;

  private static final int LAYOUT_SUBSCRIPTIONACTIVITY = 63;

  private static final int LAYOUT_SUBSCRIPTIONPRODUCTLISTITEM = 64;

  private static final int LAYOUT_SUBSCRIPTIONPROMOPAGE = 65;

  private static final int LAYOUT_SUPERSKILLDETAILSACTIVITY = 66;

  private static final int LAYOUT_SUPERSKILLDETAILSLISTITEM = 67;

  private static final int LAYOUT_SUPERSKILLDETAILSQUESTIONITEM = 68;

  /**
   * This constant and the three after it are the values the static block stores for the pellevo_*
   * layouts. Those layouts are therefore found under these SUPERSKILLS names, while their tag
   * strings keep the pellevo_ names.
   */
  private static final int LAYOUT_SUPERSKILLSHEADER = 69;

  private static final int LAYOUT_SUPERSKILLSMAINFRAGMENT = 70;

  private static final int LAYOUT_SUPERSKILLSSUPERSKILLLISTITEM = 71;

  private static final int LAYOUT_SUPERSKILLSVALUELISTITEM = 72;

  private static final int LAYOUT_WIZARDACTIVITY = 73;

  private static final int LAYOUT_WIZARDAPPRECIATIONFRAGMENT = 74;

  private static final int LAYOUT_WIZARDBLANKPAGE = 75;

  private static final int LAYOUT_WIZARDCATEGORYLISTITEM = 76;

  private static final int LAYOUT_WIZARDCATEGORYSELECTIONFRAGMENT = 77;

  private static final int LAYOUT_WIZARDINSPIRATIONPAGEFRAGMENT = 78;

  private static final int LAYOUT_WIZARDLISTPAGEHEADER = 79;

  private static final int LAYOUT_WIZARDMOODPAGEFRAGMENT = 80;

  private static final int LAYOUT_WIZARDNYSPECIALSAPPRECIATIONFRAGMENT = 81;

  private static final int LAYOUT_WIZARDPROMPTPAGEFRAGMENT = 82;

  private static final int LAYOUT_WIZARDQUICKENTRYAPPRECIATIONFRAGMENT = 83;

  private static final int LAYOUT_WIZARDSPECIALAPPRECIATIONFRAGMENT = 84;

  private static final int LAYOUT_WIZARDSUPERSKILLLISTITEM = 85;

  /**
   * The highest number. With blocks of 50, numbers up to 100 would still fall into the second
   * switch, but a 101st layout would give block index 2, which getDataBinder has no branch for and
   * answers with null.
   */
  private static final int LAYOUT_WIZARDSUPERSKILLSELECTIONFRAGMENT = 86;

  /**
   * Keyed by layout id, with the local LAYOUT_* numbers as values. Both getDataBinder overloads
   * read it before anything else, so a layout missing here never reaches its switch case. The 86
   * passed in only sets the starting capacity, matching the 86 puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(86);

  static {
    // Runs once during class initialisation, before any method of this class can run, so every
    // lookup sees the full table. Each put pairs one layout id with its constant; putting the same
    // layout id twice would keep only the later value, and one case would then become unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.back_button_toolbar, LAYOUT_BACKBUTTONTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behavior_details_activity, LAYOUT_BEHAVIORDETAILSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behavior_details_detail_footer_list_item, LAYOUT_BEHAVIORDETAILSDETAILFOOTERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behavior_details_detail_header_list_item, LAYOUT_BEHAVIORDETAILSDETAILHEADERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behavior_details_detail_list_item, LAYOUT_BEHAVIORDETAILSDETAILLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behavior_details_fragment, LAYOUT_BEHAVIORDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behavior_details_header, LAYOUT_BEHAVIORDETAILSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behavior_details_toolbar, LAYOUT_BEHAVIORDETAILSTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behaviors_empty_state, LAYOUT_BEHAVIORSEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behaviors_free_entry_list_item, LAYOUT_BEHAVIORSFREEENTRYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behaviors_group_header_list_item, LAYOUT_BEHAVIORSGROUPHEADERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behaviors_header, LAYOUT_BEHAVIORSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behaviors_list_item, LAYOUT_BEHAVIORSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behaviors_list_item_with_mood, LAYOUT_BEHAVIORSLISTITEMWITHMOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behaviors_main_fragment, LAYOUT_BEHAVIORSMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behaviors_nyspecial_list_item, LAYOUT_BEHAVIORSNYSPECIALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.behaviors_quick_entry_list_item, LAYOUT_BEHAVIORSQUICKENTRYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet, LAYOUT_BOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_action_details, LAYOUT_BOTTOMSHEETACTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_item, LAYOUT_BOTTOMSHEETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_reminder_activity, LAYOUT_DAILYREMINDERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.date_time_picker, LAYOUT_DATETIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_export_activity, LAYOUT_FILEEXPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_import_activity, LAYOUT_FILEIMPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.free_entry_activity, LAYOUT_FREEENTRYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.free_entry_toolbar, LAYOUT_FREEENTRYTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_flow_activity, LAYOUT_GUIDEFLOWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_flow_list_item_footer, LAYOUT_GUIDEFLOWLISTITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_flow_list_item_insight, LAYOUT_GUIDEFLOWLISTITEMINSIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_flow_list_item_question, LAYOUT_GUIDEFLOWLISTITEMQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_flow_navigation, LAYOUT_GUIDEFLOWNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_page_fragment, LAYOUT_GUIDEPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_behavior_tout_list_item, LAYOUT_HOMEBEHAVIORTOUTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_behavior_tout_quick_entry_list_item, LAYOUT_HOMEBEHAVIORTOUTQUICKENTRYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_daily_main_fragment, LAYOUT_HOMEDAILYMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_daily_value_list_item, LAYOUT_HOMEDAILYVALUELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_favorites_tout_header_list_item, LAYOUT_HOMEFAVORITESTOUTHEADERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_favorites_tout_list_item, LAYOUT_HOMEFAVORITESTOUTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_header, LAYOUT_HOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_main_fragment, LAYOUT_HOMEMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_quick_entry_tout, LAYOUT_HOMEQUICKENTRYTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_reflection_wizard_tout, LAYOUT_HOMEREFLECTIONWIZARDTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_situation_wizard_tout, LAYOUT_HOMESITUATIONWIZARDTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_special_tout, LAYOUT_HOMESPECIALTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_tout_header, LAYOUT_HOMETOUTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_unlock_library_tout, LAYOUT_HOMEUNLOCKLIBRARYTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mood_list_item, LAYOUT_MOODLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mood_list_item_empty, LAYOUT_MOODLISTITEMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_fragment, LAYOUT_ONBOARDINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_page, LAYOUT_ONBOARDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_flow_navigation, LAYOUT_PAGEFLOWNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_activity, LAYOUT_SETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_export_fragment, LAYOUT_SETTINGSEXPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_main_fragment, LAYOUT_SETTINGSMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_spinner_dropdown_item, LAYOUT_SETTINGSSPINNERDROPDOWNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_spinner_item, LAYOUT_SETTINGSSPINNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_support_fragment, LAYOUT_SETTINGSSUPPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_dropdown_item, LAYOUT_SPINNERDROPDOWNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_item, LAYOUT_SPINNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistics_main_fragment, LAYOUT_STATISTICSMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_activity, LAYOUT_SUBSCRIPTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_product_list_item, LAYOUT_SUBSCRIPTIONPRODUCTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_promo_page, LAYOUT_SUBSCRIPTIONPROMOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.superskill_details_activity, LAYOUT_SUPERSKILLDETAILSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.superskill_details_list_item, LAYOUT_SUPERSKILLDETAILSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.superskill_details_question_item, LAYOUT_SUPERSKILLDETAILSQUESTIONITEM);
    // The four pellevo_* layouts are stored under the LAYOUT_SUPERSKILLS* constants. The case
    // label only has to equal the number stored here; the tag string checked in that case still
    // uses the pellevo_ name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pellevo_header, LAYOUT_SUPERSKILLSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pellevo_main_fragment, LAYOUT_SUPERSKILLSMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pellevo_superskill_list_item, LAYOUT_SUPERSKILLSSUPERSKILLLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pellevo_value_list_item, LAYOUT_SUPERSKILLSVALUELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_activity, LAYOUT_WIZARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_appreciation_fragment, LAYOUT_WIZARDAPPRECIATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_blank_page, LAYOUT_WIZARDBLANKPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_category_list_item, LAYOUT_WIZARDCATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_category_selection_fragment, LAYOUT_WIZARDCATEGORYSELECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_inspiration_page_fragment, LAYOUT_WIZARDINSPIRATIONPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_list_page_header, LAYOUT_WIZARDLISTPAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_mood_page_fragment, LAYOUT_WIZARDMOODPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_nyspecials_appreciation_fragment, LAYOUT_WIZARDNYSPECIALSAPPRECIATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_prompt_page_fragment, LAYOUT_WIZARDPROMPTPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_quick_entry_appreciation_fragment, LAYOUT_WIZARDQUICKENTRYAPPRECIATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_special_appreciation_fragment, LAYOUT_WIZARDSPECIALAPPRECIATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_superskill_list_item, LAYOUT_WIZARDSUPERSKILLLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wizard_superskill_selection_fragment, LAYOUT_WIZARDSUPERSKILLSELECTIONFRAGMENT);
  }

  /**
   * Returns a new list on every call, holding one new instance of the base adapters mapper from
   * the data binding library, declared as this mapper's only dependency. The capacity of 1 matches
   * that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. layoutId is translated to a local number, the
   * view's tag must be non-null, the number's block picks one of two switches, and inside it the
   * tag must equal the layout's tag string before the constructor runs. When layoutId is not in
   * the table the view is never read and null comes back. For a known layout the view must not be
   * null, since getTag is called on it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table, such as a layout this mapper does not know, comes back as 0
    // (the SparseIntArray default), which is why no LAYOUT_* constant uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by whichever case matches. A view inflated from another
      // layout carries another name and fails that case's equals check.
      final Object tag = view.getTag();
      // Checking null before dispatch gives an untagged view its own error, a plain
      // RuntimeException thrown before the switch. A tag that is present but wrong instead gets
      // the IllegalArgumentException of the matched case, which names the expected layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50.
      int index = (localizedLayoutId - 1) / 50;
      // Block 0 covers numbers 1 to 50. Example: LAYOUT_HOMEHEADER is 39, and (39 - 1) / 50 = 0,
      // so it is matched here. LAYOUT_SPINNERITEM is 61, and (61 - 1) / 50 = 1, so it skips this
      // switch.
      if(index == 0) {
        switch(localizedLayoutId) {
          // This binding's constructor takes a View array in both overloads. Here the single view
          // is wrapped in a one-element array, so the same constructor serves both paths and sees
          // the view as element 0.
          case  LAYOUT_BACKBUTTONTOOLBAR: {
            // The literal is the same string stored as a key in InnerLayoutIdLookup. So
            // getLayoutId("layout/back_button_toolbar_0") gives the layout id that leads back to
            // this case, and the two strings must change together.
            if ("layout/back_button_toolbar_0".equals(tag)) {
              return new ImageButtonBindingImpl(component, new View[]{view});
            }
            // A tag that names any other layout ends here instead of building this binding over a
            // view from a different layout. The message includes the received tag, so the layout
            // the view actually came from can be read from the exception.
            throw new IllegalArgumentException("The tag for back_button_toolbar is invalid. Received: " + tag);
          }
          // Every case ends in either a return or a throw, so no case falls through into the next.
          // Apart from the constructor call and the tag string, all cases take the same steps:
          // same component, same root view, same kind of exception.
          case  LAYOUT_BEHAVIORDETAILSACTIVITY: {
            if ("layout/behavior_details_activity_0".equals(tag)) {
              return new FrameBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for behavior_details_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORDETAILSDETAILFOOTERLISTITEM: {
            if ("layout/behavior_details_detail_footer_list_item_0".equals(tag)) {
              return new ClickableTextBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for behavior_details_detail_footer_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORDETAILSDETAILHEADERLISTITEM: {
            if ("layout/behavior_details_detail_header_list_item_0".equals(tag)) {
              return new TitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for behavior_details_detail_header_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORDETAILSDETAILLISTITEM: {
            if ("layout/behavior_details_detail_list_item_0".equals(tag)) {
              return new KeyboardEditTextBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for behavior_details_detail_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORDETAILSFRAGMENT: {
            if ("layout/behavior_details_fragment_0".equals(tag)) {
              return new MelroMexBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for behavior_details_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORDETAILSHEADER: {
            if ("layout/behavior_details_header_0".equals(tag)) {
              return new MelroMexContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for behavior_details_header is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORDETAILSTOOLBAR: {
            if ("layout/behavior_details_toolbar_0".equals(tag)) {
              return new ButtonsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for behavior_details_toolbar is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORSEMPTYSTATE: {
            if ("layout/behaviors_empty_state_0".equals(tag)) {
              return new IllustrationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for behaviors_empty_state is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORSFREEENTRYLISTITEM: {
            if ("layout/behaviors_free_entry_list_item_0".equals(tag)) {
              return new BehaviorItemBindingImpl3(component, view);
            }
            throw new IllegalArgumentException("The tag for behaviors_free_entry_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORSGROUPHEADERLISTITEM: {
            if ("layout/behaviors_group_header_list_item_0".equals(tag)) {
              return new ToolbarTitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for behaviors_group_header_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORSHEADER: {
            if ("layout/behaviors_header_0".equals(tag)) {
              return new BehaviorsBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for behaviors_header is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORSLISTITEM: {
            if ("layout/behaviors_list_item_0".equals(tag)) {
              return new BehaviorItemBinding5(component, view);
            }
            throw new IllegalArgumentException("The tag for behaviors_list_item is invalid. Received: " + tag);
          }
          // behaviors_list_item and behaviors_list_item_with_mood share a prefix, but tags are
          // compared as whole strings, so a view of one never passes the other's case.
          case  LAYOUT_BEHAVIORSLISTITEMWITHMOOD: {
            if ("layout/behaviors_list_item_with_mood_0".equals(tag)) {
              return new BehaviorItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for behaviors_list_item_with_mood is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORSMAINFRAGMENT: {
            if ("layout/behaviors_main_fragment_0".equals(tag)) {
              return new BehaviorsFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for behaviors_main_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORSNYSPECIALLISTITEM: {
            if ("layout/behaviors_nyspecial_list_item_0".equals(tag)) {
              return new BehaviorItemBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for behaviors_nyspecial_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_BEHAVIORSQUICKENTRYLISTITEM: {
            if ("layout/behaviors_quick_entry_list_item_0".equals(tag)) {
              return new BehaviorItemBindingImpl2(component, view);
            }
            throw new IllegalArgumentException("The tag for behaviors_quick_entry_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_BOTTOMSHEET: {
            if ("layout/bottom_sheet_0".equals(tag)) {
              return new BottomSheetBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for bottom_sheet is invalid. Received: " + tag);
          }
          case  LAYOUT_BOTTOMSHEETACTIONDETAILS: {
            if ("layout/bottom_sheet_action_details_0".equals(tag)) {
              return new ContextMenuSheetBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for bottom_sheet_action_details is invalid. Received: " + tag);
          }
          case  LAYOUT_BOTTOMSHEETITEM: {
            if ("layout/bottom_sheet_item_0".equals(tag)) {
              return new DrawableTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for bottom_sheet_item is invalid. Received: " + tag);
          }
          case  LAYOUT_DAILYREMINDERACTIVITY: {
            if ("layout/daily_reminder_activity_0".equals(tag)) {
              return new DailyReminderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for daily_reminder_activity is invalid. Received: " + tag);
          }
          // The second layout built from a View array, and the other case the View[] overload
          // handles. The single view becomes element 0, the element whose tag that overload
          // checks.
          case  LAYOUT_DATETIMEPICKER: {
            if ("layout/date_time_picker_0".equals(tag)) {
              return new ReminderTimeBinding(component, new View[]{view});
            }
            throw new IllegalArgumentException("The tag for date_time_picker is invalid. Received: " + tag);
          }
          case  LAYOUT_FILEEXPORTACTIVITY: {
            if ("layout/file_export_activity_0".equals(tag)) {
              return new ProgressOverlayBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for file_export_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_FILEIMPORTACTIVITY: {
            if ("layout/file_import_activity_0".equals(tag)) {
              return new ProgressLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for file_import_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_FREEENTRYACTIVITY: {
            if ("layout/free_entry_activity_0".equals(tag)) {
              return new FreeEntryBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for free_entry_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_FREEENTRYTOOLBAR: {
            if ("layout/free_entry_toolbar_0".equals(tag)) {
              return new FreeEntryBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for free_entry_toolbar is invalid. Received: " + tag);
          }
          case  LAYOUT_GUIDEFLOWACTIVITY: {
            if ("layout/guide_flow_activity_0".equals(tag)) {
              return new FenneBexBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for guide_flow_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_GUIDEFLOWLISTITEMFOOTER: {
            if ("layout/guide_flow_list_item_footer_0".equals(tag)) {
              return new GuidePageBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for guide_flow_list_item_footer is invalid. Received: " + tag);
          }
          case  LAYOUT_GUIDEFLOWLISTITEMINSIGHT: {
            if ("layout/guide_flow_list_item_insight_0".equals(tag)) {
              return new KeyboardEditTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for guide_flow_list_item_insight is invalid. Received: " + tag);
          }
          case  LAYOUT_GUIDEFLOWLISTITEMQUESTION: {
            if ("layout/guide_flow_list_item_question_0".equals(tag)) {
              return new GuidePageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for guide_flow_list_item_question is invalid. Received: " + tag);
          }
          case  LAYOUT_GUIDEFLOWNAVIGATION: {
            if ("layout/guide_flow_navigation_0".equals(tag)) {
              return new PlayerControlsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for guide_flow_navigation is invalid. Received: " + tag);
          }
          case  LAYOUT_GUIDEPAGEFRAGMENT: {
            if ("layout/guide_page_fragment_0".equals(tag)) {
              return new GuidePageBinding4(component, view);
            }
            throw new IllegalArgumentException("The tag for guide_page_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEBEHAVIORTOUTLISTITEM: {
            if ("layout/home_behavior_tout_list_item_0".equals(tag)) {
              return new LayeredItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_behavior_tout_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEBEHAVIORTOUTQUICKENTRYLISTITEM: {
            if ("layout/home_behavior_tout_quick_entry_list_item_0".equals(tag)) {
              return new SummaryItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for home_behavior_tout_quick_entry_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEDAILYMAINFRAGMENT: {
            if ("layout/home_daily_main_fragment_0".equals(tag)) {
              return new DailyReflectBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_daily_main_fragment is invalid. Received: " + tag);
          }
          // Each layout's binding class is fixed only by its own case, so giving a layout a
          // different binding means changing this constructor call and its import, not any table.
          case  LAYOUT_HOMEDAILYVALUELISTITEM: {
            if ("layout/home_daily_value_list_item_0".equals(tag)) {
              return new RecyclerBindingImpl2(component, view);
            }
            throw new IllegalArgumentException("The tag for home_daily_value_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEFAVORITESTOUTHEADERLISTITEM: {
            if ("layout/home_favorites_tout_header_list_item_0".equals(tag)) {
              return new ClickableTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_favorites_tout_header_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEFAVORITESTOUTLISTITEM: {
            if ("layout/home_favorites_tout_list_item_0".equals(tag)) {
              return new LayeredBackgroundBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_favorites_tout_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEHEADER: {
            if ("layout/home_header_0".equals(tag)) {
              return new ImageButtonsBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for home_header is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEMAINFRAGMENT: {
            if ("layout/home_main_fragment_0".equals(tag)) {
              return new RecyclerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for home_main_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEQUICKENTRYTOUT: {
            if ("layout/home_quick_entry_tout_0".equals(tag)) {
              return new CardItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_quick_entry_tout is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEREFLECTIONWIZARDTOUT: {
            if ("layout/home_reflection_wizard_tout_0".equals(tag)) {
              return new ActionItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_reflection_wizard_tout is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMESITUATIONWIZARDTOUT: {
            if ("layout/home_situation_wizard_tout_0".equals(tag)) {
              return new HeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for home_situation_wizard_tout is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMESPECIALTOUT: {
            if ("layout/home_special_tout_0".equals(tag)) {
              return new ImageOptionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_special_tout is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMETOUTHEADER: {
            if ("layout/home_tout_header_0".equals(tag)) {
              return new TextOnlyBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_tout_header is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEUNLOCKLIBRARYTOUT: {
            if ("layout/home_unlock_library_tout_0".equals(tag)) {
              return new TitleItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_unlock_library_tout is invalid. Received: " + tag);
          }
          case  LAYOUT_LOGINACTIVITY: {
            if ("layout/login_activity_0".equals(tag)) {
              return new SpinnerFormBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
          }
          // A case compares the tag only after the number has matched, so tag strings are never
          // tested against other layouts. A main_activity view passed with another layout's id
          // fails in that other layout's case, with that layout's name in the message.
          case  LAYOUT_MAINACTIVITY: {
            if ("layout/main_activity_0".equals(tag)) {
              return new MainBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_MOODLISTITEM: {
            if ("layout/mood_list_item_0".equals(tag)) {
              return new IconBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for mood_list_item is invalid. Received: " + tag);
          }
          // Number 50, the last case of block 0.
          case  LAYOUT_MOODLISTITEMEMPTY: {
            if ("layout/mood_list_item_empty_0".equals(tag)) {
              return new LinearLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for mood_list_item_empty is invalid. Received: " + tag);
          }
        }
        // Every number from 1 to 50 has a case above, so this null is reached only if the table
        // holds a number in block 0 with no matching case.
        return null;
      }
      // Block 1 covers 51 to 86. For example LAYOUT_WIZARDACTIVITY is 73, and (73 - 1) / 50 = 1.
      // An index other than 0 or 1 skips both switches and falls through to the final return null.
      if(index == 1) {
        switch(localizedLayoutId) {
          // onboarding_fragment is number 51, the first number sent to this switch.
          case  LAYOUT_ONBOARDINGFRAGMENT: {
            if ("layout/onboarding_fragment_0".equals(tag)) {
              return new OnboardingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for onboarding_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_ONBOARDINGPAGE: {
            if ("layout/onboarding_page_0".equals(tag)) {
              return new ItemDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for onboarding_page is invalid. Received: " + tag);
          }
          case  LAYOUT_PAGEFLOWNAVIGATION: {
            if ("layout/page_flow_navigation_0".equals(tag)) {
              return new PageFlowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for page_flow_navigation is invalid. Received: " + tag);
          }
          case  LAYOUT_SETTINGSACTIVITY: {
            if ("layout/settings_activity_0".equals(tag)) {
              return new ContainerBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_SETTINGSEXPORTFRAGMENT: {
            if ("layout/settings_export_fragment_0".equals(tag)) {
              return new BackupSettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for settings_export_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_SETTINGSMAINFRAGMENT: {
            if ("layout/settings_main_fragment_0".equals(tag)) {
              return new SettingsMainBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for settings_main_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_SETTINGSSPINNERDROPDOWNITEM: {
            if ("layout/settings_spinner_dropdown_item_0".equals(tag)) {
              return new CheckableTextItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for settings_spinner_dropdown_item is invalid. Received: " + tag);
          }
          case  LAYOUT_SETTINGSSPINNERITEM: {
            if ("layout/settings_spinner_item_0".equals(tag)) {
              return new StringValueBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for settings_spinner_item is invalid. Received: " + tag);
          }
          case  LAYOUT_SETTINGSSUPPORTFRAGMENT: {
            if ("layout/settings_support_fragment_0".equals(tag)) {
              return new SettingsSupportBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for settings_support_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_SPINNERDROPDOWNITEM: {
            if ("layout/spinner_dropdown_item_0".equals(tag)) {
              return new TitleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for spinner_dropdown_item is invalid. Received: " + tag);
          }
          // settings_spinner_item and spinner_item are separate layouts with separate numbers,
          // tags and binding classes, so a view inflated from one fails the tag check when bound
          // through the other's id.
          case  LAYOUT_SPINNERITEM: {
            if ("layout/spinner_item_0".equals(tag)) {
              return new TitleBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for spinner_item is invalid. Received: " + tag);
          }
          case  LAYOUT_STATISTICSMAINFRAGMENT: {
            if ("layout/statistics_main_fragment_0".equals(tag)) {
              return new StatisticsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for statistics_main_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_SUBSCRIPTIONACTIVITY: {
            if ("layout/subscription_activity_0".equals(tag)) {
              return new SubscriptionsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for subscription_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_SUBSCRIPTIONPRODUCTLISTITEM: {
            if ("layout/subscription_product_list_item_0".equals(tag)) {
              return new ActionButtonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for subscription_product_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_SUBSCRIPTIONPROMOPAGE: {
            if ("layout/subscription_promo_page_0".equals(tag)) {
              return new IconBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for subscription_promo_page is invalid. Received: " + tag);
          }
          case  LAYOUT_SUPERSKILLDETAILSACTIVITY: {
            if ("layout/superskill_details_activity_0".equals(tag)) {
              return new JalneRexBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for superskill_details_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_SUPERSKILLDETAILSLISTITEM: {
            if ("layout/superskill_details_list_item_0".equals(tag)) {
              return new WizardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for superskill_details_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_SUPERSKILLDETAILSQUESTIONITEM: {
            if ("layout/superskill_details_question_item_0".equals(tag)) {
              return new TitleDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for superskill_details_question_item is invalid. Received: " + tag);
          }
          // The tag and the message use the pellevo_header name while the case label is
          // LAYOUT_SUPERSKILLSHEADER. The label only has to equal the number the static block
          // stores for R.layout.pellevo_header.
          case  LAYOUT_SUPERSKILLSHEADER: {
            if ("layout/pellevo_header_0".equals(tag)) {
              return new SettingsSectionHeaderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for pellevo_header is invalid. Received: " + tag);
          }
          case  LAYOUT_SUPERSKILLSMAINFRAGMENT: {
            if ("layout/pellevo_main_fragment_0".equals(tag)) {
              return new PellevoTabsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for pellevo_main_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_SUPERSKILLSSUPERSKILLLISTITEM: {
            if ("layout/pellevo_superskill_list_item_0".equals(tag)) {
              return new SuperskillItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for pellevo_superskill_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_SUPERSKILLSVALUELISTITEM: {
            if ("layout/pellevo_value_list_item_0".equals(tag)) {
              return new SuperskillListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for pellevo_value_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDACTIVITY: {
            if ("layout/wizard_activity_0".equals(tag)) {
              return new WizardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDAPPRECIATIONFRAGMENT: {
            if ("layout/wizard_appreciation_fragment_0".equals(tag)) {
              return new EntryStatsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_appreciation_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDBLANKPAGE: {
            if ("layout/wizard_blank_page_0".equals(tag)) {
              return new WizardPageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_blank_page is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDCATEGORYLISTITEM: {
            if ("layout/wizard_category_list_item_0".equals(tag)) {
              return new SingleTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_category_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDCATEGORYSELECTIONFRAGMENT: {
            if ("layout/wizard_category_selection_fragment_0".equals(tag)) {
              return new RecyclerViewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_category_selection_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDINSPIRATIONPAGEFRAGMENT: {
            if ("layout/wizard_inspiration_page_fragment_0".equals(tag)) {
              return new ActionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_inspiration_page_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDLISTPAGEHEADER: {
            if ("layout/wizard_list_page_header_0".equals(tag)) {
              return new TextPanelBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_list_page_header is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDMOODPAGEFRAGMENT: {
            if ("layout/wizard_mood_page_fragment_0".equals(tag)) {
              return new RecyclerScreenBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_mood_page_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDNYSPECIALSAPPRECIATIONFRAGMENT: {
            if ("layout/wizard_nyspecials_appreciation_fragment_0".equals(tag)) {
              return new StatisticsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_nyspecials_appreciation_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDPROMPTPAGEFRAGMENT: {
            if ("layout/wizard_prompt_page_fragment_0".equals(tag)) {
              return new SearchBarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_prompt_page_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDQUICKENTRYAPPRECIATIONFRAGMENT: {
            if ("layout/wizard_quick_entry_appreciation_fragment_0".equals(tag)) {
              return new SuperskillDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_quick_entry_appreciation_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDSPECIALAPPRECIATIONFRAGMENT: {
            if ("layout/wizard_special_appreciation_fragment_0".equals(tag)) {
              return new ScrollingButtonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_special_appreciation_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_WIZARDSUPERSKILLLISTITEM: {
            if ("layout/wizard_superskill_list_item_0".equals(tag)) {
              return new SelectableItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_superskill_list_item is invalid. Received: " + tag);
          }
          // Number 86, the last case. All 36 numbers from 51 to 86 have a case in this switch.
          case  LAYOUT_WIZARDSUPERSKILLSELECTIONFRAGMENT: {
            if ("layout/wizard_superskill_selection_fragment_0".equals(tag)) {
              return new BehaviorsListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for wizard_superskill_selection_fragment is invalid. Received: " + tag);
          }
        }
        // Reached only if the table holds a number from 51 to 100 with no case above.
        return null;
      }
    }
    // Reached when the lookup gave 0 for an unknown layout id, and for a block index above 1. In
    // neither case has the view's tag been checked against a layout string.
    return null;
  }

  /**
   * Builds a binding that spans several root views. Only back_button_toolbar and date_time_picker
   * have cases here. Any other layout id gives null, even when the first view's tag matches that
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, which also keeps views[0] below
    // within bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as the single-view overload; 0 again means the layout id is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag decides the case; the whole array is then passed to the
      // constructor as it is. A null element at index 0 would throw a NullPointerException here.
      final Object tag = views[0].getTag();
      // This check runs for every known layout, so an untagged first view throws even for layouts
      // that have no case in the switch below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no block split here: the switch has two cases, numbers 1 and 22. Any other known
      // layout leaves the switch and returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_BACKBUTTONTOOLBAR: {
          if ("layout/back_button_toolbar_0".equals(tag)) {
            // The whole array goes to the same constructor that the single-view overload calls
            // with a one-element array.
            return new ImageButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for back_button_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_DATETIMEPICKER: {
          if ("layout/date_time_picker_0".equals(tag)) {
            return new ReminderTimeBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for date_time_picker is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layout id, and for known layouts other than the two handled above,
    // even when their tag matches.
    return null;
  }

  /**
   * Reverse of the tag check: the R.layout id named by a root tag "layout/<name>_0", or 0 when the
   * tag is null or not one of this mapper's layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early makes a null tag give the same 0 as any unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/home_header_0" gives R.layout.home_header, while "layout/home_header_1" or
    // "home_header" is not a key, so get returns null and the result is 0. Testing for null before
    // returning avoids the NullPointerException that unboxing a missing Integer would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Name of a BR id; the bindings write these ids as literals. Null for an id that is not listed.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, 4 gives "viewModel" and 0 gives "_all". An id of 5, or any negative id, is not
    // in the SparseArray, and get then returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder class, so its table is built on the first read of sKeys (the first
   * convertBrIdToString call), not when the outer mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0 to 4 are dense, one name each; the capacity of 5 matches the five puts.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Names are looked up only by these numbers, so renumbering an entry here on its own would
      // attach a name to a different id than the bindings use.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "loading");
      sKeys.put(3, "state");
      sKeys.put(4, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, this class is initialised only when getLayoutId first reads sKeys, so the
   * string keys are not built until a tag is first resolved.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings and values are layout ids. It must list the same layouts as
     * INTERNAL_LAYOUT_ID_LOOKUP for getLayoutId and getDataBinder to agree. 86 only sets the
     * starting size; the map still grows if more keys are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(86);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same literal the matching
      // getDataBinder case compares against.
      sKeys.put("layout/back_button_toolbar_0", R.layout.back_button_toolbar);
      sKeys.put("layout/behavior_details_activity_0", R.layout.behavior_details_activity);
      sKeys.put("layout/behavior_details_detail_footer_list_item_0", R.layout.behavior_details_detail_footer_list_item);
      sKeys.put("layout/behavior_details_detail_header_list_item_0", R.layout.behavior_details_detail_header_list_item);
      sKeys.put("layout/behavior_details_detail_list_item_0", R.layout.behavior_details_detail_list_item);
      sKeys.put("layout/behavior_details_fragment_0", R.layout.behavior_details_fragment);
      sKeys.put("layout/behavior_details_header_0", R.layout.behavior_details_header);
      sKeys.put("layout/behavior_details_toolbar_0", R.layout.behavior_details_toolbar);
      sKeys.put("layout/behaviors_empty_state_0", R.layout.behaviors_empty_state);
      sKeys.put("layout/behaviors_free_entry_list_item_0", R.layout.behaviors_free_entry_list_item);
      sKeys.put("layout/behaviors_group_header_list_item_0", R.layout.behaviors_group_header_list_item);
      sKeys.put("layout/behaviors_header_0", R.layout.behaviors_header);
      sKeys.put("layout/behaviors_list_item_0", R.layout.behaviors_list_item);
      sKeys.put("layout/behaviors_list_item_with_mood_0", R.layout.behaviors_list_item_with_mood);
      sKeys.put("layout/behaviors_main_fragment_0", R.layout.behaviors_main_fragment);
      sKeys.put("layout/behaviors_nyspecial_list_item_0", R.layout.behaviors_nyspecial_list_item);
      sKeys.put("layout/behaviors_quick_entry_list_item_0", R.layout.behaviors_quick_entry_list_item);
      sKeys.put("layout/bottom_sheet_0", R.layout.bottom_sheet);
      sKeys.put("layout/bottom_sheet_action_details_0", R.layout.bottom_sheet_action_details);
      sKeys.put("layout/bottom_sheet_item_0", R.layout.bottom_sheet_item);
      sKeys.put("layout/daily_reminder_activity_0", R.layout.daily_reminder_activity);
      sKeys.put("layout/date_time_picker_0", R.layout.date_time_picker);
      sKeys.put("layout/file_export_activity_0", R.layout.file_export_activity);
      sKeys.put("layout/file_import_activity_0", R.layout.file_import_activity);
      sKeys.put("layout/free_entry_activity_0", R.layout.free_entry_activity);
      sKeys.put("layout/free_entry_toolbar_0", R.layout.free_entry_toolbar);
      sKeys.put("layout/guide_flow_activity_0", R.layout.guide_flow_activity);
      sKeys.put("layout/guide_flow_list_item_footer_0", R.layout.guide_flow_list_item_footer);
      sKeys.put("layout/guide_flow_list_item_insight_0", R.layout.guide_flow_list_item_insight);
      sKeys.put("layout/guide_flow_list_item_question_0", R.layout.guide_flow_list_item_question);
      sKeys.put("layout/guide_flow_navigation_0", R.layout.guide_flow_navigation);
      sKeys.put("layout/guide_page_fragment_0", R.layout.guide_page_fragment);
      sKeys.put("layout/home_behavior_tout_list_item_0", R.layout.home_behavior_tout_list_item);
      sKeys.put("layout/home_behavior_tout_quick_entry_list_item_0", R.layout.home_behavior_tout_quick_entry_list_item);
      sKeys.put("layout/home_daily_main_fragment_0", R.layout.home_daily_main_fragment);
      sKeys.put("layout/home_daily_value_list_item_0", R.layout.home_daily_value_list_item);
      sKeys.put("layout/home_favorites_tout_header_list_item_0", R.layout.home_favorites_tout_header_list_item);
      sKeys.put("layout/home_favorites_tout_list_item_0", R.layout.home_favorites_tout_list_item);
      sKeys.put("layout/home_header_0", R.layout.home_header);
      sKeys.put("layout/home_main_fragment_0", R.layout.home_main_fragment);
      sKeys.put("layout/home_quick_entry_tout_0", R.layout.home_quick_entry_tout);
      sKeys.put("layout/home_reflection_wizard_tout_0", R.layout.home_reflection_wizard_tout);
      sKeys.put("layout/home_situation_wizard_tout_0", R.layout.home_situation_wizard_tout);
      sKeys.put("layout/home_special_tout_0", R.layout.home_special_tout);
      sKeys.put("layout/home_tout_header_0", R.layout.home_tout_header);
      sKeys.put("layout/home_unlock_library_tout_0", R.layout.home_unlock_library_tout);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/mood_list_item_0", R.layout.mood_list_item);
      sKeys.put("layout/mood_list_item_empty_0", R.layout.mood_list_item_empty);
      sKeys.put("layout/onboarding_fragment_0", R.layout.onboarding_fragment);
      sKeys.put("layout/onboarding_page_0", R.layout.onboarding_page);
      sKeys.put("layout/page_flow_navigation_0", R.layout.page_flow_navigation);
      sKeys.put("layout/settings_activity_0", R.layout.settings_activity);
      sKeys.put("layout/settings_export_fragment_0", R.layout.settings_export_fragment);
      sKeys.put("layout/settings_main_fragment_0", R.layout.settings_main_fragment);
      sKeys.put("layout/settings_spinner_dropdown_item_0", R.layout.settings_spinner_dropdown_item);
      sKeys.put("layout/settings_spinner_item_0", R.layout.settings_spinner_item);
      sKeys.put("layout/settings_support_fragment_0", R.layout.settings_support_fragment);
      sKeys.put("layout/spinner_dropdown_item_0", R.layout.spinner_dropdown_item);
      sKeys.put("layout/spinner_item_0", R.layout.spinner_item);
      sKeys.put("layout/statistics_main_fragment_0", R.layout.statistics_main_fragment);
      sKeys.put("layout/subscription_activity_0", R.layout.subscription_activity);
      sKeys.put("layout/subscription_product_list_item_0", R.layout.subscription_product_list_item);
      sKeys.put("layout/subscription_promo_page_0", R.layout.subscription_promo_page);
      sKeys.put("layout/superskill_details_activity_0", R.layout.superskill_details_activity);
      sKeys.put("layout/superskill_details_list_item_0", R.layout.superskill_details_list_item);
      sKeys.put("layout/superskill_details_question_item_0", R.layout.superskill_details_question_item);
      // The pellevo_* tags map to the pellevo_* layout ids. The static block pairs those same ids
      // with the LAYOUT_SUPERSKILLS* constants, so a round trip ends in the SUPERSKILLS cases.
      sKeys.put("layout/pellevo_header_0", R.layout.pellevo_header);
      sKeys.put("layout/pellevo_main_fragment_0", R.layout.pellevo_main_fragment);
      sKeys.put("layout/pellevo_superskill_list_item_0", R.layout.pellevo_superskill_list_item);
      sKeys.put("layout/pellevo_value_list_item_0", R.layout.pellevo_value_list_item);
      sKeys.put("layout/wizard_activity_0", R.layout.wizard_activity);
      sKeys.put("layout/wizard_appreciation_fragment_0", R.layout.wizard_appreciation_fragment);
      sKeys.put("layout/wizard_blank_page_0", R.layout.wizard_blank_page);
      sKeys.put("layout/wizard_category_list_item_0", R.layout.wizard_category_list_item);
      sKeys.put("layout/wizard_category_selection_fragment_0", R.layout.wizard_category_selection_fragment);
      sKeys.put("layout/wizard_inspiration_page_fragment_0", R.layout.wizard_inspiration_page_fragment);
      sKeys.put("layout/wizard_list_page_header_0", R.layout.wizard_list_page_header);
      sKeys.put("layout/wizard_mood_page_fragment_0", R.layout.wizard_mood_page_fragment);
      sKeys.put("layout/wizard_nyspecials_appreciation_fragment_0", R.layout.wizard_nyspecials_appreciation_fragment);
      sKeys.put("layout/wizard_prompt_page_fragment_0", R.layout.wizard_prompt_page_fragment);
      sKeys.put("layout/wizard_quick_entry_appreciation_fragment_0", R.layout.wizard_quick_entry_appreciation_fragment);
      sKeys.put("layout/wizard_special_appreciation_fragment_0", R.layout.wizard_special_appreciation_fragment);
      sKeys.put("layout/wizard_superskill_list_item_0", R.layout.wizard_superskill_list_item);
      // Round trip example: this key gives R.layout.wizard_superskill_selection_fragment, the
      // static block maps that to 86, and (86 - 1) / 50 = 1. The second switch then builds
      // BehaviorsListBindingImpl when the view's tag equals this same string.
      sKeys.put("layout/wizard_superskill_selection_fragment_0", R.layout.wizard_superskill_selection_fragment);
    }
  }
}
