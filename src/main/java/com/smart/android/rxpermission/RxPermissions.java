/*
 * Asks for runtime permissions through a headless RxPermissionsFragment, added to the given
 * activity's or fragment's manager under a fixed tag. requestEach answers permissions that are
 * already granted at once. For the rest it registers a PublishSubject in the fragment and asks the
 * system only for those that have no subject yet. The fragment later emits into those subjects.
 * request folds the answers for each permission into a single boolean.
 */
package com.smart.android.rxpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as RxJava streams: ask for them from an activity or a fragment and get the
 * answers when the user has given them.
 */
public class RxPermissions {

    /**
     * The tag lets getFragment find a fragment that is already added, so several RxPermissions on
     * one manager share it.
     */
    private static final String TAG = RxPermissions.class.getSimpleName();

    private final Context context;
    private final FragmentManager fragmentManager;
    private RxPermissionsFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        context = activity;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        context = fragment.getContext();
        fragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * The fragment is looked up or added lazily, on first need, and then cached in the field.
     */
    private RxPermissionsFragment getFragment() {
        if (fragment == null) {
            fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                // commitNow attaches the fragment right away, so requestPermissions can be called
                // on it in the same pass.
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
        }
        return fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        // toList waits for every answer. For example, with CAMERA granted and a location
        // permission denied, this emits false.
        return requestEach(permissions).toList().map(answers -> {
            for (Permission answer : answers) {
                if (!answer.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /** One answer for each permission, in the order asked. */
    public Observable<Permission> requestEach(final String... permissions) {
        // defer postpones the checks and the system request until each subscription instead of
        // doing them at the call.
        return Observable.defer(() -> {
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    answers.add(Observable.just(new Permission(permission, true, false)));
                    continue;
                }
                RxPermissionsFragment f = getFragment();
                PublishSubject<Permission> subject = f.getSubject(permission);
                // An existing subject means a request for this permission is still open, so this
                // caller waits on it instead of asking again.
                if (subject == null) {
                    subject = PublishSubject.create();
                    f.setSubject(permission, subject);
                    toAsk.add(permission);
                }
                answers.add(subject);
            }
            if (!toAsk.isEmpty()) {
                // Only permissions that have no open request go into this single system request.
                getFragment().requestPermissions(toAsk.toArray(new String[0]));
            }
            // concat emits the answers in the order the permissions were asked.
            return Observable.concat(answers);
        });
    }
}
