package com.cyvato;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int article_margin_bottom=0x7f040002;
        public static final int row_line_height=0x7f040007;
        public static final int row_padding_bottom=0x7f040005;
        public static final int row_padding_left=0x7f040003;
        public static final int row_padding_right=0x7f040006;
        public static final int row_padding_top=0x7f040004;
    }
    public static final class drawable {
        public static final int appicon=0x7f020000;
        public static final int appicon_o=0x7f020001;
        public static final int appicon_old=0x7f020002;
        public static final int bc=0x7f020003;
        public static final int header=0x7f020004;
        public static final int image1=0x7f020005;
        public static final int image2=0x7f020006;
        public static final int image3=0x7f020007;
        public static final int image4=0x7f020008;
        public static final int image5=0x7f020009;
        public static final int image6=0x7f02000a;
        public static final int image7=0x7f02000b;
        public static final int image8=0x7f02000c;
        public static final int image9=0x7f02000d;
        public static final int splash=0x7f02000e;
        public static final int title=0x7f02000f;
    }
    public static final class layout {
        public static final int aboutdialog_layout=0x7f030000;
        public static final int activity_about=0x7f030001;
        public static final int activity_article=0x7f030002;
        public static final int activity_list_articles=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_setting_list=0x7f030005;
        public static final int activity_splash=0x7f030006;
        public static final int customtitle_layout=0x7f030007;
        public static final int imageitem=0x7f030008;
        public static final int listarticle_layout=0x7f030009;
        public static final int row_layout=0x7f03000a;
        public static final int window_title_layout=0x7f03000b;
    }
    public static final class color {
        public static final int Black=0x7f060003;
        public static final int Red=0x7f060002;
        public static final int White=0x7f060001;
        public static final int background=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int CustomTheme=0x7f080004;
        public static final int CustomWindowTitleBar=0x7f080003;
        public static final int CustomactionBarStyle=0x7f080002;
    }
    public static final class id {
        public static final int ItemImage=0x7f0a0009;
        public static final int ItemText=0x7f0a000a;
        public static final int aboutContent=0x7f0a0000;
        public static final int action_settings=0x7f0a000f;
        public static final int articleTitle=0x7f0a000c;
        public static final int createDate=0x7f0a000b;
        public static final int gridview=0x7f0a0005;
        public static final int head_center_text=0x7f0a0008;
        public static final int header_text=0x7f0a000e;
        public static final int list=0x7f0a0006;
        public static final int listview=0x7f0a0003;
        public static final int overflowbtn=0x7f0a000d;
        public static final int screen=0x7f0a0007;
        public static final int textContent=0x7f0a0001;
        public static final int txtAccount=0x7f0a0004;
        public static final int webview=0x7f0a0002;
    }
    public static final class string {
        public static final int aboutMenu=0x7f050005;
        public static final int about_content=0x7f050009;
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int openMenu=0x7f050003;
        public static final int riskMenu=0x7f050004;
        public static final int seperater=0x7f05000b;
        public static final int title_activity_about=0x7f050008;
        public static final int title_activity_article=0x7f050007;
        public static final int title_activity_list_articles=0x7f050006;
        public static final int title_activity_setting_list=0x7f05000a;
        public static final int title_activity_splash=0x7f05000c;
    }
    public static final class array {
        public static final int linkscontent=0x7f070000;
    }
    public static final class menu {
        public static final int about=0x7f090000;
        public static final int article=0x7f090001;
        public static final int list_articles=0x7f090002;
        public static final int main=0x7f090003;
        public static final int setting_list=0x7f090004;
        public static final int splash=0x7f090005;
    }
}
