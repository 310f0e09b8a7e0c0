// Stand-in for androidx.recyclerview's LinearLayoutManager: items stand one under another.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public LinearLayoutManager(Context context) {
	}

	/** The position of the first item whose view reaches into the list's visible area, or -1. */
	public int findFirstVisibleItemPosition() {
		if (recyclerView == null) {
			return -1;
		}
		for (int i = 0; i < recyclerView.getChildCount(); i++) {
			if (recyclerView.getChildAt(i).getBottom() > recyclerView.getScrollY()) {
				return i;
			}
		}
		return recyclerView.getChildCount() > 0 ? 0 : -1;
	}
}
