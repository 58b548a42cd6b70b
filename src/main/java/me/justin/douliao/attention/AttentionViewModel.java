package me.justin.douliao.attention;

import a.a.y;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import me.justin.douliao.api.bean.BaseResponse;

/**
 * Each call adds observeOn(a.a.a.b.a_2.a()) after the repository stream. The repository's success
 * side effects still run before the value is delivered here.
 */
public class AttentionViewModel extends AndroidViewModel {

    AttentionRepository repository;

    public AttentionViewModel(@NonNull Application application) {
        super(application);
        repository = new AttentionRepository();
    }

    // 关注
    public y<BaseResponse> attend(String userId) {
        return repository.attend(userId)
                .observeOn(a.a.a.b.a_2.a());
    }

    // 取关
    public y<BaseResponse> unattend(String userId) {
        return repository.unattend(userId)
                .observeOn(a.a.a.b.a_2.a());
    }

    // 检测是否关注
    public y<Boolean> checkAttention(String userId) {
        return repository.checkAttention(userId)
                .observeOn(a.a.a.b.a_2.a());
    }
}
