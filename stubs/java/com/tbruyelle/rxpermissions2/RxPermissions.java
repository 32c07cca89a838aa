// Stand-in for RxPermissions 2: checks the permissions and asks for the missing ones through a headless fragment of the Activity.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits one Permission for the whole set: granted only when every permission is granted. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            final String names = TextUtils.join(", ", permissions);
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                emitter.onNext(new Permission(names, true, false));
                emitter.onComplete();
                return;
            }
            requestFragment().request(missing.toArray(new String[0]), names, emitter);
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Headless fragment that receives the permission result. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final List<Object[]> pending = new ArrayList<>();

        void request(String[] missing, String names, ObservableEmitter<Permission> emitter) {
            pending.add(new Object[]{names, emitter});
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending.isEmpty()) return;
            // Each result goes to the oldest pending call, in the order the calls were made.
            // RxPermissions instead sends each result to the subject kept for that permission's
            // name.
            Object[] request = pending.remove(0);
            boolean granted = grantResults.length > 0;
            boolean rationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            ObservableEmitter<Permission> emitter = (ObservableEmitter<Permission>) request[1];
            emitter.onNext(new Permission((String) request[0], granted, rationale));
            emitter.onComplete();
        }
    }
}
