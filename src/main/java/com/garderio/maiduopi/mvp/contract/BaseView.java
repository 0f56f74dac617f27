package com.garderio.maiduopi.mvp.contract;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * View interface
 *
 * Java, so that Kotlin callers may read isActive and viewContext either as properties or as
 * isActive() / getViewContext().
 *
 * @param <T> Presenter extending from BasePresenter
 */
public interface BaseView<T> {
    void setPresenter(T presenter);

    boolean isActive();

    void showNoNetwork();

    /**
     * Nullable, so callers must handle a missing context.
     */
    @Nullable
    Context getViewContext();
}
