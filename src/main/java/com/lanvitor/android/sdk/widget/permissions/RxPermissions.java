/*
 * Wraps Android's runtime permission request in an Observable. request checks each permission
 * first. If any is missing on Android M or later, it adds or reuses a headless RequestFragment
 * under TAG, stores a PublishSubject in that fragment and asks for the permissions there; the
 * fragment's result callback then emits the combined answer into the subject. Only one request is
 * in flight per fragment: a later call waits until the pending one completes and then runs again.
 */
package com.lanvitor.android.sdk.widget.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.Callable;

/**
 * Runtime permissions as an Observable: request(...) emits once, true when every permission is granted,
 * then completes. Permissions not yet granted are asked for through a headless fragment of the activity.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        // Ends true only if every permission is already granted; an empty array gives true.
        boolean all = true;
        for (String permission : permissions) {
            all &= isGranted(permission);
        }
        // Before M, permissions are granted at install and no dialog is shown, so the current
        // grant state is emitted as it is.
        if (all || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(all);
        }
        RequestFragment fragment = fragment();
        // A call made while a dialog is open waits for the pending subject to complete, then
        // rechecks from the start, so permissions granted by the first answer aren't asked for
        // again.
        if (fragment.pending != null) {
            return fragment.pending.ignoreElements().andThen(Observable.defer(new Callable<ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> call() {
                    return request(permissions);
                }
            }));
        }
        // A PublishSubject emits only to the subscribers present when the answer arrives, so the
        // returned Observable must be subscribed to before the result comes back.
        PublishSubject<Boolean> subject = PublishSubject.create();
        fragment.pending = subject;
        fragment.requestPermissions(permissions, RequestFragment.REQUEST_CODE);
        return subject;
    }

    private RequestFragment fragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before requestPermissions is
            // called on it.
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** The headless fragment that receives the answer. */
    public static class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        PublishSubject<Boolean> pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // An empty result, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = pending;
            // pending is cleared before emitting, so a subscriber that calls request again from
            // onNext starts a new request instead of waiting on this finished one.
            pending = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
