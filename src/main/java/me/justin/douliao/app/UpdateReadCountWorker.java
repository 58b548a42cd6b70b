package me.justin.douliao.app;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.List;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.dao.ReadCountDao;
import me.justin.douliao.db.entity.ReadCountEntity;

import retrofit2.Response;

public class UpdateReadCountWorker extends Worker {


    public UpdateReadCountWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        List<ReadCountEntity> readCountEntityList = AppDatabase.getInstance(getApplicationContext()).readCountDao().loadAllSync();
        // An empty table finishes without sending a request.
        if (readCountEntityList == null || readCountEntityList.isEmpty()) {
            return Result.success();
        }
        try {
            Response<BaseResponse> response = ApiClient.getService().updateReadCountCall(readCountEntityList).execute();
            // Rows are removed only when the HTTP call, the body and its success flag all pass.
            // Otherwise they stay for a later run.
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                ReadCountDao readCountDao = AppDatabase.getInstance(getApplicationContext()).readCountDao();
                //上传成功后，减去已上传的次数；上传期间新增的次数留到下次
                for (ReadCountEntity sent : readCountEntityList) {
                    List<ReadCountEntity> rows = readCountDao.query(sent.storyId);
                    int remaining = rows.isEmpty() ? 0 : rows.get(0).readCount - sent.readCount;
                    if (remaining > 0) {
                        readCountDao.update(new ReadCountEntity(sent.storyId, remaining));
                    } else {
                        readCountDao.delete(sent.storyId);
                    }
                }
                return Result.success();
            } else {
                return Result.failure();
            }

        } catch (IOException e) {
            // A network failure returns a different result from a rejected response.
            return Result.retry();
        }
    }


}
