// Stand-in for android.arch.paging.PagedList (the paging library is not served), written from
// this app's callers: a list that grows page by page through a PageKeyedDataSource as it is read
// near its ends, with its Config and BoundaryCallback.
package android.arch.paging;

import android.support.annotation.NonNull;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Scheduler;

/**
 * Holds the items loaded so far (no placeholders). Reading an item within the prefetch distance
 * of either end loads the next page on that side: the data source is called on the fetch
 * scheduler, and its result is added on the notify scheduler, where the list's callbacks (the
 * adapter) are told. The list is read and grown on the notify scheduler's thread only.
 */
public class PagedList<T> extends AbstractList<T> {

    /** Told, on the notify scheduler, where loaded items were inserted. */
    interface Callback {
        void onInserted(int position, int count);
    }

    private final PageKeyedDataSource<Object, T> dataSource;
    private final Config config;
    private final Scheduler fetchScheduler;
    private final Scheduler notifyScheduler;

    private final ArrayList<T> items = new ArrayList<>();
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    private boolean initialLoaded = false;
    private Object previousKey;
    private Object nextKey;
    private boolean loadingBefore = false;
    private boolean loadingAfter = false;
    private int lastAccessedIndex = -1;

    @SuppressWarnings("unchecked")
    PagedList(DataSource<?, T> dataSource, Config config,
            Scheduler fetchScheduler, Scheduler notifyScheduler) {
        this.dataSource = (PageKeyedDataSource<Object, T>) dataSource;
        this.config = config;
        this.fetchScheduler = fetchScheduler;
        this.notifyScheduler = notifyScheduler;
    }

    /**
     * Asks the data source for the first page. Called on the fetch scheduler.
     */
    void loadInitial() {
        dataSource.loadInitial(
                new PageKeyedDataSource.LoadInitialParams<>(config.initialLoadSizeHint,
                        config.enablePlaceholders),
                new PageKeyedDataSource.LoadInitialCallback<Object, T>() {
                    @Override
                    public void onResult(@NonNull List<T> data, Object previousPageKey,
                            Object nextPageKey) {
                        final List<T> page = new ArrayList<>(data);
                        notifyScheduler.scheduleDirect(() -> {
                            if (dataSource.isInvalid()) {
                                return;
                            }
                            previousKey = previousPageKey;
                            nextKey = nextPageKey;
                            initialLoaded = true;
                            items.addAll(page);
                            dispatchInserted(0, page.size());
                        });
                    }
                });
    }

    @Override
    public T get(int index) {
        T item = items.get(index);
        loadAround(index);
        return item;
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Notes that the item at index is being shown, and loads a page on a side whose end is within
     * the prefetch distance.
     */
    void loadAround(int index) {
        lastAccessedIndex = index;
        if (index < config.prefetchDistance) {
            loadBefore();
        }
        if (index + config.prefetchDistance >= items.size()) {
            loadAfter();
        }
    }

    private void loadAfter() {
        if (!initialLoaded || loadingAfter || nextKey == null || dataSource.isInvalid()) {
            return;
        }
        loadingAfter = true;
        final PageKeyedDataSource.LoadParams<Object> params =
                new PageKeyedDataSource.LoadParams<>(nextKey, config.pageSize);
        fetchScheduler.scheduleDirect(() -> dataSource.loadAfter(params,
                new PageKeyedDataSource.LoadCallback<Object, T>() {
                    @Override
                    public void onResult(@NonNull List<T> data, Object adjacentPageKey) {
                        final List<T> page = new ArrayList<>(data);
                        notifyScheduler.scheduleDirect(() -> {
                            loadingAfter = false;
                            if (dataSource.isInvalid()) {
                                return;
                            }
                            nextKey = adjacentPageKey;
                            int start = items.size();
                            items.addAll(page);
                            dispatchInserted(start, page.size());
                            // The reader may still be near the end: keep going.
                            if (!page.isEmpty()
                                    && lastAccessedIndex + config.prefetchDistance >= items.size()) {
                                loadAfter();
                            }
                        });
                    }
                }));
    }

    private void loadBefore() {
        if (!initialLoaded || loadingBefore || previousKey == null || dataSource.isInvalid()) {
            return;
        }
        loadingBefore = true;
        final PageKeyedDataSource.LoadParams<Object> params =
                new PageKeyedDataSource.LoadParams<>(previousKey, config.pageSize);
        fetchScheduler.scheduleDirect(() -> dataSource.loadBefore(params,
                new PageKeyedDataSource.LoadCallback<Object, T>() {
                    @Override
                    public void onResult(@NonNull List<T> data, Object adjacentPageKey) {
                        final List<T> page = new ArrayList<>(data);
                        notifyScheduler.scheduleDirect(() -> {
                            loadingBefore = false;
                            if (dataSource.isInvalid()) {
                                return;
                            }
                            previousKey = adjacentPageKey;
                            items.addAll(0, page);
                            lastAccessedIndex += page.size();
                            dispatchInserted(0, page.size());
                        });
                    }
                }));
    }

    /** A copy of the items loaded so far; reading it loads nothing. */
    List<T> snapshot() {
        return new ArrayList<>(items);
    }

    void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private void dispatchInserted(int position, int count) {
        if (count == 0) {
            return;
        }
        for (Callback callback : callbacks) {
            callback.onInserted(position, count);
        }
    }

    /**
     * How a list loads: items per page, the size of the first load, how close to an end a read
     * must come to load the next page, and whether placeholders are wanted (this list never
     * holds any; the flag is handed to the data source).
     */
    public static class Config {
        final int pageSize;
        final int prefetchDistance;
        final int initialLoadSizeHint;
        final boolean enablePlaceholders;

        Config(int pageSize, int prefetchDistance, int initialLoadSizeHint,
                boolean enablePlaceholders) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.initialLoadSizeHint = initialLoadSizeHint;
            this.enablePlaceholders = enablePlaceholders;
        }

        public static final class Builder {
            private int pageSize = -1;
            private int initialLoadSizeHint = -1;
            private boolean enablePlaceholders = true;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            /**
             * The first load defaults to one page, and the next page loads when a read comes
             * within one page of an end.
             */
            public Config build() {
                int initial = initialLoadSizeHint < 0 ? pageSize : initialLoadSizeHint;
                return new Config(pageSize, pageSize, initial, enablePlaceholders);
            }
        }
    }

    /**
     * Hooks for when a list's data runs out at either end. Every method does nothing by default.
     */
    public abstract static class BoundaryCallback<T> {
        public void onZeroItemsLoaded() {
        }

        public void onItemAtFrontLoaded(@NonNull T itemAtFront) {
        }

        public void onItemAtEndLoaded(@NonNull T itemAtEnd) {
        }
    }
}
