/*
 * Static factories for the plain views the test panel is built from, with shared colours and
 * orientation.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 测试面板用的简单视图 */
public class MCULModuleLayoutCreater {

	public static LinearLayout getModuleCommonLayout(Activity activity) {
		// A vertical white column used as a panel background.
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		return layout;
	}

	/** 显示回调信息的文本 */
	public static TextView getModuleCommonText(Activity activity) {
		// Black text, so it stays readable on the white panel.
		TextView textView = new TextView(activity);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	/** 吃掉触摸，不透到下面的游戏 */
	public static void setInterceptListener(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so touches never reach the game under the
				// panel.
				return true;
			}
		});
	}

	public static LinearLayout getSameLayout(Activity activity) {
		// A horizontal row for putting a label and an input side by side.
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		return layout;
	}

	public static TextView getSameText(Activity activity, String text) {
		// Reuses the common text style and only sets the text.
		TextView textView = getModuleCommonText(activity);
		textView.setText(text);
		return textView;
	}

	public static EditText getSameEdit(Activity activity, String hint) {
		// The hint shows while the field is empty; the text is black to match the labels.
		EditText editText = new EditText(activity);
		editText.setHint(hint);
		editText.setTextColor(Color.BLACK);
		return editText;
	}

	public static View getBlankView(Activity activity) {
		View view = new View(activity);
		// A minimum width of 20 pixels, used as a gap between views in a row.
		view.setMinimumWidth(20);
		return view;
	}
}
