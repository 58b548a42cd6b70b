package me.justin.commonlib.mvp;

/**
 * Marker for the view side of a presenter.
 */
public interface MvpView {
}
