/*
 * Callback that receives the position of a clicked item.
 */
package com.landetro.convenientbanner.library;

public interface OnItemClickListener {
    public void onItemClick(int position);
}
