package io.reactivex;

import io.reactivex.disposables.Disposable;

/**
 * An Observer whose callbacks do nothing, so a subscriber overrides only the ones it needs
 * (StudyFragment and UserProfileActivity override onNext).
 */
public abstract class ObserverAdapter<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
