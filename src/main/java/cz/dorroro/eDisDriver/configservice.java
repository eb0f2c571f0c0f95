/*
 * Runs as an Android service that hosts two background requests for driver configuration.
 * _getcarconfig and _getdomainconfig start resumable state machines that post JSON to the server
 * API with the stored JWT and pause on WaitFor until the HTTP job finishes. They then parse the
 * reply, store it in the starter module and report True or False to a callback supplied by the
 * caller. GetDomainConfig first asks driverservice to refresh the driver and waits for its
 * driverdownloaded event. The lifecycle methods create the shared processBA once per process and
 * route start intents into service_start.
 */
package cz.dorroro.eDisDriver;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class configservice extends Service {
	/**
	 * Turns any broadcast aimed at this receiver into a start of configservice; the original
	 * intent, when present, travels as the b4a_internal_intent extra so the start handling can
	 * recover it.
	 */
	public static class configservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (configservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, configservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the resumable subs and _service_start reach module
     * data and _service through it, so they depend on the service being alive.
     */
    static configservice mostCurrent;
	/**
	 * Shared by every instance in the process and created only on the first onCreate, so later
	 * service restarts reuse the same BA and its loaded sub table.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return configservice.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The one-time setup runs only while processBA is still null: process globals of the main
        // module, the sub table and the helper init.
        if (processBA == null) {
		processBA = new BA(this, null, null, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.configservice");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Process globals are initialized by reflection on the main module; any failure is
                // rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the sub table that handleStart consults for service_start.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "cz.dorroro.eDisDriver.configservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When the starter helper allows it, service_create is raised right away; otherwise
        // onStartCommand raises it later inside its deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (configservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback delegates with flags and startId of zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, handleStart runs through it; otherwise the start is
    	// queued until layout, and the queued runnable raises service_create before handleStart
    	// and then removes its wait entry.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (configservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after its process is killed
		// unless a new start intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if that sub was loaded; a sub with parameters receives the start
     * intent wrapped by the helper, which is the path taken by _service_start below since it takes
     * one argument.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (configservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        BA.LogInfo("** Service (configservice) Destroy **");
		// The destroy event is raised before the references are cleared, so its handler can still
		// reach the service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not offered; clients can only start the service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public cz.dorroro.eDisDriver.main _main = null;
public cz.dorroro.eDisDriver.login _login = null;
public cz.dorroro.eDisDriver.identityservice _identityservice = null;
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
 * Starts the car-configuration request with no parent instance. resume runs synchronously up to
 * the first WaitFor. The returned wrapper lets a caller Wait For completion, which arrives when
 * state -1 calls ReturnFromResumableSub.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getcarconfig(final Object _callback) throws Exception{
ResumableSub_GetCarConfig rsub = new ResumableSub_GetCarConfig(null,_callback);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Requests the transport devices of the domain and stores them as the car configuration; the outcome is reported through CarConfigCallBack.
public static class ResumableSub_GetCarConfig extends BA.ResumableSub {
public ResumableSub_GetCarConfig(cz.dorroro.eDisDriver.configservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
/**
 * Always null here because _getcarconfig passes null; parent.mostCurrent still works since
 * mostCurrent is static, and Java resolves a static field through a null reference without
 * dereferencing it.
 */
cz.dorroro.eDisDriver.configservice parent;
Object _callback;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _d = null;
cz.dorroro.eDisDriver.starter._carconfig _cc = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        // Each case is one step. Setting state and breaking moves to the next step. Returning
        // after WaitFor suspends the sub until the awaited event calls resume again, with the
        // event arguments in result.
        while (true) {
            switch (state) {
                case -1:
        Common.ReturnFromResumableSub(this, null);
        return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 28;
// An empty domain id skips the request entirely and jumps to step 28, which reports False.
if ((parent.mostCurrent._starter._domainids).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_url = parent.mostCurrent._starter._api+"Item/SearchTransportDevices/";
anywheresoftware.b4a.keywords.Common.LogImpl("69895953",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_minput = new anywheresoftware.b4a.objects.collections.Map();
// The request body holds domainId and driverId from the starter module, serialized as indented
// JSON; the JWT from the same module goes out as a bearer token.
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("domainId"),(Object)(parent.mostCurrent._starter._domainids),(Object)("driverId"),(Object)(parent.mostCurrent._starter._driverid)});
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("69895957","cars"+_data.ToPrettyString((int) (9)),anywheresoftware.b4a.keywords.Common.Colors.Blue);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",configservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
// Suspends until jobdone is raised for this particular job; execution resumes at step 29 with the
// job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 29;
return;
case 29:
this.state = 4;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
// The status message is computed for every finished job, success included. For 401 this also
// queues a new authorization through errorcodes, while an unlisted status such as 200 yields an
// empty string.
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 4:
this.state = 27;
if (_j._success) { 
this.state = 6;
}else {
this.state = 26;
}if (true) break;

case 6:
this.state = 7;
_r = _j._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("69895971",_r,anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 7:
this.state = 24;
// A null or blank body, or one that is exactly {} or [], counts as failure and goes to step 23,
// which reports False.
if (_r!= null && (_r).equals("") == false && (_r).equals("{}") == false && (_r).equals("[]") == false) { 
this.state = 9;
}else {
this.state = 23;
}if (true) break;

case 9:
this.state = 10;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
// Only the top-level object is read; step 10 treats a null result as failure.
_m = _parser.NextObject();
if (true) break;

case 10:
this.state = 21;
if (_m!= null) { 
this.state = 12;
}else {
this.state = 20;
}if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 18;
if (_m.Get((Object)("data"))!= null) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_d = new anywheresoftware.b4a.objects.collections.List();
// The data entry must be a JSON array. It is wrapped as a List and parsed into the car
// configuration, which replaces the one held by starter before True is sent.
_d = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("data"))));
_cc = parent.mostCurrent._fun._parsejsontocarconfig(processBA,_d);
parent.mostCurrent._starter._carconfig = _cc;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"CarConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.LogImpl("69895986","--CONFIG UPDATED--",anywheresoftware.b4a.keywords.Common.Colors.Blue);
 if (true) break;

case 17:
this.state = 18;
// A reply without a data entry reports False and leaves the stored configuration untouched.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"CarConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 18:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"CarConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.LogImpl("69895993",_r,anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"CarConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.LogImpl("69895997",_r,anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 24:
this.state = 27;
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.LogImpl("69896002",_s,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
// A failed job shows the status message as a toast and reports False; with an unlisted status code
// that message is empty.
parent.mostCurrent._fun._showtoastmessage(processBA,_s);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"CarConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 27:
this.state = -1;
// Reached on success and on failure once a job exists; each of those paths has sent its callback.
// The empty-domain path never creates a job and takes step 28, which reports False.
_j._release();
 if (true) break;

case 28:
this.state = -1;
// No job was created on this path, so there is nothing to release.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"CarConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;
}
}
}
}
/**
 * Unlike _getcarconfig, nothing is returned, so callers learn the outcome only through
 * DomainConfigCallBack.
 */
public static void  _getdomainconfig(final Object _callback) throws Exception{
ResumableSub_GetDomainConfig rsub = new ResumableSub_GetDomainConfig(null,_callback);
rsub.resume(processBA, null);
}
// Refreshes the driver, then requests the updated domain configuration; the outcome is reported through DomainConfigCallBack.
public static class ResumableSub_GetDomainConfig extends BA.ResumableSub {
public ResumableSub_GetDomainConfig(cz.dorroro.eDisDriver.configservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
cz.dorroro.eDisDriver.configservice parent;
Object _callback;
boolean _workingstatechanged = false;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _d = null;
cz.dorroro.eDisDriver.starter._config _c = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                // Ends without ReturnFromResumableSub, since no wrapper was handed out.
                case -1:
        return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 32;
// With an empty domain id the sub jumps to step 32 and ends without sending any
// DomainConfigCallBack.
if ((parent.mostCurrent._starter._domainids).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Asks driverservice to run GetDriver with this service's class as its argument, then waits for
// driverdownloaded from any sender; the Boolean it carries says whether the working state changed.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,parent.mostCurrent._driverservice.getObject(),"GetDriver",(Object)(parent.getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("driverdownloaded", processBA, this, null);
this.state = 33;
return;
case 33:
this.state = 4;
_workingstatechanged = (Boolean) result[0];
if (true) break;

case 4:
this.state = 7;
// A changed working state calls ShowStatus in monitorservice before the domain request is sent.
if (_workingstatechanged) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._monitorservice.getObject(),"ShowStatus");
if (true) break;

case 7:
this.state = 8;
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_url = parent.mostCurrent._starter._api+"Identity/GetUpdatedDomain/";
anywheresoftware.b4a.keywords.Common.LogImpl("69830415",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_minput = new anywheresoftware.b4a.objects.collections.Map();
// lastUpdate carries the timestamp of the previous successful refresh, held by monitorservice and
// advanced in step 19.
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("domainId"),(Object)(parent.mostCurrent._starter._domainids),(Object)("driverId"),(Object)(parent.mostCurrent._starter._driverid),(Object)("lastUpdate"),(Object)(parent.mostCurrent._monitorservice._configlastupdate)});
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("69830420",_data.ToPrettyString((int) (9)),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",configservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 34;
return;
case 34:
this.state = 8;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 8:
this.state = 31;
if (_j._success) { 
this.state = 10;
}else {
this.state = 30;
}if (true) break;

case 10:
this.state = 11;
_r = _j._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("69830433",_r,anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 11:
this.state = 28;
if (_r!= null && (_r).equals("") == false && (_r).equals("{}") == false && (_r).equals("[]") == false) { 
this.state = 13;
}else {
this.state = 27;
}if (true) break;

case 13:
this.state = 14;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
if (true) break;

case 14:
this.state = 25;
if (_m!= null) { 
this.state = 16;
}else {
this.state = 24;
}if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 22;
if (_m.Get((Object)("data"))!= null) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_d = new anywheresoftware.b4a.objects.collections.Map();
// Here data must be a JSON object; it is wrapped as a Map and parsed into the domain
// configuration.
_d = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m.Get((Object)("data"))));
_c = parent.mostCurrent._fun._parsejsontoconfig(processBA,_d);
parent.mostCurrent._starter._config = _c;
// The timestamp moves forward only after a configuration was stored, so after any failure the next
// request resends the older lastUpdate.
parent.mostCurrent._monitorservice._configlastupdate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"DomainConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.LogImpl("69830446","--CONFIG UPDATED--",anywheresoftware.b4a.keywords.Common.Colors.Blue);
 if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"DomainConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"DomainConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.LogImpl("69830455",_r,anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 25:
this.state = 28;
 if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"DomainConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.LogImpl("69830459",_r,anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 28:
this.state = 31;
 if (true) break;

case 30:
this.state = 31;
// On a failed job the callback is sent before the toast, the reverse of the order in GetCarConfig.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"DomainConfigCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.LogImpl("69830465",_s,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
parent.mostCurrent._fun._showtoastmessage(processBA,_s);
 if (true) break;

case 31:
this.state = 32;
// Every path that created a job passes here before ending.
_j._release();
 if (true) break;

case 32:
this.state = -1;
 if (true) break;
}
}
}
}
/**
 * Empty body; the resumable subs receive the finished job through WaitFor rather than here.
 */
public static void  _jobdone(cz.dorroro.eDisDriver.httpjob _job) throws Exception{
}
public static void  _driverdownloaded(boolean _workingstatechanged) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops the automatic foreground mode of the service helper on every start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
