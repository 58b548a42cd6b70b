// Stand-in for LoadingViewFinal's LoadMoreStyle (cn.finalteam.loadingviewfinal, not served),
// written from this app's callers: makes the load-more view.
package cn.finalteam.loadingviewfinal.loadingview.style;

import android.content.Context;

public class LoadMoreStyle {

    public static AVLoadMoreView getAVLoadMoreViewFactory(Context context) {
        return new AVLoadMoreView(context);
    }
}
