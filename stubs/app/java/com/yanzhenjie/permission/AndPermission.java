// Stand-in for the AndPermission library (served versions don't fit the callers). The device's
// permission dialog is not rebuilt: a request decides from the current permission state only.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    private static final String PREFS = "and_permission";
    private static final String DENIED_ONCE = "denied_once_";
    private static final String ALWAYS_DENIED = "always_denied_";

    private AndPermission() {
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.getContext());
    }

    /**
     * Rule of this stand-in: a permission counts as always denied when it is still denied and this
     * stand-in reported it denied twice in a row (marked in SharedPreferences "and_permission";
     * a grant clears the marks).
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        SharedPreferences prefs = prefs(context);
        for (String permission : permissions) {
            if (!isGranted(context, permission) && prefs.getBoolean(ALWAYS_DENIED + permission, false)) {
                return true;
            }
        }
        return false;
    }

    public static SettingService permissionSetting(Context context) {
        return new SettingService(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A second denial in a row marks a permission always denied; a grant clears both marks. */
    private static void recordDenied(Context context, List<String> denied) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (String permission : denied) {
            if (prefs.getBoolean(DENIED_ONCE + permission, false)) {
                editor.putBoolean(ALWAYS_DENIED + permission, true);
            } else {
                editor.putBoolean(DENIED_ONCE + permission, true);
            }
        }
        editor.apply();
    }

    private static void recordGranted(Context context, List<String> granted) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String permission : granted) {
            editor.remove(DENIED_ONCE + permission);
            editor.remove(ALWAYS_DENIED + permission);
        }
        editor.apply();
    }

    public static class Request {

        private final Context context;
        private final List<String> permissions = new ArrayList<>();
        private Rationale rationale;
        private Action onGranted;
        private Action onDenied;

        Request(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Request rationale(Rationale rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request onGranted(Action action) {
            this.onGranted = action;
            return this;
        }

        public Request onDenied(Action action) {
            this.onDenied = action;
            return this;
        }

        /**
         * All granted: onGranted. Otherwise the rationale (when set) decides through its executor;
         * without one the request ends in onDenied.
         */
        public void start() {
            if (context == null) {
                return;
            }
            List<String> denied = deniedPermissions();
            if (denied.isEmpty()) {
                granted();
            } else if (rationale != null) {
                rationale.showRationale(context, denied, new RequestExecutor() {
                    @Override
                    public void execute() {
                        // The executor only re-checks the current state, whereas AndPermission
                        // would go on to ask the system for the permissions at this point.
                        List<String> stillDenied = deniedPermissions();
                        if (stillDenied.isEmpty()) {
                            granted();
                        } else {
                            denied(stillDenied);
                        }
                    }

                    @Override
                    public void cancel() {
                        denied(deniedPermissions());
                    }
                });
            } else {
                // The stub reports the denial at once, whereas AndPermission would first show the
                // system permission dialog.
                denied(denied);
            }
        }

        private List<String> deniedPermissions() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    denied.add(permission);
                }
            }
            return denied;
        }

        private void granted() {
            recordGranted(context, permissions);
            if (onGranted != null) {
                onGranted.onAction(new ArrayList<>(permissions));
            }
        }

        private void denied(List<String> denied) {
            recordDenied(context, denied);
            if (onDenied != null) {
                onDenied.onAction(denied);
            }
        }
    }

    public static class SettingService {

        private final Context context;

        SettingService(Context context) {
            this.context = context;
        }

        /** Opens this app's page in the system settings. */
        public void execute() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
