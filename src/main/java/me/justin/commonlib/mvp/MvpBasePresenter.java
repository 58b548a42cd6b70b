package me.justin.commonlib.mvp;

/**
 * Base presenter holding the view it reports to.
 */
public class MvpBasePresenter<V extends MvpView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
