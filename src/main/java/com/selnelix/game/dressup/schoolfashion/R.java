package com.selnelix.game.dressup.schoolfashion;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	


	public static final class attr {
		/** <p>Must be a Size constant.
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>BANNER</code></td><td>0</td><td></td></tr>
<tr><td><code>LARGE_BANNER</code></td><td>1</td><td></td></tr>
<tr><td><code>FULL_BANNER</code></td><td>2</td><td></td></tr>
<tr><td><code>LEADERBOARD</code></td><td>3</td><td></td></tr>
<tr><td><code>MEDIUM_RECTANGLE</code></td><td>4</td><td></td></tr>
<tr><td><code>WIDE_SKYSCRAPER</code></td><td>5</td><td></td></tr>
<tr><td><code>SMART_BANNER</code></td><td>6</td><td></td></tr>
<tr><td><code>NORMAL</code></td><td>7</td><td></td></tr>
</table>
 */
		public static final int adSize=0x7f020000;
		/** Four symbols are available: <var>SMART_BANNER, BANNER, MEDIUM_RECTANGLE,</var> and <var>WIDE_SKYSCRAPER</var>. Note: If the <var>adSize</var> is set to SMART_BANNER, multiple ad sizes should not be set. 
*/
		public static final int adSizes=0x7f020001;
		/** The ad unit id of the ad view. 
*/
		public static final int adUnitId=0x7f020002;
			}
	public static final class anim {
		public static final int degree_turn=0x7f0a0000;
			public static final int fadein=0x7f0a0001;
			public static final int fadeout=0x7f0a0002;
			public static final int fadeout_upout=0x7f0a0003;
			public static final int hold=0x7f0a0004;
			public static final int intro_ani=0x7f0a0005;
			public static final int mms_tool_down=0x7f0a0006;
			public static final int mms_tool_up=0x7f0a0007;
			public static final int nextcard=0x7f0a0008;
			public static final int numfade=0x7f0a0009;
			public static final int numfadein=0x7f0a000a;
			public static final int scalein=0x7f0a000b;
			public static final int scaleinrow=0x7f0a000c;
			public static final int scaleout=0x7f0a000d;
			public static final int slide_down_in=0x7f0a000e;
			public static final int slide_down_out=0x7f0a000f;
			public static final int slide_left_in=0x7f0a0010;
			public static final int slide_left_out=0x7f0a0011;
			public static final int slide_right_in=0x7f0a0012;
			public static final int slide_right_out=0x7f0a0013;
			public static final int slide_up_in=0x7f0a0014;
			public static final int slide_up_out=0x7f0a0015;
			public static final int zoom_enter=0x7f0a0016;
			public static final int zoom_exit=0x7f0a0017;
		}
	public static final class drawable {
		public static final int ani_dress_1=0x7f030000;
		public static final int ani_dress_10=0x7f030001;
		public static final int ani_dress_11=0x7f030002;
		public static final int ani_dress_12=0x7f030003;
		public static final int ani_dress_13=0x7f030004;
		public static final int ani_dress_14=0x7f030005;
		public static final int ani_dress_15=0x7f030006;
		public static final int ani_dress_16=0x7f030007;
		public static final int ani_dress_17=0x7f030008;
		public static final int ani_dress_18=0x7f030009;
		public static final int ani_dress_19=0x7f03000a;
		public static final int ani_dress_2=0x7f03000b;
		public static final int ani_dress_20=0x7f03000c;
		public static final int ani_dress_21=0x7f03000d;
		public static final int ani_dress_22=0x7f03000e;
		public static final int ani_dress_23=0x7f03000f;
		public static final int ani_dress_24=0x7f030010;
		public static final int ani_dress_25=0x7f030011;
		public static final int ani_dress_26=0x7f030012;
		public static final int ani_dress_27=0x7f030013;
		public static final int ani_dress_3=0x7f030014;
		public static final int ani_dress_4=0x7f030015;
		public static final int ani_dress_5=0x7f030016;
		public static final int ani_dress_6=0x7f030017;
		public static final int ani_dress_7=0x7f030018;
		public static final int ani_dress_8=0x7f030019;
		public static final int ani_dress_9=0x7f03001a;
		public static final int ani_make_up_1=0x7f03001b;
		public static final int ani_make_up_10=0x7f03001c;
		public static final int ani_make_up_11=0x7f03001d;
		public static final int ani_make_up_12=0x7f03001e;
		public static final int ani_make_up_13=0x7f03001f;
		public static final int ani_make_up_2=0x7f030020;
		public static final int ani_make_up_3=0x7f030021;
		public static final int ani_make_up_4=0x7f030022;
		public static final int ani_make_up_5=0x7f030023;
		public static final int ani_make_up_6=0x7f030024;
		public static final int ani_make_up_7=0x7f030025;
		public static final int ani_make_up_8=0x7f030026;
		public static final int ani_make_up_9=0x7f030027;
		public static final int anim_dressup_title=0x7f030028;
		public static final int anim_makeup_title=0x7f030029;
		public static final int bg_ad=0x7f03002a;
		public static final int bg_ad_banner=0x7f03002b;
		public static final int bg_main=0x7f03002c;
		public static final int bg_menu_bottom_bg=0x7f03002d;
		public static final int bg_menu_bottom_tap=0x7f03002e;
		public static final int bg_menu_bottom_tap_press=0x7f03002f;
		public static final int btn_blue=0x7f030030;
		public static final int btn_blue_press=0x7f030031;
		public static final int btn_blue_selector=0x7f030032;
		public static final int btn_detail_selector=0x7f030033;
		public static final int btn_dress_top=0x7f030034;
		public static final int btn_dress_top_press=0x7f030035;
		public static final int btn_finish=0x7f030036;
		public static final int btn_finish_menu1_selector=0x7f030037;
		public static final int btn_finish_menu2_selector=0x7f030038;
		public static final int btn_finish_menu3_selector=0x7f030039;
		public static final int btn_finish_menu4_selector=0x7f03003a;
		public static final int btn_finish_menu5_selector=0x7f03003b;
		public static final int btn_finish_menu_1=0x7f03003c;
		public static final int btn_finish_menu_1_press=0x7f03003d;
		public static final int btn_finish_menu_2=0x7f03003e;
		public static final int btn_finish_menu_2_press=0x7f03003f;
		public static final int btn_finish_menu_3=0x7f030040;
		public static final int btn_finish_menu_3_press=0x7f030041;
		public static final int btn_finish_menu_4=0x7f030042;
		public static final int btn_finish_menu_4_press=0x7f030043;
		public static final int btn_finish_menu_5=0x7f030044;
		public static final int btn_finish_menu_5_press=0x7f030045;
		public static final int btn_finish_menu_press=0x7f030046;
		public static final int btn_finish_press=0x7f030047;
		public static final int btn_finish_selector=0x7f030048;
		public static final int btn_make_up_top=0x7f030049;
		public static final int btn_make_up_top_press=0x7f03004a;
		public static final int btn_menu_bottom=0x7f03004b;
		public static final int btn_menu_bottom_press=0x7f03004c;
		public static final int btn_menu_right=0x7f03004d;
		public static final int btn_menu_right_press=0x7f03004e;
		public static final int btn_menu_right_selected=0x7f03004f;
		public static final int btn_reset=0x7f030050;
		public static final int btn_reset_press=0x7f030051;
		public static final int btn_reset_selector=0x7f030052;
		public static final int btn_sound_off=0x7f030053;
		public static final int btn_sound_off_press=0x7f030054;
		public static final int btn_sound_off_selector=0x7f030055;
		public static final int btn_sound_on=0x7f030056;
		public static final int btn_sound_on_press=0x7f030057;
		public static final int btn_sound_on_selector=0x7f030058;
		public static final int btn_sub_selector=0x7f030059;
		public static final int btn_title_selector=0x7f03005a;
		public static final int ic_action_search=0x7f03005b;
		public static final int ic_launcher=0x7f03005c;
		public static final int icon_96=0x7f03005d;
		public static final int icon_acc=0x7f03005e;
		public static final int icon_acc_1=0x7f03005f;
		public static final int icon_acc_2=0x7f030060;
		public static final int icon_acc_3=0x7f030061;
		public static final int icon_bag=0x7f030062;
		public static final int icon_bg=0x7f030063;
		public static final int icon_body=0x7f030064;
		public static final int icon_bottom=0x7f030065;
		public static final int icon_eye=0x7f030066;
		public static final int icon_hair=0x7f030067;
		public static final int icon_hair_acc=0x7f030068;
		public static final int icon_menu_bottom_tap_1_press=0x7f030069;
		public static final int icon_smile=0x7f03006a;
		public static final int icon_socks=0x7f03006b;
		public static final int icon_socks_1=0x7f03006c;
		public static final int icon_socks_2=0x7f03006d;
		public static final int icon_tab1=0x7f03006e;
		public static final int icon_tab1_press=0x7f03006f;
		public static final int icon_tab2=0x7f030070;
		public static final int icon_tab2_press=0x7f030071;
		public static final int icon_tab3=0x7f030072;
		public static final int icon_tab3_press=0x7f030073;
		public static final int icon_top=0x7f030074;
		public static final int img_dress_menu_bottom_cancel=0x7f030075;
		public static final int img_dress_menu_bottom_cancel_2=0x7f030076;
		public static final int img_main_char=0x7f030077;
		public static final int img_start_bottom=0x7f030078;
		public static final int img_start_title=0x7f030079;
		public static final int item_01_body_01=0x7f03007a;
		public static final int item_01_body_02=0x7f03007b;
		public static final int item_01_body_03=0x7f03007c;
		public static final int item_10_bg_01=0x7f03007d;
		public static final int item_10_bg_02=0x7f03007e;
		public static final int item_10_bg_03=0x7f03007f;
		public static final int item_10_bg_04=0x7f030080;
		public static final int translucent_background=0x7f030081;
		public static final int transparent_background=0x7f030082;
	}
	public static final class id {
		public static final int btn_popup_cancel=0x7f040000;
		public static final int btn_popup_ok=0x7f040001;
		public static final int fl_layer=0x7f040002;
		public static final int fl_ui=0x7f040003;
		public static final int hsv_detail=0x7f040004;
		public static final int iv_finish_menu1=0x7f040005;
		public static final int iv_finish_menu2=0x7f040006;
		public static final int iv_finish_menu3=0x7f040007;
		public static final int iv_finish_menu4=0x7f040008;
		public static final int iv_finish_menu5=0x7f040009;
		public static final int iv_layer_0=0x7f04000a;
		public static final int iv_play_finish=0x7f04000b;
		public static final int iv_play_reset=0x7f04000c;
		public static final int iv_play_sound=0x7f04000d;
		public static final int iv_state=0x7f04000e;
		public static final int ll_banner=0x7f04000f;
		public static final int ll_detail=0x7f040010;
		public static final int ll_mediumview=0x7f040011;
		public static final int ll_sub=0x7f040012;
		public static final int ll_title=0x7f040013;
		public static final int textView1=0x7f040014;
	}
	public static final class integer {
		public static final int google_play_services_version=0x7f050000;
	}
	public static final class layout {
		public static final int adview_layout=0x7f060000;
		public static final int layout_activity_finish=0x7f060001;
		public static final int layout_activity_main=0x7f060002;
		public static final int layout_activity_play=0x7f060003;
		public static final int layout_popup_finish=0x7f060004;
	}
	public static final class raw {
		public static final int bgm_play_001=0x7f070000;
		public static final int bgm_start=0x7f070001;
	}
	public static final class string {
		public static final int app_name=0x7f080000;
		public static final int common_google_play_services_unknown_issue=0x7f080001;
		public static final int s1=0x7f080002;
		public static final int s2=0x7f080003;
		public static final int s3=0x7f080004;
		public static final int s4=0x7f080005;
		public static final int s5=0x7f080006;
		public static final int s6=0x7f080007;
		public static final int str_cancel=0x7f080008;
		public static final int str_exit=0x7f080009;
		public static final int str_ok=0x7f08000a;
		public static final int str_save1=0x7f08000b;
		public static final int str_save2=0x7f08000c;
	}
	public static final class style {
		public static final int AppTheme=0x7f090000;
		public static final int Theme_IAPTheme=0x7f090001;
		/** Translucent Theme. 
 */
		public static final int Theme_Translucent=0x7f090002;
	}
	public static final class styleable {
		/** Refers to a value in the AdsAttrs array indicating the index of the
     "adSize" attribute.
    */
		public static final int AdsAttrs_adSize = 0;
		/** Refers to a value in the AdsAttrs array indicating the index of the
     "adSizes" attribute.
    */
		public static final int AdsAttrs_adSizes = 1;
		/** Refers to a value in the AdsAttrs array indicating the index of the
     "adUnitId" attribute.
    */
		public static final int AdsAttrs_adUnitId = 2;
		/** Attributes of an ad view.
       @see #AdsAttrs_adSize
       @see #AdsAttrs_adSizes
       @see #AdsAttrs_adUnitId
     */
		public static final int[] AdsAttrs = {
			0x7f020000, 0x7f020001, 0x7f020002
		};
	}
	public static final class xml {
		public static final int filepaths=0x7f0b0000;
	}
}
