/*
 * Runs an Android service that works for a driver against a JSON web API: it sends and downloads
 * chat messages, reads the driver profile, sets the car and the pause state, and adds the driver
 * to or removes them from a queue. The lifecycle methods build one shared BA process context and
 * pass each Android start intent to the service_start event, which clears the shared chat list and
 * then asks for the driver's chat. Each network action is a resumable state machine. It builds a
 * request from the driver id, API base and token held by starter, suspends on WaitFor until
 * jobdone hands back the finished httpjob, parses the reply and answers through delayed sub calls.
 * GetDriver and IsInAreaForQueueing are linked through the IsInAreaCB event, and AddToQueue and
 * RemoveFromQueue refresh the profile by calling GetDriver when the server accepts.
 */
package cz.dorroro.eDisDriver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

/**
 * Android service component whose real work lives in static subs run on the shared processBA; most
 * of those subs read modules through mostCurrent, so they expect an instance to have been created.
 */
public class driverservice extends Service {
    /**
     * Set in onCreate and cleared in onDestroy. Every static sub reaches starter, main, fun,
     * errorcodes and login through this reference, so calling one while it is null fails.
     */
    static driverservice mostCurrent;
	/**
	 * One runtime context per process. The first onCreate builds it and later service restarts
	 * reuse it, so the process-wide setup inside the null check runs once.
	 */
	public static BA processBA;
    /**
     * Helper for the live instance, rebuilt on every onCreate; _service_start uses it to stop
     * automatic foreground mode and handleStart passes it when converting the start intent.
     */
    private ServiceHelper _service;

    /**
     * Returns the class object that CallSubDelayed calls and httpjob initialisation use as the
     * target module, so events and delayed calls come back to this service.
     */
    public static Class<?> getObject() {
        return driverservice.class;
    }

    /**
     * This event is raised when the service is first created, before Service_Start is raised.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA; a later creation skips global
        // initialisation and sub loading and only refreshes the helper and the service link below.
        if (processBA == null) {
            processBA = new BA(this, null, null, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.driverservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Finds the main module by name through reflection and runs its
                // initializeProcessGlobals, so process globals exist before any sub here runs; any
                // failure is rethrown unchecked and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs with this class's subs keyed by name without the leading
            // underscore, as the service_start lookup in handleStart shows; raiseEvent and that
            // lookup depend on this table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Runs on every creation, even when processBA is reused, so the helper and
        // processBA.service always point at the live instance rather than a destroyed one.
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "cz.dorroro.eDisDriver.driverservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        // When the starter helper does not let creation finish here, service_create is not raised
        // now; instead onStartCommand queues a runnable that raises it just before the first start
        // is handled.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (driverservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // Hooks run after creation work is done, including service_create when it was raised
        // above.
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Legacy start callback; it forwards to onStartCommand with zero flags and start id,
        // values that only the onstartcommand hook sees.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the starter helper accepts the start it runs handleStart through this runnable;
        // when it refuses, the else branch defers both service_create and handleStart until the
        // helper's wait is over.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else {
            // Deferred path: raises service_create first, then handles the start intent, then
            // clears the wait, keeping the usual create-before-start order for this delayed case.
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (driverservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY: if Android kills the process, the service is not recreated until
        // something starts it again.
        return Service.START_NOT_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; other modules reach it through start
        // intents and CallSub calls.
        return null;
    }
    @Override 
    public void onTaskRemoved(Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if that sub is registered. When the sub takes a parameter, the
     * starter helper first turns the intent into an IntentWrapper; _service_start takes one, so
     * that branch is the one used here.
     */
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (driverservice) Start **");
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
        // service_destroy is raised while processBA.service still points here; only then are both
        // references dropped and the context marked paused. processBA itself is kept for the next
        // creation.
        super.onDestroy();
        BA.LogInfo("** Service (driverservice) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Slots for the runtime helper and the other modules. The static code reads them through
 * mostCurrent, so the module fields it uses must be set on the running instance before any sub
 * runs.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public cz.dorroro.eDisDriver.main _main = null;
public cz.dorroro.eDisDriver.login _login = null;
public cz.dorroro.eDisDriver.configservice _configservice = null;
public cz.dorroro.eDisDriver.identityservice _identityservice = null;
public cz.dorroro.eDisDriver.starter _starter = null;
public cz.dorroro.eDisDriver.fun _fun = null;
public cz.dorroro.eDisDriver.monitorservice _monitorservice = null;
public cz.dorroro.eDisDriver.rideservice _rideservice = null;
public cz.dorroro.eDisDriver.exitallactivities _exitallactivities = null;
public cz.dorroro.eDisDriver.errorcodes _errorcodes = null;
public cz.dorroro.eDisDriver.translatedictionary _translatedictionary = null;
public cz.dorroro.eDisDriver.newinst2 _newinst2 = null;
public cz.dorroro.eDisDriver.httputils2service _httputils2service = null;
/**
 * Process globals, service_create and service_destroy have no work to do; like every sub of this
 * kind they return an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}

public static String  _service_destroy() throws Exception{
return "";
}
/**
 * The starting intent is accepted but not read. Each start clears the shared chat list and
 * schedules GetChatDriver with this service as callback; because the call is delayed, the download
 * begins after the start event returns.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
// Initialize empties starter._chatclvitemlist, so each service start drops the chat items gathered
// by earlier PopulateChat runs before the fresh download refills it.
mostCurrent._starter._chatclvitemlist.Initialize();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,driverservice.getObject(),"GetChatDriver",(Object)(driverservice.getObject()));
return "";
}
/**
 * Starts the send-chat state machine. The first resume runs until the request is posted and
 * returns at once; the caller learns the outcome later as SendChatCallBack with True or False.
 */
public static void  _addchatmessage(Object _callback,String _message) throws Exception{
ResumableSub_AddChatMessage rsub = new ResumableSub_AddChatMessage(null,_callback,_message);
rsub.resume(processBA, null);
}
// Resumable sub as a state machine: each case is one step, WaitFor suspends until the HTTP job is done.
public static class ResumableSub_AddChatMessage extends BA.ResumableSub {
/**
 * Every call in this file passes null as parent; parent.mostCurrent still works because
 * mostCurrent is static and Java resolves it by the declared type, not through the reference.
 */
public ResumableSub_AddChatMessage(cz.dorroro.eDisDriver.driverservice parent,Object _callback,String _message) {
this.parent = parent;
this._callback = _callback;
this._message = _message;
}
cz.dorroro.eDisDriver.driverservice parent;
Object _callback;
String _message;
/**
 * The sub's locals are fields so their values survive each suspension at WaitFor and are still
 * there when resume is called again.
 */
String _id = "";
String _url = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _d = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each case stores the next state and breaks out of the switch, so the loop runs that state
    // next. A return suspends the sub; the runtime later calls resume again with the event's
    // arguments in result. State -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return ;
            case 0:
this.state = 1;
_id = parent.mostCurrent._starter._driverid;
_url = parent.mostCurrent._starter._api+"Info/AddChatFromDriver";
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_minput = new anywheresoftware.b4a.objects.collections.Map();
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Message"),(Object)(_message),(Object)("UserId"),(Object)(_id),(Object)("lat"),(Object)(parent.mostCurrent._starter._latitude),(Object)("lon"),(Object)(parent.mostCurrent._starter._longitude),(Object)("lastUpdate"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow())});
anywheresoftware.b4a.keywords.Common.LogImpl("615400968",BA.ObjectToString(_minput),anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("615400971",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",driverservice.getObject());
// Content type and bearer token from starter._jwt are set on the request object that _poststring
// has just built, so these calls must come after it and before the wait.
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
// Suspends until a jobdone event arrives for _j. The empty _jobdone sub further down is that
// event's target, and state 29 takes up the result.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 29;
return;
case 29:
this.state = 1;
// result[0] is the finished job delivered with jobdone; it replaces the local reference before the
// reply is examined.
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
;
// The readable status text is computed for every reply, good or bad, but it is only shown in the
// failure branch at state 27.
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 1:
this.state = 28;
// HTTP failure goes 1 to 27, which logs the status text and calls back False, then to 28; success
// goes to 3, where the body is read as a string.
if (_j._success) { 
this.state = 3;
}else {
this.state = 27;
}if (true) break;

case 3:
this.state = 4;
_r = _j._getstring();
if (true) break;

case 4:
this.state = 25;
// A body that is null, empty, {} or [] counts as no answer and goes to state 24, which calls back
// False.
if (_r!= null && _r.length /*int*/ ()!=0 && _r.equals("{}") == false && _r.equals("[]") == false) { 
this.state = 6;
}else {
this.state = 24;
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
// NextObject reads the top-level JSON object; a null result is sent to state 21, which calls back
// False.
_m = _parser.NextObject();
if (true) break;

case 7:
this.state = 22;
if (_m!= null) { 
this.state = 9;
}else {
this.state = 21;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 19;
// success must be the boolean True; any other value goes to state 18 and calls back False.
if ((_m.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 12;
}else {
this.state = 18;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
// Confirmed send with data: 13, 15 (PopulateChat with the returned list), 16 (ShowChat, callback
// True), then 19, 22, 25, 28 and -1. Without data, 13 jumps straight to 16, so the caller still
// gets True but no messages are added.
if (_m.Get((Object)("data"))!= null) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_d = new anywheresoftware.b4a.objects.collections.List();
// Wraps the parser's raw java.util.List so PopulateChat can read it as a List.
_d = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("data"))));
_populatechat(_d);
anywheresoftware.b4a.keywords.Common.LogImpl("615400996","my message confirmed and downloaded",anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

case 16:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("615401001","odeslan chat message "+_message,anywheresoftware.b4a.keywords.Common.Colors.Green);
// ShowChat goes to main and SendChatCallBack to the caller; both are delayed calls, so they run
// after this resume has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._main.getObject(),"ShowChat");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SendChatCallBack",(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SendChatCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SendChatCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 22:
this.state = 25;
;
 if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SendChatCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 25:
this.state = 28;
;
 if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.LogImpl("615401040",_s,anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SendChatCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 28:
this.state = -1;
;
// Every path after the reply arrives ends in state 28, so the job is released whether the send
// worked or not.
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Asks the server to queue the driver in the given area. On acceptance it refreshes the profile
 * through GetDriver; on refusal it shows the server's reason as a toast.
 */
public static void  _addtoqueue(Object _callback,String _areaid) throws Exception{
ResumableSub_AddToQueue rsub = new ResumableSub_AddToQueue(null,_callback,_areaid);
rsub.resume(processBA, null);
}
/**
 * Same request and reply shape as the other POST subs. Its branches end in a profile refresh, a
 * toast or a log line, and they reach state 41, where the job is released.
 */
public static class ResumableSub_AddToQueue extends BA.ResumableSub {
public ResumableSub_AddToQueue(cz.dorroro.eDisDriver.driverservice parent,Object _callback,String _areaid) {
this.parent = parent;
this._callback = _callback;
this._areaid = _areaid;
}
cz.dorroro.eDisDriver.driverservice parent;
Object _callback;
String _areaid;
String _driverid = "";
String _url = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _errmess = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
            case 0:
this.state = 1;
_driverid = parent.mostCurrent._starter._driverid;
_url = parent.mostCurrent._starter._api+"Delivery/AddDriverToQueue";
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_minput = new anywheresoftware.b4a.objects.collections.Map();
// The driver id is taken straight from starter here, the same value that _driverid got just
// before.
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("DriverId"),(Object)(parent.mostCurrent._starter._driverid),(Object)("AreaId"),(Object)(_areaid)});
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("615138822",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",driverservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 42;
return;
case 42:
this.state = 1;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
;
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 1:
this.state = 41;
if (_j._success) { 
this.state = 3;
}else {
this.state = 40;
}if (true) break;

case 3:
this.state = 4;
_r = _j._getstring();
if (true) break;

case 4:
this.state = 38;
if (_r!= null && _r.length /*int*/ ()!=0 && _r.equals("{}") == false && _r.equals("[]") == false) { 
this.state = 6;
}else {
this.state = 37;
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
if (true) break;

case 7:
this.state = 35;
if (_m!= null) { 
this.state = 9;
}else {
this.state = 34;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 32;
if ((_m.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 12;
}else {
this.state = 31;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 29;
// Accepted means success true, data present and no message. A reply with success true that also
// carries a message counts as refused and goes to the message handling at state 17.
if (_m.Get((Object)("data"))!= null && _m.Get((Object)("message"))== null) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 29;
// Passes main as callback, so it is main that receives DriverDownloaded from the refreshed
// profile.
_getdriver(parent.mostCurrent._main.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("615138852","addedToQueue",anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

case 17:
this.state = 18;
// _errmess starts empty, so a refusal without a message key shows an empty toast at state 28.
_errmess = "";
if (true) break;

case 18:
this.state = 28;
if (_m.Get((Object)("message"))!= null) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_errmess = BA.ObjectToString(_m.Get((Object)("message")));
if (true) break;

case 21:
this.state = 24;
// Two server codes are replaced by texts from starter._fin: failed-DriverHasRide by _t130 and
// failed-OldGps by _t131; any other message is shown as sent. Example: failed-OldGps fails the
// test at 21, matches at 24, goes to 26, and the toast shows _t131.
if ((_errmess).equals("failed-DriverHasRide")) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
_errmess = parent.mostCurrent._starter._fin._t130;
 if (true) break;

case 24:
this.state = 27;
if ((_errmess).equals("failed-OldGps")) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
_errmess = parent.mostCurrent._starter._fin._t131;
 if (true) break;

case 27:
this.state = 28;
;
 if (true) break;

case 28:
this.state = 29;
;
anywheresoftware.b4a.keywords.Common.LogImpl("615138872",_errmess,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// The toast goes through fun's helper, while the HTTP failure branch at state 40 calls
// ToastMessageShow directly.
parent.mostCurrent._fun._showtoastmessage(processBA,_errmess);
 if (true) break;

case 29:
this.state = 32;
;
 if (true) break;

case 31:
this.state = 32;
// A reply with success false is only logged; the driver sees no message for it.
anywheresoftware.b4a.keywords.Common.LogImpl("615138880","api call failed",anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 32:
this.state = 35;
;
 if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.LogImpl("615138884","api response is null",anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 35:
this.state = 38;
;
 if (true) break;

case 37:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("615138888","response je prazdny retezec",anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 38:
this.state = 41;
;
 if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("615138892",_s,anywheresoftware.b4a.keywords.Common.Colors.Red);
// The status text from errorcodes is shown as a long toast, since the second argument is True.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_s),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 41:
this.state = -1;
;
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Bundles a location, a user and a time; the time is stored as its decimal text, so 12345 becomes
 * "12345", and PopulateChat passes 0 when a block has no time.
 */
public static starter._chataction  _chatcreateaction(cz.dorroro.eDisDriver.starter._latlng _l,long _t,cz.dorroro.eDisDriver.starter._user _u) throws Exception{
starter._chataction _a = null;
_a = new cz.dorroro.eDisDriver.starter._chataction();
_a.Initialize();
_a.Location = _l;
_a.User = _u;
_a.Time = BA.NumberToString(_t);
return _a;
}
/**
 * Builds a chat user from id, nick and the dispatching flag; PopulateChat calls it with empty
 * strings and False to make blank placeholders.
 */
public static starter._user  _chatcreateuser(String _id,String _nick,boolean _disp) throws Exception{
starter._user _u = null;
_u = new cz.dorroro.eDisDriver.starter._user();
_u.Initialize();
_u.Nick = _nick;
_u.UserId = _id;
_u.Dispatching = _disp;
return _u;
}
/**
 * Builds a chat message from its id, author, recipient, text and three actions. PopulateChat
 * passes the guid as DomainId and null as the Readed action.
 */
public static starter._chatobject  _chatcreateobject(String _did,cz.dorroro.eDisDriver.starter._user _a,cz.dorroro.eDisDriver.starter._user _r,String _msg,starter._chataction _ca,starter._chataction _ca2,starter._chataction _ra) throws Exception{
starter._chatobject _c = null;
_c = new cz.dorroro.eDisDriver.starter._chatobject();
_c.Initialize();
_c.DomainId = _did;
_c.Author = _a;
_c.Recipient = _r;
_c.Message = _msg;
_c.Created = _ca;
_c.Delivered = _ca2;
_c.Readed = _ra;
return _c;
}
/**
 * Downloads the driver's chat only when the key-value store holds a non-empty User entry;
 * otherwise the sub ends without a request and without any call back.
 */
public static void  _getchatdriver(Object _callback) throws Exception{
ResumableSub_GetChatDriver rsub = new ResumableSub_GetChatDriver(null,_callback);
rsub.resume(processBA, null);
}
/**
 * Unlike the other subs, the checks before the request can end it early, and most failure branches
 * after the reply are silent; only an HTTP failure produces a toast.
 */
public static class ResumableSub_GetChatDriver extends BA.ResumableSub {
public ResumableSub_GetChatDriver(cz.dorroro.eDisDriver.driverservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
cz.dorroro.eDisDriver.driverservice parent;
Object _callback;
String _id = "";
String _url = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _d = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 34;
// _getfromkvs returns an empty string rather than null for a missing key, so the test that
// actually decides is the empty-string check at state 4.
if (_getfromkvs("User")!= null) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 33;
if (_getfromkvs("User").equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_id = parent.mostCurrent._starter._driverid;
_url = parent.mostCurrent._starter._api+"Info/GetChatDriver";
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_minput = new anywheresoftware.b4a.objects.collections.Map();
// onlyNonDelivered takes starter._chatnotfirstload. It is false on the first download, so the full
// history is requested; state 25 sets it true after a successful reply, and later calls ask only
// for messages not yet delivered.
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("IdentityId"),(Object)(_id),(Object)("onlyNonDelivered"),(Object)(parent.mostCurrent._starter._chatnotfirstload)});
anywheresoftware.b4a.keywords.Common.LogImpl("615466508",BA.ObjectToString(_minput),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("615466511",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",driverservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 35;
return;
case 35:
this.state = 7;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
;
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 7:
this.state = 32;
if (_j._success) { 
this.state = 9;
}else {
this.state = 31;
}if (true) break;

case 9:
this.state = 10;
_r = _j._getstring();
if (true) break;

case 10:
this.state = 29;
// There is no else branch here: an empty body or {} skips parsing and goes straight to state 29,
// where the raw body is logged.
if (_r!= null && _r.length /*int*/ ()!=0 && _r.equals("{}") == false && _r.equals("[]") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
if (true) break;

case 13:
this.state = 28;
if (_m!= null) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 27;
if ((_m.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("615466533",BA.ObjectToString(_m.Get((Object)("success"))),anywheresoftware.b4a.keywords.Common.Colors.Gray);
if (true) break;

case 19:
this.state = 26;
if (_m.Get((Object)("data"))!= null) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_d = new anywheresoftware.b4a.objects.collections.List();
_d = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("data"))));
if (true) break;

case 22:
this.state = 25;
// An empty data list skips PopulateChat, so main gets no UpdatChatClv call, but the first-load
// flag at state 25 is still set.
if (_d.getSize()>0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_populatechat(_d);
 if (true) break;

case 25:
this.state = 26;
parent.mostCurrent._starter._chatnotfirstload = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("615466544","chat downloaded",anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

case 26:
this.state = 27;
;
 if (true) break;

case 27:
this.state = 28;
;
 if (true) break;

case 28:
this.state = 29;
;
 if (true) break;

case 29:
this.state = 32;
// The raw body is logged for every successful HTTP reply, including empty ones and ones whose
// success is not true.
anywheresoftware.b4a.keywords.Common.LogImpl("615466551",_r,anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.LogImpl("615466554",_s,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
// The HTTP failure text is logged and shown to the driver through fun's toast helper.
parent.mostCurrent._fun._showtoastmessage(processBA,_s);
 if (true) break;

case 32:
this.state = 33;
// The release is inside the branch that sent a request. The early exits at states 1 and 4 go to 34
// or 33 and never create a job.
_j._release();
 if (true) break;

case 33:
this.state = 34;
;
 if (true) break;

case 34:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Downloads the driver profile with a GET to User/DriverDto/ plus the driver id and copies its
 * fields into starter._driver. It then updates main's header and, when queueing applies, the queue
 * state.
 */
public static void  _getdriver(Object _callback) throws Exception{
ResumableSub_GetDriver rsub = new ResumableSub_GetDriver(null,_callback);
rsub.resume(processBA, null);
}
/**
 * Deeply nested reply handling: data, then state with onPause and isWorking, then the profile
 * fields, then the queue. Each optional block is checked for presence before it is read.
 */
public static class ResumableSub_GetDriver extends BA.ResumableSub {
public ResumableSub_GetDriver(cz.dorroro.eDisDriver.driverservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
cz.dorroro.eDisDriver.driverservice parent;
Object _callback;
String _id = "";
String _url = "";
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _d = null;
anywheresoftware.b4a.objects.collections.Map _state = null;
anywheresoftware.b4a.objects.collections.Map _iw = null;
anywheresoftware.b4a.objects.collections.Map _co = null;
cz.dorroro.eDisDriver.starter._areaforqueuing _availablearea = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
            case 0:
this.state = 1;
_id = parent.mostCurrent._starter._driverid;
_url = parent.mostCurrent._starter._api+"User/DriverDto/"+_id;
anywheresoftware.b4a.keywords.Common.LogImpl("615007748",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",driverservice.getObject());
// _download builds a GET request, so unlike the POST subs no content type is set; only the bearer
// token is added.
_j._download(_url);
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 75;
return;
case 75:
this.state = 1;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
;
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 1:
this.state = 74;
if (_j._success) { 
this.state = 3;
}else {
this.state = 73;
}if (true) break;

case 3:
this.state = 4;
_r = _j._getstring();
if (true) break;

case 4:
this.state = 71;
if (_r!= null && _r.length /*int*/ ()!=0 && _r.equals("{}") == false && _r.equals("[]") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
if (true) break;

case 7:
this.state = 70;
if (_m!= null) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 69;
if ((_m.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("615007767",BA.ObjectToString(_m.Get((Object)("success"))),anywheresoftware.b4a.keywords.Common.Colors.Gray);
if (true) break;

case 13:
this.state = 68;
if (_m.Get((Object)("data"))!= null) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_d = new anywheresoftware.b4a.objects.collections.Map();
_d = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m.Get((Object)("data"))));
if (true) break;

case 16:
this.state = 19;
// The default car is copied only when defaultTransportDeviceId is present; its name is read from
// defaultTransportName without a separate check.
if (_d.Get((Object)("defaultTransportDeviceId"))!= null) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent.mostCurrent._starter._driver.defaultCarId = BA.ObjectToString(_d.Get((Object)("defaultTransportDeviceId")));
parent.mostCurrent._starter._driver.defaultCarName = BA.ObjectToString(_d.Get((Object)("defaultTransportName")));
anywheresoftware.b4a.keywords.Common.LogImpl("615007777",parent.mostCurrent._starter._driver.defaultCarId,anywheresoftware.b4a.keywords.Common.Colors.Blue);
 if (true) break;

case 19:
this.state = 47;
if (_d.Get((Object)("state"))!= null) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_state = new anywheresoftware.b4a.objects.collections.Map();
_state = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_d.Get((Object)("state"))));
if (true) break;

case 22:
this.state = 46;
if (_state!= null) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 32;
// state.onPause.success, when present, is sent to main's SetPauseState and also stored in
// starter._isonpause.
if (_state.Get((Object)("onPause"))!= null) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_iw = new anywheresoftware.b4a.objects.collections.Map();
_iw = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_state.Get((Object)("onPause"))));
if (true) break;

case 28:
this.state = 31;
if (_iw.Get((Object)("success"))!= null) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,parent.mostCurrent._main.getObject(),"SetPauseState",_iw.Get((Object)("success")));
parent.mostCurrent._starter._isonpause = BA.ObjectToBoolean(_iw.Get((Object)("success")));
 if (true) break;

case 31:
this.state = 32;
;
 if (true) break;

case 32:
this.state = 45;
if (_state.Get((Object)("isWorking"))!= null) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_iw = new anywheresoftware.b4a.objects.collections.Map();
_iw = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_state.Get((Object)("isWorking"))));
if (true) break;

case 35:
this.state = 44;
if (_iw.Get((Object)("success"))!= null) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
;
if (true) break;

case 38:
this.state = 43;
// DriverDownloaded tells the callback whether isWorking changed. With starter._isworking false and
// a server value of true, state 38 goes to 40 and sends True; with equal values it goes to 42 and
// sends False. State 43 then stores the server value.
if (parent.mostCurrent._starter._isworking != BA.ObjectToBoolean(_iw.Get((Object)("success")))) { 
this.state = 40;
}else {
this.state = 42;
}if (true) break;

case 40:
this.state = 43;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"DriverDownloaded",(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 42:
this.state = 43;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"DriverDownloaded",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 43:
this.state = 44;
parent.mostCurrent._starter._isworking = BA.ObjectToBoolean(_iw.Get((Object)("success")));
 if (true) break;

case 44:
this.state = 45;
;
 if (true) break;

case 45:
this.state = 46;
;
 if (true) break;

case 46:
this.state = 47;
;
 if (true) break;

case 47:
this.state = 48;
// nick is read even when absent; the contact, rating and photo blocks that follow each check their
// key before copying.
parent.mostCurrent._starter._driver.nick = BA.ObjectToString(_d.Get((Object)("nick")));
if (true) break;

case 48:
this.state = 51;
if (_d.Get((Object)("contact"))!= null) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
_co = new anywheresoftware.b4a.objects.collections.Map();
_co = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_d.Get((Object)("contact"))));
parent.mostCurrent._starter._driver.firstName = BA.ObjectToString(_co.Get((Object)("firstName")));
parent.mostCurrent._starter._driver.lastName = BA.ObjectToString(_co.Get((Object)("lastName")));
 if (true) break;

case 51:
this.state = 54;
if (_d.Get((Object)("rating"))!= null) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
parent.mostCurrent._starter._driver.rating = BA.ObjectToNumber(_d.Get((Object)("rating")));
 if (true) break;

case 54:
this.state = 57;
if (_d.Get((Object)("photo"))!= null) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
parent.mostCurrent._starter._driver.photoString = BA.ObjectToString(_d.Get((Object)("photo")));
 if (true) break;

case 57:
this.state = 58;
;
// ShowDriverHeader is scheduled after the profile fields are filled and before queue handling, so
// main shows the updated nick, name, rating and photo.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._main.getObject(),"ShowDriverHeader");
if (true) break;

case 58:
this.state = 67;
// Queue handling runs only when fun grants useQueuingSystem and starter._isworking is true; that
// is the value stored at state 43, or the earlier one if the reply had no isWorking block.
if (parent.mostCurrent._fun._ispermited(processBA,"useQueuingSystem") && parent.mostCurrent._starter._isworking) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 66;
// A queue entry in the reply means the driver is already queued; its absence means the driver may
// join, which needs the area check below.
if (_d.Get((Object)("queue"))!= null) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
this.state = 66;
anywheresoftware.b4a.keywords.Common.LogImpl("615007872",BA.ObjectToString(_d.Get((Object)("queue"))),0);
// The queue is parsed by fun and the stored area is cleared, since a queued driver does not need
// an area to join.
parent.mostCurrent._starter._driver.queue = parent.mostCurrent._fun._parsejsonqueuetoqueueitem(processBA,(anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_d.Get((Object)("queue")))));
parent.mostCurrent._starter._driver.areaForQueue = (cz.dorroro.eDisDriver.starter._areaforqueuing) (anywheresoftware.b4a.keywords.Common.Null);
// Here the area check runs but this sub does not wait for its answer, so the stored area stays
// null.
_isinareaforqueueing();
 if (true) break;

case 65:
this.state = 66;
parent.mostCurrent._starter._driver.queue = (cz.dorroro.eDisDriver.starter._queueobject) (anywheresoftware.b4a.keywords.Common.Null);
// The check has to start before the wait. Its first resume only posts the request, and its answer
// comes back through a delayed IsInAreaCB call, which arrives after this resume has reached
// WaitFor.
_isinareaforqueueing();
// suspended until IsInAreaCB delivers the area found for queueing
anywheresoftware.b4a.keywords.Common.WaitFor("isinareacb", processBA, this, null);
this.state = 76;
return;
case 76:
this.state = 66;
// result[0] is the area the driver may queue in, or null when the driver is in no such area or the
// check failed.
_availablearea = (cz.dorroro.eDisDriver.starter._areaforqueuing) result[0];
;
parent.mostCurrent._starter._driver.areaForQueue = _availablearea;
 if (true) break;

case 66:
this.state = 67;
;
// UpdateQueueUI is scheduled after either queue branch, so main redraws with the new queue or
// area.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._main.getObject(),"UpdateQueueUI");
 if (true) break;

case 67:
this.state = 68;
;
anywheresoftware.b4a.keywords.Common.LogImpl("615007896","driver downloaded",anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

case 68:
this.state = 69;
;
 if (true) break;

case 69:
this.state = 70;
;
 if (true) break;

case 70:
this.state = 71;
;
 if (true) break;

case 71:
this.state = 74;
;
anywheresoftware.b4a.keywords.Common.LogImpl("615007903",_r,anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

case 73:
this.state = 74;
anywheresoftware.b4a.keywords.Common.LogImpl("615007906",_s,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
parent.mostCurrent._fun._showtoastmessage(processBA,_s);
 if (true) break;

case 74:
this.state = -1;
;
// Every path after the reply reaches state 74, so the job is released once the profile has been
// handled.
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Returns the stored value as text, or an empty string when the key is missing, so callers never
 * see null; each call writes the key and value to the log.
 */
public static String  _getfromkvs(String _key) throws Exception{
String _value = "";
_value = "";
if (mostCurrent._starter._kvs._get(_key)!= null) { 
_value = BA.ObjectToString(mostCurrent._starter._kvs._get(_key));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("614942213","GET - "+"key: "+_key+"value: "+_value,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
return _value;
}
/**
 * Runs synchronously. The first resume reads the value, schedules login's GetFromKVSCB with it and
 * finishes, so the returned wrapper is already complete and the value reaches login only through
 * that callback.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getfromkvsresum(String _key) throws Exception{
ResumableSub_GetFromKVSResum rsub = new ResumableSub_GetFromKVSResum(null,_key);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetFromKVSResum extends BA.ResumableSub {
public ResumableSub_GetFromKVSResum(cz.dorroro.eDisDriver.driverservice parent,String _key) {
this.parent = parent;
this._key = _key;
}
cz.dorroro.eDisDriver.driverservice parent;
String _key;
String _value = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
// ReturnFromResumableSub marks the wrapper complete with no return value; the case 0 step leads
// here in the same resume call.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
_value = _getfromkvs(_key);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,parent.mostCurrent._login.getObject(),"GetFromKVSCB",(Object)(_value));
if (true) break;

            }
        }
    }
}
/**
 * Reads jsonaction.location.time and converts it with fun's time parser; a null map returns 0
 * without reading anything.
 */
public static long  _gettimefromchataction(anywheresoftware.b4a.objects.collections.Map _jsonaction) throws Exception{
anywheresoftware.b4a.objects.collections.Map _location = null;
anywheresoftware.b4a.objects.collections.Map _time = null;
long _timevalue = 0L;
_timevalue = 0L;
if (_jsonaction!= null) { 
_location = new anywheresoftware.b4a.objects.collections.Map();
_location = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_jsonaction.Get((Object)("location"))));
_time = new anywheresoftware.b4a.objects.collections.Map();
_time = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_location.Get((Object)("time"))));
_timevalue = mostCurrent._fun._parseedistimetolong(processBA,_time);
 };
return _timevalue;
}
/**
 * Target of the IsInAreaCB event. The WaitFor in GetDriver takes the area from that event's
 * argument, so the body itself does nothing.
 */
public static void  _isinareacb(cz.dorroro.eDisDriver.starter._areaforqueuing _availablearea) throws Exception{
}
/**
 * Asks the server whether the driver stands in an area where queueing is allowed, and answers
 * through a delayed IsInAreaCB call on this service with the area or null.
 */
public static Common.ResumableSubWrapper  _isinareaforqueueing() throws Exception{
ResumableSub_IsInAreaForQueueing rsub = new ResumableSub_IsInAreaForQueueing(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Besides the answer, it can schedule RemoveFromQueue when the server says the driver is outside
 * every area but starter still holds a queue.
 */
public static class ResumableSub_IsInAreaForQueueing extends BA.ResumableSub {
public ResumableSub_IsInAreaForQueueing(cz.dorroro.eDisDriver.driverservice parent) {
this.parent = parent;
}
cz.dorroro.eDisDriver.driverservice parent;
String _driverid = "";
String _url = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
boolean _inarea = false;
boolean _inqueue = false;
String _areaid = "";
anywheresoftware.b4a.objects.collections.Map _da = null;
cz.dorroro.eDisDriver.starter._areaforqueuing _response = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_driverid = parent.mostCurrent._starter._driverid;
_url = parent.mostCurrent._starter._api+"Delivery/IsDriverInQueueArea";
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_minput = new anywheresoftware.b4a.objects.collections.Map();
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("DriverId"),(Object)(parent.mostCurrent._starter._driverid)});
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("615073286",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",driverservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 49;
return;
case 49:
this.state = 1;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
;
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 1:
this.state = 48;
if (_j._success) { 
this.state = 3;
}else {
this.state = 47;
}if (true) break;

case 3:
this.state = 4;
_r = _j._getstring();
if (true) break;

case 4:
this.state = 45;
if (_r!= null && _r.length /*int*/ ()!=0 && _r.equals("{}") == false && _r.equals("[]") == false) { 
this.state = 6;
}else {
this.state = 44;
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
if (true) break;

case 7:
this.state = 42;
if (_m!= null) { 
this.state = 9;
}else {
this.state = 41;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 39;
if ((_m.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 12;
}else {
this.state = 38;
}if (true) break;

case 12:
this.state = 13;
// Defaults for missing fields are: not in area, not in queue and no area id; so a reply without
// data ends with a null area at state 35.
_inarea = anywheresoftware.b4a.keywords.Common.False;
_inqueue = anywheresoftware.b4a.keywords.Common.False;
_areaid = "";
if (true) break;

case 13:
this.state = 30;
if (_m.Get((Object)("data"))!= null) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("615073316",_data.ToString(),anywheresoftware.b4a.keywords.Common.Colors.Blue);
_da = new anywheresoftware.b4a.objects.collections.Map();
_da = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m.Get((Object)("data"))));
if (true) break;

case 16:
this.state = 29;
if (_da!= null) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 22;
if (_da.Get((Object)("inArea"))!= null) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_inarea = BA.ObjectToBoolean(_da.Get((Object)("inArea")));
 if (true) break;

case 22:
this.state = 25;
if (_da.Get((Object)("areaId"))!= null) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_areaid = BA.ObjectToString(_da.Get((Object)("areaId")));
 if (true) break;

case 25:
this.state = 28;
// Removal needs the inQueue key to be present, a stored queue in starter and inArea false; the
// area sent to RemoveFromQueue is the stored queue's areaId, not the areaId in this reply.
if (_da.Get((Object)("inQueue"))!= null && parent.mostCurrent._starter._driver.queue!= null && _inarea == false) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_inqueue = BA.ObjectToBoolean(_da.Get((Object)("inQueue")));
// This is a delayed call, so the removal starts after this sub has sent IsInAreaCB and released
// its job.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,driverservice.getObject(),"RemoveFromQueue",(Object)(driverservice.getObject()),(Object)(parent.mostCurrent._starter._driver.queue.areaId));
 if (true) break;

case 28:
this.state = 29;
;
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = 31;
_response = new cz.dorroro.eDisDriver.starter._areaforqueuing();
if (true) break;

case 31:
this.state = 36;
// An area is returned only when inArea is true and areaId is non-empty. Example: inArea true with
// areaId A1 gives areaId A1 and areaName notImportant; inArea true with no areaId gives null.
if (_inarea && _areaid!= null && _areaid.equals("") == false) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
_response.areaId = _areaid;
_response.areaName = "notImportant";
 if (true) break;

case 35:
this.state = 36;
_response = (cz.dorroro.eDisDriver.starter._areaforqueuing) (anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 36:
this.state = 39;
;
// A failed request, an empty body, an unparsable body or success false send IsInAreaCB with null,
// so GetDriver always goes on.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,driverservice.getObject(),"IsInAreaCB",(Object)(_response));
anywheresoftware.b4a.keywords.Common.LogImpl("615073348","eligible fo queue - in area",anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

case 38:
this.state = 39;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,driverservice.getObject(),"IsInAreaCB",(Object)(anywheresoftware.b4a.keywords.Common.Null));
 if (true) break;

case 39:
this.state = 42;
;
 if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,driverservice.getObject(),"IsInAreaCB",(Object)(anywheresoftware.b4a.keywords.Common.Null));
 if (true) break;

case 42:
this.state = 45;
;
 if (true) break;

case 44:
this.state = 45;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,driverservice.getObject(),"IsInAreaCB",(Object)(anywheresoftware.b4a.keywords.Common.Null));
 if (true) break;

case 45:
this.state = 48;
;
 if (true) break;

case 47:
this.state = 48;
anywheresoftware.b4a.keywords.Common.LogImpl("615073360",_s,anywheresoftware.b4a.keywords.Common.Colors.Red);
// An HTTP failure is shown as a long toast and still answers IsInAreaCB with null, so the wait in
// GetDriver ends.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_s),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,driverservice.getObject(),"IsInAreaCB",(Object)(anywheresoftware.b4a.keywords.Common.Null));
 if (true) break;

case 48:
this.state = -1;
;
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Target of the jobdone event named in every WaitFor here. The waiting subs receive the job
 * through WaitFor, so the body is empty.
 */
public static void  _jobdone(cz.dorroro.eDisDriver.httpjob _j) throws Exception{
}
// Turns the downloaded chat items into chat objects, stores them and notifies about undelivered incoming messages.
public static String  _populatechat(anywheresoftware.b4a.objects.collections.List _d) throws Exception{
String _driverid = "";
anywheresoftware.b4a.objects.collections.List _chatobjectlist = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _jo = null;
anywheresoftware.b4a.objects.collections.Map _ma = null;
cz.dorroro.eDisDriver.starter._user _a = null;
cz.dorroro.eDisDriver.starter._chataction _ca = null;
anywheresoftware.b4a.objects.collections.Map _mr = null;
cz.dorroro.eDisDriver.starter._user _r = null;
cz.dorroro.eDisDriver.starter._chataction _ca2 = null;
anywheresoftware.b4a.objects.collections.Map _mca = null;
cz.dorroro.eDisDriver.starter._latlng _lca = null;
long _tca = 0L;
anywheresoftware.b4a.objects.collections.Map _mca2 = null;
cz.dorroro.eDisDriver.starter._latlng _lca2 = null;
long _tca2 = 0L;
String _msg = "";
String _guid = "";
cz.dorroro.eDisDriver.starter._chatobject _cc = null;
monitorservice._notificationitem _notification = null;
// The driver id tells incoming messages from the driver's own: only items whose author differs
// from it can raise a notification.
_driverid = mostCurrent._starter._driverid;
_chatobjectlist = new anywheresoftware.b4a.objects.collections.List();
_chatobjectlist.Initialize();
_msg = "";
_guid = "";
{
final int step27 = 1;
// The limit is the size minus 1, so an empty list runs no iterations, and main still receives an
// empty list through UpdatChatClv.
final int limit27 = (int) (_d.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit27 ;_i = _i + step27 ) {
// Each item starts empty, so a key that an item lacks takes no value from the item before it.
_a = _chatcreateuser("","",anywheresoftware.b4a.keywords.Common.False);
_r = _chatcreateuser("","",anywheresoftware.b4a.keywords.Common.False);
_msg = "";
_guid = "";
// Without a created block, the created action keeps an empty location, time 0 and the author as
// user. Without a delivered block, Delivered stays null, which marks the message as not delivered.
_ca = _chatcreateaction(new cz.dorroro.eDisDriver.starter._latlng(),(long) (0),_a);
_ca2 = (cz.dorroro.eDisDriver.starter._chataction) (anywheresoftware.b4a.keywords.Common.Null);
_jo = new anywheresoftware.b4a.objects.collections.Map();
_jo = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_d.Get(_i)));
if (_jo.Get((Object)("author"))!= null) { 
_ma = new anywheresoftware.b4a.objects.collections.Map();
_ma = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_jo.Get((Object)("author"))));
_a = _chatcreateuser(BA.ObjectToString(_ma.Get((Object)("userId"))),BA.ObjectToString(_ma.Get((Object)("nick"))),BA.ObjectToBoolean(_ma.Get((Object)("dispatching"))));
 };
if (_jo.Get((Object)("recipient"))!= null) { 
_mr = new anywheresoftware.b4a.objects.collections.Map();
_mr = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_jo.Get((Object)("recipient"))));
_r = _chatcreateuser(BA.ObjectToString(_mr.Get((Object)("userId"))),BA.ObjectToString(_mr.Get((Object)("nick"))),BA.ObjectToBoolean(_mr.Get((Object)("dispatching"))));
 };
if (_jo.Get((Object)("message"))!= null) { 
_msg = BA.ObjectToString(_jo.Get((Object)("message")));
 };
if (_jo.Get((Object)("guid"))!= null) { 
_guid = BA.ObjectToString(_jo.Get((Object)("guid")));
 };
if (_jo.Get((Object)("created"))!= null) { 
_mca = new anywheresoftware.b4a.objects.collections.Map();
_mca = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_jo.Get((Object)("created"))));
_lca = new cz.dorroro.eDisDriver.starter._latlng();
_lca.Initialize();
if (_mca.Get((Object)("time"))!= null) { 
_lca = (cz.dorroro.eDisDriver.starter._latlng) (_mca.Get((Object)("LatLng")));
 };
_tca = (long) (0);
if (_mca.Get((Object)("time"))!= null) { 
// Time text is turned into a long by fun's parser and then stored as text again by
// _chatcreateaction.
_tca = mostCurrent._fun._parsetimestringtolong(processBA,BA.ObjectToString(_mca.Get((Object)("time"))));
 };
_ca = _chatcreateaction(_lca,_tca,_a);
 };
if (_jo.Get((Object)("delivered"))!= null) { 
_mca2 = new anywheresoftware.b4a.objects.collections.Map();
_mca2 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_jo.Get((Object)("delivered"))));
_lca2 = new cz.dorroro.eDisDriver.starter._latlng();
_lca2.Initialize();
if (_mca2.Get((Object)("time"))!= null) { 
_lca2 = (cz.dorroro.eDisDriver.starter._latlng) (_mca2.Get((Object)("LatLng")));
 };
_tca2 = (long) (0);
if (_mca2.Get((Object)("time"))!= null) { 
_tca2 = mostCurrent._fun._parsetimestringtolong(processBA,BA.ObjectToString(_mca2.Get((Object)("time"))));
 };
// The delivered action belongs to the recipient, while the created action belongs to the author.
_ca2 = _chatcreateaction(_lca2,_tca2,_r);
 };
_cc = _chatcreateobject(_guid,_a,_r,_msg,_ca,_ca2,(cz.dorroro.eDisDriver.starter._chataction) (anywheresoftware.b4a.keywords.Common.Null));
_chatobjectlist.Add((Object)(_cc));
// Each object goes both into the list sent to main and into starter._chatclvitemlist, which
// _service_start clears, so repeated downloads add to the shared list until the next start.
mostCurrent._starter._chatclvitemlist.Add((Object)(_cc));
// A notification is raised for each message whose author is not this driver and which has no
// delivered block; the driver's own messages never notify. Each such message also tells main to
// switch the chat button on.
if ((_driverid).equals(_a.UserId) == false && _cc.Delivered== null) { 
_notification = new cz.dorroro.eDisDriver.monitorservice._notificationitem();
_notification.Initialize();
_notification.Title = _msg;
_notification.Typ = (int) (4);
_notification.Channel = "Chat";
// The notification shows the message as title and the author's nick after the word od as text, on
// the Chat channel with high priority and its own sound file.
_notification.Message = "od "+_a.Nick;
_notification.Priority = "HIGH";
_notification.FileName = "messageRecieved.wav";
anywheresoftware.b4a.keywords.Common.LogImpl("615532131","notifikace "+BA.ObjectToString(_notification),anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._fun._notification2(processBA,_notification);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"ChatBtnSwitch",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 }
};
// Sent once after the loop with only the items from this download, not the whole shared list.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"UpdatChatClv",(Object)(_chatobjectlist));
return "";
}
/**
 * Asks the server to take the driver out of the given area's queue; on success the profile is
 * refreshed through GetDriver with main as callback.
 */
public static void  _removefromqueue(Object _callback,String _areaid) throws Exception{
ResumableSub_RemoveFromQueue rsub = new ResumableSub_RemoveFromQueue(null,_callback,_areaid);
rsub.resume(processBA, null);
}
/**
 * Only two outcomes are visible: a profile refresh on success and a toast on HTTP failure. An
 * empty body, no object or success false end quietly.
 */
public static class ResumableSub_RemoveFromQueue extends BA.ResumableSub {
public ResumableSub_RemoveFromQueue(cz.dorroro.eDisDriver.driverservice parent,Object _callback,String _areaid) {
this.parent = parent;
this._callback = _callback;
this._areaid = _areaid;
}
cz.dorroro.eDisDriver.driverservice parent;
Object _callback;
String _areaid;
String _driverid = "";
String _url = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
            case 0:
this.state = 1;
_driverid = parent.mostCurrent._starter._driverid;
_url = parent.mostCurrent._starter._api+"Delivery/RemoveDriverFromQueue";
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_minput = new anywheresoftware.b4a.objects.collections.Map();
// DriverId comes from starter, and AreaId from the caller, which is the stored queue's area when
// IsInAreaForQueueing schedules it.
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("DriverId"),(Object)(parent.mostCurrent._starter._driverid),(Object)("AreaId"),(Object)(_areaid)});
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("615204358",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",driverservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 25;
return;
case 25:
this.state = 1;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
;
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 1:
this.state = 24;
if (_j._success) { 
this.state = 3;
}else {
this.state = 23;
}if (true) break;

case 3:
this.state = 4;
_r = _j._getstring();
if (true) break;

case 4:
this.state = 21;
if (_r!= null && _r.length /*int*/ ()!=0 && _r.equals("{}") == false && _r.equals("[]") == false) { 
this.state = 6;
}else {
this.state = 20;
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
if (true) break;

case 7:
this.state = 18;
if (_m!= null) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
if ((_m.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// GetDriver reloads the queue state, so main's queue UI updates once the removal is confirmed.
_getdriver(parent.mostCurrent._main.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("615204385","removed from Queue",anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

// success false leaves no trace, not even a log line, unlike the same case in AddToQueue.
case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = 21;
;
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = 24;
;
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("615204397",_s,anywheresoftware.b4a.keywords.Common.Colors.Red);
// The status text is logged and shown as a long toast.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_s),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 24:
this.state = -1;
;
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Tells the server which car the driver uses, along with the current position, and passes the
 * confirmed car name to main.
 */
public static void  _setcar(Object _callback,String _transportid) throws Exception{
ResumableSub_SetCar rsub = new ResumableSub_SetCar(null,_callback,_transportid);
rsub.resume(processBA, null);
}
/**
 * On a failed HTTP call main gets a message box; an empty body, no object or success false end
 * without telling anyone.
 */
public static class ResumableSub_SetCar extends BA.ResumableSub {
public ResumableSub_SetCar(cz.dorroro.eDisDriver.driverservice parent,Object _callback,String _transportid) {
this.parent = parent;
this._callback = _callback;
this._transportid = _transportid;
}
cz.dorroro.eDisDriver.driverservice parent;
Object _callback;
String _transportid;
String _driverid = "";
String _url = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _carname = "";
anywheresoftware.b4a.objects.collections.Map _d = null;
anywheresoftware.b4a.objects.collections.Map _t = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
            case 0:
this.state = 1;
_driverid = parent.mostCurrent._starter._driverid;
_url = parent.mostCurrent._starter._api+"User/SetCarDriver";
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_minput = new anywheresoftware.b4a.objects.collections.Map();
// The body carries driver id, the chosen transport id and starter's latitude and longitude.
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("DriverId"),(Object)(_driverid),(Object)("TransportId"),(Object)(_transportid),(Object)("lat"),(Object)(parent.mostCurrent._starter._latitude),(Object)("lon"),(Object)(parent.mostCurrent._starter._longitude)});
anywheresoftware.b4a.keywords.Common.LogImpl("615269894",BA.ObjectToString(_minput),anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("615269897",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",driverservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 31;
return;
case 31:
this.state = 1;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
;
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 1:
this.state = 30;
if (_j._success) { 
this.state = 3;
}else {
this.state = 29;
}if (true) break;

case 3:
this.state = 4;
_r = _j._getstring();
// The raw body is logged before the empty-body test, so even an empty reply appears in the log.
anywheresoftware.b4a.keywords.Common.LogImpl("615269909",_r,anywheresoftware.b4a.keywords.Common.Colors.Green);
if (true) break;

case 4:
this.state = 27;
if (_r!= null && _r.length /*int*/ ()!=0 && _r.equals("{}") == false && _r.equals("[]") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
if (true) break;

case 7:
this.state = 26;
if (_m!= null) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 25;
if ((_m.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_carname = "";
if (true) break;

case 13:
this.state = 24;
if (_m.Get((Object)("data"))!= null) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_d = new anywheresoftware.b4a.objects.collections.Map();
_d = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m.Get((Object)("data"))));
if (true) break;

case 16:
this.state = 23;
// Name and id are stored in starter only when the reply has a currentTransportDevice object.
if (_d.Get((Object)("currentTransportDevice"))!= null) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_t = new anywheresoftware.b4a.objects.collections.Map();
_t = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_d.Get((Object)("currentTransportDevice"))));
if (true) break;

case 19:
this.state = 22;
if (_t!= null) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_carname = BA.ObjectToString(_t.Get((Object)("name")));
parent.mostCurrent._starter._currenttransportname = _carname;
parent.mostCurrent._starter._currenttransportid = BA.ObjectToString(_t.Get((Object)("id")));
 if (true) break;

case 22:
this.state = 23;
;
 if (true) break;

case 23:
this.state = 24;
;
anywheresoftware.b4a.keywords.Common.LogImpl("615269936",BA.ObjectToString(_m.Get((Object)("data"))),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
anywheresoftware.b4a.keywords.Common.LogImpl("615269937","car set",anywheresoftware.b4a.keywords.Common.Colors.Green);
// CallSubNew2 calls ChangeCarNameSelect in main at once rather than delayed. It passes an empty
// name when the reply had no current device; a reply with success true but no data skips this
// call.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,parent.mostCurrent._main.getObject(),"ChangeCarNameSelect",(Object)(_carname));
 if (true) break;

case 24:
this.state = 25;
;
 if (true) break;

case 25:
this.state = 26;
;
 if (true) break;

case 26:
this.state = 27;
;
 if (true) break;

case 27:
this.state = 30;
;
 if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("615269947",_s,anywheresoftware.b4a.keywords.Common.Colors.Red);
// An HTTP failure shows main a message box with the text _t62 from starter._fin and an empty
// second argument.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"MsgBoxFromService",(Object)(parent.mostCurrent._starter._fin._t62),(Object)(""));
 if (true) break;

case 30:
this.state = -1;
;
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Sends the pause request; the Accepted field carries the requested pause value. On each path the
 * caller gets one SetPauseCallBack: True only when the reply is an object with success true, and
 * False otherwise.
 */
public static void  _setpause(Object _callback,boolean _onpause) throws Exception{
ResumableSub_SetPause rsub = new ResumableSub_SetPause(null,_callback,_onpause);
rsub.resume(processBA, null);
}
/**
 * Every ending branch calls back, unlike SetCar and RemoveFromQueue, so the caller can always undo
 * its pause switch when False arrives.
 */
public static class ResumableSub_SetPause extends BA.ResumableSub {
public ResumableSub_SetPause(cz.dorroro.eDisDriver.driverservice parent,Object _callback,boolean _onpause) {
this.parent = parent;
this._callback = _callback;
this._onpause = _onpause;
}
cz.dorroro.eDisDriver.driverservice parent;
Object _callback;
boolean _onpause;
String _driverid = "";
String _url = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
            case 0:
this.state = 1;
_driverid = parent.mostCurrent._starter._driverid;
_url = parent.mostCurrent._starter._api+"User/SetPause";
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_minput = new anywheresoftware.b4a.objects.collections.Map();
// The body carries the pause flag, the driver id, the position from starter and DateTime.Now in
// milliseconds.
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Accepted"),(Object)(_onpause),(Object)("DriverId"),(Object)(_driverid),(Object)("lat"),(Object)(parent.mostCurrent._starter._latitude),(Object)("lon"),(Object)(parent.mostCurrent._starter._longitude),(Object)("lastUpdate"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow())});
_data.Initialize(_minput);
anywheresoftware.b4a.keywords.Common.LogImpl("615335433",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",driverservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+parent.mostCurrent._starter._jwt);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 25;
return;
case 25:
this.state = 1;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
;
_s = parent.mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
if (true) break;

case 1:
this.state = 24;
if (_j._success) { 
this.state = 3;
}else {
this.state = 23;
}if (true) break;

case 3:
this.state = 4;
_r = _j._getstring();
if (true) break;

case 4:
this.state = 21;
if (_r!= null && _r.length /*int*/ ()!=0 && _r.equals("{}") == false && _r.equals("[]") == false) { 
this.state = 6;
}else {
this.state = 20;
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
if (true) break;

case 7:
this.state = 18;
if (_m!= null) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
if ((_m.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// The callback is scheduled before the log line, but because it is delayed it runs after this
// resume returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SetPauseCallBack",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.LogImpl("615335456","pause set to "+BA.ObjectToString(_onpause),anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SetPauseCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SetPauseCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 18:
this.state = 21;
;
 if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SetPauseCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 21:
this.state = 24;
;
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("615335468",_s,anywheresoftware.b4a.keywords.Common.Colors.Red);
// An HTTP failure only logs the status text; the driver sees no toast, just the False callback.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"SetPauseCallBack",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 24:
this.state = -1;
;
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Receiver that turns any broadcast into a start of this service; the received intent travels as
 * the b4a_internal_intent extra so the start path can hand it on.
 */
public static class driverservice_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (driverservice) OnReceive **");
        Intent serviceIntent = new Intent(context, driverservice.class);
        // A null intent still starts the service, just without the extra.
        if (intent != null) {
            serviceIntent.putExtra("b4a_internal_intent", intent);
        }
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, false, BA.class);
    }
}
}
