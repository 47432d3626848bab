package com.LORSALIN;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int bgm1=0x7f040000;
        public static final int bgm2=0x7f040001;
        public static final int bgm3=0x7f040002;
        public static final int burning=0x7f040003;
        public static final int button=0x7f040004;
        public static final int congratulation=0x7f040005;
        public static final int falldead=0x7f040006;
        public static final int firefalling=0x7f040007;
        public static final int firefalling2=0x7f040008;
        public static final int gameover1=0x7f040009;
        public static final int gameover2=0x7f04000a;
        public static final int gameover4=0x7f04000b;
        public static final int levelfinished=0x7f04000c;
        public static final int levelfinished2=0x7f04000d;
        public static final int machine=0x7f04000e;
        public static final int title=0x7f04000f;
        public static final int title_button=0x7f040010;
        public static final int turtlejump=0x7f040011;
        public static final int turtleshowhide=0x7f040012;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
