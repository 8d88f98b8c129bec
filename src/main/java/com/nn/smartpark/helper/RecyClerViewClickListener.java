package com.nn.smartpark.helper;

/**
 * A tap on a RecyclerView row, by adapter position.
 */
public interface RecyClerViewClickListener {
    void onClick(int position);
}
