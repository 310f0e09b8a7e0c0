// Stand-in for AXEmojiView's AXEmojiTextView: a TextView (emoji are drawn by the platform font).
package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AXEmojiTextView extends TextView {
	public AXEmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
