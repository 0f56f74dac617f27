package com.garderio.maiduopi;

/**
 * View resource ID constants.
 */
public final class ViewIds {
  /**
   * Each field is a blank final: declared without a value and assigned once in the static block
   * below. Java rejects the class if a declared field is left unassigned there or assigned twice.
   * A new field therefore needs a matching assignment line, and removing one means removing both
   * lines.
   */
  public static final int b_area_banner;

  /**
   * The value comes from the static block, not from an initializer, so none of these fields is a
   * compile-time constant. They cannot be `case` labels in a `switch`, so code that branches on a
   * view ID must compare with if/else. Other classes read the value at run time when this class is
   * initialised; it is not copied into them when they compile.
   */
  public static final int bhv_home_header;

  public static final int btn_category;

  public static final int btn_followed;

  public static final int btn_forget_pwd_submit;

  public static final int btn_login_login;

  public static final int btn_login_verify_bind;

  public static final int btn_message;

  public static final int btn_mine;

  public static final int btn_modify_pwd_modify;

  public static final int btn_phone_bind_bind;

  public static final int btn_register_register;

  public static final int btn_room;

  public static final int cb_cashier_ali;

  public static final int cb_cashier_wx;

  public static final int cl_bonus_good_join_user_list;

  public static final int cl_bonus_record_bonus_info;

  public static final int cl_bonus_record_pay_money;

  public static final int cl_bonus_record_tuan_info;

  public static final int cl_category_dialog_bg;

  public static final int cl_chat_msg_hint;

  public static final int cl_flash_sale_invitation_content1;

  public static final int cl_flash_sale_invitation_content2;

  public static final int cl_good_detail_buy;

  public static final int cl_good_detail_buy_o;

  public static final int cl_good_detail_header_price_normal;

  public static final int cl_home_login_hint_bar;

  public static final int cl_im_chat;

  public static final int cl_lottery_wheel_page;

  public static final int cl_packet_open_toolbar;

  public static final int cl_personal_card_bar;

  public static final int cl_personal_header_user_info;

  public static final int cl_personal_header_vip_open_hint;

  public static final int cl_personal_new_toolbar;

  public static final int cl_red_packet_finish_shared_bg;

  public static final int cl_splash_bottom;

  public static final int cl_spread_share;

  /**
   * cl_tool_bar, cl_tool_bar_def and cl_toolbar are three separate IDs. So are iv_tool_bar_back
   * and iv_toolbar_back. Mixing up the spelling addresses a different view, and the compiler
   * cannot catch it.
   */
  public static final int cl_tool_bar;

  public static final int cl_tool_bar_def;

  public static final int cl_toolbar;

  public static final int et_address_edit_top_address;

  public static final int et_address_edit_top_area;

  public static final int et_address_edit_top_name;

  public static final int et_address_edit_top_phone;

  public static final int et_capital_recharge_input;

  public static final int et_cashier_pay_money;

  public static final int et_dialog_spec_count;

  public static final int et_forget_pwd_phone;

  public static final int et_forget_pwd_pwd1;

  public static final int et_forget_pwd_pwd2;

  public static final int et_forget_pwd_v_code;

  public static final int et_login_phone;

  public static final int et_login_pwd;

  public static final int et_login_verify_phone;

  public static final int et_login_verify_v_code;

  public static final int et_modify_pwd_new_pwd1;

  public static final int et_modify_pwd_new_pwd2;

  public static final int et_modify_pwd_old_pwd;

  public static final int et_phone_bind_phone;

  public static final int et_phone_bind_recommend_phone;

  public static final int et_phone_bind_v_code;

  public static final int et_register_phone;

  public static final int et_register_pwd1;

  public static final int et_register_pwd2;

  public static final int et_register_recommend_phone;

  public static final int et_register_v_code;

  public static final int et_search_input;

  public static final int fbl_history_search_keys;

  public static final int fl_category_content;

  public static final int fwv_good_detail_desc_web;

  public static final int fwv_one_buy_detail_desc_web;

  /**
   * These two names end in digits, but the digits are part of the name. The numeric suffix has no
   * link to the value assigned below.
   */
  public static final int i_good_recommend_type_1;

  public static final int i_good_recommend_type_2;

  public static final int iv_active_good_img;

  public static final int iv_address_choose_edit;

  public static final int iv_area_good_icon;

  public static final int iv_back;

  public static final int iv_banner_bonus_users_icon;

  public static final int iv_bill_cancel_close;

  public static final int iv_bonus_back;

  public static final int iv_bonus_free_back;

  public static final int iv_bonus_free_detail_back;

  public static final int iv_bonus_free_home_good_img;

  public static final int iv_bonus_good_img;

  public static final int iv_bonus_no_chance_btn;

  public static final int iv_bonus_record_img;

  public static final int iv_bonus_rule;

  public static final int iv_capital_recharge_close;

  public static final int iv_cashier_pay_type_item_icon;

  public static final int iv_category_ad_img;

  public static final int iv_category_back;

  public static final int iv_category_back_top;

  public static final int iv_category_item_img;

  public static final int iv_category_share;

  public static final int iv_chat_msg_hint_ic;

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

  public static final int iv_flash_sale_back_top;

  public static final int iv_flash_sale_cancel;

  public static final int iv_flash_sale_cmd_copied_bg;

  public static final int iv_flash_sale_cmd_copied_btn;

  public static final int iv_flash_sale_cmd_copied_close;

  public static final int iv_flash_sale_get_cmd_bg;

  public static final int iv_followed_back_top;

  static {
    // Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
    // a 16-bit entry index. For example, 2131296370 is 0x7F090072: package 0x7F (the app's own
    // resource space), type 0x09, entry 0x0072 (114). Every value in this block has the same
    // 0x7F09 prefix, and only the entry index changes. The numbers must equal the IDs the resource
    // build gives the matching view IDs in the layouts. findViewById with a number no view carries
    // returns null. A number that another view carries returns that other view.
    b_area_banner=2131296370;
    // The values rise in the same order the names sort, but they skip numbers. This one is 17
    // above the previous line (2131296387 − 2131296370). A value can never be derived from its
    // neighbour by adding one. Look each one up by name.
    bhv_home_header=2131296387;
    btn_category=2131296399;
    btn_followed=2131296407;
    btn_forget_pwd_submit=2131296408;
    btn_login_login=2131296409;
    btn_login_verify_bind=2131296410;
    btn_message=2131296411;
    btn_mine=2131296412;
    btn_modify_pwd_modify=2131296413;
    btn_phone_bind_bind=2131296415;
    btn_register_register=2131296417;
    btn_room=2131296418;
    // cb_cashier_ali and cb_cashier_wx are adjacent (2131296430, 2131296431). Nothing in the class
    // requires that, so no code should assume one is the other plus one.
    cb_cashier_ali=2131296430;
    cb_cashier_wx=2131296431;
    cl_bonus_good_join_user_list=2131296464;
    cl_bonus_record_bonus_info=2131296466;
    cl_bonus_record_pay_money=2131296467;
    cl_bonus_record_tuan_info=2131296468;
    cl_category_dialog_bg=2131296469;
    cl_chat_msg_hint=2131296470;
    cl_flash_sale_invitation_content1=2131296472;
    cl_flash_sale_invitation_content2=2131296473;
    cl_good_detail_buy=2131296476;
    cl_good_detail_buy_o=2131296477;
    cl_good_detail_header_price_normal=2131296478;
    cl_home_login_hint_bar=2131296481;
    cl_im_chat=2131296486;
    cl_lottery_wheel_page=2131296489;
    cl_packet_open_toolbar=2131296499;
    cl_personal_card_bar=2131296502;
    cl_personal_header_user_info=2131296503;
    cl_personal_header_vip_open_hint=2131296504;
    cl_personal_new_toolbar=2131296505;
    cl_red_packet_finish_shared_bg=2131296506;
    cl_splash_bottom=2131296508;
    cl_spread_share=2131296509;
    // These three are consecutive (…510, …511, …512) because the sort is by character code. '_'
    // (0x5F) sorts before 'b' (0x62), so "cl_tool_bar_def" comes before "cl_toolbar". A name that
    // is a prefix of another, like "cl_tool_bar", comes first of all.
    cl_tool_bar=2131296510;
    cl_tool_bar_def=2131296511;
    cl_toolbar=2131296512;
    et_address_edit_top_address=2131296611;
    et_address_edit_top_area=2131296612;
    et_address_edit_top_name=2131296613;
    et_address_edit_top_phone=2131296614;
    et_capital_recharge_input=2131296615;
    et_cashier_pay_money=2131296616;
    et_dialog_spec_count=2131296617;
    et_forget_pwd_phone=2131296618;
    et_forget_pwd_pwd1=2131296619;
    et_forget_pwd_pwd2=2131296620;
    et_forget_pwd_v_code=2131296621;
    et_login_phone=2131296622;
    et_login_pwd=2131296623;
    et_login_verify_phone=2131296624;
    et_login_verify_v_code=2131296625;
    et_modify_pwd_new_pwd1=2131296626;
    et_modify_pwd_new_pwd2=2131296627;
    et_modify_pwd_old_pwd=2131296628;
    et_phone_bind_phone=2131296629;
    et_phone_bind_recommend_phone=2131296630;
    et_phone_bind_v_code=2131296631;
    et_register_phone=2131296632;
    et_register_pwd1=2131296633;
    et_register_pwd2=2131296634;
    et_register_recommend_phone=2131296635;
    et_register_v_code=2131296636;
    et_search_input=2131296638;
    fbl_history_search_keys=2131296651;
    fl_category_content=2131296665;
    fwv_good_detail_desc_web=2131296680;
    fwv_one_buy_detail_desc_web=2131296681;
    // The pair is adjacent here (2131296734, 2131296735). The sort order only fixes type_1 before
    // type_2, not the gap between them.
    i_good_recommend_type_1=2131296734;
    i_good_recommend_type_2=2131296735;
    iv_active_good_img=2131296793;
    iv_address_choose_edit=2131296794;
    iv_area_good_icon=2131296795;
    iv_back=2131296796;
    iv_banner_bonus_users_icon=2131296797;
    iv_bill_cancel_close=2131296798;
    iv_bonus_back=2131296799;
    iv_bonus_free_back=2131296800;
    iv_bonus_free_detail_back=2131296801;
    iv_bonus_free_home_good_img=2131296803;
    iv_bonus_good_img=2131296807;
    iv_bonus_no_chance_btn=2131296810;
    iv_bonus_record_img=2131296811;
    iv_bonus_rule=2131296812;
    iv_capital_recharge_close=2131296813;
    iv_cashier_pay_type_item_icon=2131296815;
    iv_category_ad_img=2131296817;
    iv_category_back=2131296818;
    iv_category_back_top=2131296819;
    iv_category_item_img=2131296820;
    iv_category_share=2131296825;
    iv_chat_msg_hint_ic=2131296826;
    iv_dialog_category_title_ic=2131296829;
    iv_dialog_close=2131296830;
    iv_dialog_img=2131296831;
    // The five step IDs are consecutive: step k = 2131296832 + k for k from 0 to 4. That holds
    // only for the values written here. Code that computes a step ID from step0 instead of naming
    // the field depends on this block staying that way.
    iv_dialog_sign_in_detail_step0=2131296832;
    iv_dialog_sign_in_detail_step1=2131296833;
    iv_dialog_sign_in_detail_step2=2131296834;
    iv_dialog_sign_in_detail_step3=2131296835;
    iv_dialog_sign_in_detail_step4=2131296836;
    iv_dialog_spec_count_add=2131296837;
    iv_dialog_spec_count_sub=2131296838;
    iv_flash_sale_back_top=2131296840;
    iv_flash_sale_cancel=2131296841;
    iv_flash_sale_cmd_copied_bg=2131296842;
    iv_flash_sale_cmd_copied_btn=2131296843;
    iv_flash_sale_cmd_copied_close=2131296844;
    iv_flash_sale_get_cmd_bg=2131296845;
    iv_flash_sale_get_cmd_close=2131296846;
    iv_flash_sale_good_img=2131296847;
    iv_flash_sale_good_sell_out=2131296848;
    iv_flash_sale_header_img=2131296849;
    iv_flash_sale_img=2131296850;
    iv_flash_sale_yes=2131296853;
    iv_followed_back_top=2131296854;
    iv_followed_shop_ic=2131296856;
    iv_forget_pwd_back=2131296858;
    iv_good_category_img=2131296859;
    iv_good_detail_back=2131296861;
    iv_good_detail_back_top=2131296863;
    iv_good_detail_bonus_users_icon=2131296864;
    iv_good_detail_flash_sale_img=2131296866;
    iv_good_detail_flash_sale_tag=2131296867;
    iv_good_detail_header_tag=2131296868;
    iv_good_detail_menu=2131296869;
    iv_good_detail_payed_users_icon=2131296871;
    iv_good_detail_payed_users_next=2131296872;
    iv_good_detail_share=2131296876;
    iv_good_detail_share_def=2131296877;
    iv_good_img=2131296879;
    iv_good_recommend_linear_img=2131296880;
    // The three linear_three images run 2131296881 to 2131296883. Their matching containers
    // further down (ll_good_recommend_linear_three_v1 to v3) run 2131297200 to 2131297202. An
    // image and its container are not a fixed distance apart by any rule this class keeps.
    iv_good_recommend_linear_three_img1=2131296881;
    iv_good_recommend_linear_three_img2=2131296882;
    iv_good_recommend_linear_three_img3=2131296883;
    iv_guide_img=2131296885;
    iv_home_bonus_enter_img=2131296892;
    iv_home_bonus_enter_img_btn=2131296893;
    iv_home_category=2131296894;
    iv_home_category_item_ic=2131296895;
    iv_home_flash_sale_banner=2131296896;
    iv_home_flash_sale_ic=2131296897;
    iv_home_login_hint_bg=2131296898;
    // good1 to good4 are consecutive (…899 to …902), and iv_home_maicai_img follows at …903. Their
    // price labels further down are not consecutive, so the two sets cannot share an index
    // formula.
    iv_home_maicai_good1=2131296899;
    iv_home_maicai_good2=2131296900;
    iv_home_maicai_good3=2131296901;
    iv_home_maicai_good4=2131296902;
    iv_home_maicai_img=2131296903;
    iv_home_search_btn=2131296907;
    iv_home_sign_in=2131296909;
    iv_home_special=2131296910;
    iv_home_stock_info_vip=2131296911;
    iv_im_conversation=2131296914;
    iv_index_back_top=2131296918;
    iv_invitation_active_back=2131296919;
    iv_invitation_active_share=2131296921;
    iv_invitation_apply_back=2131296922;
    iv_invitation_btn_invitation=2131296923;
    iv_invitation_close=2131296924;
    iv_invitation_hint_close=2131296928;
    iv_invitation_hint_ic=2131296929;
    iv_live_home_back=2131296931;
    iv_live_result_back=2131296942;
    iv_live_result_bg=2131296943;
    iv_loading_mdp=2131296944;
    iv_login_back=2131296946;
    iv_login_eye=2131296947;
    iv_login_phone_login=2131296948;
    iv_login_verify_back=2131296949;
    iv_login_wx_login=2131296950;
    iv_lottery_wheel_bg=2131296952;
    iv_lottery_wheel_close=2131296953;
    iv_lottery_wheel_controller=2131296955;
    iv_lottery_wheel_controller_hint=2131296956;
    iv_lottery_wheel_icon=2131296957;
    // The numbered wheel IDs sort as text, not as numbers: number1 (…958), number10 (…959),
    // number11 (…960), number2 (…961), number3 (…962), number8 (…963), number9 (…964). number2 is
    // therefore not number1 + 1. Any mapping from a digit to a view has to name each field.
    iv_lottery_wheel_number1=2131296958;
    iv_lottery_wheel_number10=2131296959;
    iv_lottery_wheel_number11=2131296960;
    iv_lottery_wheel_number2=2131296961;
    iv_lottery_wheel_number3=2131296962;
    iv_lottery_wheel_number8=2131296963;
    iv_lottery_wheel_number9=2131296964;
    iv_lottery_wheel_share_btn=2131296966;
    iv_message_type_ic=2131296967;
    iv_mine_back_top=2131296968;
    iv_mine_coupon_bg=2131296969;
    iv_mine_order_img=2131296971;
    iv_modify_pwd_back=2131296973;
    iv_msg_back_top=2131296974;
    iv_msg_list_system_img=2131296976;
    iv_one_buy_back=2131296978;
    iv_one_buy_bill_good_info=2131296980;
    iv_one_buy_detail_back=2131296981;
    iv_one_buy_detail_menu=2131296990;
    iv_one_buy_detail_share=2131296996;
    iv_one_buy_detail_support_icon=2131296998;
    iv_one_buy_good_img=2131297001;
    iv_one_buy_header_card_img=2131297002;
    iv_one_buy_header_good_img=2131297004;
    iv_one_buy_record_img=2131297008;
    iv_one_buy_rule_def=2131297010;
    iv_one_buy_spec_close=2131297011;
    iv_one_buy_spec_good_img=2131297012;
    iv_one_buy_support_close=2131297013;
    iv_packet_open_toolbar_back=2131297016;
    iv_partner_apply_result_back=2131297017;
    iv_partner_apply_result_status_img=2131297018;
    iv_partner_apply_rule=2131297019;
    iv_partner_detail_back=2131297020;
    iv_personal_bill_item_icon=2131297023;
    iv_personal_header_img_head=2131297038;
    iv_personal_header_img_head_bg=2131297039;
    iv_personal_header_red_packet=2131297042;
    iv_personal_header_search=2131297043;
    iv_personal_header_vip_icon=2131297044;
    iv_personal_new_search=2131297046;
    iv_personal_tool_item_icon=2131297047;
    iv_phone_bind_back=2131297048;
    // recommend_shop_good1 to good3 are consecutive (2131297054 to 2131297056). The shop icon
    // directly follows at 2131297057.
    iv_recommend_shop_good1=2131297054;
    iv_recommend_shop_good2=2131297055;
    iv_recommend_shop_good3=2131297056;
    iv_recommend_shop_icon=2131297057;
    iv_red_packet_awards_ic=2131297059;
    iv_red_packet_banner_item_icon=2131297061;
    iv_red_packet_close=2131297062;
    iv_red_packet_finish_close=2131297064;
    iv_red_packet_finish_share_q=2131297066;
    iv_red_packet_header_item_bg=2131297070;
    iv_red_packet_help_close=2131297072;
    iv_red_packet_home_close=2131297073;
    iv_red_packet_home_hint=2131297074;
    iv_red_packet_img=2131297075;
    iv_red_packet_long_kai_bg=2131297077;
    iv_red_packet_rain_hint_bg=2131297078;
    iv_red_packet_rain_hint_close=2131297079;
    iv_red_packet_receiver_btn_bg=2131297080;
    iv_red_packet_record_ic=2131297082;
    iv_red_packet_share_btn=2131297083;
    iv_red_packet_share_copy_close=2131297084;
    iv_red_packet_surprise_box_btn_ic=2131297087;
    iv_red_paper1_img=2131297088;
    iv_red_paper_img=2131297089;
    iv_register_back=2131297090;
    iv_repair_sign_close=2131297091;
    iv_share=2131297094;
    iv_share_choose_with_post=2131297095;
    iv_share_dialog_img=2131297096;
    iv_shared_good_close=2131297097;
    iv_shared_good_thumb=2131297098;
    iv_sign_in_back=2131297099;
    iv_sign_in_back_top=2131297100;
    iv_sign_in_close=2131297102;
    iv_sign_in_detail_content_bg=2131297103;
    iv_sign_in_detail_content_fg=2131297104;
    iv_sign_in_header2_bg=2131297105;
    iv_sign_in_header2_coupon=2131297106;
    iv_sign_in_header2_title_img=2131297109;
    iv_sign_in_header2_widget_img=2131297110;
    iv_sign_in_img=2131297111;
    iv_sign_in_red_packet=2131297112;
    iv_splash=2131297114;
    iv_spread_back=2131297116;
    iv_spread_qr_code=2131297120;
    iv_spread_share=2131297121;
    iv_tool_bar_back=2131297123;
    iv_tool_bar_menu=2131297125;
    iv_tool_bar_refresh=2131297127;
    iv_toolbar_back=2131297129;
    iv_turntable_close=2131297131;
    // Same text ordering as the wheel numbers: iv_user1 = 2131297135, iv_user10 = 2131297136, then
    // iv_user2 to iv_user9 = 2131297137 to 2131297144. For N from 2 to 9, iv_userN = 2131297135 +
    // N, so iv_user5 = 2131297140. iv_user10 breaks that pattern and sits at 2131297135 + 1.
    iv_user1=2131297135;
    iv_user10=2131297136;
    iv_user2=2131297137;
    iv_user3=2131297138;
    iv_user4=2131297139;
    iv_user5=2131297140;
    iv_user6=2131297141;
    iv_user7=2131297142;
    iv_user8=2131297143;
    iv_user9=2131297144;
    iv_vip_active_good_img=2131297145;
    iv_vip_good_choose_close=2131297146;
    iv_vip_good_choose_img=2131297147;
    iv_vip_good_detail_back=2131297148;
    iv_vip_good_detail_img=2131297150;
    iv_vip_good_detail_menu=2131297151;
    iv_vip_good_detail_opened_icon=2131297153;
    iv_vip_good_detail_share=2131297156;
    iv_vip_mine_back_top=2131297158;
    iv_vip_mine_user_ic=2131297159;
    // content_1 to content_4 are consecutive (2131297160 to 2131297163), with the header banner
    // right after at 2131297164.
    iv_vip_open2_content_1=2131297160;
    iv_vip_open2_content_2=2131297161;
    iv_vip_open2_content_3=2131297162;
    iv_vip_open2_content_4=2131297163;
    iv_vip_open2_header_banner=2131297164;
    ll_good_fan=2131297198;
    ll_good_recommend_linear_three_v1=2131297200;
    ll_good_recommend_linear_three_v2=2131297201;
    ll_good_recommend_linear_three_v3=2131297202;
    ll_pop_one_buy_home=2131297208;
    ll_pop_one_buy_search=2131297209;
    mv_bonus_detail_user=2131297282;
    pb_flash_sale_good_progress=2131297325;
    pb_one_buy_detail_header_good_progress=2131297326;
    pb_one_buy_good_progress=2131297327;
    pb_one_buy_header_progress=2131297328;
    pb_red_packet_receiver_progress=2131297329;
    pb_sign_in_day_progress=2131297330;
    rg_bill_cancel_reasons=2131297422;
    rl_sign_in_item_day_buqian=2131297433;
    rl_sign_in_item_day_signed=2131297434;
    rprv_red_packet_rain=2131297440;
    rv_about_us=2131297442;
    rv_address_choose=2131297443;
    rv_address_edit=2131297444;
    rv_area_list=2131297445;
    rv_bill_flash_sale=2131297446;
    rv_bill_one_buy=2131297447;
    rv_bonus=2131297448;
    rv_bonus_free=2131297449;
    rv_bonus_free_detail=2131297450;
    rv_cashier=2131297451;
    rv_cashier_pay_type=2131297452;
    rv_category_content=2131297453;
    rv_category_title=2131297454;
    rv_dialog_category=2131297455;
    rv_flash_sale=2131297456;
    rv_flash_sale_new_member_goods=2131297457;
    rv_flash_sale_tab=2131297458;
    rv_followed=2131297459;
    rv_followed_shop_list=2131297460;
    rv_good_detail=2131297461;
    rv_home=2131297463;
    rv_home_category=2131297464;
    rv_home_content=2131297465;
    rv_home_second_category=2131297466;
    rv_im_conversation=2131297467;
    rv_invitation_apply=2131297468;
    rv_list=2131297469;
    rv_live_home=2131297470;
    rv_lottery_wheel=2131297472;
    rv_msg=2131297473;
    rv_msg_list=2131297474;
    rv_new_member=2131297475;
    rv_one_buy=2131297476;
    rv_one_buy_detail=2131297477;
    rv_one_buy_detail_support=2131297478;
    rv_one_buy_record=2131297479;
    rv_one_buy_spec_content=2131297480;
    rv_one_buy_support_content=2131297481;
    rv_packet_open=2131297482;
    rv_partner_detail=2131297483;
    rv_personal_bill=2131297484;
    rv_personal_new=2131297485;
    rv_personal_tool_bar=2131297486;
    rv_profit=2131297487;
    rv_red_packet=2131297488;
    rv_red_packet_banner_list=2131297489;
    rv_red_packet_header=2131297490;
    rv_search=2131297491;
    rv_search_result=2131297492;
    rv_setting=2131297494;
    rv_share_choose_channel=2131297495;
    rv_share_choose_other=2131297496;
    rv_share_choose_with_post=2131297497;
    rv_share_choose_with_post_channel=2131297498;
    rv_sign_in=2131297499;
    rv_vip_good_choose_price=2131297502;
    rv_vip_good_detail=2131297503;
    rv_vip_good_detail_img_list=2131297504;
    rv_vip_good_detail_opened=2131297505;
    rv_vip_mine=2131297506;
    rv_vip_open=2131297507;
    rv_vip_open2=2131297508;
    s_address_edit_second=2131297509;
    siv_sign_in=2131297550;
    srl_address_choose=2131297571;
    srl_bonus=2131297575;
    srl_bonus_free=2131297576;
    srl_bonus_free_detail=2131297577;
    srl_category_content=2131297579;
    srl_flash_sale=2131297586;
    srl_followed=2131297587;
    srl_good_detail=2131297588;
    srl_home=2131297589;
    srl_home_content=2131297590;
    srl_list=2131297592;
    srl_live_home=2131297593;
    srl_lottery_wheel=2131297594;
    srl_msg=2131297595;
    srl_msg_list=2131297596;
    srl_new_member=2131297597;
    srl_one_buy=2131297598;
    srl_one_buy_record=2131297600;
    srl_one_buy_support_content=2131297601;
    srl_personal_new=2131297604;
    srl_profit=2131297605;
    srl_red_packet=2131297606;
    srl_sign_in=2131297609;
    srl_vip_mine=2131297612;
    srl_vip_open=2131297613;
    stl_area_tab=2131297625;
    stl_coupon=2131297626;
    stl_home_tab=2131297627;
    stl_one_buy_record_tab=2131297628;
    sv_home_category=2131297633;
    sv_vip_shop_open_hint=2131297636;
    tfl_dialog_spec=2131297670;
    tfl_one_buy_detail_service=2131297671;
    ttv_turntable=2131297698;
    tv_about_us_app_version=2131297706;
    tv_about_us_item_title=2131297707;
    tv_about_us_size=2131297708;
    tv_active_good_hint=2131297709;
    tv_address_choose_add_address=2131297711;
    tv_address_choose_address=2131297712;
    tv_address_choose_name=2131297713;
    tv_address_choose_phone=2131297714;
    tv_address_choose_tag_default=2131297715;
    tv_address_edit_add_address=2131297716;
    tv_area_good_price=2131297725;
    tv_area_good_price_old=2131297726;
    tv_area_good_title=2131297727;
    tv_banner_bonus_users_name=2131297728;
    tv_banner_bonus_users_name2=2131297729;
    tv_bill_cancel_submit=2131297737;
    tv_bill_flash_sale_pay=2131297741;
    tv_bill_flash_sale_pay_price=2131297742;
    tv_bill_one_buy_pay=2131297744;
    tv_bill_one_buy_pay_price=2131297745;
    tv_bonus_capital_date=2131297747;
    tv_bonus_capital_title=2131297748;
    tv_bonus_capital_type=2131297749;
    tv_bonus_capital_value=2131297750;
    tv_bonus_capital_value2=2131297751;
    tv_bonus_commission_date=2131297752;
    tv_bonus_commission_title=2131297753;
    tv_bonus_commission_type=2131297754;
    tv_bonus_commission_value=2131297755;
    tv_bonus_free_detail_record=2131297756;
    tv_bonus_free_detail_title=2131297757;
    tv_bonus_free_home_good_new_old=2131297758;
    tv_bonus_free_home_good_price_old=2131297760;
    tv_bonus_free_home_good_title=2131297762;
    tv_bonus_free_home_header_btn=2131297763;
    tv_bonus_free_home_header_money=2131297767;
    tv_bonus_free_money_gold=2131297775;
    tv_bonus_free_money_yue=2131297776;
    tv_bonus_free_record=2131297777;
    tv_bonus_good_completed_tuan_next_label=2131297780;
    tv_bonus_good_price=2131297781;
    tv_bonus_good_share=2131297782;
    tv_bonus_good_status_need_count=2131297784;
    tv_bonus_good_status_timer=2131297785;
    tv_bonus_good_tag_price=2131297788;
    tv_bonus_good_tag_title=2131297789;
    tv_bonus_good_title=2131297790;
    tv_bonus_good_users_next_label=2131297792;
    tv_bonus_header_chance=2131297793;
    tv_bonus_header_chance_title=2131297794;
    tv_bonus_header_desc=2131297795;
    tv_bonus_header_recommend=2131297796;
    tv_bonus_invitation_btn=2131297797;
    tv_bonus_record=2131297798;
    tv_bonus_record_bonus_money=2131297799;
    tv_bonus_record_bonus_tuan_money=2131297802;
    tv_bonus_record_bonus_tuan_money_title=2131297803;
    tv_bonus_record_bonus_tuan_money_unit=2131297804;
    tv_bonus_record_count=2131297805;
    tv_bonus_record_date=2131297806;
    tv_bonus_record_info_date=2131297808;
    tv_bonus_record_invite=2131297809;
    tv_bonus_record_logistics=2131297810;
    tv_bonus_record_money_total=2131297811;
    tv_bonus_record_one_money=2131297813;
    tv_bonus_record_order_no=2131297814;
    tv_bonus_record_receive=2131297815;
    tv_bonus_record_state=2131297816;
    tv_bonus_record_title=2131297817;
    tv_bonus_record_tuan_info_date=2131297818;
    tv_bonus_record_yue=2131297819;
    tv_bonus_rule=2131297820;
    tv_capital_recharge_btn=2131297827;
    tv_capital_recharge_rule=2131297832;
    tv_cashier_bill_detail_id=2131297834;
    tv_cashier_bill_detail_money=2131297836;
    tv_cashier_pay_ali=2131297838;
    tv_cashier_pay_btn=2131297839;
    tv_cashier_pay_rule_btn=2131297843;
    tv_cashier_pay_type_item_sub_title=2131297844;
    tv_cashier_pay_type_item_title=2131297845;
    tv_cashier_pay_wx=2131297846;
    tv_category=2131297847;
    tv_category_child_title=2131297848;
    tv_category_dialog_title=2131297849;
    tv_category_item_title=2131297850;
    tv_category_rank_title=2131297851;
    tv_category_search=2131297852;
    tv_category_title_name=2131297855;
    tv_category_title_name_txt=2131297856;
    tv_desc=2131297861;
    tv_dialog_spec_one_buy_desc=2131297863;
    tv_dialog_spec_title=2131297864;
    tv_flash_sale_get_cmd_btn=2131297874;
    tv_flash_sale_good_btn=2131297876;
    tv_flash_sale_good_empty_hint=2131297877;
    tv_flash_sale_good_limit=2131297878;
    tv_flash_sale_good_load_hint=2131297879;
    tv_flash_sale_good_price=2131297880;
    tv_flash_sale_good_price_old=2131297881;
    tv_flash_sale_good_surplus=2131297884;
    tv_flash_sale_good_title=2131297885;
    tv_flash_sale_invitation_btn=2131297886;
    tv_flash_sale_invitation_btn_login=2131297887;
    tv_flash_sale_invitation_ticket_count=2131297889;
    tv_flash_sale_invitation_timer=2131297890;
    tv_flash_sale_rule=2131297898;
    tv_flash_sale_tab_item_status=2131297899;
    tv_flash_sale_tab_item_title=2131297900;
    tv_flash_sale_yes=2131297901;
    tv_followed=2131297904;
    tv_followed_shop_list_all=2131297906;
    tv_followed_shop_name=2131297908;
    tv_forget_pwd_v_code=2131297913;
    tv_good_category_title=2131297919;
    tv_good_detail_active=2131297920;
    tv_good_detail_bonus_users_join_money=2131297923;
    tv_good_detail_bonus_users_name=2131297924;
    tv_good_detail_buy_o=2131297926;
    tv_good_detail_buy_price_o=2131297928;
    tv_good_detail_can_not_buy_hint=2131297929;
    tv_good_detail_coupon=2131297931;
    tv_good_detail_flash_sale_count=2131297934;
    tv_good_detail_flash_sale_price=2131297935;
    tv_good_detail_flash_sale_price_now=2131297936;
    tv_good_detail_header_price=2131297938;
    tv_good_detail_header_price_old=2131297939;
    tv_good_detail_header_price_vip=2131297942;
    tv_good_detail_header_title=2131297945;
    tv_good_detail_payed_users_count=2131297946;
    tv_good_detail_payed_users_join=2131297947;
    tv_good_detail_payed_users_label=2131297948;
    tv_good_detail_payed_users_name=2131297949;
    tv_good_detail_payed_users_next_label=2131297950;
    tv_good_name=2131297967;
    tv_good_price=2131297968;
    tv_good_recommend_linear_tags=2131297976;
    tv_good_recommend_linear_three_more=2131297977;
    tv_good_recommend_linear_title=2131297984;
    tv_good_sale=2131297985;
    tv_good_tags=2131297986;
    tv_home_category_item_title=2131297997;
    // These four price labels step by 2, not 1: good_k_price = 2131298000 + 2·(k − 1), so good4 is
    // 2131298006. Code that assumes a stride of one would land on numbers that are not any field
    // in this class.
    tv_home_maicai_good1_price=2131298000;
    tv_home_maicai_good2_price=2131298002;
    tv_home_maicai_good3_price=2131298004;
    tv_home_maicai_good4_price=2131298006;
    tv_home_maicai_hint=2131298008;
    tv_home_maicai_title=2131298009;
    tv_home_search=2131298012;
    tv_home_stock_info_hint2=2131298015;
    tv_home_stock_info_stock_val=2131298019;
    tv_im_conversation_desc=2131298020;
    tv_im_conversation_empty_hint=2131298021;
    tv_im_conversation_name=2131298022;
    tv_im_conversation_time=2131298023;
    tv_im_conversation_un_read=2131298024;
    tv_invitation_apply_rule=2131298026;
    tv_invitation_btn=2131298027;
    tv_invitation_hint_btn=2131298028;
    tv_invitation_hint_name=2131298029;
    tv_invitation_hint_title2=2131298031;
    tv_invitation_title=2131298032;
    tv_invitation_total_money=2131298033;
    tv_invite_user=2131298035;
    tv_login_forget=2131298050;
    tv_login_hint_right=2131298054;
    tv_login_register=2131298056;
    tv_login_verify_v_code=2131298063;
    tv_login_wx_close=2131298064;
    tv_login_wx_hint=2131298065;
    tv_login_wx_hint1=2131298066;
    tv_login_wx_hint2=2131298067;
    tv_login_wx_hint3=2131298068;
    tv_login_wx_hint4=2131298069;
    tv_login_wx_login_title=2131298070;
    tv_login_wx_other=2131298071;
    tv_lottery_wheel_icon_title=2131298073;
    tv_lottery_wheel_title=2131298077;
    tv_lottery_wheel_winner_title=2131298078;
    tv_main_un_read=2131298080;
    tv_message=2131298081;
    tv_message_clear=2131298082;
    tv_message_type_count=2131298084;
    tv_message_type_sub_title=2131298085;
    tv_message_type_title=2131298087;
    tv_mine=2131298088;
    tv_mine_coupon_date=2131298090;
    tv_mine_coupon_ended=2131298092;
    tv_mine_coupon_from=2131298093;
    tv_mine_coupon_last_time=2131298094;
    tv_mine_coupon_money=2131298095;
    tv_mine_coupon_use=2131298097;
    tv_mine_order_btn_cancel=2131298098;
    tv_mine_order_btn_comment=2131298099;
    tv_mine_order_btn_delete=2131298100;
    tv_mine_order_btn_logistics=2131298101;
    tv_mine_order_btn_pay=2131298102;
    tv_mine_order_btn_receive=2131298103;
    tv_mine_order_btn_refund=2131298104;
    tv_mine_order_btn_server=2131298105;
    tv_mine_order_count=2131298106;
    tv_mine_order_hint=2131298107;
    tv_mine_order_money_total=2131298108;
    tv_mine_order_number=2131298109;
    tv_mine_order_one_money=2131298110;
    tv_mine_order_state=2131298111;
    tv_mine_order_title=2131298112;
    tv_more=2131298116;
    tv_msg_list_msg_content=2131298118;
    tv_msg_list_msg_time=2131298119;
    tv_msg_list_msg_title=2131298120;
    tv_msg_list_personal_content=2131298121;
    tv_msg_list_personal_date=2131298122;
    tv_msg_list_personal_title=2131298123;
    tv_not_login_btn=2131298132;
    tv_one_buy_bill_address_address=2131298136;
    tv_one_buy_bill_address_area=2131298137;
    tv_one_buy_bill_address_contact=2131298138;
    tv_one_buy_bill_address_empty=2131298139;
    tv_one_buy_bill_address_tag_default=2131298140;
    tv_one_buy_bill_desc_agreement=2131298141;
    tv_one_buy_bill_good_info_count=2131298145;
    tv_one_buy_bill_good_info_price=2131298146;
    tv_one_buy_bill_good_info_spec=2131298148;
    tv_one_buy_bill_good_info_tips=2131298149;
    tv_one_buy_bill_good_info_title=2131298150;
    tv_one_buy_detail_buy=2131298151;
    tv_one_buy_detail_header_desc=2131298152;
    tv_one_buy_detail_header_dis_hint=2131298153;
    tv_one_buy_detail_header_good_progress_value=2131298154;
    // The four parameter values step by 3: param_k_value = 2131298157 + 3·(k − 1), giving …157,
    // …160, …163, …166. The strides differ from set to set, so no general index formula covers
    // them.
    tv_one_buy_detail_header_param1_value=2131298157;
    tv_one_buy_detail_header_param2_value=2131298160;
    tv_one_buy_detail_header_param3_value=2131298163;
    tv_one_buy_detail_header_param4_value=2131298166;
    tv_one_buy_detail_header_price=2131298167;
    tv_one_buy_detail_header_price_old=2131298168;
    tv_one_buy_detail_header_title=2131298171;
    tv_one_buy_detail_lottery_list=2131298172;
    tv_one_buy_detail_service_choose=2131298186;
    tv_one_buy_detail_support_date=2131298192;
    tv_one_buy_detail_support_join=2131298193;
    tv_one_buy_detail_support_name=2131298195;
    tv_one_buy_detail_support_next_label=2131298196;
    tv_one_buy_good_day_count=2131298197;
    tv_one_buy_good_last_count=2131298198;
    tv_one_buy_good_person_count=2131298199;
    tv_one_buy_good_price=2131298200;
    tv_one_buy_good_progress_value=2131298202;
    tv_one_buy_good_title=2131298203;
    tv_one_buy_header_day_count=2131298206;
    tv_one_buy_header_last_count=2131298207;
    tv_one_buy_header_person_count=2131298208;
    tv_one_buy_header_price=2131298209;
    tv_one_buy_header_progress_value=2131298211;
    tv_one_buy_header_title=2131298212;
    tv_one_buy_record=2131298213;
    tv_one_buy_record_count=2131298214;
    tv_one_buy_record_date=2131298215;
    tv_one_buy_record_hint=2131298217;
    tv_one_buy_record_money_total=2131298218;
    tv_one_buy_record_one_money=2131298220;
    tv_one_buy_record_state=2131298221;
    tv_one_buy_record_title=2131298222;
    tv_one_buy_spec_buy=2131298223;
    tv_one_buy_spec_desc=2131298224;
    tv_one_buy_spec_price=2131298225;
    tv_one_buy_support_buy=2131298228;
    tv_one_buy_support_title=2131298229;
    tv_packet_open_header_money=2131298231;
    tv_packet_open_header_withdraw=2131298233;
    tv_partner_apply_result_rule=2131298235;
    tv_partner_detail_rule=2131298249;
    tv_personal_bill_all=2131298250;
    tv_personal_bill_item_count=2131298251;
    tv_personal_bill_item_title=2131298252;
    tv_personal_header_collection_count=2131298257;
    tv_personal_header_coupon_count=2131298259;
    tv_personal_header_credit=2131298260;
    tv_personal_header_history_count=2131298262;
    tv_personal_header_money=2131298263;
    tv_personal_header_money_title=2131298264;
    tv_personal_header_name=2131298265;
    tv_personal_header_name_un_login=2131298266;
    tv_personal_header_pinxiaoquan_txt=2131298267;
    tv_personal_header_shop_follow_count=2131298269;
    tv_personal_header_sign_in=2131298270;
    tv_personal_header_vip_recommend=2131298272;
    tv_personal_lv=2131298274;
    tv_personal_tool_box_fapiaoguanli=2131298276;
    tv_personal_tool_box_fenxiangtuiguang=2131298277;
    tv_personal_tool_box_guanyu=2131298278;
    tv_personal_tool_box_kefu=2131298279;
    tv_personal_tool_box_kuajing=2131298280;
    tv_personal_tool_box_linghongbao=2131298281;
    tv_personal_tool_box_qiandao=2131298282;
    tv_personal_tool_box_ruzhu=2131298283;
    tv_personal_tool_box_shezhi=2131298284;
    tv_personal_tool_box_shouhuodizhi=2131298285;
    tv_personal_tool_box_shouyi=2131298286;
    tv_personal_tool_box_xiugaimima=2131298287;
    tv_personal_tool_item_count=2131298288;
    tv_personal_tool_item_title=2131298289;
    tv_phone_bind_v_code=2131298294;
    tv_profit_bottom_money=2131298304;
    tv_profit_bottom_share_wx=2131298305;
    tv_profit_coupon_date=2131298307;
    tv_profit_coupon_from=2131298309;
    tv_profit_coupon_money=2131298310;
    tv_profit_coupon_use=2131298312;
    tv_profit_desc_content=2131298313;
    tv_profit_desc_know=2131298314;
    tv_profit_header_card_hint_count=2131298315;
    tv_profit_header_money=2131298318;
    tv_profit_header_withdraw=2131298320;
    tv_profit_sign_in_date=2131298321;
    tv_profit_sign_in_money=2131298322;
    tv_profit_sign_in_title=2131298323;
    tv_profit_tab_left=2131298324;
    tv_profit_tab_right=2131298325;
    tv_recommend_shop_count=2131298328;
    tv_recommend_shop_follow=2131298329;
    tv_recommend_shop_name=2131298330;
    tv_recommend_title_has_title=2131298331;
    tv_red_packet_awards_time=2131298335;
    tv_red_packet_awards_title=2131298336;
    tv_red_packet_back_hint_hint=2131298337;
    tv_red_packet_back_hint_left=2131298338;
    tv_red_packet_back_hint_right=2131298339;
    tv_red_packet_banner_item_date=2131298341;
    tv_red_packet_banner_item_name=2131298343;
    tv_red_packet_get_money_btn=2131298344;
    tv_red_packet_get_money_get_money=2131298345;
    tv_red_packet_get_money_total=2131298350;
    tv_red_packet_header_btn=2131298352;
    tv_red_packet_header_item_title=2131298354;
    tv_red_packet_header_money=2131298355;
    tv_red_packet_header_share=2131298357;
    tv_red_packet_header_timer=2131298358;
    tv_red_packet_header_title=2131298359;
    tv_red_packet_help_btn=2131298360;
    tv_red_packet_kai_open=2131298367;
    tv_red_packet_kai_open_click=2131298368;
    tv_red_packet_rain_title=2131298373;
    tv_red_packet_receiver_btn_txt=2131298374;
    tv_red_packet_receiver_money=2131298376;
    tv_red_packet_receiver_money_add=2131298377;
    tv_red_packet_record_hint=2131298380;
    tv_red_packet_record_money=2131298381;
    tv_red_packet_record_title=2131298382;
    tv_red_packet_retry_cancel=2131298383;
    tv_red_packet_retry_retry=2131298384;
    tv_red_packet_share_copy_share=2131298385;
    tv_red_packet_surprise_box_btn_txt=2131298389;
    tv_red_packet_surprise_box_hint=2131298390;
    tv_red_packet_surprise_box_title=2131298391;
    // tab1 to tab3 are consecutive here (…392 to …394), as are the matching v_red_packet_tab_line1
    // to line3 below (…596 to …598). The two sets are still 204 apart, which is not a relation
    // either set depends on.
    tv_red_packet_tab_tab1=2131298392;
    tv_red_packet_tab_tab2=2131298393;
    tv_red_packet_tab_tab3=2131298394;
    tv_red_paper1_get=2131298395;
    tv_red_paper1_hint=2131298396;
    tv_red_paper1_message=2131298397;
    tv_red_paper_get=2131298398;
    tv_red_paper_message=2131298399;
    tv_red_paper_money=2131298400;
    tv_register_hint_right=2131298403;
    tv_register_v_code=2131298407;
    // "QR" is upper case, and upper-case letters sort before lower-case ones by character code
    // ('Q' is 0x51, 'c' is 0x63). That is why tv_repair_sign_QR (…408) comes before
    // tv_repair_sign_count_txt (…409). The order is by character code, not case-insensitive.
    tv_repair_sign_QR=2131298408;
    tv_repair_sign_count_txt=2131298409;
    tv_repair_sign_immediately=2131298410;
    tv_room=2131298415;
    tv_rule_dialog_yes=2131298418;
    tv_search_do=2131298421;
    tv_share_choose_cancel=2131298424;
    tv_share_choose_with_post_cancel=2131298426;
    tv_share_dialog_title=2131298428;
    tv_shared_good_btn=2131298429;
    tv_shared_good_price=2131298430;
    tv_shared_good_title=2131298432;
    tv_shared_good_user=2131298433;
    tv_sign_in_ad_title1=2131298435;
    tv_sign_in_count_day=2131298437;
    tv_sign_in_header2_btn_coupon=2131298439;
    tv_sign_in_header2_btn_sign_in=2131298440;
    tv_sign_in_header2_hint2=2131298442;
    tv_sign_in_header2_progress_end=2131298443;
    tv_sign_in_header2_progress_start=2131298444;
    tv_sign_in_hint=2131298445;
    tv_sign_in_item_buqian_day=2131298447;
    tv_sign_in_item_day=2131298448;
    tv_sign_in_item_signed_day=2131298449;
    tv_sign_in_withdraw_succeed_btn=2131298455;
    tv_sign_in_withdraw_succeed_title_money=2131298457;
    tv_splash_skip=2131298461;
    tv_text_hint_cancel=2131298468;
    tv_text_hint_content=2131298469;
    tv_text_hint_submit=2131298470;
    tv_text_hint_time=2131298471;
    tv_text_hint_title=2131298472;
    tv_toast_title=2131298476;
    tv_tool_bar_menu=2131298477;
    tv_tool_bar_title=2131298478;
    tv_toolbar_desc=2131298479;
    tv_vip_active_good_price=2131298490;
    tv_vip_good_choose_buy=2131298491;
    tv_vip_good_choose_title=2131298493;
    tv_vip_good_detail_buy=2131298494;
    tv_vip_good_detail_opened_date=2131298495;
    tv_vip_good_detail_opened_name=2131298498;
    tv_vip_good_detail_opened_next_label=2131298499;
    tv_vip_good_price=2131298501;
    tv_vip_mine_gouwujin_value=2131298504;
    tv_vip_mine_header_get=2131298505;
    tv_vip_mine_kuailebi_value=2131298507;
    tv_vip_mine_tuijianjin_value=2131298509;
    tv_vip_mine_user_date=2131298510;
    tv_vip_mine_user_level=2131298511;
    tv_vip_mine_user_name=2131298512;
    tv_vip_open2_buy=2131298513;
    tv_vip_shop_open=2131298517;
    tv_withdraw_header_money=2131298525;
    urv_bonus_good_completed_tuan=2131298538;
    urv_payed_users=2131298539;
    v_bonus_free_home_header_gold=2131298544;
    v_bonus_free_home_header_yue=2131298546;
    v_category_title_line=2131298548;
    v_good_detail_header_price_old=2131298555;
    v_good_detail_server=2131298556;
    v_home_search=2131298562;
    v_item_msg_list_personal_bg=2131298567;
    v_login_wx_login=2131298573;
    v_one_buy_detail_server=2131298581;
    v_personal_header_login_line=2131298585;
    v_personal_header_logout_line=2131298586;
    v_red_packet_surprise_box_btn=2131298595;
    v_red_packet_tab_line1=2131298596;
    v_red_packet_tab_line2=2131298597;
    v_red_packet_tab_line3=2131298598;
    v_vip_good_detail_server=2131298609;
    v_vip_mine_gouwujin=2131298610;
    v_vip_mine_kuailebi=2131298611;
    v_vip_mine_tuijianjin=2131298612;
    v_vip_open2_server=2131298613;
    vp_coupon=2131298631;
    vp_home_content=2131298632;
    vp_layout_im_md=2131298633;
    vp_one_buy_record=2131298634;
    // This is the highest value in the block: 2131298635 = 0x7F09094B, entry index 2379. All
    // values stay well below Integer.MAX_VALUE (2147483647), so they are positive in a Java int. A
    // package byte of 0x80 or above would make them negative.
    vv_splash=2131298635;
  }
}
