/*
 * Reacts to clicks on a TeachingView, with type choosing the action: type 0 posts the view's
 * hideTask only while Launcher.isIconsHidden is set, type 1 dismisses the view, and any other type
 * starts HelpActivity from the view's launcher with two fixed int extras.
 */
package app.teaching;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calleren.blurfilter.TeachingView;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.util.HelpActivity;

public final class TeachingClickListener implements View.OnClickListener {

	public final int type;

	public final TeachingView view;

	public TeachingClickListener(TeachingView teachingView, int type) {
		this.type = type;
		view = teachingView;
	}

	@Override
	public final void onClick(View clicked) {
		TeachingView teachingView = view;
		switch (type) {
		case 0:
			if (Launcher.isIconsHidden) {
				// Posting queues hideTask to run later on the UI thread, after the click handler
				// returns.
				teachingView.post(teachingView.hideTask);
			}
			break;
		case 1:
			teachingView.dismiss();
			break;
		default:
			Context context = teachingView.launcher;
			Intent intent = new Intent(context, HelpActivity.class);
			intent.putExtra("show_or_hide_title", 101);
			intent.putExtra("switch_webview_select", 201);
			context.startActivity(intent);
			break;
		}
	}
}
