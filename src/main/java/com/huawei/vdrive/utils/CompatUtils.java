/*
 * Wraps the runtime-permission calls of API 23 and later so they can be made on any API level, and
 * builds a dialog that points the user to the app's permission settings. The only shared state is
 * the API level read once at class load. Below 23, each guarded permission call is skipped and
 * reports a neutral false or does nothing. The helpers fit together in a chain.
 * getForceForbiddenPermissions yields permissions that getPermissionLabel can turn into a message
 * for showSelfPermissionDlg. That dialog's OK button reaches the caller's ChooseDialogCallBack
 * through ApplayResultClickListener, which can then lead to openPermissionsManager.
 */
package com.huawei.vdrive.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;

import java.util.ArrayList;

public class CompatUtils {
    /**
     * Read once when the class loads. Every helper compares against 23 to decide whether the
     * platform calls are made at all.
     */
    public static final int mAPIleve = Build.VERSION.SDK_INT;
    private static final String TAG = CompatUtils.class.getSimpleName();

    /**
     * Returns false in three cases: the activity is null, the API level is below 23, or the call
     * throws SecurityException. Callers cannot tell these cases from a real "no rationale" answer.
     */
    public static boolean localShouldShowRequestPermissionRationale(Activity activity, String permission) {
        boolean ret = false;
        if (activity == null) {
            VALog.d(TAG, "localShouldShowRequestPermissionRationale is not be executed because activity is NULL");
        } else {
            try {
                if (mAPIleve >= Build.VERSION_CODES.M) {
                    ret = activity.shouldShowRequestPermissionRationale(permission);
                }
            } catch (SecurityException e) {
                VALog.w(TAG, "Android API = " + mAPIleve + " and Exception in localRequestPermissions: " + e.getCause());
            }
        }
        return ret;
    }

    /**
     * Does nothing for a null activity or below API 23. Any exception from the request is logged
     * and swallowed, so the caller never sees a failure.
     */
    public static void localRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity == null) {
            VALog.d(TAG, "localRequestPermissions is not be executed because activity is NULL");
        } else {
            try {
                if (mAPIleve >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(permissions, requestCode);
                }
            } catch (Exception e) {
                VALog.e(TAG, "Android API = " + mAPIleve + " and Exception in localRequestPermissions: " + e.getCause());
            }
            VALog.e(TAG, "Android API = " + mAPIleve + " and 02 in localRequestPermissions : Aleve = 22");
        }
    }

    /**
     * Only forwards to localRequestPermissions, so it inherits the null and API-level guards and
     * the swallowed exceptions.
     */
    public static void grantPermission(Activity context, String[] permissions, int requestCode) {
        localRequestPermissions(context, permissions, requestCode);
    }

    /**
     * Returns the requested permissions for which no rationale would be shown, keeping input order
     * and duplicates. Because the rationale check also yields false below API 23 or on
     * SecurityException, every entry is returned in those cases. Null inputs give an empty list,
     * never null.
     */
    public static ArrayList<String> getForceForbiddenPermissions(Activity context, String[] requestedPermissions) {
        ArrayList<String> permissions;
        if (context == null || requestedPermissions == null) {
            permissions = new ArrayList();
        } else {
            permissions = new ArrayList();
            for (String permission : requestedPermissions) {
                if (!localShouldShowRequestPermissionRationale(context, permission)) {
                    permissions.add(permission);
                }
            }
        }
        return permissions;
    }

    /**
     * Asks PackageManager about this app's own package, so unlike the helpers guarded by mAPIleve
     * it gives a real answer on every API level.
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context throws NullPointerException.
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens this app's system details screen through a package URI; for a package named
     * com.example the data is package:com.example. Returns true only when startActivityForResult
     * returned without throwing, and the fixed request code 110 comes back in onActivityResult. A
     * null activity gives false.
     */
    public static boolean openPermissionsManager(Activity activity) {
        boolean ret = false;
        if (activity != null) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            try {
                activity.startActivityForResult(intent, 110);
                ret = true;
            } catch (Exception e) {
                VALog.e(TAG, "redirectToPermissionRequest: Exception!", e);
            }
        }
        return ret;
    }

    /**
     * Builds the dialog message from a pluralized header line followed by one line per distinct
     * label. A permission uses its group's label when it has a group whose info loads, and
     * otherwise its own label. Unknown permissions and empty labels are logged and skipped. A null
     * context or array gives an empty string.
     */
    public static String getPermissionLabel(Context context, String[] permissions) {
        boolean isIllegal;
        String result;
        int i = 0;
        if (context == null || permissions == null) {
            isIllegal = true;
        } else {
            isIllegal = false;
        }
        if (isIllegal) {
            result = "";
        } else {
            PackageManager pm = context.getPackageManager();
            ArrayList<String> permissionGroup = new ArrayList();
            PermissionInfo permissionInfo = null;
            CharSequence label = null;
            int length = permissions.length;
            int index = 0;
            // index is advanced on both the success path and the NameNotFoundException path;
            // leaving out either increment would loop forever on the permission that took that
            // path.
            while (index < length) {
                // Each permission gets its own label
                label = null;
                try {
                    permissionInfo = pm.getPermissionInfo(permissions[index], 0);
                    if (permissionInfo.group != null) {
                        try {
                            label = pm.getPermissionGroupInfo(permissionInfo.group, 0).loadLabel(pm);
                        } catch (PackageManager.NameNotFoundException e) {
                            VALog.w(TAG, "checkRequest: Fail to get permission info : " + e.getMessage());
                        }
                    }
                    if (label == null) {
                        label = permissionInfo.loadLabel(pm);
                    }
                    if (label == null || label.length() <= 0) {
                        VALog.w(TAG, "checkRequest: Fail to get permission label : " + permissions[index]);
                    } else {
                        String tempLabel = label.toString();
                        // Permissions in one group share a label, so it is listed once: for A and
                        // B in the same group plus an ungrouped C, the list holds the group label
                        // and C's own label.
                        if (!permissionGroup.contains(tempLabel)) {
                            permissionGroup.add(tempLabel);
                        }
                    }
                    index++;
                } catch (PackageManager.NameNotFoundException e) {
                    VALog.w(TAG, "checkRequest: Fail to get permission info : " + permissions[index]);
                    index++;
                }
            }
            // The quantity is the number of requested permissions, not the number of distinct
            // labels, so three permissions in one group still select the plural form with the
            // count 3.
            String textContent = context.getResources().getQuantityString(R.plurals.hw_grantpermission_dlg_content, permissions.length, new Object[]{Integer.valueOf(permissions.length)});
            StringBuffer buiBuffers = new StringBuffer();
            buiBuffers.append(textContent).append("\n");
            int size = permissionGroup.size();
            while (i < size) {
                String base = permissionGroup.get(i);
                buiBuffers.append(base).append("\n");
                i++;
            }
            // Drops the trailing newline. The buffer always ends with one because the header line
            // is appended even when no label was found, so its length is at least 1. Header H with
            // labels L1 and L2 becomes H\nL1\nL2.
            buiBuffers.deleteCharAt(buiBuffers.length() - 1);
            result = buiBuffers.toString();
        }
        return result;
    }

    /**
     * Shows the dialog at once and returns it. Because it is not cancelable, back presses and
     * outside taps leave it open, and only the two buttons close it. activity must be non-null,
     * since its resources are read first. The negative button maps to CANCEL_CODE and the positive
     * button to OK_CODE.
     */
    public static AlertDialog showSelfPermissionDlg(final Activity activity, String message, ChooseDialogCallBack callBack) {
        return new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.hw_grantpermission_dlg_title)).setMessage(message).setCancelable(false).setNegativeButton(android.R.string.cancel, new ApplayResultClickListener(callBack, ApplayResultClickListener.CANCEL_CODE)).setPositiveButton(activity.getResources().getString(R.string.hw_grantpermission_dlg_set), new ApplayResultClickListener(callBack, ApplayResultClickListener.OK_CODE)).show();
    }

    /**
     * Binds one dialog button to one callback method. The button identity is fixed at
     * construction, and the which argument of onClick is not consulted.
     */
    public static class ApplayResultClickListener implements DialogInterface.OnClickListener {
        public static final int CANCEL_CODE = 1;
        public static final int OK_CODE = 0;
        private ChooseDialogCallBack mCallBack;
        private int mOkOrCancel;

        public ApplayResultClickListener(ChooseDialogCallBack callBack, int whichBtn) {
            this.mCallBack = callBack;
            this.mOkOrCancel = whichBtn;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A whichBtn other than 0 or 1 calls neither callback but still dismisses the dialog.
            // For the two known codes mCallBack must be non-null.
            if (this.mOkOrCancel == OK_CODE) {
                this.mCallBack.onOK();
            } else if (this.mOkOrCancel == CANCEL_CODE) {
                this.mCallBack.onCancel();
            }
            dialog.dismiss();
        }
    }
}
