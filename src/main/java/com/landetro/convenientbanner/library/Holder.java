/*
 * Holder contract: createView builds an item view, and UpdateUI binds data for a position.
 */
package com.landetro.convenientbanner.library;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);
    void UpdateUI(Context context, int position, T data);
}
