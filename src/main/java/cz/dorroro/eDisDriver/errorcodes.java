/*
 * Translates HTTP status codes from finished jobs into messages taken from the starter module's
 * translation table. An unauthorized status also makes it ask identityservice to authorize again.
 */
package cz.dorroro.eDisDriver;

import anywheresoftware.b4a.BA;

public class errorcodes {
	private static errorcodes mostCurrent = new errorcodes();
/**
 * A code module has no instance to target, so this always throws.
 */
public static Object getObject() {
		 throw new RuntimeException("Code module does not support this method."); 
}
    
	public anywheresoftware.b4a.keywords.Common __c = null;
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
public cz.dorroro.eDisDriver.exitallactivities _exitallactivities = null;
public cz.dorroro.eDisDriver.translatedictionary _translatedictionary = null;
public cz.dorroro.eDisDriver.newinst2 _newinst2 = null;
public cz.dorroro.eDisDriver.httputils2service _httputils2service = null;
// Maps an HTTP status code to the translated message shown to the user.
public static String  _statuscoderesult(anywheresoftware.b4a.BA _ba,String _originalresult,String _responseerrormessage) throws Exception{
String _s = "";
// Codes arrive as strings, so each check compares against the string form of the number; any
// status not listed, success included, returns an empty string.
if ((_originalresult).equals(BA.NumberToString(401))) { 
_s = mostCurrent._starter._fin._t82;
// an unauthorized response triggers a new authorization
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._identityservice.getObject(),"Authorize");
 }else if((_originalresult).equals(BA.NumberToString(-1))) { 
_s = mostCurrent._starter._fin._t66;
 }else if((_originalresult).equals(BA.NumberToString(500))) { 
_s = mostCurrent._starter._fin._t77;
// The server error is appended only when the build string is non-empty, cut to at most 555
// characters: a 1000-character body adds 555, a 20-character body adds all 20.
if (mostCurrent._starter._build.length()>0) { 
_s = _s+_responseerrormessage.substring((int) (0),Math.min(555, _responseerrormessage.length()));
 };
 }else if((_originalresult).equals(BA.NumberToString(429))) { 
// 429 and 503 share one message.
_s = mostCurrent._starter._fin._t76;
 }else if((_originalresult).equals(BA.NumberToString(503))) { 
_s = mostCurrent._starter._fin._t76;
 };
return _s;
}
public static String  _process_globals() throws Exception{
return "";
}
}
