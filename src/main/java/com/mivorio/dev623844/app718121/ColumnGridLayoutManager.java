/*
 * A GridLayoutManager that treats the span count set by callers as a request and, once attached to
 * a RecyclerView, can replace it with a count adapted to the view's width. setSpanCount records
 * the request, while onAttachedToWindow and SpanCountUpdater apply the computed count through
 * super.setSpanCount, so the request is never overwritten. If the view has no width yet, the
 * computation is deferred to a one-shot global layout listener. When ScreenUtils says adaptive
 * columns are off, or no view is attached, the requested count is used as is.
 */
package com.mivorio.dev623844.app718121;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
	/**
	 * Held weakly so the layout manager does not keep a detached RecyclerView alive; it is reset
	 * to an empty reference on detach.
	 */
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);

	protected int requestedSpanCount;

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	protected final int computeSpanCount(int requestedSpanCount) {
		RecyclerView recyclerView = this.recyclerViewRef.get();
		if (recyclerView == null) {
			return requestedSpanCount;
		}
		int width = recyclerView.getWidth();
		if (width == 0) {
			ViewTreeObserver observer = recyclerView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
			return requestedSpanCount;
		}
		Context context = recyclerView.getContext();
		// Example: reference width 1080 and request 3 give an ideal width of 360. With 1440 px
		// available, 3 columns give 480 (delta 120) and 4 give 360 (delta 0). 5 give 288 (delta
		// 72), which is larger than the previous delta, so the method returns 4.
		if (ScreenUtils.useAdaptiveColumns(context)) {
			int availableWidth = recyclerView.getWidth();
			int idealColumnWidth = ScreenUtils.getReferenceWidth(context) / requestedSpanCount;
			int spanCount = requestedSpanCount;
			int minDelta = Integer.MAX_VALUE;
			int prevDelta = Integer.MAX_VALUE;
			// Try up to nine span counts from the requested one and keep the one whose column width is closest to the ideal
			for (int offset = 0; offset < 9; offset++) {
				int currentSpanCount = requestedSpanCount + offset;
				int delta = Math.abs(availableWidth / currentSpanCount - idealColumnWidth);
				if (delta < minDelta) {
					spanCount = currentSpanCount;
					minDelta = delta;
				} else if (delta > prevDelta) {
					return spanCount;
				}
				prevDelta = delta;
			}
			return spanCount;
		}
		return requestedSpanCount;
	}

	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		this.recyclerViewRef = new WeakReference<RecyclerView>(view);
		// Applied on attach because the view's width is only known once the view exists.
		super.setSpanCount(this.computeSpanCount(this.requestedSpanCount));
	}

	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		this.recyclerViewRef = new WeakReference<RecyclerView>(null);
	}

	public void setSpanCount(int requestedSpanCount) {
		super.setSpanCount(requestedSpanCount);
		this.requestedSpanCount = requestedSpanCount;
	}

	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public SpanCountUpdater(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		/**
		 * Removes itself first so it fires only once; platforms before Jelly Bean only offer the
		 * older method name.
		 */
		public final void onGlobalLayout() {
			RecyclerView view = this.recyclerView;
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.requestedSpanCount));
		}
	}
}
