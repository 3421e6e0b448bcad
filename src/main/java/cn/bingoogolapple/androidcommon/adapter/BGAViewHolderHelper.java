package cn.bingoogolapple.androidcommon.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Finds (and keeps) the views of one row and sets them. The set... methods for layouts and images
 * that take only an id show that view again, for rows whose view a former binding hid.
 */
public class BGAViewHolderHelper implements View.OnClickListener {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final BGARecyclerViewAdapter<?> mAdapter;
	private final BGARecyclerViewHolder mViewHolder;

	public BGAViewHolderHelper(BGARecyclerViewAdapter<?> adapter, BGARecyclerViewHolder viewHolder) {
		mAdapter = adapter;
		mViewHolder = viewHolder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mViewHolder.itemView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	/** A tap on this child view goes to the adapter's item-child click listener. */
	public void setItemChildClickListener(int viewId) {
		getView(viewId).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mAdapter.mOnItemChildClickListener != null) {
			mAdapter.mOnItemChildClickListener.onItemChildClick(mAdapter.mRecyclerView, v, mViewHolder.getAdapterPosition());
		}
	}

	public BGAViewHolderHelper setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public void setImageWithUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		ImageLoader.getInstance().displayImage(url, view, ImageOptions.getOptions());
	}

	/**
	 * Draws a progress bar of two images: the foreground gets the given share ("25%") of the
	 * background's width. Before the first layout the width is set once the background is laid out.
	 */
	public void setImageProgress(int fgViewId, int bgViewId, String percent) {
		final View fg = getView(fgViewId);
		final View bg = getView(bgViewId);
		final float share = Float.parseFloat(percent.replace("%", "").trim()) / 100;
		if (bg.getWidth() > 0) {
			setWidth(fg, (int) (bg.getWidth() * share));
		} else {
			bg.post(new Runnable() {
				@Override
				public void run() {
					setWidth(fg, (int) (bg.getWidth() * share));
				}
			});
		}
	}

	private static void setWidth(View view, int width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		view.setLayoutParams(params);
	}

	public void setCountDownerDigitalClock(int viewId, long runningTime, int visibility) {
		BGACountDownerDigitalClock clock = getView(viewId);
		clock.setRunningTime(runningTime);
		clock.setVisibility(visibility);
	}

	public BGAViewHolderHelper setLinearLayout(int viewId) {
		return setVisibility(viewId, View.VISIBLE);
	}

	public void setRelativeLayout(int viewId) {
		setVisibility(viewId, View.VISIBLE);
	}

	public void setImageView(int viewId) {
		setVisibility(viewId, View.VISIBLE);
	}

	public void setImage(int viewId, int visibility) {
		setVisibility(viewId, visibility);
	}
}
