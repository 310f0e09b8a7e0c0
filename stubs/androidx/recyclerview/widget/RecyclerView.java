// Stand-in for androidx.recyclerview's RecyclerView: a vertical LinearLayout that holds one bound
// view per adapter item and rebuilds them when the adapter's data changes. No recycling, no scrolling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import java.util.ArrayList;

/**
 * Extends LinearLayout here, while the library's RecyclerView extends ViewGroup directly.
 */
public class RecyclerView extends LinearLayout {
	private Adapter adapter;
	private LayoutManager layoutManager;
	private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		if (adapter != null) {
			adapter.recyclerView = this;
		}
		populate();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setLayoutManager(LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		layoutManager.recyclerView = this;
	}

	public LayoutManager getLayoutManager() {
		return layoutManager;
	}

	public void addOnScrollListener(OnScrollListener listener) {
		scrollListeners.add(listener);
	}

	@SuppressWarnings("unchecked")
	private void populate() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getItemCount(); i++) {
			ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
			adapter.onBindViewHolder(holder, i);
			addView(holder.itemView);
		}
		for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
			listener.onScrolled(this, 0, 0);
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		private RecyclerView recyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			if (recyclerView != null) {
				recyclerView.populate();
			}
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class LayoutManager {
		RecyclerView recyclerView;
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	public abstract static class OnScrollListener {
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		}

		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}
	}
}
