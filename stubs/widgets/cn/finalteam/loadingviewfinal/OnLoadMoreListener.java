// Stand-in for LoadingViewFinal's OnLoadMoreListener (cn.finalteam.loadingviewfinal, not served),
// written from this app's callers.
package cn.finalteam.loadingviewfinal;

/** Called by RecyclerViewFinal when its list has been scrolled to the end and more may follow. */
public interface OnLoadMoreListener {
    void loadMore();
}
