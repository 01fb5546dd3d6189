package com.telderio.location;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int infuse_api_key_name = 2131689680;
        public static final int key_unlimited_scans;
        public static final int library_name = 2131689735;
        public static final int permission_label = 2131689850;

        static {
            key_unlimited_scans = 2131689683;
        }

        private string() {
        }
    }

}
