// Stand-in for android.arch.paging.PageKeyedDataSource (the paging library is not served),
// written from this app's callers: a source that loads pages, each page naming the keys of its
// neighbours.
package android.arch.paging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Loads the first page, then the page after (or before) a loaded one by the key the previous
 * load handed back. A null key means there is no page on that side. Callbacks may be called from
 * any thread, at once or later.
 */
public abstract class PageKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    public abstract void loadInitial(@NonNull LoadInitialParams<Key> params,
            @NonNull LoadInitialCallback<Key, Value> callback);

    public abstract void loadBefore(@NonNull LoadParams<Key> params,
            @NonNull LoadCallback<Key, Value> callback);

    public abstract void loadAfter(@NonNull LoadParams<Key> params,
            @NonNull LoadCallback<Key, Value> callback);

    public static class LoadInitialParams<Key> {
        /** How many items the first load should bring (the config's initial load size). */
        public final int requestedLoadSize;
        /** Whether the list was configured with placeholders. */
        public final boolean placeholdersEnabled;

        LoadInitialParams(int requestedLoadSize, boolean placeholdersEnabled) {
            this.requestedLoadSize = requestedLoadSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    public static class LoadParams<Key> {
        /** The key handed back by the load next to this page. */
        public final Key key;
        /** How many items to load (the config's page size). */
        public final int requestedLoadSize;

        LoadParams(Key key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    public abstract static class LoadInitialCallback<Key, Value> {
        /**
         * Hands over the first page with the keys of the pages before and after it (null: none).
         */
        public abstract void onResult(@NonNull List<Value> data, @Nullable Key previousPageKey,
                @Nullable Key nextPageKey);
    }

    public abstract static class LoadCallback<Key, Value> {
        /**
         * Hands over a page with the key of the next page in the same direction (null: none).
         */
        public abstract void onResult(@NonNull List<Value> data, @Nullable Key adjacentPageKey);
    }
}
