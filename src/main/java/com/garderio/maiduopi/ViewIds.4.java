package com.garderio.maiduopi;

/**
 * View resource identifiers.
 */
public final class ViewIds {
  /**
   * Assigned values run in name order. When no other name lies between two entries, the later one
   * is exactly one higher: save_overlay_view is 2131297511 and sawtooth is 2131297512.
   */
  public static final int save_overlay_view = 2131297511;

  public static final int sawtooth = 2131297512;

  public static final int scale = 2131297513;

  public static final int scale_scroll_wheel = 2131297514;

  public static final int screen = 2131297515;

  public static final int scroll = 2131297516;

  public static final int scrollIndicatorDown = 2131297517;

  public static final int scrollIndicatorUp = 2131297518;

  /**
   * Names are ordered by character code, so an uppercase letter sorts before '_'. That is why
   * scrollIndicatorDown (2131297517) and scrollView (2131297519) come before scroll_layout
   * (2131297520).
   */
  public static final int scrollView = 2131297519;

  public static final int scroll_layout = 2131297520;

  public static final int scrollable = 2131297521;

  public static final int search_badge = 2131297522;

  public static final int search_bar = 2131297523;

  public static final int search_book_contents_failed = 2131297524;

  public static final int search_book_contents_succeeded = 2131297525;

  public static final int search_button = 2131297526;

  public static final int search_close_btn = 2131297527;

  public static final int search_edit_frame = 2131297528;

  public static final int search_go_btn = 2131297529;

  public static final int search_mag_icon = 2131297530;

  public static final int search_plate = 2131297531;

  public static final int search_src_text = 2131297532;

  public static final int search_voice_btn = 2131297533;

  public static final int second = 2131297534;

  public static final int selectImg = 2131297535;

  public static final int select_bar_layout = 2131297536;

  public static final int select_dialog_listview = 2131297537;

  public static final int selectable_contact_item = 2131297538;

  public static final int selected = 2131297539;

  public static final int selected_line = 2131297540;

  public static final int self_nickname_bar = 2131297541;

  public static final int send_btn = 2131297542;

  public static final int shade_sponsor = 2131297543;

  public static final int shortcut = 2131297544;

  public static final int showCustom = 2131297545;

  public static final int showHome = 2131297546;

  public static final int showTitle = 2131297547;

  public static final int sidrbar = 2131297548;

  public static final int sin = 2131297549;

  public static final int siv_sign_in;

  public static final int size_layout = 2131297551;

  public static final int skipCollapsed = 2131297552;

  public static final int slide = 2131297553;

  public static final int smallLabel = 2131297554;

  public static final int snackbar_action = 2131297555;

  public static final int snackbar_text = 2131297556;

  public static final int snap = 2131297557;

  public static final int snapMargins = 2131297558;

  public static final int space_around = 2131297559;

  public static final int space_between = 2131297560;

  public static final int space_evenly = 2131297561;

  public static final int spacer = 2131297562;

  public static final int spline = 2131297563;

  public static final int split_action_bar = 2131297564;

  public static final int spread = 2131297565;

  public static final int spread_inside = 2131297566;

  public static final int square = 2131297567;

  public static final int src_atop = 2131297568;

  public static final int src_in = 2131297569;

  public static final int src_over = 2131297570;

  public static final int srl_address_choose;

  public static final int srl_address_edit = 2131297572;

  public static final int srl_bill_flash_sale = 2131297573;

  public static final int srl_bill_one_buy = 2131297574;

  public static final int srl_bonus;

  public static final int srl_bonus_free;

  public static final int srl_bonus_free_detail;

  public static final int srl_cashier = 2131297578;

  public static final int srl_category_content;

  public static final int srl_category_title = 2131297580;

  public static final int srl_classics_arrow = 2131297581;

  public static final int srl_classics_center = 2131297582;

  public static final int srl_classics_progress = 2131297583;

  public static final int srl_classics_title = 2131297584;

  public static final int srl_classics_update = 2131297585;

  public static final int srl_flash_sale;

  public static final int srl_followed;

  public static final int srl_good_detail;

  public static final int srl_home;

  public static final int srl_home_content;

  public static final int srl_invitation_apply = 2131297591;

  public static final int srl_list;

  public static final int srl_live_home;

  public static final int srl_lottery_wheel;

  public static final int srl_msg;

  public static final int srl_msg_list;

  public static final int srl_new_member;

  public static final int srl_one_buy;

  public static final int srl_one_buy_detail = 2131297599;

  public static final int srl_one_buy_record;

  public static final int srl_one_buy_support_content;

  public static final int srl_packet_open = 2131297602;

  public static final int srl_partner_detail = 2131297603;

  public static final int srl_personal_new;

  public static final int srl_profit;

  public static final int srl_red_packet;

  public static final int srl_search = 2131297607;

  public static final int srl_search_result = 2131297608;

  public static final int srl_sign_in;

  public static final int srl_tag = 2131297610;

  public static final int srl_vip_good_detail = 2131297611;

  public static final int srl_vip_mine;

  public static final int srl_vip_open;

  public static final int srl_vip_open2 = 2131297614;

  public static final int standard = 2131297615;

  public static final int start = 2131297616;

  public static final int startHorizontal = 2131297617;

  public static final int startVertical = 2131297618;

  public static final int state_aspect_ratio = 2131297619;

  public static final int state_rotate = 2131297620;

  public static final int state_scale = 2131297621;

  public static final int staticLayout = 2131297622;

  public static final int staticPostLayout = 2131297623;

  public static final int status_bar_latest_event_content = 2131297624;

  public static final int stl_area_tab;

  public static final int stl_coupon;

  public static final int stl_home_tab;

  public static final int stl_one_buy_record_tab;

  public static final int stop = 2131297629;

  public static final int stretch = 2131297630;

  public static final int submenuarrow = 2131297631;

  public static final int submit_area = 2131297632;

  public static final int sv_home_category;

  public static final int sv_home_vip_goods_card = 2131297634;

  public static final int sv_rule_dialog = 2131297635;

  public static final int sv_vip_shop_open_hint;

  public static final int tabMode = 2131297637;

  public static final int tag_accessibility_actions = 2131297638;

  public static final int tag_accessibility_clickable_spans = 2131297639;

  public static final int tag_accessibility_heading = 2131297640;

  public static final int tag_accessibility_pane_title = 2131297641;

  public static final int tag_layout_helper_bg = 2131297642;

  public static final int tag_on_apply_window_listener = 2131297643;

  public static final int tag_on_receive_content_listener = 2131297644;

  public static final int tag_on_receive_content_mime_types = 2131297645;

  public static final int tag_screen_reader_focusable = 2131297646;

  public static final int tag_state_description = 2131297647;

  public static final int tag_transition_group = 2131297648;

  public static final int tag_unhandled_key_event_manager = 2131297649;

  public static final int tag_unhandled_key_listeners = 2131297650;

  public static final int tag_window_insets_animation_callback = 2131297651;

  public static final int test_checkbox_android_button_tint = 2131297652;

  public static final int test_checkbox_app_button_tint = 2131297653;

  public static final int text = 2131297654;

  /**
   * A name that is a prefix of another sorts first, so text (2131297654) precedes text2
   * (2131297655) and textEnd (2131297656).
   */
  public static final int text2 = 2131297655;

  public static final int textEnd = 2131297656;

  public static final int textSpacerNoButtons = 2131297657;

  public static final int textSpacerNoTitle = 2131297658;

  public static final int textStart = 2131297659;

  public static final int textView = 2131297660;

  public static final int text_content = 2131297661;

  public static final int text_input_end_icon = 2131297662;

  public static final int text_input_start_icon = 2131297663;

  public static final int text_view_rotate = 2131297664;

  public static final int text_view_scale = 2131297665;

  public static final int textinput_counter = 2131297666;

  public static final int textinput_error = 2131297667;

  public static final int textinput_helper_text = 2131297668;

  public static final int tfl_content = 2131297669;

  public static final int tfl_dialog_spec;

  public static final int tfl_one_buy_detail_service;

  public static final int third_app_dl_progress_text = 2131297672;

  public static final int third_app_dl_progressbar = 2131297673;

  public static final int third_app_warn_text = 2131297674;

  public static final int time = 2131297675;

  public static final int timepicker = 2131297676;

  public static final int title = 2131297677;

  public static final int titleDividerNoCustom = 2131297678;

  public static final int title_template = 2131297679;

  public static final int toggle = 2131297680;

  public static final int toolbar = 2131297681;

  public static final int toolbar_subtitle = 2131297682;

  public static final int toolbar_title = 2131297683;

  /**
   * The last assigned value shown is 2131297911. An int tops out at 2147483647, so the sequence
   * still has about sixteen million steps before it would overflow.
   */
  public static final int top = 2131297684;

  public static final int topPanel = 2131297685;

  public static final int top_guide_line = 2131297686;

  public static final int touch_outside = 2131297687;

  public static final int transitionToEnd = 2131297688;

  public static final int transitionToStart = 2131297689;

  public static final int transition_current_scene = 2131297690;

  public static final int transition_layout_save = 2131297691;

  public static final int transition_position = 2131297692;

  public static final int transition_scene_layoutid_cache = 2131297693;

  public static final int transition_transform = 2131297694;

  public static final int triangle = 2131297695;

  public static final int trtc_layout_manager = 2131297696;

  public static final int trtc_tc_cloud_view = 2131297697;

  public static final int ttv_turntable;

  /**
   * The same character-code order puts camel-case names ahead of underscored ones, and '_' ahead
   * of lowercase letters. tvCity (2131297699) comes before tv_PlayPause (2131297702), which comes
   * before tv_about_us_app_name (2131297705).
   */
  public static final int tvCity = 2131297699;

  public static final int tvRichpushTitle = 2131297700;

  public static final int tvTitle = 2131297701;

  public static final int tv_PlayPause = 2131297702;

  /**
   * Uppercase letters after the underscore also sort before lowercase ones, so tv_Quit
   * (2131297703) and tv_Stop (2131297704) come ahead of every tv_a… name.
   */
  public static final int tv_Quit = 2131297703;

  public static final int tv_Stop = 2131297704;

  public static final int tv_about_us_app_name = 2131297705;

  public static final int tv_about_us_app_version;

  public static final int tv_about_us_item_title;

  public static final int tv_about_us_size;

  public static final int tv_active_good_hint;

  public static final int tv_active_good_price = 2131297710;

  public static final int tv_address_choose_add_address;

  public static final int tv_address_choose_address;

  public static final int tv_address_choose_name;

  public static final int tv_address_choose_phone;

  public static final int tv_address_choose_tag_default;

  public static final int tv_address_edit_add_address;

  public static final int tv_address_edit_address = 2131297717;

  public static final int tv_address_edit_area = 2131297718;

  public static final int tv_address_edit_name = 2131297719;

  public static final int tv_address_edit_phone = 2131297720;

  public static final int tv_address_edit_second_hint = 2131297721;

  public static final int tv_address_edit_second_title = 2131297722;

  public static final int tv_agreement_vip_left = 2131297723;

  public static final int tv_agreement_vip_right = 2131297724;

  public static final int tv_area_good_price;

  public static final int tv_area_good_price_old;

  public static final int tv_area_good_title;

  public static final int tv_banner_bonus_users_name;

  public static final int tv_banner_bonus_users_name2;

  public static final int tv_bill_cancel_reason1 = 2131297730;

  public static final int tv_bill_cancel_reason2 = 2131297731;

  public static final int tv_bill_cancel_reason3 = 2131297732;

  public static final int tv_bill_cancel_reason4 = 2131297733;

  public static final int tv_bill_cancel_reason5 = 2131297734;

  public static final int tv_bill_cancel_reason6 = 2131297735;

  public static final int tv_bill_cancel_reason_title = 2131297736;

  public static final int tv_bill_cancel_submit;

  public static final int tv_bill_cancel_tip_content = 2131297738;

  public static final int tv_bill_cancel_tip_title = 2131297739;

  public static final int tv_bill_cancel_title = 2131297740;

  public static final int tv_bill_flash_sale_pay;

  public static final int tv_bill_flash_sale_pay_price;

  public static final int tv_bill_flash_sale_pay_price_unit = 2131297743;

  public static final int tv_bill_one_buy_pay;

  public static final int tv_bill_one_buy_pay_price;

  public static final int tv_bill_one_buy_pay_price_unit = 2131297746;

  public static final int tv_bonus_capital_date;

  public static final int tv_bonus_capital_title;

  public static final int tv_bonus_capital_type;

  public static final int tv_bonus_capital_value;

  public static final int tv_bonus_capital_value2;

  public static final int tv_bonus_commission_date;

  public static final int tv_bonus_commission_title;

  public static final int tv_bonus_commission_type;

  public static final int tv_bonus_commission_value;

  public static final int tv_bonus_free_detail_record;

  public static final int tv_bonus_free_detail_title;

  public static final int tv_bonus_free_home_good_new_old;

  public static final int tv_bonus_free_home_good_price_new_title = 2131297759;

  public static final int tv_bonus_free_home_good_price_old;

  public static final int tv_bonus_free_home_good_price_old_title = 2131297761;

  public static final int tv_bonus_free_home_good_title;

  public static final int tv_bonus_free_home_header_btn;

  public static final int tv_bonus_free_home_header_gold_title = 2131297764;

  public static final int tv_bonus_free_home_header_line1 = 2131297765;

  public static final int tv_bonus_free_home_header_line2 = 2131297766;

  public static final int tv_bonus_free_home_header_money;

  public static final int tv_bonus_free_home_header_pot1 = 2131297768;

  public static final int tv_bonus_free_home_header_pot2 = 2131297769;

  public static final int tv_bonus_free_home_header_title = 2131297770;

  public static final int tv_bonus_free_home_header_title2 = 2131297771;

  public static final int tv_bonus_free_home_header_unit = 2131297772;

  public static final int tv_bonus_free_home_header_yue_title = 2131297773;

  public static final int tv_bonus_free_home_recommend_title = 2131297774;

  public static final int tv_bonus_free_money_gold;

  public static final int tv_bonus_free_money_yue;

  public static final int tv_bonus_free_record;

  public static final int tv_bonus_free_title = 2131297778;

  public static final int tv_bonus_good_completed_tuan_label = 2131297779;

  public static final int tv_bonus_good_completed_tuan_next_label;

  public static final int tv_bonus_good_price;

  public static final int tv_bonus_good_share;

  public static final int tv_bonus_good_status_label = 2131297783;

  public static final int tv_bonus_good_status_need_count;

  public static final int tv_bonus_good_status_timer;

  public static final int tv_bonus_good_status_title1 = 2131297786;

  public static final int tv_bonus_good_status_title2 = 2131297787;

  public static final int tv_bonus_good_tag_price;

  public static final int tv_bonus_good_tag_title;

  public static final int tv_bonus_good_title;

  public static final int tv_bonus_good_users_label = 2131297791;

  public static final int tv_bonus_good_users_next_label;

  public static final int tv_bonus_header_chance;

  public static final int tv_bonus_header_chance_title;

  public static final int tv_bonus_header_desc;

  public static final int tv_bonus_header_recommend;

  public static final int tv_bonus_invitation_btn;

  public static final int tv_bonus_record;

  public static final int tv_bonus_record_bonus_money;

  public static final int tv_bonus_record_bonus_money_title = 2131297800;

  public static final int tv_bonus_record_bonus_money_unit = 2131297801;

  public static final int tv_bonus_record_bonus_tuan_money;

  public static final int tv_bonus_record_bonus_tuan_money_title;

  public static final int tv_bonus_record_bonus_tuan_money_unit;

  public static final int tv_bonus_record_count;

  public static final int tv_bonus_record_date;

  public static final int tv_bonus_record_hint = 2131297807;

  public static final int tv_bonus_record_info_date;

  public static final int tv_bonus_record_invite;

  public static final int tv_bonus_record_logistics;

  public static final int tv_bonus_record_money_total;

  public static final int tv_bonus_record_money_total_unit = 2131297812;

  public static final int tv_bonus_record_one_money;

  public static final int tv_bonus_record_order_no;

  public static final int tv_bonus_record_receive;

  public static final int tv_bonus_record_state;

  public static final int tv_bonus_record_title;

  public static final int tv_bonus_record_tuan_info_date;

  public static final int tv_bonus_record_yue;

  public static final int tv_bonus_rule;

  public static final int tv_book_tag_item = 2131297821;

  public static final int tv_btn1 = 2131297822;

  public static final int tv_btn2 = 2131297823;

  public static final int tv_by = 2131297824;

  public static final int tv_cancel = 2131297825;

  public static final int tv_canyu = 2131297826;

  public static final int tv_capital_recharge_btn;

  public static final int tv_capital_recharge_line1 = 2131297828;

  public static final int tv_capital_recharge_line2 = 2131297829;

  public static final int tv_capital_recharge_line3 = 2131297830;

  public static final int tv_capital_recharge_recharge_title = 2131297831;

  public static final int tv_capital_recharge_rule;

  public static final int tv_capital_recharge_title = 2131297833;

  public static final int tv_cashier_bill_detail_id;

  public static final int tv_cashier_bill_detail_id_title = 2131297835;

  public static final int tv_cashier_bill_detail_money;

  public static final int tv_cashier_bill_detail_money_title = 2131297837;

  public static final int tv_cashier_pay_ali;

  public static final int tv_cashier_pay_btn;

  public static final int tv_cashier_pay_money = 2131297840;

  public static final int tv_cashier_pay_money_unit = 2131297841;

  public static final int tv_cashier_pay_rule = 2131297842;

  public static final int tv_cashier_pay_rule_btn;

  public static final int tv_cashier_pay_type_item_sub_title;

  public static final int tv_cashier_pay_type_item_title;

  public static final int tv_cashier_pay_wx;

  public static final int tv_category;

  public static final int tv_category_child_title;

  public static final int tv_category_dialog_title;

  public static final int tv_category_item_title;

  public static final int tv_category_rank_title;

  public static final int tv_category_search;

  public static final int tv_category_search_hint = 2131297853;

  public static final int tv_category_title = 2131297854;

  public static final int tv_category_title_name;

  public static final int tv_category_title_name_txt;

  public static final int tv_cell = 2131297857;

  public static final int tv_clear = 2131297858;

  public static final int tv_confirm = 2131297859;

  public static final int tv_content = 2131297860;

  public static final int tv_desc;

  public static final int tv_dialog_spec_count_title = 2131297862;

  public static final int tv_dialog_spec_one_buy_desc;

  public static final int tv_dialog_spec_title;

  public static final int tv_duration = 2131297865;

  public static final int tv_empty = 2131297866;

  public static final int tv_empty_data = 2131297867;

  public static final int tv_fan = 2131297868;

  public static final int tv_finsh = 2131297869;

  public static final int tv_fireworks_item1 = 2131297870;

  public static final int tv_fireworks_item2 = 2131297871;

  public static final int tv_flash_sale_bill_desc_risk_content = 2131297872;

  public static final int tv_flash_sale_bill_desc_risk_title = 2131297873;

  public static final int tv_flash_sale_get_cmd_btn;

  public static final int tv_flash_sale_get_cmd_hint = 2131297875;

  public static final int tv_flash_sale_good_btn;

  public static final int tv_flash_sale_good_empty_hint;

  public static final int tv_flash_sale_good_limit;

  public static final int tv_flash_sale_good_load_hint;

  public static final int tv_flash_sale_good_price;

  public static final int tv_flash_sale_good_price_old;

  public static final int tv_flash_sale_good_price_unit = 2131297882;

  public static final int tv_flash_sale_good_price_unit_old = 2131297883;

  public static final int tv_flash_sale_good_surplus;

  public static final int tv_flash_sale_good_title;

  public static final int tv_flash_sale_invitation_btn;

  public static final int tv_flash_sale_invitation_btn_login;

  public static final int tv_flash_sale_invitation_detail = 2131297888;

  public static final int tv_flash_sale_invitation_ticket_count;

  public static final int tv_flash_sale_invitation_timer;

  public static final int tv_flash_sale_invitation_txt1 = 2131297891;

  public static final int tv_flash_sale_invitation_txt1_login = 2131297892;

  public static final int tv_flash_sale_invitation_txt2 = 2131297893;

  public static final int tv_flash_sale_invitation_txt3 = 2131297894;

  public static final int tv_flash_sale_invitation_txt4 = 2131297895;

  public static final int tv_flash_sale_invitation_txt4_login = 2131297896;

  public static final int tv_flash_sale_recommend_title = 2131297897;

  public static final int tv_flash_sale_rule;

  public static final int tv_flash_sale_tab_item_status;

  public static final int tv_flash_sale_tab_item_title;

  public static final int tv_flash_sale_yes;

  public static final int tv_flush = 2131297902;

  public static final int tv_folder_name = 2131297903;

  public static final int tv_followed;

  public static final int tv_followed_shop_hint = 2131297905;

  public static final int tv_followed_shop_list_all;

  public static final int tv_followed_shop_list_title = 2131297907;

  public static final int tv_followed_shop_name;

  public static final int tv_followed_shop_title = 2131297909;

  public static final int tv_forget_pwd_phone_head = 2131297910;

  public static final int tv_forget_pwd_phone_ic = 2131297911;

  public static final int tv_forget_pwd_title = 2131297912;

  public static final int tv_forget_pwd_v_code;
}
