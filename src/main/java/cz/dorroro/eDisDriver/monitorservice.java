/*
 * Runs a background Android service that keeps the driver's position and online state on a server
 * and fetches notifications for them. Android lifecycle callbacks raise service_create,
 * service_start and service_destroy on the static subs below. Those subs connect a fused location
 * provider, throttle its fixes and post a new position whenever it moves more than 2 m. Two timers
 * post a heartbeat and ask other modules to refresh config and chat. All subs share static state
 * such as _flp, _tracking, the timers and the last-update times, so service_create must run before
 * service_start: the first initializes timers and provider, the second enables them. Network calls
 * are resumable subs that post JSON, suspend on jobdone and continue on the response.
 */
package cz.dorroro.eDisDriver;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class monitorservice extends  android.app.Service {

    /**
     * Forwards every broadcast it receives to this service. A non-null incoming intent rides along
     * as the extra "b4a_internal_intent" so the start handling can unwrap it. A null intent still
     * starts the service, just without that extra.
     */
    public static class monitorservice_BR extends  android.content.BroadcastReceiver {

        @Override
        @SuppressWarnings("deprecation")
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (monitorservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, monitorservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }
    }

    /**
     * The live service instance, set in onCreate and cleared in onDestroy. Every static sub that
     * reads mostCurrent._starter, mostCurrent._fun and similar dereferences this instance field.
     * Those subs therefore need the service to exist and would throw NullPointerException between
     * onDestroy and the next onCreate.
     */
    static monitorservice mostCurrent;
    /**
     * Created once per process by the first onCreate and kept across later service re-creations.
     * Timers, location events and resumable subs stay registered against it.
     */
    public static BA processBA;
    private ServiceHelper _service;
    /**
     * The class literal is what this module passes as target or callback to CallSubDelayed2,
     * httpjob initialization and StartServiceAtExact.
     */
    public static Class<?> getObject() {
        return monitorservice.class;
    }
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time process setup. Later re-creations of the service skip this block and reuse the
        // existing BA.
        if (processBA == null) {
            processBA = new BA(this, null, null, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.monitorservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflectively invokes the static initializeProcessGlobals on the package's main
                // class before any sub runs. Any failure is rethrown unchecked, so onCreate aborts
                // instead of running subs against uninitialized globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the name-to-Method table that raiseEvent and handleStart consult, for example
            // for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A fresh ServiceHelper per instance, because it is bound to this Service. service_create
        // and service_start reach it through mostCurrent._service.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "cz.dorroro.eDisDriver.monitorservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, no create event is raised here. The deferred runnable in
        // onStartCommand raises service_create instead, right before the start event.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (monitorservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point; forwards with zero flags and startId so both entry points share one
		// start path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper takes the runnable, it runs handleStart itself. Otherwise the start is
    	// queued to wait for layout, and the runnable raises service_create first and
    	// service_start second, then clears the wait. That order matters because service_start
    	// enables timers that service_create initializes.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (monitorservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android will not recreate the service on its own after killing it. Only a new start
		// intent brings it back, such as the alarm scheduled in service_start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if a handler with that name was loaded. If the handler declares
     * parameters, the intent is first converted to an IntentWrapper. _service_start takes one, so
     * here the wrapped branch applies.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (monitorservice) Start **");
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
        BA.LogInfo("** Service (monitorservice) Destroy **");
        // The destroy event is raised before service and mostCurrent are cleared, so
        // _service_destroy and anything it calls still see the live instance. Afterwards processBA
        // is marked paused.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service only runs when started.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Minimum gap between accepted location fixes, shared by both location handlers.
 */
public static int _gpsmaxfrequencyupdate = 0;
/**
 * Heartbeat timer interval in milliseconds; also the rate handed to the time comparison on each
 * tick. 80000 is 80 s.
 */
public static int _hearthbeatrate = 0;
/**
 * Config timer interval in milliseconds; 20000 is 20 s.
 */
public static int _configupdaterate = 0;
/**
 * Notification id used both for the foreground notification and by _showstatus.
 */
public static int _nid = 0;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _flp = null;
/**
 * Set True at the end of StartFusedGps and by _track. service_destroy removes location updates
 * only while it is True.
 */
public static boolean _tracking = false;
/**
 * DateTime ticks of the last accepted fix. Because both location handlers share it, fixes from
 * either source count against one throttle window.
 */
public static long _lastupdatetime = 0L;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _lock = null;
public static double _radconv = 0;
public static double _radius = 0;
/**
 * Time of the last successful location save or heartbeat post, compared on every heartbeat tick.
 */
public static long _hearthbeatlasttime = 0L;
public static anywheresoftware.b4a.objects.Timer _heathbeattimer = null;
public static long _configlastupdate = 0L;
public static anywheresoftware.b4a.objects.Timer _configupdatetimer = null;
public static anywheresoftware.b4a.objects.Timer _notificationschecktimer = null;
public b4a.example.dateutils _dateutils = null;
public cz.dorroro.eDisDriver.main _main = null;
public cz.dorroro.eDisDriver.login _login = null;
public cz.dorroro.eDisDriver.configservice _configservice = null;
public cz.dorroro.eDisDriver.identityservice _identityservice = null;
public cz.dorroro.eDisDriver.starter _starter = null;
public cz.dorroro.eDisDriver.fun _fun = null;
public cz.dorroro.eDisDriver.driverservice _driverservice = null;
public cz.dorroro.eDisDriver.rideservice _rideservice = null;
public cz.dorroro.eDisDriver.exitallactivities _exitallactivities = null;
public cz.dorroro.eDisDriver.errorcodes _errorcodes = null;
public cz.dorroro.eDisDriver.translatedictionary _translatedictionary = null;
public cz.dorroro.eDisDriver.newinst2 _newinst2 = null;
public cz.dorroro.eDisDriver.httputils2service _httputils2service = null;
// Haversine distance between the two points in km; anything above 2 m counts as a move
public static boolean  _checkgpsdistance(String _lat,String _lon,String _lata,String _lona) throws Exception{
double __lat = (double)(Double.parseDouble(_lat));
double __lon = (double)(Double.parseDouble(_lon));
double __lata = (double)(Double.parseDouble(_lata));
double __lona = (double)(Double.parseDouble(_lona));
// Half the coordinate difference in radians, because the haversine term is the squared sine of the
// half-angle.
double _difflat = (__lata-__lat)*_radconv/2;
double _difflon = (__lona-__lon)*_radconv/2;
double _a = _sinsquared(_difflat)+anywheresoftware.b4a.keywords.Common.Cos(__lat*_radconv)*anywheresoftware.b4a.keywords.Common.Cos(__lata*_radconv)*anywheresoftware.b4a.keywords.Common.Sin(_difflon)*anywheresoftware.b4a.keywords.Common.Sin(_difflon);
// Central angle in radians. The atan2 form keeps precision when a is tiny, which is the normal
// case for the metre-scale moves checked here.
double _c = 2*anywheresoftware.b4a.keywords.Common.ATan2(anywheresoftware.b4a.keywords.Common.Sqrt(_a),anywheresoftware.b4a.keywords.Common.Sqrt(1-_a));
double _d = _radius*_c;
// 0.002 km is the 2 m threshold; d is in km because _radius is.
if (_d>0.002) { 
anywheresoftware.b4a.keywords.Common.LogImpl("616580630","zmena o x"+"m mel bych ulozit:"+BA.NumberToString(_d),0);
return true;
 }
return false;
}
private static double _sinsquared(double _value) {
return anywheresoftware.b4a.keywords.Common.Sin(_value)*anywheresoftware.b4a.keywords.Common.Sin(_value);
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checklocationsettingstatus() throws Exception{
// Runs the state machine from state 0 until its first WaitFor, then returns a wrapper. The caller
// can Wait For "complete" on that wrapper to receive the LocationSettingsResult.
ResumableSub_CheckLocationSettingStatus rsub = new ResumableSub_CheckLocationSettingStatus(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Each resume call continues at the step stored in state. result carries the arguments of the
 * event that woke it. State -1 finishes and reports back to any waiter.
 */
public static class ResumableSub_CheckLocationSettingStatus extends BA.ResumableSub {
public ResumableSub_CheckLocationSettingStatus(cz.dorroro.eDisDriver.monitorservice parent) {
this.parent = parent;
}
cz.dorroro.eDisDriver.monitorservice parent;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder _f = null;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult _locationsettingsresult1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

            case 0:
this.state = -1;
_f = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder();
_f.Initialize();
// Checks the settings against the same request later used for updates, so the answer matches what
// _startlocationupdates asks for.
_f.AddLocationRequest(_createlocationrequest().getObject());
_flp.CheckLocationSettings(_f.Build());
// Suspends until the provider raises its settings-checked event. _flp was initialized with the
// prefix "flp" in service_create, hence the event name. The next resume enters state 1 with the
// result in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("flp_locationsettingschecked", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_locationsettingsresult1 = (uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult) result[0];
// Delivers the result to whatever is waiting on "complete" for this sub's wrapper; here that is
// StartFusedGps.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_locationsettingsresult1);return;
            }
        }
    }
}
/**
 * Fires every 20 s once service_start enables the timer. The two delayed calls run after this tick
 * returns. Passing this module lets the called modules reply to it.
 */
public static String  _configupdatetimer_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("616252931","config Update Tick ",anywheresoftware.b4a.keywords.Common.Colors.Gray);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._configservice.getObject()),"GetDomainConfig",monitorservice.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._driverservice.getObject()),"GetChatDriver",monitorservice.getObject());
// Simulated movement rides on this timer: while _fakemove is positive, every config tick shifts
// the stored position and posts it.
if (mostCurrent._starter._fakemove>0) { 
_fakemovement();
 };
return "";
}
/**
 * Interval 0 asks for fixes as often as the provider can deliver them. Rate limiting happens in
 * the change handlers through _lastupdatetime.
 */
public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest  _createlocationrequest() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _lr = null;
_lr = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_lr.Initialize();
_lr.SetInterval((long) (0));
_lr.SetPriority(android.location.LocationRequest.QUALITY_HIGH_ACCURACY);
return _lr;
}
/**
 * Builds a silent, low-importance notification: sound and vibration are off, the icon is the
 * drawable named "noticon", and tapping it opens main.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _text) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(android.app.NotificationManager.IMPORTANCE_LOW);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setIcon("noticon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_text),cz.dorroro.eDisDriver.main.getObject());
return _n;
}
/**
 * Acts only while the driver is logged in and working and _fakemove is positive. Empty or "0"
 * coordinates are first replaced by a fixed starting point, so there is always something to shift.
 */
public static String  _fakemovement() throws Exception{
double _lat = 0;
double _lon = 0;
if (mostCurrent._fun._isdriverloggedandworking(processBA)) { 
if (mostCurrent._starter._fakemove>0) { 
if ((mostCurrent._starter._longitude.equals("") == false && mostCurrent._starter._latitude.equals("") == false) && mostCurrent._starter._longitude.equals("0") == false && mostCurrent._starter._latitude.equals("0") == false) { 
 }else {
mostCurrent._starter._longitude = BA.NumberToString(14.3249821);
mostCurrent._starter._latitude = BA.NumberToString(49.9510966);
 };
if ((mostCurrent._starter._longitude.equals("") == false && mostCurrent._starter._latitude.equals("") == false)) { 
_lat = (double)(Double.parseDouble(mostCurrent._starter._latitude));
_lon = (double)(Double.parseDouble(mostCurrent._starter._longitude));
// Only positive coordinates are shifted, by the same amount on both axes. With _fakemove 0.001,
// one tick turns latitude 49.9510966 into 49.9520966 and longitude 14.3249821 into 14.3259821.
if (_lat>0 && _lon>0) { 
_lat = _lat+mostCurrent._starter._fakemove;
_lon = _lon+mostCurrent._starter._fakemove;
mostCurrent._starter._latitude = BA.NumberToString(_lat);
mostCurrent._starter._longitude = BA.NumberToString(_lon);
// Strings longer than 10 characters are cut to their first 10; "49.95209661" would become
// "49.9520966". The two axes are cut independently.
if (mostCurrent._starter._latitude.length()>10) { 
mostCurrent._starter._latitude = mostCurrent._starter._latitude.substring((int) (0),(int) (10));
 };
if (mostCurrent._starter._longitude.length()>10) { 
mostCurrent._starter._longitude = mostCurrent._starter._longitude.substring((int) (0),(int) (10));
 };
// Posts at once, skipping the 2 m distance check and the fix throttle that real fixes go through
// in _updateui.
_savegps();
 };
 };
 };
 };
return "";
}
public static String  _flp_connectionfailed(int _errorcode) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("616711681","Failed to connect to location provider",0);
return "";
}
public static String  _flp_connectionsuccess() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("616646145","Connected to location provider",0);
return "";
}
public static void  _flp_locationsettingschecked(uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult _locationsettingsresult) throws Exception{
}
/**
 * Handles each fix from the fused provider. A fix is accepted only when now exceeds
 * _lastupdatetime plus 5 s in ticks, so one arriving 3 s after the last accepted fix is dropped.
 * The window advances before _updateui runs, so a fix that _updateui ignores still starts a new
 * window.
 */
public static String  _flp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
String _lat = "";
String _lon = "";
_lat = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",(Object)(_location.getLatitude()));
_lon = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",(Object)(_location.getLongitude()));
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>(_lastupdatetime+(_gpsmaxfrequencyupdate*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond))) { 
_lastupdatetime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_updateui(_location);
 };
return "";
}
/**
 * Same throttle as the fused handler, but acceptance also needs _isworking and a non-null driver
 * id. Only accepted fixes advance _lastupdatetime, so a rejected fix leaves the window as it was.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>(_lastupdatetime+(_gpsmaxfrequencyupdate*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond))) { 
if (mostCurrent._starter._isworking && mostCurrent._starter._driverid!= null) { 
_lastupdatetime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_updateui(_location1);
 };
 };
return "";
}
/**
 * Reverse-geocodes the stored coordinates. The caller receives a location item through
 * "ReverseGeoCallBack" on _callback on every path except a successful response whose JSON yields a
 * null map. The wrapper is returned right after the first suspension.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getaddressfromgps(Object _callback) throws Exception{
ResumableSub_GetAddressFromGPS rsub = new ResumableSub_GetAddressFromGPS(null,_callback);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetAddressFromGPS extends BA.ResumableSub {
public ResumableSub_GetAddressFromGPS(cz.dorroro.eDisDriver.monitorservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
cz.dorroro.eDisDriver.monitorservice parent;
Object _callback;
String _link = "";
String _apikey = "";
anywheresoftware.b4a.objects.collections.Map _position = null;
cz.dorroro.eDisDriver.starter._locationitem _startingplace = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _d = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

            case 0:
this.state = 1;
_link = "";
_apikey = mostCurrent._fun._getstringfromconfig(processBA,"HereApiKey");
_position = new anywheresoftware.b4a.objects.collections.Map();
// Coordinates go into the map as the stored strings, not as numbers.
_position = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Lat"),(Object)(mostCurrent._starter._latitude),(Object)("Lng"),(Object)(mostCurrent._starter._longitude)});
_startingplace = new cz.dorroro.eDisDriver.starter._locationitem();
_startingplace.lat = mostCurrent._starter._latitude;
_startingplace.lon = mostCurrent._starter._longitude;
_startingplace.Name = "";
break;

case 1:
this.state = 27;
// Both coordinates must differ from "0", the text NumberToString(0) produces. If either equals it,
// no request is made, and state 26 reports the _t95 text as the place name.
if (mostCurrent._starter._latitude.equals(BA.NumberToString(0)) == false && mostCurrent._starter._longitude.equals(BA.NumberToString(0)) == false) { 
this.state = 3;
}else {
this.state = 26;
}
break;

case 3:
this.state = 4;
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
// Body shape: {"domainShort": ..., "LatLng": {"Lat": ..., "Lng": ...}}, sent pretty-printed with
// indent 9.
_data.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("domainShort"),(Object)(mostCurrent._starter._config.domainShort),(Object)("LatLng"),(Object)(_position.getObject())}));
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"SendJson",monitorservice.getObject());
_j._poststring(mostCurrent._starter._api+"api2/ReverseGeocoding",_data.ToPrettyString((int) (9)));
anywheresoftware.b4a.keywords.Common.LogImpl("617563679",_data.ToPrettyString((int) (9)),anywheresoftware.b4a.keywords.Common.Colors.Green);
_j._getrequest().SetContentType("application/json");
// Passing the job as sender filter means only this job's jobdone resumes this sub, even while
// other requests finish.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 28;
return;
case 28:
this.state = 4;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
break;

case 4:
this.state = 24;
// Success and failure both end in state 24, which releases the job.
if (_j._success) { 
this.state = 6;
}else {
this.state = 23;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("617563683","hledam misto nastupu",anywheresoftware.b4a.keywords.Common.Colors.Green);
_r = _j._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
break;

case 7:
this.state = 21;
// A null top-level object skips straight to the release, without any callback.
if (_m!= null) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("617563691","nastup"+BA.ObjectToString(_m),anywheresoftware.b4a.keywords.Common.Colors.Green);
_d = new anywheresoftware.b4a.objects.collections.Map();
_d = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m.Get((Object)("data"))));
break;

case 10:
this.state = 20;
if (_d!= null) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
// The "nastup" value of the data object becomes the place name when present. Otherwise the name
// stays empty and state 18 substitutes the _t96 text.
if (_d.Get((Object)("nastup"))!= null) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
_startingplace.Name = BA.ObjectToString(_d.Get((Object)("nastup")));
break;

case 16:
this.state = 19;
if (_startingplace.Name.equals("")) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_startingplace.Name = mostCurrent._starter._fin._t96;
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 21;
// Reached whether or not the data map existed, so a parsed response always produces a callback.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"ReverseGeoCallBack",(Object)(_startingplace));
break;

case 21:
this.state = 24;
break;

case 23:
this.state = 24;
// A failed request still answers the caller, using the _t96 text as the place name.
_startingplace.Name = mostCurrent._starter._fin._t96;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"ReverseGeoCallBack",(Object)(_startingplace));
break;

case 24:
this.state = 27;
// Frees the job after both response paths. The no-coordinates path never created a job and jumps
// past this to state 27.
_j._release();
break;

case 26:
this.state = 27;
// No-position path: logs and answers with the _t95 text, keeping the stored coordinates in the
// returned item.
anywheresoftware.b4a.keywords.Common.LogImpl("617563740","Nevid\u00edm va\u0161i polohu-Nem\u016f\u017eete zah\u00e1j\u00edt j\u00edzdu z ulice",anywheresoftware.b4a.keywords.Common.Colors.Red);
_startingplace.Name = mostCurrent._starter._fin._t95;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"ReverseGeoCallBack",(Object)(_startingplace));
break;

case 27:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Returns nothing, so callers cannot wait for it. It runs synchronously until the first WaitFor
 * and then returns.
 */
public static void  _getnotifications(Object _callback) throws Exception{
ResumableSub_GetNotifications rsub = new ResumableSub_GetNotifications(null,_callback);
rsub.resume(processBA, null);
}
public static class ResumableSub_GetNotifications extends BA.ResumableSub {
public ResumableSub_GetNotifications(cz.dorroro.eDisDriver.monitorservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
cz.dorroro.eDisDriver.monitorservice parent;
Object _callback;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
String _url = "";
cz.dorroro.eDisDriver.httpjob _j = null;
String _test = "";
String _s = "";
String _r = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _notificationlist = null;
anywheresoftware.b4a.objects.collections.List _notifications = null;
anywheresoftware.b4a.objects.collections.List _repeatednotifications = null;
cz.dorroro.eDisDriver.monitorservice._notificationitem _ni = null;
anywheresoftware.b4a.objects.collections.List _notificationsfinal = null;
Object _notification = null;
cz.dorroro.eDisDriver.monitorservice._notificationitem _n = null;
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_url = mostCurrent._starter._api+"Info/GetDriverInfo";
// Asks the driver-info endpoint for this identity, authenticated with the stored JWT as a bearer
// token.
_data.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("IdentityId"),(Object)(mostCurrent._starter._driverid)}));
anywheresoftware.b4a.keywords.Common.LogImpl("617432581",_url+" IdentityId:"+mostCurrent._starter._driverid,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",monitorservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+mostCurrent._starter._jwt);
_test = _data.ToPrettyString((int) (9));
anywheresoftware.b4a.keywords.Common.LogImpl("617432590",_test,anywheresoftware.b4a.keywords.Common.Colors.Gray);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 25;
return;
case 25:
this.state = 1;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
// The status text is built for every response, before the success branch. The failure branch
// reuses it in its toast.
_s = mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
anywheresoftware.b4a.keywords.Common.LogImpl("617432594",_s,anywheresoftware.b4a.keywords.Common.Colors.Gray);
break;

case 1:
this.state = 24;
if (_j._success) { 
this.state = 3;
}else {
this.state = 19;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("617432596","stahuju notifikace",anywheresoftware.b4a.keywords.Common.Colors.Green);
_r = _j._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_r);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
break;

case 4:
this.state = 17;
if (_m!= null) { 
this.state = 6;
}else {
this.state = 16;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("617432605","notification response OK",anywheresoftware.b4a.keywords.Common.Colors.Green);
_notificationlist = new anywheresoftware.b4a.objects.collections.List();
// The response's "data" list is turned into notification items by the shared parser. Each empty
// list created just above is replaced by the returned one.
_notificationlist = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("data")))));
anywheresoftware.b4a.keywords.Common.LogImpl("617432609","notifications data size: "+BA.NumberToString(_notificationlist.getSize()),anywheresoftware.b4a.keywords.Common.Colors.Green);
_notifications = new anywheresoftware.b4a.objects.collections.List();
_notifications.Initialize();
_notifications = mostCurrent._fun._parsejsontonotificationitemlist(processBA,_notificationlist);
_repeatednotifications = new anywheresoftware.b4a.objects.collections.List();
_repeatednotifications.Initialize();
// Locally generated reminders for unaccepted rides are fetched so they can be compared with the
// server's list.
_repeatednotifications = _repeatlocalnotification();
break;

case 7:
this.state = 10;
// While the move-stand alert is queued, one extra item is appended to the server list before the
// comparison.
if (mostCurrent._starter._queuemovealert) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_ni = new cz.dorroro.eDisDriver.monitorservice._notificationitem();
_ni = mostCurrent._fun._newmovestandalert(processBA);
_notifications.Add((Object)(_ni));
break;

case 10:
this.state = 11;
_notificationsfinal = new anywheresoftware.b4a.objects.collections.List();
_notificationsfinal.Initialize();
// Whatever _comparelists returns from the server items and the local reminders is exactly what
// gets posted below.
_notificationsfinal = mostCurrent._fun._comparelists(processBA,_notifications,_repeatednotifications);
break;

case 11:
this.state = 14;
// The for-each is split into states: 11 sets it up, 26 tests the index, 13 posts one item and
// sleeps, 28 resumes, and 27 increments and loops back.
group10 = _notificationsfinal;
index10 = 0;
groupLen10 = group10.getSize();
this.state = 26;
break;

case 26:
this.state = 14;
if (index10 < groupLen10) {
this.state = 13;
}
break;

case 13:
this.state = 27;
_notification = group10.Get(index10);
_n = (cz.dorroro.eDisDriver.monitorservice._notificationitem)(_notification);
anywheresoftware.b4a.keywords.Common.LogImpl("617432637","notifikace "+BA.ObjectToString(_n),anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._fun._notification2(processBA,_n);
// Waits 500 ms after each posted item, suspending the sub in between. Four items take about 2 s to
// go out.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (500));
this.state = 28;
return;
case 28:
this.state = 27;
break;

case 27:
this.state = 26;
index10++;
break;

case 14:
this.state = 17;
break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.LogImpl("617432645","notification response null",anywheresoftware.b4a.keywords.Common.Colors.Red);
break;

case 17:
this.state = 24;
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 23;
// Failures are shown as a toast only when a driver id is set. With an empty id, only the log
// records them.
if (mostCurrent._starter._driverid.equals("") == false) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.LogImpl("617432651","statusCode"+BA.NumberToString(_j._response.getStatusCode()),anywheresoftware.b4a.keywords.Common.Colors.Cyan);
anywheresoftware.b4a.keywords.Common.LogImpl("617432652","Auto LogOff - expired token"+_j._errormessage,anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._fun._showtoastmessage(processBA,"error :: "+BA.NumberToString(_j._response.getStatusCode())+": "+_s);
break;

case 23:
this.state = 24;
break;

case 24:
this.state = -1;
// Both the success and the failure path end here, so the job is always released once a response
// arrived.
_j._release();
break;
            }
        }
    }
}
/**
 * Records the given time as the last heartbeat. Successful location saves call this too, so a
 * recent save counts as a heartbeat for the next tick's comparison.
 */
public static String  _hearthbeat(long _lasttime) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("616187393","HB",anywheresoftware.b4a.keywords.Common.Colors.Gray);
_hearthbeatlasttime = _lasttime;
return "";
}
public static String  _heathbeattimer_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("616121857","HB Tick - pokud unauthorized 401 error vyvola autorizaci",anywheresoftware.b4a.keywords.Common.Colors.Gray);
// Compares the last heartbeat time with now at the 80000 rate, using _comparetime's own rule. When
// it returns true, a heartbeat goes out.
if (mostCurrent._fun._comparetime(processBA,_hearthbeatlasttime,anywheresoftware.b4a.keywords.Common.DateTime.getNow(),_hearthbeatrate)) { 
_sendhearthbeatwithoutgps();
 };
return "";
}
/**
 * Sets the module's static defaults. Objects such as the provider, wake state and timers are only
 * constructed here; service_create initializes them.
 */
public static String  _process_globals() throws Exception{
// In seconds, multiplied by DateTime.TicksPerSecond where compared with DateTime.Now.
_gpsmaxfrequencyupdate = (int) (5);
_hearthbeatrate = (int) (80000);
_configupdaterate = (int) (20000);
_nid = (int) (1);
_flp = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_tracking = false;
_lastupdatetime = 0L;
_lock = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
// Degrees-to-radians factor: 1° × π/180 ≈ 0.017453 rad.
_radconv = anywheresoftware.b4a.keywords.Common.PI/(double)180;
// Earth radius in km
_radius = 6371;
_hearthbeatlasttime = 0L;
_heathbeattimer = new anywheresoftware.b4a.objects.Timer();
_configlastupdate = 0L;
_configupdatetimer = new anywheresoftware.b4a.objects.Timer();
_notificationschecktimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Builds reminders for every ride in the shared list that is not yet accepted. A missing or empty
 * list gives an empty, initialized list. Example: three unaccepted rides of types 1, 2 and 3 with
 * the permission off yield a single item, for the type-2 ride.
 */
public static anywheresoftware.b4a.objects.collections.List  _repeatlocalnotification() throws Exception{
anywheresoftware.b4a.objects.collections.List _notificationlist = null;
cz.dorroro.eDisDriver.starter._rideclvitem _riteminlist = null;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
cz.dorroro.eDisDriver.monitorservice._notificationitem _ni = null;
boolean _pushenabled = false;
_notificationlist = new anywheresoftware.b4a.objects.collections.List();
_notificationlist.Initialize();
if (mostCurrent._starter._rideclvitemlist.IsInitialized()) { 
if (mostCurrent._starter._rideclvitemlist.getSize()>0) { 
group2 = mostCurrent._starter._rideclvitemlist;
index2 = 0;
groupLen2 = group2.getSize();
 for (;index2 < groupLen2;index2++) {
_riteminlist = (cz.dorroro.eDisDriver.starter._rideclvitem)(group2.Get(index2));
if (_riteminlist.Accepted ==anywheresoftware.b4a.keywords.Common.False) { 
_ni = new cz.dorroro.eDisDriver.monitorservice._notificationitem();
_ni.Title = _riteminlist.PickupPlace;
// The permission is re-read for every unaccepted ride inside the loop.
_pushenabled = mostCurrent._fun._ispermited(processBA,"FreeNotificationPlayNonstop");
// ride type 1 = free ride, 2 = assigned ride
if (_riteminlist.RideType ==1 && _pushenabled==anywheresoftware.b4a.keywords.Common.True) { 
_ni.SubTyp = "Free";
_ni.Channel = "Free rides";
_ni.Message = "Nov\u00e1 voln\u00e1 zak\u00e1zka";
_ni.Priority = "HIGH";
_ni.FileName = "novaaukce.mp3";
_notificationlist.Add((Object)(_ni));
 }else if(_riteminlist.RideType ==2) { 
_ni.SubTyp = "Assigned";
_ni.Channel = "My rides";
_ni.Message = "Nov\u00e1 p\u0159id\u011blen\u00e1 zak\u00e1zka";
_ni.Priority = "HIGH";
_ni.FileName = "novazakazka.mp3";
_notificationlist.Add((Object)(_ni));
 };
 };
 }
 };
 };
return _notificationlist;
}
/**
 * Fire-and-forget: returns at the first suspension, and the caller never sees the outcome.
 */
public static void  _savegps() throws Exception{
ResumableSub_SaveGps rsub = new ResumableSub_SaveGps(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_SaveGps extends BA.ResumableSub {
public ResumableSub_SaveGps(cz.dorroro.eDisDriver.monitorservice parent) {
this.parent = parent;
}
cz.dorroro.eDisDriver.monitorservice parent;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _test = "";
String _s = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("617367041","VOLAM SAVE GPS",anywheresoftware.b4a.keywords.Common.Colors.Red);
break;

case 1:
this.state = 10;
// Without a logged-in, working driver the sub ends without any request.
if (mostCurrent._fun._isdriverloggedandworking(processBA)) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_url = mostCurrent._starter._api+"User/UpdateDriverLocation";
_minput = new anywheresoftware.b4a.objects.collections.Map();
// Sends the stored coordinate strings together with the driver id.
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("lat"),(Object)(mostCurrent._starter._latitude),(Object)("lon"),(Object)(mostCurrent._starter._longitude),(Object)("driverId"),(Object)(mostCurrent._starter._driverid)});
anywheresoftware.b4a.keywords.Common.LogImpl("617367046",BA.ObjectToString(_minput),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
anywheresoftware.b4a.keywords.Common.LogImpl("617367047",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_data.Initialize(_minput);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",monitorservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+mostCurrent._starter._jwt);
_test = _data.ToPrettyString((int) (9));
anywheresoftware.b4a.keywords.Common.LogImpl("617367058",_test,anywheresoftware.b4a.keywords.Common.Colors.Gray);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 11;
return;
case 11:
this.state = 4;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
// The error text is prefixed with "error :: " and the status code; it is shown only when the
// request failed.
_s = "error :: "+BA.NumberToString(_j._response.getStatusCode())+": "+mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
break;

case 4:
this.state = 9;
if (_j._success) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("617367064","GPSUpdateSaved",anywheresoftware.b4a.keywords.Common.Colors.Green);
// A successful save also resets the heartbeat clock.
_hearthbeat(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("617367071",_s,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._fun._showtoastmessage(processBA,_s);
break;

case 9:
this.state = 10;
_j._release();
break;

case 10:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Posts the same lat/lon/driverId body as SaveGps to the online-state endpoint. Unlike SaveGps, it
 * does not check whether the driver is logged in and working.
 */
public static void  _sendhearthbeatwithoutgps() throws Exception{
ResumableSub_SendHearthBeatWithoutGPS rsub = new ResumableSub_SendHearthBeatWithoutGPS(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_SendHearthBeatWithoutGPS extends BA.ResumableSub {
public ResumableSub_SendHearthBeatWithoutGPS(cz.dorroro.eDisDriver.monitorservice parent) {
this.parent = parent;
}
cz.dorroro.eDisDriver.monitorservice parent;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _data = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _minput = null;
cz.dorroro.eDisDriver.httpjob _j = null;
String _test = "";
String _s = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
_data = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_url = mostCurrent._starter._api+"User/UpdateDriverOnlineState";
anywheresoftware.b4a.keywords.Common.LogImpl("617301512","Starter.DriverId "+mostCurrent._starter._driverid,anywheresoftware.b4a.keywords.Common.Colors.Red);
_minput = new anywheresoftware.b4a.objects.collections.Map();
_minput = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("lat"),(Object)(mostCurrent._starter._latitude),(Object)("lon"),(Object)(mostCurrent._starter._longitude),(Object)("driverId"),(Object)(mostCurrent._starter._driverid)});
anywheresoftware.b4a.keywords.Common.LogImpl("617301515",_url,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
anywheresoftware.b4a.keywords.Common.LogImpl("617301516",BA.ObjectToString(_minput),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_data.Initialize(_minput);
_j = new cz.dorroro.eDisDriver.httpjob();
_j._initialize(processBA,"",monitorservice.getObject());
_j._poststring(_url,_data.ToPrettyString((int) (9)));
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+mostCurrent._starter._jwt);
_test = _data.ToPrettyString((int) (9));
anywheresoftware.b4a.keywords.Common.LogImpl("617301528",_test,anywheresoftware.b4a.keywords.Common.Colors.Gray);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 7;
return;
case 7:
this.state = 1;
_j = (cz.dorroro.eDisDriver.httpjob) result[0];
_s = mostCurrent._errorcodes._statuscoderesult(processBA,BA.NumberToString(_j._response.getStatusCode()),_j._response.getErrorResponse());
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
anywheresoftware.b4a.keywords.Common.LogImpl("617301534","Send HB without GPS",anywheresoftware.b4a.keywords.Common.Colors.Green);
_hearthbeat(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("617301541","statusCode"+BA.NumberToString(_j._response.getStatusCode()),anywheresoftware.b4a.keywords.Common.Colors.Cyan);
anywheresoftware.b4a.keywords.Common.LogImpl("617301542","Auto LogOff - expired token"+_j._errormessage,anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._fun._showtoastmessage(processBA,"error :: "+BA.NumberToString(_j._response.getStatusCode())+": "+_s);
break;

case 6:
this.state = -1;
_j._release();
break;
            }
        }
    }
}
/**
 * With automatic foreground mode off, the service enters the foreground only through
 * StartForeground in service_start. The provider is set up with the prefix "flp", so its events
 * reach the _flp_* subs. The partial wake lock stays held until service_destroy. Timers are
 * created disabled, with event names that route their ticks to _heathbeattimer_tick and
 * _configupdatetimer_tick.
 */
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = mostCurrent._service.AUTOMATIC_FOREGROUND_NEVER;
_flp.Initialize(processBA,"flp");
_flp.Connect();
_lock.PartialLock(processBA);
_heathbeattimer.Initialize(processBA,"HeathBeatTimer",_hearthbeatrate);
_heathbeattimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_configupdatetimer.Initialize(processBA,"ConfigUpdateTimer",_configupdaterate);
_configupdatetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("615925265","Monitor Service created",anywheresoftware.b4a.keywords.Common.Colors.Gray);
return "";
}
/**
 * Stops updates and disconnects only when _tracking says updates were started. Then it clears the
 * flag and releases the wake lock taken in service_create.
 */
public static String  _service_destroy() throws Exception{
if (_tracking) { 
_flp.RemoveLocationUpdates();
_flp.Disconnect();
 };
_tracking = anywheresoftware.b4a.keywords.Common.False;
_lock.ReleasePartialLock();
return "";
}
/**
 * Runs on every start intent, including the recurring alarm, so each start re-promotes the
 * service, re-arms the alarm, restarts location setup and re-enables both timers.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StartForeground(_nid,(android.app.Notification)(_createnotification("Starting...","").getObject()));
// schedule the service to start again in 30 minutes
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,monitorservice.getObject(),(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(30 * anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)),anywheresoftware.b4a.keywords.Common.True);
_startfusedgps();
// Re-applies the rates in case they changed since service_create, then starts both timers.
_heathbeattimer.setInterval(_hearthbeatrate);
_heathbeattimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_configupdatetimer.setInterval(_configupdaterate);
_configupdatetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("615990799","Monitor ServiceStart",anywheresoftware.b4a.keywords.Common.Colors.Gray);
return "";
}
/**
 * Location setup chain: permission check, then settings check, then either a resolution dialog or
 * starting updates.
 */
public static void  _startfusedgps() throws Exception{
ResumableSub_StartFusedGps rsub = new ResumableSub_StartFusedGps(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_StartFusedGps extends BA.ResumableSub {
public ResumableSub_StartFusedGps(cz.dorroro.eDisDriver.monitorservice parent) {
this.parent = parent;
}
cz.dorroro.eDisDriver.monitorservice parent;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult _settingsresult = null;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus.StatusCodes _sc = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
boolean _result = false;
boolean _locationsettingsupdated = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// Without fine-location permission the sub logs and ends early. It never reaches state 24, so
// _tracking stays as it was and no updates are requested.
if (mostCurrent._starter._rp.Check(mostCurrent._starter._rp.PERMISSION_ACCESS_FINE_LOCATION)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("617039363","No permission",0);
return;

case 4:
this.state = 7;
break;

case 7:
this.state = 25;
// An unconnected provider is only logged; the settings check still runs.
if (parent._flp.IsConnected()!=anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}
break;

case 6:
this.state = 25;
_setstate("Location provider not available");
break;

case 25:
this.state = 8;
// "complete" is the event a resumable sub raises when it returns. The sub resumes at state 26 with
// the LocationSettingsResult in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_checklocationsettingstatus()));
this.state = 26;
return;
case 26:
this.state = 8;
_settingsresult = (uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult) result[0];
// The instance is created only to read the SUCCESS and RESOLUTION_REQUIRED constants for the
// switch.
_sc = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus.StatusCodes();
break;

case 8:
this.state = 24;
// Any code other than SUCCESS or RESOLUTION_REQUIRED means not available.
switch (BA.switchObjectToInt(_settingsresult.GetLocationSettingsStatus().GetStatusCode(),_sc.SUCCESS,_sc.RESOLUTION_REQUIRED)) {
case 0: {
this.state = 10;
break; }
// This case is reached by RESOLUTION_REQUIRED, not by status code 1. switchObjectToInt returns the
// position of the matching value in the list, so SUCCESS maps to case 0 and RESOLUTION_REQUIRED to
// case 1. Any other code falls to default.
case 1: {
this.state = 12;
break; }
default: {
this.state = 23;
break; }
}
break;

case 10:
this.state = 24;
_settingsaregood();
break;

case 12:
this.state = 13;
// Asks main to show the resolution dialog. CallSubNew2 hands back that sub's resumable wrapper. If
// the wrapper is not initialized, _result stays False and the path ends in "Not enabled".
_setstate("RESOLUTION_REQUIRED");
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs.setObject((anywheresoftware.b4a.BA.ResumableSub)(anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"ShowResolutionDialog",_settingsresult.GetLocationSettingsStatus())));
_result = anywheresoftware.b4a.keywords.Common.False;
break;

case 13:
this.state = 16;
if (_rs.IsInitialized()) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_rs));
this.state = 27;
return;
case 27:
this.state = 16;
// The dialog's Boolean decides the outcome: True starts updates, False logs "Not enabled".
_result = (Boolean) result[0];
_locationsettingsupdated = _result;
break;

case 16:
this.state = 21;
if (_result) { 
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 21;
_settingsaregood();
break;

case 20:
this.state = 21;
_setstate("Not enabled");
break;

case 21:
this.state = 24;
break;

case 23:
this.state = 24;
_setstate("Not available");
break;

case 24:
this.state = -1;
// Every path that reaches this state sets _tracking, including "Not available" and "Not enabled".
// Only the missing-permission exit skips it.
_tracking = anywheresoftware.b4a.keywords.Common.True;
break;
            }
        }
    }
}
/**
 * Only logs the state text, prefixed with "SetState"; nothing else is stored.
 */
public static String  _setstate(String _state) throws Exception{
String _s = "";
_s = "SetState"+_state;
anywheresoftware.b4a.keywords.Common.LogImpl("617170433",_s,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
return "";
}
public static String  _settingsaregood() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("617104897","Location enabled - waiting for updates",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_startlocationupdates();
return "";
}
/**
 * Picks texts from three cases: driver id set and working, driver id set and not working, or no
 * driver id, where a message text is added too. The item reuses _nid, the id of the foreground
 * notification.
 */
public static String  _showstatus() throws Exception{
String _title = "";
String _message = "";
cz.dorroro.eDisDriver.monitorservice._notificationitem _nito = null;
if (mostCurrent._starter._driverid.equals("") == false) { 
if (mostCurrent._starter._isworking) { 
_title = mostCurrent._starter._fin._t66;
 }else {
_title = mostCurrent._starter._fin._t67;
 };
_message = "";
 }else {
_title = mostCurrent._starter._fin._t68;
_message = mostCurrent._starter._fin._t69;
 };
_nito = new cz.dorroro.eDisDriver.monitorservice._notificationitem();
_nito.nid = _nid;
_nito.Channel = "eDispecink";
_nito.Title = _title;
_nito.Message = _message;
_nito.Typ = (int) (1);
_nito.SubTyp = "";
_nito.Priority = "HIGH";
_nito.FileName = "";
mostCurrent._fun._notification2(processBA,_nito);
return "";
}
public static String  _startlocationupdates() throws Exception{
// Fixes from this request arrive as flp_locationchanged events and go through its throttle.
_flp.RequestLocationUpdates(_createlocationrequest().getObject());
return "";
}
public static void  _complete(uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult _locationsettingsresult1) throws Exception{
}
/**
 * Only marks tracking as active when permission is granted. It requests no updates itself, and a
 * repeated call returns at once.
 */
public static String  _track() throws Exception{
if (_tracking) { 
return "";
 };
if (mostCurrent._starter._rp.Check(mostCurrent._starter._rp.PERMISSION_ACCESS_FINE_LOCATION)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("616318467","No permission",0);
return "";
 };
_tracking = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static void  _jobdone(cz.dorroro.eDisDriver.httpjob _j) throws Exception{
}
/**
 * Logs the fix time, then acts only while the driver is logged in and working; otherwise it only
 * logs. Empty or "0" coordinates are seeded from the fix. The seeded value then equals the fix, so
 * that first fix measures 0 m and is not saved. Only later fixes more than 2 m away from the
 * stored point call SaveGps.
 */
public static String  _updateui(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("616515074",BA.NumberToString(_location.getTime()),0);
if (mostCurrent._fun._isdriverloggedandworking(processBA)) { 
mostCurrent._starter._locationtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// While simulated movement is active, real fixes update only the location time and never the
// stored position.
if (mostCurrent._starter._fakemove==0) { 
if (mostCurrent._starter._latitude.equals("") == false) { 
if (mostCurrent._starter._latitude.equals(BA.NumberToString(0))) { 
mostCurrent._starter._latitude = BA.NumberToString(_location.getLatitude());};
 }else {
mostCurrent._starter._latitude = BA.NumberToString(_location.getLatitude());
 };
if (mostCurrent._starter._longitude.equals("") == false) { 
if (mostCurrent._starter._longitude.equals(BA.NumberToString(0))) { 
mostCurrent._starter._longitude = BA.NumberToString(_location.getLongitude());};
 }else {
mostCurrent._starter._longitude = BA.NumberToString(_location.getLongitude());
 };
// Example: stored latitude "49.9510966" and a fix at 49.9511966 are about 11 m apart. The fix is
// stored and posted, and becomes the new reference for the next comparison.
if (_checkgpsdistance(mostCurrent._starter._latitude,mostCurrent._starter._longitude,BA.NumberToString(_location.getLatitude()),BA.NumberToString(_location.getLongitude()))) { 
mostCurrent._starter._latitude = BA.NumberToString(_location.getLatitude());
mostCurrent._starter._longitude = BA.NumberToString(_location.getLongitude());
_savegps();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("616515104","neukladam polohu protoze jsem na miste, tolerance 2M",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("616515109","neukladam zmenu GPS, protoze nejsem loged and working",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 };
return "";
}
/**
 * Plain record for notifications from the server list, local ride reminders and the status
 * notification. It is passed to _notification2 for display.
 */
public static class _notificationitem {
public String Channel;
public String FileName;
public boolean IsInitialized;
public String Message;
public String Priority;
public String RideId;
public String SubTyp;
public String Tag;
public String Title;
public int Typ;
public int nid;

/**
 * Resets every field to an empty default. Items built with new alone keep null strings in
 * unassigned fields, and their IsInitialized stays false.
 */
public void Initialize() {
IsInitialized = true;
nid = 0;
Channel = "";
Title = "";
Message = "";
Typ = 0;
SubTyp = "";
Priority = "";
Tag = "";
FileName = "";
RideId = "";
}

@Override
public String toString() {
// Renders all fields through the BA runtime's generic type formatter, as the notification log
// lines use.
return BA.TypeToString(this, false);
}
}
}
