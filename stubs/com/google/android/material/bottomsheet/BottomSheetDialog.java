// Stand-in for material's BottomSheetDialog: a Dialog whose content sits at the bottom of its window
// inside a frame with the id design_bottom_sheet, as the library's own layout has it.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetDialog extends Dialog {
	public BottomSheetDialog(Context context) {
		super(context);
	}

	@Override
	public void setContentView(View view) {
		FrameLayout sheet = new FrameLayout(getContext());
		sheet.setId(ir.welvitia.R.id.design_bottom_sheet);
		sheet.addView(view);
		super.setContentView(sheet);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
	}
}
