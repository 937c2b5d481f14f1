package com.ellevik.jjhall;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int customer_service=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int image_icon_radiobutton_no=0x7f020003;
        public static final int image_icon_radiobutton_yes=0x7f020004;
        public static final int sample_yuanbao=0x7f020005;
        public static final int ssdk_auth_title_back=0x7f020006;
        public static final int ssdk_back_arr=0x7f020007;
        public static final int ssdk_logo=0x7f020008;
        public static final int ssdk_oks_classic_alipay=0x7f020009;
        public static final int ssdk_oks_classic_bluetooth=0x7f02000a;
        public static final int ssdk_oks_classic_check_checked=0x7f02000b;
        public static final int ssdk_oks_classic_check_default=0x7f02000c;
        public static final int ssdk_oks_classic_douban=0x7f02000d;
        public static final int ssdk_oks_classic_dropbox=0x7f02000e;
        public static final int ssdk_oks_classic_email=0x7f02000f;
        public static final int ssdk_oks_classic_evernote=0x7f020010;
        public static final int ssdk_oks_classic_facebook=0x7f020011;
        public static final int ssdk_oks_classic_facebookmessenger=0x7f020012;
        public static final int ssdk_oks_classic_flickr=0x7f020013;
        public static final int ssdk_oks_classic_foursquare=0x7f020014;
        public static final int ssdk_oks_classic_googleplus=0x7f020015;
        public static final int ssdk_oks_classic_instagram=0x7f020016;
        public static final int ssdk_oks_classic_instapaper=0x7f020017;
        public static final int ssdk_oks_classic_kaixin=0x7f020018;
        public static final int ssdk_oks_classic_kakaostory=0x7f020019;
        public static final int ssdk_oks_classic_kakaotalk=0x7f02001a;
        public static final int ssdk_oks_classic_laiwang=0x7f02001b;
        public static final int ssdk_oks_classic_laiwangmoments=0x7f02001c;
        public static final int ssdk_oks_classic_line=0x7f02001d;
        public static final int ssdk_oks_classic_linkedin=0x7f02001e;
        public static final int ssdk_oks_classic_mingdao=0x7f02001f;
        public static final int ssdk_oks_classic_pinterest=0x7f020020;
        public static final int ssdk_oks_classic_pocket=0x7f020021;
        public static final int ssdk_oks_classic_qq=0x7f020022;
        public static final int ssdk_oks_classic_qzone=0x7f020023;
        public static final int ssdk_oks_classic_renren=0x7f020024;
        public static final int ssdk_oks_classic_shortmessage=0x7f020025;
        public static final int ssdk_oks_classic_sinaweibo=0x7f020026;
        public static final int ssdk_oks_classic_tencentweibo=0x7f020027;
        public static final int ssdk_oks_classic_tumblr=0x7f020028;
        public static final int ssdk_oks_classic_twitter=0x7f020029;
        public static final int ssdk_oks_classic_vkontakte=0x7f02002a;
        public static final int ssdk_oks_classic_wechat=0x7f02002b;
        public static final int ssdk_oks_classic_wechatfavorite=0x7f02002c;
        public static final int ssdk_oks_classic_wechatmoments=0x7f02002d;
        public static final int ssdk_oks_classic_whatsapp=0x7f02002e;
        public static final int ssdk_oks_classic_yixin=0x7f02002f;
        public static final int ssdk_oks_classic_yixinmoments=0x7f020030;
        public static final int ssdk_oks_classic_youdao=0x7f020031;
        public static final int ssdk_oks_ptr_ptr=0x7f020032;
        public static final int ssdk_title_div=0x7f020033;
        public static final int title_bg=0x7f020034;
        public static final int u29=0x7f020035;
        public static final int u43=0x7f020036;
        public static final int u5=0x7f020037;
        public static final int u55=0x7f020038;
        public static final int welcome=0x7f020039;
    }
    public static final class id {
        public static final int ImageButton_junpay_type_Checked=0x7f070003;
        public static final int TextView_junpay_type_name=0x7f070001;
        public static final int TextView_junpay_type_tips=0x7f070002;
        public static final int image_junpay_type=0x7f070000;
        public static final int junpay_TextView_name=0x7f070004;
        public static final int junpay_TextView_price=0x7f070005;
        public static final int junpay_button_submit=0x7f070007;
        public static final int junpay_listview=0x7f070006;
    }
    public static final class layout {
        public static final int item_listviewlayout=0x7f030000;
        public static final int pay_layout=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f060000;
    }
    public static final class string {
        public static final int action_settings=0x7f050005;
        public static final int app_name=0x7f050000;
        public static final int customer_phone_title=0x7f050008;
        public static final int customer_qq_title=0x7f050007;
        public static final int data_exception=0x7f050010;
        public static final int decrypt_exception=0x7f050012;
        public static final int encrypt_exception=0x7f050011;
        public static final int get_pay_method_failed=0x7f05000e;
        public static final int init_tips=0x7f05000d;
        public static final int invalid_token=0x7f050009;
        public static final int kindly_remind=0x7f050006;
        public static final int no_alipay=0x7f050016;
        public static final int no_wx=0x7f050015;
        public static final int pay_failure=0x7f050014;
        public static final int pay_info=0x7f05000a;
        public static final int pay_success=0x7f050013;
        public static final int pay_system_id_empty=0x7f05000f;
        public static final int return_error_data=0x7f05000b;
        public static final int server_connection_exception=0x7f05000c;
        public static final int wx_cancel=0x7f050004;
        public static final int wx_confirm_install=0x7f050002;
        public static final int wx_confirm_install_hint=0x7f050001;
        public static final int wx_ensure=0x7f050003;
    }
}
