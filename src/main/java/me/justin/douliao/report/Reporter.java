/*
 * Keeps per-key count increments in memory in a process-wide singleton and uploads them to the
 * server through WorkManager. Callers add to a key with addCount, and scheduleReport enqueues a
 * one-off ReportWorker that waits for a network connection. The worker takes a snapshot of the
 * counts under the Reporter's own monitor and sends it as ReadCountEntity items. After a
 * successful reply it subtracts exactly what it sent, so increments that arrive during the request
 * are kept for the next upload.
 */
package me.justin.douliao.report;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.db.entity.ReadCountEntity;

import retrofit2.Response;

/**
 * 上报相关工具类
 */
public class Reporter {

    /**
     * Double-checked locking in getInstance relies on volatile so another thread never sees a
     * half-built instance.
     */
    private static volatile Reporter instance;
    /**
     * Maps a key to its accumulated, not yet reported count, guarded by this instance's monitor.
     */
    private LongSparseArray<Integer> counts = new LongSparseArray<>();

    public static Reporter getInstance() {
        if (instance == null) {
            synchronized (Reporter.class) {
                if (instance == null) {
                    instance = new Reporter();
                }
            }
        }
        return instance;
    }

    private Reporter() {
    }

    /**
     * Adds value to the key's running total, with a missing key counting as 0: key 7 at 3 followed
     * by addCount(7, 2) gives 5.
     */
    public synchronized void addCount(long key, int value) {
        Integer temp = counts.get(key, 0);
        counts.put(key, temp + value);
        if (temp != null) {
            counts.get(key);
        } else {
            counts.put(key, value);
        }
    }

    /**
     * Returns the live array, not a copy; readers must hold this instance's lock, as ReportWorker
     * does when it clones it.
     */
    public LongSparseArray<Integer> getCounts() {
        return counts;
    }

    public synchronized boolean isEmpty() {
        return counts.size() == 0;
    }

    public void clear() {
        counts.clear();
    }

    /**
     * Subtracts each reported amount instead of clearing, because addCount may have run during the
     * upload. Example: 5 was sent for a key that now holds 7, so 2 stays; a total of exactly 5
     * gives 0 and the key is removed.
     */
    private synchronized void removeReported(LongSparseArray<Integer> reported) {
        for (int i = 0; i < reported.size(); i++) {
            long key = reported.keyAt(i);
            int remaining = counts.get(key, 0) - reported.valueAt(i);
            if (remaining > 0) {
                counts.put(key, remaining);
            } else {
                counts.remove(key);
            }
        }
    }


    /**
     * schedule report work
     */
    public void scheduleReport() {
        // The request waits until a network connection is available.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest report24hourWork =
                new PeriodicWorkRequest.Builder(ReportWorker.class, 15, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .addTag("readCount")
                        .build();
        // now try to upload it
        OneTimeWorkRequest oneTimeReport =
                new OneTimeWorkRequest.Builder(ReportWorker.class)
                        .setConstraints(constraints)
                        .addTag("readCount")
                        .build();
        WorkManager.getInstance().enqueue(oneTimeReport);
    }

    public static class ReportWorker extends Worker {

        public ReportWorker(@NonNull Context context, @NonNull
                WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            // Having nothing to send counts as success, so WorkManager schedules no retry.
            if (Reporter.getInstance().isEmpty()) {
                Log.e("report", "is empty!");
                return Result.success();
            }
            LongSparseArray<Integer> counts;
            // Cloning under the Reporter's monitor, the lock that addCount and removeReported use,
            // gives a consistent snapshot; later adds go only to the live array.
            synchronized (Reporter.getInstance()) {
                counts = Reporter.getInstance().getCounts().clone();
            }
            List<ReadCountEntity> list = new ArrayList<>();
            Long key;
            for (int i = 0; i < counts.size(); i++) {
                key = counts.keyAt(i);
                Integer value = counts.get(key);
                System.out.println("report key=" + key + ", value=" + counts.get(key));
                list.add(new ReadCountEntity(key, value));
            }
            try {
                // execute() is a blocking Retrofit call, which works here because doWork runs on a
                // background thread.
                Response<BaseResponse> response = ApiClient.getService().updateReadCountCall(list).execute();
                // Counts are dropped only when the HTTP call succeeds, a body is present and the
                // body reports success.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess
                        ()) {
                    Reporter.getInstance().removeReported(counts);
                    return Result.success();
                }
                // A rejected reply ends this work without a retry, and the counts stay in memory.
                return Result.failure();
            } catch (IOException e) {
                e.printStackTrace();
                // A network error asks WorkManager to run the work again later; nothing was
                // removed, so the same totals plus any new ones are sent then.
                return Result.retry();
            }
        }
    }
}
