// Stand-in for the B4A runtime's Map: a wrapper over java.util.Map keeping insertion order.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}

	private java.util.Map<Object, Object> m() {
		java.util.Map<Object, Object> m = getObject();
		if (m == null)
			throw new RuntimeException("Object should first be initialized (Map).");
		return m;
	}

	public Object Put(Object key, Object value) {
		return m().put(key, value);
	}

	public Object Get(Object key) {
		return m().get(key);
	}

}
