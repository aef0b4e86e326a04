package com.cysario.try_famousbengalirhymes;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app1=0x7f020000;
        public static final int app2=0x7f020001;
        public static final int app3=0x7f020002;
        public static final int appu_series_logo=0x7f020003;
        public static final int back=0x7f020004;
        public static final int change=0x7f020005;
        public static final int heading_h=0x7f020006;
        public static final int heading_l=0x7f020007;
        public static final int heading_m=0x7f020008;
        public static final int heading_x=0x7f020009;
        public static final int home_bg_port_h=0x7f02000a;
        public static final int home_bg_port_l=0x7f02000b;
        public static final int home_bg_port_m=0x7f02000c;
        public static final int home_bg_port_x=0x7f02000d;
        public static final int ic_action_search=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int info=0x7f020010;
        public static final int media_frame=0x7f020011;
    }
    public static final class id {
        public static final int about_img_appu_series=0x7f08000f;
        public static final int about_img_media_frame=0x7f08000e;
        public static final int about_linear_app_heading=0x7f080003;
        public static final int about_linear_app_info=0x7f080001;
        public static final int about_linear_rhymes_list=0x7f080005;
        public static final int about_scrl_parent=0x7f080000;
        public static final int about_us_content=0x7f080007;
        public static final int about_us_other_app=0x7f080008;
        public static final int about_us_title=0x7f080006;
        public static final int about_us_visit_link=0x7f08000d;
        public static final int about_us_visit_link_text=0x7f08000c;
        public static final int abt_pg_heading=0x7f080004;
        public static final int ad=0x7f080011;
        public static final int changeImg=0x7f080031;
        public static final int dev_url=0x7f080010;
        public static final int home_btn_play_all=0x7f08001d;
        public static final int home_btn_puzzle=0x7f08001e;
        public static final int home_linear_app_heading=0x7f080015;
        public static final int home_linear_app_info=0x7f080013;
        public static final int home_linear_rhymes_list=0x7f080017;
        public static final int home_pg_heading=0x7f080016;
        public static final int home_scrl_parent=0x7f080012;
        public static final int home_txt_name_rhy_1=0x7f080018;
        public static final int home_txt_name_rhy_2=0x7f080019;
        public static final int home_txt_name_rhy_3=0x7f08001a;
        public static final int home_txt_name_rhy_4=0x7f08001b;
        public static final int home_txt_name_rhy_5=0x7f08001c;
        public static final int imgV00=0x7f080025;
        public static final int imgV01=0x7f080026;
        public static final int imgV02=0x7f080027;
        public static final int imgV03=0x7f080028;
        public static final int imgV04=0x7f080029;
        public static final int imgV05=0x7f08002a;
        public static final int imgV06=0x7f08002b;
        public static final int imgV07=0x7f08002c;
        public static final int imgV08=0x7f08002d;
        public static final int img_view_about_us=0x7f080014;
        public static final int img_view_home=0x7f080002;
        public static final int menu_settings=0x7f080030;
        public static final int otherApp_1=0x7f080009;
        public static final int otherApp_2=0x7f08000a;
        public static final int otherApp_3=0x7f08000b;
        public static final int puzzle_popup_done=0x7f08002f;
        public static final int rel_puzzle_popup_par=0x7f08002e;
        public static final int sample_images_1=0x7f08001f;
        public static final int sample_images_2=0x7f080020;
        public static final int sample_images_3=0x7f080021;
        public static final int sample_images_4=0x7f080022;
        public static final int sample_images_5=0x7f080023;
        public static final int videoView=0x7f080024;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_about_tab=0x7f030001;
        public static final int activity_home=0x7f030002;
        public static final int activity_home_no_ads=0x7f030003;
        public static final int activity_home_tab=0x7f030004;
        public static final int activity_home_tab_no_ads=0x7f030005;
        public static final int activity_image_choice=0x7f030006;
        public static final int activity_playvideo=0x7f030007;
        public static final int activity_puzzle=0x7f030008;
        public static final int home_round_corner_layer=0x7f030009;
        public static final int puzzle_popup_done=0x7f03000a;
    }
    public static final class menu {
        public static final int activity_home=0x7f070000;
        public static final int activity_menu_puzzle=0x7f070001;
    }
    public static final class raw {
        public static final int appu_series_logo=0x7f040000;
        public static final int five=0x7f040001;
        public static final int four=0x7f040002;
        public static final int heading_tab=0x7f040003;
        public static final int home_bg_port_tab=0x7f040004;
        public static final int media_frame=0x7f040005;
        public static final int one=0x7f040006;
        public static final int three=0x7f040007;
        public static final int two=0x7f040008;
    }
    public static final class string {
        public static final int Puzzle=0x7f05000c;
        public static final int about_us_content=0x7f050012;
        public static final int about_us_other_app=0x7f050013;
        public static final int about_us_title=0x7f050011;
        public static final int about_us_visit_link=0x7f050018;
        public static final int about_us_visit_link_text=0x7f050017;
        public static final int app_name=0x7f050000;
        public static final int back_img_desc=0x7f05000a;
        public static final int developer_txt=0x7f050020;
        public static final int developer_web_addr=0x7f050021;
        public static final int exit_press_back_twice_message=0x7f050010;
        public static final int heading_img_desc=0x7f050009;
        public static final int image_pieces=0x7f05000d;
        public static final int info_app_1=0x7f050014;
        public static final int info_app_2=0x7f050015;
        public static final int info_app_3=0x7f050016;
        public static final int info_appu_series_logo=0x7f05001a;
        public static final int info_img_desc=0x7f050008;
        public static final int info_media_frame=0x7f050019;
        public static final int menu_change_img=0x7f050007;
        public static final int menu_settings=0x7f050005;
        public static final int menu_shuffle=0x7f050006;
        public static final int play_all=0x7f05000b;
        public static final int puzzle_popup_complete=0x7f05000f;
        public static final int puzzle_sample=0x7f05000e;
        public static final int rhy_1=0x7f05001b;
        public static final int rhy_2=0x7f05001c;
        public static final int rhy_3=0x7f05001d;
        public static final int rhy_4=0x7f05001e;
        public static final int rhy_5=0x7f05001f;
        public static final int title_activity_about=0x7f050002;
        public static final int title_activity_home=0x7f050001;
        public static final int title_activity_play=0x7f050003;
        public static final int title_activity_puzzle=0x7f050004;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
