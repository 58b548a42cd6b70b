/*
 * Loads the signed-in user's follow list or fan list once, when constructed, and publishes a
 * request state and the resulting users through two LiveData fields. The repository observable is
 * observed on the computation scheduler, so results reach the LiveData through postValue, which
 * hands them to the main thread. The subscription is kept in a CompositeDisposable that is cleared
 * along with the view model, so a response that arrives after the screen is gone is dropped.
 */
package me.justin.douliao.mine.attention;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import java.util.List;

import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;

public class MyAttentionViewModel extends AndroidViewModel{

    public MutableLiveData<ApiResult> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<List<User>> usersLiveData = new MutableLiveData<>();
    int type;
    AttentionRepository repository;
    CompositeDisposable disposables;


    public MyAttentionViewModel(@NonNull Application application, int type) {
        super(application);
        this.type = type;
        repository = new AttentionRepository();
        disposables = new CompositeDisposable();
        loadUsers();
    }

    void loadUsers() {
        String userId = UserSession.getUserId2();
        // RUNNING is posted before the request starts, and it is later replaced by SUCCESS or a
        // failure result.
        stateLiveData.postValue(ApiResult.RUNNING_RESULT);
        Observable<List<User>> usersRequest = null;

        if (type == MyAttentionUserActivity.TYPE_ATTENTION) {
            usersRequest = repository.fetchAttentions(userId);
        } else {
            usersRequest = repository.fetchFans(userId);
        }

        Disposable disposable = usersRequest
                .observeOn(Schedulers.computation())
                .subscribe(users -> {
                    stateLiveData.postValue(ApiResult.SUCCESS_RESULT);
                    usersLiveData.postValue(users);
                }
                , throwable -> {
                    handleError(throwable);
                });
        disposables.add(disposable);
    }

    private void handleError(Throwable throwable) throws Exception {
        // An ApiException keeps the server's code in the failure result; any other error, such as
        // a network failure, carries only its message.
        if (throwable instanceof ApiException) {
            ApiException ex = (ApiException) throwable;
            stateLiveData.postValue(ApiResult.failureWithCode(ex.code, ex.getMessage()));
        } else {
            stateLiveData.postValue(ApiResult.failure(throwable.getMessage()));
        }
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    public static class MyAttentionViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private final int type;

        public MyAttentionViewModelFactory(@NonNull Application application, int type) {
            this.application = application;
            this.type = type;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Any other class is refused, so this factory builds only MyAttentionViewModel.
            if (!modelClass.isAssignableFrom(MyAttentionViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            return (T) new MyAttentionViewModel(application, type);
        }
    }
}
