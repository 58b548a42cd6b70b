/*
 * AndroidViewModel base that collects Rx subscriptions in one container and clears them in
 * onCleared. onCleared runs when the owner is finished for good, not when it is rotated, so work
 * added through addDisposable outlives configuration changes.
 */
package me.justin.douliao.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel {
    CompositeDisposable disposables;
    public BaseViewModel(@NonNull Application application) {
        super(application);
        disposables = new CompositeDisposable();
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables==null){
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    protected void onCleared() {
        clearDisposables();
        super.onCleared();
    }

}
