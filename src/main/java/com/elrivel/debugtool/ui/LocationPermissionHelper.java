/*
 * Runs the coarse-location permission flow for DeviceListActivity before device discovery starts.
 * checkLocationPermission starts discovery right away when the permission is held, shows the
 * activity's rationale when Android asks for one, and otherwise requests the permission with
 * request code 0. The activity must pass its permission result to onRequestResult, which starts
 * discovery on a grant. After a denial with no further rationale expected, it shows the activity's
 * permission tip.
 */
package com.elrivel.debugtool.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
    /**
     * Used for the check, the rationale query and every request, so all three always concern the
     * same single permission.
     */
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    static void checkLocationPermission(DeviceListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, locationPermissions)) {
            //有权限就执行
            target.startDiscovery();
        } else {
            //弹开权限
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                // The rationale gets a request object, so the dialog can re-request the permission
                // through proceed.
                target.showLocationRationale(new LocationPermissionRequest(target));
            } else {
                //弹授权 回调onrequest方法匹配
                ActivityCompat.requestPermissions(target, locationPermissions, 0);
            }
        }
    }

    /**
     * Only request code 0, the code used by both request calls in this class, is handled; other
     * codes are ignored.
     */
    static void onRequestResult(DeviceListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0/*PERMISSION_LOCATION*/:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startDiscovery();
                } else {
                    // After a denial, a false answer here means Android will no longer show the
                    // system prompt ("don't ask again"), so the user is pointed to the tip
                    // instead.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                        target.showPermissionTip();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 继续申请定位权限
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale does not keep a finished activity alive.
         */
        private final WeakReference<DeviceListActivity> activityRef;

        private LocationPermissionRequest(DeviceListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DeviceListActivity bleDetectActivity = this.activityRef.get();
            // Once the activity has been collected there is nothing to request from, so proceed
            // does nothing.
            if (bleDetectActivity == null) {
                return;
            }

            ActivityCompat.requestPermissions(bleDetectActivity, locationPermissions, 0);
        }

        @Override
        public void cancel() {

        }

    }

}
