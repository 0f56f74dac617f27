package com.garderio.maiduopi;

/**
 * View resource ID constants for the tv_ text views, from tv_good through tv_personal.
 */
public final class ViewIds {
    /**
     * Every field is a compile-time constant, so Java copies its value into each class that reads
     * it when that class is compiled. Editing a number here does not reach callers that are
     * already compiled until they are rebuilt. The same rule lets these names serve as switch case
     * labels.
     */
    public static final int tv_good_buy = 2131297914;
    public static final int tv_good_category_fan = 2131297915;
    public static final int tv_good_category_price = 2131297916;
    public static final int tv_good_category_price_unit = 2131297917;
    public static final int tv_good_category_pt_number = 2131297918;
    public static final int tv_good_category_title = 2131297919;
    public static final int tv_good_detail_active = 2131297920;
    public static final int tv_good_detail_active_label = 2131297921;
    public static final int tv_good_detail_bonus_users_join = 2131297922;
    public static final int tv_good_detail_bonus_users_join_money = 2131297923;
    public static final int tv_good_detail_bonus_users_name = 2131297924;
    public static final int tv_good_detail_buy = 2131297925;
    /**
     * An underscore suffix sorts after the bare name, so tv_good_detail_buy is 2131297925 and
     * tv_good_detail_buy_o is 2131297926. The same rule places each _unit field right after its
     * price field when nothing else sorts between them.
     */
    public static final int tv_good_detail_buy_o = 2131297926;
    public static final int tv_good_detail_buy_price = 2131297927;
    public static final int tv_good_detail_buy_price_o = 2131297928;
    public static final int tv_good_detail_can_not_buy_hint = 2131297929;
    public static final int tv_good_detail_collect_title = 2131297930;
    public static final int tv_good_detail_coupon = 2131297931;
    public static final int tv_good_detail_coupon_label = 2131297932;
    public static final int tv_good_detail_desc_label = 2131297933;
    public static final int tv_good_detail_flash_sale_count = 2131297934;
    public static final int tv_good_detail_flash_sale_price = 2131297935;
    public static final int tv_good_detail_flash_sale_price_now = 2131297936;
    public static final int tv_good_detail_flash_sale_price_unit = 2131297937;
    public static final int tv_good_detail_header_price = 2131297938;
    public static final int tv_good_detail_header_price_old = 2131297939;
    public static final int tv_good_detail_header_price_old_unit = 2131297940;
    public static final int tv_good_detail_header_price_unit = 2131297941;
    public static final int tv_good_detail_header_price_vip = 2131297942;
    public static final int tv_good_detail_header_price_vip_tag = 2131297943;
    public static final int tv_good_detail_header_price_vip_unit = 2131297944;
    public static final int tv_good_detail_header_title = 2131297945;
    public static final int tv_good_detail_payed_users_count = 2131297946;
    public static final int tv_good_detail_payed_users_join = 2131297947;
    public static final int tv_good_detail_payed_users_label = 2131297948;
    public static final int tv_good_detail_payed_users_name = 2131297949;
    public static final int tv_good_detail_payed_users_next_label = 2131297950;
    /**
     * The four dots are consecutive, so dotN is dot1 plus N minus 1 here. For example, dot3 is
     * 2131297951 + 2 = 2131297953. Code that reaches these IDs by offset instead of by name
     * depends on this sorted order holding.
     */
    public static final int tv_good_detail_price_desc_dot1 = 2131297951;
    public static final int tv_good_detail_price_desc_dot2 = 2131297952;
    public static final int tv_good_detail_price_desc_dot3 = 2131297953;
    public static final int tv_good_detail_price_desc_dot4 = 2131297954;
    public static final int tv_good_detail_price_desc_label = 2131297955;
    /**
     * All four content fields sort before all four title fields. That makes contentN and titleN
     * always 4 apart, for example content2 at 2131297957 and title2 at 2131297961, not interleaved
     * pairs.
     */
    public static final int tv_good_detail_price_desc_line_price_content1 = 2131297956;
    public static final int tv_good_detail_price_desc_line_price_content2 = 2131297957;
    public static final int tv_good_detail_price_desc_line_price_content3 = 2131297958;
    public static final int tv_good_detail_price_desc_line_price_content4 = 2131297959;
    public static final int tv_good_detail_price_desc_line_price_title1 = 2131297960;
    public static final int tv_good_detail_price_desc_line_price_title2 = 2131297961;
    public static final int tv_good_detail_price_desc_line_price_title3 = 2131297962;
    public static final int tv_good_detail_price_desc_line_price_title4 = 2131297963;
    public static final int tv_good_detail_service_title = 2131297964;
    public static final int tv_good_detail_shop_title = 2131297965;
    public static final int tv_good_fan = 2131297966;
    public static final int tv_good_name = 2131297967;
    public static final int tv_good_price = 2131297968;
    public static final int tv_good_price_unit = 2131297969;
    public static final int tv_good_recommend_linear_canyu = 2131297970;
    public static final int tv_good_recommend_linear_fan = 2131297971;
    public static final int tv_good_recommend_linear_ls_price = 2131297972;
    public static final int tv_good_recommend_linear_price = 2131297973;
    public static final int tv_good_recommend_linear_price_unit = 2131297974;
    public static final int tv_good_recommend_linear_pt_number = 2131297975;
    public static final int tv_good_recommend_linear_tags = 2131297976;
    public static final int tv_good_recommend_linear_three_more = 2131297977;
    /**
     * The three prices sort before the three units, so priceN and price_unitN are 3 apart. price1
     * is 2131297978 and price_unit1 is 2131297981.
     */
    public static final int tv_good_recommend_linear_three_price1 = 2131297978;
    public static final int tv_good_recommend_linear_three_price2 = 2131297979;
    public static final int tv_good_recommend_linear_three_price3 = 2131297980;
    public static final int tv_good_recommend_linear_three_price_unit1 = 2131297981;
    public static final int tv_good_recommend_linear_three_price_unit2 = 2131297982;
    public static final int tv_good_recommend_linear_three_price_unit3 = 2131297983;
    public static final int tv_good_recommend_linear_title = 2131297984;
    public static final int tv_good_sale = 2131297985;
    public static final int tv_good_tags = 2131297986;
    public static final int tv_goods_title = 2131297987;
    public static final int tv_hc_value = 2131297988;
    public static final int tv_history_search = 2131297989;
    public static final int tv_history_search_key_title = 2131297990;
    /**
     * Six card titles take the consecutive values 2131297991 through 2131297996, with titleN at
     * 2131297990 + N.
     */
    public static final int tv_home_active_card_title1 = 2131297991;
    public static final int tv_home_active_card_title2 = 2131297992;
    public static final int tv_home_active_card_title3 = 2131297993;
    public static final int tv_home_active_card_title4 = 2131297994;
    public static final int tv_home_active_card_title5 = 2131297995;
    public static final int tv_home_active_card_title6 = 2131297996;
    public static final int tv_home_category_item_title = 2131297997;
    public static final int tv_home_login_hint1 = 2131297998;
    public static final int tv_home_login_hint2 = 2131297999;
    /**
     * Each goodN has a price and a price_unit that interleave by name. That gives goodN_price =
     * 2131298000 + 2(N-1) and its unit one above, so good3_price is 2131298004 and
     * good3_price_unit is 2131298005.
     */
    public static final int tv_home_maicai_good1_price = 2131298000;
    public static final int tv_home_maicai_good1_price_unit = 2131298001;
    public static final int tv_home_maicai_good2_price = 2131298002;
    public static final int tv_home_maicai_good2_price_unit = 2131298003;
    public static final int tv_home_maicai_good3_price = 2131298004;
    public static final int tv_home_maicai_good3_price_unit = 2131298005;
    public static final int tv_home_maicai_good4_price = 2131298006;
    public static final int tv_home_maicai_good4_price_unit = 2131298007;
    public static final int tv_home_maicai_hint = 2131298008;
    public static final int tv_home_maicai_title = 2131298009;
    public static final int tv_home_pinxiaoquan_hint = 2131298010;
    public static final int tv_home_pinxiaoquan_title = 2131298011;
    public static final int tv_home_search = 2131298012;
    public static final int tv_home_search_hint = 2131298013;
    public static final int tv_home_stock_info_hint1 = 2131298014;
    public static final int tv_home_stock_info_hint2 = 2131298015;
    public static final int tv_home_stock_info_stock_add_title = 2131298016;
    public static final int tv_home_stock_info_stock_add_val = 2131298017;
    public static final int tv_home_stock_info_stock_title = 2131298018;
    public static final int tv_home_stock_info_stock_val = 2131298019;
    public static final int tv_im_conversation_desc = 2131298020;
    public static final int tv_im_conversation_empty_hint = 2131298021;
    public static final int tv_im_conversation_name = 2131298022;
    public static final int tv_im_conversation_time = 2131298023;
    public static final int tv_im_conversation_un_read = 2131298024;
    /**
     * In character-code order '_' comes before letters, which is why tv_im_conversation_un_read
     * (2131298024) comes before tv_img_num (2131298025).
     */
    public static final int tv_img_num = 2131298025;
    public static final int tv_invitation_apply_rule = 2131298026;
    public static final int tv_invitation_btn = 2131298027;
    public static final int tv_invitation_hint_btn = 2131298028;
    public static final int tv_invitation_hint_name = 2131298029;
    public static final int tv_invitation_hint_title1 = 2131298030;
    public static final int tv_invitation_hint_title2 = 2131298031;
    public static final int tv_invitation_title = 2131298032;
    public static final int tv_invitation_total_money = 2131298033;
    public static final int tv_invitation_total_money_title = 2131298034;
    public static final int tv_invite_user = 2131298035;
    public static final int tv_inviting_tag = 2131298036;
    /**
     * Mixed-case names keep the same character-code ordering. The capital letter in tv_isGif is
     * compared by its code like any other character.
     */
    public static final int tv_isGif = 2131298037;
    public static final int tv_live_home_live_start = 2131298038;
    public static final int tv_live_home_room_count = 2131298039;
    public static final int tv_live_home_room_good_price = 2131298040;
    public static final int tv_live_home_room_good_title = 2131298041;
    public static final int tv_live_home_room_title = 2131298042;
    public static final int tv_live_home_title = 2131298043;
    public static final int tv_live_player_input = 2131298044;
    public static final int tv_live_player_status = 2131298045;
    public static final int tv_live_push_agreement = 2131298046;
    public static final int tv_live_push_start = 2131298047;
    public static final int tv_live_result = 2131298048;
    public static final int tv_loading_hint_txt = 2131298049;
    public static final int tv_login_forget = 2131298050;
    public static final int tv_login_head = 2131298051;
    public static final int tv_login_hint = 2131298052;
    public static final int tv_login_hint_left = 2131298053;
    public static final int tv_login_hint_right = 2131298054;
    public static final int tv_login_phone_ic = 2131298055;
    public static final int tv_login_register = 2131298056;
    public static final int tv_login_third = 2131298057;
    public static final int tv_login_title = 2131298058;
    public static final int tv_login_verify_phone_head = 2131298059;
    public static final int tv_login_verify_phone_ic = 2131298060;
    public static final int tv_login_verify_sub_title = 2131298061;
    public static final int tv_login_verify_title = 2131298062;
    public static final int tv_login_verify_v_code = 2131298063;
    public static final int tv_login_wx_close = 2131298064;
    public static final int tv_login_wx_hint = 2131298065;
    public static final int tv_login_wx_hint1 = 2131298066;
    public static final int tv_login_wx_hint2 = 2131298067;
    public static final int tv_login_wx_hint3 = 2131298068;
    public static final int tv_login_wx_hint4 = 2131298069;
    public static final int tv_login_wx_login_title = 2131298070;
    public static final int tv_login_wx_other = 2131298071;
    public static final int tv_long_chart = 2131298072;
    public static final int tv_lottery_wheel_icon_title = 2131298073;
    public static final int tv_lottery_wheel_member_try = 2131298074;
    public static final int tv_lottery_wheel_page_hint = 2131298075;
    public static final int tv_lottery_wheel_page_title = 2131298076;
    public static final int tv_lottery_wheel_title = 2131298077;
    public static final int tv_lottery_wheel_winner_title = 2131298078;
    public static final int tv_ls_price = 2131298079;
    public static final int tv_main_un_read = 2131298080;
    public static final int tv_message = 2131298081;
    public static final int tv_message_clear = 2131298082;
    public static final int tv_message_recommend_title = 2131298083;
    public static final int tv_message_type_count = 2131298084;
    public static final int tv_message_type_sub_title = 2131298085;
    public static final int tv_message_type_tag = 2131298086;
    public static final int tv_message_type_title = 2131298087;
    public static final int tv_mine = 2131298088;
    public static final int tv_mine_coupon_condition = 2131298089;
    public static final int tv_mine_coupon_date = 2131298090;
    public static final int tv_mine_coupon_desc = 2131298091;
    public static final int tv_mine_coupon_ended = 2131298092;
    public static final int tv_mine_coupon_from = 2131298093;
    public static final int tv_mine_coupon_last_time = 2131298094;
    public static final int tv_mine_coupon_money = 2131298095;
    public static final int tv_mine_coupon_unit = 2131298096;
    public static final int tv_mine_coupon_use = 2131298097;
    public static final int tv_mine_order_btn_cancel = 2131298098;
    public static final int tv_mine_order_btn_comment = 2131298099;
    public static final int tv_mine_order_btn_delete = 2131298100;
    public static final int tv_mine_order_btn_logistics = 2131298101;
    public static final int tv_mine_order_btn_pay = 2131298102;
    public static final int tv_mine_order_btn_receive = 2131298103;
    public static final int tv_mine_order_btn_refund = 2131298104;
    public static final int tv_mine_order_btn_server = 2131298105;
    public static final int tv_mine_order_count = 2131298106;
    public static final int tv_mine_order_hint = 2131298107;
    public static final int tv_mine_order_money_total = 2131298108;
    public static final int tv_mine_order_number = 2131298109;
    public static final int tv_mine_order_one_money = 2131298110;
    public static final int tv_mine_order_state = 2131298111;
    public static final int tv_mine_order_title = 2131298112;
    public static final int tv_modify_pwd_title = 2131298113;
    public static final int tv_money = 2131298114;
    public static final int tv_money_total_unit = 2131298115;
    public static final int tv_more = 2131298116;
    public static final int tv_msg = 2131298117;
    public static final int tv_msg_list_msg_content = 2131298118;
    public static final int tv_msg_list_msg_time = 2131298119;
    public static final int tv_msg_list_msg_title = 2131298120;
    public static final int tv_msg_list_personal_content = 2131298121;
    public static final int tv_msg_list_personal_date = 2131298122;
    public static final int tv_msg_list_personal_title = 2131298123;
    /**
     * The three music fields sort on their capital letters after "music": Status, Time, Total.
     * They hold 2131298124, 2131298125 and 2131298126 in that order.
     */
    public static final int tv_musicStatus = 2131298124;
    public static final int tv_musicTime = 2131298125;
    public static final int tv_musicTotal = 2131298126;
    public static final int tv_name = 2131298127;
    public static final int tv_new_member_more = 2131298128;
    public static final int tv_new_member_sub_title = 2131298129;
    public static final int tv_new_member_title = 2131298130;
    public static final int tv_no_net = 2131298131;
    public static final int tv_not_login_btn = 2131298132;
    public static final int tv_not_login_hint = 2131298133;
    public static final int tv_not_login_title = 2131298134;
    public static final int tv_ok = 2131298135;
    public static final int tv_one_buy_bill_address_address = 2131298136;
    public static final int tv_one_buy_bill_address_area = 2131298137;
    public static final int tv_one_buy_bill_address_contact = 2131298138;
    public static final int tv_one_buy_bill_address_empty = 2131298139;
    public static final int tv_one_buy_bill_address_tag_default = 2131298140;
    public static final int tv_one_buy_bill_desc_agreement = 2131298141;
    public static final int tv_one_buy_bill_desc_agreement_title = 2131298142;
    public static final int tv_one_buy_bill_desc_risk_content = 2131298143;
    public static final int tv_one_buy_bill_desc_risk_title = 2131298144;
    public static final int tv_one_buy_bill_good_info_count = 2131298145;
    public static final int tv_one_buy_bill_good_info_price = 2131298146;
    public static final int tv_one_buy_bill_good_info_price_unit = 2131298147;
    public static final int tv_one_buy_bill_good_info_spec = 2131298148;
    public static final int tv_one_buy_bill_good_info_tips = 2131298149;
    public static final int tv_one_buy_bill_good_info_title = 2131298150;
    public static final int tv_one_buy_detail_buy = 2131298151;
    public static final int tv_one_buy_detail_header_desc = 2131298152;
    public static final int tv_one_buy_detail_header_dis_hint = 2131298153;
    public static final int tv_one_buy_detail_header_good_progress_value = 2131298154;
    /**
     * The four params each take three consecutive IDs in the order desc, unit, value, so each
     * param is a stride of 3. paramN_desc is 2131298155 + 3(N-1), and param4_value is 2131298155 +
     * 9 + 2 = 2131298166.
     */
    public static final int tv_one_buy_detail_header_param1_desc = 2131298155;
    public static final int tv_one_buy_detail_header_param1_unit = 2131298156;
    public static final int tv_one_buy_detail_header_param1_value = 2131298157;
    public static final int tv_one_buy_detail_header_param2_desc = 2131298158;
    public static final int tv_one_buy_detail_header_param2_unit = 2131298159;
    public static final int tv_one_buy_detail_header_param2_value = 2131298160;
    public static final int tv_one_buy_detail_header_param3_desc = 2131298161;
    public static final int tv_one_buy_detail_header_param3_unit = 2131298162;
    public static final int tv_one_buy_detail_header_param3_value = 2131298163;
    public static final int tv_one_buy_detail_header_param4_desc = 2131298164;
    public static final int tv_one_buy_detail_header_param4_unit = 2131298165;
    public static final int tv_one_buy_detail_header_param4_value = 2131298166;
    public static final int tv_one_buy_detail_header_price = 2131298167;
    public static final int tv_one_buy_detail_header_price_old = 2131298168;
    public static final int tv_one_buy_detail_header_price_old_unit = 2131298169;
    public static final int tv_one_buy_detail_header_price_unit = 2131298170;
    public static final int tv_one_buy_detail_header_title = 2131298171;
    public static final int tv_one_buy_detail_lottery_list = 2131298172;
    public static final int tv_one_buy_detail_price_desc_dot1 = 2131298173;
    public static final int tv_one_buy_detail_price_desc_dot2 = 2131298174;
    public static final int tv_one_buy_detail_price_desc_dot3 = 2131298175;
    public static final int tv_one_buy_detail_price_desc_dot4 = 2131298176;
    public static final int tv_one_buy_detail_price_desc_label = 2131298177;
    public static final int tv_one_buy_detail_price_desc_line_price_content1 = 2131298178;
    public static final int tv_one_buy_detail_price_desc_line_price_content2 = 2131298179;
    public static final int tv_one_buy_detail_price_desc_line_price_content3 = 2131298180;
    public static final int tv_one_buy_detail_price_desc_line_price_content4 = 2131298181;
    public static final int tv_one_buy_detail_price_desc_line_price_title1 = 2131298182;
    public static final int tv_one_buy_detail_price_desc_line_price_title2 = 2131298183;
    public static final int tv_one_buy_detail_price_desc_line_price_title3 = 2131298184;
    public static final int tv_one_buy_detail_price_desc_line_price_title4 = 2131298185;
    public static final int tv_one_buy_detail_service_choose = 2131298186;
    public static final int tv_one_buy_detail_service_choose_label = 2131298187;
    public static final int tv_one_buy_detail_service_item_txt = 2131298188;
    public static final int tv_one_buy_detail_service_logistic = 2131298189;
    public static final int tv_one_buy_detail_service_logistic_label = 2131298190;
    public static final int tv_one_buy_detail_service_title = 2131298191;
    public static final int tv_one_buy_detail_support_date = 2131298192;
    public static final int tv_one_buy_detail_support_join = 2131298193;
    public static final int tv_one_buy_detail_support_label = 2131298194;
    public static final int tv_one_buy_detail_support_name = 2131298195;
    public static final int tv_one_buy_detail_support_next_label = 2131298196;
    public static final int tv_one_buy_good_day_count = 2131298197;
    public static final int tv_one_buy_good_last_count = 2131298198;
    public static final int tv_one_buy_good_person_count = 2131298199;
    public static final int tv_one_buy_good_price = 2131298200;
    public static final int tv_one_buy_good_price_unit = 2131298201;
    public static final int tv_one_buy_good_progress_value = 2131298202;
    public static final int tv_one_buy_good_title = 2131298203;
    public static final int tv_one_buy_good_title_desc = 2131298204;
    public static final int tv_one_buy_good_title_title = 2131298205;
    public static final int tv_one_buy_header_day_count = 2131298206;
    public static final int tv_one_buy_header_last_count = 2131298207;
    public static final int tv_one_buy_header_person_count = 2131298208;
    public static final int tv_one_buy_header_price = 2131298209;
    public static final int tv_one_buy_header_price_unit = 2131298210;
    public static final int tv_one_buy_header_progress_value = 2131298211;
    public static final int tv_one_buy_header_title = 2131298212;
    public static final int tv_one_buy_record = 2131298213;
    public static final int tv_one_buy_record_count = 2131298214;
    public static final int tv_one_buy_record_date = 2131298215;
    public static final int tv_one_buy_record_def = 2131298216;
    public static final int tv_one_buy_record_hint = 2131298217;
    public static final int tv_one_buy_record_money_total = 2131298218;
    public static final int tv_one_buy_record_money_total_unit = 2131298219;
    public static final int tv_one_buy_record_one_money = 2131298220;
    public static final int tv_one_buy_record_state = 2131298221;
    public static final int tv_one_buy_record_title = 2131298222;
    public static final int tv_one_buy_spec_buy = 2131298223;
    public static final int tv_one_buy_spec_desc = 2131298224;
    public static final int tv_one_buy_spec_price = 2131298225;
    public static final int tv_one_buy_spec_price_unit = 2131298226;
    public static final int tv_one_buy_spec_title = 2131298227;
    public static final int tv_one_buy_support_buy = 2131298228;
    public static final int tv_one_buy_support_title = 2131298229;
    public static final int tv_packet_open_header_hint = 2131298230;
    public static final int tv_packet_open_header_money = 2131298231;
    public static final int tv_packet_open_header_user = 2131298232;
    public static final int tv_packet_open_header_withdraw = 2131298233;
    public static final int tv_partner_apply_record = 2131298234;
    public static final int tv_partner_apply_result_rule = 2131298235;
    public static final int tv_partner_apply_rule_apply = 2131298236;
    public static final int tv_partner_apply_status = 2131298237;
    public static final int tv_partner_detail_info_hint = 2131298238;
    public static final int tv_partner_detail_info_name = 2131298239;
    public static final int tv_partner_detail_info_title = 2131298240;
    public static final int tv_partner_detail_invitation_list_btn = 2131298241;
    public static final int tv_partner_detail_invitation_list_date = 2131298242;
    public static final int tv_partner_detail_invitation_list_info = 2131298243;
    /**
     * The numeric suffixes do not line up with offsets from the bare name. info is 2131298243,
     * info0 is 2131298244 and info2 is 2131298245, the next value up.
     */
    public static final int tv_partner_detail_invitation_list_info0 = 2131298244;
    public static final int tv_partner_detail_invitation_list_info2 = 2131298245;
    public static final int tv_partner_detail_invitation_list_name = 2131298246;
    public static final int tv_partner_detail_invitation_list_value = 2131298247;
    public static final int tv_partner_detail_invitation_title = 2131298248;
    public static final int tv_partner_detail_rule = 2131298249;
    public static final int tv_personal_bill_all = 2131298250;
    public static final int tv_personal_bill_item_count = 2131298251;
    public static final int tv_personal_bill_item_title = 2131298252;
    public static final int tv_personal_bill_title = 2131298253;
    public static final int tv_personal_card_detail = 2131298254;
    public static final int tv_personal_card_title = 2131298255;
    /**
     * Each header entry is directly followed by its _count field, so a count ID is always its
     * label's ID plus one. For example, tv_personal_header_collection is 2131298256 and
     * tv_personal_header_collection_count is 2131298257. tv_personal_header_credit has no count
     * partner, which ends the pattern there.
     */
    public static final int tv_personal_header_collection = 2131298256;
    public static final int tv_personal_header_collection_count = 2131298257;
    public static final int tv_personal_header_coupon = 2131298258;
    public static final int tv_personal_header_coupon_count = 2131298259;
    public static final int tv_personal_header_credit = 2131298260;
    public static final int tv_personal_header_history = 2131298261;
    public static final int tv_personal_header_history_count = 2131298262;
    public static final int tv_personal_header_money = 2131298263;
    public static final int tv_personal_header_money_title = 2131298264;
    public static final int tv_personal_header_name = 2131298265;
    public static final int tv_personal_header_name_un_login = 2131298266;
    public static final int tv_personal_header_pinxiaoquan_txt = 2131298267;
    public static final int tv_personal_header_shop_follow = 2131298268;
    public static final int tv_personal_header_shop_follow_count = 2131298269;
    /**
     * This is the top of the run. The next free value after 2131298270 is outside this class, so
     * any field added past the end must not reuse a value already held here.
     */
    public static final int tv_personal_header_sign_in = 2131298270;
}
