/*
 * Holds integer identifiers for layout resources as public constants, one per layout name, so code
 * can refer to a layout through a checked field name instead of a raw number. Nothing here runs
 * beyond assigning these constants, and there is no shared state and no call order to keep. Each
 * field is static, final and set from an int literal, so Java treats it as a compile-time constant
 * and copies the number into every class that reads it, rather than looking it up here at run
 * time.
 */
package me.goldze.android;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated; it serves only as a namespace for the constants below, which callers read as
 * R$layout.name.
 */
public final class R$layout {
    /**
     * The fields are listed in name order, and their values rise strictly in that same order, from
     * 2131492881 here to 2131493450 at the end. So no two layout names in this class share an id,
     * and a new entry keeps that rule only if its value also fits the sequence.
     */
    public static final int abc_action_bar_title_item = 2131492881;
    public static final int abc_action_bar_up_container = 2131492882;
    public static final int abc_action_menu_item_layout = 2131492883;
    public static final int abc_action_menu_layout = 2131492884;
    public static final int abc_action_mode_bar = 2131492885;
    public static final int abc_action_mode_close_item_material = 2131492886;
    public static final int abc_activity_chooser_view = 2131492887;
    public static final int abc_activity_chooser_view_list_item = 2131492888;
    public static final int abc_alert_dialog_button_bar_material = 2131492889;
    public static final int abc_alert_dialog_material = 2131492890;
    public static final int abc_alert_dialog_title_material = 2131492891;
    public static final int abc_cascading_menu_item_layout = 2131492892;
    public static final int abc_dialog_title_material = 2131492893;
    public static final int abc_expanded_menu_layout = 2131492894;
    public static final int abc_list_menu_item_checkbox = 2131492895;
    public static final int abc_list_menu_item_icon = 2131492896;
    public static final int abc_list_menu_item_layout = 2131492897;
    public static final int abc_list_menu_item_radio = 2131492898;
    public static final int abc_popup_menu_header_item_layout = 2131492899;
    public static final int abc_popup_menu_item_layout = 2131492900;
    public static final int abc_screen_content_include = 2131492901;
    public static final int abc_screen_simple = 2131492902;
    public static final int abc_screen_simple_overlay_action_mode = 2131492903;
    public static final int abc_screen_toolbar = 2131492904;
    public static final int abc_search_dropdown_item_icons_2line = 2131492905;
    public static final int abc_search_view = 2131492906;
    public static final int abc_select_dialog_material = 2131492907;
    public static final int abc_tooltip = 2131492908;
    /**
     * The values are not contiguous: abc_tooltip just above is 2131492908, while
     * activity_base_title is 2131492915, a step of 7. So no code may derive one layout id from a
     * neighbouring one by adding an offset; each must be read by its own field name.
     */
    public static final int activity_base_title = 2131492915;
    public static final int activity_container = 2131492922;
    /**
     * Another gap follows here: activity_container is 2131492922 and adapter_channel jumps to
     * 2131493004. Within the adapter_ group, adapter_tab is 2131493006 and adapter_title
     * 2131493009, a step of 3 rather than 1.
     */
    public static final int adapter_channel = 2131493004;
    public static final int adapter_more_channel = 2131493005;
    public static final int adapter_tab = 2131493006;
    public static final int adapter_title = 2131493009;
    public static final int custom_dialog = 2131493047;
    /**
     * Renaming a field breaks any source that reads it by name. Changing a value does not break
     * the build of readers, but readers already compiled still hold the old number, because the
     * constant was copied into them; they see the new value only when recompiled.
     */
    public static final int customactivityoncrash_default_error_activity = 2131493048;
    public static final int default_add_layout = 2131493049;
    public static final int default_close_layout = 2131493050;
    public static final int design_bottom_navigation_item = 2131493052;
    public static final int design_bottom_sheet_dialog = 2131493053;
    public static final int design_layout_snackbar = 2131493054;
    public static final int design_layout_snackbar_include = 2131493055;
    public static final int design_layout_tab_icon = 2131493056;
    public static final int design_layout_tab_text = 2131493057;
    public static final int design_menu_item_action_area = 2131493058;
    public static final int design_navigation_item = 2131493059;
    public static final int design_navigation_item_header = 2131493060;
    public static final int design_navigation_item_separator = 2131493061;
    public static final int design_navigation_item_subheader = 2131493062;
    public static final int design_navigation_menu = 2131493063;
    public static final int design_navigation_menu_item = 2131493064;
    public static final int design_text_input_end_icon = 2131493065;
    public static final int design_text_input_start_icon = 2131493066;
    /**
     * The md_ group runs from 2131493320 here to 2131493344 at md_stub_titleframe_lesspadding
     * without a gap, so 25 values cover exactly these 25 names.
     */
    public static final int md_dialog_basic = 2131493320;
    public static final int md_dialog_basic_check = 2131493321;
    public static final int md_dialog_colorchooser = 2131493322;
    public static final int md_dialog_custom = 2131493323;
    public static final int md_dialog_input = 2131493324;
    public static final int md_dialog_input_check = 2131493325;
    public static final int md_dialog_list = 2131493326;
    public static final int md_dialog_list_check = 2131493327;
    public static final int md_dialog_progress = 2131493328;
    public static final int md_dialog_progress_indeterminate = 2131493329;
    public static final int md_dialog_progress_indeterminate_horizontal = 2131493330;
    public static final int md_listitem = 2131493331;
    public static final int md_listitem_multichoice = 2131493332;
    public static final int md_listitem_singlechoice = 2131493333;
    public static final int md_preference_custom = 2131493334;
    public static final int md_simplelist_item = 2131493335;
    public static final int md_stub_actionbuttons = 2131493336;
    public static final int md_stub_colorchooser_custom = 2131493337;
    public static final int md_stub_colorchooser_grid = 2131493338;
    public static final int md_stub_inputpref = 2131493339;
    public static final int md_stub_progress = 2131493340;
    public static final int md_stub_progress_indeterminate = 2131493341;
    public static final int md_stub_progress_indeterminate_horizontal = 2131493342;
    public static final int md_stub_titleframe = 2131493343;
    public static final int md_stub_titleframe_lesspadding = 2131493344;
    /**
     * After md_stub_titleframe_lesspadding at 2131493344, the mtrl_ group starts at 2131493346,
     * skipping one value; the group then runs without a gap to mtrl_picker_text_input_date_range
     * at 2131493373.
     */
    public static final int mtrl_alert_dialog = 2131493346;
    public static final int mtrl_alert_dialog_actions = 2131493347;
    public static final int mtrl_alert_dialog_title = 2131493348;
    public static final int mtrl_alert_select_dialog_item = 2131493349;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493350;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493351;
    public static final int mtrl_calendar_day = 2131493352;
    public static final int mtrl_calendar_day_of_week = 2131493353;
    public static final int mtrl_calendar_days_of_week = 2131493354;
    public static final int mtrl_calendar_horizontal = 2131493355;
    public static final int mtrl_calendar_month = 2131493356;
    public static final int mtrl_calendar_month_labeled = 2131493357;
    public static final int mtrl_calendar_month_navigation = 2131493358;
    public static final int mtrl_calendar_months = 2131493359;
    public static final int mtrl_calendar_vertical = 2131493360;
    public static final int mtrl_calendar_year = 2131493361;
    public static final int mtrl_layout_snackbar = 2131493362;
    public static final int mtrl_layout_snackbar_include = 2131493363;
    public static final int mtrl_picker_actions = 2131493364;
    public static final int mtrl_picker_dialog = 2131493365;
    public static final int mtrl_picker_fullscreen = 2131493366;
    public static final int mtrl_picker_header_dialog = 2131493367;
    public static final int mtrl_picker_header_fullscreen = 2131493368;
    public static final int mtrl_picker_header_selection_text = 2131493369;
    public static final int mtrl_picker_header_title_text = 2131493370;
    public static final int mtrl_picker_header_toggle = 2131493371;
    public static final int mtrl_picker_text_input_date = 2131493372;
    public static final int mtrl_picker_text_input_date_range = 2131493373;
    /**
     * The notification_ group runs from 2131493375 to 2131493389 without a gap, so 15 values cover
     * these 15 names, while the step from the last mtrl_ value, 2131493373, to here is 2.
     */
    public static final int notification_action = 2131493375;
    public static final int notification_action_tombstone = 2131493376;
    public static final int notification_media_action = 2131493377;
    public static final int notification_media_cancel_action = 2131493378;
    public static final int notification_template_big_media = 2131493379;
    public static final int notification_template_big_media_custom = 2131493380;
    public static final int notification_template_big_media_narrow = 2131493381;
    public static final int notification_template_big_media_narrow_custom = 2131493382;
    public static final int notification_template_custom_big = 2131493383;
    public static final int notification_template_icon_group = 2131493384;
    public static final int notification_template_lines_media = 2131493385;
    public static final int notification_template_media = 2131493386;
    public static final int notification_template_media_custom = 2131493387;
    public static final int notification_template_part_chronometer = 2131493388;
    public static final int notification_template_part_time = 2131493389;
    /**
     * The values jump here from 2131493389 to 2131493417, a step of 28, before the three rich_
     * entries continue one apart.
     */
    public static final int rich_expression_gridview = 2131493417;
    public static final int rich_layout_emoji_container = 2131493418;
    public static final int rich_smile_image_row_expression = 2131493419;
    public static final int select_dialog_item_material = 2131493425;
    public static final int select_dialog_multichoice_material = 2131493426;
    public static final int select_dialog_singlechoice_material = 2131493427;
    public static final int support_simple_spinner_dropdown_item = 2131493430;
    /**
     * The test_ fields are plain constants like every other field in this class; nothing in the
     * class sets them apart or limits where they can be read.
     */
    public static final int test_action_chip = 2131493432;
    public static final int test_chip_zero_corner_radius = 2131493433;
    public static final int test_design_checkbox = 2131493434;
    public static final int test_design_radiobutton = 2131493435;
    public static final int test_reflow_chipgroup = 2131493436;
    public static final int test_toolbar = 2131493437;
    public static final int test_toolbar_custom_background = 2131493438;
    public static final int test_toolbar_elevation = 2131493439;
    public static final int test_toolbar_surface = 2131493440;
    public static final int text_view_with_line_height_from_appearance = 2131493441;
    public static final int text_view_with_line_height_from_layout = 2131493442;
    public static final int text_view_with_line_height_from_style = 2131493443;
    public static final int text_view_with_theme_line_height = 2131493444;
    public static final int text_view_without_line_height = 2131493445;
    /**
     * The last two values are not adjacent: toast_error_icon_text is 2131493446 and
     * toast_text_black is 2131493450, a step of 4.
     */
    public static final int toast_error_icon_text = 2131493446;
    public static final int toast_text_black = 2131493450;

    /**
     * Private, so no code outside the class can create an instance, and nothing inside the class
     * calls it either.
     */
    private R$layout() {
    }
}
