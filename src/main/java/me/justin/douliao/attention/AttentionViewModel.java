package me.justin.douliao.attention;

import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import me.justin.douliao.api.bean.BaseResponse;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Each call adds observeOn(AndroidSchedulers.mainThread()) after the repository stream. The repository's success
 * side effects still run before the value is delivered here.
 */
public class AttentionViewModel extends AndroidViewModel {

    AttentionRepository repository;

    public AttentionViewModel(@NonNull Application application) {
        super(application);
        repository = new AttentionRepository();
    }

    // 关注
    public Observable<BaseResponse> attend(String userId) {
        return repository.attend(userId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 取关
    public Observable<BaseResponse> unattend(String userId) {
        return repository.unattend(userId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 检测是否关注
    public Observable<Boolean> checkAttention(String userId) {
        return repository.checkAttention(userId)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
