// Stand-in for com.a.a.a.a_2, a class of a shrunk helper library that is not served (its real
// name is unknown); written from its one caller, api/ResponseHandler: the transformer that every
// API call is composed with.
package com.a.a.a;

import java.util.concurrent.Callable;

import com.a.a.c.c_2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Subscribes upstream on one scheduler and delivers on the other; passes each item through the
 * success function (which may turn it into an error); for each error, from upstream or from the
 * success function, makes its c_2, reports it to the error consumer and continues with what the
 * error function returns.
 */
public class a_2<T> implements ObservableTransformer<T, T> {

    private final Callable<Scheduler> subscribeScheduler;
    private final Callable<Scheduler> observeScheduler;
    private final Function<? super T, ? extends ObservableSource<? extends T>> onSuccess;
    private final Function<? super Throwable, ? extends ObservableSource<? extends T>> onError;
    private final Function<? super Throwable, ? extends c_2> errorMapper;
    private final Consumer<? super Throwable> errorReporter;

    public a_2(Callable<Scheduler> subscribeScheduler,
            Callable<Scheduler> observeScheduler,
            Function<? super T, ? extends ObservableSource<? extends T>> onSuccess,
            Function<? super Throwable, ? extends ObservableSource<? extends T>> onError,
            Function<? super Throwable, ? extends c_2> errorMapper,
            Consumer<? super Throwable> errorReporter) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.errorMapper = errorMapper;
        this.errorReporter = errorReporter;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        try {
            return upstream
                    .subscribeOn(subscribeScheduler.call())
                    .flatMap(onSuccess)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                        @Override
                        public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                            errorMapper.apply(throwable);
                            errorReporter.accept(throwable);
                            return onError.apply(throwable);
                        }
                    })
                    .observeOn(observeScheduler.call());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
