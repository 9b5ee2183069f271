/*
 * Holds one int constant per drawable resource. Each value is an Android resource ID that platform
 * calls such as Resources.getDrawable or View.setBackgroundResource turn into the actual drawable
 * at run time. The class has no state and no logic: every member is a static final int set from a
 * literal, plus a private constructor, so callers can only read the values. Because each value is
 * a compile-time constant, javac copies it into any class that reads it, so a changed value here
 * reaches those classes only after they are recompiled. Across the class, all values are distinct
 * and rise in the same order as the names sort.
 */
package com.fenvino.app.im;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated. The
 * dollar sign is a legal identifier character and is part of the name, so Java code refers to this
 * type as R$drawable.
 */
public final class R$drawable
{
    /**
     * Each value packs three fields in the usual Android resource ID layout: the top byte is the
     * package, the next byte is the resource type, and the low 16 bits are the entry index. For
     * example, 0x7f080007 gives package 0x7f, type 0x08 and entry 0x0007. Every constant in this
     * class shares the 0x7f08 prefix, so only the low half tells them apart.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    /**
     * Names ending in _anim, and the numbered _mtrl_000 and _mtrl_015 pairs, are separate
     * resources with their own IDs. Nothing in this class links one to another, so a caller that
     * wants a given frame or animation must name that constant directly.
     */
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    /**
     * The values are not contiguous: after 0x7f08005c the next constant is 0x7f08005f. Code must
     * not reach one drawable by adding an offset to another's ID, or loop over a numeric range
     * expecting each step to match a field here.
     */
    public static final int abc_vector_test = 0x7f08005c;
    public static final int add_normal = 0x7f08005f;
    public static final int add_selected = 0x7f080061;
    public static final int avd_hide_password = 0x7f080078;
    public static final int avd_show_password = 0x7f080079;
    public static final int back = 0x7f08007a;
    public static final int btn_checkbox_checked_mtrl = 0x7f08008c;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08008d;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08008e;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08008f;
    public static final int btn_radio_off_mtrl = 0x7f080098;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080099;
    public static final int btn_radio_on_mtrl = 0x7f08009a;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08009b;
    public static final int design_bottom_navigation_item_background = 0x7f0800ab;
    public static final int design_fab_background = 0x7f0800ac;
    public static final int design_ic_visibility = 0x7f0800ad;
    public static final int design_ic_visibility_off = 0x7f0800ae;
    public static final int design_password_eye = 0x7f0800af;
    public static final int design_snackbar_background = 0x7f0800b0;
    /**
     * As constant expressions, these values can serve as case labels in a switch on a resource ID.
     * No two fields here share a value, so such labels cannot collide. Adding a field with a
     * repeated value would make any switch that uses both fail to compile.
     */
    public static final int error_white = 0x7f0800bf;
    public static final int gray_circle = 0x7f0800c9;
    public static final int ic_mtrl_checked_circle = 0x7f0800d4;
    public static final int ic_mtrl_chip_checked_black = 0x7f0800d5;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0800d6;
    public static final int ic_mtrl_chip_close_circle = 0x7f0800d7;
    public static final int icon_close = 0x7f0800e1;
    public static final int icon_delete_normal = 0x7f0800e2;
    public static final int icon_delete_selected = 0x7f0800e3;
    /**
     * The lookup itself happens in the resource table, not in this class. An int that is not a
     * valid drawable ID makes Resources.getDrawable throw Resources.NotFoundException, and
     * renaming a field here does not change which drawable its value resolves to.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f08014e;
    public static final int material_ic_clear_black_24dp = 0x7f08014f;
    public static final int material_ic_edit_black_24dp = 0x7f080150;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080151;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080152;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080153;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080154;
    /**
     * The _dark variants are plain sibling constants with IDs of their own. Choosing between a
     * light and a dark drawable is left to the caller, who must pass the matching ID.
     */
    public static final int md_btn_selected = 0x7f080156;
    public static final int md_btn_selected_dark = 0x7f080157;
    public static final int md_btn_selector = 0x7f080158;
    public static final int md_btn_selector_dark = 0x7f080159;
    public static final int md_btn_selector_ripple = 0x7f08015a;
    public static final int md_btn_selector_ripple_dark = 0x7f08015b;
    public static final int md_btn_shape = 0x7f08015c;
    public static final int md_item_selected = 0x7f08015d;
    public static final int md_item_selected_dark = 0x7f08015e;
    public static final int md_nav_back = 0x7f08015f;
    public static final int md_selector = 0x7f080160;
    public static final int md_selector_dark = 0x7f080161;
    public static final int md_transparent = 0x7f080162;
    public static final int mtrl_dialog_background = 0x7f080169;
    public static final int mtrl_dropdown_arrow = 0x7f08016a;
    public static final int mtrl_ic_arrow_drop_down = 0x7f08016b;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08016c;
    public static final int mtrl_ic_cancel = 0x7f08016d;
    public static final int mtrl_ic_error = 0x7f08016e;
    public static final int mtrl_popupmenu_background = 0x7f08016f;
    public static final int mtrl_popupmenu_background_dark = 0x7f080170;
    public static final int mtrl_tabs_default_indicator = 0x7f080171;
    /**
     * The values keep climbing through this group, from 0x7f080195 onward, with further gaps.
     * Sorting by name still matches sorting by value, so a new field placed out of name order
     * would break that pattern in this listing.
     */
    public static final int navigation_empty_icon = 0x7f080195;
    public static final int notification_action_background = 0x7f08019a;
    public static final int notification_bg = 0x7f08019b;
    public static final int notification_bg_low = 0x7f08019c;
    public static final int notification_bg_low_normal = 0x7f08019d;
    public static final int notification_bg_low_pressed = 0x7f08019e;
    public static final int notification_bg_normal = 0x7f08019f;
    public static final int notification_bg_normal_pressed = 0x7f0801a0;
    public static final int notification_icon_background = 0x7f0801a1;
    public static final int notification_template_icon_bg = 0x7f0801a2;
    public static final int notification_template_icon_low_bg = 0x7f0801a3;
    public static final int notification_tile_bg = 0x7f0801a4;
    public static final int notify_panel_notification_icon_bg = 0x7f0801a5;
    public static final int rich_page_indicator_focused = 0x7f0801ba;
    public static final int rich_page_indicator_unfocused = 0x7f0801bb;
    public static final int shape_cover = 0x7f0801fe;
    public static final int test_custom_background = 0x7f08023b;
    public static final int toast_brg = 0x7f080240;
    public static final int tooltip_frame_dark = 0x7f080241;
    public static final int tooltip_frame_light = 0x7f080242;
    /**
     * transport holds the highest value in this class, 0x7f080245. Its entry index 0x0245, which
     * is 581 in decimal, fits well inside the 16-bit entry field, whose largest value is 0xffff.
     */
    public static final int transport = 0x7f080245;
    
    /**
     * Private and empty, so no instance is ever created. All access goes through the static
     * fields, and the class keeps no state for an instance to hold.
     */
    private R$drawable() {
    }
}
