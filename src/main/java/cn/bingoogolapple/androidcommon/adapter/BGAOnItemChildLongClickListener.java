/*
 * Callback for a long press on a child view of a row, given the row's parent, the child and the
 * row's position.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildLongClickListener {
	boolean onItemChildLongClick(ViewGroup parent, View childView, int position);
}
