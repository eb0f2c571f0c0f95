// Stand-in for the B4A runtime's view wrapper: a view's position and size on its AbsoluteLayout parameters, in pixels.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class ViewWrapper extends AbsObjectWrapper<View> {
	public ViewWrapper(View view) {
		setObject(view);
	}

	private ViewGroup.LayoutParams lp() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null) {
			lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
			getObject().setLayoutParams(lp);
		}
		return lp;
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return ((AbsoluteLayout.LayoutParams) lp).x;
		if (lp instanceof ViewGroup.MarginLayoutParams)
			return ((ViewGroup.MarginLayoutParams) lp).leftMargin;
		return getObject().getLeft();
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams lp = lp();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) lp).x = left;
		else if (lp instanceof ViewGroup.MarginLayoutParams)
			((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
		getObject().setLayoutParams(lp);
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return ((AbsoluteLayout.LayoutParams) lp).y;
		if (lp instanceof ViewGroup.MarginLayoutParams)
			return ((ViewGroup.MarginLayoutParams) lp).topMargin;
		return getObject().getTop();
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams lp = lp();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) lp).y = top;
		else if (lp instanceof ViewGroup.MarginLayoutParams)
			((ViewGroup.MarginLayoutParams) lp).topMargin = top;
		getObject().setLayoutParams(lp);
	}

	/** The set width; for match_parent / wrap_content the laid-out width, else the parent's. */
	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		int w = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
		if (w >= 0)
			return w;
		if (getObject().getWidth() > 0)
			return getObject().getWidth();
		if (w == ViewGroup.LayoutParams.MATCH_PARENT && getObject().getParent() instanceof View)
			return new ViewWrapper((View) getObject().getParent()).getWidth();
		return 0;
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = lp();
		lp.width = width;
		getObject().setLayoutParams(lp);
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		int h = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
		if (h >= 0)
			return h;
		if (getObject().getHeight() > 0)
			return getObject().getHeight();
		if (h == ViewGroup.LayoutParams.MATCH_PARENT && getObject().getParent() instanceof View)
			return new ViewWrapper((View) getObject().getParent()).getHeight();
		return 0;
	}

	/** Multiplies position, set size and text size by scale (the designer's auto-scale). */
	public void scale(double scale) {
		ViewGroup.LayoutParams lp = lp();
		if (lp instanceof AbsoluteLayout.LayoutParams) {
			AbsoluteLayout.LayoutParams a = (AbsoluteLayout.LayoutParams) lp;
			a.x = (int) Math.round(a.x * scale);
			a.y = (int) Math.round(a.y * scale);
		}
		if (lp.width > 0)
			lp.width = (int) Math.round(lp.width * scale);
		if (lp.height > 0)
			lp.height = (int) Math.round(lp.height * scale);
		getObject().setLayoutParams(lp);
		if (getObject() instanceof TextView) {
			TextView t = (TextView) getObject();
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
		}
	}
}
