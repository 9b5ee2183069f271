/*
 * Maps each drawable resource name to the int ID that Android resource calls take, such as
 * ImageView.setImageResource(int) or ContextCompat.getDrawable(Context, int), which resolve the
 * number against the app's packaged resource table. Every value shares the high half 0x7f08, and
 * the low 16 bits run from 0x0006 to 0x02f7, rising by exactly one from each field to the next.
 * That gives 754 fields and 754 distinct IDs, because 0x2f7 - 0x006 + 1 = 754. Nothing changes at
 * run time and no call order applies: the class holds only literal-initialized static finals and a
 * private constructor.
 */
package com.fenvino.android;

/** @noinspection ALL*/
public final class R$drawable {

  /**
   * The value follows the Android packed resource ID layout: bits 31 to 24 give the package byte
   * 0x7f, bits 23 to 16 the type byte 0x08, and the low 16 bits the entry index, here 0x0006.
   * Traced out, (0x7f080006 >>> 24) & 0xff = 127, (0x7f080006 >>> 16) & 0xff = 8 and 0x7f080006 &
   * 0xffff = 6. In decimal the whole value is 2131230726. The top byte is below 0x80, so the int
   * is positive and sorts and compares without sign surprises.
   */
  public static final int _xpopup_shadow = 0x7f080006;

  /**
   * Entries 7 through 92 (0x07 to 0x5c) all carry the abc_ prefix, 86 fields ending at
   * abc_vector_test. Each field is a static final int initialized with a literal, so it is a
   * constant expression and can appear as a case label in a switch on a resource ID.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  /**
   * This field and abc_btn_check_material_anim below it hold 0x7f08000a and 0x7f08000b, yet
   * nothing in this class ties one to the other. Code that derives an ID by adding one to another
   * depends on the exact order of this listing and breaks as soon as an entry is inserted between
   * them. Referencing each field by name avoids that.
   */
  public static final int abc_btn_check_material = 0x7f08000a;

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

  /**
   * The three star sizes sit at entries 40, 41 and 42 (0x28 to 0x2a), in the order 16dp, 36dp,
   * 48dp. Picking one by size needs an explicit mapping to the field, because the number in the
   * name has no arithmetic link to the entry index.
   */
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
   * Entry 92 (0x5c) closes the abc_ run. The next field, add_focus at 0x5d, continues the count
   * with no gap, so the border between name groups is visible only in the names, never in the
   * numbers.
   */
  public static final int abc_vector_test = 0x7f08005c;

  /**
   * The add_ fields fill entries 93 to 98 (0x5d to 0x62). The names add_focus_nomal and add_normal
   * are separate identifiers with separate IDs, 0x5e and 0x5f. A lookup by name string must match
   * the spelling exactly as declared.
   */
  public static final int add_focus = 0x7f08005d;

  public static final int add_focus_nomal = 0x7f08005e;

  public static final int add_normal = 0x7f08005f;

  public static final int add_pic_btn = 0x7f080060;

  public static final int add_selected = 0x7f080061;

  public static final int add_tribe = 0x7f080062;

  /**
   * This field sits alone at entry 99 (0x63), between add_tribe at 98 and the album_ run that
   * starts at 100. A single-member prefix still takes exactly one slot, which keeps the one-step
   * run unbroken.
   */
  public static final int address_selector_selected = 0x7f080063;

  /**
   * The album_ prefix covers entries 100 through 109 (0x64 to 0x6d), ten fields.
   * album_add_photo_white and album_ic_add_photo_white differ only by the ic_ infix, so each
   * resolves to a different entry, 101 and 102.
   */
  public static final int album_abc_spinner_white = 0x7f080064;

  public static final int album_add_photo_white = 0x7f080065;

  public static final int album_ic_add_photo_white = 0x7f080066;

  public static final int album_ic_back_white = 0x7f080067;

  public static final int album_ic_done_white = 0x7f080068;

  public static final int album_ic_eye_white = 0x7f080069;

  public static final int album_ic_image_camera_white = 0x7f08006a;

  public static final int album_ic_play = 0x7f08006b;

  public static final int album_ic_video_camera_white = 0x7f08006c;

  public static final int album_tag_video_white = 0x7f08006d;

  /**
   * Eight arrow_ fields take entries 110 through 117 (0x6e to 0x75). Here the direction words in
   * the names happen to sort alphabetically, so arrow_down is 110 and arrow_up_white is 117.
   */
  public static final int arrow_down = 0x7f08006e;

  public static final int arrow_down_white = 0x7f08006f;

  public static final int arrow_left = 0x7f080070;

  public static final int arrow_right = 0x7f080071;

  public static final int arrow_right_gray = 0x7f080072;

  public static final int arrow_tree_down = 0x7f080073;

  public static final int arrow_tree_normal = 0x7f080074;

  public static final int arrow_up_white = 0x7f080075;

  public static final int ask = 0x7f080076;

  public static final int at_icon = 0x7f080077;

  /**
   * The two avd_ fields sit at entries 120 and 121 (0x78, 0x79). A show/hide toggle that picks
   * between them should name both fields rather than flip the low bit, which only works while they
   * stay on this even/odd pair.
   */
  public static final int avd_hide_password = 0x7f080078;

  public static final int avd_show_password = 0x7f080079;

  /**
   * Because this is a compile-time constant, javac copies 0x7f08007a into every class that reads
   * R$drawable.back instead of loading it from this class at run time. If the literal here
   * changes, classes compiled against the old number keep using the old value until they are
   * recompiled too.
   */
  public static final int back = 0x7f08007a;

  public static final int back_white = 0x7f08007b;

  /**
   * Entries 124 to 131 (0x7c to 0x83) hold the eight bg_ fields. bg_electronic is 124 and
   * bg_electronic_seal_cqyq is 125, so a longer name that starts with a shorter one lands directly
   * after it.
   */
  public static final int bg_electronic = 0x7f08007c;

  public static final int bg_electronic_seal_cqyq = 0x7f08007d;

  public static final int bg_head = 0x7f08007e;

  public static final int bg_load = 0x7f08007f;

  public static final int bg_radius_edittext2 = 0x7f080080;

  public static final int bg_space = 0x7f080081;

  public static final int bg_tribe_more = 0x7f080082;

  public static final int bg_unurge = 0x7f080083;

  public static final int bga_sbl_shadow = 0x7f080084;

  public static final int big_red_lick = 0x7f080085;

  public static final int brvah_sample_footer_loading = 0x7f080086;

  public static final int brvah_sample_footer_loading_progress = 0x7f080087;

  public static final int bt_capture_fang = 0x7f080088;

  public static final int bt_capture_yuan = 0x7f080089;

  /**
   * The btn_ prefix spans entries 138 through 155 (0x8a to 0x9b), 18 fields. Pairs such as
   * btn_checkbox_checked_mtrl (140) and btn_checkbox_checked_to_unchecked_mtrl_animation (141) are
   * independent IDs, so each must be passed separately to whatever call loads it.
   */
  public static final int btn_account_cancel = 0x7f08008a;

  public static final int btn_busicard_scan = 0x7f08008b;

  public static final int btn_checkbox_checked_mtrl = 0x7f08008c;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08008d;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08008e;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08008f;

  public static final int btn_emoji_search = 0x7f080090;

  public static final int btn_emoji_shop = 0x7f080091;

  public static final int btn_flash_auto = 0x7f080092;

  public static final int btn_flash_off = 0x7f080093;

  public static final int btn_flash_on = 0x7f080094;

  public static final int btn_flash_torch = 0x7f080095;

  public static final int btn_login = 0x7f080096;

  public static final int btn_login_new = 0x7f080097;

  public static final int btn_radio_off_mtrl = 0x7f080098;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080099;

  public static final int btn_radio_on_mtrl = 0x7f08009a;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08009b;

  public static final int cac = 0x7f08009c;

  public static final int chanl_btn = 0x7f08009d;

  public static final int chanl_btn_hf = 0x7f08009e;

  public static final int chat_left_bg = 0x7f08009f;

  public static final int chat_right_bg = 0x7f0800a0;

  public static final int check = 0x7f0800a1;

  public static final int check_right_blue = 0x7f0800a2;

  public static final int check_right_blue_m = 0x7f0800a3;

  public static final int check_right_gray = 0x7f0800a4;

  public static final int checkbox_image_item_selector = 0x7f0800a5;

  public static final int checkbox_preview_selecter = 0x7f0800a6;

  public static final int close_tirbe_carate = 0x7f0800a7;

  public static final int cmcc_close = 0x7f0800a8;

  public static final int del_last = 0x7f0800a9;

  public static final int delete = 0x7f0800aa;

  /**
   * Six design_ fields occupy entries 171 to 176 (0xab to 0xb0). The dialog_ run follows at once
   * at 177, again showing that the numbering has no padding between prefixes.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0800ab;

  public static final int design_fab_background = 0x7f0800ac;

  public static final int design_ic_visibility = 0x7f0800ad;

  public static final int design_ic_visibility_off = 0x7f0800ae;

  public static final int design_password_eye = 0x7f0800af;

  public static final int design_snackbar_background = 0x7f0800b0;

  /**
   * The dialog_ fields take entries 177 through 181 (0xb1 to 0xb5). dialog_progress at 180 and
   * dialog_upload_progress at 181 are neighbours only because their names sort that way.
   */
  public static final int dialog_circle_progress = 0x7f0800b1;

  public static final int dialog_close = 0x7f0800b2;

  public static final int dialog_loading = 0x7f0800b3;

  public static final int dialog_progress = 0x7f0800b4;

  public static final int dialog_upload_progress = 0x7f0800b5;

  public static final int dianzan_icon = 0x7f0800b6;

  public static final int down_icon = 0x7f0800b7;

  public static final int dp = 0x7f0800b8;

  public static final int dt = 0x7f0800b9;

  public static final int edit = 0x7f0800ba;

  public static final int editor_img_def_video = 0x7f0800bb;

  public static final int emoji_add = 0x7f0800bc;

  public static final int emoji_set = 0x7f0800bd;

  public static final int emoji_sort = 0x7f0800be;

  public static final int error_white = 0x7f0800bf;

  public static final int fang_null_blue = 0x7f0800c0;

  public static final int focus_focus_failed = 0x7f0800c1;

  public static final int focus_focused = 0x7f0800c2;

  public static final int focus_focusing = 0x7f0800c3;

  public static final int folder_dialog_item_selector = 0x7f0800c4;

  public static final int gllary_checkbox_image_item_selector = 0x7f0800c5;

  public static final int gllary_select_image_item_selector = 0x7f0800c6;

  public static final int go = 0x7f0800c7;

  public static final int gradient_home_header = 0x7f0800c8;

  public static final int gray_circle = 0x7f0800c9;

  public static final int head = 0x7f0800ca;

  public static final int head_nbg = 0x7f0800cb;

  public static final int hot = 0x7f0800cc;

  /**
   * The ic_ prefix covers entries 205 to 218 (0xcd to 0xda). The icon_ run begins at 219 right
   * after it. A search by the string prefix "ic" would match both runs, so prefix filters need the
   * underscore.
   */
  public static final int ic_aixin = 0x7f0800cd;

  public static final int ic_camera_enhance_black_24dp = 0x7f0800ce;

  public static final int ic_camera_loc = 0x7f0800cf;

  public static final int ic_camera_switch = 0x7f0800d0;

  public static final int ic_capture = 0x7f0800d1;

  public static final int ic_emotion = 0x7f0800d2;

  public static final int ic_image_black_24dp = 0x7f0800d3;

  public static final int ic_mtrl_checked_circle = 0x7f0800d4;

  public static final int ic_mtrl_chip_checked_black = 0x7f0800d5;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800d6;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800d7;

  public static final int ic_pl = 0x7f0800d8;

  public static final int ic_sync_black_24dp = 0x7f0800d9;

  public static final int ic_zhunfa = 0x7f0800da;

  /**
   * The icon_ fields run from entry 219 through 250 (0xdb to 0xfa), 32 in all. Worked through:
   * 0xfa - 0xdb + 1 = 250 - 219 + 1 = 32.
   */
  public static final int icon_add = 0x7f0800db;

  public static final int icon_add_white = 0x7f0800dc;

  public static final int icon_address = 0x7f0800dd;

  public static final int icon_bugaolan = 0x7f0800de;

  public static final int icon_camrea = 0x7f0800df;

  public static final int icon_check_normal = 0x7f0800e0;

  public static final int icon_close = 0x7f0800e1;

  public static final int icon_delete_normal = 0x7f0800e2;

  public static final int icon_delete_selected = 0x7f0800e3;

  public static final int icon_ding = 0x7f0800e4;

  public static final int icon_header_bg = 0x7f0800e5;

  public static final int icon_im = 0x7f0800e6;

  public static final int icon_news_biaozhi = 0x7f0800e7;

  public static final int icon_news_hot = 0x7f0800e8;

  public static final int icon_news_tui = 0x7f0800e9;

  public static final int icon_news_xin = 0x7f0800ea;

  public static final int icon_pic = 0x7f0800eb;

  public static final int icon_play = 0x7f0800ec;

  public static final int icon_play_black = 0x7f0800ed;

  public static final int icon_play_count_bg = 0x7f0800ee;

  public static final int icon_play_white = 0x7f0800ef;

  public static final int icon_preview_pic = 0x7f0800f0;

  public static final int icon_top = 0x7f0800f1;

  /**
   * icon_topic_1 to icon_topic_3 hold entries 242, 243 and 244 (0xf2 to 0xf4). Here the digit
   * suffix and the ID order agree, but only because the suffixes are single digits; adding
   * icon_topic_10 by name order would place it before icon_topic_2.
   */
  public static final int icon_topic_1 = 0x7f0800f2;

  public static final int icon_topic_2 = 0x7f0800f3;

  public static final int icon_topic_3 = 0x7f0800f4;

  public static final int icon_tribe_into = 0x7f0800f5;

  public static final int icon_tribe_member = 0x7f0800f6;

  public static final int icon_tribe_member_white = 0x7f0800f7;

  public static final int icon_un_top = 0x7f0800f8;

  public static final int icon_v_pause = 0x7f0800f9;

  public static final int icon_v_play = 0x7f0800fa;

  /**
   * The im_ prefix spans entries 251 to 264 (0xfb to 0x108), 14 fields. This run crosses the 0xff
   * to 0x100 boundary at im_emoji_delete and im_message_loading. That matters to nothing that
   * stores the full 16-bit entry, but a single byte cannot hold the entry beyond 255.
   */
  public static final int im_add = 0x7f0800fb;

  public static final int im_camera = 0x7f0800fc;

  public static final int im_check_no = 0x7f0800fd;

  public static final int im_check_yes = 0x7f0800fe;

  public static final int im_emoji_delete = 0x7f0800ff;

  public static final int im_message_loading = 0x7f080100;

  public static final int im_message_loading2 = 0x7f080101;

  public static final int im_msg_error = 0x7f080102;

  public static final int im_msg_loading = 0x7f080103;

  public static final int im_msg_play = 0x7f080104;

  public static final int im_msg_puase = 0x7f080105;

  public static final int im_msg_resend = 0x7f080106;

  public static final int im_msg_sending = 0x7f080107;

  public static final int im_picture = 0x7f080108;

  public static final int image_publish = 0x7f080109;

  public static final int input_small = 0x7f08010a;

  public static final int interactive = 0x7f08010b;

  public static final int iv_more_ver = 0x7f08010c;

  /**
   * The jz_ fields fill entries 269 through 314 (0x10d to 0x13a), 46 fields, the second-largest
   * prefix group after abc_ and yuanjiao_.
   */
  public static final int jz_add_volume = 0x7f08010d;

  public static final int jz_back_normal = 0x7f08010e;

  public static final int jz_back_pressed = 0x7f08010f;

  public static final int jz_back_tiny_normal = 0x7f080110;

  public static final int jz_back_tiny_pressed = 0x7f080111;

  public static final int jz_backward_icon = 0x7f080112;

  /**
   * The battery fields run 10, 100, 30, 50, 70, 90 at entries 275 to 280, because the names
   * compare digit by digit as text. Code that maps a level to an icon must pick each field
   * explicitly. Taking jz_battery_level_10 + 1 would give the 100 icon, not the 30 one.
   */
  public static final int jz_battery_level_10 = 0x7f080113;

  public static final int jz_battery_level_100 = 0x7f080114;

  public static final int jz_battery_level_30 = 0x7f080115;

  public static final int jz_battery_level_50 = 0x7f080116;

  public static final int jz_battery_level_70 = 0x7f080117;

  public static final int jz_battery_level_90 = 0x7f080118;

  public static final int jz_bottom_bg = 0x7f080119;

  public static final int jz_bottom_progress = 0x7f08011a;

  public static final int jz_bottom_seek_poster = 0x7f08011b;

  public static final int jz_bottom_seek_progress = 0x7f08011c;

  public static final int jz_brightness_video = 0x7f08011d;

  public static final int jz_clarity_popwindow_bg = 0x7f08011e;

  public static final int jz_click_back_selector = 0x7f08011f;

  public static final int jz_click_back_tiny_selector = 0x7f080120;

  public static final int jz_click_pause_selector = 0x7f080121;

  public static final int jz_click_play_selector = 0x7f080122;

  public static final int jz_click_replay_selector = 0x7f080123;

  public static final int jz_click_share_selector = 0x7f080124;

  public static final int jz_close_volume = 0x7f080125;

  public static final int jz_dialog_progress = 0x7f080126;

  public static final int jz_dialog_progress_bg = 0x7f080127;

  public static final int jz_enlarge = 0x7f080128;

  public static final int jz_forward_icon = 0x7f080129;

  public static final int jz_loading = 0x7f08012a;

  public static final int jz_loading_bg = 0x7f08012b;

  public static final int jz_pause_normal = 0x7f08012c;

  public static final int jz_pause_pressed = 0x7f08012d;

  public static final int jz_play_normal = 0x7f08012e;

  public static final int jz_play_pressed = 0x7f08012f;

  public static final int jz_restart_normal = 0x7f080130;

  public static final int jz_restart_pressed = 0x7f080131;

  public static final int jz_retry = 0x7f080132;

  public static final int jz_seek_poster_normal = 0x7f080133;

  public static final int jz_seek_poster_pressed = 0x7f080134;

  public static final int jz_share_normal = 0x7f080135;

  public static final int jz_share_pressed = 0x7f080136;

  public static final int jz_shrink = 0x7f080137;

  public static final int jz_title_bg = 0x7f080138;

  public static final int jz_volume_icon = 0x7f080139;

  public static final int jz_volume_progress_bg = 0x7f08013a;

  public static final int ka = 0x7f08013b;

  /**
   * The layer_ fields take entries 316 to 319 (0x13c to 0x13f). bg_load at 127 and layer_bg_load
   * at 316 are separate fields whose names share a suffix, and nothing in this class links them.
   */
  public static final int layer_bg_load = 0x7f08013c;

  public static final int layer_bule_white_bg = 0x7f08013d;

  public static final int layer_item_bg = 0x7f08013e;

  public static final int layer_list_progressbar = 0x7f08013f;

  public static final int like = 0x7f080140;

  public static final int like_blue_myl = 0x7f080141;

  public static final int like_im_white = 0x7f080142;

  public static final int like_white = 0x7f080143;

  public static final int like_white_icon = 0x7f080144;

  public static final int load_bg = 0x7f080145;

  public static final int loading = 0x7f080146;

  public static final int loading_play = 0x7f080147;

  public static final int login_checkbox_style = 0x7f080148;

  public static final int login_clear_input = 0x7f080149;

  public static final int look = 0x7f08014a;

  public static final int look_white = 0x7f08014b;

  public static final int lrc_play = 0x7f08014c;

  public static final int lucky_cirle = 0x7f08014d;

  /**
   * Eight material_ fields occupy entries 334 to 341 (0x14e to 0x155), and the md_ run follows at
   * 342. Their names keep size suffixes such as _24dp as plain text, not as values.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f08014e;

  public static final int material_ic_clear_black_24dp = 0x7f08014f;

  public static final int material_ic_edit_black_24dp = 0x7f080150;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080151;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080152;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080153;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080154;

  public static final int material_item_background = 0x7f080155;

  /**
   * The md_ prefix covers entries 342 through 354 (0x156 to 0x162), 13 fields. Each name with
   * _dark has its own ID next to the light one, for example md_btn_selected at 342 and
   * md_btn_selected_dark at 343. A theme switch has to name both.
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

  public static final int me_right = 0x7f080163;

  public static final int me_top_bg = 0x7f080164;

  public static final int more_op = 0x7f080165;

  public static final int more_setting = 0x7f080166;

  public static final int more_white = 0x7f080167;

  public static final int more_white_v = 0x7f080168;

  /**
   * The mtrl_ fields take entries 361 to 369 (0x169 to 0x171), nine in all.
   * mtrl_popupmenu_background and its _dark twin are 367 and 368.
   */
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
   * The mu_ prefix spans entries 370 through 400 (0x172 to 0x190), 31 fields. music_ follows at
   * 401, so mu_ and music_ are distinct groups despite sharing two letters.
   */
  public static final int mu_arrow_down_white = 0x7f080172;

  public static final int mu_bg = 0x7f080173;

  public static final int mu_biaoshi_2 = 0x7f080174;

  public static final int mu_close = 0x7f080175;

  public static final int mu_comment = 0x7f080176;

  public static final int mu_comment_q = 0x7f080177;

  public static final int mu_disc_home = 0x7f080178;

  public static final int mu_disc_home_small = 0x7f080179;

  public static final int mu_discow_black = 0x7f08017a;

  public static final int mu_like_red = 0x7f08017b;

  public static final int mu_like_red_q = 0x7f08017c;

  public static final int mu_like_white = 0x7f08017d;

  public static final int mu_like_white_q = 0x7f08017e;

  public static final int mu_list_play = 0x7f08017f;

  public static final int mu_mini_pause = 0x7f080180;

  public static final int mu_mini_play = 0x7f080181;

  /**
   * The three play-mode icons sit at entries 386, 387 and 388 (0x182 to 0x184), listed as loop,
   * shuffle, single_loop. Code that cycles through modes should hold its own ordered array of
   * these three fields rather than step through IDs, since any entry added between them would
   * shift the later ones.
   */
  public static final int mu_mode_loop = 0x7f080182;

  public static final int mu_mode_shuffle = 0x7f080183;

  public static final int mu_mode_single_loop = 0x7f080184;

  public static final int mu_more = 0x7f080185;

  public static final int mu_music_biaoshi = 0x7f080186;

  public static final int mu_play_mune = 0x7f080187;

  public static final int mu_play_next = 0x7f080188;

  public static final int mu_play_pause = 0x7f080189;

  public static final int mu_play_play = 0x7f08018a;

  public static final int mu_play_pre = 0x7f08018b;

  public static final int mu_play_white = 0x7f08018c;

  public static final int mu_puase_white = 0x7f08018d;

  public static final int mu_seek_dot = 0x7f08018e;

  public static final int mu_shoucang = 0x7f08018f;

  public static final int mu_shoucang_normal = 0x7f080190;

  public static final int music_pulish = 0x7f080191;

  public static final int music_seek_poster = 0x7f080192;

  public static final int music_seek_progress = 0x7f080193;

  /**
   * This field takes entry 404 (0x194), between music_seek_progress at 403 and
   * navigation_empty_icon at 405, keeping the one-step run intact across it.
   */
  public static final int fenvino_white = 0x7f080194;

  public static final int navigation_empty_icon = 0x7f080195;

  public static final int net_error = 0x7f080196;

  /**
   * A number saved to disk or a Bundle maps back to this drawable only while the literal
   * 0x7f080197 stays unchanged. Saving the name "no_data" and resolving it with
   * Resources.getIdentifier(name, "drawable", packageName) does not depend on the number, at the
   * cost of a slower string lookup.
   */
  public static final int no_data = 0x7f080197;

  public static final int no_result = 0x7f080198;

  public static final int node = 0x7f080199;

  /**
   * The notification_ fields fill entries 410 to 420 (0x19a to 0x1a4), eleven in all.
   * notify_panel_notification_icon_bg at 421 does not share the full prefix, so a filter on
   * "notification_" leaves it out.
   */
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

  public static final int phone_icon = 0x7f0801a6;

  public static final int pic_add = 0x7f0801a7;

  public static final int pic_close = 0x7f0801a8;

  public static final int pic_icon = 0x7f0801a9;

  public static final int pinglun_icon = 0x7f0801aa;

  public static final int pinglun_white = 0x7f0801ab;

  public static final int pinglun_white_icon = 0x7f0801ac;

  public static final int play_icon = 0x7f0801ad;

  public static final int play_small = 0x7f0801ae;

  public static final int preview_holder_icon = 0x7f0801af;

  public static final int prize_icon_again = 0x7f0801b0;

  public static final int prize_icon_no = 0x7f0801b1;

  public static final int progress_mh = 0x7f0801b2;

  public static final int publish_black = 0x7f0801b3;

  public static final int qipao_up = 0x7f0801b4;

  public static final int record_camera_switch_normal = 0x7f0801b5;

  public static final int record_camera_switch_press = 0x7f0801b6;

  public static final int release_close = 0x7f0801b7;

  public static final int report = 0x7f0801b8;

  public static final int res_delete = 0x7f0801b9;

  public static final int rich_page_indicator_focused = 0x7f0801ba;

  public static final int rich_page_indicator_unfocused = 0x7f0801bb;

  public static final int right_black = 0x7f0801bc;

  public static final int right_blue = 0x7f0801bd;

  public static final int right_blue_52 = 0x7f0801be;

  public static final int right_circle_gray = 0x7f0801bf;

  public static final int right_gray = 0x7f0801c0;

  public static final int right_small_blue = 0x7f0801c1;

  public static final int right_small_white = 0x7f0801c2;

  public static final int round = 0x7f0801c3;

  public static final int sc = 0x7f0801c4;

  public static final int school = 0x7f0801c5;

  public static final int school_1 = 0x7f0801c6;

  public static final int school_icon = 0x7f0801c7;

  public static final int search = 0x7f0801c8;

  public static final int search_blue_icon = 0x7f0801c9;

  public static final int search_close = 0x7f0801ca;

  public static final int search_home = 0x7f0801cb;

  public static final int search_new = 0x7f0801cc;

  public static final int search_no_result = 0x7f0801cd;

  public static final int search_white = 0x7f0801ce;

  public static final int see = 0x7f0801cf;

  /**
   * The selector_ prefix covers entries 464 to 495 (0x1d0 to 0x1ef), 32 fields. Some names here
   * end in _text_color, but every field in this class is an int in the same 0x7f08 type range,
   * whatever its name suggests.
   */
  public static final int selector_bg_gray_blue = 0x7f0801d0;

  public static final int selector_blue_gray_check = 0x7f0801d1;

  public static final int selector_btn_focus = 0x7f0801d2;

  public static final int selector_btn_focus_home = 0x7f0801d3;

  public static final int selector_btn_focus_news = 0x7f0801d4;

  public static final int selector_btn_focus_space = 0x7f0801d5;

  public static final int selector_btn_focus_space_icon = 0x7f0801d6;

  public static final int selector_btn_focus_user = 0x7f0801d7;

  public static final int selector_btn_next = 0x7f0801d8;

  public static final int selector_btn_next_text_color = 0x7f0801d9;

  public static final int selector_btn_tribe_add = 0x7f0801da;

  public static final int selector_color_black_blue = 0x7f0801db;

  public static final int selector_color_black_gray = 0x7f0801dc;

  public static final int selector_color_black_white = 0x7f0801dd;

  public static final int selector_color_gray_blue = 0x7f0801de;

  public static final int selector_gray_blue_4 = 0x7f0801df;

  public static final int selector_im_share_check = 0x7f0801e0;

  public static final int selector_item_background_6_f4 = 0x7f0801e1;

  public static final int selector_item_background_gray_gray = 0x7f0801e2;

  public static final int selector_item_background_tran_black_apha = 0x7f0801e3;

  public static final int selector_item_background_white_gray = 0x7f0801e4;

  public static final int selector_pickerview_btn = 0x7f0801e5;

  public static final int selector_rewardcamera = 0x7f0801e6;

  public static final int selector_switch_thumb = 0x7f0801e7;

  public static final int selector_switch_track = 0x7f0801e8;

  public static final int selector_text_color_black_blue = 0x7f0801e9;

  public static final int selector_text_gray_blue = 0x7f0801ea;

  public static final int selector_tribe_add_check = 0x7f0801eb;

  public static final int selector_video_bottom_seek_poster = 0x7f0801ec;

  public static final int selector_yc_address_check = 0x7f0801ed;

  public static final int selector_yc_btn_green_gray = 0x7f0801ee;

  public static final int selector_yc_sort = 0x7f0801ef;

  public static final int send_btn_text_color = 0x7f0801f0;

  public static final int send_text_color = 0x7f0801f1;

  public static final int serch_ico = 0x7f0801f2;

  public static final int settting = 0x7f0801f3;

  /**
   * The shape_ run starts at entry 500 (0x1f4) and ends at 555 (0x22b), 56 fields. Worked through:
   * 0x22b - 0x1f4 + 1 = 555 - 500 + 1 = 56.
   */
  public static final int shape_11_white_20 = 0x7f0801f4;

  public static final int shape_black = 0x7f0801f5;

  public static final int shape_black_apha = 0x7f0801f6;

  public static final int shape_blue = 0x7f0801f7;

  public static final int shape_blue_bottom_right = 0x7f0801f8;

  public static final int shape_btn_blue = 0x7f0801f9;

  public static final int shape_btn_gray = 0x7f0801fa;

  public static final int shape_circle_black = 0x7f0801fb;

  public static final int shape_circle_deliver = 0x7f0801fc;

  public static final int shape_circle_red = 0x7f0801fd;

  public static final int shape_cover = 0x7f0801fe;

  public static final int shape_dot = 0x7f0801ff;

  public static final int shape_gray64_transparent = 0x7f080200;

  public static final int shape_gray_bottom_right = 0x7f080201;

  public static final int shape_gray_devider = 0x7f080202;

  public static final int shape_gray_im_share_edit = 0x7f080203;

  public static final int shape_gray_theme = 0x7f080204;

  public static final int shape_gray_theme_old = 0x7f080205;

  public static final int shape_gray_white = 0x7f080206;

  public static final int shape_gray_white_circle = 0x7f080207;

  public static final int shape_im_msg_bg_left = 0x7f080208;

  public static final int shape_im_msg_bg_right = 0x7f080209;

  public static final int shape_im_msg_loading = 0x7f08020a;

  public static final int shape_im_share_edit_graybg = 0x7f08020b;

  public static final int shape_im_video_share_balck = 0x7f08020c;

  public static final int shape_im_video_share_bg = 0x7f08020d;

  public static final int shape_image_item_bg_normal = 0x7f08020e;

  public static final int shape_image_item_checked = 0x7f08020f;

  public static final int shape_image_item_grallery_checked = 0x7f080210;

  public static final int shape_image_item_grallery_normal = 0x7f080211;

  public static final int shape_image_item_normal = 0x7f080212;

  public static final int shape_item_bg = 0x7f080213;

  public static final int shape_item_tranport = 0x7f080214;

  public static final int shape_music_discow = 0x7f080215;

  public static final int shape_music_discow_inner = 0x7f080216;

  public static final int shape_music_float = 0x7f080217;

  public static final int shape_music_float_right = 0x7f080218;

  public static final int shape_music_mune = 0x7f080219;

  public static final int shape_progressbar_bg = 0x7f08021a;

  public static final int shape_progressbar_progress = 0x7f08021b;

  public static final int shape_seek_poster_normal = 0x7f08021c;

  public static final int shape_seek_poster_pressed = 0x7f08021d;

  public static final int shape_switch_thumb_off = 0x7f08021e;

  public static final int shape_switch_thumb_on = 0x7f08021f;

  public static final int shape_transparent = 0x7f080220;

  public static final int shape_transparent_white = 0x7f080221;

  public static final int shape_vote_dialog_bg = 0x7f080222;

  public static final int shape_white = 0x7f080223;

  public static final int shape_wihte_blue_circle = 0x7f080224;

  public static final int shape_yc_gray = 0x7f080225;

  public static final int shape_yc_gray_d6 = 0x7f080226;

  public static final int shape_yc_green = 0x7f080227;

  public static final int shape_yc_green_normal = 0x7f080228;

  public static final int shape_yc_theme_light = 0x7f080229;

  public static final int shape_yc_white_black = 0x7f08022a;

  public static final int shape_yc_yellow = 0x7f08022b;

  public static final int share_black = 0x7f08022c;

  public static final int share_icon_white = 0x7f08022d;

  public static final int share_more = 0x7f08022e;

  public static final int shiled = 0x7f08022f;

  public static final int shoucan_icon = 0x7f080230;

  public static final int shoucan_icon_un = 0x7f080231;

  public static final int shoucan_icon_white = 0x7f080232;

  public static final int sixin_icon = 0x7f080233;

  public static final int sort_btn_text_color = 0x7f080234;

  public static final int sort_gray = 0x7f080235;

  public static final int space_gray_bg = 0x7f080236;

  public static final int space_icon = 0x7f080237;

  public static final int ss = 0x7f080238;

  public static final int sync = 0x7f080239;

  public static final int tab_background_selector = 0x7f08023a;

  public static final int test_custom_background = 0x7f08023b;

  public static final int tiktok_play_tiktok = 0x7f08023c;

  public static final int to_small = 0x7f08023d;

  public static final int to_top = 0x7f08023e;

  public static final int toast_bg = 0x7f08023f;

  public static final int toast_brg = 0x7f080240;

  public static final int tooltip_frame_dark = 0x7f080241;

  public static final int tooltip_frame_light = 0x7f080242;

  public static final int topic_icon = 0x7f080243;

  public static final int touming = 0x7f080244;

  public static final int transport = 0x7f080245;

  public static final int trash = 0x7f080246;

  public static final int trash_gray = 0x7f080247;

  public static final int trash_white = 0x7f080248;

  public static final int trash_white_56 = 0x7f080249;

  public static final int trash_xx = 0x7f08024a;

  public static final int trashbin = 0x7f08024b;

  /**
   * tribe1 to tribe5 hold entries 588 to 592 (0x24c to 0x250), so tribe1 + 4 equals tribe5 today.
   * That holds only while no other name sorting between them is added. An index-to-icon table
   * built from the five fields keeps working either way.
   */
  public static final int tribe1 = 0x7f08024c;

  public static final int tribe2 = 0x7f08024d;

  public static final int tribe3 = 0x7f08024e;

  public static final int tribe4 = 0x7f08024f;

  public static final int tribe5 = 0x7f080250;

  public static final int tribe_chat = 0x7f080251;

  public static final int tribe_head = 0x7f080252;

  public static final int tribe_icon = 0x7f080253;

  public static final int tribe_no_data = 0x7f080254;

  public static final int tribe_publish = 0x7f080255;

  /**
   * The umcsdk_ fields occupy entries 598 through 615 (0x256 to 0x267), 18 in all. Triples such as
   * umcsdk_sms_normal, _press and _unable sit at 611, 612 and 613.
   */
  public static final int umcsdk_check_image = 0x7f080256;

  public static final int umcsdk_exception_bg = 0x7f080257;

  public static final int umcsdk_exception_icon = 0x7f080258;

  public static final int umcsdk_get_smscode_btn_bg = 0x7f080259;

  public static final int umcsdk_load_complete_w = 0x7f08025a;

  public static final int umcsdk_load_dot_white = 0x7f08025b;

  public static final int umcsdk_login_btn_bg = 0x7f08025c;

  public static final int umcsdk_login_btn_normal = 0x7f08025d;

  public static final int umcsdk_login_btn_press = 0x7f08025e;

  public static final int umcsdk_login_btn_unable = 0x7f08025f;

  public static final int umcsdk_mobile_logo = 0x7f080260;

  public static final int umcsdk_return_bg = 0x7f080261;

  public static final int umcsdk_shape_input = 0x7f080262;

  public static final int umcsdk_sms_normal = 0x7f080263;

  public static final int umcsdk_sms_press = 0x7f080264;

  public static final int umcsdk_sms_unable = 0x7f080265;

  public static final int umcsdk_toast_bg = 0x7f080266;

  public static final int umcsdk_uncheck_image = 0x7f080267;

  public static final int uncheck = 0x7f080268;

  /**
   * Walking R$drawable.class.getFields() reaches these public static fields, but Java reflection
   * does not promise declaration order. Code that pairs names with IDs that way should sort the
   * result itself.
   */
  public static final int update_new = 0x7f080269;

  public static final int upfilefail = 0x7f08026a;

  /**
   * The upsdk_ fields take entries 619 to 624 (0x26b to 0x270), six fields, followed by
   * white_close at 625.
   */
  public static final int upsdk_btn_emphasis_normal_layer = 0x7f08026b;

  public static final int upsdk_cancel_bg = 0x7f08026c;

  public static final int upsdk_cancel_normal = 0x7f08026d;

  public static final int upsdk_cancel_pressed_bg = 0x7f08026e;

  public static final int upsdk_third_download_bg = 0x7f08026f;

  public static final int upsdk_update_all_button = 0x7f080270;

  public static final int white_close = 0x7f080271;

  public static final int white_gray_selector = 0x7f080272;

  public static final int wode = 0x7f080273;

  public static final int wode_check = 0x7f080274;

  public static final int wx_chat = 0x7f080275;

  public static final int wx_circle = 0x7f080276;

  public static final int wx_icon = 0x7f080277;

  public static final int xiaoyuan = 0x7f080278;

  public static final int xiaoyuan_check = 0x7f080279;

  public static final int xx = 0x7f08027a;

  /**
   * The yc_ prefix spans entries 635 to 662 (0x27b to 0x296), 28 fields. yc_prize_box,
   * yc_prize_box_open and yc_prize_box_un are 655, 656 and 657, each a separate ID.
   */
  public static final int yc_bg = 0x7f08027b;

  public static final int yc_check_green = 0x7f08027c;

  public static final int yc_check_white = 0x7f08027d;

  public static final int yc_close = 0x7f08027e;

  public static final int yc_edit_icon = 0x7f08027f;

  public static final int yc_geci = 0x7f080280;

  public static final int yc_goods = 0x7f080281;

  public static final int yc_gradient_prize_l2r = 0x7f080282;

  public static final int yc_gradient_purple = 0x7f080283;

  public static final int yc_gradient_purple_l2r = 0x7f080284;

  public static final int yc_lucky_p = 0x7f080285;

  public static final int yc_lucky_progressbar = 0x7f080286;

  public static final int yc_music_bg = 0x7f080287;

  public static final int yc_music_seek_poster = 0x7f080288;

  public static final int yc_music_seek_progress = 0x7f080289;

  public static final int yc_nodata = 0x7f08028a;

  public static final int yc_node = 0x7f08028b;

  public static final int yc_pause = 0x7f08028c;

  public static final int yc_play_white = 0x7f08028d;

  public static final int yc_player = 0x7f08028e;

  public static final int yc_prize_box = 0x7f08028f;

  public static final int yc_prize_box_open = 0x7f080290;

  public static final int yc_prize_box_un = 0x7f080291;

  public static final int yc_seek_poster_normal = 0x7f080292;

  public static final int yc_seek_poster_pressed = 0x7f080293;

  /**
   * The ranking icons run one, three, two at entries 660, 661 and 662, since their names sort as
   * words. Mapping rank 1 to 3 by offset from yc_top_one would show the wrong icon for ranks 2 and
   * 3.
   */
  public static final int yc_top_one = 0x7f080294;

  public static final int yc_top_three = 0x7f080295;

  public static final int yc_top_two = 0x7f080296;

  public static final int you = 0x7f080297;

  public static final int you_right = 0x7f080298;

  public static final int youth = 0x7f080299;

  public static final int yuan_fang = 0x7f08029a;

  public static final int yuan_fang_all = 0x7f08029b;

  public static final int yuan_fang_xia = 0x7f08029c;

  /**
   * The yuanjiao_ prefix is the longest run in the class: entries 669 to 756 (0x29d to 0x2f4), 88
   * fields. Worked through: 0x2f4 - 0x29d + 1 = 756 - 669 + 1 = 88.
   */
  public static final int yuanjiao_10_white = 0x7f08029d;

  public static final int yuanjiao_10_white_stroke = 0x7f08029e;

  public static final int yuanjiao_10_white_top = 0x7f08029f;

  public static final int yuanjiao_12_black = 0x7f0802a0;

  public static final int yuanjiao_12_blue = 0x7f0802a1;

  public static final int yuanjiao_12_gray = 0x7f0802a2;

  public static final int yuanjiao_12_gray_c1 = 0x7f0802a3;

  public static final int yuanjiao_12_gray_f3f4f8 = 0x7f0802a4;

  public static final int yuanjiao_12_gray_white = 0x7f0802a5;

  public static final int yuanjiao_15_gray_publish = 0x7f0802a6;

  public static final int yuanjiao_15_white_top = 0x7f0802a7;

  public static final int yuanjiao_16_gray_f2 = 0x7f0802a8;

  public static final int yuanjiao_16_gray_theme = 0x7f0802a9;

  public static final int yuanjiao_180_80_blue = 0x7f0802aa;

  public static final int yuanjiao_180_80_gary = 0x7f0802ab;

  public static final int yuanjiao_180_black = 0x7f0802ac;

  public static final int yuanjiao_180_black25 = 0x7f0802ad;

  public static final int yuanjiao_180_black_1a = 0x7f0802ae;

  public static final int yuanjiao_180_black_tran = 0x7f0802af;

  public static final int yuanjiao_180_black_tran50 = 0x7f0802b0;

  public static final int yuanjiao_180_blue = 0x7f0802b1;

  public static final int yuanjiao_180_e6e7eb = 0x7f0802b2;

  public static final int yuanjiao_180_gray = 0x7f0802b3;

  public static final int yuanjiao_180_gray_d9d6d6 = 0x7f0802b4;

  public static final int yuanjiao_180_gray_f3 = 0x7f0802b5;

  public static final int yuanjiao_180_gray_f5f5f5 = 0x7f0802b6;

  public static final int yuanjiao_180_gray_f6 = 0x7f0802b7;

  public static final int yuanjiao_180_gray_f8f8f8 = 0x7f0802b8;

  public static final int yuanjiao_180_grey_f6f6f6 = 0x7f0802b9;

  public static final int yuanjiao_180_null_blue = 0x7f0802ba;

  public static final int yuanjiao_180_null_gray = 0x7f0802bb;

  public static final int yuanjiao_180_null_gray_a6 = 0x7f0802bc;

  public static final int yuanjiao_180_null_gray_e5 = 0x7f0802bd;

  public static final int yuanjiao_180_null_pink = 0x7f0802be;

  public static final int yuanjiao_180_red_e4 = 0x7f0802bf;

  public static final int yuanjiao_180_white = 0x7f0802c0;

  public static final int yuanjiao_18_gray_252525 = 0x7f0802c1;

  public static final int yuanjiao_18_gray_f3f3f5 = 0x7f0802c2;

  public static final int yuanjiao_20_gray_e8 = 0x7f0802c3;

  public static final int yuanjiao_24_green = 0x7f0802c4;

  /**
   * yuanjiao_24_green is entry 708 (0x2c4) and this field is 709 (0x2c5), so a 2 in the name comes
   * after 24. The same text comparison puts every yuanjiao_180_ field ahead of yuanjiao_18_.
   */
  public static final int yuanjiao_2_blue = 0x7f0802c5;

  public static final int yuanjiao_3_gray = 0x7f0802c6;

  public static final int yuanjiao_3_white = 0x7f0802c7;

  public static final int yuanjiao_4_black = 0x7f0802c8;

  public static final int yuanjiao_4_black_apha90 = 0x7f0802c9;

  public static final int yuanjiao_4_black_apha_30 = 0x7f0802ca;

  public static final int yuanjiao_4_black_apha_top = 0x7f0802cb;

  public static final int yuanjiao_4_black_bottom = 0x7f0802cc;

  public static final int yuanjiao_4_black_stroke = 0x7f0802cd;

  public static final int yuanjiao_4_blue = 0x7f0802ce;

  public static final int yuanjiao_4_gray3534 = 0x7f0802cf;

  public static final int yuanjiao_4_gray_all = 0x7f0802d0;

  public static final int yuanjiao_4_gray_fafafa = 0x7f0802d1;

  public static final int yuanjiao_4_gray_fafafa_check = 0x7f0802d2;

  public static final int yuanjiao_4_gray_left = 0x7f0802d3;

  public static final int yuanjiao_4_gray_top = 0x7f0802d4;

  public static final int yuanjiao_4_graye6 = 0x7f0802d5;

  public static final int yuanjiao_4_grayec = 0x7f0802d6;

  public static final int yuanjiao_4_grayf5 = 0x7f0802d7;

  public static final int yuanjiao_4_transparent_black = 0x7f0802d8;

  public static final int yuanjiao_4_white = 0x7f0802d9;

  public static final int yuanjiao_4_white_all = 0x7f0802da;

  public static final int yuanjiao_4_white_apha_20 = 0x7f0802db;

  public static final int yuanjiao_4_white_stroke = 0x7f0802dc;

  public static final int yuanjiao_4_white_tran70 = 0x7f0802dd;

  public static final int yuanjiao_5_black = 0x7f0802de;

  public static final int yuanjiao_5_blue = 0x7f0802df;

  public static final int yuanjiao_5_f3f4f8 = 0x7f0802e0;

  public static final int yuanjiao_5_gray = 0x7f0802e1;

  public static final int yuanjiao_5_gray_f7f7f7 = 0x7f0802e2;

  public static final int yuanjiao_5_green = 0x7f0802e3;

  public static final int yuanjiao_5_grey_f6f6f6 = 0x7f0802e4;

  public static final int yuanjiao_5_null_bule = 0x7f0802e5;

  public static final int yuanjiao_5_null_gery = 0x7f0802e6;

  public static final int yuanjiao_5_red_ed = 0x7f0802e7;

  public static final int yuanjiao_6_gray_top = 0x7f0802e8;

  public static final int yuanjiao_6_grayf4 = 0x7f0802e9;

  public static final int yuanjiao_7_white_bottom = 0x7f0802ea;

  public static final int yuanjiao_8_black = 0x7f0802eb;

  public static final int yuanjiao_8_gray = 0x7f0802ec;

  public static final int yuanjiao_8_gray_e9 = 0x7f0802ed;

  public static final int yuanjiao_8_white_tran55 = 0x7f0802ee;

  public static final int yuanjiao_90_gray = 0x7f0802ef;

  public static final int yuanjiao_9_black_80 = 0x7f0802f0;

  public static final int yuanjiao_9_grayf4 = 0x7f0802f1;

  public static final int yuanjiao_9_label_tribe_home = 0x7f0802f2;

  public static final int yuanjiao_lr_20_white = 0x7f0802f3;

  public static final int yuanjiao_shape_im_edit = 0x7f0802f4;

  public static final int zhuanfa_icon = 0x7f0802f5;

  public static final int zhuanfa_white_icon = 0x7f0802f6;

  /**
   * This last field takes entry 759 (0x2f7), and 759 - 6 + 1 = 754 matches the field count, so no
   * entry in this range is skipped or repeated. None of the values is 0, the number Android treats
   * as no resource (Resources.ID_NULL), so a 0 read back can never be mistaken for one of these
   * drawables.
   */
  public static final int zoom_look = 0x7f0802f7;

  /**
   * The only constructor is private and the class is final, so code outside this class can neither
   * create an instance nor subclass it. The fields are reached only as R$drawable.name.
   */
  private R$drawable() {}
}
