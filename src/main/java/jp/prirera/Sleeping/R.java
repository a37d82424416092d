package jp.prirera.Sleeping;

public final class R {
    public static final class anim {
        public static final int activity_close_enter=0x7f030000;
        public static final int activity_close_exit=0x7f030001;
        public static final int activity_open_enter=0x7f030002;
        public static final int activity_open_exit=0x7f030003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int cus_01=0x7f020000;
        public static final int cus_01_eng=0x7f020001;
        public static final int cus_02=0x7f020002;
        public static final int cus_02_eng=0x7f020003;
        public static final int cus_03=0x7f020004;
        public static final int cus_03_eng=0x7f020005;
        public static final int cus_04=0x7f020006;
        public static final int cus_04_eng=0x7f020007;
        public static final int cus_05=0x7f020008;
        public static final int cus_05_eng=0x7f020009;
        public static final int cus_06=0x7f02000a;
        public static final int cus_06_eng=0x7f02000b;
        public static final int cus_07=0x7f02000c;
        public static final int cus_07_eng=0x7f02000d;
        public static final int cus_08=0x7f02000e;
        public static final int cus_08_eng=0x7f02000f;
        public static final int cus_09=0x7f020010;
        public static final int cus_09_eng=0x7f020011;
        public static final int cus_10=0x7f020012;
        public static final int cus_10_eng=0x7f020013;
        public static final int cus_11=0x7f020014;
        public static final int cus_11_eng=0x7f020015;
        public static final int cus_12=0x7f020016;
        public static final int cus_12_eng=0x7f020017;
        public static final int cus_13=0x7f020018;
        public static final int cus_13_eng=0x7f020019;
        public static final int cus_14=0x7f02001a;
        public static final int cus_14_eng=0x7f02001b;
        public static final int cus_15=0x7f02001c;
        public static final int cus_15_eng=0x7f02001d;
        public static final int cus_16=0x7f02001e;
        public static final int cus_16_eng=0x7f02001f;
        public static final int cus_17=0x7f020020;
        public static final int cus_17_eng=0x7f020021;
        public static final int cus_18=0x7f020022;
        public static final int cus_18_eng=0x7f020023;
        public static final int cus_19=0x7f020024;
        public static final int cus_19_eng=0x7f020025;
        public static final int cus_20=0x7f020026;
        public static final int cus_20_eng=0x7f020027;
        public static final int cus_21=0x7f020028;
        public static final int cus_21_eng=0x7f020029;
        public static final int cus_22=0x7f02002a;
        public static final int cus_22_eng=0x7f02002b;
        public static final int error=0x7f02002c;
        public static final int error_eng=0x7f02002d;
        public static final int icon=0x7f02002e;
        public static final int slp_chapter=0x7f02002f;
        public static final int slp_chapter_eng=0x7f020030;
        public static final int slp_customize=0x7f020031;
        public static final int slp_customize_eng=0x7f020032;
        public static final int slp_preset=0x7f020033;
        public static final int slp_preset_eng=0x7f020034;
        public static final int slp_title=0x7f020035;
        public static final int slp_title_eng=0x7f020036;
        public static final int time_0=0x7f020037;
        public static final int time_1=0x7f020038;
        public static final int time_2=0x7f020039;
        public static final int time_3=0x7f02003a;
        public static final int time_4=0x7f02003b;
        public static final int time_5=0x7f02003c;
        public static final int time_6=0x7f02003d;
        public static final int time_7=0x7f02003e;
        public static final int time_8=0x7f02003f;
        public static final int time_9=0x7f020040;
    }
    public static final class raw {
        public static final int bgm_title=0x7f040000;
    }
    public static final class string {
        public static final int activity_animation_duration=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int download_check=0x7f050004;
        public static final int download_error1=0x7f050005;
        public static final int download_error2=0x7f050006;
        public static final int download_failed=0x7f050008;
        public static final int localize_flag=0x7f050002;
        public static final int now_download=0x7f050007;
        public static final int sdcard_insufficient=0x7f050003;
    }
    public static final class style {
        public static final int Animation=0x7f060000;
        public static final int Animation_Activity=0x7f060001;
        public static final int MyTheme=0x7f060002;
    }
}
