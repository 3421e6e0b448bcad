/*
 * Common RecyclerView holder base that only hands the row view to the superclass.
 */
package com.brivarel.duobao.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
