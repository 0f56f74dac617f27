package com.garderio.maiduopi;

/**
 * View resource ID constants.
 */
public final class ViewIds {
  public static final int fwv_one_buy_detail_desc_web;

  /**
   * Each value set here is an Android resource ID in the form 0xPPTTEEEE. For example, 2131296682
   * is 0x7F0901AA: package byte 0x7F, type byte 0x09, entry index 0x01AA (426). Every value shown
   * keeps 0x7F09 in its top half, and no two are equal. Because these are static final ints set
   * from constant expressions, the Java compiler copies them into every class that reads them, so
   * a changed number reaches those classes only after they are recompiled too.
   */
  public static final int ghost_view = 2131296682;

  public static final int ghost_view_holder = 2131296683;

  public static final int glide_custom_view_target_tag = 2131296684;

  public static final int gone = 2131296685;

  /**
   * Values rise by exactly one in the ASCII order of the names. gone is 2131296685, graph is
   * 2131296686 and graph_wrap is 2131296687. A hand edit that breaks this run leaves the number
   * out of step with the packaged resources, and a findViewById lookup with it then returns null
   * or a different view.
   */
  public static final int graph = 2131296686;

  public static final int graph_wrap = 2131296687;

  public static final int group_account = 2131296688;

  public static final int group_all_members = 2131296689;

  public static final int group_apply_accept = 2131296690;

  public static final int group_apply_manager_layout = 2131296691;

  public static final int group_apply_member_icon = 2131296692;

  public static final int group_apply_member_name = 2131296693;

  public static final int group_apply_members = 2131296694;

  public static final int group_apply_reason = 2131296695;

  public static final int group_apply_refuse = 2131296696;

  public static final int group_apply_title_bar = 2131296697;

  public static final int group_create_member_list = 2131296698;

  public static final int group_create_title_bar = 2131296699;

  public static final int group_del_members = 2131296700;

  public static final int group_dissolve_button = 2131296701;

  public static final int group_divider = 2131296702;

  public static final int group_icon = 2131296703;

  public static final int group_info_layout = 2131296704;

  public static final int group_info_title_bar = 2131296705;

  public static final int group_invite_member_list = 2131296706;

  public static final int group_invite_title_bar = 2131296707;

  public static final int group_inviting = 2131296708;

  public static final int group_manager_base = 2131296709;

  public static final int group_member_bar = 2131296710;

  public static final int group_member_del_check = 2131296711;

  public static final int group_member_del_layout = 2131296712;

  public static final int group_member_grid_layout = 2131296713;

  public static final int group_member_icon = 2131296714;

  public static final int group_member_invite_layout = 2131296715;

  public static final int group_member_name = 2131296716;

  public static final int group_member_title_bar = 2131296717;

  public static final int group_members = 2131296718;

  public static final int group_name = 2131296719;

  public static final int group_notice = 2131296720;

  public static final int group_sponsor = 2131296721;

  public static final int group_type_bar = 2131296722;

  public static final int grouping = 2131296723;

  public static final int groups = 2131296724;

  public static final int hideable = 2131296725;

  public static final int hms_message_text = 2131296726;

  public static final int hms_progress_bar = 2131296727;

  public static final int hms_progress_text = 2131296728;

  public static final int home = 2131296729;

  /**
   * ASCII order puts a shorter prefix first, so home (2131296729) comes before homeAsUp
   * (2131296730), which comes before honorRequest (2131296731).
   */
  public static final int homeAsUp = 2131296730;

  public static final int honorRequest = 2131296731;

  public static final int horizontal = 2131296732;

  public static final int hour = 2131296733;

  /**
   * The underscore (0x5F) sorts before lower-case letters, which is why these two names fall after
   * hour and before icon.
   */
  public static final int i_good_recommend_type_1;

  public static final int i_good_recommend_type_2;

  public static final int icon = 2131296736;

  public static final int icon_back = 2131296737;

  public static final int icon_group = 2131296738;

  public static final int id = 2131296739;

  public static final int id_city = 2131296740;

  public static final int id_district = 2131296741;

  public static final int id_ll_ok = 2131296742;

  public static final int id_ll_root = 2131296743;

  public static final int id_province = 2131296744;

  public static final int id_titleBar = 2131296745;

  public static final int ifRoom = 2131296746;

  public static final int ignore = 2131296747;

  public static final int ignoreRequest = 2131296748;

  public static final int image = 2131296749;

  /**
   * Upper-case letters (0x41 to 0x5A) sort before the underscore (0x5F). So imageView at
   * 2131296750 comes just before image_num at 2131296751, and the same rule places imgBack,
   * imgRichpushBtnBack and imgView ahead of img_address.
   */
  public static final int imageView = 2131296750;

  public static final int image_num = 2131296751;

  public static final int image_photo = 2131296752;

  public static final int image_switch = 2131296753;

  public static final int image_view_crop = 2131296754;

  public static final int image_view_state_aspect_ratio = 2131296755;

  public static final int image_view_state_rotate = 2131296756;

  public static final int image_view_state_scale = 2131296757;

  public static final int imgBack = 2131296758;

  public static final int imgRichpushBtnBack = 2131296759;

  public static final int imgView = 2131296760;

  public static final int img_address = 2131296761;

  public static final int img_avatar = 2131296762;

  public static final int img_clear = 2131296763;

  public static final int img_collection = 2131296764;

  public static final int img_dialing = 2131296765;

  public static final int img_fpgl = 2131296766;

  public static final int img_handsfree = 2131296767;

  public static final int img_hangup = 2131296768;

  public static final int img_head = 2131296769;

  public static final int img_item = 2131296770;

  public static final int img_kefu = 2131296771;

  public static final int img_left = 2131296772;

  public static final int img_line = 2131296773;

  public static final int img_mute = 2131296774;

  public static final int img_right = 2131296775;

  public static final int img_rz = 2131296776;

  public static final int img_set = 2131296777;

  public static final int img_share = 2131296778;

  public static final int img_shouyi = 2131296779;

  public static final int img_sponsor_avatar = 2131296780;

  public static final int img_start_new_call = 2131296781;

  public static final int img_up_password = 2131296782;

  public static final int info = 2131296783;

  public static final int input_extra_area = 2131296784;

  public static final int invisible = 2131296785;

  public static final int is_read_tv = 2131296786;

  public static final int italic = 2131296787;

  public static final int item_left = 2131296788;

  public static final int item_touch_helper_previous_elevation = 2131296789;

  /**
   * ivAvatar (2131296790) sits before iv_about_us_logo (2131296791) by the same
   * upper-case-before-underscore rule.
   */
  public static final int ivAvatar = 2131296790;

  public static final int iv_about_us_logo = 2131296791;

  public static final int iv_about_us_next = 2131296792;

  public static final int iv_active_good_img;

  public static final int iv_address_choose_edit;

  public static final int iv_area_good_icon;

  public static final int iv_back;

  public static final int iv_banner_bonus_users_icon;

  public static final int iv_bill_cancel_close;

  public static final int iv_bonus_back;

  public static final int iv_bonus_free_back;

  public static final int iv_bonus_free_detail_back;

  public static final int iv_bonus_free_detail_rule = 2131296802;

  public static final int iv_bonus_free_home_good_img;

  public static final int iv_bonus_free_rule = 2131296804;

  public static final int iv_bonus_good_btn = 2131296805;

  public static final int iv_bonus_good_completed_tuan_next = 2131296806;

  public static final int iv_bonus_good_img;

  public static final int iv_bonus_good_users_next = 2131296808;

  public static final int iv_bonus_no_chance_bg = 2131296809;

  public static final int iv_bonus_no_chance_btn;

  public static final int iv_bonus_record_img;

  public static final int iv_bonus_rule;

  public static final int iv_capital_recharge_close;

  public static final int iv_cashier_pay_ali = 2131296814;

  public static final int iv_cashier_pay_type_item_icon;

  public static final int iv_cashier_pay_wx = 2131296816;

  public static final int iv_category_ad_img;

  public static final int iv_category_back;

  public static final int iv_category_back_top;

  public static final int iv_category_item_img;

  public static final int iv_category_no_network = 2131296821;

  public static final int iv_category_rank_ic = 2131296822;

  public static final int iv_category_rank_next = 2131296823;

  public static final int iv_category_search_ic = 2131296824;

  public static final int iv_category_share;

  public static final int iv_chat_msg_hint_ic;

  public static final int iv_close = 2131296827;

  public static final int iv_delete = 2131296828;

  public static final int iv_dialog_category_title_ic;

  public static final int iv_dialog_close;

  public static final int iv_dialog_img;

  public static final int iv_dialog_sign_in_detail_step0;

  public static final int iv_dialog_sign_in_detail_step1;

  public static final int iv_dialog_sign_in_detail_step2;

  public static final int iv_dialog_sign_in_detail_step3;

  public static final int iv_dialog_sign_in_detail_step4;

  public static final int iv_dialog_spec_count_add;

  public static final int iv_dialog_spec_count_sub;

  public static final int iv_dot = 2131296839;

  public static final int iv_flash_sale_back_top;

  public static final int iv_flash_sale_cancel;

  public static final int iv_flash_sale_cmd_copied_bg;

  public static final int iv_flash_sale_cmd_copied_btn;

  public static final int iv_flash_sale_cmd_copied_close;

  public static final int iv_flash_sale_get_cmd_bg;

  public static final int iv_flash_sale_get_cmd_close;

  public static final int iv_flash_sale_good_img;

  public static final int iv_flash_sale_good_sell_out;

  public static final int iv_flash_sale_header_img;

  public static final int iv_flash_sale_img;

  public static final int iv_flash_sale_invitation_av = 2131296851;

  public static final int iv_flash_sale_invitation_title = 2131296852;

  public static final int iv_flash_sale_yes;

  public static final int iv_followed_back_top;

  public static final int iv_followed_shop_empty = 2131296855;

  public static final int iv_followed_shop_ic;

  public static final int iv_followed_shop_next = 2131296857;

  public static final int iv_forget_pwd_back;

  public static final int iv_good_category_img;

  public static final int iv_good_detail_active_rbg = 2131296860;

  public static final int iv_good_detail_back;

  public static final int iv_good_detail_back_def = 2131296862;

  public static final int iv_good_detail_back_top;

  public static final int iv_good_detail_bonus_users_icon;

  public static final int iv_good_detail_collect = 2131296865;

  public static final int iv_good_detail_flash_sale_img;

  public static final int iv_good_detail_flash_sale_tag;

  public static final int iv_good_detail_header_tag;

  public static final int iv_good_detail_menu;

  public static final int iv_good_detail_menu_def = 2131296870;

  public static final int iv_good_detail_payed_users_icon;

  public static final int iv_good_detail_payed_users_next;

  public static final int iv_good_detail_service = 2131296873;

  public static final int iv_good_detail_service_choose_next = 2131296874;

  public static final int iv_good_detail_service_logistic_next = 2131296875;

  public static final int iv_good_detail_share;

  public static final int iv_good_detail_share_def;

  public static final int iv_good_detail_shop = 2131296878;

  public static final int iv_good_img;

  public static final int iv_good_recommend_linear_img;

  public static final int iv_good_recommend_linear_three_img1;

  public static final int iv_good_recommend_linear_three_img2;

  public static final int iv_good_recommend_linear_three_img3;

  public static final int iv_good_recommend_linear_three_next = 2131296884;

  public static final int iv_guide_img;

  /**
   * card_1 to card_6 hold the six consecutive values 2131296886 to 2131296891, so card_n equals
   * iv_home_active_card_1 + (n - 1) for n from 1 to 6. That arithmetic holds only while no new
   * name sorts between them, because adding one shifts every later entry up by one.
   */
  public static final int iv_home_active_card_1 = 2131296886;

  public static final int iv_home_active_card_2 = 2131296887;

  public static final int iv_home_active_card_3 = 2131296888;

  public static final int iv_home_active_card_4 = 2131296889;

  public static final int iv_home_active_card_5 = 2131296890;

  public static final int iv_home_active_card_6 = 2131296891;

  public static final int iv_home_bonus_enter_img;

  public static final int iv_home_bonus_enter_img_btn;

  public static final int iv_home_category;

  public static final int iv_home_category_item_ic;

  public static final int iv_home_flash_sale_banner;

  public static final int iv_home_flash_sale_ic;

  public static final int iv_home_login_hint_bg;

  public static final int iv_home_maicai_good1;

  public static final int iv_home_maicai_good2;

  public static final int iv_home_maicai_good3;

  public static final int iv_home_maicai_good4;

  public static final int iv_home_maicai_img;

  public static final int iv_home_maicai_line_v = 2131296904;

  public static final int iv_home_pinxiaoquan_ic = 2131296905;

  public static final int iv_home_pinxiaoquan_next = 2131296906;

  public static final int iv_home_search_btn;

  public static final int iv_home_search_ic = 2131296908;

  public static final int iv_home_sign_in;

  public static final int iv_home_special;

  public static final int iv_home_stock_info_vip;

  public static final int iv_home_v2_header_bg = 2131296912;

  public static final int iv_icon = 2131296913;

  public static final int iv_im_conversation;

  /**
   * iv_img1 to iv_img3 are 2131296915 to 2131296917. With single digits, string order and numeric
   * order agree, so the values rise with the digit.
   */
  public static final int iv_img1 = 2131296915;

  public static final int iv_img2 = 2131296916;

  public static final int iv_img3 = 2131296917;

  public static final int iv_index_back_top;

  public static final int iv_invitation_active_back;

  public static final int iv_invitation_active_bg = 2131296920;

  public static final int iv_invitation_active_share;

  public static final int iv_invitation_apply_back;

  public static final int iv_invitation_btn_invitation;

  public static final int iv_invitation_close;

  public static final int iv_invitation_desc_head_img = 2131296925;

  public static final int iv_invitation_desc_img = 2131296926;

  public static final int iv_invitation_head_img = 2131296927;

  public static final int iv_invitation_hint_close;

  public static final int iv_invitation_hint_ic;

  public static final int iv_invitation_hint_img = 2131296930;

  public static final int iv_live_home_back;

  public static final int iv_live_home_live_start = 2131296932;

  public static final int iv_live_home_room = 2131296933;

  public static final int iv_live_home_room_good_img = 2131296934;

  public static final int iv_live_home_room_ic = 2131296935;

  public static final int iv_live_player_back = 2131296936;

  public static final int iv_live_player_bg = 2131296937;

  public static final int iv_live_push_back = 2131296938;

  public static final int iv_live_push_bg = 2131296939;

  public static final int iv_live_push_share = 2131296940;

  public static final int iv_live_push_shutdown = 2131296941;

  public static final int iv_live_result_back;

  public static final int iv_live_result_bg;

  public static final int iv_loading_mdp;

  public static final int iv_loading_mdp_txt = 2131296945;

  public static final int iv_login_back;

  public static final int iv_login_eye;

  public static final int iv_login_phone_login;

  public static final int iv_login_verify_back;

  public static final int iv_login_wx_login;

  public static final int iv_login_wx_logo = 2131296951;

  public static final int iv_lottery_wheel_bg;

  public static final int iv_lottery_wheel_close;

  public static final int iv_lottery_wheel_content = 2131296954;

  public static final int iv_lottery_wheel_controller;

  public static final int iv_lottery_wheel_controller_hint;

  public static final int iv_lottery_wheel_icon;

  /**
   * Names sort as strings, not as numbers, so number10 and number11 come between number1 and
   * number2 here.
   */
  public static final int iv_lottery_wheel_number1;

  public static final int iv_lottery_wheel_number10;

  public static final int iv_lottery_wheel_number11;

  public static final int iv_lottery_wheel_number2;

  public static final int iv_lottery_wheel_number3;

  public static final int iv_lottery_wheel_number8;

  public static final int iv_lottery_wheel_number9;

  public static final int iv_lottery_wheel_page_bg = 2131296965;

  public static final int iv_lottery_wheel_share_btn;

  public static final int iv_message_type_ic;

  public static final int iv_mine_back_top;

  public static final int iv_mine_coupon_bg;

  public static final int iv_mine_header_bg = 2131296970;

  public static final int iv_mine_order_img;

  public static final int iv_modify_pwd1_icon = 2131296972;

  public static final int iv_modify_pwd_back;

  public static final int iv_msg_back_top;

  public static final int iv_msg_list_msg_item = 2131296975;

  public static final int iv_msg_list_system_img;

  public static final int iv_new_member_more = 2131296977;

  public static final int iv_one_buy_back;

  public static final int iv_one_buy_back_def = 2131296979;

  public static final int iv_one_buy_bill_good_info;

  public static final int iv_one_buy_detail_back;

  public static final int iv_one_buy_detail_back_def = 2131296982;

  public static final int iv_one_buy_detail_header_good_fir = 2131296983;

  /**
   * param1_ic to param4_ic run from 2131296984 to 2131296987 in step with their digits, so
   * param_n_ic equals param1_ic + (n - 1) for n from 1 to 4.
   */
  public static final int iv_one_buy_detail_header_param1_ic = 2131296984;

  public static final int iv_one_buy_detail_header_param2_ic = 2131296985;

  public static final int iv_one_buy_detail_header_param3_ic = 2131296986;

  public static final int iv_one_buy_detail_header_param4_ic = 2131296987;

  public static final int iv_one_buy_detail_header_tag = 2131296988;

  public static final int iv_one_buy_detail_img = 2131296989;

  public static final int iv_one_buy_detail_menu;

  public static final int iv_one_buy_detail_menu_def = 2131296991;

  public static final int iv_one_buy_detail_service = 2131296992;

  public static final int iv_one_buy_detail_service_choose_next = 2131296993;

  public static final int iv_one_buy_detail_service_item_ic = 2131296994;

  public static final int iv_one_buy_detail_service_logistic_next = 2131296995;

  public static final int iv_one_buy_detail_share;

  public static final int iv_one_buy_detail_share_def = 2131296997;

  public static final int iv_one_buy_detail_support_icon;

  public static final int iv_one_buy_detail_support_next = 2131296999;

  public static final int iv_one_buy_good_fir = 2131297000;

  public static final int iv_one_buy_good_img;

  public static final int iv_one_buy_header_card_img;

  public static final int iv_one_buy_header_fir = 2131297003;

  public static final int iv_one_buy_header_good_img;

  public static final int iv_one_buy_header_icon = 2131297005;

  public static final int iv_one_buy_header_img = 2131297006;

  public static final int iv_one_buy_header_title = 2131297007;

  public static final int iv_one_buy_record_img;

  public static final int iv_one_buy_rule = 2131297009;

  public static final int iv_one_buy_rule_def;

  public static final int iv_one_buy_spec_close;

  public static final int iv_one_buy_spec_good_img;

  public static final int iv_one_buy_support_close;

  public static final int iv_packet_open_header_bg = 2131297014;

  public static final int iv_packet_open_header_ic = 2131297015;

  public static final int iv_packet_open_toolbar_back;

  public static final int iv_partner_apply_result_back;

  public static final int iv_partner_apply_result_status_img;

  public static final int iv_partner_apply_rule;

  public static final int iv_partner_detail_back;

  public static final int iv_partner_detail_info_ic = 2131297021;

  public static final int iv_partner_detail_invitation_list_ic = 2131297022;

  public static final int iv_personal_bill_item_icon;

  public static final int iv_personal_bill_next = 2131297024;

  /**
   * The iv_personal_box_ constants form an unbroken run of twelve, 2131297025 to 2131297036,
   * ordered by the spelling of their suffixes. The ID of any one of them therefore depends on
   * which other suffixes exist, not on the item itself.
   */
  public static final int iv_personal_box_fapiao = 2131297025;

  public static final int iv_personal_box_fenxiangtuiguang = 2131297026;

  public static final int iv_personal_box_guanyu = 2131297027;

  public static final int iv_personal_box_kefu = 2131297028;

  public static final int iv_personal_box_kuajing = 2131297029;

  public static final int iv_personal_box_linghongbao = 2131297030;

  public static final int iv_personal_box_qiandao = 2131297031;

  public static final int iv_personal_box_ruzhu = 2131297032;

  public static final int iv_personal_box_shezhi = 2131297033;

  public static final int iv_personal_box_shouhuodizhi = 2131297034;

  public static final int iv_personal_box_shouyi = 2131297035;

  public static final int iv_personal_box_xiugaimima = 2131297036;

  public static final int iv_personal_card_next = 2131297037;

  public static final int iv_personal_header_img_head;

  public static final int iv_personal_header_img_head_bg;

  public static final int iv_personal_header_packet_ic = 2131297040;

  public static final int iv_personal_header_pinxiaoquan_ic = 2131297041;

  public static final int iv_personal_header_red_packet;

  public static final int iv_personal_header_search;

  public static final int iv_personal_header_vip_icon;

  public static final int iv_personal_header_vip_next = 2131297045;

  public static final int iv_personal_new_search;

  public static final int iv_personal_tool_item_icon;

  public static final int iv_phone_bind_back;

  public static final int iv_photo = 2131297049;

  public static final int iv_picture = 2131297050;

  public static final int iv_play = 2131297051;

  public static final int iv_pop_one_buy_menu_top = 2131297052;

  public static final int iv_profit_coupon_bg = 2131297053;

  public static final int iv_recommend_shop_good1;

  public static final int iv_recommend_shop_good2;

  public static final int iv_recommend_shop_good3;

  public static final int iv_recommend_shop_icon;

  public static final int iv_recommend_title_has_ic = 2131297058;

  public static final int iv_red_packet_awards_ic;

  public static final int iv_red_packet_back_hint = 2131297060;

  public static final int iv_red_packet_banner_item_icon;

  public static final int iv_red_packet_close;

  public static final int iv_red_packet_finish = 2131297063;

  public static final int iv_red_packet_finish_close;

  public static final int iv_red_packet_finish_fg = 2131297065;

  public static final int iv_red_packet_finish_share_q;

  public static final int iv_red_packet_get_money_bg = 2131297067;

  public static final int iv_red_packet_header_bg = 2131297068;

  public static final int iv_red_packet_header_center = 2131297069;

  public static final int iv_red_packet_header_item_bg;

  public static final int iv_red_packet_header_pika = 2131297071;

  public static final int iv_red_packet_help_close;

  public static final int iv_red_packet_home_close;

  public static final int iv_red_packet_home_hint;

  public static final int iv_red_packet_img;

  /**
   * The highest value shown is 2131297076, which is 0x7F090334 with entry index 820. Every entry
   * index here fits well inside the 16 low bits, so the package and type bytes stay 0x7F and 0x09
   * throughout.
   */
  public static final int iv_red_packet_kai_bg = 2131297076;

  public static final int iv_red_packet_long_kai_bg;

  public static final int iv_red_packet_rain_hint_bg;

  public static final int iv_red_packet_rain_hint_close;
}
