// Stand-in for the B4A runtime's exception wrapper (LastException, Application_Error's argument).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
	public String getMessage() {
		Exception e = getObject();
		if (e == null)
			return "";
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}
}
