// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), written from the app's callers: asks the
// platform through a headless fragment and answers from the activity's permission state.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Unlike RxPermissions, which keeps one subject per permission name, the headless fragment holds a
 * single pending subject, so a second request made before the first answer leaves the first
 * observable without an emission; all given permissions are asked again, not only missing ones,
 * and the fragment never calls setRetainInstance.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Permission for all the given ones: granted only if every one is granted; it shows a
     * rationale if any denied one still does. Permissions already granted answer at once.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) {
                return Observable.just(combine(permissions));
            }
            RequestFragment fragment = fragment();
            ReplaySubject<Permission> subject = ReplaySubject.create();
            fragment.pending = subject;
            fragment.owner = this;
            fragment.requestPermissions(permissions, REQUEST_CODE);
            return subject;
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    Permission combine(String[] permissions) {
        boolean granted = true;
        boolean rationale = false;
        StringBuilder names = new StringBuilder();
        for (String p : permissions) {
            if (names.length() > 0) names.append(", ");
            names.append(p);
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        return new Permission(names.toString(), granted, rationale);
    }

    private RequestFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the platform's answer. */
    public static class RequestFragment extends Fragment {
        ReplaySubject<Permission> pending;
        RxPermissions owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null || permissions.length == 0) return;
            ReplaySubject<Permission> subject = pending;
            pending = null;
            subject.onNext(owner.combine(permissions));
            subject.onComplete();
        }
    }
}
