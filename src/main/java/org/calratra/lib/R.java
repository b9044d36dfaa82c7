package org.calratra.lib;

public final class R {
    public static final class string {
        public static final int app_name = 2131230723;
        public static final int install_immediate = 2131230729;
        public static final int install_title = 2131230730;


        public static final int update_cancel = 2131230740;
        public static final int update_ignore = 2131230741;
        public static final int update_immediate = 2131230742;
        public static final int update_title = 2131230743;
        public static final int update_version_name = 2131230744;
    }
}
