// Stand-in for the AndPermission library (served versions don't fit the callers):
// the permission groups the callers ask for.
package com.yanzhenjie.permission;

import android.Manifest;

public class Permission {

    public static final class Group {
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        public static final String[] CAMERA = {Manifest.permission.CAMERA};

        private Group() {
        }
    }
}
