/*
 * Holds integer identifiers for string resources, one public constant per string name, so code can
 * refer to a piece of text by a field name rather than a raw number. There is no state beyond
 * these finals and no method to call, so no order of use applies. Each field is a compile-time
 * constant, so a class compiled against it keeps the number it saw even if the value here later
 * changes, until that class is recompiled.
 */
package me.goldze.android;

/**
 * Final with a private constructor, the class cannot be subclassed or instantiated and acts only
 * as a namespace, read as R$string.name.
 */
public final class R$string {
    /**
     * Names are in alphabetical order and values rise strictly with them, from 2131820544 here to
     * 2131820767 at the end, so no two names in this class share a value. The abc_ group runs from
     * 2131820544 to 2131820570 without a gap: 27 values for these 27 names.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * add_floating_window is 2131820571, directly after the abc_ group, but app_name jumps to
     * 2131820600, a step of 29, so ids here cannot be computed from neighbours by adding an
     * offset.
     */
    public static final int add_floating_window = 2131820571;
    public static final int app_name = 2131820600;
    public static final int appbar_scrolling_view_behavior = 2131820601;
    public static final int bottom_sheet_behavior = 2131820603;
    public static final int character_counter_content_description = 2131820612;
    public static final int character_counter_overflowed_content_description = 2131820613;
    public static final int character_counter_pattern = 2131820614;
    public static final int chip_text = 2131820615;
    public static final int circle_progress_value = 2131820617;
    public static final int clear_text_end_icon_content_description = 2131820618;
    /**
     * The customactivityoncrash_ group runs from 2131820621 to 2131820629 without a gap, so 9
     * values cover these 9 names.
     */
    public static final int customactivityoncrash_error_activity_close_app = 2131820621;
    public static final int customactivityoncrash_error_activity_error_details = 2131820622;
    public static final int customactivityoncrash_error_activity_error_details_clipboard_label = 2131820623;
    public static final int customactivityoncrash_error_activity_error_details_close = 2131820624;
    public static final int customactivityoncrash_error_activity_error_details_copied = 2131820625;
    public static final int customactivityoncrash_error_activity_error_details_copy = 2131820626;
    public static final int customactivityoncrash_error_activity_error_details_title = 2131820627;
    public static final int customactivityoncrash_error_activity_error_occurred_explanation = 2131820628;
    public static final int customactivityoncrash_error_activity_restart_app = 2131820629;
    public static final int delete_floating_window = 2131820630;
    public static final int error_icon_content_description = 2131820631;
    public static final int exposed_dropdown_menu_content_description = 2131820632;
    public static final int fab_transformation_scrim_behavior = 2131820633;
    public static final int fab_transformation_sheet_behavior = 2131820634;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820636;
    /**
     * The step into icon_content_description is large: hide_bottom_view_on_scroll_behavior just
     * above is 2131820636, and this value is 2131820666, a difference of 30.
     */
    public static final int icon_content_description = 2131820666;
    public static final int item_view_role_description = 2131820670;
    public static final int material_slider_range_end = 2131820672;
    public static final int material_slider_range_start = 2131820673;
    /**
     * The md_ labels run from 2131820674 to 2131820681 without a gap, 8 values for 8 names, and
     * the mtrl_ group after them continues straight on from 2131820682.
     */
    public static final int md_back_label = 2131820674;
    public static final int md_cancel_label = 2131820675;
    public static final int md_choose_label = 2131820676;
    public static final int md_custom_label = 2131820677;
    public static final int md_done_label = 2131820678;
    public static final int md_error_label = 2131820679;
    public static final int md_presets_label = 2131820680;
    public static final int md_storage_perm_error = 2131820681;
    /**
     * The mtrl_ group runs from 2131820682 here to 2131820716 at
     * mtrl_picker_toggle_to_year_selection without a gap, so 35 values cover these 35 names.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820682;
    public static final int mtrl_chip_close_icon_content_description = 2131820683;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820684;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820685;
    public static final int mtrl_picker_a11y_next_month = 2131820686;
    public static final int mtrl_picker_a11y_prev_month = 2131820687;
    public static final int mtrl_picker_announce_current_selection = 2131820688;
    public static final int mtrl_picker_cancel = 2131820689;
    public static final int mtrl_picker_confirm = 2131820690;
    public static final int mtrl_picker_date_header_selected = 2131820691;
    public static final int mtrl_picker_date_header_title = 2131820692;
    public static final int mtrl_picker_date_header_unselected = 2131820693;
    public static final int mtrl_picker_day_of_week_column_header = 2131820694;
    public static final int mtrl_picker_invalid_format = 2131820695;
    public static final int mtrl_picker_invalid_format_example = 2131820696;
    public static final int mtrl_picker_invalid_format_use = 2131820697;
    public static final int mtrl_picker_invalid_range = 2131820698;
    public static final int mtrl_picker_navigate_to_year_description = 2131820699;
    public static final int mtrl_picker_out_of_range = 2131820700;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820701;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820702;
    public static final int mtrl_picker_range_header_selected = 2131820703;
    public static final int mtrl_picker_range_header_title = 2131820704;
    public static final int mtrl_picker_range_header_unselected = 2131820705;
    public static final int mtrl_picker_save = 2131820706;
    public static final int mtrl_picker_text_input_date_hint = 2131820707;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820708;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820709;
    public static final int mtrl_picker_text_input_day_abbr = 2131820710;
    public static final int mtrl_picker_text_input_month_abbr = 2131820711;
    public static final int mtrl_picker_text_input_year_abbr = 2131820712;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820713;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820714;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820715;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820716;
    /**
     * After the mtrl_ group ends at 2131820716, new_folder is 2131820720, a step of 4.
     */
    public static final int new_folder = 2131820720;
    public static final int password_toggle_content_description = 2131820722;
    /**
     * The four path_password_ entries take 2131820723 to 2131820726 in a row, directly after
     * password_toggle_content_description at 2131820722.
     */
    public static final int path_password_eye = 2131820723;
    public static final int path_password_eye_mask_strike_through = 2131820724;
    public static final int path_password_eye_mask_visible = 2131820725;
    public static final int path_password_strike_through = 2131820726;
    public static final int search_menu_title = 2131820738;
    public static final int status_bar_notification_info_overflow = 2131820757;
    /**
     * This last field has the highest value in the class, 2131820767, ten above
     * status_bar_notification_info_overflow at 2131820757.
     */
    public static final int tribe_brackets = 2131820767;

    /**
     * Private, so the class cannot be instantiated from outside; nothing in the class calls it.
     */
    private R$string() {
    }
}
