// Stand-in for android.arch.paging.RxPagedListBuilder (the paging library is not served), written
// from this app's callers: builds an Observable of PagedLists from a DataSource.Factory.
package android.arch.paging;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Each subscription gets a PagedList over a new data source from the factory; whenever that
 * source is invalidated, a new source is made and a new list emitted. Sources are made and the
 * first page requested on the fetch scheduler; lists are emitted, and their pages arrive, on the
 * notify scheduler.
 */
public final class RxPagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;
    private Scheduler fetchScheduler = Schedulers.io();
    private Scheduler notifyScheduler = AndroidSchedulers.mainThread();

    public RxPagedListBuilder(@NonNull DataSource.Factory<Key, Value> dataSourceFactory,
            @NonNull PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public RxPagedListBuilder(@NonNull DataSource.Factory<Key, Value> dataSourceFactory,
            int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    /**
     * A page-keyed source picks its own first page (its initial load carries no key), so the key
     * is not passed on.
     */
    public RxPagedListBuilder<Key, Value> setInitialLoadKey(Key key) {
        return this;
    }

    public RxPagedListBuilder<Key, Value> setFetchScheduler(@NonNull Scheduler scheduler) {
        this.fetchScheduler = scheduler;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setNotifyScheduler(@NonNull Scheduler scheduler) {
        this.notifyScheduler = scheduler;
        return this;
    }

    @NonNull
    public Observable<PagedList<Value>> buildObservable() {
        final DataSource.Factory<Key, Value> factory = dataSourceFactory;
        final PagedList.Config listConfig = config;
        final Scheduler fetch = fetchScheduler;
        final Scheduler notify = notifyScheduler;
        return Observable.create(emitter -> {
            ListMaker<Key, Value> maker = new ListMaker<>(emitter, factory, listConfig, fetch, notify);
            emitter.setCancellable(maker::cancel);
            fetch.scheduleDirect(maker);
        });
    }

    /** Makes a list over a new source; made again each time that source is invalidated. */
    private static final class ListMaker<Key, Value> implements Runnable {
        private final ObservableEmitter<PagedList<Value>> emitter;
        private final DataSource.Factory<Key, Value> factory;
        private final PagedList.Config config;
        private final Scheduler fetch;
        private final Scheduler notify;
        private final Runnable onInvalidated = this::rebuild;
        private volatile DataSource<Key, Value> current;

        ListMaker(ObservableEmitter<PagedList<Value>> emitter, DataSource.Factory<Key, Value> factory,
                PagedList.Config config, Scheduler fetch, Scheduler notify) {
            this.emitter = emitter;
            this.factory = factory;
            this.config = config;
            this.fetch = fetch;
            this.notify = notify;
        }

        @Override
        public void run() {
            if (emitter.isDisposed()) {
                return;
            }
            DataSource<Key, Value> source = factory.create();
            current = source;
            source.addInvalidationListener(onInvalidated);
            final PagedList<Value> list = new PagedList<>(source, config, fetch, notify);
            list.loadInitial();
            notify.scheduleDirect(() -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(list);
                }
            });
        }

        private void rebuild() {
            if (!emitter.isDisposed()) {
                fetch.scheduleDirect(this);
            }
        }

        void cancel() {
            DataSource<Key, Value> source = current;
            if (source != null) {
                source.removeInvalidationListener(onInvalidated);
            }
        }
    }
}
