/*
 * Callback that reports a tapped item by its adapter position.
 */
package com.mivorio.dev623844.app718121;

public interface ItemClickListener {
    void onItemClick(int position);
}
