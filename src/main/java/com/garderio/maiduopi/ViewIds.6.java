package com.garderio.maiduopi;

// View ID constants for the personal, phone, profit, red packet, register, sign-in, VIP and view entries.
public final class ViewIds {
  /**
   * Each field with an initializer is a compile-time constant, so classes compiled against it copy
   * the number into their own code. Changing a value here has no effect on those callers until
   * they are rebuilt.
   */
  public static final int tv_personal_header_vip_open = 2131298271;

  /**
   * The initialized values rise by exactly one per field, in declaration order. For example,
   * tv_personal_header_vip_open is 2131298271 and tv_personal_header_vip_withdraw, two fields
   * later, is 2131298273. Moving or inserting a field breaks that correspondence.
   */
  public static final int tv_personal_header_vip_recommend;

  public static final int tv_personal_header_vip_withdraw = 2131298273;

  public static final int tv_personal_lv;

  public static final int tv_personal_new_title = 2131298275;

  public static final int tv_personal_tool_box_fapiaoguanli;

  public static final int tv_personal_tool_box_fenxiangtuiguang;

  public static final int tv_personal_tool_box_guanyu;

  public static final int tv_personal_tool_box_kefu;

  public static final int tv_personal_tool_box_kuajing;

  public static final int tv_personal_tool_box_linghongbao;

  public static final int tv_personal_tool_box_qiandao;

  public static final int tv_personal_tool_box_ruzhu;

  public static final int tv_personal_tool_box_shezhi;

  public static final int tv_personal_tool_box_shouhuodizhi;

  public static final int tv_personal_tool_box_shouyi;

  public static final int tv_personal_tool_box_xiugaimima;

  public static final int tv_personal_tool_item_count;

  public static final int tv_personal_tool_item_title;

  public static final int tv_phone_bind_phone_head = 2131298290;

  public static final int tv_phone_bind_phone_ic = 2131298291;

  public static final int tv_phone_bind_sub_title = 2131298292;

  public static final int tv_phone_bind_title = 2131298293;

  public static final int tv_phone_bind_v_code;

  /**
   * Consecutive initialized entries differ by one. tv_point is 2131298295, tv_price is 2131298296,
   * and tv_price1 through tv_price3 continue at 2131298297 to 2131298299.
   */
  public static final int tv_point = 2131298295;

  public static final int tv_price = 2131298296;

  public static final int tv_price1 = 2131298297;

  public static final int tv_price2 = 2131298298;

  public static final int tv_price3 = 2131298299;

  /**
   * The four hint IDs run from 2131298300 to 2131298303 with no gaps. Code that compares a view's
   * ID against them must use these exact constants, not a computed offset.
   */
  public static final int tv_profit_bottom_hint1 = 2131298300;

  public static final int tv_profit_bottom_hint2 = 2131298301;

  public static final int tv_profit_bottom_hint3 = 2131298302;

  public static final int tv_profit_bottom_hint4 = 2131298303;

  public static final int tv_profit_bottom_money;

  public static final int tv_profit_bottom_share_wx;

  public static final int tv_profit_coupon_condition = 2131298306;

  public static final int tv_profit_coupon_date;

  public static final int tv_profit_coupon_desc = 2131298308;

  public static final int tv_profit_coupon_from;

  public static final int tv_profit_coupon_money;

  public static final int tv_profit_coupon_unit = 2131298311;

  public static final int tv_profit_coupon_use;

  public static final int tv_profit_desc_content;

  public static final int tv_profit_desc_know;

  public static final int tv_profit_header_card_hint_count;

  public static final int tv_profit_header_card_hint_unit = 2131298316;

  public static final int tv_profit_header_hint = 2131298317;

  public static final int tv_profit_header_money;

  public static final int tv_profit_header_title = 2131298319;

  public static final int tv_profit_header_withdraw;

  public static final int tv_profit_sign_in_date;

  public static final int tv_profit_sign_in_money;

  public static final int tv_profit_sign_in_title;

  public static final int tv_profit_tab_left;

  public static final int tv_profit_tab_right;

  /**
   * Initialized values stay unique across the class. They can serve as switch case labels, and two
   * equal labels in one switch would fail to compile, so a duplicate value cannot go unnoticed
   * there.
   */
  public static final int tv_prompt = 2131298326;

  public static final int tv_pt_number = 2131298327;

  public static final int tv_recommend_shop_count;

  public static final int tv_recommend_shop_follow;

  public static final int tv_recommend_shop_name;

  public static final int tv_recommend_title_has_title;

  public static final int tv_red_packet_awards_money = 2131298332;

  public static final int tv_red_packet_awards_rank = 2131298333;

  public static final int tv_red_packet_awards_result = 2131298334;

  public static final int tv_red_packet_awards_time;

  public static final int tv_red_packet_awards_title;

  public static final int tv_red_packet_back_hint_hint;

  public static final int tv_red_packet_back_hint_left;

  public static final int tv_red_packet_back_hint_right;

  public static final int tv_red_packet_back_hint_title = 2131298340;

  public static final int tv_red_packet_banner_item_date;

  public static final int tv_red_packet_banner_item_hint = 2131298342;

  public static final int tv_red_packet_banner_item_name;

  public static final int tv_red_packet_get_money_btn;

  public static final int tv_red_packet_get_money_get_money;

  public static final int tv_red_packet_get_money_hint = 2131298346;

  public static final int tv_red_packet_get_money_hint2 = 2131298347;

  public static final int tv_red_packet_get_money_title1 = 2131298348;

  public static final int tv_red_packet_get_money_title3 = 2131298349;

  public static final int tv_red_packet_get_money_total;

  public static final int tv_red_packet_get_money_total_unit = 2131298351;

  public static final int tv_red_packet_header_btn;

  public static final int tv_red_packet_header_hint = 2131298353;

  public static final int tv_red_packet_header_item_title;

  public static final int tv_red_packet_header_money;

  public static final int tv_red_packet_header_money_unit = 2131298356;

  public static final int tv_red_packet_header_share;

  public static final int tv_red_packet_header_timer;

  public static final int tv_red_packet_header_title;

  public static final int tv_red_packet_help_btn;

  public static final int tv_red_packet_help_count = 2131298361;

  public static final int tv_red_packet_help_title = 2131298362;

  public static final int tv_red_packet_help_title1 = 2131298363;

  public static final int tv_red_packet_help_title2 = 2131298364;

  public static final int tv_red_packet_home_hint = 2131298365;

  public static final int tv_red_packet_home_title = 2131298366;

  public static final int tv_red_packet_kai_open;

  public static final int tv_red_packet_kai_open_click;

  public static final int tv_red_packet_kai_title1 = 2131298369;

  public static final int tv_red_packet_kai_title2 = 2131298370;

  public static final int tv_red_packet_long_kai_title1 = 2131298371;

  public static final int tv_red_packet_long_kai_title2 = 2131298372;

  public static final int tv_red_packet_rain_title;

  public static final int tv_red_packet_receiver_btn_txt;

  public static final int tv_red_packet_receiver_hint_text = 2131298375;

  public static final int tv_red_packet_receiver_money;

  public static final int tv_red_packet_receiver_money_add;

  public static final int tv_red_packet_receiver_title = 2131298378;

  public static final int tv_red_packet_receiver_unit = 2131298379;

  public static final int tv_red_packet_record_hint;

  public static final int tv_red_packet_record_money;

  public static final int tv_red_packet_record_title;

  public static final int tv_red_packet_retry_cancel;

  public static final int tv_red_packet_retry_retry;

  public static final int tv_red_packet_share_copy_share;

  public static final int tv_red_packet_share_copy_title1 = 2131298386;

  public static final int tv_red_packet_share_copy_title2 = 2131298387;

  public static final int tv_red_packet_share_copy_title3 = 2131298388;

  public static final int tv_red_packet_surprise_box_btn_txt;

  public static final int tv_red_packet_surprise_box_hint;

  public static final int tv_red_packet_surprise_box_title;

  public static final int tv_red_packet_tab_tab1;

  public static final int tv_red_packet_tab_tab2;

  public static final int tv_red_packet_tab_tab3;

  public static final int tv_red_paper1_get;

  public static final int tv_red_paper1_hint;

  public static final int tv_red_paper1_message;

  public static final int tv_red_paper_get;

  public static final int tv_red_paper_message;

  public static final int tv_red_paper_money;

  public static final int tv_red_paper_title = 2131298401;

  /**
   * Register entries start at 2131298402 and keep the same one-step spacing as the profit and red
   * packet entries above them.
   */
  public static final int tv_register_hint_left = 2131298402;

  public static final int tv_register_hint_right;

  public static final int tv_register_phone_head = 2131298404;

  public static final int tv_register_phone_ic = 2131298405;

  public static final int tv_register_title = 2131298406;

  public static final int tv_register_v_code;

  public static final int tv_repair_sign_QR;

  public static final int tv_repair_sign_count_txt;

  public static final int tv_repair_sign_immediately;

  public static final int tv_repair_sign_txt1 = 2131298411;

  public static final int tv_repair_sign_txt2 = 2131298412;

  public static final int tv_repair_sign_txt3 = 2131298413;

  public static final int tv_repair_sign_txt4 = 2131298414;

  public static final int tv_room;

  public static final int tv_rule_dialog_rule = 2131298416;

  public static final int tv_rule_dialog_title = 2131298417;

  public static final int tv_rule_dialog_yes;

  public static final int tv_save = 2131298419;

  public static final int tv_search = 2131298420;

  public static final int tv_search_do;

  public static final int tv_search_result_search = 2131298422;

  public static final int tv_search_tag = 2131298423;

  public static final int tv_share_choose_cancel;

  public static final int tv_share_choose_title = 2131298425;

  public static final int tv_share_choose_with_post_cancel;

  public static final int tv_share_choose_with_post_title = 2131298427;

  public static final int tv_share_dialog_title;

  public static final int tv_shared_good_btn;

  public static final int tv_shared_good_price;

  public static final int tv_shared_good_price_unit = 2131298431;

  public static final int tv_shared_good_title;

  public static final int tv_shared_good_user;

  public static final int tv_sign = 2131298434;

  public static final int tv_sign_in_ad_title1;

  public static final int tv_sign_in_ad_title2 = 2131298436;

  public static final int tv_sign_in_count_day;

  public static final int tv_sign_in_date = 2131298438;

  public static final int tv_sign_in_header2_btn_coupon;

  public static final int tv_sign_in_header2_btn_sign_in;

  public static final int tv_sign_in_header2_hint1 = 2131298441;

  public static final int tv_sign_in_header2_hint2;

  public static final int tv_sign_in_header2_progress_end;

  public static final int tv_sign_in_header2_progress_start;

  public static final int tv_sign_in_hint;

  public static final int tv_sign_in_hint_unit = 2131298446;

  public static final int tv_sign_in_item_buqian_day;

  public static final int tv_sign_in_item_day;

  public static final int tv_sign_in_item_signed_day;

  public static final int tv_sign_in_record = 2131298450;

  public static final int tv_sign_in_state = 2131298451;

  public static final int tv_sign_in_title = 2131298452;

  public static final int tv_sign_in_title1 = 2131298453;

  public static final int tv_sign_in_title2 = 2131298454;

  public static final int tv_sign_in_withdraw_succeed_btn;

  public static final int tv_sign_in_withdraw_succeed_title_left = 2131298456;

  public static final int tv_sign_in_withdraw_succeed_title_money;

  public static final int tv_sign_in_withdraw_succeed_title_right = 2131298458;

  /**
   * The splash, sponsor and single-word entries in this stretch (tv_sure, tv_text, tv_time,
   * tv_title) share one number range with the feature-specific entries. A view ID alone does not
   * tell which screen the view belongs to.
   */
  public static final int tv_splash_app_name = 2131298459;

  public static final int tv_splash_desc = 2131298460;

  public static final int tv_splash_skip;

  public static final int tv_sponsor_user_name = 2131298462;

  public static final int tv_sponsor_video_tag = 2131298463;

  public static final int tv_start_new_call = 2131298464;

  public static final int tv_sure = 2131298465;

  public static final int tv_tab_title = 2131298466;

  public static final int tv_text = 2131298467;

  public static final int tv_text_hint_cancel;

  public static final int tv_text_hint_content;

  public static final int tv_text_hint_submit;

  public static final int tv_text_hint_time;

  public static final int tv_text_hint_title;

  public static final int tv_time = 2131298473;

  public static final int tv_title = 2131298474;

  public static final int tv_title_camera = 2131298475;

  public static final int tv_toast_title;

  public static final int tv_tool_bar_menu;

  public static final int tv_tool_bar_title;

  public static final int tv_toolbar_desc;

  public static final int tv_toolbar_title = 2131298480;

  public static final int tv_turntable_count = 2131298481;

  public static final int tv_turntable_point_txt = 2131298482;

  public static final int tv_turntable_title1 = 2131298483;

  public static final int tv_turntable_title3 = 2131298484;

  public static final int tv_unred_num = 2131298485;

  public static final int tv_update = 2131298486;

  public static final int tv_user_name = 2131298487;

  public static final int tv_verson = 2131298488;

  public static final int tv_vip_active_good_hint = 2131298489;

  public static final int tv_vip_active_good_price;

  public static final int tv_vip_good_choose_buy;

  public static final int tv_vip_good_choose_price_title = 2131298492;

  public static final int tv_vip_good_choose_title;

  public static final int tv_vip_good_detail_buy;

  public static final int tv_vip_good_detail_opened_date;

  public static final int tv_vip_good_detail_opened_join = 2131298496;

  public static final int tv_vip_good_detail_opened_label = 2131298497;

  public static final int tv_vip_good_detail_opened_name;

  public static final int tv_vip_good_detail_opened_next_label;

  public static final int tv_vip_good_detail_service_title = 2131298500;

  public static final int tv_vip_good_price;

  public static final int tv_vip_good_price_0 = 2131298502;

  public static final int tv_vip_mine_gouwujin_title = 2131298503;

  public static final int tv_vip_mine_gouwujin_value;

  public static final int tv_vip_mine_header_get;

  public static final int tv_vip_mine_kuailebi_title = 2131298506;

  public static final int tv_vip_mine_kuailebi_value;

  public static final int tv_vip_mine_tuijianjin_title = 2131298508;

  public static final int tv_vip_mine_tuijianjin_value;

  public static final int tv_vip_mine_user_date;

  public static final int tv_vip_mine_user_level;

  public static final int tv_vip_mine_user_name;

  public static final int tv_vip_open2_buy;

  public static final int tv_vip_open2_service_title = 2131298514;

  public static final int tv_vip_open_header_content = 2131298515;

  public static final int tv_vip_open_header_title = 2131298516;

  public static final int tv_vip_shop_open;

  public static final int tv_withdraw_content_alipay = 2131298518;

  public static final int tv_withdraw_content_alipay_hint = 2131298519;

  public static final int tv_withdraw_content_alipay_money = 2131298520;

  public static final int tv_withdraw_content_submit = 2131298521;

  public static final int tv_withdraw_content_wx = 2131298522;

  public static final int tv_withdraw_content_wx_hint = 2131298523;

  public static final int tv_withdraw_content_wx_money = 2131298524;

  public static final int tv_withdraw_header_money;

  public static final int tv_withdraw_header_title = 2131298526;

  public static final int tv_xc = 2131298527;

  public static final int tv_xieyi = 2131298528;

  public static final int tv_xj = 2131298529;

  /**
   * The sequence continues unbroken after the tv_ entries: tv_xj is 2131298529 and ucrop is
   * 2131298530. The whole block shares one range, not separate ranges per prefix.
   */
  public static final int ucrop = 2131298530;

  public static final int ucrop_frame = 2131298531;

  public static final int ucrop_mulit_photobox = 2131298532;

  public static final int ucrop_photobox = 2131298533;

  /**
   * Names such as unchecked, uniform, visible, vertical and wrap are ordinary ID constants here.
   * They hold the same kind of value as the other fields and are kept in the same sorted order.
   */
  public static final int unchecked = 2131298534;

  public static final int uniform = 2131298535;

  public static final int unlabeled = 2131298536;

  public static final int up = 2131298537;

  public static final int urv_bonus_good_completed_tuan;

  public static final int urv_payed_users;

  public static final int useLogo = 2131298540;

  public static final int user_name_tv = 2131298541;

  /**
   * The name v21 holds an ID like any other field. Its value, 2131298542, sits in the same
   * sequence between user_name_tv and v_bill_cancel_tip_bg.
   */
  public static final int v21 = 2131298542;

  public static final int v_bill_cancel_tip_bg = 2131298543;

  public static final int v_bonus_free_home_header_gold;

  public static final int v_bonus_free_home_header_line = 2131298545;

  public static final int v_bonus_free_home_header_yue;

  public static final int v_cashier_bill_detail_line = 2131298547;

  public static final int v_category_title_line;

  public static final int v_flash_sale_get_cmd_bg2 = 2131298549;

  public static final int v_forget_pwd_line1 = 2131298550;

  public static final int v_forget_pwd_line2 = 2131298551;

  public static final int v_forget_pwd_line3 = 2131298552;

  public static final int v_forget_pwd_line4 = 2131298553;

  public static final int v_good_detail_collect = 2131298554;

  public static final int v_good_detail_header_price_old;

  public static final int v_good_detail_server;

  public static final int v_good_detail_shop = 2131298557;

  public static final int v_grid1 = 2131298558;

  public static final int v_grid2 = 2131298559;

  public static final int v_grid4 = 2131298560;

  public static final int v_grid6 = 2131298561;

  public static final int v_home_search;

  public static final int v_home_stock_info_line1 = 2131298563;

  public static final int v_home_stock_info_line2 = 2131298564;

  public static final int v_invitation_bg = 2131298565;

  public static final int v_invitation_hint_bg = 2131298566;

  public static final int v_item_msg_list_personal_bg;

  public static final int v_loading_bg = 2131298568;

  public static final int v_login_line1 = 2131298569;

  public static final int v_login_line2 = 2131298570;

  public static final int v_login_verify_line1 = 2131298571;

  public static final int v_login_verify_line2 = 2131298572;

  public static final int v_login_wx_login;

  public static final int v_message_recommend_line_left = 2131298574;

  public static final int v_message_recommend_line_right = 2131298575;

  public static final int v_mine_coupon_line = 2131298576;

  public static final int v_modify_pwd_line1 = 2131298577;

  public static final int v_modify_pwd_line2 = 2131298578;

  public static final int v_modify_pwd_line3 = 2131298579;

  public static final int v_msg_list_bar = 2131298580;

  public static final int v_one_buy_detail_server;

  public static final int v_one_buy_record_bar = 2131298582;

  public static final int v_personal_bill_line = 2131298583;

  public static final int v_personal_card_line = 2131298584;

  public static final int v_personal_header_login_line;

  public static final int v_personal_header_logout_line;

  public static final int v_personal_header_vip_open_hint = 2131298587;

  public static final int v_phone_bind_line1 = 2131298588;

  public static final int v_phone_bind_line2 = 2131298589;

  public static final int v_phone_bind_line3 = 2131298590;

  public static final int v_profit_coupon_line = 2131298591;

  public static final int v_profit_header_line = 2131298592;

  public static final int v_red_packet_help_bg = 2131298593;

  public static final int v_red_packet_share_copy_bg = 2131298594;

  public static final int v_red_packet_surprise_box_btn;

  public static final int v_red_packet_tab_line1;

  public static final int v_red_packet_tab_line2;

  public static final int v_red_packet_tab_line3;

  public static final int v_register_line1 = 2131298599;

  public static final int v_register_line2 = 2131298600;

  public static final int v_register_line3 = 2131298601;

  public static final int v_register_line4 = 2131298602;

  public static final int v_register_line5 = 2131298603;

  public static final int v_shared_good_card_bg = 2131298604;

  public static final int v_sign_in_head_bg = 2131298605;

  public static final int v_text_hint_line1 = 2131298606;

  public static final int v_text_hint_line2 = 2131298607;

  public static final int v_tool_bar_line = 2131298608;

  public static final int v_vip_good_detail_server;

  public static final int v_vip_mine_gouwujin;

  public static final int v_vip_mine_kuailebi;

  public static final int v_vip_mine_tuijianjin;

  public static final int v_vip_open2_server;

  /**
   * version_layout is 2131298614, six above v_tool_bar_line at 2131298608. The declaration
   * position and the value move together, so both must be kept in step when editing this region.
   */
  public static final int version_layout = 2131298614;

  public static final int version_textview = 2131298615;

  public static final int vertical = 2131298616;

  public static final int video_duration_tv = 2131298617;

  public static final int video_play_btn = 2131298618;

  public static final int video_play_view = 2131298619;

  public static final int video_preview = 2131298620;

  public static final int video_view = 2131298621;

  public static final int video_view_back = 2131298622;

  /**
   * Names keep their original capitalisation, such as viewPager, useLogo and wvPopwin. Renaming
   * one changes the identifier every caller uses, even though the number stays the same.
   */
  public static final int viewPager = 2131298623;

  public static final int view_line = 2131298624;

  public static final int view_offset_helper = 2131298625;

  public static final int view_original_btn = 2131298626;

  public static final int view_overlay = 2131298627;

  public static final int visible = 2131298628;

  public static final int voice_input_switch = 2131298629;

  public static final int voice_recording_view = 2131298630;

  public static final int vp_coupon;

  public static final int vp_home_content;

  public static final int vp_layout_im_md;

  public static final int vp_one_buy_record;

  public static final int vv_splash;

  /**
   * webview is 2131298636. The remaining entries to the end of the class continue the one-step
   * sequence up to 2131298655.
   */
  public static final int webview = 2131298636;

  public static final int withText = 2131298637;

  public static final int wrap = 2131298638;

  public static final int wrap_content = 2131298639;

  public static final int wrap_reverse = 2131298640;

  public static final int wrapper_controls = 2131298641;

  public static final int wrapper_reset_rotate = 2131298642;

  public static final int wrapper_rotate_by_angle = 2131298643;

  public static final int wrapper_states = 2131298644;

  public static final int wvPopwin = 2131298645;

  public static final int wx_chat = 2131298646;

  public static final int wx_qun = 2131298647;

  public static final int year = 2131298648;

  public static final int yes = 2131298649;

  /**
   * The three yj_good_recommend_linear_three_price fields hold 2131298650 to 2131298652, and
   * yjprice1 to yjprice3 follow at 2131298653 to 2131298655. The similar names are distinct IDs
   * and cannot be swapped.
   */
  public static final int yj_good_recommend_linear_three_price1 = 2131298650;

  public static final int yj_good_recommend_linear_three_price2 = 2131298651;

  public static final int yj_good_recommend_linear_three_price3 = 2131298652;

  public static final int yjprice1 = 2131298653;

  public static final int yjprice2 = 2131298654;

  /**
   * This is the largest value shown, 2131298655. The shown range runs from 2131298271 to here,
   * which spans 385 consecutive numbers. Every value stays below Integer.MAX_VALUE (2147483647),
   * so each one is a positive int with no overflow.
   */
  public static final int yjprice3 = 2131298655;
}
