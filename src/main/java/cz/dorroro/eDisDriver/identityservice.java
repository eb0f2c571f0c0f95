/*
 * Runs an Android service that holds the app's login state and calls the server's authenticate,
 * ride-code login and logout endpoints. Each server call posts JSON through an httpjob and runs as
 * a ResumableSub state machine that pauses until the finished job is handed back. On success, the
 * token, driver, user and domain ids are copied into the starter module's fields and saved to its
 * key-value store, and main or login is told what to show through delayed sub calls. All static
 * members reach the other modules through mostCurrent, so they depend on a live service instance.
 * _failedloginattempts counts failures across calls, and _authorize stops retrying once the count
 * reaches _limitfailedlogin.
 */
package cz.dorroro.eDisDriver;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class identityservice extends  android.app.Service{
	/**
	 * Forwards any broadcast it receives to the service; the original intent travels as an extra
	 * so it can later be handed to service_start.
	 */
	public static class identityservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (identityservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, identityservice.class);
			// A null intent is simply not attached, so the service still starts but gets no
			// wrapped broadcast.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; every static member below reads the starter, main,
     * login and other modules through it.
     */
    static identityservice mostCurrent;
	/**
	 * Process-wide runtime object; it is built only on the first onCreate in a process and kept
	 * afterwards, so later creations skip the setup block below.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return identityservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process runs this block: it initialises the app's process
        // globals by reflection, then caches this class's handler methods so events can be raised
        // by name.
        if (processBA == null) {
            processBA = new BA(this, null, null, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.identityservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure in the reflective call aborts service creation with a
                // RuntimeException wrapping the cause.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // htSubs, filled here, is the table that handleStart later queries for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "cz.dorroro.eDisDriver.identityservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter allows it; otherwise onStartCommand
        // queues it together with the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (identityservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback forwards with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper cannot run the start now, the runnable below is queued instead; it
    	// raises service_create before handleStart so create always comes first, then clears the
    	// wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (identityservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the process, the service is not restarted on its own.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (identityservice) Start **");
    	// Looks up the cached handler by lowercase name; when none exists, nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Wrapping the intent only when the handler takes a parameter keeps both handler
    		// shapes working; _service_start here takes one, so the first branch runs.
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
    	}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (identityservice) Destroy **");
		// service_destroy is raised before mostCurrent is cleared, so its handler can still reach
		// the other modules.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Binding is not offered; callers start the service and use its static members.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Failed-login counter for the whole process; nothing in this service resets it after
 * _process_globals.
 */
public static int _failedloginattempts = 0;
/**
 * Set to 10 in _process_globals; _authorize stops auto-login once the counter reaches it.
 */
public static int _limitfailedlogin = 0;
public b4a.example.dateutils _dateutils = null;
public cz.dorroro.eDisDriver.main _main = null;
public cz.dorroro.eDisDriver.login _login = null;
public cz.dorroro.eDisDriver.configservice _configservice = null;
public cz.dorroro.eDisDriver.starter _starter = null;
public cz.dorroro.eDisDriver.fun _fun = null;
public cz.dorroro.eDisDriver.driverservice _driverservice = null;
public cz.dorroro.eDisDriver.monitorservice _monitorservice = null;
public cz.dorroro.eDisDriver.rideservice _rideservice = null;
public cz.dorroro.eDisDriver.exitallactivities _exitallactivities = null;
public cz.dorroro.eDisDriver.errorcodes _errorcodes = null;
public cz.dorroro.eDisDriver.translatedictionary _translatedictionary = null;
public cz.dorroro.eDisDriver.newinst2 _newinst2 = null;
public cz.dorroro.eDisDriver.httputils2service _httputils2service = null;
/**
 * Starts the logout request and returns at once; the rest finishes in the resumable sub. With
 * _exitapp true, main's ApiLogoutCB is queued after the request ends, whether or not it succeeded.
 */
public static void  _apilogout(final boolean _exitapp) throws Exception{
ResumableSub_ApiLogout rsub = new ResumableSub_ApiLogout(null,_exitapp);
rsub.resume(processBA, null);
}
/**
 * Each resume call runs states until one returns: 0 builds and posts the request and waits, 10
 * takes the finished job, 1 branches on success, 3 and 5 log the outcome, 6 and 8 handle _exitapp,
 * and 9 releases the job before ending at -1.
 */
public static class ResumableSub_ApiLogout extends BA.ResumableSub {
public ResumableSub_ApiLogout(cz.dorroro.eDisDriver.identityservice parent,boolean _exitapp) {
this.parent = parent;
this._exitapp = _exitapp;
}
cz.dorroro.eDisDriver.identityservice parent;
boolean _exitapp;
long _d = 0L;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _minput = null;
httpjob _j = null;
String _r = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Current time in milliseconds, sent as lastUpdate next to the last known position.
_d = anywheresoftware.b4a.keywords.DateTime.getNow();
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_url = mostCurrent._starter._api+"User/DriverLogout";
anywheresoftware.b4a.keywords.Common.LogImpl("610616836",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Accepted"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("DriverId"),(Object)(mostCurrent._starter._driverid),(Object)("lat"),(Object)(mostCurrent._starter._latitude),(Object)("lon"),(Object)(mostCurrent._starter._longitude),(Object)("lastUpdate"),(Object)(_d)});
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("610616840",BA.ObjectToString(_minput),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new httpjob();
// Empty job name, with this service as the module that receives the job's completion.
_j._initialize(processBA,"",identityservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
// State 0 runs synchronously inside _apilogout, so when _logout calls it the token and driver id
// are still set; _logout clears them only after this header and body are built.
_j._getrequest().SetHeader("Authorization","Bearer "+mostCurrent._starter._jwt);
// resumes in state 10 once the job has finished
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 10;
return;
case 10:
this.state = 1;
// The finished job arrives as the first result element and replaces the waiting reference.
_j = (httpjob) result[0];
break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_r = _j._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("610616852",_r,anywheresoftware.b4a.keywords.Common.Colors.Green);
anywheresoftware.b4a.keywords.Common.LogImpl("610616853","Logout OK",anywheresoftware.b4a.keywords.Common.Colors.Green);
break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("610616858","LogoutFailed",anywheresoftware.b4a.keywords.Common.Colors.Red);
break;

case 6:
this.state = 9;
if (_exitapp) { 
this.state = 8;
}
break;

case 8:
this.state = 9;
// Delayed call: ApiLogoutCB runs later from the message queue, not inside this state.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"ApiLogoutCB");
break;

case 9:
this.state = -1;
// The job is released on every path, success or failure.
_j._release();
break;

            }
        }
    }
}
/**
 * Posts username and password to the authenticate endpoint; the outcome reaches the app only
 * through delayed calls to main (ShowHome) or login (ShowLoginError), never as a return value.
 */
public static void  _authenticate(String _user,String _pass) throws Exception{
ResumableSub_Authenticate rsub = new ResumableSub_Authenticate(null,_user,_pass);
rsub.resume(processBA, null);
}
/**
 * States 4 to 18 copy each key present in the response into a fresh _authobject, leaving missing
 * ones as empty strings; state 19 accepts only when there is no error message and both driverId
 * and token are non-empty. Example: {token:"abc", driverId:"7"} passes, while the same with
 * errorMessage "x" goes to state 23.
 */
public static class ResumableSub_Authenticate extends BA.ResumableSub {
public ResumableSub_Authenticate(cz.dorroro.eDisDriver.identityservice parent,String _user,String _pass) {
this.parent = parent;
this._user = _user;
this._pass = _pass;
}
cz.dorroro.eDisDriver.identityservice parent;
String _user;
String _pass;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
String _url = "";
httpjob _j = null;
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _errormessage = "";
cz.dorroro.eDisDriver.identityservice._authobject _auth = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_url = mostCurrent._starter._api+"Identity/Authenticate";
anywheresoftware.b4a.keywords.Common.LogImpl("610485763",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// rememberMe is always sent as true and appType as the number 2.
_data.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("username"),(Object)(_user),(Object)("password"),(Object)(_pass),(Object)("rememberMe"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("appType"),(Object)(2)}));
_j = new httpjob();
_j._initialize(processBA,"",identityservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 28;
return;
case 28:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 27;
if (_j._success) { 
this.state = 3;
}else {
this.state = 26;
}
break;

case 3:
this.state = 4;
_r = _j._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
_errormessage = "";
_auth = new cz.dorroro.eDisDriver.identityservice._authobject();
// Initialize sets every field to an empty string, which the equals checks in state 19 rely on when
// a key is missing.
_auth.Initialize();
break;

case 4:
this.state = 7;
if (_m.Get((Object)("token"))!= null) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_auth.token = BA.ObjectToString(_m.Get((Object)("token")));
break;

case 7:
this.state = 10;
if (_m.Get((Object)("driverId"))!= null) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_auth.driverId = BA.ObjectToString(_m.Get((Object)("driverId")));
break;

case 10:
this.state = 13;
if (_m.Get((Object)("userId"))!= null) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_auth.userId = BA.ObjectToString(_m.Get((Object)("userId")));
break;

case 13:
this.state = 16;
if (_m.Get((Object)("domainIds"))!= null) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
// Example: a list rendered as [3, 5] ends up as 3, 5 after both replaces.
_auth.domainIds = BA.ObjectToString(_m.Get((Object)("domainIds")));
// strip the list brackets from the serialized ids
_auth.domainIds = _auth.domainIds.replace("[","");
_auth.domainIds = _auth.domainIds.replace("]","");
break;

case 16:
this.state = 19;
if (_m.Get((Object)("errorMessage"))!= null) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_errormessage = BA.ObjectToString(_m.Get((Object)("errorMessage")));
break;

case 19:
this.state = 24;
if ((_errormessage.equals("")) && (_auth.driverId.equals("")==false) && (_auth.token.equals("")==false)) { 
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 24;
// Starter fields are set first; the same values plus the typed user and password are then saved,
// so _loaddriverauth's fallback and _authorize can read them back later.
_loaddriverauth(_auth);
_savetokvs("Jwt",_auth.token);
_savetokvs("DriverId",_auth.driverId);
_savetokvs("UserId",_auth.userId);
_savetokvs("User",_user);
_savetokvs("Pass",_pass);
_savetokvs("DomainIds",_auth.domainIds);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"ShowHome");
break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("610485831","LoginFailed"+_errormessage,anywheresoftware.b4a.keywords.Common.Colors.Red);
// Both failure paths raise the counter before building the message, so the first failure reads
// "Login Failed attempt 1".
_failedloginattempts = (int) (_failedloginattempts+1);
// _logout clears the stored session and shows the login screen, so one rejected try also drops any
// earlier session.
_logout();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._login.getObject()),"ShowLoginError",(Object)("Login"),(Object)("Login Failed attempt "+BA.NumberToString(_failedloginattempts)));
break;

case 24:
this.state = 27;
break;

case 26:
this.state = 27;
// _errormessage is still empty here because the response was never parsed, so the log reads just
// LoginFailed.
anywheresoftware.b4a.keywords.Common.LogImpl("610485845","LoginFailed"+_errormessage,anywheresoftware.b4a.keywords.Common.Colors.Red);
_failedloginattempts = (int) (_failedloginattempts+1);
_logout();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._login.getObject()),"ShowLoginError",(Object)("Login"),(Object)("Login Failed"+BA.NumberToString(_failedloginattempts)));
break;

case 27:
this.state = -1;
_j._release();
break;

            }
        }
    }
}
/**
 * Logs in an external driver by ride code (the enigma field) plus contact details; the server
 * wraps the auth fields under data and any error under message.
 */
public static void  _authenticateridecode(cz.dorroro.eDisDriver.starter._enigmalogin _loginform) throws Exception{
ResumableSub_AuthenticateRideCode rsub = new ResumableSub_AuthenticateRideCode(null,_loginform);
rsub.resume(processBA, null);
}
/**
 * Unlike _authenticate, the auth object is initialised only when data is present (state 9); with
 * no data and no message, state 24 sets an error. Because the error check comes first in state 25,
 * the uninitialised fields are never read on those paths.
 */
public static class ResumableSub_AuthenticateRideCode extends BA.ResumableSub {
public ResumableSub_AuthenticateRideCode(cz.dorroro.eDisDriver.identityservice parent,cz.dorroro.eDisDriver.starter._enigmalogin _loginform) {
this.parent = parent;
this._loginform = _loginform;
}
cz.dorroro.eDisDriver.identityservice parent;
cz.dorroro.eDisDriver.starter._enigmalogin _loginform;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
String _url = "";
httpjob _j = null;
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _response = null;
String _errormessage = "";
cz.dorroro.eDisDriver.identityservice._authobject _auth = null;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_url = mostCurrent._starter._api+"Delivery/ExternalDriverGetAndAssignRideByCode";
anywheresoftware.b4a.keywords.Common.LogImpl("610551299",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_data.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Enigma"),(Object)(_loginform.enigma),(Object)("FirstName"),(Object)(_loginform.firstName),(Object)("lastName"),(Object)(_loginform.lastName),(Object)("email"),(Object)(_loginform.email),(Object)("phone"),(Object)(_loginform.phone)}));
_j = new httpjob();
_j._initialize(processBA,"",identityservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 57;
return;
case 57:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 56;
if (_j._success) { 
this.state = 3;
}else {
this.state = 55;
}
break;

case 3:
this.state = 4;
_r = _j._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_response = new anywheresoftware.b4a.objects.collections.Map();
_response = _parser.NextObject();
_errormessage = "";
_auth = new cz.dorroro.eDisDriver.identityservice._authobject();
break;

case 4:
this.state = 7;
if (_response.Get((Object)("message"))!= null) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_errormessage = BA.ObjectToString(_response.Get((Object)("message")));
break;

case 7:
this.state = 25;
if (_response.Get((Object)("data"))!= null) { 
this.state = 9;
}else if(_errormessage.equals("")) { 
this.state = 24;
}
break;

case 9:
this.state = 10;
_auth.Initialize();
_m = new anywheresoftware.b4a.objects.collections.Map();
// data is cast to java.util.Map before wrapping, so a data value that is not a JSON object throws
// a ClassCastException here.
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_response.Get((Object)("data"))));
break;

case 10:
this.state = 13;
if (_m.Get((Object)("token"))!= null) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_auth.token = BA.ObjectToString(_m.Get((Object)("token")));
break;

case 13:
this.state = 16;
if (_m.Get((Object)("driverId"))!= null) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
_auth.driverId = BA.ObjectToString(_m.Get((Object)("driverId")));
break;

case 16:
this.state = 19;
if (_m.Get((Object)("userId"))!= null) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_auth.userId = BA.ObjectToString(_m.Get((Object)("userId")));
break;

case 19:
this.state = 22;
if (_m.Get((Object)("domainIds"))!= null) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
_auth.domainIds = BA.ObjectToString(_m.Get((Object)("domainIds")));
// strip the list brackets from the serialized ids
_auth.domainIds = _auth.domainIds.replace("[","");
_auth.domainIds = _auth.domainIds.replace("]","");
break;

case 22:
this.state = 25;
break;

case 24:
this.state = 25;
_errormessage = "response data null";
break;

case 25:
this.state = 53;
if ((_errormessage.equals("")) && (_auth.driverId.equals("")==false) && (_auth.token.equals("")==false)) { 
this.state = 27;
}else {
this.state = 36;
}
break;

case 27:
this.state = 28;
// Username and password are taken from the server's data, not the form, and saved only when
// present; otherwise the store keeps its earlier User and Pass.
_loaddriverauth(_auth);
_savetokvs("Jwt",_auth.token);
_savetokvs("DriverId",_auth.driverId);
_savetokvs("UserId",_auth.userId);
break;

case 28:
this.state = 31;
if (_m.Get((Object)("username"))!= null) { 
this.state = 30;
}
break;

case 30:
this.state = 31;
_savetokvs("User",BA.ObjectToString(_m.Get((Object)("username"))));
break;

case 31:
this.state = 34;
if (_m.Get((Object)("password"))!= null) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
_savetokvs("Pass",BA.ObjectToString(_m.Get((Object)("password"))));
break;

case 34:
this.state = 53;
_savetokvs("DomainIds",_auth.domainIds);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"ShowHome");
break;

case 36:
this.state = 37;
anywheresoftware.b4a.keywords.Common.LogImpl("610551377","LoginFailed"+_errormessage,anywheresoftware.b4a.keywords.Common.Colors.Red);
break;

case 37:
// map known server messages to translated texts
this.state = 52;
// Example: message rideNotFound is replaced by the starter's _fin._t124 text; a message not in
// this list is shown unchanged.
if (_errormessage.equals("Ride already has driver")) { 
this.state = 39;
}else if(_errormessage.equals("failed-canContinueIsFalseOrDriverIsn'tAddedCorrectly")) { 
this.state = 41;
}else if(_errormessage.equals("failed-DomainSpedition=false")) { 
this.state = 43;
}else if(_errormessage.equals("rideNotFound")) { 
this.state = 45;
}else if(_errormessage.equals("Failed")) { 
this.state = 47;
}else if(_errormessage.equals("Failed Login")) { 
this.state = 49;
}else if(_errormessage.equals("tooManyDriversInWork")) { 
this.state = 51;
}
break;

case 39:
this.state = 52;
_errormessage = mostCurrent._starter._fin._t121;
break;

case 41:
this.state = 52;
_errormessage = mostCurrent._starter._fin._t122;
break;

case 43:
this.state = 52;
_errormessage = mostCurrent._starter._fin._t123;
break;

case 45:
this.state = 52;
_errormessage = mostCurrent._starter._fin._t124;
break;

case 47:
this.state = 52;
_errormessage = mostCurrent._starter._fin._t125;
break;

case 49:
this.state = 52;
_errormessage = mostCurrent._starter._fin._t126;
break;

case 51:
this.state = 52;
_errormessage = mostCurrent._starter._fin._t127;
break;

case 52:
this.state = 53;
// Only server-rejected logins count here, and neither path calls _logout; a failed HTTP request
// (state 55) shows the error without raising the counter.
_failedloginattempts = (int) (_failedloginattempts+1);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._login.getObject()),"ShowLoginError",(Object)("Failed Login "+BA.NumberToString(_failedloginattempts)),(Object)(_errormessage));
break;

case 53:
this.state = 56;
break;

case 55:
this.state = 56;
anywheresoftware.b4a.keywords.Common.LogImpl("610551405","LoginFailed"+_errormessage,anywheresoftware.b4a.keywords.Common.Colors.Red);
// _errormessage is still empty on this path, so login receives "Failed" with an empty message.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._login.getObject()),"ShowLoginError",(Object)("Failed"),(Object)(_errormessage));
break;

case 56:
this.state = -1;
_j._release();
break;

            }
        }
    }
}
/**
 * Retries login with stored credentials while fewer than _limitfailedlogin attempts have failed.
 * With the limit at 10, after the tenth failure the call does nothing at all, not even a logout. A
 * missing User or Pass queues Logout instead.
 */
public static String  _authorize() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("610223618","Authorize attempt"+BA.NumberToString(_failedloginattempts),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
if (_failedloginattempts<_limitfailedlogin) { 
if (_isuserpass(_getfromkvs("User"),_getfromkvs("Pass"))) { 
_authenticate(_getfromkvs("User"),_getfromkvs("Pass"));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,identityservice.getObject(),"Logout");
 };
 };
return "";
}
/**
 * Base64 of the UTF-8 bytes of the text.
 */
public static String  _base64encode(String _txt) throws Exception{
anywheresoftware.b4a.agraham.encryption.Base64 _enc = null;
_enc = new anywheresoftware.b4a.agraham.encryption.Base64();
return _enc.EncodeStoS(_txt,"UTF8");
}
/**
 * Returns an empty string when the key is absent, so callers test for "" rather than null; only
 * the key is logged.
 */
public static String  _getfromkvs(String _key) throws Exception{
String _value = "";
_value = "";
if (mostCurrent._starter._kvs._get(_key)!= null) { 
_value = BA.ObjectToString(mostCurrent._starter._kvs._get(_key));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("610944517","GET - key: "+_key,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
return _value;
}
/**
 * Returns a wrapper the caller can wait on; the value itself is sent to login's GetFromKVSCB, and
 * the sub completes with no result.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getfromkvsresum(String _key) throws Exception{
ResumableSub_GetFromKVSResum rsub = new ResumableSub_GetFromKVSResum(null,_key);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetFromKVSResum extends BA.ResumableSub {
public ResumableSub_GetFromKVSResum(cz.dorroro.eDisDriver.identityservice parent,String _key) {
this.parent = parent;
this._key = _key;
}
cz.dorroro.eDisDriver.identityservice parent;
String _key;
String _value = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// Completion wakes any waiter with a null return value.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
_value = _getfromkvs(_key);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._login.getObject()),"GetFromKVSCB",(Object)(_value));
break;

            }
        }
    }
}
/**
 * Replies through a delayed call to the sender's userName sub instead of returning the value.
 */
public static String  _getusername(Object _sender) throws Exception{
String _username = _getfromkvs("User");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_sender,"userName",(Object)(_username));
return "";
}
/**
 * Same pattern as _getusername, replying to the sender's userPass sub.
 */
public static String  _getuserpass(Object _sender) throws Exception{
String _userpass = _getfromkvs("Pass");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_sender,"userPass",(Object)(_userpass));
return "";
}
/**
 * Any non-empty stored Jwt counts as a token; it is not checked with the server.
 */
public static String  _istoken(Object _sender) throws Exception{
if ((_getfromkvs("Jwt")).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_sender,"TokenConfirmed",(Object)(anywheresoftware.b4a.keywords.Common.True));
}else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_sender,"TokenConfirmed",(Object)(anywheresoftware.b4a.keywords.Common.False));
};
return "";
}
/**
 * Both strings must be non-empty; the callers here pass _getfromkvs results, which are never null.
 */
public static boolean  _isuserpass(String _un,String _ps) throws Exception{
if (_un.equals("")) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (_ps.equals("")) { 
return anywheresoftware.b4a.keywords.Common.False;};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Handler for the jobdone event named in the WaitFor calls; it has no body of its own.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Uses the fresh auth only when both token and driverId are set; otherwise it reloads all four
 * values from the store, which is how a saved session is restored.
 */
public static String  _loaddriverauth(identityservice._authobject _auth) throws Exception{
if ((_auth.token.equals("")==false) && (_auth.driverId.equals("")==false)) { 
mostCurrent._starter._jwt = _auth.token;
mostCurrent._starter._driverid = _auth.driverId;
mostCurrent._starter._userid = _auth.userId;
mostCurrent._starter._domainids = _auth.domainIds;
anywheresoftware.b4a.keywords.Common.LogImpl("611206662","DomainIDS "+_auth.domainIds,anywheresoftware.b4a.keywords.Common.Colors.Green);
anywheresoftware.b4a.keywords.Common.LogImpl("611206663","DriverId + Token loaded from LOGIN",anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
mostCurrent._starter._jwt = _getfromkvs("Jwt");
mostCurrent._starter._driverid = _getfromkvs("DriverId");
mostCurrent._starter._userid = _getfromkvs("UserId");
mostCurrent._starter._domainids = _getfromkvs("DomainIds");
anywheresoftware.b4a.keywords.Common.LogImpl("611206670","DomainIDS "+_auth.domainIds,anywheresoftware.b4a.keywords.Common.Colors.Green);
anywheresoftware.b4a.keywords.Common.LogImpl("611206671","DriverId + Token loaded from KVS",anywheresoftware.b4a.keywords.Common.Colors.Green);
 };
return "";
}
/**
 * Order matters: _apilogout runs first and builds its request at once, so it still carries the
 * current token and driver id before they are cleared below. User is not cleared, so the stored
 * username survives a logout.
 */
public static String  _logout() throws Exception{
mostCurrent._starter._loggedout = anywheresoftware.b4a.keywords.Common.True;
// call logout on server
_apilogout(anywheresoftware.b4a.keywords.Common.False);
_savetokvs("Jwt","");
_savetokvs("Pass","");
_savetokvs("DriverId","");
_savetokvs("UserId","");
_savetokvs("DomainIds","");
mostCurrent._starter._driverid = "";
mostCurrent._starter._userid = "";
mostCurrent._starter._domainids = "";
mostCurrent._starter._jwt = "";
// The remaining cleanup is queued or delegated: ride list cleanup, stopping services through fun,
// then showing the login screen.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._rideservice.getObject()),"CleanInternalListAfterWork",(Object)(getObject()));
mostCurrent._fun._stopservices(processBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._login.getObject()),"ShowLogin");
return "";
}
/**
 * Hex string of the MD5 digest of the UTF-8 bytes of s.
 */
public static String  _md5hash(String _s) throws Exception{
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _m = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
_m = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
return _bc.HexFromBytes(_m.GetMessageDigest(_s.getBytes("UTF8"),"MD5"));
}
/**
 * Builds a single-quoted JSON-like credential string, Base64-encodes it and passes it to main's
 * AutologinCalBack. Example: user a and pass b give {'Username':'a', 'Password':'b'} before
 * encoding. Missing credentials queue Logout instead.
 */
public static String  _prepareautologinstring() throws Exception{
String _un = "";
String _ps = "";
String _jsonauth = "";
String _hash = "";
anywheresoftware.b4a.keywords.Common.LogImpl("610289154","prepare aut login tring",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
if (_isuserpass(_getfromkvs("User"),_getfromkvs("Pass"))) { 
_un = _getfromkvs("User");
_ps = _getfromkvs("Pass");
_jsonauth = "{'Username':'"+_un+"', ";
_jsonauth = _jsonauth+"'Password':'"+_ps+"'}";
_hash = _base64encode(_jsonauth);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"AutologinCalBack",(Object)(_hash));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,identityservice.getObject(),"Logout");
 };
return "";
}
/**
 * Runs at process start; in this service, this is the only place the counter and limit are set.
 */
public static String  _process_globals() throws Exception{
_failedloginattempts = (int) (0);
_limitfailedlogin = (int) (10);
return "";
}
/**
 * Stores any string, including the empty strings _logout uses to clear keys; only the key is
 * logged.
 */
public static String  _savetokvs(String _key,String _value) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("610813441","PUT - key: "+_key,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._starter._kvs._put(_key,_value);
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * On every start, takes the service out of the automatic foreground mode it may have been started
 * in.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Holds a login result between parsing and storing; Initialize must run first, because the accept
 * checks call equals on these fields.
 */
public static class _authobject{
public boolean IsInitialized;
public String token;
public String driverId;
public String userId;
public String domainIds;
public void Initialize() {
IsInitialized = true;
token = "";
driverId = "";
userId = "";
domainIds = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
}
