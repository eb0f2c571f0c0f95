// Stand-in for the B4A runtime's List: a wrapper over java.util.List (an uninitialized list refuses use).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	private java.util.List<Object> l() {
		java.util.List<Object> l = getObject();
		if (l == null)
			throw new RuntimeException("Object should first be initialized (List).");
		return l;
	}

	public void Add(Object item) {
		l().add(item);
	}

	public void AddAll(List other) {
		l().addAll(other.l());
	}

	public Object Get(int index) {
		return l().get(index);
	}

	public int getSize() {
		return l().size();
	}

	public int IndexOf(Object item) {
		return l().indexOf(item);
	}

	public void RemoveAt(int index) {
		l().remove(index);
	}
}
