package com.garderio.maiduopi;

/**
 * Static integer view identifiers, from iv_red_packet_receiver_btn_bg
 * through save_non_transition_alpha.
 */
public final class ViewIds {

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
   * Unlike the entries above, the fields from here on have no initializer, so they are not
   * compile-time constants. Java requires each one to be assigned exactly once in a static
   * initializer of this class, and no read sees its value before the class has finished
   * initializing. Another class reading one of these gets it through a field access at run time,
   * not through a literal copied in when it is compiled. So none of them can be used as a case
   * label in a switch, and code that switches on view ids can only test these names with if/else.
   */
  public static final int rg_bill_cancel_reasons;

  public static final int rl_sign_in_item_day_buqian;

  public static final int rl_sign_in_item_day_signed;

  public static final int rprv_red_packet_rain;

  public static final int rv_about_us;

  public static final int rv_address_choose;

  public static final int rv_address_edit;

  public static final int rv_area_list;

  public static final int rv_bill_flash_sale;

  public static final int rv_bill_one_buy;

  public static final int rv_bonus;

  public static final int rv_bonus_free;

  public static final int rv_bonus_free_detail;

  public static final int rv_cashier;

  public static final int rv_cashier_pay_type;

  public static final int rv_category_content;

  public static final int rv_category_title;

  public static final int rv_dialog_category;

  public static final int rv_flash_sale;

  public static final int rv_flash_sale_new_member_goods;

  public static final int rv_flash_sale_tab;

  public static final int rv_followed;

  public static final int rv_followed_shop_list;

  public static final int rv_good_detail;

  public static final int rv_home;

  public static final int rv_home_category;

  public static final int rv_home_content;

  public static final int rv_home_second_category;

  public static final int rv_im_conversation;

  public static final int rv_invitation_apply;

  public static final int rv_list;

  public static final int rv_live_home;

  public static final int rv_lottery_wheel;

  public static final int rv_msg;

  public static final int rv_msg_list;

  public static final int rv_new_member;

  public static final int rv_one_buy;

  public static final int rv_one_buy_detail;

  public static final int rv_one_buy_detail_support;

  public static final int rv_one_buy_record;

  public static final int rv_one_buy_spec_content;

  public static final int rv_one_buy_support_content;

  public static final int rv_packet_open;

  public static final int rv_partner_detail;

  public static final int rv_personal_bill;

  public static final int rv_personal_new;

  public static final int rv_personal_tool_bar;

  public static final int rv_profit;

  public static final int rv_red_packet;

  public static final int rv_red_packet_banner_list;

  public static final int rv_red_packet_header;

  public static final int rv_search;

  public static final int rv_search_result;

  public static final int rv_setting;

  public static final int rv_share_choose_channel;

  public static final int rv_share_choose_other;

  public static final int rv_share_choose_with_post;

  public static final int rv_share_choose_with_post_channel;

  public static final int rv_sign_in;

  public static final int rv_vip_good_choose_price;

  public static final int rv_vip_good_detail;

  public static final int rv_vip_good_detail_img_list;

  public static final int rv_vip_good_detail_opened;

  public static final int rv_vip_mine;

  public static final int rv_vip_open;

  public static final int rv_vip_open2;

  /**
   * s_address_edit_second is the only name here with a one-letter prefix. It is an ordinary blank
   * final like the rv_ entries around it.
   */
  public static final int s_address_edit_second;

  /**
   * Several names in this run look like partners of literal-valued entries above but are separate
   * fields. Examples are iv_red_packet_surprise_box_btn_ic next to iv_red_packet_surprise_box, and
   * iv_tool_bar_back next to iv_tool_bar_back_def. Code that uses one name never gets the other's
   * value, so renaming or removing either one does not carry over to its partner.
   */
  public static final int iv_red_packet_receiver_btn_bg;

  public static final int iv_red_packet_record_ic;

  public static final int iv_red_packet_share_btn;

  public static final int iv_red_packet_share_copy_close;

  public static final int iv_red_packet_surprise_box_btn_ic;

  public static final int iv_red_paper1_img;

  public static final int iv_red_paper_img;

  public static final int iv_register_back;

  public static final int iv_repair_sign_close;

  public static final int iv_share;

  public static final int iv_share_choose_with_post;

  public static final int iv_share_dialog_img;

  public static final int iv_shared_good_close;

  public static final int iv_shared_good_thumb;

  public static final int iv_sign_in_back;

  public static final int iv_sign_in_back_top;

  public static final int iv_sign_in_close;

  public static final int iv_sign_in_detail_content_bg;

  public static final int iv_sign_in_detail_content_fg;

  public static final int iv_sign_in_header2_bg;

  public static final int iv_sign_in_header2_coupon;

  public static final int iv_sign_in_header2_title_img;

  public static final int iv_sign_in_header2_widget_img;

  public static final int iv_sign_in_img;

  public static final int iv_sign_in_red_packet;

  public static final int iv_splash;

  public static final int iv_spread_back;

  public static final int iv_spread_qr_code;

  public static final int iv_spread_share;

  /**
   * iv_tool_bar_back, iv_tool_bar_menu and iv_tool_bar_refresh have no value in this file. The
   * _def ids above, 2131297124, 2131297126 and 2131297128, are fixed literals. A layout that is
   * looked up under one name is not found under the other.
   */
  public static final int iv_tool_bar_back;

  public static final int iv_tool_bar_menu;

  public static final int iv_tool_bar_refresh;

  /**
   * iv_toolbar_back, without the second underscore, is a different field from iv_tool_bar_back two
   * entries up. They are easy to swap when typing, and the compiler accepts either name.
   */
  public static final int iv_toolbar_back;

  public static final int iv_turntable_close;

  /**
   * iv_user1 through iv_user10 are ten separate fields listed in string order, which is why
   * iv_user10 comes straight after iv_user1. Their position in the declaration says nothing about
   * their values, so code that treats them as a run of consecutive ids cannot rely on iv_user2
   * being iv_user1 plus one.
   */
  public static final int iv_user1;

  public static final int iv_user10;

  public static final int iv_user2;

  public static final int iv_user3;

  public static final int iv_user4;

  public static final int iv_user5;

  public static final int iv_user6;

  public static final int iv_user7;

  public static final int iv_user8;

  public static final int iv_user9;

  public static final int iv_vip_active_good_img;

  public static final int iv_vip_good_choose_close;

  public static final int iv_vip_good_choose_img;

  /**
   * iv_vip_good_detail_back, iv_vip_good_detail_menu and iv_vip_good_detail_share are separate
   * from the literal ids iv_vip_good_detail_back_def (2131297149), iv_vip_good_detail_menu_def
   * (2131297152) and iv_vip_good_detail_share_def (2131297157). Code that handles both forms of
   * one control has to check both names.
   */
  public static final int iv_vip_good_detail_back;

  public static final int iv_vip_good_detail_img;

  public static final int iv_vip_good_detail_menu;

  /**
   * iv_vip_good_detail_opened_icon is separate from iv_vip_good_detail_opened_next, whose literal
   * value is 2131297154. The two share a prefix and nothing else.
   */
  public static final int iv_vip_good_detail_opened_icon;

  public static final int iv_vip_good_detail_share;

  public static final int iv_vip_mine_back_top;

  public static final int iv_vip_mine_user_ic;

  public static final int iv_vip_open2_content_1;

  public static final int iv_vip_open2_content_2;

  public static final int iv_vip_open2_content_3;

  public static final int iv_vip_open2_content_4;

  public static final int iv_vip_open2_header_banner;

  /**
   * ll_good_fan is not the same field as ll_good_category_fan (2131297197) or
   * ll_good_recommend_linear_fan (2131297199). Those two have literal values, while this one is
   * set only when the class initializes.
   */
  public static final int ll_good_fan;

  /**
   * The ll_good_recommend_linear_three_v1 to v3 entries are separate from ll_v1, ll_v2 and ll_v3
   * (2131297218 to 2131297220). Matching suffixes do not mean matching values.
   */
  public static final int ll_good_recommend_linear_three_v1;

  public static final int ll_good_recommend_linear_three_v2;

  public static final int ll_good_recommend_linear_three_v3;

  public static final int ll_pop_one_buy_home;

  public static final int ll_pop_one_buy_search;

  public static final int mv_bonus_detail_user;

  /**
   * Each of the pb_ entries from here to the end is its own field. None of them shares a value
   * with pb_audio (2131297324), which is the only pb_ id that has a literal in this file.
   */
  public static final int pb_flash_sale_good_progress;

  public static final int pb_one_buy_detail_header_good_progress;

  public static final int pb_one_buy_good_progress;

  public static final int pb_one_buy_header_progress;

  public static final int pb_red_packet_receiver_progress;

  public static final int pb_sign_in_day_progress;

}
