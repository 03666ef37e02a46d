/*
 * Walks a view tree depth first, detaching each background's callback and clearing backgrounds and
 * ImageView drawables, so the views stop referencing their images.
 */
package com.selnelix.game.dressup.schoolfashion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Releases the images and drawables under a view, so a closed screen keeps no bitmaps alive.
 */
public class ViewUnbindHelper {
	/**
	 * Does nothing when the id is absent from the current layout.
	 */
	public static void unbindReferences(Activity activity, int viewID) {
		View view = activity.findViewById(viewID);
		if (view != null)
			unbindViewReferences(view);
	}

	static void unbindViewReferences(View view) {
		// The callback is detached before the background is cleared, while the drawable can still
		// be reached.
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		view.setBackgroundDrawable(null);
		if (view instanceof ImageView)
			((ImageView) view).setImageDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				unbindViewReferences(group.getChildAt(i));
		}
	}
}
