/*
 * Wraps Android's runtime permission request in an RxJava Observable<Boolean>. request checks the
 * permissions at once and attaches a tagged RequestFragment only when some are missing. Each
 * subscription then hands that fragment a new subject and starts the system request, whose single
 * answer arrives through onRequestPermissionsResult.
 */
package com.lanvitor.android.sdk.media.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and emits once whether all of them are granted. Permissions that
 * are missing are requested through a headless fragment of the activity; an activity that can't
 * hold one gets the answer from the permissions as they stand.
 */
public class RxPermissions {

    private static final String TAG = "SCPickerPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        // Checked when request is called, not at subscription; an empty permissions array counts
        // as all granted.
        if (allGranted(permissions)) {
            return Observable.just(true);
        }
        if (!(activity instanceof FragmentActivity)) {
            return Observable.just(false);
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Looked up by tag, so repeated requests on one activity reuse a single fragment.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before it returns, so requestPermissions can be
            // called on it.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        final RequestFragment requester = fragment;
        // Nothing is asked until subscription; take(1) ends the stream after the one answer.
        return Observable.defer(() -> {
            PublishSubject<Boolean> subject = PublishSubject.create();
            requester.subject = subject;
            requester.requestPermissions(permissions, RequestFragment.REQUEST_CODE);
            return subject.take(1);
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Receives the answer of the system's permission dialog. */
    public static class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Results for other request codes, or arriving before any subscription has set a
            // subject, are ignored.
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            // Empty results fail this length check and give false. Example: two permissions with
            // results [GRANTED, DENIED] also give false.
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
