package com.talriro.libnetclient;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int gh_cm_transparent_background = 0x7f050098;
    }

    public static final class layout {
        private layout() {}

        public static final int m_netclient_activity_invalid_certificate = 0x7f0b00e9;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0f0038;
        public static final int library_android_database_sqlcipher_author = 0x7f0f0097;
        public static final int library_android_database_sqlcipher_authorWebsite = 0x7f0f0098;
        public static final int library_android_database_sqlcipher_isOpenSource = 0x7f0f0099;
        public static final int library_android_database_sqlcipher_libraryDescription = 0x7f0f009a;
        public static final int library_android_database_sqlcipher_libraryName = 0x7f0f009b;
        public static final int library_android_database_sqlcipher_libraryVersion = 0x7f0f009c;
        public static final int library_android_database_sqlcipher_libraryWebsite = 0x7f0f009d;
        public static final int library_android_database_sqlcipher_licenseLink = 0x7f0f009e;
        public static final int library_android_database_sqlcipher_repositoryLink = 0x7f0f009f;
    }

    public static final class style {
        private style() {}

        public static final int netClient_DialogStyle = 0x7f100307;
    }
}
