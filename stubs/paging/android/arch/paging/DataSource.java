// Stand-in for android.arch.paging.DataSource (the paging library is not served), written from
// this app's callers: a source of pages that can be invalidated, and its Factory.
package android.arch.paging;

import android.support.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A source of loaded items. Once invalidated it loads nothing more; whoever built a list from it
 * (RxPagedListBuilder) then asks the Factory for a fresh source.
 */
public abstract class DataSource<Key, Value> {

    private final AtomicBoolean invalid = new AtomicBoolean(false);
    private final CopyOnWriteArrayList<Runnable> invalidationListeners = new CopyOnWriteArrayList<>();

    DataSource() {
    }

    /**
     * Marks this source invalid, once, and tells its listeners. Any thread.
     */
    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (Runnable listener : invalidationListeners) {
                listener.run();
            }
        }
    }

    public boolean isInvalid() {
        return invalid.get();
    }

    void addInvalidationListener(Runnable listener) {
        invalidationListeners.add(listener);
    }

    void removeInvalidationListener(Runnable listener) {
        invalidationListeners.remove(listener);
    }

    /**
     * Makes a new source each time a list is built or rebuilt after an invalidation.
     */
    public abstract static class Factory<Key, Value> {
        @NonNull
        public abstract DataSource<Key, Value> create();
    }
}
