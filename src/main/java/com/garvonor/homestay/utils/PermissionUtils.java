/*
 * Requests Android runtime permissions and reports only full success to a callback.
 * requestPerssion keeps the permissions not yet granted. If none remain, it calls success at once.
 * Otherwise it attaches a headless PermissionFragment that carries the listener and asks through
 * it, so the system result arrives in that fragment's onRequestPermissionsResult. Denial, an
 * interrupted request or a caught exception produce no callback.
 */
package com.garvonor.homestay.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请：全部已授权时直接回调success，否则申请，结果由一个无界面的Fragment接收
 */
public class PermissionUtils {
    private static PermissionUtils permissionUtils;

    public static PermissionUtils newIntence() {
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils();
        }
        return permissionUtils;
    }

    /**
     * 申请权限，listener可为null
     */
    public void requestPerssion(Activity activity, String[] permissions, int requestCode, IPermission listener) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        if (list.isEmpty()) {
            if (listener != null) {
                listener.success(requestCode);
            }
            return;
        }
        // The activity must be a FragmentActivity; otherwise the cast throws, the exception is
        // printed and the listener never hears back.
        try {
            // The fragment is committed with commitNow so it is attached before requestPermissions
            // runs, because a fragment that is not attached cannot make the request.
            PermissionFragment fragment = new PermissionFragment();
            fragment.listener = listener;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, PermissionFragment.TAG).commitNowAllowingStateLoss();
            //经FragmentActivity走ActivityCompat.requestPermissions，结果回到这个Fragment
            fragment.requestPermissions(list.toArray(new String[list.size()]), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface IPermission {
        void success(int requestCode);
    }

    /**
     * 接收申请结果
     */
    public static class PermissionFragment extends Fragment {
        static final String TAG = "PermissionFragment";
        IPermission listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Starting from length > 0 makes an empty result array, as from an interrupted
            // request, count as not granted; a single denied entry also clears the flag.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted && listener != null) {
                listener.success(requestCode);
            }
            try {
                // The headless fragment removes itself after each result, so every request adds a
                // fresh one.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
