/*
 * Keeps a process-wide list of registered activities so they can all be closed at once. _addthis
 * appends, and _exitall finishes each one through reflection, then stops the starter service and
 * exits the application. _process_globals must run first, since it creates the list object that
 * _addthis initializes.
 */
package cz.dorroro.eDisDriver;

public class exitallactivities {
	private static exitallactivities mostCurrent = new exitallactivities();
public static Object getObject() {
		 throw new RuntimeException("Code module does not support this method."); 
}
    
	public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Entries stay in registration order and duplicates are kept; _exitall empties the list.
 */
public static anywheresoftware.b4a.objects.collections.List _lstact = null;
public b4a.example.dateutils _dateutils = null;
public cz.dorroro.eDisDriver.main _main = null;
public cz.dorroro.eDisDriver.login _login = null;
public cz.dorroro.eDisDriver.configservice _configservice = null;
public cz.dorroro.eDisDriver.identityservice _identityservice = null;
public cz.dorroro.eDisDriver.starter _starter = null;
public cz.dorroro.eDisDriver.fun _fun = null;
public cz.dorroro.eDisDriver.driverservice _driverservice = null;
public cz.dorroro.eDisDriver.monitorservice _monitorservice = null;
public cz.dorroro.eDisDriver.rideservice _rideservice = null;
public cz.dorroro.eDisDriver.errorcodes _errorcodes = null;
public cz.dorroro.eDisDriver.translatedictionary _translatedictionary = null;
public cz.dorroro.eDisDriver.newinst2 _newinst2 = null;
public cz.dorroro.eDisDriver.httputils2service _httputils2service = null;
public static String  _addthis(anywheresoftware.b4a.BA _ba,Object _vthis) throws Exception{
// The list is initialized lazily on the first add.
if (_lstact.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_lstact.Initialize();}
_lstact.Add(_vthis);
return "";
}
public static String  _exitall(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _index = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
{
// The count is fixed before the loop, so with three entries the limit is 2 and three passes each
// work on index 0.
final int limit = (int) (_lstact.getSize()-1);
for (_index = 0; _index <= limit; _index++) {
// each pass finishes and removes the first remaining activity
_r.Target = _lstact.Get((int) (0));
// A failed finish is logged and swallowed, so the entry is still removed and the remaining
// activities are still closed.
try {
_r.RunMethod("finish");
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("620054024",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
_lstact.RemoveAt((int) (0));
 }
};
// Runs once the list is empty, ending the starter service and then the application.
anywheresoftware.b4a.keywords.Common.StopService(_ba.processBA!=null ? _ba.processBA : _ba,mostCurrent._starter.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static Object  _getthis(anywheresoftware.b4a.BA _ba,Object _thisreference) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _thisreference;
return _r.GetActivity(_ba.processBA != null ? _ba.processBA : _ba);
}
public static String  _process_globals() throws Exception{
_lstact = new anywheresoftware.b4a.objects.collections.List();
return "";
}
}
