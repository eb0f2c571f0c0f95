// Stand-in for the B4A runtime's PanelWrapper: a panel (AbsoluteLayout) that layouts can be loaded into.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class PanelWrapper extends AbsObjectWrapper<ViewGroup> {
	/**
	 * eventName is ignored here, so no Click or Touch events are raised, unlike B4A's Panel.
	 */
	public void Initialize(BA ba, String eventName) {
		setObject(new AbsoluteLayout(ba.context));
	}

	public void LoadLayout(String layoutName, BA ba) {
		LayoutBuilder.loadLayout(getObject(), layoutName, ba);
	}
}
