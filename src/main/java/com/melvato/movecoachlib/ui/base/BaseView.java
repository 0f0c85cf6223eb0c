/*
 * Implemented by views that Coordinator looks up by id and hands their presenter.
 */
package com.melvato.movecoachlib.ui.base;

/**
 * view base
 */
public interface BaseView {

    void bind(BasePresenter presenter);
}
