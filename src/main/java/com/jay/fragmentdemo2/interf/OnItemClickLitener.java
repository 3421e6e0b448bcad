/*
 * A callback pair for tap and long press, each given the view and its position.
 */
package com.jay.fragmentdemo2.interf;

import android.view.View;

public interface OnItemClickLitener
{
	void onItemClick(View view, int position);

	void onItemLongClick(View view, int position);
}
