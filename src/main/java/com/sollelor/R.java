package com.sollelor;

/**
 * <p>
 * This class is generated automatically and maintains a list of IDs of various resources 
 * used across this app. Modifications to this class may cause wrong operation of the 
 * app. It is advised <b>NOT</b> to edit this class
 * </p>
 *
 */
public final class R {
    public static final class anim {
        public static final int slide_in_left=0x7f040000;
        public static final int slide_out_left=0x7f040001;
    }
    public static final class attr {
        /**
         * Boolean indicating whether logout functionality should be invoked
         *                         directly with no prompt or should prompt with the regular
         *                         logout dialog.
         */
        public static final int confirm_logout=0x7f01000c;
        /**
         * Boolean indicating whether to fetch profile info
         *                         for currently logged in user.
         */
        public static final int fetch_user_info=0x7f01000d;
        /**
         * String resource containing the desired login button text to display.
         */
        public static final int login_text=0x7f01000e;
        /**
         * String resource containing the desired logout button text to display.
         */
        public static final int logout_text=0x7f01000f;
        public static final int done_button_background=0x7f010006;
        public static final int done_button_text=0x7f010004;
        public static final int multi_select=0x7f010007;
        public static final int radius_in_meters=0x7f010008;
        public static final int results_limit=0x7f010009;
        public static final int search_text=0x7f01000a;
        public static final int show_search_box=0x7f01000b;
        public static final int show_pictures=0x7f010000;
        public static final int extra_fields=0x7f010001;
        public static final int show_title_bar=0x7f010002;
        public static final int title_bar_background=0x7f010005;
        public static final int title_text=0x7f010003;
        public static final int is_cropped=0x7f010011;
        public static final int preset_size=0x7f010010;
        public static final int fontPath=0x7f010012;
    }
    public static final class color {
        public static final int black=0x7f070007;
        public static final int challeneg_two_bg =0x7f07000f ;
        public static final int com_facebook_blue=0x7f070002;
        public static final int com_facebook_loginview_text_color=0x7f070006;
        public static final int com_facebook_picker_search_bar_background=0x7f070000;
        public static final int com_facebook_picker_search_bar_text=0x7f070001;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f070004;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f070003;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f070005;
        public static final int grey_black=0x7f070008;
        public static final int orange=0x7f070009;
        public static final int orange_color=0x7f07000a;
        public static final int text_color_Project=0x7f07000c;
        public static final int menu_color=0x7f07000b;
        public static final int my_profile_text_color=0x7f07000d;
        public static final int white=0x7f07000e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f06000e;
        public static final int activity_vertical_margin=0x7f06000f;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f060008;
        public static final int com_facebook_loginview_padding_bottom=0x7f060007;
        public static final int com_facebook_loginview_padding_left=0x7f060004;
        public static final int com_facebook_loginview_padding_right=0x7f060005;
        public static final int com_facebook_loginview_padding_top=0x7f060006;
        public static final int com_facebook_loginview_text_size=0x7f060009;
        public static final int com_facebook_picker_place_image_size=0x7f060000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f06000c;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f06000b;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f06000a;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f06000d;
        public static final int com_facebook_picker_divider_width =0x7f060001;
        
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f060002;
        
        public static final int com_facebook_usersettingsfragment_profile_picture_height =0x7f060003;
        public static final int navigation_drawer_width=0x7f060010 ;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int bg_descripction=0x7f020001;
        public static final int bg_descripction_upload1=0x7f020002;
        public static final int bg_edit_text_selector=0x7f020003;
        public static final int bg_home_card=0x7f020004;
        public static final int bg_image_video=0x7f020005;
        public static final int bg_image_video1=0x7f020006;
        public static final int bg_image_video_upload1=0x7f020007;
        public static final int bg_nominatedfriends_list=0x7f020008;
        public static final int bg_signin_fb=0x7f020009;
        public static final int btn_playvideo=0x7f02000a;
        public static final int challenege_two_grid_gradient=0x7f02000b;
        public static final int challenge_editext_gradient=0x7f02000c;
        public static final int challenge_two_grid_item_gradient=0x7f02000d;
        public static final int com_facebook_button_blue=0x7f02000e;
        public static final int com_facebook_button_blue_focused=0x7f02000f;
        public static final int com_facebook_button_blue_normal=0x7f020010;
        public static final int com_facebook_button_blue_pressed=0x7f020011;
        public static final int com_facebook_button_check=0x7f020012;
        public static final int com_facebook_button_check_off=0x7f020013;
        public static final int com_facebook_button_check_on=0x7f020014;
        public static final int com_facebook_button_grey_focused=0x7f020015;
        public static final int com_facebook_button_grey_normal=0x7f020016;
        public static final int com_facebook_button_grey_pressed=0x7f020017;
        public static final int com_facebook_close=0x7f020018;
        public static final int com_facebook_inverse_icon=0x7f020019;
        public static final int com_facebook_list_divider=0x7f02001a;
        public static final int com_facebook_list_section_header_background=0x7f02001b;
        public static final int com_facebook_loginbutton_silver=0x7f02001c;
        public static final int com_facebook_logo=0x7f02001d;
        public static final int com_facebook_picker_default_separator_color=0x7f020082;
        public static final int com_facebook_picker_item_background=0x7f02001e;
        public static final int com_facebook_picker_list_focused=0x7f02001f;
        public static final int com_facebook_picker_list_longpressed=0x7f020020;
        public static final int com_facebook_picker_list_pressed=0x7f020021;
        public static final int com_facebook_picker_list_selector=0x7f020022;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020023;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020024;
        public static final int com_facebook_picker_magnifier=0x7f020025;
        public static final int com_facebook_picker_top_button=0x7f020026;
        public static final int com_facebook_place_default_icon=0x7f020027;
        public static final int com_facebook_profile_default_icon=0x7f020028;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020029;
        public static final int com_facebook_profile_picture_blank_square=0x7f02002a;
        public static final int com_facebook_tooltip_black_background=0x7f02002b;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f02002c;
        public static final int com_facebook_tooltip_black_topnub=0x7f02002d;
        public static final int com_facebook_tooltip_black_xout=0x7f02002e;
        public static final int com_facebook_tooltip_blue_background=0x7f02002f;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f020030;
        public static final int com_facebook_tooltip_blue_topnub=0x7f020031;
        public static final int com_facebook_tooltip_blue_xout=0x7f020032;
        public static final int com_facebook_top_background=0x7f020033;
        public static final int com_facebook_top_button=0x7f020034;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020035;
        public static final int drawer_shadow=0x7f020036;
        public static final int fb_user_pop_up_bg=0x7f020037;
        public static final int help_screen=0x7f020038;
        public static final int home_share_button_selector=0x7f020039;
        public static final int ic_drawer=0x7f02003a;
        public static final int ic_launcher=0x7f02003b;
        public static final int icn_cam=0x7f02003c;
        public static final int icn_camera_upload=0x7f02003d;
        public static final int icn_card_cam=0x7f02003e;
        public static final int icn_card_like=0x7f02003f;
        public static final int icn_card_like_pressed=0x7f020040;
        public static final int icn_card_place=0x7f020041;
        public static final int icn_card_share=0x7f020042;
        public static final int icn_card_share_pressed=0x7f020043;
        public static final int icn_card_videocam=0x7f020044;
        public static final int icn_close_tag_friends=0x7f020045;
        public static final int icn_hmdt_like=0x7f020046;
        public static final int icn_hmdt_like_pressed=0x7f020047;
        public static final int icn_menu_about=0x7f020048;
        public static final int icn_menu_about_selected=0x7f020049;
        public static final int icn_menu_card=0x7f02004a;
        public static final int icn_menu_card_selected=0x7f02004b;
        public static final int icn_menu_challenge=0x7f02004c;
        public static final int icn_menu_home=0x7f02004d;
        public static final int icn_menu_home_pressed=0x7f02004e;
        public static final int icn_menu_home_selected=0x7f02004f;
        public static final int icn_menu_myprofile=0x7f020050;
        public static final int icn_menu_myprofile_pressed=0x7f020051;
        public static final int icn_menu_myprofile_selected=0x7f020052;
        public static final int icn_menu_navbar=0x7f020053;
        public static final int icn_menu_nearby=0x7f020054;
        public static final int icn_menu_nearby_pressed=0x7f020055;
        public static final int icn_menu_nearby_selected=0x7f020056;
        public static final int icn_menu_pressed_navbar=0x7f020057;
        public static final int icn_menu_settings=0x7f020058;
        public static final int icn_menu_settings_pressed=0x7f020059;
        public static final int icn_menu_settings_selected=0x7f02005a;
        public static final int icn_menu_share=0x7f02005b;
        public static final int icn_menu_share_pressed=0x7f02005c;
        public static final int icn_menu_share_selected=0x7f02005d;
        public static final int icn_menu_start_movement=0x7f02005e;
        public static final int icn_menu_start_movement_selected=0x7f02005f;
        public static final int icn_mychallenges=0x7f020060;
        public static final int icn_myposts=0x7f020061;
        public static final int icn_place=0x7f020062;
        public static final int icn_placeholder_myprofile=0x7f020063;
        public static final int icn_tag_search=0x7f020064;
        public static final int icn_video_upload=0x7f020065;
        public static final int img_profile_bg=0x7f020066;
        public static final int img_step1=0x7f020067;
        public static final int img_step2=0x7f020068;
        public static final int img_tabbar_selection=0x7f020069;
        public static final int input=0x7f02006a;
        public static final int input1=0x7f02006b;
        public static final int input_detail1=0x7f02006c;
        public static final int input_error=0x7f02006d;
        public static final int input_normal=0x7f02006e;
        public static final int input_pressed=0x7f02006f;
        public static final int like_button_home_selector=0x7f020070;
        public static final int like_home_button_selector=0x7f020071;
        public static final int logo_nav=0x7f020072;
        public static final int my_post=0x7f020073;
        public static final int my_post_and_my_challenges=0x7f020074;
        public static final int my_profile_tab_selector=0x7f020075;
        public static final int navigation_drawer_challenge_selector=0x7f020076;
        public static final int navigation_drawer_homebutton_selector=0x7f020077;
        public static final int navigation_drawer_myprofile_selector=0x7f020078;
        public static final int navigation_drawer_selector=0x7f020079;
        public static final int navigation_drawer_settings_selector=0x7f02007a;
        public static final int navigation_drawer_share_selector=0x7f02007b;
        public static final int settings_tab_selector=0x7f02007c;
        public static final int share_home_button_selector=0x7f02007d;
        public static final int splash_screen=0x7f02007e;
        public static final int stepone=0x7f02007f;
        public static final int steptwo=0x7f020080;
        public static final int tagged_friends_home_selector=0x7f020081;
    }
    public static final class id {
        public static final int about_us_btn=0x7f050072;
        public static final int about_us_selector=0x7f050074;
        public static final int accept_btn=0x7f05005f;
        public static final int action_settings=0x7f050082;
        public static final int alert_msg=0x7f050006;
        public static final int cancel_btn=0x7f050007;
        public static final int challenge_image=0x7f050040;
        public static final int challenge_layout=0x7f05003f;
        public static final int challenge_list_txt=0x7f050069;
        public static final int challenge_text=0x7f050041;
        public static final int challenges=0x7f05006c;
        public static final int challenges_selector=0x7f050066;
        public static final int choose_edt_txt=0x7f050014;
        public static final int choose_photo_layout=0x7f050012;
        public static final int choose_video_layout=0x7f050017;
        public static final int comeplete_challenge_of=0x7f05001e;
        public static final int completed_challenge_name=0x7f05001f;
        public static final int completed_challenges_txt=0x7f05006a;
        public static final int container=0x7f050005;
        public static final int current_accepted_challenge=0x7f050068;
        public static final int current_challenge_txt=0x7f050067;
        public static final int done_btn=0x7f050053;
        public static final int drawer_layout=0x7f050054;
        public static final int empty_view=0x7f05005b;
        public static final int friend_picker_fragment=0x7f05006d;
        public static final int friends_you_are_nominating=0x7f05001d;
        public static final int help_image_screen=0x7f050052;
        public static final int home_image=0x7f050043;
        public static final int home_layout=0x7f050042;
        public static final int home_text=0x7f050044;
        public static final int image_pic=0x7f05007a;
        public static final int item_text=0x7f050070;
        public static final int join_the_Movement=0x7f050083;
        public static final int large=0x7f050002;
        public static final int likes=0x7f05007e;
        public static final int list_view=0x7f050059;
        public static final int location=0x7f05007d;
        public static final int login_button=0x7f05003e;
        public static final int messge=0x7f050079;
        public static final int more_btn=0x7f05005c;
        public static final int my_challenge=0x7f05005e;
        public static final int my_challenges_select=0x7f050063;
        public static final int my_post_select=0x7f050062;
        public static final int my_posts=0x7f05006b;
        public static final int my_profile=0x7f050046;
        public static final int my_profile_layoout=0x7f050045;
        public static final int my_profile_radio_group=0x7f050061;
        public static final int my_profile_text=0x7f050047;
        public static final int name=0x7f050051;
        public static final int navigation_drawer=0x7f050055;
        public static final int next_btn=0x7f050015;
        public static final int normal=0x7f050001;
        public static final int ok_btn=0x7f050008;
        public static final int open_gallery_view=0x7f050058;
        public static final int outer_linear_layout=0x7f050060;
        public static final int photos_count=0x7f05007c;
        public static final int place=0x7f05000d;
        public static final int place_txt=0x7f05000f;
        public static final int post_btn=0x7f050020;
        public static final int post_selector=0x7f050065;
        public static final int profilePicture=0x7f05006f;
        public static final int progress_bar=0x7f05005a;
        public static final int project_details=0x7f05000a;
        public static final int radio_group=0x7f050071;
        public static final int radio_selector=0x7f050064;
        public static final int search_view=0x7f050077;
        public static final int section_label=0x7f05003d;
        public static final int share=0x7f05007f;
        public static final int settings_img=0x7f05004f;
        public static final int settings_layout=0x7f05004e;
        public static final int share_the_app=0x7f05004d;
        public static final int share_the_app_img=0x7f05004c;
        public static final int share_layout=0x7f05004b;
        public static final int small=0x7f050000;
        public static final int step_one=0x7f050009;
        public static final int tag_friends=0x7f05001a;
        public static final int tag_friends_layout=0x7f05001b;
        public static final int take_picture=0x7f050057;
        public static final int take_video=0x7f050056;
        public static final int terms_and_condition_btn=0x7f050073;
        public static final int terms_and_condition_selector=0x7f050075;
        public static final int time_stamp=0x7f050078;
        public static final int title=0x7f05000b;
        public static final int title_bar_layout=0x7f050076;
        public static final int title_edt_txt=0x7f05000c;
        public static final int settings=0x7f050050;
        public static final int txt_my_challenge_user_name=0x7f05005d;
        public static final int uplaod_btn=0x7f050013;
        public static final int upload_image=0x7f050011;
        public static final int upload_video_text=0x7f050016;
        public static final int user_name=0x7f05003c;
        public static final int video_button=0x7f05007b;
        public static final int video_choose_edt_txt=0x7f050019;
        public static final int video_img=0x7f050049;
        public static final int video_layout=0x7f050048;
        public static final int video_settings=0x7f05004a;
        public static final int video_uplaod_btn=0x7f050018;
        public static final int webView1=0x7f050081;
        public static final int web_view=0x7f050080;
        public static final int webview=0x7f050003;
        public static final int placePicker=0x7f050010;
        public static final int mVideo=0x7f050004;
        public static final int place_picker_fragment=0x7f05006e;
        public static final int pickFriends=0x7f05001c;
        public static final int com_facebook_body_frame=0x7f050033;
        public static final int com_facebook_login_activity_progress_bar=0x7f050023;
        public static final int com_facebook_picker_activity_circle=0x7f050022;
        public static final int com_facebook_picker_checkbox=0x7f050025;
        public static final int com_facebook_picker_checkbox_stub=0x7f050029;
        public static final int com_facebook_picker_divider=0x7f05002d;
        public static final int com_facebook_picker_done_button=0x7f05002c;
        public static final int com_facebook_picker_image=0x7f050026;
        public static final int com_facebook_picker_list_section_header=0x7f05002a;
        public static final int com_facebook_picker_list_view=0x7f050021;
        public static final int com_facebook_picker_profile_pic_stub=0x7f050027;
        public static final int com_facebook_picker_row_activity_circle=0x7f050024;
        public static final int com_facebook_picker_search_text=0x7f050032;
        public static final int com_facebook_picker_top_bar=0x7f05002b;
        public static final int text_field_tv=0x7f05000e;
        public static final int com_facebook_picker_title=0x7f050028;
        public static final int com_facebook_picker_title_bar=0x7f05002f;
        public static final int com_facebook_picker_title_bar_stub=0x7f05002e;
        public static final int com_facebook_search_bar_view=0x7f050031;
        public static final int picker_subtitle=0x7f050030;
        public static final int com_facebook_button_xout=0x7f050035;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f050034;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f050036;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f050037;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f050038;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f050039;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f05003a;
        public static final int profile_pic=0x7f05003b;
    }
    public static final class layout {
        public static final int about_us_fragment=0x7f030000;
        public static final int action_bar_clean_item=0x7f030001;
        public static final int activity_login=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int alert_dialog_fragment=0x7f030004;
        public static final int challenge_layout_step_one=0x7f030005;
        public static final int challenge_step_two=0x7f030006;
        public static final int com_facebook_friendpickerfragment=0x7f030007;
        public static final int com_facebook_login_activity_layout=0x7f030008;
        public static final int com_facebook_picker_activity_circle_row=0x7f030009;
        public static final int com_facebook_picker_checkbox=0x7f03000a;
        public static final int com_facebook_picker_image=0x7f03000b;
        public static final int com_facebook_picker_list_row=0x7f03000c;
        public static final int com_facebook_picker_list_section_header=0x7f03000d;
        public static final int com_facebook_picker_search_box=0x7f03000e;
        public static final int com_facebook_picker_title_bar=0x7f03000f;
        public static final int com_facebook_picker_title_bar_stub=0x7f030010;
        public static final int com_facebook_placepickerfragment=0x7f030011;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030012;
        public static final int com_facebook_search_bar_layout=0x7f030013;
        public static final int com_facebook_tooltip_bubble=0x7f030014;
        public static final int com_facebook_usersettingsfragment=0x7f030015;
        public static final int fb_user_item=0x7f030016;
        public static final int fragment_home=0x7f030017;
        public static final int fragment_login=0x7f030018;
        public static final int fragment_navigation_drawer=0x7f030019;
        public static final int friends_tag_item_layout=0x7f03001a;
        public static final int help_fragment_layout=0x7f03001b;
        public static final int home_layout=0x7f03001c;
        public static final int image_video_chooser_layout=0x7f03001d;
        public static final int list_layout=0x7f03001e;
        public static final int list_view_layout=0x7f03001f;
        public static final int more_btn=0x7f030020;
        public static final int my_challenge_layout=0x7f030021;
        public static final int my_posts_list_layout=0x7f030022;
        public static final int my_profile_layout=0x7f030023;
        public static final int pick_friends_activity=0x7f030024;
        public static final int pick_place_activity=0x7f030025;
        public static final int progressbar_layout=0x7f030026;
        public static final int row_grid=0x7f030027;
        public static final int settings_fragment=0x7f030028;
        public static final int tag_friends_list_view_layout =0x7f030029 ;
        public static final int wall_list_item=0x7f03002a;
        public static final int web_view_fragment=0x7f03002b;
        public static final int web_view_layout=0x7f03002c;
    }
    public static final class menu {
        public static final int global=0x7f0a0000;
        public static final int home=0x7f0a0001;
        public static final int login=0x7f0a0002;
    }
    public static final class string {
        public static final int com_facebook_nearby=0x7f080010;
        public static final int com_facebook_picker_done_button_text=0x7f08000e;
        public static final int cancel=0x7f080030;
        public static final int ok=0x7f08002f;
        public static final int app_id=0x7f080031;
        public static final int take_picture=0x7f080038;
        public static final int open_gallery=0x7f080039;
        public static final int place=0x7f080035;
        public static final int cancelled=0x7f08002d;
        public static final int com_facebook_choose_friends=0x7f08000f;
        public static final int app_name=0x7f08001f;
        public static final int hello_world=0x7f08002c;
        public static final int permission_not_granted=0x7f08002e;
        public static final int empty_string=0x7f080032;
        public static final int log_in_with_facebook=0x7f080033;
        public static final int type_your_location_here=0x7f08006a;
        public static final int please_try_again=0x7f080045;
        public static final int com_facebook_tooltip_default=0x7f080019;
        public static final int upload_image=0x7f080036;
        public static final int reauth_required=0x7f080044;
        public static final int youtube_upload=0x7f08003e;
        public static final int project_details=0x7f080037;
        public static final int cant_access_play=0x7f080046;
        public static final int the_city_i_want=0x7f080068;
        public static final int initiation_started=0x7f08003a;
        public static final int com_facebook_requesterror_relogin=0x7f080015;
        public static final int yt_upload_completed=0x7f080040;
        public static final int initiation_completed=0x7f08003b;
        public static final int com_facebook_requesterror_permissions=0x7f080018;
        public static final int see_the_newly_uploaded_video=0x7f080048;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f080008;
        public static final int choose_5_9_friends=0x7f08006b;
        public static final int com_facebook_requesterror_password_changed=0x7f080016;
        public static final int youtube_upload_started=0x7f08003d;
        public static final int my_posts=0x7f080049;
        public static final int nearby=0x7f080056;
        public static final int action_example=0x7f080029;
        public static final int need_perms_alert_text=0x7f08005d;
        public static final int com_facebook_requesterror_reconnect=0x7f080017;
        public static final int navigation_drawer_close=0x7f080028;
        public static final int com_facebook_loading=0x7f080011;
        public static final int friends_you_are_nomating=0x7f08004e;
        public static final int navigation_drawer_open=0x7f080027;
        public static final int my_challenges=0x7f08004a;
        public static final int watch_your_video=0x7f080047;
        public static final int com_facebook_requesterror_web_login=0x7f080014;
        public static final int base_url=0x7f08001b;
        public static final int com_facebook_internet_permission_error_message=0x7f080013;
        public static final int no_network_connection=0x7f080062;
        public static final int tag_friends=0x7f08004f;
        public static final int step_one=0x7f080034;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f08000c;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f08000d;
        public static final int step_two=0x7f080054;
        public static final int challenge=0x7f08005a;
        public static final int take_video=0x7f08003c;
        public static final int post=0x7f080051;
        public static final int challenge_list_api=0x7f08001c;
        public static final int yt_upload_failed=0x7f080043;
        public static final int com_facebook_internet_permission_error_title=0x7f080012;
        public static final int upload_in_progress=0x7f08003f;
        public static final int terms_and_condition=0x7f080053;
        public static final int about_us=0x7f080052;
        public static final int com_facebook_placepicker_subtitle_format=0x7f08000b;
        public static final int home=0x7f080055;
        public static final int title=0x7f080020;
        public static final int title_activity_home=0x7f080021;
        public static final int title_activity_login=0x7f08002b;
        public static final int title_section1=0x7f080022;
        public static final int title_section2=0x7f080023;
        public static final int title_section3=0x7f080024;
        public static final int title_section4=0x7f080025;
        public static final int title_section5=0x7f080026;
        public static final int upload_completed=0x7f080041;
        public static final int action_settings=0x7f08002a;
        public static final int choose_friends_for_challenge=0x7f080067;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f080004;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f080009;
        public static final int search=0x7f08004c;
        public static final int challenges_list_text=0x7f080066;
        public static final int my_profile=0x7f08004b;
        public static final int my_profile_my_challenges=0x7f08005c;
        public static final int my_profile_page_my_posts=0x7f08005b;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f08000a;
        public static final int upload_not_started=0x7f080042;
        public static final int settings=0x7f080058;
        public static final int com_facebook_loginview_cancel_action=0x7f080006;
        public static final int completing_challenge_of=0x7f08004d;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f080000;
        public static final int font_bold=0x7f08001a;
        public static final int com_facebook_loginview_log_in_button=0x7f080002;
        public static final int com_facebook_loginview_logged_in_as=0x7f080003;
        public static final int com_facebook_loginview_log_out_action=0x7f080005;
        public static final int share_the_app=0x7f080057;
        public static final int com_facebook_loginview_log_out_button=0x7f080001;
        public static final int video=0x7f080059;
        public static final int challenge_list_api_on_video=0x7f08001d;
        public static final int completed_challenge_count_api=0x7f08001e;
        public static final int yt_upload_started=0x7f08003d;
        public static final int share=0x7f080060;
        public static final int sorry_challenger_list_is_empty=0x7f080063;
        public static final int currently_accepted_challenge=0x7f080065;
        public static final int invite_9_friends_to_join_the_clean_india_movement_by_tagging_them_from_your_friends_list=0x7f080069;
        public static final int no_challenges_to_display_text=0x7f080064;
        public static final int sollelor=0x7f08006c;
        public static final int my_profile_caps=0x7f08006f;
        public static final int completed_challenges=0x7f080061;
        public static final int need_perms_alert_button_quit=0x7f08005f;
        public static final int next=0x7f080050;
        public static final int need_perms_alert_button_ok=0x7f08005e;
        public static final int no_posts_to_display=0x7f08006d;
        public static final int no_challenges_to_display=0x7f08006e;
        public static final int com_facebook_logo_content_description=0x7f080007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090003;
        public static final int AppTheme=0x7f090005;
        public static final int LauncherTheme=0x7f090004;
        public static final int com_facebook_loginview_default_style=0x7f090000;
        public static final int com_facebook_loginview_silver_style=0x7f090001;
        public static final int tooltip_bubble_text=0x7f090002;
        public static final int menu_style=0x7f090006;
        public static final int CustomActionBarTheme=0x7f090008;
        public static final int styleName=0x7f090007;
        public static final int MyActionBar=0x7f090009;
        public static final int alert_dialog_message=0x7f09000c;
        public static final int alert_dialog_ok_btn=0x7f09000d;
        public static final int my_posts_btn=0x7f09000b;
        public static final int wall_item_share_text=0x7f09000a;
    }
    public static final class styleable {
        public static final int[] com_facebook_friend_picker_fragment={
            0x7f010007
        };
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        public static final int[] com_facebook_login_view={
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int com_facebook_login_view_confirm_logout=0;
        public static final int com_facebook_login_view_fetch_user_info=1;
        public static final int com_facebook_login_view_login_text=2;
        public static final int com_facebook_login_view_logout_text=3;
        public static final int[] com_facebook_picker_fragment={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int com_facebook_picker_fragment_done_button_background=6;
        public static final int com_facebook_picker_fragment_done_button_text=4;
        public static final int com_facebook_picker_fragment_extra_fields=1;
        public static final int com_facebook_picker_fragment_show_pictures=0;
        public static final int com_facebook_picker_fragment_show_title_bar=2;
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        public static final int com_facebook_picker_fragment_title_text=3;
        public static final int[] com_facebook_place_picker_fragment={
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        public static final int com_facebook_place_picker_fragment_search_text=2;
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
        public static final int[] com_facebook_profile_picture_view={
            0x7f010010, 0x7f010011
        };
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        public static final int com_facebook_profile_picture_view_preset_size=0;
    }
}
