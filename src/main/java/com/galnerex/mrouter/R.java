package com.galnerex.mrouter;

public final class R {
    public static final class string {
        public static final int app_name=0x7f090369;
    }
    public static final class layout{
        public static final int star_rating_layout=0x7f040740;
    }

    public static final class id {
        public static final int ratingBar=0x7f101240;
    }
}
