/*
 * Holds named int view identifiers as compile-time constants in one final class, so other code can
 * refer to a view by name instead of by raw number. Every field is static final with a literal
 * initializer, so javac copies the value into each class that reads it, and a changed value
 * reaches a caller only after that caller is recompiled. Reading one of these fields does not
 * initialize or even need to load ViewIds, and there is no shared state or call order. Values rise
 * by one through runs of names in character-code order, but the declaration order here does not
 * always follow value order, so a field's position says nothing about its number.
 */
package com.garderio.maiduopi;

/**
 * View identifier constants.
 */
public final class ViewIds {
    /**
     * ALT holds 2131296256, the smallest value in this class. Names that start with a capital
     * letter come first because uppercase letters sort below lowercase ones by character code, so
     * ALT through Translate take 2131296256 to 2131296288 before any lowercase name. Every value
     * fits in a positive int: the largest, 2131298655, is still 16184992 below Integer.MAX_VALUE
     * (2147483647).
     */
    public static final int ALT = 2131296256;
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296258;
    /**
     * BOTTOM (2131296259) and the lowercase bottom declared further down (2131296390) are separate
     * fields because Java identifiers are case-sensitive. Using one where the other was meant
     * still compiles, but it yields a different number.
     */
    public static final int BOTTOM = 2131296259;
    /**
     * A name that is a prefix of a longer one sorts first, so BOTTOM_END and BOTTOM_START take
     * 2131296260 and 2131296261, right after BOTTOM.
     */
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    /**
     * Mixed-case names sort by character code, not alphabetically ignoring case. 'a' (97) is above
     * 'O' (79), so the four BaseQuickAdapter_ names come after BOTTOM_START and take 2131296262 to
     * 2131296265. 'B' is below 'C', so they still come before CTRL (2131296266).
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296262;
    public static final int BaseQuickAdapter_dragging_support = 2131296263;
    public static final int BaseQuickAdapter_swiping_support = 2131296264;
    public static final int BaseQuickAdapter_viewholder_support = 2131296265;
    public static final int CTRL = 2131296266;
    public static final int FUNCTION = 2131296267;
    /**
     * FixedBehind (2131296268) follows FUNCTION (2131296267) because lowercase 'i' (105) sorts
     * above uppercase 'U' (85). FixedFront takes the next value, 2131296269.
     */
    public static final int FixedBehind = 2131296268;
    public static final int FixedFront = 2131296269;
    /**
     * LEFT (2131296270) differs from the lowercase left (2131297183). Both are constant variables,
     * so a switch statement can list them as two separate case labels, and javac rejects the
     * switch only if two labels share a value.
     */
    public static final int LEFT = 2131296270;
    public static final int META = 2131296271;
    public static final int MatchLayout = 2131296272;
    /**
     * NONE (2131296273) and none (2131297290) are distinct constants. The same is true of NORMAL
     * and normal, which hold 2131296274 and 2131297291.
     */
    public static final int NONE = 2131296273;
    public static final int NORMAL = 2131296274;
    /**
     * NO_DEBUG (2131296275) comes after NORMAL (2131296274) because, after the shared "NO", 'R'
     * (82) sorts below '_' (95).
     */
    public static final int NO_DEBUG = 2131296275;
    public static final int RIGHT = 2131296276;
    public static final int SELECT = 2131296277;
    public static final int SHIFT = 2131296278;
    /**
     * The three SHOW_ names take the consecutive values 2131296279 to 2131296281 only because of
     * name order, not by any rule. Compare against the named fields rather than computing one from
     * another, such as SHOW_ALL + 1 for SHOW_PATH.
     */
    public static final int SHOW_ALL = 2131296279;
    public static final int SHOW_PATH = 2131296280;
    public static final int SHOW_PROGRESS = 2131296281;
    public static final int SYM = 2131296282;
    /**
     * Scale (2131296283) sorts after SYM (2131296282) because 'c' (99) is above 'Y' (89). It is a
     * different field from the lowercase scale (2131297513).
     */
    public static final int Scale = 2131296283;
    /**
     * TOP is 2131296284, while the lowercase top is 2131297684. TOP_END and TOP_START follow at
     * 2131296285 and 2131296286 because the shorter name sorts first.
     */
    public static final int TOP = 2131296284;
    public static final int TOP_END = 2131296285;
    public static final int TOP_START = 2131296286;
    /**
     * TRIANGLE (2131296287) and triangle (2131297695) are separate constants that differ only in
     * case.
     */
    public static final int TRIANGLE = 2131296287;
    public static final int Translate = 2131296288;
    /**
     * abl_layout_area is the first lowercase name, so it takes 2131296289, one past Translate
     * (2131296288).
     */
    public static final int abl_layout_area = 2131296289;
    public static final int accelerate = 2131296290;
    public static final int accessibility_action_clickable_span = 2131296291;
    /**
     * The numeric suffixes sort as text, not as numbers. _0 is 2131296292 and _1 is 2131296293,
     * then _10 through _19 take 2131296294 to 2131296303, and _2 comes only at 2131296304. So the
     * value for suffix n cannot be computed as _0 plus n, and a loop over the suffixes has to read
     * each named field.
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
    /**
     * Worked example: _2 is 2131296304, which is 12 past _0 (2131296292), not 2, because the ten
     * names _10 to _19 sort between _1 and _2.
     */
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
    /**
     * _30 (2131296316) and _31 (2131296317) sit between _3 (2131296315) and _4 (2131296318) for
     * the same reason: "3" is a prefix of "30" and "31", and '3' sorts below '4'.
     */
    public static final int accessibility_custom_action_30 = 2131296316;
    public static final int accessibility_custom_action_31 = 2131296317;
    public static final int accessibility_custom_action_4 = 2131296318;
    public static final int accessibility_custom_action_5 = 2131296319;
    public static final int accessibility_custom_action_6 = 2131296320;
    public static final int accessibility_custom_action_7 = 2131296321;
    public static final int accessibility_custom_action_8 = 2131296322;
    /**
     * _9, at 2131296323, is the highest value of the 32 custom-action names _0 to _31, even though
     * _31 carries the largest suffix.
     */
    public static final int accessibility_custom_action_9 = 2131296323;
    public static final int action = 2131296324;
    /**
     * action0 (2131296325) sorts right after action (2131296324) and before action_bar
     * (2131296326) because '0' (48) is below '_' (95).
     */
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
    /**
     * actionbarLayoutId (2131296343) comes after action_text (2131296342) because, after the
     * shared "action", '_' (95) sorts below 'b' (98). It comes before actions (2131296344) because
     * 'b' is below 's'.
     */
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
    /**
     * auto (2131296364) is a prefix of the names that follow. The camel-case autoComplete names
     * (2131296365 to 2131296367) precede auto_focus (2131296368) because 'C' (67) sorts below '_'
     * (95).
     */
    public static final int auto = 2131296364;
    public static final int autoComplete = 2131296365;
    public static final int autoCompleteToEnd = 2131296366;
    public static final int autoCompleteToStart = 2131296367;
    public static final int auto_focus = 2131296368;
    public static final int avatar = 2131296369;
    /**
     * The b_ names (2131296370 to 2131296373) sort before banner (2131296374) because '_' (95) is
     * below 'a' (97).
     */
    public static final int b_area_banner = 2131296370;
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
    public static final int bhv_home_header = 2131296387;
    public static final int blackList = 2131296388;
    public static final int blocking = 2131296389;
    /**
     * This lowercase bottom is 2131296390. It is a different field from the uppercase BOTTOM
     * (2131296259) near the start of the class.
     */
    public static final int bottom = 2131296390;
    public static final int bottomLine = 2131296391;
    public static final int bounce = 2131296392;
    /**
     * The camel-case btnCancel to btnSwitch take 2131296393 to 2131296397, and btn_cancel follows
     * at 2131296398, because uppercase letters sort below '_'. btnCancel and btn_cancel are two
     * fields with different numbers, so choosing one spelling over the other changes the id even
     * though both compile.
     */
    public static final int btnCancel = 2131296393;
    public static final int btnChat = 2131296394;
    public static final int btnDel = 2131296395;
    public static final int btnSubmit = 2131296396;
    public static final int btnSwitch = 2131296397;
    /**
     * btn_cancel (2131296398) is not btnCancel (2131296393). The five btn_container_ names that
     * follow take 2131296402 to 2131296406.
     */
    public static final int btn_cancel = 2131296398;
    public static final int btn_category = 2131296399;
    public static final int btn_commit = 2131296400;
    public static final int btn_complete = 2131296401;
    /**
     * btn_container_Room (2131296402) sorts before btn_container_address_list (2131296403) because
     * uppercase 'R' (82) is below lowercase 'a' (97).
     */
    public static final int btn_container_Room = 2131296402;
    public static final int btn_container_address_list = 2131296403;
    public static final int btn_container_conversation = 2131296404;
    public static final int btn_container_followed = 2131296405;
    public static final int btn_container_setting = 2131296406;
    public static final int btn_followed = 2131296407;
    public static final int btn_forget_pwd_submit = 2131296408;
    public static final int btn_login_login = 2131296409;
    public static final int btn_login_verify_bind = 2131296410;
    public static final int btn_message = 2131296411;
    public static final int btn_mine = 2131296412;
    public static final int btn_modify_pwd_modify = 2131296413;
    public static final int btn_neg = 2131296414;
    public static final int btn_phone_bind_bind = 2131296415;
    public static final int btn_pos = 2131296416;
    public static final int btn_register_register = 2131296417;
    public static final int btn_room = 2131296418;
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
    public static final int cb_cashier_ali = 2131296430;
    public static final int cb_cashier_wx = 2131296431;
    public static final int cb_contact = 2131296432;
    public static final int cb_sign_in_selector = 2131296433;
    public static final int center = 2131296434;
    public static final int center_horizontal = 2131296435;
    public static final int center_vertical = 2131296436;
    /**
     * chain (2131296437) is a prefix of chains (2131296438), so it takes the lower value.
     */
    public static final int chain = 2131296437;
    public static final int chains = 2131296438;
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
    /**
     * cityInputText (2131296459) precedes city_listview (2131296460) because 'I' (73) sorts below
     * '_' (95).
     */
    public static final int cityInputText = 2131296459;
    public static final int city_listview = 2131296460;
    public static final int city_recyclerview = 2131296461;
    public static final int city_tv = 2131296462;
    public static final int cityname_tv = 2131296463;
    /**
     * The cl_ run goes from 2131296464 here to cl_withdraw_header at 2131296517, which is 54
     * consecutive values in name order with no other names in between.
     */
    public static final int cl_bonus_good_join_user_list = 2131296464;
    public static final int cl_bonus_good_tag = 2131296465;
    public static final int cl_bonus_record_bonus_info = 2131296466;
    public static final int cl_bonus_record_pay_money = 2131296467;
    public static final int cl_bonus_record_tuan_info = 2131296468;
    public static final int cl_category_dialog_bg = 2131296469;
    public static final int cl_chat_msg_hint = 2131296470;
    public static final int cl_flash_sale_detail_bottom_bar = 2131296471;
    public static final int cl_flash_sale_invitation_content1 = 2131296472;
    public static final int cl_flash_sale_invitation_content2 = 2131296473;
    public static final int cl_good_detail_active_price = 2131296474;
    public static final int cl_good_detail_bottom_bar = 2131296475;
    public static final int cl_good_detail_buy = 2131296476;
    public static final int cl_good_detail_buy_o = 2131296477;
    public static final int cl_good_detail_header_price_normal = 2131296478;
    public static final int cl_good_detail_old_price = 2131296479;
    public static final int cl_good_detail_vip_price = 2131296480;
    public static final int cl_home_login_hint_bar = 2131296481;
    /**
     * cl_home_maicai_good1 to good4 take 2131296482 to 2131296485, so here suffix n maps to
     * 2131296481 + n. This works only because each suffix is a single digit; a suffix of 10 would
     * sort between 1 and 2.
     */
    public static final int cl_home_maicai_good1 = 2131296482;
    public static final int cl_home_maicai_good2 = 2131296483;
    public static final int cl_home_maicai_good3 = 2131296484;
    public static final int cl_home_maicai_good4 = 2131296485;
    public static final int cl_im_chat = 2131296486;
    public static final int cl_invitation_active_bg = 2131296487;
    public static final int cl_live_home_room_good_info = 2131296488;
    public static final int cl_lottery_wheel_page = 2131296489;
    public static final int cl_one_buy_button = 2131296490;
    public static final int cl_one_buy_detail_bottom_bar = 2131296491;
    /**
     * The four param names take 2131296492 to 2131296495, so paramN is 2131296491 + N for N from 1
     * to 4.
     */
    public static final int cl_one_buy_detail_header_param1 = 2131296492;
    public static final int cl_one_buy_detail_header_param2 = 2131296493;
    public static final int cl_one_buy_detail_header_param3 = 2131296494;
    public static final int cl_one_buy_detail_header_param4 = 2131296495;
    public static final int cl_one_buy_header_card = 2131296496;
    public static final int cl_one_buy_spec_header = 2131296497;
    public static final int cl_one_buy_support_button = 2131296498;
    public static final int cl_packet_open_toolbar = 2131296499;
    public static final int cl_partner_detail_info = 2131296500;
    public static final int cl_partner_detail_info_bean = 2131296501;
    public static final int cl_personal_card_bar = 2131296502;
    public static final int cl_personal_header_user_info = 2131296503;
    public static final int cl_personal_header_vip_open_hint = 2131296504;
    public static final int cl_personal_new_toolbar = 2131296505;
    public static final int cl_red_packet_finish_shared_bg = 2131296506;
    public static final int cl_share_choose_with_post_dialog = 2131296507;
    public static final int cl_splash_bottom = 2131296508;
    public static final int cl_spread_share = 2131296509;
    public static final int cl_tool_bar = 2131296510;
    public static final int cl_tool_bar_def = 2131296511;
    public static final int cl_toolbar = 2131296512;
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
    /**
     * content (2131296534) comes first as the prefix. The camel-case contentPanel (2131296535) and
     * contentText (2131296536) follow, ahead of content_container (2131296537), because 'P' and
     * 'T' sort below '_'.
     */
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
    /**
     * decode, decode_failed and decode_succeeded hold 2131296564 to 2131296566. The encode_ pair
     * further on holds 2131296605 and 2131296606, so a decode id and its encode counterpart are
     * not a fixed distance apart.
     */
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
    /**
     * The six drag names (2131296591 to 2131296596) sort by the first letter after "drag". dragEnd
     * therefore sits between dragDown and dragLeft rather than next to dragStart.
     */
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
    /**
     * encode_failed (2131296605) and encode_succeeded (2131296606) are consecutive: 'f' sorts
     * below 's'.
     */
    public static final int encode_failed = 2131296605;
    public static final int encode_succeeded = 2131296606;
    public static final int end = 2131296607;
    public static final int end_padder = 2131296608;
    public static final int enterAlways = 2131296609;
    public static final int enterAlwaysCollapsed = 2131296610;
    public static final int et_address_edit_top_address = 2131296611;
    public static final int et_address_edit_top_area = 2131296612;
    public static final int et_address_edit_top_name = 2131296613;
    public static final int et_address_edit_top_phone = 2131296614;
    public static final int et_capital_recharge_input = 2131296615;
    public static final int et_cashier_pay_money = 2131296616;
    public static final int et_dialog_spec_count = 2131296617;
    public static final int et_forget_pwd_phone = 2131296618;
    public static final int et_forget_pwd_pwd1 = 2131296619;
    public static final int et_forget_pwd_pwd2 = 2131296620;
    public static final int et_forget_pwd_v_code = 2131296621;
    public static final int et_login_phone = 2131296622;
    public static final int et_login_pwd = 2131296623;
    public static final int et_login_verify_phone = 2131296624;
    public static final int et_login_verify_v_code = 2131296625;
    public static final int et_modify_pwd_new_pwd1 = 2131296626;
    public static final int et_modify_pwd_new_pwd2 = 2131296627;
    public static final int et_modify_pwd_old_pwd = 2131296628;
    public static final int et_phone_bind_phone = 2131296629;
    public static final int et_phone_bind_recommend_phone = 2131296630;
    public static final int et_phone_bind_v_code = 2131296631;
    public static final int et_register_phone = 2131296632;
    public static final int et_register_pwd1 = 2131296633;
    public static final int et_register_pwd2 = 2131296634;
    public static final int et_register_recommend_phone = 2131296635;
    public static final int et_register_v_code = 2131296636;
    public static final int et_search = 2131296637;
    public static final int et_search_input = 2131296638;
    public static final int et_search_result = 2131296639;
    public static final int exitUntilCollapsed = 2131296640;
    public static final int expand_activities_button = 2131296641;
    public static final int expanded_menu = 2131296642;
    public static final int face_btn = 2131296643;
    public static final int face_first_set = 2131296644;
    public static final int face_group_tab_icon = 2131296645;
    public static final int face_image = 2131296646;
    public static final int face_indicator = 2131296647;
    /**
     * face_viewPager (2131296648) precedes face_view_group (2131296649) because 'P' (80) sorts
     * below '_' (95).
     */
    public static final int face_viewPager = 2131296648;
    public static final int face_view_group = 2131296649;
    public static final int fade = 2131296650;
    public static final int fbl_history_search_keys = 2131296651;
    public static final int fileName = 2131296652;
    public static final int file_icon_iv = 2131296653;
    public static final int file_name_tv = 2131296654;
    public static final int file_size_tv = 2131296655;
    public static final int file_status_tv = 2131296656;
    /**
     * The fill_ names (2131296658, 2131296659) come before filled (2131296660) because, after
     * "fill", '_' (95) sorts below 'e' (101).
     */
    public static final int fill = 2131296657;
    public static final int fill_horizontal = 2131296658;
    public static final int fill_vertical = 2131296659;
    public static final int filled = 2131296660;
    public static final int filter_chip = 2131296661;
    public static final int first_image = 2131296662;
    public static final int fitToContents = 2131296663;
    public static final int fixed = 2131296664;
    public static final int fl_category_content = 2131296665;
    public static final int fl_content = 2131296666;
    public static final int fl_no_video = 2131296667;
    public static final int fl_shade = 2131296668;
    public static final int flex_end = 2131296669;
    public static final int flex_start = 2131296670;
    public static final int flip = 2131296671;
    public static final int folder_list = 2131296672;
    public static final int forever = 2131296673;
    public static final int fouce_view = 2131296674;
    public static final int fragment_container = 2131296675;
    public static final int friend_profile = 2131296676;
    public static final int friend_titlebar = 2131296677;
    public static final int fullWebView = 2131296678;
    public static final int fwv_agreement_vip = 2131296679;
    /**
     * fwv_good_detail_desc_web holds 2131296680. The sequence continues with
     * fwv_one_buy_detail_desc_web at 2131296681, after the blank stretch below.
     */
    public static final int fwv_good_detail_desc_web = 2131296680;






































































  /**
   * fwv_one_buy_detail_desc_web (2131296681) follows fwv_good_detail_desc_web (2131296680) in
   * value. The fields that come next are not in value order: the next number, 2131296682, belongs
   * to ghost_view, declared further on.
   */
  public static final int fwv_one_buy_detail_desc_web = 2131296681;

  /**
   * i_good_recommend_type_1 and _2 hold 2131296734 and 2131296735. In value order that puts them
   * between hour (2131296733) and icon (2131296736), even though they are declared among the iv_
   * names.
   */
  public static final int i_good_recommend_type_1 = 2131296734;

  public static final int i_good_recommend_type_2 = 2131296735;

  /**
   * iv_active_good_img takes 2131296793, three past ivAvatar (2131296790). The two iv_about_us_
   * names, declared later, hold the values in between.
   */
  public static final int iv_active_good_img = 2131296793;

  public static final int iv_address_choose_edit = 2131296794;

  public static final int iv_area_good_icon = 2131296795;

  public static final int iv_back = 2131296796;

  public static final int iv_banner_bonus_users_icon = 2131296797;

  public static final int iv_bill_cancel_close = 2131296798;

  public static final int iv_bonus_back = 2131296799;

  public static final int iv_bonus_free_back = 2131296800;

  public static final int iv_bonus_free_detail_back = 2131296801;

  /**
   * 2131296803 follows iv_bonus_free_detail_back (2131296801) in this group. The value in between,
   * 2131296802, belongs to iv_bonus_free_detail_rule, declared further down.
   */
  public static final int iv_bonus_free_home_good_img = 2131296803;

  public static final int iv_bonus_good_img = 2131296807;

  public static final int iv_bonus_no_chance_btn = 2131296810;

  public static final int iv_bonus_record_img = 2131296811;

  public static final int iv_bonus_rule = 2131296812;

  public static final int iv_capital_recharge_close = 2131296813;

  public static final int iv_cashier_pay_type_item_icon = 2131296815;

  public static final int iv_category_ad_img = 2131296817;

  public static final int iv_category_back = 2131296818;

  public static final int iv_category_back_top = 2131296819;

  public static final int iv_category_item_img = 2131296820;

  public static final int iv_category_share = 2131296825;

  public static final int iv_chat_msg_hint_ic = 2131296826;

  public static final int iv_dialog_category_title_ic = 2131296829;

  public static final int iv_dialog_close = 2131296830;

  public static final int iv_dialog_img = 2131296831;

  /**
   * The five step names take 2131296832 to 2131296836, so stepN is 2131296832 + N for N from 0 to
   * 4.
   */
  public static final int iv_dialog_sign_in_detail_step0 = 2131296832;

  public static final int iv_dialog_sign_in_detail_step1 = 2131296833;

  public static final int iv_dialog_sign_in_detail_step2 = 2131296834;

  public static final int iv_dialog_sign_in_detail_step3 = 2131296835;

  public static final int iv_dialog_sign_in_detail_step4 = 2131296836;

  /**
   * iv_dialog_spec_count_add (2131296837) and _sub (2131296838) are consecutive because 'a' sorts
   * below 's'.
   */
  public static final int iv_dialog_spec_count_add = 2131296837;

  public static final int iv_dialog_spec_count_sub = 2131296838;

  public static final int iv_flash_sale_back_top = 2131296840;

  public static final int iv_flash_sale_cancel = 2131296841;

  public static final int iv_flash_sale_cmd_copied_bg = 2131296842;

  public static final int iv_flash_sale_cmd_copied_btn = 2131296843;

  public static final int iv_flash_sale_cmd_copied_close = 2131296844;

  public static final int iv_flash_sale_get_cmd_bg = 2131296845;

  public static final int iv_followed_back_top = 2131296854;


  /**
   * ghost_view (2131296682) picks up the sequence after fwv_one_buy_detail_desc_web (2131296681).
   * The g and h names that follow run without a break to hour at 2131296733.
   */
  public static final int ghost_view = 2131296682;

  public static final int ghost_view_holder = 2131296683;

  public static final int glide_custom_view_target_tag = 2131296684;

  public static final int gone = 2131296685;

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

  public static final int homeAsUp = 2131296730;

  public static final int honorRequest = 2131296731;

  public static final int horizontal = 2131296732;

  public static final int hour = 2131296733;



  /**
   * icon (2131296736) follows i_good_recommend_type_2 (2131296735) because '_' (95) sorts below
   * 'c' (99). The two i_ names are declared among the iv_ names above.
   */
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

  public static final int imageView = 2131296750;

  public static final int image_num = 2131296751;

  public static final int image_photo = 2131296752;

  public static final int image_switch = 2131296753;

  public static final int image_view_crop = 2131296754;

  public static final int image_view_state_aspect_ratio = 2131296755;

  public static final int image_view_state_rotate = 2131296756;

  public static final int image_view_state_scale = 2131296757;

  /**
   * imgBack, imgRichpushBtnBack and imgView (2131296758 to 2131296760) come before img_address
   * (2131296761) because their capital letters sort below '_'.
   */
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
   * ivAvatar (2131296790) has a lower value than every iv_ name because 'A' (65) sorts below '_'
   * (95). The two iv_about_us_ names follow at 2131296791 and 2131296792.
   */
  public static final int ivAvatar = 2131296790;

  public static final int iv_about_us_logo = 2131296791;

  public static final int iv_about_us_next = 2131296792;










  /**
   * iv_bonus_free_detail_rule holds 2131296802, the value between iv_bonus_free_detail_back
   * (2131296801) and iv_bonus_free_home_good_img (2131296803), which are declared earlier. Callers
   * reach a field by name, so declaration order has no effect on the value they read.
   */
  public static final int iv_bonus_free_detail_rule = 2131296802;


  public static final int iv_bonus_free_rule = 2131296804;

  public static final int iv_bonus_good_btn = 2131296805;

  public static final int iv_bonus_good_completed_tuan_next = 2131296806;


  public static final int iv_bonus_good_users_next = 2131296808;

  public static final int iv_bonus_no_chance_bg = 2131296809;





  /**
   * iv_cashier_pay_ali (2131296814) and iv_cashier_pay_wx (2131296816) bracket
   * iv_cashier_pay_type_item_icon (2131296815), declared earlier, because "ali" < "type" < "wx".
   */
  public static final int iv_cashier_pay_ali = 2131296814;


  public static final int iv_cashier_pay_wx = 2131296816;





  public static final int iv_category_no_network = 2131296821;

  public static final int iv_category_rank_ic = 2131296822;

  public static final int iv_category_rank_next = 2131296823;

  public static final int iv_category_search_ic = 2131296824;



  public static final int iv_close = 2131296827;

  public static final int iv_delete = 2131296828;











  public static final int iv_dot = 2131296839;







  /**
   * iv_flash_sale_get_cmd_close (2131296846) is one past iv_flash_sale_get_cmd_bg (2131296845),
   * which is declared earlier in the class.
   */
  public static final int iv_flash_sale_get_cmd_close = 2131296846;

  public static final int iv_flash_sale_good_img = 2131296847;

  public static final int iv_flash_sale_good_sell_out = 2131296848;

  public static final int iv_flash_sale_header_img = 2131296849;

  public static final int iv_flash_sale_img = 2131296850;

  public static final int iv_flash_sale_invitation_av = 2131296851;

  public static final int iv_flash_sale_invitation_title = 2131296852;

  public static final int iv_flash_sale_yes = 2131296853;


  public static final int iv_followed_shop_empty = 2131296855;

  public static final int iv_followed_shop_ic = 2131296856;

  public static final int iv_followed_shop_next = 2131296857;

  public static final int iv_forget_pwd_back = 2131296858;

  public static final int iv_good_category_img = 2131296859;

  public static final int iv_good_detail_active_rbg = 2131296860;

  public static final int iv_good_detail_back = 2131296861;

  public static final int iv_good_detail_back_def = 2131296862;

  public static final int iv_good_detail_back_top = 2131296863;

  public static final int iv_good_detail_bonus_users_icon = 2131296864;

  public static final int iv_good_detail_collect = 2131296865;

  public static final int iv_good_detail_flash_sale_img = 2131296866;

  public static final int iv_good_detail_flash_sale_tag = 2131296867;

  public static final int iv_good_detail_header_tag = 2131296868;

  public static final int iv_good_detail_menu = 2131296869;

  public static final int iv_good_detail_menu_def = 2131296870;

  public static final int iv_good_detail_payed_users_icon = 2131296871;

  public static final int iv_good_detail_payed_users_next = 2131296872;

  public static final int iv_good_detail_service = 2131296873;

  public static final int iv_good_detail_service_choose_next = 2131296874;

  public static final int iv_good_detail_service_logistic_next = 2131296875;

  public static final int iv_good_detail_share = 2131296876;

  public static final int iv_good_detail_share_def = 2131296877;

  public static final int iv_good_detail_shop = 2131296878;

  public static final int iv_good_img = 2131296879;

  public static final int iv_good_recommend_linear_img = 2131296880;

  public static final int iv_good_recommend_linear_three_img1 = 2131296881;

  public static final int iv_good_recommend_linear_three_img2 = 2131296882;

  public static final int iv_good_recommend_linear_three_img3 = 2131296883;

  public static final int iv_good_recommend_linear_three_next = 2131296884;

  public static final int iv_guide_img = 2131296885;

  /**
   * The six card names take 2131296886 to 2131296891, so card_N is 2131296885 + N for N from 1 to
   * 6.
   */
  public static final int iv_home_active_card_1 = 2131296886;

  public static final int iv_home_active_card_2 = 2131296887;

  public static final int iv_home_active_card_3 = 2131296888;

  public static final int iv_home_active_card_4 = 2131296889;

  public static final int iv_home_active_card_5 = 2131296890;

  public static final int iv_home_active_card_6 = 2131296891;

  public static final int iv_home_bonus_enter_img = 2131296892;

  public static final int iv_home_bonus_enter_img_btn = 2131296893;

  public static final int iv_home_category = 2131296894;

  public static final int iv_home_category_item_ic = 2131296895;

  public static final int iv_home_flash_sale_banner = 2131296896;

  public static final int iv_home_flash_sale_ic = 2131296897;

  public static final int iv_home_login_hint_bg = 2131296898;

  /**
   * The four maicai good names take 2131296899 to 2131296902, ahead of iv_home_maicai_img
   * (2131296903) because "good" sorts below "img".
   */
  public static final int iv_home_maicai_good1 = 2131296899;

  public static final int iv_home_maicai_good2 = 2131296900;

  public static final int iv_home_maicai_good3 = 2131296901;

  public static final int iv_home_maicai_good4 = 2131296902;

  public static final int iv_home_maicai_img = 2131296903;

  public static final int iv_home_maicai_line_v = 2131296904;

  public static final int iv_home_pinxiaoquan_ic = 2131296905;

  public static final int iv_home_pinxiaoquan_next = 2131296906;

  public static final int iv_home_search_btn = 2131296907;

  public static final int iv_home_search_ic = 2131296908;

  public static final int iv_home_sign_in = 2131296909;

  public static final int iv_home_special = 2131296910;

  public static final int iv_home_stock_info_vip = 2131296911;

  public static final int iv_home_v2_header_bg = 2131296912;

  public static final int iv_icon = 2131296913;

  public static final int iv_im_conversation = 2131296914;

  public static final int iv_img1 = 2131296915;

  public static final int iv_img2 = 2131296916;

  public static final int iv_img3 = 2131296917;

  public static final int iv_index_back_top = 2131296918;

  public static final int iv_invitation_active_back = 2131296919;

  public static final int iv_invitation_active_bg = 2131296920;

  public static final int iv_invitation_active_share = 2131296921;

  public static final int iv_invitation_apply_back = 2131296922;

  public static final int iv_invitation_btn_invitation = 2131296923;

  public static final int iv_invitation_close = 2131296924;

  public static final int iv_invitation_desc_head_img = 2131296925;

  public static final int iv_invitation_desc_img = 2131296926;

  public static final int iv_invitation_head_img = 2131296927;

  public static final int iv_invitation_hint_close = 2131296928;

  public static final int iv_invitation_hint_ic = 2131296929;

  public static final int iv_invitation_hint_img = 2131296930;

  public static final int iv_live_home_back = 2131296931;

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

  public static final int iv_live_result_back = 2131296942;

  public static final int iv_live_result_bg = 2131296943;

  public static final int iv_loading_mdp = 2131296944;

  public static final int iv_loading_mdp_txt = 2131296945;

  public static final int iv_login_back = 2131296946;

  public static final int iv_login_eye = 2131296947;

  public static final int iv_login_phone_login = 2131296948;

  public static final int iv_login_verify_back = 2131296949;

  public static final int iv_login_wx_login = 2131296950;

  public static final int iv_login_wx_logo = 2131296951;

  public static final int iv_lottery_wheel_bg = 2131296952;

  public static final int iv_lottery_wheel_close = 2131296953;

  public static final int iv_lottery_wheel_content = 2131296954;

  public static final int iv_lottery_wheel_controller = 2131296955;

  public static final int iv_lottery_wheel_controller_hint = 2131296956;

  public static final int iv_lottery_wheel_icon = 2131296957;

  /**
   * Suffixes here also sort as text: number1 is 2131296958, then number10 and number11, then
   * number2 (2131296961) and number3 (2131296962). number8 (2131296963) and number9 (2131296964)
   * follow number3 directly, so a suffix gives no offset from number1.
   */
  public static final int iv_lottery_wheel_number1 = 2131296958;

  public static final int iv_lottery_wheel_number10 = 2131296959;

  public static final int iv_lottery_wheel_number11 = 2131296960;

  public static final int iv_lottery_wheel_number2 = 2131296961;

  public static final int iv_lottery_wheel_number3 = 2131296962;

  public static final int iv_lottery_wheel_number8 = 2131296963;

  public static final int iv_lottery_wheel_number9 = 2131296964;

  public static final int iv_lottery_wheel_page_bg = 2131296965;

  public static final int iv_lottery_wheel_share_btn = 2131296966;

  public static final int iv_message_type_ic = 2131296967;

  public static final int iv_mine_back_top = 2131296968;

  public static final int iv_mine_coupon_bg = 2131296969;

  public static final int iv_mine_header_bg = 2131296970;

  public static final int iv_mine_order_img = 2131296971;

  public static final int iv_modify_pwd1_icon = 2131296972;

  public static final int iv_modify_pwd_back = 2131296973;

  public static final int iv_msg_back_top = 2131296974;

  public static final int iv_msg_list_msg_item = 2131296975;

  public static final int iv_msg_list_system_img = 2131296976;

  public static final int iv_new_member_more = 2131296977;

  public static final int iv_one_buy_back = 2131296978;

  public static final int iv_one_buy_back_def = 2131296979;

  public static final int iv_one_buy_bill_good_info = 2131296980;

  public static final int iv_one_buy_detail_back = 2131296981;

  public static final int iv_one_buy_detail_back_def = 2131296982;

  public static final int iv_one_buy_detail_header_good_fir = 2131296983;

  /**
   * The four param icon names take 2131296984 to 2131296987, so paramN_ic is 2131296983 + N.
   */
  public static final int iv_one_buy_detail_header_param1_ic = 2131296984;

  public static final int iv_one_buy_detail_header_param2_ic = 2131296985;

  public static final int iv_one_buy_detail_header_param3_ic = 2131296986;

  public static final int iv_one_buy_detail_header_param4_ic = 2131296987;

  public static final int iv_one_buy_detail_header_tag = 2131296988;

  public static final int iv_one_buy_detail_img = 2131296989;

  public static final int iv_one_buy_detail_menu = 2131296990;

  public static final int iv_one_buy_detail_menu_def = 2131296991;

  public static final int iv_one_buy_detail_service = 2131296992;

  public static final int iv_one_buy_detail_service_choose_next = 2131296993;

  public static final int iv_one_buy_detail_service_item_ic = 2131296994;

  public static final int iv_one_buy_detail_service_logistic_next = 2131296995;

  public static final int iv_one_buy_detail_share = 2131296996;

  public static final int iv_one_buy_detail_share_def = 2131296997;

  public static final int iv_one_buy_detail_support_icon = 2131296998;

  public static final int iv_one_buy_detail_support_next = 2131296999;

  public static final int iv_one_buy_good_fir = 2131297000;

  public static final int iv_one_buy_good_img = 2131297001;

  public static final int iv_one_buy_header_card_img = 2131297002;

  public static final int iv_one_buy_header_fir = 2131297003;

  public static final int iv_one_buy_header_good_img = 2131297004;

  public static final int iv_one_buy_header_icon = 2131297005;

  public static final int iv_one_buy_header_img = 2131297006;

  public static final int iv_one_buy_header_title = 2131297007;

  public static final int iv_one_buy_record_img = 2131297008;

  public static final int iv_one_buy_rule = 2131297009;

  public static final int iv_one_buy_rule_def = 2131297010;

  public static final int iv_one_buy_spec_close = 2131297011;

  public static final int iv_one_buy_spec_good_img = 2131297012;

  public static final int iv_one_buy_support_close = 2131297013;

  public static final int iv_packet_open_header_bg = 2131297014;

  public static final int iv_packet_open_header_ic = 2131297015;

  public static final int iv_packet_open_toolbar_back = 2131297016;

  public static final int iv_partner_apply_result_back = 2131297017;

  public static final int iv_partner_apply_result_status_img = 2131297018;

  public static final int iv_partner_apply_rule = 2131297019;

  public static final int iv_partner_detail_back = 2131297020;

  public static final int iv_partner_detail_info_ic = 2131297021;

  public static final int iv_partner_detail_invitation_list_ic = 2131297022;

  public static final int iv_personal_bill_item_icon = 2131297023;

  public static final int iv_personal_bill_next = 2131297024;

  /**
   * The twelve iv_personal_box_ names hold 2131297025 to 2131297036 in name order. A
   * tv_personal_tool_box_ group with a matching set of endings appears much later at 2131298276 to
   * 2131298287.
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

  public static final int iv_personal_header_img_head = 2131297038;

  public static final int iv_personal_header_img_head_bg = 2131297039;

  public static final int iv_personal_header_packet_ic = 2131297040;

  public static final int iv_personal_header_pinxiaoquan_ic = 2131297041;

  public static final int iv_personal_header_red_packet = 2131297042;

  public static final int iv_personal_header_search = 2131297043;

  public static final int iv_personal_header_vip_icon = 2131297044;

  public static final int iv_personal_header_vip_next = 2131297045;

  public static final int iv_personal_new_search = 2131297046;

  public static final int iv_personal_tool_item_icon = 2131297047;

  public static final int iv_phone_bind_back = 2131297048;

  public static final int iv_photo = 2131297049;

  public static final int iv_picture = 2131297050;

  public static final int iv_play = 2131297051;

  public static final int iv_pop_one_buy_menu_top = 2131297052;

  public static final int iv_profit_coupon_bg = 2131297053;

  public static final int iv_recommend_shop_good1 = 2131297054;

  public static final int iv_recommend_shop_good2 = 2131297055;

  public static final int iv_recommend_shop_good3 = 2131297056;

  public static final int iv_recommend_shop_icon = 2131297057;

  public static final int iv_recommend_title_has_ic = 2131297058;

  public static final int iv_red_packet_awards_ic = 2131297059;

  public static final int iv_red_packet_back_hint = 2131297060;

  public static final int iv_red_packet_banner_item_icon = 2131297061;

  public static final int iv_red_packet_close = 2131297062;

  public static final int iv_red_packet_finish = 2131297063;

  public static final int iv_red_packet_finish_close = 2131297064;

  public static final int iv_red_packet_finish_fg = 2131297065;

  public static final int iv_red_packet_finish_share_q = 2131297066;

  public static final int iv_red_packet_get_money_bg = 2131297067;

  public static final int iv_red_packet_header_bg = 2131297068;

  public static final int iv_red_packet_header_center = 2131297069;

  public static final int iv_red_packet_header_item_bg = 2131297070;

  public static final int iv_red_packet_header_pika = 2131297071;

  public static final int iv_red_packet_help_close = 2131297072;

  public static final int iv_red_packet_home_close = 2131297073;

  public static final int iv_red_packet_home_hint = 2131297074;

  public static final int iv_red_packet_img = 2131297075;

  public static final int iv_red_packet_kai_bg = 2131297076;

  public static final int iv_red_packet_long_kai_bg = 2131297077;

  public static final int iv_red_packet_rain_hint_bg = 2131297078;

  /**
   * iv_red_packet_rain_hint_close (2131297079) ends this run. The next value, 2131297080, belongs
   * to iv_red_packet_receiver_btn_bg, declared much later in the class.
   */
  public static final int iv_red_packet_rain_hint_close = 2131297079;

  // aapt resource value: 2131297086
  public static final int iv_red_packet_surprise_box = 2131297086;

  // aapt resource value: 2131297081
  public static final int iv_red_packet_receiver_hint = 2131297081;

  // aapt resource value: 2131297085
  public static final int iv_red_packet_share_copy_ic = 2131297085;

  // aapt resource value: 2131297092
  public static final int iv_repair_sign_img = 2131297092;

  // aapt resource value: 2131297093
  public static final int iv_search_result = 2131297093;

  // aapt resource value: 2131297101
  public static final int iv_sign_in_banner = 2131297101;

  // aapt resource value: 2131297107
  public static final int iv_sign_in_header2_progress_end = 2131297107;

  // aapt resource value: 2131297108
  public static final int iv_sign_in_header2_progress_start = 2131297108;

  // aapt resource value: 2131297113
  public static final int iv_sign_in_withdraw_succeed_img = 2131297113;

  // aapt resource value: 2131297115
  public static final int iv_splash_logo = 2131297115;

  // aapt resource value: 2131297117
  public static final int iv_spread_post_body = 2131297117;

  // aapt resource value: 2131297118
  public static final int iv_spread_post_bottom = 2131297118;

  // aapt resource value: 2131297119
  public static final int iv_spread_post_header = 2131297119;

  // aapt resource value: 2131297122
  public static final int iv_tab_icon = 2131297122;

  // aapt resource value: 2131297124
  public static final int iv_tool_bar_back_def = 2131297124;

  // aapt resource value: 2131297126
  public static final int iv_tool_bar_menu_def = 2131297126;

  // aapt resource value: 2131297128
  public static final int iv_tool_bar_refresh_def = 2131297128;

  // aapt resource value: 2131297130
  public static final int iv_turntable_bg = 2131297130;

  // aapt resource value: 2131297132
  public static final int iv_turntable_content = 2131297132;

  // aapt resource value: 2131297133
  public static final int iv_turntable_fg = 2131297133;

  // aapt resource value: 2131297134
  public static final int iv_turntable_point = 2131297134;

  // aapt resource value: 2131297149
  public static final int iv_vip_good_detail_back_def = 2131297149;

  // aapt resource value: 2131297152
  public static final int iv_vip_good_detail_menu_def = 2131297152;

  // aapt resource value: 2131297154
  public static final int iv_vip_good_detail_opened_next = 2131297154;

  // aapt resource value: 2131297155
  public static final int iv_vip_good_detail_service = 2131297155;

  // aapt resource value: 2131297157
  public static final int iv_vip_good_detail_share_def = 2131297157;

  // aapt resource value: 2131297165
  public static final int iv_vip_open2_service = 2131297165;

  // aapt resource value: 2131297166
  public static final int iv_vip_open_header_img = 2131297166;

  // aapt resource value: 2131297167
  public static final int iv_vip_open_header_title_img = 2131297167;

  // aapt resource value: 2131297168
  public static final int iv_vip_open_img = 2131297168;

  // aapt resource value: 2131297169
  public static final int iv_withdraw_content_next_alipay = 2131297169;

  // aapt resource value: 2131297170
  public static final int iv_withdraw_content_next_wx = 2131297170;

  // aapt resource value: 2131297171
  public static final int jcameraview = 2131297171;

  // aapt resource value: 2131297172
  public static final int join_type_bar = 2131297172;

  // aapt resource value: 2131297173
  public static final int jumpToEnd = 2131297173;

  // aapt resource value: 2131297174
  public static final int jumpToStart = 2131297174;

  // aapt resource value: 2131297175
  public static final int labeled = 2131297175;

  // aapt resource value: 2131297176
  public static final int largeLabel = 2131297176;

  // aapt resource value: 2131297177
  public static final int launch_product_query = 2131297177;

  // aapt resource value: 2131297178
  public static final int layout = 2131297178;

  // aapt resource value: 2131297179
  public static final int layout_aspect_ratio = 2131297179;

  // aapt resource value: 2131297180
  public static final int layout_rotate_wheel = 2131297180;

  // aapt resource value: 2131297181
  public static final int layout_scale_wheel = 2131297181;

  // aapt resource value: 2131297182
  public static final int layout_version_2 = 2131297182;

  // aapt resource value: 2131297183
  public static final int left = 2131297183;

  // aapt resource value: 2131297184
  public static final int left_back = 2131297184;

  // aapt resource value: 2131297185
  public static final int left_user_icon_view = 2131297185;

  // aapt resource value: 2131297186
  public static final int line1 = 2131297186;

  // aapt resource value: 2131297187
  public static final int line3 = 2131297187;

  // aapt resource value: 2131297188
  public static final int linear = 2131297188;

  // aapt resource value: 2131297189
  public static final int listMode = 2131297189;

  // aapt resource value: 2131297190
  public static final int list_item = 2131297190;

  // aapt resource value: 2131297191
  public static final int ll_alert = 2131297191;

  // aapt resource value: 2131297192
  public static final int ll_back = 2131297192;

  // aapt resource value: 2131297193
  public static final int ll_background = 2131297193;

  // aapt resource value: 2131297194
  public static final int ll_check = 2131297194;

  // aapt resource value: 2131297195
  public static final int ll_dialing = 2131297195;

  // aapt resource value: 2131297196
  public static final int ll_fan = 2131297196;

  // aapt resource value: 2131297197
  public static final int ll_good_category_fan = 2131297197;

  // aapt resource value: 2131297199
  public static final int ll_good_recommend_linear_fan = 2131297199;

  // aapt resource value: 2131297203
  public static final int ll_handsfree = 2131297203;

  // aapt resource value: 2131297204
  public static final int ll_hangup = 2131297204;

  // aapt resource value: 2131297205
  public static final int ll_img_container = 2131297205;

  // aapt resource value: 2131297206
  public static final int ll_mute = 2131297206;

  // aapt resource value: 2131297207
  public static final int ll_no_net = 2131297207;

  // aapt resource value: 2131297210
  public static final int ll_profit_desc_1 = 2131297210;

  // aapt resource value: 2131297211
  public static final int ll_progress = 2131297211;

  // aapt resource value: 2131297212
  public static final int ll_red_packet_awards_result = 2131297212;

  // aapt resource value: 2131297213
  public static final int ll_root = 2131297213;

  // aapt resource value: 2131297214
  public static final int ll_sign_in_day_in_week = 2131297214;

  // aapt resource value: 2131297215
  public static final int ll_tap = 2131297215;

  // aapt resource value: 2131297216
  public static final int ll_title = 2131297216;

  // aapt resource value: 2131297217
  public static final int ll_title_background = 2131297217;

  // aapt resource value: 2131297218
  public static final int ll_v1 = 2131297218;

  // aapt resource value: 2131297219
  public static final int ll_v2 = 2131297219;

  // aapt resource value: 2131297220
  public static final int ll_v3 = 2131297220;

  // aapt resource value: 2131297221
  public static final int ll_vv1 = 2131297221;

  // aapt resource value: 2131297222
  public static final int ll_vv2 = 2131297222;

  // aapt resource value: 2131297223
  public static final int load_more_load_end_view = 2131297223;

  // aapt resource value: 2131297224
  public static final int load_more_load_fail_view = 2131297224;

  // aapt resource value: 2131297225
  public static final int load_more_loading_view = 2131297225;

  // aapt resource value: 2131297226
  public static final int loading = 2131297226;

  // aapt resource value: 2131297227
  public static final int loading_progress = 2131297227;

  // aapt resource value: 2131297228
  public static final int loading_text = 2131297228;

  // aapt resource value: 2131297229
  public static final int loading_view = 2131297229;

  // aapt resource value: 2131297230
  public static final int localCity = 2131297230;

  // aapt resource value: 2131297231
  public static final int localCityTag = 2131297231;

  // aapt resource value: 2131297232
  public static final int longImg = 2131297232;

  // aapt resource value: 2131297233
  public static final int mainLayout = 2131297233;

  // aapt resource value: 2131297234
  public static final int main_bottom = 2131297234;

  // aapt resource value: 2131297235
  public static final int masked = 2131297235;

  // aapt resource value: 2131297236
  public static final int media_actions = 2131297236;

  // aapt resource value: 2131297237
  public static final int menu_crop = 2131297237;

  // aapt resource value: 2131297238
  public static final int menu_loader = 2131297238;

  // aapt resource value: 2131297239
  public static final int message = 2131297239;

  // aapt resource value: 2131297240
  public static final int message_sending_pb = 2131297240;

  // aapt resource value: 2131297241
  public static final int message_status_iv = 2131297241;

  // aapt resource value: 2131297242
  public static final int middle = 2131297242;

  // aapt resource value: 2131297243
  public static final int min = 2131297243;

  // aapt resource value: 2131297244
  public static final int mini = 2131297244;

  // aapt resource value: 2131297245
  public static final int month = 2131297245;

  // aapt resource value: 2131297246
  public static final int month_grid = 2131297246;

  // aapt resource value: 2131297247
  public static final int month_navigation_bar = 2131297247;

  // aapt resource value: 2131297248
  public static final int month_navigation_fragment_toggle = 2131297248;

  // aapt resource value: 2131297249
  public static final int month_navigation_next = 2131297249;

  // aapt resource value: 2131297250
  public static final int month_navigation_previous = 2131297250;

  // aapt resource value: 2131297251
  public static final int month_title = 2131297251;

  // aapt resource value: 2131297252
  public static final int more_btn = 2131297252;

  // aapt resource value: 2131297253
  public static final int more_groups = 2131297253;

  // aapt resource value: 2131297254
  public static final int motion_base = 2131297254;

  // aapt resource value: 2131297255
  public static final int msg_body_tv = 2131297255;

  // aapt resource value: 2131297256
  public static final int msg_content_fl = 2131297256;

  // aapt resource value: 2131297257
  public static final int msg_content_ll = 2131297257;

  // aapt resource value: 2131297258
  public static final int msg_tv_live_name = 2131297258;

  // aapt resource value: 2131297259
  public static final int msg_tv_live_status = 2131297259;

  // aapt resource value: 2131297260
  public static final int mtrl_calendar_day_selector_frame = 2131297260;

  // aapt resource value: 2131297261
  public static final int mtrl_calendar_days_of_week = 2131297261;

  // aapt resource value: 2131297262
  public static final int mtrl_calendar_frame = 2131297262;

  // aapt resource value: 2131297263
  public static final int mtrl_calendar_main_pane = 2131297263;

  // aapt resource value: 2131297264
  public static final int mtrl_calendar_months = 2131297264;

  // aapt resource value: 2131297265
  public static final int mtrl_calendar_selection_frame = 2131297265;

  // aapt resource value: 2131297266
  public static final int mtrl_calendar_text_input_frame = 2131297266;

  // aapt resource value: 2131297267
  public static final int mtrl_calendar_year_selector_frame = 2131297267;

  // aapt resource value: 2131297268
  public static final int mtrl_card_checked_layer_id = 2131297268;

  // aapt resource value: 2131297269
  public static final int mtrl_child_content_container = 2131297269;

  // aapt resource value: 2131297270
  public static final int mtrl_internal_children_alpha_tag = 2131297270;

  // aapt resource value: 2131297271
  public static final int mtrl_picker_fullscreen = 2131297271;

  // aapt resource value: 2131297272
  public static final int mtrl_picker_header = 2131297272;

  // aapt resource value: 2131297273
  public static final int mtrl_picker_header_selection_text = 2131297273;

  // aapt resource value: 2131297274
  public static final int mtrl_picker_header_title_and_selection = 2131297274;

  // aapt resource value: 2131297275
  public static final int mtrl_picker_header_toggle = 2131297275;

  // aapt resource value: 2131297276
  public static final int mtrl_picker_text_input_date = 2131297276;

  // aapt resource value: 2131297277
  public static final int mtrl_picker_text_input_range_end = 2131297277;

  // aapt resource value: 2131297278
  public static final int mtrl_picker_text_input_range_start = 2131297278;

  // aapt resource value: 2131297279
  public static final int mtrl_picker_title_text = 2131297279;

  // aapt resource value: 2131297280
  public static final int multiply = 2131297280;

  // aapt resource value: 2131297281
  public static final int musicSeekBar = 2131297281;

  // aapt resource value: 2131297283
  public static final int name = 2131297283;

  // aapt resource value: 2131297284
  public static final int name_layout = 2131297284;

  // aapt resource value: 2131297285
  public static final int name_textview = 2131297285;

  // aapt resource value: 2131297286
  public static final int navigation_header_container = 2131297286;

  // aapt resource value: 2131297287
  public static final int never = 2131297287;

  // aapt resource value: 2131297288
  public static final int no = 2131297288;

  // aapt resource value: 2131297289
  public static final int noScroll = 2131297289;

  // aapt resource value: 2131297290
  public static final int none = 2131297290;

  // aapt resource value: 2131297291
  public static final int normal = 2131297291;

  // aapt resource value: 2131297292
  public static final int noticeText = 2131297292;

  // aapt resource value: 2131297293
  public static final int notice_content = 2131297293;

  // aapt resource value: 2131297294
  public static final int notice_content_extra = 2131297294;

  // aapt resource value: 2131297295
  public static final int notification_background = 2131297295;

  // aapt resource value: 2131297296
  public static final int notification_main_column = 2131297296;

  // aapt resource value: 2131297297
  public static final int notification_main_column_container = 2131297297;

  // aapt resource value: 2131297298
  public static final int nowrap = 2131297298;

  // aapt resource value: 2131297299
  public static final int off = 2131297299;

  // aapt resource value: 2131297300
  public static final int on = 2131297300;

  // aapt resource value: 2131297301
  public static final int options1 = 2131297301;

  // aapt resource value: 2131297302
  public static final int options2 = 2131297302;

  // aapt resource value: 2131297303
  public static final int options3 = 2131297303;

  // aapt resource value: 2131297304
  public static final int optionspicker = 2131297304;

  // aapt resource value: 2131297305
  public static final int outline = 2131297305;

  // aapt resource value: 2131297306
  public static final int outmost_container = 2131297306;

  // aapt resource value: 2131297307
  public static final int packed = 2131297307;

  // aapt resource value: 2131297308
  public static final int page_title = 2131297308;

  // aapt resource value: 2131297309
  public static final int page_title_layout = 2131297309;

  // aapt resource value: 2131297310
  public static final int page_title_left_group = 2131297310;

  // aapt resource value: 2131297311
  public static final int page_title_left_icon = 2131297311;

  // aapt resource value: 2131297312
  public static final int page_title_left_text = 2131297312;

  // aapt resource value: 2131297313
  public static final int page_title_right_group = 2131297313;

  // aapt resource value: 2131297314
  public static final int page_title_right_icon = 2131297314;

  // aapt resource value: 2131297315
  public static final int page_title_right_text = 2131297315;

  // aapt resource value: 2131297316
  public static final int parallax = 2131297316;

  // aapt resource value: 2131297317
  public static final int parent = 2131297317;

  // aapt resource value: 2131297318
  public static final int parentPanel = 2131297318;

  // aapt resource value: 2131297319
  public static final int parentRelative = 2131297319;

  // aapt resource value: 2131297320
  public static final int parent_matrix = 2131297320;

  // aapt resource value: 2131297321
  public static final int password_toggle = 2131297321;

  // aapt resource value: 2131297322
  public static final int path = 2131297322;

  // aapt resource value: 2131297323
  public static final int pathRelative = 2131297323;

  // aapt resource value: 2131297324
  public static final int pb_audio = 2131297324;

  // aapt resource value: 2131297331
  public static final int peekHeight = 2131297331;

  // aapt resource value: 2131297332
  public static final int percent = 2131297332;

  // aapt resource value: 2131297333
  public static final int photo_view = 2131297333;

  // aapt resource value: 2131297334
  public static final int photo_view_back = 2131297334;

  // aapt resource value: 2131297335
  public static final int picture_id_preview = 2131297335;

  // aapt resource value: 2131297336
  public static final int picture_left_back = 2131297336;

  // aapt resource value: 2131297337
  public static final int picture_recycler = 2131297337;

  // aapt resource value: 2131297338
  public static final int picture_right = 2131297338;

  // aapt resource value: 2131297339
  public static final int picture_title = 2131297339;

  // aapt resource value: 2131297340
  public static final int picture_tv_cancel = 2131297340;

  // aapt resource value: 2131297341
  public static final int picture_tv_img_num = 2131297341;

  // aapt resource value: 2131297342
  public static final int picture_tv_ok = 2131297342;

  // aapt resource value: 2131297343
  public static final int picture_tv_photo = 2131297343;

  // aapt resource value: 2131297344
  public static final int picture_tv_video = 2131297344;

  // aapt resource value: 2131297345
  public static final int pin = 2131297345;

  // aapt resource value: 2131297346
  public static final int popLayoutId = 2131297346;

  // aapt resource value: 2131297347
  public static final int pop_dialog_text = 2131297347;

  // aapt resource value: 2131297348
  public static final int pop_menu_icon = 2131297348;

  // aapt resource value: 2131297349
  public static final int pop_menu_label = 2131297349;

  // aapt resource value: 2131297350
  public static final int pop_menu_list = 2131297350;

  // aapt resource value: 2131297351
  public static final int position = 2131297351;

  // aapt resource value: 2131297352
  public static final int postLayout = 2131297352;

  // aapt resource value: 2131297353
  public static final int preview_image = 2131297353;

  // aapt resource value: 2131297354
  public static final int preview_pager = 2131297354;

  // aapt resource value: 2131297355
  public static final int profile_icon = 2131297355;

  // aapt resource value: 2131297356
  public static final int profile_icon_group = 2131297356;

  // aapt resource value: 2131297357
  public static final int progress = 2131297357;

  // aapt resource value: 2131297358
  public static final int progressView = 2131297358;

  // aapt resource value: 2131297359
  public static final int progress_circular = 2131297359;

  // aapt resource value: 2131297360
  public static final int progress_horizontal = 2131297360;

  // aapt resource value: 2131297361
  public static final int province_tv = 2131297361;

  // aapt resource value: 2131297362
  public static final int pushPrograssBar = 2131297362;

  // aapt resource value: 2131297363
  public static final int push_notification_banner_icon = 2131297363;

  // aapt resource value: 2131297364
  public static final int push_notification_banner_img = 2131297364;

  // aapt resource value: 2131297365
  public static final int push_notification_banner_layout = 2131297365;

  // aapt resource value: 2131297366
  public static final int push_notification_big_icon = 2131297366;

  // aapt resource value: 2131297367
  public static final int push_notification_content = 2131297367;

  // aapt resource value: 2131297368
  public static final int push_notification_content_one_line = 2131297368;

  // aapt resource value: 2131297369
  public static final int push_notification_date = 2131297369;

  // aapt resource value: 2131297370
  public static final int push_notification_dot = 2131297370;

  // aapt resource value: 2131297371
  public static final int push_notification_fb_content = 2131297371;

  // aapt resource value: 2131297372
  public static final int push_notification_fb_content_no_like1 = 2131297372;

  // aapt resource value: 2131297373
  public static final int push_notification_fb_content_no_like2 = 2131297373;

  // aapt resource value: 2131297374
  public static final int push_notification_fb_content_no_like3 = 2131297374;

  // aapt resource value: 2131297375
  public static final int push_notification_fb_content_no_like4 = 2131297375;

  // aapt resource value: 2131297376
  public static final int push_notification_for_bottom_margin = 2131297376;

  // aapt resource value: 2131297377
  public static final int push_notification_header_expand = 2131297377;

  // aapt resource value: 2131297378
  public static final int push_notification_header_neg_fb = 2131297378;

  // aapt resource value: 2131297379
  public static final int push_notification_layout_lefttop = 2131297379;

  // aapt resource value: 2131297380
  public static final int push_notification_layout_time = 2131297380;

  // aapt resource value: 2131297381
  public static final int push_notification_main_layout = 2131297381;

  // aapt resource value: 2131297382
  public static final int push_notification_null = 2131297382;

  // aapt resource value: 2131297383
  public static final int push_notification_small_icon = 2131297383;

  // aapt resource value: 2131297384
  public static final int push_notification_style_1 = 2131297384;

  // aapt resource value: 2131297385
  public static final int push_notification_style_1_banner_icon = 2131297385;

  // aapt resource value: 2131297386
  public static final int push_notification_style_1_big_icon = 2131297386;

  // aapt resource value: 2131297387
  public static final int push_notification_style_1_content = 2131297387;

  // aapt resource value: 2131297388
  public static final int push_notification_style_1_date = 2131297388;

  // aapt resource value: 2131297389
  public static final int push_notification_style_1_main_layout = 2131297389;

  // aapt resource value: 2131297390
  public static final int push_notification_style_1_title = 2131297390;

  // aapt resource value: 2131297391
  public static final int push_notification_style_default = 2131297391;

  // aapt resource value: 2131297392
  public static final int push_notification_sub_title = 2131297392;

  // aapt resource value: 2131297393
  public static final int push_notification_title = 2131297393;

  // aapt resource value: 2131297394
  public static final int push_root_view = 2131297394;

  // aapt resource value: 2131297395
  public static final int quit = 2131297395;

  // aapt resource value: 2131297396
  public static final int radio = 2131297396;

  // aapt resource value: 2131297397
  public static final int rate = 2131297397;

  // aapt resource value: 2131297398
  public static final int ratio = 2131297398;

  // aapt resource value: 2131297399
  public static final int recording_icon = 2131297399;

  // aapt resource value: 2131297400
  public static final int recording_tips = 2131297400;

  // aapt resource value: 2131297401
  public static final int rectangles = 2131297401;

  // aapt resource value: 2131297402
  public static final int recyclerView = 2131297402;

  // aapt resource value: 2131297403
  public static final int recyclerView2 = 2131297403;

  // aapt resource value: 2131297404
  public static final int refreshLayout = 2131297404;

  // aapt resource value: 2131297405
  public static final int rel_address = 2131297405;

  // aapt resource value: 2131297406
  public static final int rel_clear = 2131297406;

  // aapt resource value: 2131297407
  public static final int rel_collection = 2131297407;

  // aapt resource value: 2131297408
  public static final int rel_con = 2131297408;

  // aapt resource value: 2131297409
  public static final int rel_fpgl = 2131297409;

  // aapt resource value: 2131297410
  public static final int rel_kefu = 2131297410;

  // aapt resource value: 2131297411
  public static final int rel_login = 2131297411;

  // aapt resource value: 2131297412
  public static final int rel_money = 2131297412;

  // aapt resource value: 2131297413
  public static final int rel_rz = 2131297413;

  // aapt resource value: 2131297414
  public static final int rel_share = 2131297414;

  // aapt resource value: 2131297415
  public static final int rel_shouyi = 2131297415;

  // aapt resource value: 2131297416
  public static final int rel_up_password = 2131297416;

  // aapt resource value: 2131297417
  public static final int remark = 2131297417;

  // aapt resource value: 2131297418
  public static final int remove_group_member = 2131297418;

  // aapt resource value: 2131297419
  public static final int restart_preview = 2131297419;

  // aapt resource value: 2131297420
  public static final int return_scan_result = 2131297420;

  // aapt resource value: 2131297421
  public static final int reverseSawtooth = 2131297421;

  // aapt resource value: 2131297423
  public static final int right = 2131297423;

  // aapt resource value: 2131297424
  public static final int rightArrow = 2131297424;

  // aapt resource value: 2131297425
  public static final int right_icon = 2131297425;

  // aapt resource value: 2131297426
  public static final int right_side = 2131297426;

  // aapt resource value: 2131297427
  public static final int right_user_icon_view = 2131297427;

  // aapt resource value: 2131297428
  public static final int rlRichpushTitleBar = 2131297428;

  // aapt resource value: 2131297429
  public static final int rl_bottom = 2131297429;

  // aapt resource value: 2131297430
  public static final int rl_first_image = 2131297430;

  // aapt resource value: 2131297431
  public static final int rl_group_member_loading = 2131297431;

  // aapt resource value: 2131297432
  public static final int rl_picture_title = 2131297432;

  // aapt resource value: 2131297435
  public static final int rl_title = 2131297435;

  // aapt resource value: 2131297436
  public static final int rotate_scroll_wheel = 2131297436;

  // aapt resource value: 2131297437
  public static final int rounded = 2131297437;

  // aapt resource value: 2131297438
  public static final int row = 2131297438;

  // aapt resource value: 2131297439
  public static final int row_reverse = 2131297439;

  // aapt resource value: 2131297441
  public static final int rtv_msg_tip = 2131297441;

  // aapt resource value: 2131297462
  public static final int rv_group_member_list = 2131297462;

  // aapt resource value: 2131297471
  public static final int rv_live_player_danmuku = 2131297471;

  // aapt resource value: 2131297493
  public static final int rv_selected_member = 2131297493;

  // aapt resource value: 2131297500
  public static final int rv_sign_in_day = 2131297500;

  // aapt resource value: 2131297501
  public static final int rv_topbar = 2131297501;

  // aapt resource value: 2131297510
  public static final int save_non_transition_alpha = 2131297510;

  /**
   * rg_bill_cancel_reasons (2131297422) takes the value between reverseSawtooth (2131297421) and
   * right (2131297423), both declared in the block above, because 'g' sorts between 'e' and 'i'.
   */
  public static final int rg_bill_cancel_reasons = 2131297422;

  /**
   * The two rl_sign_in_item_day_ names (2131297433 and 2131297434) sit in value between
   * rl_picture_title (2131297432) and rl_title (2131297435) from the block above.
   */
  public static final int rl_sign_in_item_day_buqian = 2131297433;

  public static final int rl_sign_in_item_day_signed = 2131297434;

  /**
   * rprv_red_packet_rain (2131297440) falls between row_reverse (2131297439) and rtv_msg_tip
   * (2131297441) because 'p' sorts between 'o' and 't'.
   */
  public static final int rprv_red_packet_rain = 2131297440;

  /**
   * The rv_ names run from 2131297442 here to rv_vip_open2 at 2131297508. Five rv_ names from the
   * block above fill places in that range: rv_group_member_list (2131297462),
   * rv_live_player_danmuku (2131297471), rv_selected_member (2131297493), rv_sign_in_day
   * (2131297500) and rv_topbar (2131297501).
   */
  public static final int rv_about_us = 2131297442;

  public static final int rv_address_choose = 2131297443;

  public static final int rv_address_edit = 2131297444;

  public static final int rv_area_list = 2131297445;

  public static final int rv_bill_flash_sale = 2131297446;

  public static final int rv_bill_one_buy = 2131297447;

  public static final int rv_bonus = 2131297448;

  public static final int rv_bonus_free = 2131297449;

  public static final int rv_bonus_free_detail = 2131297450;

  public static final int rv_cashier = 2131297451;

  public static final int rv_cashier_pay_type = 2131297452;

  public static final int rv_category_content = 2131297453;

  public static final int rv_category_title = 2131297454;

  public static final int rv_dialog_category = 2131297455;

  public static final int rv_flash_sale = 2131297456;

  public static final int rv_flash_sale_new_member_goods = 2131297457;

  public static final int rv_flash_sale_tab = 2131297458;

  public static final int rv_followed = 2131297459;

  public static final int rv_followed_shop_list = 2131297460;

  public static final int rv_good_detail = 2131297461;

  public static final int rv_home = 2131297463;

  public static final int rv_home_category = 2131297464;

  public static final int rv_home_content = 2131297465;

  public static final int rv_home_second_category = 2131297466;

  public static final int rv_im_conversation = 2131297467;

  public static final int rv_invitation_apply = 2131297468;

  public static final int rv_list = 2131297469;

  public static final int rv_live_home = 2131297470;

  public static final int rv_lottery_wheel = 2131297472;

  public static final int rv_msg = 2131297473;

  public static final int rv_msg_list = 2131297474;

  public static final int rv_new_member = 2131297475;

  public static final int rv_one_buy = 2131297476;

  public static final int rv_one_buy_detail = 2131297477;

  public static final int rv_one_buy_detail_support = 2131297478;

  public static final int rv_one_buy_record = 2131297479;

  public static final int rv_one_buy_spec_content = 2131297480;

  public static final int rv_one_buy_support_content = 2131297481;

  public static final int rv_packet_open = 2131297482;

  public static final int rv_partner_detail = 2131297483;

  public static final int rv_personal_bill = 2131297484;

  public static final int rv_personal_new = 2131297485;

  public static final int rv_personal_tool_bar = 2131297486;

  public static final int rv_profit = 2131297487;

  public static final int rv_red_packet = 2131297488;

  public static final int rv_red_packet_banner_list = 2131297489;

  public static final int rv_red_packet_header = 2131297490;

  public static final int rv_search = 2131297491;

  public static final int rv_search_result = 2131297492;

  public static final int rv_setting = 2131297494;

  public static final int rv_share_choose_channel = 2131297495;

  public static final int rv_share_choose_other = 2131297496;

  public static final int rv_share_choose_with_post = 2131297497;

  public static final int rv_share_choose_with_post_channel = 2131297498;

  public static final int rv_sign_in = 2131297499;

  public static final int rv_vip_good_choose_price = 2131297502;

  public static final int rv_vip_good_detail = 2131297503;

  public static final int rv_vip_good_detail_img_list = 2131297504;

  public static final int rv_vip_good_detail_opened = 2131297505;

  public static final int rv_vip_mine = 2131297506;

  public static final int rv_vip_open = 2131297507;

  public static final int rv_vip_open2 = 2131297508;

  /**
   * s_address_edit_second (2131297509) precedes save_non_transition_alpha (2131297510) because '_'
   * (95) sorts below 'a' (97).
   */
  public static final int s_address_edit_second = 2131297509;

  /**
   * This value follows iv_red_packet_rain_hint_close (2131297079). From here the iv_red_packet_
   * names interleave with those in the block above, so the next value in sequence, 2131297081, is
   * iv_red_packet_receiver_hint.
   */
  public static final int iv_red_packet_receiver_btn_bg = 2131297080;

  public static final int iv_red_packet_record_ic = 2131297082;

  public static final int iv_red_packet_share_btn = 2131297083;

  public static final int iv_red_packet_share_copy_close = 2131297084;

  public static final int iv_red_packet_surprise_box_btn_ic = 2131297087;

  /**
   * iv_red_paper1_img (2131297088) comes before iv_red_paper_img (2131297089) because '1' (49)
   * sorts below '_' (95).
   */
  public static final int iv_red_paper1_img = 2131297088;

  public static final int iv_red_paper_img = 2131297089;

  public static final int iv_register_back = 2131297090;

  public static final int iv_repair_sign_close = 2131297091;

  public static final int iv_share = 2131297094;

  public static final int iv_share_choose_with_post = 2131297095;

  public static final int iv_share_dialog_img = 2131297096;

  public static final int iv_shared_good_close = 2131297097;

  public static final int iv_shared_good_thumb = 2131297098;

  public static final int iv_sign_in_back = 2131297099;

  public static final int iv_sign_in_back_top = 2131297100;

  public static final int iv_sign_in_close = 2131297102;

  public static final int iv_sign_in_detail_content_bg = 2131297103;

  public static final int iv_sign_in_detail_content_fg = 2131297104;

  public static final int iv_sign_in_header2_bg = 2131297105;

  public static final int iv_sign_in_header2_coupon = 2131297106;

  public static final int iv_sign_in_header2_title_img = 2131297109;

  public static final int iv_sign_in_header2_widget_img = 2131297110;

  public static final int iv_sign_in_img = 2131297111;

  public static final int iv_sign_in_red_packet = 2131297112;

  public static final int iv_splash = 2131297114;

  public static final int iv_spread_back = 2131297116;

  public static final int iv_spread_qr_code = 2131297120;

  public static final int iv_spread_share = 2131297121;

  public static final int iv_tool_bar_back = 2131297123;

  public static final int iv_tool_bar_menu = 2131297125;

  public static final int iv_tool_bar_refresh = 2131297127;

  public static final int iv_toolbar_back = 2131297129;

  public static final int iv_turntable_close = 2131297131;

  /**
   * iv_user10 (2131297136) sits between iv_user1 (2131297135) and iv_user2 (2131297137). So
   * iv_userN for N from 2 to 9 is 2131297135 + N: for example, iv_user9 is 2131297144.
   */
  public static final int iv_user1 = 2131297135;

  public static final int iv_user10 = 2131297136;

  public static final int iv_user2 = 2131297137;

  public static final int iv_user3 = 2131297138;

  public static final int iv_user4 = 2131297139;

  public static final int iv_user5 = 2131297140;

  public static final int iv_user6 = 2131297141;

  public static final int iv_user7 = 2131297142;

  public static final int iv_user8 = 2131297143;

  public static final int iv_user9 = 2131297144;

  public static final int iv_vip_active_good_img = 2131297145;

  public static final int iv_vip_good_choose_close = 2131297146;

  public static final int iv_vip_good_choose_img = 2131297147;

  public static final int iv_vip_good_detail_back = 2131297148;

  public static final int iv_vip_good_detail_img = 2131297150;

  public static final int iv_vip_good_detail_menu = 2131297151;

  public static final int iv_vip_good_detail_opened_icon = 2131297153;

  public static final int iv_vip_good_detail_share = 2131297156;

  public static final int iv_vip_mine_back_top = 2131297158;

  public static final int iv_vip_mine_user_ic = 2131297159;

  public static final int iv_vip_open2_content_1 = 2131297160;

  public static final int iv_vip_open2_content_2 = 2131297161;

  public static final int iv_vip_open2_content_3 = 2131297162;

  public static final int iv_vip_open2_content_4 = 2131297163;

  public static final int iv_vip_open2_header_banner = 2131297164;

  /**
   * ll_good_fan (2131297198) falls between ll_good_category_fan (2131297197) and
   * ll_good_recommend_linear_fan (2131297199) from the block above.
   */
  public static final int ll_good_fan = 2131297198;

  /**
   * The three v names take 2131297200 to 2131297202, and ll_handsfree continues at 2131297203.
   */
  public static final int ll_good_recommend_linear_three_v1 = 2131297200;

  public static final int ll_good_recommend_linear_three_v2 = 2131297201;

  public static final int ll_good_recommend_linear_three_v3 = 2131297202;

  public static final int ll_pop_one_buy_home = 2131297208;

  public static final int ll_pop_one_buy_search = 2131297209;

  /**
   * mv_bonus_detail_user (2131297282) sits between musicSeekBar (2131297281) and name (2131297283)
   * because 'v' sorts after 'u' and 'm' sorts before 'n'.
   */
  public static final int mv_bonus_detail_user = 2131297282;

  /**
   * pb_flash_sale_good_progress (2131297325) follows pb_audio (2131297324). The pb_ names run to
   * 2131297330, and peekHeight takes 2131297331.
   */
  public static final int pb_flash_sale_good_progress = 2131297325;

  public static final int pb_one_buy_detail_header_good_progress = 2131297326;

  public static final int pb_one_buy_good_progress = 2131297327;

  public static final int pb_one_buy_header_progress = 2131297328;

  public static final int pb_red_packet_receiver_progress = 2131297329;

  public static final int pb_sign_in_day_progress = 2131297330;

  /**
   * save_overlay_view (2131297511) is one past save_non_transition_alpha (2131297510), declared in
   * the block above.
   */
  public static final int save_overlay_view = 2131297511;

  public static final int sawtooth = 2131297512;

  public static final int scale = 2131297513;

  public static final int scale_scroll_wheel = 2131297514;

  public static final int screen = 2131297515;

  public static final int scroll = 2131297516;

  public static final int scrollIndicatorDown = 2131297517;

  public static final int scrollIndicatorUp = 2131297518;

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

  public static final int siv_sign_in = 2131297550;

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

  /**
   * The srl_ run spans 2131297571 to srl_vip_open2 at 2131297614, which is 44 consecutive values
   * in name order.
   */
  public static final int srl_address_choose = 2131297571;

  public static final int srl_address_edit = 2131297572;

  public static final int srl_bill_flash_sale = 2131297573;

  public static final int srl_bill_one_buy = 2131297574;

  public static final int srl_bonus = 2131297575;

  public static final int srl_bonus_free = 2131297576;

  public static final int srl_bonus_free_detail = 2131297577;

  public static final int srl_cashier = 2131297578;

  public static final int srl_category_content = 2131297579;

  public static final int srl_category_title = 2131297580;

  /**
   * The five srl_classics_ names (2131297581 to 2131297585) fall inside the srl_ run between
   * srl_category_title (2131297580) and srl_flash_sale (2131297586), purely by name order.
   */
  public static final int srl_classics_arrow = 2131297581;

  public static final int srl_classics_center = 2131297582;

  public static final int srl_classics_progress = 2131297583;

  public static final int srl_classics_title = 2131297584;

  public static final int srl_classics_update = 2131297585;

  public static final int srl_flash_sale = 2131297586;

  public static final int srl_followed = 2131297587;

  public static final int srl_good_detail = 2131297588;

  public static final int srl_home = 2131297589;

  public static final int srl_home_content = 2131297590;

  public static final int srl_invitation_apply = 2131297591;

  public static final int srl_list = 2131297592;

  public static final int srl_live_home = 2131297593;

  public static final int srl_lottery_wheel = 2131297594;

  public static final int srl_msg = 2131297595;

  public static final int srl_msg_list = 2131297596;

  public static final int srl_new_member = 2131297597;

  public static final int srl_one_buy = 2131297598;

  public static final int srl_one_buy_detail = 2131297599;

  public static final int srl_one_buy_record = 2131297600;

  public static final int srl_one_buy_support_content = 2131297601;

  public static final int srl_packet_open = 2131297602;

  public static final int srl_partner_detail = 2131297603;

  public static final int srl_personal_new = 2131297604;

  public static final int srl_profit = 2131297605;

  public static final int srl_red_packet = 2131297606;

  public static final int srl_search = 2131297607;

  public static final int srl_search_result = 2131297608;

  public static final int srl_sign_in = 2131297609;

  public static final int srl_tag = 2131297610;

  public static final int srl_vip_good_detail = 2131297611;

  public static final int srl_vip_mine = 2131297612;

  public static final int srl_vip_open = 2131297613;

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

  public static final int stl_area_tab = 2131297625;

  public static final int stl_coupon = 2131297626;

  public static final int stl_home_tab = 2131297627;

  public static final int stl_one_buy_record_tab = 2131297628;

  public static final int stop = 2131297629;

  public static final int stretch = 2131297630;

  public static final int submenuarrow = 2131297631;

  public static final int submit_area = 2131297632;

  public static final int sv_home_category = 2131297633;

  public static final int sv_home_vip_goods_card = 2131297634;

  public static final int sv_rule_dialog = 2131297635;

  public static final int sv_vip_shop_open_hint = 2131297636;

  public static final int tabMode = 2131297637;

  /**
   * The tag_ names take 2131297638 to 2131297651 in full-text order, so tag_layout_helper_bg
   * (2131297642) sits between the tag_accessibility_ and tag_on_ names.
   */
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

  /**
   * text (2131297654) is a prefix and comes first. text2 (2131297655) precedes textEnd
   * (2131297656) because '2' (50) sorts below 'E' (69).
   */
  public static final int text = 2131297654;

  public static final int text2 = 2131297655;

  public static final int textEnd = 2131297656;

  public static final int textSpacerNoButtons = 2131297657;

  public static final int textSpacerNoTitle = 2131297658;

  public static final int textStart = 2131297659;

  /**
   * textView (2131297660) precedes text_content (2131297661) because 'V' (86) sorts below '_'
   * (95).
   */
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

  public static final int tfl_dialog_spec = 2131297670;

  public static final int tfl_one_buy_detail_service = 2131297671;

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

  public static final int ttv_turntable = 2131297698;

  /**
   * tvCity, tvRichpushTitle and tvTitle (2131297699 to 2131297701) come before every tv_ name.
   * tvTitle and tv_title (2131298474) are different fields.
   */
  public static final int tvCity = 2131297699;

  public static final int tvRichpushTitle = 2131297700;

  public static final int tvTitle = 2131297701;

  /**
   * tv_PlayPause, tv_Quit and tv_Stop (2131297702 to 2131297704) precede tv_about_us_app_name
   * (2131297705) because their capital letters sort below lowercase ones.
   */
  public static final int tv_PlayPause = 2131297702;

  public static final int tv_Quit = 2131297703;

  public static final int tv_Stop = 2131297704;

  public static final int tv_about_us_app_name = 2131297705;

  public static final int tv_about_us_app_version = 2131297706;

  public static final int tv_about_us_item_title = 2131297707;

  public static final int tv_about_us_size = 2131297708;

  public static final int tv_active_good_hint = 2131297709;

  public static final int tv_active_good_price = 2131297710;

  public static final int tv_address_choose_add_address = 2131297711;

  public static final int tv_address_choose_address = 2131297712;

  public static final int tv_address_choose_name = 2131297713;

  public static final int tv_address_choose_phone = 2131297714;

  public static final int tv_address_choose_tag_default = 2131297715;

  public static final int tv_address_edit_add_address = 2131297716;

  public static final int tv_address_edit_address = 2131297717;

  public static final int tv_address_edit_area = 2131297718;

  public static final int tv_address_edit_name = 2131297719;

  public static final int tv_address_edit_phone = 2131297720;

  public static final int tv_address_edit_second_hint = 2131297721;

  public static final int tv_address_edit_second_title = 2131297722;

  public static final int tv_agreement_vip_left = 2131297723;

  public static final int tv_agreement_vip_right = 2131297724;

  public static final int tv_area_good_price = 2131297725;

  public static final int tv_area_good_price_old = 2131297726;

  public static final int tv_area_good_title = 2131297727;

  public static final int tv_banner_bonus_users_name = 2131297728;

  public static final int tv_banner_bonus_users_name2 = 2131297729;

  /**
   * reasonN is 2131297729 + N for N from 1 to 6. reason_title follows at 2131297736 because digits
   * sort below '_'.
   */
  public static final int tv_bill_cancel_reason1 = 2131297730;

  public static final int tv_bill_cancel_reason2 = 2131297731;

  public static final int tv_bill_cancel_reason3 = 2131297732;

  public static final int tv_bill_cancel_reason4 = 2131297733;

  public static final int tv_bill_cancel_reason5 = 2131297734;

  public static final int tv_bill_cancel_reason6 = 2131297735;

  public static final int tv_bill_cancel_reason_title = 2131297736;

  public static final int tv_bill_cancel_submit = 2131297737;

  public static final int tv_bill_cancel_tip_content = 2131297738;

  public static final int tv_bill_cancel_tip_title = 2131297739;

  public static final int tv_bill_cancel_title = 2131297740;

  public static final int tv_bill_flash_sale_pay = 2131297741;

  public static final int tv_bill_flash_sale_pay_price = 2131297742;

  public static final int tv_bill_flash_sale_pay_price_unit = 2131297743;

  public static final int tv_bill_one_buy_pay = 2131297744;

  public static final int tv_bill_one_buy_pay_price = 2131297745;

  public static final int tv_bill_one_buy_pay_price_unit = 2131297746;

  public static final int tv_bonus_capital_date = 2131297747;

  public static final int tv_bonus_capital_title = 2131297748;

  public static final int tv_bonus_capital_type = 2131297749;

  public static final int tv_bonus_capital_value = 2131297750;

  public static final int tv_bonus_capital_value2 = 2131297751;

  public static final int tv_bonus_commission_date = 2131297752;

  public static final int tv_bonus_commission_title = 2131297753;

  public static final int tv_bonus_commission_type = 2131297754;

  public static final int tv_bonus_commission_value = 2131297755;

  public static final int tv_bonus_free_detail_record = 2131297756;

  public static final int tv_bonus_free_detail_title = 2131297757;

  public static final int tv_bonus_free_home_good_new_old = 2131297758;

  public static final int tv_bonus_free_home_good_price_new_title = 2131297759;

  public static final int tv_bonus_free_home_good_price_old = 2131297760;

  public static final int tv_bonus_free_home_good_price_old_title = 2131297761;

  public static final int tv_bonus_free_home_good_title = 2131297762;

  public static final int tv_bonus_free_home_header_btn = 2131297763;

  public static final int tv_bonus_free_home_header_gold_title = 2131297764;

  public static final int tv_bonus_free_home_header_line1 = 2131297765;

  public static final int tv_bonus_free_home_header_line2 = 2131297766;

  public static final int tv_bonus_free_home_header_money = 2131297767;

  public static final int tv_bonus_free_home_header_pot1 = 2131297768;

  public static final int tv_bonus_free_home_header_pot2 = 2131297769;

  public static final int tv_bonus_free_home_header_title = 2131297770;

  public static final int tv_bonus_free_home_header_title2 = 2131297771;

  public static final int tv_bonus_free_home_header_unit = 2131297772;

  public static final int tv_bonus_free_home_header_yue_title = 2131297773;

  public static final int tv_bonus_free_home_recommend_title = 2131297774;

  public static final int tv_bonus_free_money_gold = 2131297775;

  public static final int tv_bonus_free_money_yue = 2131297776;

  public static final int tv_bonus_free_record = 2131297777;

  public static final int tv_bonus_free_title = 2131297778;

  public static final int tv_bonus_good_completed_tuan_label = 2131297779;

  public static final int tv_bonus_good_completed_tuan_next_label = 2131297780;

  public static final int tv_bonus_good_price = 2131297781;

  public static final int tv_bonus_good_share = 2131297782;

  public static final int tv_bonus_good_status_label = 2131297783;

  public static final int tv_bonus_good_status_need_count = 2131297784;

  public static final int tv_bonus_good_status_timer = 2131297785;

  public static final int tv_bonus_good_status_title1 = 2131297786;

  public static final int tv_bonus_good_status_title2 = 2131297787;

  public static final int tv_bonus_good_tag_price = 2131297788;

  public static final int tv_bonus_good_tag_title = 2131297789;

  public static final int tv_bonus_good_title = 2131297790;

  public static final int tv_bonus_good_users_label = 2131297791;

  public static final int tv_bonus_good_users_next_label = 2131297792;

  public static final int tv_bonus_header_chance = 2131297793;

  public static final int tv_bonus_header_chance_title = 2131297794;

  public static final int tv_bonus_header_desc = 2131297795;

  public static final int tv_bonus_header_recommend = 2131297796;

  public static final int tv_bonus_invitation_btn = 2131297797;

  public static final int tv_bonus_record = 2131297798;

  public static final int tv_bonus_record_bonus_money = 2131297799;

  public static final int tv_bonus_record_bonus_money_title = 2131297800;

  public static final int tv_bonus_record_bonus_money_unit = 2131297801;

  public static final int tv_bonus_record_bonus_tuan_money = 2131297802;

  public static final int tv_bonus_record_bonus_tuan_money_title = 2131297803;

  public static final int tv_bonus_record_bonus_tuan_money_unit = 2131297804;

  public static final int tv_bonus_record_count = 2131297805;

  public static final int tv_bonus_record_date = 2131297806;

  public static final int tv_bonus_record_hint = 2131297807;

  public static final int tv_bonus_record_info_date = 2131297808;

  public static final int tv_bonus_record_invite = 2131297809;

  public static final int tv_bonus_record_logistics = 2131297810;

  public static final int tv_bonus_record_money_total = 2131297811;

  public static final int tv_bonus_record_money_total_unit = 2131297812;

  public static final int tv_bonus_record_one_money = 2131297813;

  public static final int tv_bonus_record_order_no = 2131297814;

  public static final int tv_bonus_record_receive = 2131297815;

  public static final int tv_bonus_record_state = 2131297816;

  public static final int tv_bonus_record_title = 2131297817;

  public static final int tv_bonus_record_tuan_info_date = 2131297818;

  public static final int tv_bonus_record_yue = 2131297819;

  public static final int tv_bonus_rule = 2131297820;

  public static final int tv_book_tag_item = 2131297821;

  public static final int tv_btn1 = 2131297822;

  public static final int tv_btn2 = 2131297823;

  public static final int tv_by = 2131297824;

  public static final int tv_cancel = 2131297825;

  public static final int tv_canyu = 2131297826;

  public static final int tv_capital_recharge_btn = 2131297827;

  public static final int tv_capital_recharge_line1 = 2131297828;

  public static final int tv_capital_recharge_line2 = 2131297829;

  public static final int tv_capital_recharge_line3 = 2131297830;

  public static final int tv_capital_recharge_recharge_title = 2131297831;

  public static final int tv_capital_recharge_rule = 2131297832;

  public static final int tv_capital_recharge_title = 2131297833;

  public static final int tv_cashier_bill_detail_id = 2131297834;

  public static final int tv_cashier_bill_detail_id_title = 2131297835;

  public static final int tv_cashier_bill_detail_money = 2131297836;

  public static final int tv_cashier_bill_detail_money_title = 2131297837;

  public static final int tv_cashier_pay_ali = 2131297838;

  public static final int tv_cashier_pay_btn = 2131297839;

  public static final int tv_cashier_pay_money = 2131297840;

  public static final int tv_cashier_pay_money_unit = 2131297841;

  public static final int tv_cashier_pay_rule = 2131297842;

  public static final int tv_cashier_pay_rule_btn = 2131297843;

  public static final int tv_cashier_pay_type_item_sub_title = 2131297844;

  public static final int tv_cashier_pay_type_item_title = 2131297845;

  public static final int tv_cashier_pay_wx = 2131297846;

  public static final int tv_category = 2131297847;

  public static final int tv_category_child_title = 2131297848;

  public static final int tv_category_dialog_title = 2131297849;

  public static final int tv_category_item_title = 2131297850;

  public static final int tv_category_rank_title = 2131297851;

  public static final int tv_category_search = 2131297852;

  public static final int tv_category_search_hint = 2131297853;

  public static final int tv_category_title = 2131297854;

  public static final int tv_category_title_name = 2131297855;

  public static final int tv_category_title_name_txt = 2131297856;

  public static final int tv_cell = 2131297857;

  public static final int tv_clear = 2131297858;

  public static final int tv_confirm = 2131297859;

  public static final int tv_content = 2131297860;

  public static final int tv_desc = 2131297861;

  public static final int tv_dialog_spec_count_title = 2131297862;

  public static final int tv_dialog_spec_one_buy_desc = 2131297863;

  public static final int tv_dialog_spec_title = 2131297864;

  public static final int tv_duration = 2131297865;

  public static final int tv_empty = 2131297866;

  public static final int tv_empty_data = 2131297867;

  public static final int tv_fan = 2131297868;

  public static final int tv_finsh = 2131297869;

  public static final int tv_fireworks_item1 = 2131297870;

  public static final int tv_fireworks_item2 = 2131297871;

  public static final int tv_flash_sale_bill_desc_risk_content = 2131297872;

  public static final int tv_flash_sale_bill_desc_risk_title = 2131297873;

  public static final int tv_flash_sale_get_cmd_btn = 2131297874;

  public static final int tv_flash_sale_get_cmd_hint = 2131297875;

  public static final int tv_flash_sale_good_btn = 2131297876;

  public static final int tv_flash_sale_good_empty_hint = 2131297877;

  public static final int tv_flash_sale_good_limit = 2131297878;

  public static final int tv_flash_sale_good_load_hint = 2131297879;

  public static final int tv_flash_sale_good_price = 2131297880;

  public static final int tv_flash_sale_good_price_old = 2131297881;

  public static final int tv_flash_sale_good_price_unit = 2131297882;

  public static final int tv_flash_sale_good_price_unit_old = 2131297883;

  public static final int tv_flash_sale_good_surplus = 2131297884;

  public static final int tv_flash_sale_good_title = 2131297885;

  public static final int tv_flash_sale_invitation_btn = 2131297886;

  public static final int tv_flash_sale_invitation_btn_login = 2131297887;

  public static final int tv_flash_sale_invitation_detail = 2131297888;

  public static final int tv_flash_sale_invitation_ticket_count = 2131297889;

  public static final int tv_flash_sale_invitation_timer = 2131297890;

  public static final int tv_flash_sale_invitation_txt1 = 2131297891;

  public static final int tv_flash_sale_invitation_txt1_login = 2131297892;

  public static final int tv_flash_sale_invitation_txt2 = 2131297893;

  public static final int tv_flash_sale_invitation_txt3 = 2131297894;

  public static final int tv_flash_sale_invitation_txt4 = 2131297895;

  public static final int tv_flash_sale_invitation_txt4_login = 2131297896;

  public static final int tv_flash_sale_recommend_title = 2131297897;

  public static final int tv_flash_sale_rule = 2131297898;

  public static final int tv_flash_sale_tab_item_status = 2131297899;

  public static final int tv_flash_sale_tab_item_title = 2131297900;

  public static final int tv_flash_sale_yes = 2131297901;

  public static final int tv_flush = 2131297902;

  public static final int tv_folder_name = 2131297903;

  public static final int tv_followed = 2131297904;

  public static final int tv_followed_shop_hint = 2131297905;

  public static final int tv_followed_shop_list_all = 2131297906;

  public static final int tv_followed_shop_list_title = 2131297907;

  public static final int tv_followed_shop_name = 2131297908;

  public static final int tv_followed_shop_title = 2131297909;

  public static final int tv_forget_pwd_phone_head = 2131297910;

  public static final int tv_forget_pwd_phone_ic = 2131297911;

  public static final int tv_forget_pwd_title = 2131297912;

  public static final int tv_forget_pwd_v_code = 2131297913;
    /**
     * tv_good_buy (2131297914) continues directly from tv_forget_pwd_v_code (2131297913).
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
     * The four dot names take 2131297951 to 2131297954, and tv_good_detail_price_desc_label
     * follows at 2131297955.
     */
    public static final int tv_good_detail_price_desc_dot1 = 2131297951;
    public static final int tv_good_detail_price_desc_dot2 = 2131297952;
    public static final int tv_good_detail_price_desc_dot3 = 2131297953;
    public static final int tv_good_detail_price_desc_dot4 = 2131297954;
    public static final int tv_good_detail_price_desc_label = 2131297955;
    /**
     * The content names sort before the title names ('c' below 't'). So contentN is 2131297955 + N
     * and titleN is 2131297959 + N for N from 1 to 4: for example, title1 is 2131297960.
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
     * price1 to price3 (2131297978 to 2131297980) precede price_unit1 to price_unit3 (2131297981
     * to 2131297983) because '1' (49) sorts below '_' (95). So a price and its unit are 3 apart,
     * not 1.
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
     * The six card title names take 2131297991 to 2131297996, so titleN is 2131297990 + N.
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
     * Each good N has its price at 2131297998 + 2N and its price_unit one higher, for N from 1 to
     * 4. For example, good3_price is 2131298004 and good3_price_unit is 2131298005.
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
    /**
     * tv_login_wx_hint (2131298065), the prefix, comes before hint1 to hint4 (2131298066 to
     * 2131298069).
     */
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
    /**
     * The eight tv_mine_order_btn_ names take 2131298098 to 2131298105 in name order, from cancel
     * through server.
     */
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
     * For param N from 1 to 4, the desc, unit and value names hold 2131298152 + 3N, + 3N + 1 and +
     * 3N + 2. For example, param4_desc is 2131298164 and param4_value is 2131298166.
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
    /**
     * contentN is 2131298177 + N and titleN is 2131298181 + N for N from 1 to 4, following the
     * same content-before-title order as the tv_good_detail_ set.
     */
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
    public static final int tv_personal_header_sign_in = 2131298270;
  /**
   * tv_personal_header_vip_open (2131298271) follows tv_personal_header_sign_in (2131298270)
   * directly.
   */
  public static final int tv_personal_header_vip_open = 2131298271;

  public static final int tv_personal_header_vip_recommend = 2131298272;

  public static final int tv_personal_header_vip_withdraw = 2131298273;

  public static final int tv_personal_lv = 2131298274;

  public static final int tv_personal_new_title = 2131298275;

  /**
   * The twelve tv_personal_tool_box_ names hold 2131298276 to 2131298287. Their order matches the
   * iv_personal_box_ group even though the first ending differs ("fapiaoguanli" here, "fapiao"
   * there).
   */
  public static final int tv_personal_tool_box_fapiaoguanli = 2131298276;

  public static final int tv_personal_tool_box_fenxiangtuiguang = 2131298277;

  public static final int tv_personal_tool_box_guanyu = 2131298278;

  public static final int tv_personal_tool_box_kefu = 2131298279;

  public static final int tv_personal_tool_box_kuajing = 2131298280;

  public static final int tv_personal_tool_box_linghongbao = 2131298281;

  public static final int tv_personal_tool_box_qiandao = 2131298282;

  public static final int tv_personal_tool_box_ruzhu = 2131298283;

  public static final int tv_personal_tool_box_shezhi = 2131298284;

  public static final int tv_personal_tool_box_shouhuodizhi = 2131298285;

  public static final int tv_personal_tool_box_shouyi = 2131298286;

  public static final int tv_personal_tool_box_xiugaimima = 2131298287;

  public static final int tv_personal_tool_item_count = 2131298288;

  public static final int tv_personal_tool_item_title = 2131298289;

  public static final int tv_phone_bind_phone_head = 2131298290;

  public static final int tv_phone_bind_phone_ic = 2131298291;

  public static final int tv_phone_bind_sub_title = 2131298292;

  public static final int tv_phone_bind_title = 2131298293;

  public static final int tv_phone_bind_v_code = 2131298294;

  public static final int tv_point = 2131298295;

  public static final int tv_price = 2131298296;

  /**
   * tv_price (2131298296) is the prefix, and tv_price1 to tv_price3 follow at 2131298297 to
   * 2131298299.
   */
  public static final int tv_price1 = 2131298297;

  public static final int tv_price2 = 2131298298;

  public static final int tv_price3 = 2131298299;

  /**
   * The four hint names take 2131298300 to 2131298303, and tv_profit_bottom_money follows at
   * 2131298304.
   */
  public static final int tv_profit_bottom_hint1 = 2131298300;

  public static final int tv_profit_bottom_hint2 = 2131298301;

  public static final int tv_profit_bottom_hint3 = 2131298302;

  public static final int tv_profit_bottom_hint4 = 2131298303;

  public static final int tv_profit_bottom_money = 2131298304;

  public static final int tv_profit_bottom_share_wx = 2131298305;

  public static final int tv_profit_coupon_condition = 2131298306;

  public static final int tv_profit_coupon_date = 2131298307;

  public static final int tv_profit_coupon_desc = 2131298308;

  public static final int tv_profit_coupon_from = 2131298309;

  public static final int tv_profit_coupon_money = 2131298310;

  public static final int tv_profit_coupon_unit = 2131298311;

  public static final int tv_profit_coupon_use = 2131298312;

  public static final int tv_profit_desc_content = 2131298313;

  public static final int tv_profit_desc_know = 2131298314;

  public static final int tv_profit_header_card_hint_count = 2131298315;

  public static final int tv_profit_header_card_hint_unit = 2131298316;

  public static final int tv_profit_header_hint = 2131298317;

  public static final int tv_profit_header_money = 2131298318;

  public static final int tv_profit_header_title = 2131298319;

  public static final int tv_profit_header_withdraw = 2131298320;

  public static final int tv_profit_sign_in_date = 2131298321;

  public static final int tv_profit_sign_in_money = 2131298322;

  public static final int tv_profit_sign_in_title = 2131298323;

  public static final int tv_profit_tab_left = 2131298324;

  public static final int tv_profit_tab_right = 2131298325;

  public static final int tv_prompt = 2131298326;

  public static final int tv_pt_number = 2131298327;

  public static final int tv_recommend_shop_count = 2131298328;

  public static final int tv_recommend_shop_follow = 2131298329;

  public static final int tv_recommend_shop_name = 2131298330;

  public static final int tv_recommend_title_has_title = 2131298331;

  public static final int tv_red_packet_awards_money = 2131298332;

  public static final int tv_red_packet_awards_rank = 2131298333;

  public static final int tv_red_packet_awards_result = 2131298334;

  public static final int tv_red_packet_awards_time = 2131298335;

  public static final int tv_red_packet_awards_title = 2131298336;

  public static final int tv_red_packet_back_hint_hint = 2131298337;

  public static final int tv_red_packet_back_hint_left = 2131298338;

  public static final int tv_red_packet_back_hint_right = 2131298339;

  public static final int tv_red_packet_back_hint_title = 2131298340;

  public static final int tv_red_packet_banner_item_date = 2131298341;

  public static final int tv_red_packet_banner_item_hint = 2131298342;

  public static final int tv_red_packet_banner_item_name = 2131298343;

  public static final int tv_red_packet_get_money_btn = 2131298344;

  public static final int tv_red_packet_get_money_get_money = 2131298345;

  public static final int tv_red_packet_get_money_hint = 2131298346;

  public static final int tv_red_packet_get_money_hint2 = 2131298347;

  public static final int tv_red_packet_get_money_title1 = 2131298348;

  public static final int tv_red_packet_get_money_title3 = 2131298349;

  public static final int tv_red_packet_get_money_total = 2131298350;

  public static final int tv_red_packet_get_money_total_unit = 2131298351;

  public static final int tv_red_packet_header_btn = 2131298352;

  public static final int tv_red_packet_header_hint = 2131298353;

  public static final int tv_red_packet_header_item_title = 2131298354;

  public static final int tv_red_packet_header_money = 2131298355;

  public static final int tv_red_packet_header_money_unit = 2131298356;

  public static final int tv_red_packet_header_share = 2131298357;

  public static final int tv_red_packet_header_timer = 2131298358;

  public static final int tv_red_packet_header_title = 2131298359;

  public static final int tv_red_packet_help_btn = 2131298360;

  public static final int tv_red_packet_help_count = 2131298361;

  public static final int tv_red_packet_help_title = 2131298362;

  public static final int tv_red_packet_help_title1 = 2131298363;

  public static final int tv_red_packet_help_title2 = 2131298364;

  public static final int tv_red_packet_home_hint = 2131298365;

  public static final int tv_red_packet_home_title = 2131298366;

  public static final int tv_red_packet_kai_open = 2131298367;

  public static final int tv_red_packet_kai_open_click = 2131298368;

  public static final int tv_red_packet_kai_title1 = 2131298369;

  public static final int tv_red_packet_kai_title2 = 2131298370;

  public static final int tv_red_packet_long_kai_title1 = 2131298371;

  public static final int tv_red_packet_long_kai_title2 = 2131298372;

  public static final int tv_red_packet_rain_title = 2131298373;

  public static final int tv_red_packet_receiver_btn_txt = 2131298374;

  public static final int tv_red_packet_receiver_hint_text = 2131298375;

  public static final int tv_red_packet_receiver_money = 2131298376;

  public static final int tv_red_packet_receiver_money_add = 2131298377;

  public static final int tv_red_packet_receiver_title = 2131298378;

  public static final int tv_red_packet_receiver_unit = 2131298379;

  public static final int tv_red_packet_record_hint = 2131298380;

  public static final int tv_red_packet_record_money = 2131298381;

  public static final int tv_red_packet_record_title = 2131298382;

  public static final int tv_red_packet_retry_cancel = 2131298383;

  public static final int tv_red_packet_retry_retry = 2131298384;

  public static final int tv_red_packet_share_copy_share = 2131298385;

  public static final int tv_red_packet_share_copy_title1 = 2131298386;

  public static final int tv_red_packet_share_copy_title2 = 2131298387;

  public static final int tv_red_packet_share_copy_title3 = 2131298388;

  public static final int tv_red_packet_surprise_box_btn_txt = 2131298389;

  public static final int tv_red_packet_surprise_box_hint = 2131298390;

  public static final int tv_red_packet_surprise_box_title = 2131298391;

  /**
   * The three tab names take 2131298392 to 2131298394, so tabN is 2131298391 + N.
   */
  public static final int tv_red_packet_tab_tab1 = 2131298392;

  public static final int tv_red_packet_tab_tab2 = 2131298393;

  public static final int tv_red_packet_tab_tab3 = 2131298394;

  /**
   * The tv_red_paper1_ names (2131298395 to 2131298397) come before tv_red_paper_get (2131298398)
   * because '1' sorts below '_'.
   */
  public static final int tv_red_paper1_get = 2131298395;

  public static final int tv_red_paper1_hint = 2131298396;

  public static final int tv_red_paper1_message = 2131298397;

  public static final int tv_red_paper_get = 2131298398;

  public static final int tv_red_paper_message = 2131298399;

  public static final int tv_red_paper_money = 2131298400;

  public static final int tv_red_paper_title = 2131298401;

  public static final int tv_register_hint_left = 2131298402;

  public static final int tv_register_hint_right = 2131298403;

  public static final int tv_register_phone_head = 2131298404;

  public static final int tv_register_phone_ic = 2131298405;

  public static final int tv_register_title = 2131298406;

  public static final int tv_register_v_code = 2131298407;

  /**
   * tv_repair_sign_QR (2131298408) comes before tv_repair_sign_count_txt (2131298409) because 'Q'
   * (81) sorts below 'c' (99).
   */
  public static final int tv_repair_sign_QR = 2131298408;

  public static final int tv_repair_sign_count_txt = 2131298409;

  public static final int tv_repair_sign_immediately = 2131298410;

  /**
   * The four txt names take 2131298411 to 2131298414, so txtN is 2131298410 + N.
   */
  public static final int tv_repair_sign_txt1 = 2131298411;

  public static final int tv_repair_sign_txt2 = 2131298412;

  public static final int tv_repair_sign_txt3 = 2131298413;

  public static final int tv_repair_sign_txt4 = 2131298414;

  public static final int tv_room = 2131298415;

  public static final int tv_rule_dialog_rule = 2131298416;

  public static final int tv_rule_dialog_title = 2131298417;

  public static final int tv_rule_dialog_yes = 2131298418;

  public static final int tv_save = 2131298419;

  public static final int tv_search = 2131298420;

  public static final int tv_search_do = 2131298421;

  public static final int tv_search_result_search = 2131298422;

  public static final int tv_search_tag = 2131298423;

  public static final int tv_share_choose_cancel = 2131298424;

  public static final int tv_share_choose_title = 2131298425;

  public static final int tv_share_choose_with_post_cancel = 2131298426;

  public static final int tv_share_choose_with_post_title = 2131298427;

  public static final int tv_share_dialog_title = 2131298428;

  public static final int tv_shared_good_btn = 2131298429;

  public static final int tv_shared_good_price = 2131298430;

  public static final int tv_shared_good_price_unit = 2131298431;

  public static final int tv_shared_good_title = 2131298432;

  public static final int tv_shared_good_user = 2131298433;

  public static final int tv_sign = 2131298434;

  public static final int tv_sign_in_ad_title1 = 2131298435;

  public static final int tv_sign_in_ad_title2 = 2131298436;

  public static final int tv_sign_in_count_day = 2131298437;

  public static final int tv_sign_in_date = 2131298438;

  public static final int tv_sign_in_header2_btn_coupon = 2131298439;

  public static final int tv_sign_in_header2_btn_sign_in = 2131298440;

  public static final int tv_sign_in_header2_hint1 = 2131298441;

  public static final int tv_sign_in_header2_hint2 = 2131298442;

  public static final int tv_sign_in_header2_progress_end = 2131298443;

  public static final int tv_sign_in_header2_progress_start = 2131298444;

  public static final int tv_sign_in_hint = 2131298445;

  public static final int tv_sign_in_hint_unit = 2131298446;

  public static final int tv_sign_in_item_buqian_day = 2131298447;

  public static final int tv_sign_in_item_day = 2131298448;

  public static final int tv_sign_in_item_signed_day = 2131298449;

  public static final int tv_sign_in_record = 2131298450;

  public static final int tv_sign_in_state = 2131298451;

  public static final int tv_sign_in_title = 2131298452;

  public static final int tv_sign_in_title1 = 2131298453;

  public static final int tv_sign_in_title2 = 2131298454;

  public static final int tv_sign_in_withdraw_succeed_btn = 2131298455;

  public static final int tv_sign_in_withdraw_succeed_title_left = 2131298456;

  public static final int tv_sign_in_withdraw_succeed_title_money = 2131298457;

  public static final int tv_sign_in_withdraw_succeed_title_right = 2131298458;

  public static final int tv_splash_app_name = 2131298459;

  public static final int tv_splash_desc = 2131298460;

  public static final int tv_splash_skip = 2131298461;

  public static final int tv_sponsor_user_name = 2131298462;

  public static final int tv_sponsor_video_tag = 2131298463;

  public static final int tv_start_new_call = 2131298464;

  public static final int tv_sure = 2131298465;

  public static final int tv_tab_title = 2131298466;

  public static final int tv_text = 2131298467;

  public static final int tv_text_hint_cancel = 2131298468;

  public static final int tv_text_hint_content = 2131298469;

  public static final int tv_text_hint_submit = 2131298470;

  public static final int tv_text_hint_time = 2131298471;

  public static final int tv_text_hint_title = 2131298472;

  public static final int tv_time = 2131298473;

  public static final int tv_title = 2131298474;

  public static final int tv_title_camera = 2131298475;

  public static final int tv_toast_title = 2131298476;

  public static final int tv_tool_bar_menu = 2131298477;

  public static final int tv_tool_bar_title = 2131298478;

  public static final int tv_toolbar_desc = 2131298479;

  public static final int tv_toolbar_title = 2131298480;

  public static final int tv_turntable_count = 2131298481;

  public static final int tv_turntable_point_txt = 2131298482;

  /**
   * tv_turntable_title3 (2131298484) is only one past title1 (2131298483). Values are handed out
   * per declared name, so a suffix says nothing about the value.
   */
  public static final int tv_turntable_title1 = 2131298483;

  public static final int tv_turntable_title3 = 2131298484;

  public static final int tv_unred_num = 2131298485;

  public static final int tv_update = 2131298486;

  public static final int tv_user_name = 2131298487;

  public static final int tv_verson = 2131298488;

  public static final int tv_vip_active_good_hint = 2131298489;

  public static final int tv_vip_active_good_price = 2131298490;

  public static final int tv_vip_good_choose_buy = 2131298491;

  public static final int tv_vip_good_choose_price_title = 2131298492;

  public static final int tv_vip_good_choose_title = 2131298493;

  public static final int tv_vip_good_detail_buy = 2131298494;

  public static final int tv_vip_good_detail_opened_date = 2131298495;

  public static final int tv_vip_good_detail_opened_join = 2131298496;

  public static final int tv_vip_good_detail_opened_label = 2131298497;

  public static final int tv_vip_good_detail_opened_name = 2131298498;

  public static final int tv_vip_good_detail_opened_next_label = 2131298499;

  public static final int tv_vip_good_detail_service_title = 2131298500;

  public static final int tv_vip_good_price = 2131298501;

  /**
   * tv_vip_good_price_0 (2131298502) follows tv_vip_good_price (2131298501) because the shorter
   * name sorts first.
   */
  public static final int tv_vip_good_price_0 = 2131298502;

  public static final int tv_vip_mine_gouwujin_title = 2131298503;

  public static final int tv_vip_mine_gouwujin_value = 2131298504;

  public static final int tv_vip_mine_header_get = 2131298505;

  public static final int tv_vip_mine_kuailebi_title = 2131298506;

  public static final int tv_vip_mine_kuailebi_value = 2131298507;

  public static final int tv_vip_mine_tuijianjin_title = 2131298508;

  public static final int tv_vip_mine_tuijianjin_value = 2131298509;

  public static final int tv_vip_mine_user_date = 2131298510;

  public static final int tv_vip_mine_user_level = 2131298511;

  public static final int tv_vip_mine_user_name = 2131298512;

  public static final int tv_vip_open2_buy = 2131298513;

  public static final int tv_vip_open2_service_title = 2131298514;

  public static final int tv_vip_open_header_content = 2131298515;

  public static final int tv_vip_open_header_title = 2131298516;

  public static final int tv_vip_shop_open = 2131298517;

  public static final int tv_withdraw_content_alipay = 2131298518;

  public static final int tv_withdraw_content_alipay_hint = 2131298519;

  public static final int tv_withdraw_content_alipay_money = 2131298520;

  public static final int tv_withdraw_content_submit = 2131298521;

  public static final int tv_withdraw_content_wx = 2131298522;

  public static final int tv_withdraw_content_wx_hint = 2131298523;

  public static final int tv_withdraw_content_wx_money = 2131298524;

  public static final int tv_withdraw_header_money = 2131298525;

  public static final int tv_withdraw_header_title = 2131298526;

  public static final int tv_xc = 2131298527;

  public static final int tv_xieyi = 2131298528;

  public static final int tv_xj = 2131298529;

  public static final int ucrop = 2131298530;

  public static final int ucrop_frame = 2131298531;

  public static final int ucrop_mulit_photobox = 2131298532;

  public static final int ucrop_photobox = 2131298533;

  public static final int unchecked = 2131298534;

  public static final int uniform = 2131298535;

  public static final int unlabeled = 2131298536;

  public static final int up = 2131298537;

  public static final int urv_bonus_good_completed_tuan = 2131298538;

  public static final int urv_payed_users = 2131298539;

  public static final int useLogo = 2131298540;

  public static final int user_name_tv = 2131298541;

  public static final int v21 = 2131298542;

  /**
   * v_bill_cancel_tip_bg (2131298543) follows v21 (2131298542) because '2' (50) sorts below '_'
   * (95).
   */
  public static final int v_bill_cancel_tip_bg = 2131298543;

  public static final int v_bonus_free_home_header_gold = 2131298544;

  public static final int v_bonus_free_home_header_line = 2131298545;

  public static final int v_bonus_free_home_header_yue = 2131298546;

  public static final int v_cashier_bill_detail_line = 2131298547;

  public static final int v_category_title_line = 2131298548;

  public static final int v_flash_sale_get_cmd_bg2 = 2131298549;

  /**
   * The four line names take 2131298550 to 2131298553, so lineN is 2131298549 + N.
   */
  public static final int v_forget_pwd_line1 = 2131298550;

  public static final int v_forget_pwd_line2 = 2131298551;

  public static final int v_forget_pwd_line3 = 2131298552;

  public static final int v_forget_pwd_line4 = 2131298553;

  public static final int v_good_detail_collect = 2131298554;

  public static final int v_good_detail_header_price_old = 2131298555;

  public static final int v_good_detail_server = 2131298556;

  public static final int v_good_detail_shop = 2131298557;

  /**
   * v_grid4 is 2131298560, only one past v_grid2 (2131298559), and v_grid6 is 2131298561. The
   * suffix is not an offset.
   */
  public static final int v_grid1 = 2131298558;

  public static final int v_grid2 = 2131298559;

  public static final int v_grid4 = 2131298560;

  public static final int v_grid6 = 2131298561;

  public static final int v_home_search = 2131298562;

  public static final int v_home_stock_info_line1 = 2131298563;

  public static final int v_home_stock_info_line2 = 2131298564;

  public static final int v_invitation_bg = 2131298565;

  public static final int v_invitation_hint_bg = 2131298566;

  public static final int v_item_msg_list_personal_bg = 2131298567;

  public static final int v_loading_bg = 2131298568;

  public static final int v_login_line1 = 2131298569;

  public static final int v_login_line2 = 2131298570;

  public static final int v_login_verify_line1 = 2131298571;

  public static final int v_login_verify_line2 = 2131298572;

  public static final int v_login_wx_login = 2131298573;

  public static final int v_message_recommend_line_left = 2131298574;

  public static final int v_message_recommend_line_right = 2131298575;

  public static final int v_mine_coupon_line = 2131298576;

  public static final int v_modify_pwd_line1 = 2131298577;

  public static final int v_modify_pwd_line2 = 2131298578;

  public static final int v_modify_pwd_line3 = 2131298579;

  public static final int v_msg_list_bar = 2131298580;

  public static final int v_one_buy_detail_server = 2131298581;

  public static final int v_one_buy_record_bar = 2131298582;

  public static final int v_personal_bill_line = 2131298583;

  public static final int v_personal_card_line = 2131298584;

  public static final int v_personal_header_login_line = 2131298585;

  public static final int v_personal_header_logout_line = 2131298586;

  public static final int v_personal_header_vip_open_hint = 2131298587;

  public static final int v_phone_bind_line1 = 2131298588;

  public static final int v_phone_bind_line2 = 2131298589;

  public static final int v_phone_bind_line3 = 2131298590;

  public static final int v_profit_coupon_line = 2131298591;

  public static final int v_profit_header_line = 2131298592;

  public static final int v_red_packet_help_bg = 2131298593;

  public static final int v_red_packet_share_copy_bg = 2131298594;

  public static final int v_red_packet_surprise_box_btn = 2131298595;

  public static final int v_red_packet_tab_line1 = 2131298596;

  public static final int v_red_packet_tab_line2 = 2131298597;

  public static final int v_red_packet_tab_line3 = 2131298598;

  /**
   * The five line names take 2131298599 to 2131298603, so lineN is 2131298598 + N.
   */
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

  public static final int v_vip_good_detail_server = 2131298609;

  public static final int v_vip_mine_gouwujin = 2131298610;

  public static final int v_vip_mine_kuailebi = 2131298611;

  public static final int v_vip_mine_tuijianjin = 2131298612;

  public static final int v_vip_open2_server = 2131298613;

  /**
   * version_layout (2131298614) comes after the v_ names, which end at v_vip_open2_server
   * (2131298613), because '_' (95) sorts below 'e' (101).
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
   * viewPager (2131298623) precedes view_line (2131298624) because 'P' (80) sorts below '_' (95).
   */
  public static final int viewPager = 2131298623;

  public static final int view_line = 2131298624;

  public static final int view_offset_helper = 2131298625;

  public static final int view_original_btn = 2131298626;

  public static final int view_overlay = 2131298627;

  public static final int visible = 2131298628;

  public static final int voice_input_switch = 2131298629;

  public static final int voice_recording_view = 2131298630;

  public static final int vp_coupon = 2131298631;

  public static final int vp_home_content = 2131298632;

  public static final int vp_layout_im_md = 2131298633;

  public static final int vp_one_buy_record = 2131298634;

  public static final int vv_splash = 2131298635;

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
   * The yj_ names (2131298650 to 2131298652) precede yjprice1 to yjprice3 (2131298653 to
   * 2131298655) because '_' (95) sorts below 'p' (112).
   */
  public static final int yj_good_recommend_linear_three_price1 = 2131298650;

  public static final int yj_good_recommend_linear_three_price2 = 2131298651;

  public static final int yj_good_recommend_linear_three_price3 = 2131298652;

  public static final int yjprice1 = 2131298653;

  public static final int yjprice2 = 2131298654;

  /**
   * yjprice3 holds 2131298655, the largest value in the class. It is 2399 above ALT (2131296256).
   */
  public static final int yjprice3 = 2131298655;
}
