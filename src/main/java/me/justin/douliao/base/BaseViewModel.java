package me.justin.douliao.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class BaseViewModel extends AndroidViewModel {
    a.a.c.b_2 disposables;
    public BaseViewModel(@NonNull Application application) {
        super(application);
        disposables = new a.a.c.b_2();
    }

    /**
     * Recreates the container if the field is null, so adding a disposable never hits a null
     * field.
     */
    protected void addDisposable(a.a.c.c_2 disposable) {
        if (disposables==null){
            disposables = new a.a.c.b_2();
        }
        disposables.a(disposable);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.a();
        }
    }

    /**
     * Clears held disposables before the ViewModel is discarded by the framework.
     */
    @Override
    protected void onCleared() {
        clearDisposables();
        super.onCleared();
    }

}
