/*
 * Holds a fixed table of named int constants, one per drawable, so that other code can refer to
 * each entry by name instead of by a raw number. The class has no behaviour and no mutable state.
 * Each field is a static final int set from a literal, and the values rise strictly in the same
 * alphabetical order as the names. Because the fields are compile-time constants, Java copies
 * their values into every class that reads them. Changing a literal here therefore reaches a
 * reader only after that reader is compiled again, so the table and its users must be built
 * together.
 */
package me.goldze.android;

/**
 * Declared final, and its only constructor is private, so it cannot be subclassed or instantiated
 * from outside. It serves purely as a namespace for static constants, and callers read fields as
 * R$drawable.name.
 */
public final class R$drawable {
    /**
     * The opening run, from here through abc_vector_test, is dense: 86 names take the consecutive
     * values 2131230727 through 2131230812, whose difference is 85. Every value in the whole table
     * is distinct, so each number maps back to exactly one name. Giving two names the same literal
     * would break that one-to-one pairing.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * Gaps begin here. add_normal is 2131230815, three above abc_vector_test at 2131230812, and
     * add_selected skips one more value to reach 2131230817. The values are therefore not dense
     * indices. Code must not derive one entry by adding an offset to a neighbour, and must not
     * size an array from the first and last values.
     */
    public static final int add_normal = 2131230815;
    public static final int add_selected = 2131230817;
    public static final int avd_hide_password = 2131230840;
    public static final int avd_show_password = 2131230841;
    public static final int back = 2131230842;
    /**
     * The values keep rising across every gap. For example, back at 2131230842 is followed by this
     * entry at 2131230860, a step of 18. Ascending numeric order thus matches the alphabetical
     * order of the names everywhere in the table, and a new name placed out of order would break
     * that pattern.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230860;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230861;
    public static final int btn_checkbox_unchecked_mtrl = 2131230862;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230863;
    public static final int btn_radio_off_mtrl = 2131230872;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230873;
    public static final int btn_radio_on_mtrl = 2131230874;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230875;
    /**
     * The six design_ entries are consecutive again, running from 2131230891 to 2131230896. They
     * show that dense runs and gaps alternate throughout the table, so only an entry's own literal
     * says where it sits.
     */
    public static final int design_bottom_navigation_item_background = 2131230891;
    public static final int design_fab_background = 2131230892;
    public static final int design_ic_visibility = 2131230893;
    public static final int design_ic_visibility_off = 2131230894;
    public static final int design_password_eye = 2131230895;
    public static final int design_snackbar_background = 2131230896;
    public static final int error_white = 2131230911;
    public static final int gray_circle = 2131230921;
    public static final int ic_mtrl_checked_circle = 2131230932;
    public static final int ic_mtrl_chip_checked_black = 2131230933;
    public static final int ic_mtrl_chip_checked_circle = 2131230934;
    public static final int ic_mtrl_chip_close_circle = 2131230935;
    public static final int icon_close = 2131230945;
    public static final int icon_delete_normal = 2131230946;
    public static final int icon_delete_selected = 2131230947;
    /**
     * This is the largest step in the table. It jumps from icon_delete_selected at 2131230947 to
     * 2131231054, a difference of 107. The seven material_ entries that follow are consecutive,
     * ending at 2131231060.
     */
    public static final int material_ic_calendar_black_24dp = 2131231054;
    public static final int material_ic_clear_black_24dp = 2131231055;
    public static final int material_ic_edit_black_24dp = 2131231056;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231057;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231058;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231059;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231060;
    /**
     * The thirteen md_ entries form one unbroken run from 2131231062 to 2131231074. Within it,
     * paired light and dark variants such as md_btn_selected and md_btn_selected_dark sit one
     * value apart only because of alphabetical order. Their numbers carry no pairing rule that
     * code could rely on.
     */
    public static final int md_btn_selected = 2131231062;
    public static final int md_btn_selected_dark = 2131231063;
    public static final int md_btn_selector = 2131231064;
    public static final int md_btn_selector_dark = 2131231065;
    public static final int md_btn_selector_ripple = 2131231066;
    public static final int md_btn_selector_ripple_dark = 2131231067;
    public static final int md_btn_shape = 2131231068;
    public static final int md_item_selected = 2131231069;
    public static final int md_item_selected_dark = 2131231070;
    public static final int md_nav_back = 2131231071;
    public static final int md_selector = 2131231072;
    public static final int md_selector_dark = 2131231073;
    public static final int md_transparent = 2131231074;
    public static final int mtrl_dialog_background = 2131231081;
    public static final int mtrl_dropdown_arrow = 2131231082;
    public static final int mtrl_ic_arrow_drop_down = 2131231083;
    public static final int mtrl_ic_arrow_drop_up = 2131231084;
    public static final int mtrl_ic_cancel = 2131231085;
    public static final int mtrl_ic_error = 2131231086;
    public static final int mtrl_popupmenu_background = 2131231087;
    public static final int mtrl_popupmenu_background_dark = 2131231088;
    public static final int mtrl_tabs_default_indicator = 2131231089;
    public static final int navigation_empty_icon = 2131231125;
    /**
     * The twelve notification entries, ending with notify_panel_notification_icon_bg, run
     * consecutively from 2131231130 to 2131231141. That makes this the longest dense run after the
     * opening block.
     */
    public static final int notification_action_background = 2131231130;
    public static final int notification_bg = 2131231131;
    public static final int notification_bg_low = 2131231132;
    public static final int notification_bg_low_normal = 2131231133;
    public static final int notification_bg_low_pressed = 2131231134;
    public static final int notification_bg_normal = 2131231135;
    public static final int notification_bg_normal_pressed = 2131231136;
    public static final int notification_icon_background = 2131231137;
    public static final int notification_template_icon_bg = 2131231138;
    public static final int notification_template_icon_low_bg = 2131231139;
    public static final int notification_tile_bg = 2131231140;
    public static final int notify_panel_notification_icon_bg = 2131231141;
    /**
     * The two page indicator states differ by exactly one value, 2131231162 and 2131231163. This
     * follows only from their adjacent names, so code should still read each field by name rather
     * than computing one from the other.
     */
    public static final int rich_page_indicator_focused = 2131231162;
    public static final int rich_page_indicator_unfocused = 2131231163;
    public static final int shape_cover = 2131231230;
    public static final int test_custom_background = 2131231291;
    public static final int toast_brg = 2131231296;
    public static final int tooltip_frame_dark = 2131231297;
    public static final int tooltip_frame_light = 2131231298;
    /**
     * transport holds the largest value, 2131231301. Every constant therefore lies between
     * 2131230727 and 2131231301, a span of 574. All of these values sit well inside the positive
     * range of a signed 32-bit int, so none is negative and none overflows when stored in an int.
     */
    public static final int transport = 2131231301;

    /**
     * The constructor is private and empty, so no object can be created outside this class. Every
     * member is static, so an instance would hold nothing anyway. Nothing in the class calls this
     * constructor either.
     */
    private R$drawable() {
    }
}
