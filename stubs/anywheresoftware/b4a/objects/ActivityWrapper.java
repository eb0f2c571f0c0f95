// Stand-in for the B4A runtime's ActivityWrapper: an activity's root panel (layouts load into it).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends AbsObjectWrapper<ViewGroup> {
	public ActivityWrapper() {
	}

	public ActivityWrapper(BA activityBA, String eventName) {
		setObject(activityBA.vg);
	}

	public void LoadLayout(String layoutName, BA ba) {
		LayoutBuilder.loadLayout(getObject(), layoutName, ba);
	}

	private int[] size() {
		ViewWrapper w = new ViewWrapper(getObject());
		int x = w.getWidth(), y = w.getHeight();
		android.util.DisplayMetrics dm = getObject().getResources().getDisplayMetrics();
		if (x <= 0)
			x = dm.widthPixels;
		if (y <= 0)
			y = dm.heightPixels;
		return new int[] { x, y };
	}

	public int getWidth() {
		return size()[0];
	}

	public int getHeight() {
		return size()[1];
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}
}
