package com.garderio.maiduopi;

/**
 * View identifier constants.
 */
public final class ViewIds {
    /**
     * Every constant is a compile-time int, so Java copies the value into each class that reads
     * it. A changed value only reaches callers once they are recompiled. It can also serve as a
     * case label in a switch. Names are ordered by character code, uppercase before lowercase, and
     * values increase in declaration order: ALT is 2131296256, BLOCK 2131296257. The class is
     * final, so no subclass can add or shadow ids.
     */
    public static final int ALT = 2131296256;
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296258;
    public static final int BOTTOM = 2131296259;
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    /**
     * These mixed-case names sort among the uppercase group because the second character O (in
     * BOTTOM_START) precedes a. So BaseQuickAdapter_databinding_support follows BOTTOM_START and
     * takes 2131296262.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296262;
    public static final int BaseQuickAdapter_dragging_support = 2131296263;
    public static final int BaseQuickAdapter_swiping_support = 2131296264;
    public static final int BaseQuickAdapter_viewholder_support = 2131296265;
    public static final int CTRL = 2131296266;
    public static final int FUNCTION = 2131296267;
    /**
     * FixedBehind follows FUNCTION because uppercase U sorts before lowercase i.
     */
    public static final int FixedBehind = 2131296268;
    public static final int FixedFront = 2131296269;
    public static final int LEFT = 2131296270;
    public static final int META = 2131296271;
    public static final int MatchLayout = 2131296272;
    public static final int NONE = 2131296273;
    public static final int NORMAL = 2131296274;
    public static final int NO_DEBUG = 2131296275;
    public static final int RIGHT = 2131296276;
    public static final int SELECT = 2131296277;
    public static final int SHIFT = 2131296278;
    public static final int SHOW_ALL = 2131296279;
    public static final int SHOW_PATH = 2131296280;
    public static final int SHOW_PROGRESS = 2131296281;
    public static final int SYM = 2131296282;
    public static final int Scale = 2131296283;
    public static final int TOP = 2131296284;
    public static final int TOP_END = 2131296285;
    public static final int TOP_START = 2131296286;
    public static final int TRIANGLE = 2131296287;
    public static final int Translate = 2131296288;
    /**
     * The lowercase names start here, and the count carries straight on from Translate,
     * 2131296288, to abl_layout_area, 2131296289.
     */
    public static final int abl_layout_area = 2131296289;
    public static final int accelerate = 2131296290;
    public static final int accessibility_action_clickable_span = 2131296291;
    /**
     * The numbered suffixes sort as text, not as numbers. _10 through _19 come right after _1, and
     * _2 comes only after _19. So accessibility_custom_action_2 is 2131296304, not 2131296294, and
     * a suffix cannot be turned into a value by adding it to the _0 value.
     */
    public static final int accessibility_custom_action_0 = 2131296292;
    public static final int accessibility_custom_action_1 = 2131296293;
    public static final int accessibility_custom_action_10 = 2131296294;
    public static final int accessibility_custom_action_11 = 2131296295;
    public static final int accessibility_custom_action_12 = 2131296296;
    public static final int accessibility_custom_action_13 = 2131296297;
    public static final int accessibility_custom_action_14 = 2131296298;
    public static final int accessibility_custom_action_15 = 2131296299;
    public static final int accessibility_custom_action_16 = 2131296300;
    public static final int accessibility_custom_action_17 = 2131296301;
    public static final int accessibility_custom_action_18 = 2131296302;
    public static final int accessibility_custom_action_19 = 2131296303;
    public static final int accessibility_custom_action_2 = 2131296304;
    public static final int accessibility_custom_action_20 = 2131296305;
    public static final int accessibility_custom_action_21 = 2131296306;
    public static final int accessibility_custom_action_22 = 2131296307;
    public static final int accessibility_custom_action_23 = 2131296308;
    public static final int accessibility_custom_action_24 = 2131296309;
    public static final int accessibility_custom_action_25 = 2131296310;
    public static final int accessibility_custom_action_26 = 2131296311;
    public static final int accessibility_custom_action_27 = 2131296312;
    public static final int accessibility_custom_action_28 = 2131296313;
    public static final int accessibility_custom_action_29 = 2131296314;
    public static final int accessibility_custom_action_3 = 2131296315;
    public static final int accessibility_custom_action_30 = 2131296316;
    public static final int accessibility_custom_action_31 = 2131296317;
    public static final int accessibility_custom_action_4 = 2131296318;
    public static final int accessibility_custom_action_5 = 2131296319;
    public static final int accessibility_custom_action_6 = 2131296320;
    public static final int accessibility_custom_action_7 = 2131296321;
    public static final int accessibility_custom_action_8 = 2131296322;
    public static final int accessibility_custom_action_9 = 2131296323;
    public static final int action = 2131296324;
    public static final int action0 = 2131296325;
    public static final int action_bar = 2131296326;
    public static final int action_bar_activity_content = 2131296327;
    public static final int action_bar_container = 2131296328;
    public static final int action_bar_root = 2131296329;
    public static final int action_bar_spinner = 2131296330;
    public static final int action_bar_subtitle = 2131296331;
    public static final int action_bar_title = 2131296332;
    public static final int action_container = 2131296333;
    public static final int action_context_bar = 2131296334;
    public static final int action_divider = 2131296335;
    public static final int action_image = 2131296336;
    public static final int action_menu_divider = 2131296337;
    public static final int action_menu_presenter = 2131296338;
    public static final int action_mode_bar = 2131296339;
    public static final int action_mode_bar_stub = 2131296340;
    public static final int action_mode_close_button = 2131296341;
    public static final int action_text = 2131296342;
    public static final int actionbarLayoutId = 2131296343;
    public static final int actions = 2131296344;
    public static final int activity_chooser_view_content = 2131296345;
    public static final int add = 2131296346;
    public static final int add_group_member = 2131296347;
    public static final int add_wording = 2131296348;
    public static final int alertTitle = 2131296349;
    public static final int aligned = 2131296350;
    public static final int all = 2131296351;
    public static final int allsize_textview = 2131296352;
    public static final int always = 2131296353;
    public static final int animateToEnd = 2131296354;
    public static final int animateToStart = 2131296355;
    public static final int appsize_textview = 2131296356;
    public static final int area_tv = 2131296357;
    public static final int asConfigured = 2131296358;
    public static final int async = 2131296359;
    public static final int audio_content_ll = 2131296360;
    public static final int audio_play_iv = 2131296361;
    public static final int audio_time_tv = 2131296362;
    public static final int audio_unread = 2131296363;
    public static final int auto = 2131296364;
    public static final int autoComplete = 2131296365;
    public static final int autoCompleteToEnd = 2131296366;
    public static final int autoCompleteToStart = 2131296367;
    public static final int auto_focus = 2131296368;
    public static final int avatar = 2131296369;
    public static final int b_area_banner;
    public static final int b_area_detail_banner = 2131296371;
    public static final int b_good_detail_banner = 2131296372;
    public static final int b_one_buy_detail_banner = 2131296373;
    public static final int banner = 2131296374;
    public static final int banner_body = 2131296375;
    public static final int banner_content_root = 2131296376;
    public static final int banner_image = 2131296377;
    public static final int banner_image_only = 2131296378;
    public static final int banner_root = 2131296379;
    public static final int banner_text_container = 2131296380;
    public static final int banner_title = 2131296381;
    public static final int bar = 2131296382;
    public static final int barrier = 2131296383;
    public static final int baseline = 2131296384;
    public static final int beginOnFirstDraw = 2131296385;
    public static final int beginning = 2131296386;
    public static final int bhv_home_header;
    public static final int blackList = 2131296388;
    public static final int blocking = 2131296389;
    /**
     * Java names are case-sensitive, so bottom and BOTTOM are separate constants with different
     * values: 2131296390 here against 2131296259. The same holds for left/LEFT style pairs
     * elsewhere in the list.
     */
    public static final int bottom = 2131296390;
    public static final int bottomLine = 2131296391;
    public static final int bounce = 2131296392;
    /**
     * btnCancel and btn_cancel further down are distinct constants, 2131296393 and 2131296398.
     * Picking the wrong spelling compiles but yields a different id.
     */
    public static final int btnCancel = 2131296393;
    public static final int btnChat = 2131296394;
    public static final int btnDel = 2131296395;
    public static final int btnSubmit = 2131296396;
    public static final int btnSwitch = 2131296397;
    public static final int btn_cancel = 2131296398;
    public static final int btn_category;
    public static final int btn_commit = 2131296400;
    public static final int btn_complete = 2131296401;
    /**
     * btn_container_Room sorts ahead of btn_container_address_list because uppercase R precedes
     * lowercase a. That is why it holds the lower value, 2131296402.
     */
    public static final int btn_container_Room = 2131296402;
    public static final int btn_container_address_list = 2131296403;
    public static final int btn_container_conversation = 2131296404;
    public static final int btn_container_followed = 2131296405;
    public static final int btn_container_setting = 2131296406;
    public static final int btn_followed;
    public static final int btn_forget_pwd_submit;
    public static final int btn_login_login;
    public static final int btn_login_verify_bind;
    public static final int btn_message;
    public static final int btn_mine;
    public static final int btn_modify_pwd_modify;
    public static final int btn_neg = 2131296414;
    public static final int btn_phone_bind_bind;
    public static final int btn_pos = 2131296416;
    public static final int btn_register_register;
    public static final int btn_room;
    public static final int buttonPanel = 2131296419;
    public static final int cache_measures = 2131296420;
    public static final int camera = 2131296421;
    public static final int cancel = 2131296422;
    public static final int cancel_action = 2131296423;
    public static final int cancel_bg = 2131296424;
    public static final int cancel_button = 2131296425;
    public static final int cancel_imageview = 2131296426;
    public static final int capture_layout = 2131296427;
    public static final int car_name = 2131296428;
    public static final int catalog = 2131296429;
    public static final int cb_cashier_ali;
    public static final int cb_cashier_wx;
    public static final int cb_contact = 2131296432;
    public static final int cb_sign_in_selector = 2131296433;
    public static final int center = 2131296434;
    public static final int center_horizontal = 2131296435;
    public static final int center_vertical = 2131296436;
    public static final int chain = 2131296437;
    public static final int chains = 2131296438;
    /**
     * chart_face_gv and the chat_ names after it share a prefix up to "cha". They sort by the next
     * character, r before t, so chart_face_gv takes 2131296439, ahead of chat_at_text_view at
     * 2131296440.
     */
    public static final int chart_face_gv = 2131296439;
    public static final int chat_at_text_view = 2131296440;
    public static final int chat_group_apply_layout = 2131296441;
    public static final int chat_input_layout = 2131296442;
    public static final int chat_message_input = 2131296443;
    public static final int chat_message_layout = 2131296444;
    public static final int chat_notice_layout = 2131296445;
    public static final int chat_time_tv = 2131296446;
    public static final int chat_tips_tv = 2131296447;
    public static final int chat_title_bar = 2131296448;
    public static final int chat_to_top = 2131296449;
    public static final int chat_to_top_switch = 2131296450;
    public static final int chat_voice_input = 2131296451;
    public static final int check = 2131296452;
    public static final int checkbox = 2131296453;
    public static final int checked = 2131296454;
    public static final int chip = 2131296455;
    public static final int chip_group = 2131296456;
    public static final int choose_tab = 2131296457;
    public static final int chronometer = 2131296458;
    public static final int cityInputText = 2131296459;
    public static final int city_listview = 2131296460;
    public static final int city_recyclerview = 2131296461;
    public static final int city_tv = 2131296462;
    public static final int cityname_tv = 2131296463;
    public static final int cl_bonus_good_join_user_list;
    public static final int cl_bonus_good_tag = 2131296465;
    public static final int cl_bonus_record_bonus_info;
    public static final int cl_bonus_record_pay_money;
    public static final int cl_bonus_record_tuan_info;
    public static final int cl_category_dialog_bg;
    public static final int cl_chat_msg_hint;
    public static final int cl_flash_sale_detail_bottom_bar = 2131296471;
    public static final int cl_flash_sale_invitation_content1;
    public static final int cl_flash_sale_invitation_content2;
    public static final int cl_good_detail_active_price = 2131296474;
    public static final int cl_good_detail_bottom_bar = 2131296475;
    public static final int cl_good_detail_buy;
    public static final int cl_good_detail_buy_o;
    public static final int cl_good_detail_header_price_normal;
    public static final int cl_good_detail_old_price = 2131296479;
    public static final int cl_good_detail_vip_price = 2131296480;
    public static final int cl_home_login_hint_bar;
    public static final int cl_home_maicai_good1 = 2131296482;
    public static final int cl_home_maicai_good2 = 2131296483;
    public static final int cl_home_maicai_good3 = 2131296484;
    public static final int cl_home_maicai_good4 = 2131296485;
    public static final int cl_im_chat;
    public static final int cl_invitation_active_bg = 2131296487;
    public static final int cl_live_home_room_good_info = 2131296488;
    public static final int cl_lottery_wheel_page;
    public static final int cl_one_buy_button = 2131296490;
    public static final int cl_one_buy_detail_bottom_bar = 2131296491;
    public static final int cl_one_buy_detail_header_param1 = 2131296492;
    public static final int cl_one_buy_detail_header_param2 = 2131296493;
    public static final int cl_one_buy_detail_header_param3 = 2131296494;
    public static final int cl_one_buy_detail_header_param4 = 2131296495;
    public static final int cl_one_buy_header_card = 2131296496;
    public static final int cl_one_buy_spec_header = 2131296497;
    public static final int cl_one_buy_support_button = 2131296498;
    public static final int cl_packet_open_toolbar;
    public static final int cl_partner_detail_info = 2131296500;
    public static final int cl_partner_detail_info_bean = 2131296501;
    public static final int cl_personal_card_bar;
    public static final int cl_personal_header_user_info;
    public static final int cl_personal_header_vip_open_hint;
    public static final int cl_personal_new_toolbar;
    public static final int cl_red_packet_finish_shared_bg;
    public static final int cl_share_choose_with_post_dialog = 2131296507;
    public static final int cl_splash_bottom;
    public static final int cl_spread_share;
    public static final int cl_tool_bar;
    public static final int cl_tool_bar_def;
    public static final int cl_toolbar;
    public static final int cl_vip_good_detail_bottom_bar = 2131296513;
    public static final int cl_vip_open2_bottom_bar = 2131296514;
    public static final int cl_vip_shop_open_hint = 2131296515;
    public static final int cl_withdraw_content = 2131296516;
    public static final int cl_withdraw_header = 2131296517;
    public static final int clear_text = 2131296518;
    public static final int clip_horizontal = 2131296519;
    public static final int clip_vertical = 2131296520;
    public static final int close_img = 2131296521;
    public static final int collapseActionView = 2131296522;
    public static final int column = 2131296523;
    public static final int column_reverse = 2131296524;
    public static final int confirm_button = 2131296525;
    public static final int contact_check_box = 2131296526;
    public static final int contact_indexBar = 2131296527;
    public static final int contact_listview = 2131296528;
    public static final int contact_loading_bar = 2131296529;
    public static final int contact_member_list = 2131296530;
    public static final int contact_titlebar = 2131296531;
    public static final int contact_tvSideBarHint = 2131296532;
    public static final int container = 2131296533;
    public static final int content = 2131296534;
    public static final int contentPanel = 2131296535;
    public static final int contentText = 2131296536;
    public static final int content_container = 2131296537;
    public static final int content_image_iv = 2131296538;
    public static final int content_layout = 2131296539;
    public static final int content_list_rg = 2131296540;
    public static final int content_textview = 2131296541;
    public static final int conversation_at_msg = 2131296542;
    public static final int conversation_icon = 2131296543;
    public static final int conversation_last_msg = 2131296544;
    public static final int conversation_list = 2131296545;
    public static final int conversation_time = 2131296546;
    public static final int conversation_title = 2131296547;
    public static final int conversation_unread = 2131296548;
    public static final int coordinator = 2131296549;
    public static final int cos = 2131296550;
    public static final int country_lvcountry = 2131296551;
    public static final int ctl_layout_area = 2131296552;
    public static final int currentCity = 2131296553;
    public static final int currentCityTag = 2131296554;
    public static final int custom = 2131296555;
    public static final int customPanel = 2131296556;
    public static final int cut = 2131296557;
    public static final int cvv_live_player = 2131296558;
    public static final int cvv_live_push_player = 2131296559;
    public static final int date_picker_actions = 2131296560;
    public static final int day = 2131296561;
    public static final int decelerate = 2131296562;
    public static final int decelerateAndComplete = 2131296563;
    public static final int decode = 2131296564;
    public static final int decode_failed = 2131296565;
    public static final int decode_succeeded = 2131296566;
    public static final int decor_content_parent = 2131296567;
    public static final int default_activity_button = 2131296568;
    public static final int default_item_city_name_tv = 2131296569;
    public static final int deltaRelative = 2131296570;
    public static final int dependency_ordering = 2131296571;
    public static final int design_bottom_sheet = 2131296572;
    public static final int design_menu_item_action_area = 2131296573;
    public static final int design_menu_item_action_area_stub = 2131296574;
    public static final int design_menu_item_text = 2131296575;
    public static final int design_navigation_view = 2131296576;
    public static final int dialog = 2131296577;
    public static final int dialog_button = 2131296578;
    public static final int dialog_cancel_btn = 2131296579;
    public static final int dialog_content = 2131296580;
    public static final int dialog_editor = 2131296581;
    public static final int dialog_sure_btn = 2131296582;
    public static final int dialog_title = 2131296583;
    public static final int dimensions = 2131296584;
    public static final int direct = 2131296585;
    public static final int disableHome = 2131296586;
    public static final int disablePostScroll = 2131296587;
    public static final int disableScroll = 2131296588;
    public static final int divider = 2131296589;
    public static final int download_info_progress = 2131296590;
    public static final int dragDown = 2131296591;
    public static final int dragEnd = 2131296592;
    public static final int dragLeft = 2131296593;
    public static final int dragRight = 2131296594;
    public static final int dragStart = 2131296595;
    public static final int dragUp = 2131296596;
    public static final int dropdown_menu = 2131296597;
    public static final int easeIn = 2131296598;
    public static final int easeInOut = 2131296599;
    public static final int easeOut = 2131296600;
    public static final int edit_content_et = 2131296601;
    public static final int edit_query = 2131296602;
    public static final int edit_title_bar = 2131296603;
    public static final int enable_service_text = 2131296604;
    public static final int encode_failed = 2131296605;
    public static final int encode_succeeded = 2131296606;
    public static final int end = 2131296607;
    public static final int end_padder = 2131296608;
    public static final int enterAlways = 2131296609;
    public static final int enterAlwaysCollapsed = 2131296610;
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
    public static final int et_search = 2131296637;
    public static final int et_search_input;
    public static final int et_search_result = 2131296639;
    public static final int exitUntilCollapsed = 2131296640;
    public static final int expand_activities_button = 2131296641;
    public static final int expanded_menu = 2131296642;
    public static final int face_btn = 2131296643;
    public static final int face_first_set = 2131296644;
    public static final int face_group_tab_icon = 2131296645;
    public static final int face_image = 2131296646;
    public static final int face_indicator = 2131296647;
    public static final int face_viewPager = 2131296648;
    public static final int face_view_group = 2131296649;
    public static final int fade = 2131296650;
    public static final int fbl_history_search_keys;
    /**
     * fileName precedes file_icon_iv because uppercase N sorts before the underscore. That gives
     * fileName 2131296652 and file_icon_iv 2131296653.
     */
    public static final int fileName = 2131296652;
    public static final int file_icon_iv = 2131296653;
    public static final int file_name_tv = 2131296654;
    public static final int file_size_tv = 2131296655;
    public static final int file_status_tv = 2131296656;
    public static final int fill = 2131296657;
    public static final int fill_horizontal = 2131296658;
    public static final int fill_vertical = 2131296659;
    public static final int filled = 2131296660;
    public static final int filter_chip = 2131296661;
    public static final int first_image = 2131296662;
    public static final int fitToContents = 2131296663;
    public static final int fixed = 2131296664;
    public static final int fl_category_content;
    public static final int fl_content = 2131296666;
    public static final int fl_no_video = 2131296667;
    public static final int fl_shade = 2131296668;
    public static final int flex_end = 2131296669;
    public static final int flex_start = 2131296670;
    public static final int flip = 2131296671;
    public static final int folder_list = 2131296672;
    public static final int forever = 2131296673;
    /**
     * The spelling fouce_view is the identifier as declared. Any reference must use it exactly, or
     * the code will not compile.
     */
    public static final int fouce_view = 2131296674;
    public static final int fragment_container = 2131296675;
    public static final int friend_profile = 2131296676;
    public static final int friend_titlebar = 2131296677;
    public static final int fullWebView = 2131296678;
    public static final int fwv_agreement_vip = 2131296679;
    public static final int fwv_good_detail_desc_web;
}
