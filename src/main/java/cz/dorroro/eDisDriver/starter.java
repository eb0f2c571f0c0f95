/*
 * Acts as the process-level starter service for the BA runtime. On first creation it builds the
 * shared BA instance, runs the main module's process-global initializer by reflection, and
 * registers this class's subs with processBA so that events such as "service_create" and
 * "service_start" can be raised by name. Start requests come either from the system or through the
 * nested receiver. They pass through StarterHelper, which may defer them until layouts are ready.
 * The static fields below hold process-wide state (endpoints, session data, ride lists, colour
 * palette) that _process_globals fills in, and the nested types are plain records, each with an
 * Initialize method and a toString produced by BA.TypeToString.
 */
package cz.dorroro.eDisDriver;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class starter extends Service{

	/**
	 * Forwards broadcasts to the starter service: a new explicit intent targets starter.class and
	 * carries the received intent as the "b4a_internal_intent" extra, then StarterHelper starts
	 * the service from the receiver context.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {
		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null broadcast intent leaves the forwarding intent without the extra, but the
			// service is still started.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
	/**
	 * Holds the most recently created instance and is set in onCreate before any event is raised,
	 * so the static subs below can reach instance fields such as _service, _fun and
	 * _translatedictionary through it.
	 */
	static starter mostCurrent;
	/**
	 * Shared for the life of the process; onCreate builds it only while it is null, so a later
	 * re-creation of the service reuses it and skips the reflection and sub-registration steps.
	 */
	public static BA processBA;
    /**
     * Recreated on every onCreate; handleStart uses it to wrap the start intent and _service_start
     * uses it to stop automatic foreground mode.
     */
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        // Must be assigned before the event sequence below, because _service_create, raised a few
        // steps later, dereferences mostCurrent.
        mostCurrent = this;
        if (processBA == null) {
			// The package and class names passed here identify this module to the runtime; this
			// block runs only on the first creation in a process.
			processBA = new BA(this, null, null, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.starter");
			// In shell mode the "SHELL" event is raised before any globals are initialized.
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Looks up the main class by the application's package name and invokes its static
                // initializeProcessGlobals; any failure, such as a missing class or method, is
                // rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class, which handleStart later reads to find
            // "service_start"; without it that lookup finds nothing.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper and service reference are installed on every creation, even when processBA
        // already existed.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "cz.dorroro.eDisDriver.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Reaches _service_create below, which opens the key-value store and sets up the
        // translation objects.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // If runWaitForLayouts returns false the service stops itself immediately after creation;
        // the log text calls this a spontaneously created service.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // The legacy entry point delegates with zero flags and start id, so both start paths share
        // one route.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // StarterHelper receives a runnable that performs handleStart; when it returns false, the
        // start is instead queued with addWaitForLayout.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			
        	// The deferred runnable repeats the create sequence before handling the start and then
        	// unregisters itself, so on this path service_create is raised again after the one
        	// raised in onCreate.
        	ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
        		public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
        	});
        }
        // The hook runs after the start has been handled or queued, and receives the raw intent,
        // flags and start id.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});

        // START_NOT_STICKY tells Android not to recreate the service after its process is killed
        // unless new start requests are pending.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
	public void onTaskRemoved(Intent rootIntent) {		
		super.onTaskRemoved(rootIntent);
		// Reaches _service_taskremoved below, which logs and exits the app.
		processBA.raiseEvent(null, "service_taskremoved");
	}


    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null refuses binding, so the service can only be started, never bound.
        return null;
    }
    private void handleStart(android.content.Intent intent) {
    	
		BA.LogInfo("** Service (starter) Start **");
		// Looks up the start sub by name in the table filled by loadHtSubs; if no such sub is
		// registered, nothing is raised.
		java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			// The sub's declared parameter count picks the call form. With parameters,
			// StarterHelper first converts the intent into an IntentWrapper, which is the form
			// _service_start below declares; without parameters, the event is raised with no
			// arguments.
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
        // Only logs; service_destroy is not raised here, so _service_destroy below is not reached
        // from this method.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _language = "";
public static String _api = "";
/**
 * The update-check addresses in this group are built in _process_globals by appending fixed names
 * to _api or _apibucket.
 */
public static String _appurlnewest = "";
public static String _appurl = "";
public static String _checkurl = "";
public static String _checkurlnewest = "";
public static String _build = "";
public static String _apibucket = "";
/**
 * Opened in _service_create under the internal files directory with the name "datastore".
 */
public static keyvaluestore _kvs = null;
public static RuntimePermissions _rp = null;
/**
 * Stays 0 unless the "D" build branch in _process_globals sets it to 0.001.
 */
public static double _fakemove = 0;
public static boolean _loggedout = false;
public static int _hearthbeatrate = 0;
public static String _ostype = "";
/**
 * Starts at 1 and is replaced in _service_start with the value returned by fun._getsdk.
 */
public static int _androidver = 0;
/**
 * _process_globals constructs these records without calling their Initialize, so their nested
 * fields start as null and IsInitialized is false.
 */
public static _config _config = null;
public static _carconfig _carconfig = null;
/**
 * All except _fin are replaced in _service_create by the matching instances held by
 * _translatedictionary.
 */
public static translate _fin = null;
public static translate _cs = null;
public static translate _sk = null;
public static translate _de = null;
public static translate _hu = null;
public static translate _en = null;
public static String _currenttransportid = "";
public static String _currenttransportname = "";
/**
 * Constructed without Initialize, so queue and areaForQueue are null until something initializes
 * the record.
 */
public static _driverobject _driver = null;
public static String _jwt = "";
public static String _userid = "";
public static String _domainids = "";
public static String _shortdomainlink = "";
public static String _packagename = "";
/**
 * Coordinates are kept as strings; both start as "0", with _locationtime at 0.
 */
public static String _latitude = "";
public static String _longitude = "";
public static long _locationtime = 0L;
public static boolean _isworking = false;
public static boolean _isonpause = false;
public static long _lastridesupdate = 0L;
/**
 * Constructed in _process_globals and initialized in _service_create, so they are usable only
 * after service_create has run.
 */
public static List _rideclvitemlist = null;
public static List _preordersclvitemlist = null;
public static boolean _rideupdaterunning = false;
public static boolean _rideupdatepaused = false;
public static boolean _pickupaddressfound = false;
public static main._changedeliveryplacebutton _changedeliveryplace = null;
public static List _chatclvitemlist = null;
public static String _finishedridesfilter = "";
public static int _lastknownorientation = 0;
public static int _toplimittoshowminutes = 0;
public static int _lowlimittoshowminutes = 0;
public static long _manualrefreshmaxrate = 0L;
public static long _lastmanualrefresh = 0L;
public static long _lasttoastmessageshown = 0L;
public static boolean _updatecheckdone = false;
/**
 * Each colour is stored both as four channels and as a packed ARGB int computed once from them in
 * _process_globals; changing a channel field later does not update the packed value.
 */
public static int _greena = 0;
public static int _greenr = 0;
public static int _greeng = 0;
public static int _greenb = 0;
public static int _greencolor = 0;
public static int _green1a = 0;
public static int _green1r = 0;
public static int _green1g = 0;
public static int _green1b = 0;
public static int _green1color = 0;
public static int _bluea = 0;
public static int _bluer = 0;
public static int _blueg = 0;
public static int _blueb = 0;
public static int _bluecolor = 0;
public static int _blue1a = 0;
public static int _blue1r = 0;
public static int _blue1g = 0;
public static int _blue1b = 0;
public static int _blue1color = 0;
public static int _red1a = 0;
public static int _red1r = 0;
public static int _red1g = 0;
public static int _red1b = 0;
public static int _red1color = 0;
public static int _orange1a = 0;
public static int _orange1r = 0;
public static int _orange1g = 0;
public static int _orange1b = 0;
public static int _orange1color = 0;
public static int _textincolor = 0;
public static int _clr = 0;
public static int _clg = 0;
public static int _clb = 0;
public static int _cla = 0;
/**
 * Set to DateTime.TicksPerMinute, which is 60000 ticks, or one minute.
 */
public static long _oldgpslimit = 0L;
public static int _gray1a = 0;
public static int _gray1r = 0;
public static int _gray1g = 0;
public static int _gray1b = 0;
public static int _gray1color = 0;
public static int _graya = 0;
public static int _grayr = 0;
public static int _grayg = 0;
public static int _grayb = 0;
public static int _graycolor = 0;
public static int _mdba = 0;
public static int _mdbr = 0;
public static int _mdbg = 0;
public static int _mdbb = 0;
public static int _midnightbluecolor = 0;
public static int _mdb1a = 0;
public static int _mdb1r = 0;
public static int _mdb1g = 0;
public static int _mdb1b = 0;
public static int _midnightblue1color = 0;
public static int _bhba = 0;
public static int _bhbr = 0;
public static int _bhbg = 0;
public static int _bhbb = 0;
public static int _belizeholebluecolor = 0;
public static int _menubuttoncolor = 0;
public static int _menubackcolor = 0;
public static int _menustavbackcolor = 0;
public static int _submenubuttoncolor = 0;
public static int _submenubuttoncolor2 = 0;
public static int _submenubuttonbordercolor = 0;
public static int _chatdriverbackcolor = 0;
public static int _orangea = 0;
public static int _orangeg = 0;
public static int _oranger = 0;
public static int _orangeb = 0;
public static int _orangecolor = 0;
public static int _redcolor = 0;
public static int _reda = 0;
public static int _redg = 0;
public static int _redr = 0;
public static int _redb = 0;
public static int _orange2a = 0;
public static int _orange2g = 0;
public static int _orange2r = 0;
public static int _orange2b = 0;
public static int _orange2color = 0;
public static int _orangeprime1a = 0;
public static int _orangeprime1r = 0;
public static int _orangeprime1g = 0;
public static int _orangeprime1b = 0;
public static int _orangeprime1color = 0;
public static boolean _homealertmessageshow = false;
public static boolean _queuemovealert = false;
/**
 * Constructed without Initialize, so Title and Message start as null.
 */
public static starter._alert _queuealert = null;
public static String _driverid = "";
public static boolean _firstload = false;
public static boolean _chatnotfirstload = false;
/**
 * These instance fields are reached from the static subs through mostCurrent, for example _fun in
 * _service_start and _translatedictionary in _service_create.
 */
public dateutils _dateutils = null;
public main _main = null;
public login _login = null;
public configservice _configservice = null;
public identityservice _identityservice = null;
public fun _fun = null;
public driverservice _driverservice = null;
public monitorservice _monitorservice = null;
public rideservice _rideservice = null;
public exitallactivities _exitallactivities = null;
public errorcodes _errorcodes = null;
public translatedictionary _translatedictionary = null;
public newinst2 _newinst2 = null;
public httputils2service _httputils2service = null;
/**
 * Like every record type below, a new instance keeps Java defaults (null strings, false
 * IsInitialized) until Initialize is called. Initialize sets IsInitialized and assigns empty
 * values, and toString delegates to BA.TypeToString.
 */
public static class _user{
public boolean IsInitialized;
public String Nick;
public String UserId;
public boolean Dispatching;
public void Initialize() {
IsInitialized = true;
Nick = "";
UserId = "";
Dispatching = false;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Initialize constructs Location and User but does not call their Initialize, so both report
 * IsInitialized false and User.Nick stays null.
 */
public static class _chataction{
public boolean IsInitialized;
public _latlng Location;
public String Time;
public _user User;
public boolean success;
public void Initialize() {
IsInitialized = true;
Location = new _latlng();
Time = "";
User = new _user();
success = false;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Initialize constructs the three stamps without calling their Initialize, so each stamp's
 * Location, User and Time are null until that stamp is initialized separately.
 */
public static class _chatobject{
public boolean IsInitialized;
public String DomainId;
public _user Author;
public _user Recipient;
public String Message;
public _chataction Created;
public _chataction Delivered;
public _chataction Readed;
public void Initialize() {
IsInitialized = true;
DomainId = "";
Author = new _user();
Recipient = new _user();
Message = "";
Created = new _chataction();
Delivered = new _chataction();
Readed = new _chataction();
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _rideclvitem{
public boolean IsInitialized;
public int i;
public String RideId;
public long PickupTime;
public String PickupPlace;
public String LastRideUpdate;
public boolean TransferStarted;
public boolean Accepted;
public int RideType;
public void Initialize() {
IsInitialized = true;
i = 0;
RideId = "";
PickupTime = 0L;
PickupPlace = "";
LastRideUpdate = "";
TransferStarted = false;
Accepted = false;
RideType = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Nastup, Client, RideEconomy and the two Lists are constructed but not initialized here; the
 * pickup point keeps its coordinates as strings in _locationitem.
 */
public static class _rideitem{
public boolean IsInitialized;
public _locationitem Nastup;
public List Deliveries;
public long PickupTime;
public String LastRideUpdate;
public boolean Cancelled;
public String Id;
public String DriverId;
public String Prijato;
public String KlientIco;
public String i;
public String ZbyvaMinut;
public boolean InactivePreorder;
public boolean Preorder;
public boolean FromStreet;
public String Typ;
public boolean Accepted;
public boolean Declined;
public boolean TransferStarted;
public boolean Finished;
public String FinishedTime;
public _client Client;
public _economy RideEconomy;
public String RideCode;
public String RideNotes;
public String ClientNotes;
public List Parameters;
public String Enigma;
public int OrderSourceSqlId;
public boolean bidInAuction;
public long auctionCreated;
public void Initialize() {
IsInitialized = true;
Nastup = new _locationitem();
Deliveries = new List();
PickupTime = 0L;
LastRideUpdate = "";
Cancelled = false;
Id = "";
DriverId = "";
Prijato = "";
KlientIco = "";
i = "";
ZbyvaMinut = "";
InactivePreorder = false;
Preorder = false;
FromStreet = false;
Typ = "";
Accepted = false;
Declined = false;
TransferStarted = false;
Finished = false;
FinishedTime = "";
Client = new _client();
RideEconomy = new _economy();
RideCode = "";
RideNotes = "";
ClientNotes = "";
Parameters = new List();
Enigma = "";
OrderSourceSqlId = 0;
bidInAuction = false;
auctionCreated = 0L;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Pairs a list of rides with a list of ride ids to remove; both lists are constructed but not
 * initialized here.
 */
public static class _addremoverideshelper{
public boolean IsInitialized;
public List Rides;
public List RideIdsToRemove;
public void Initialize() {
IsInitialized = true;
Rides = new List();
RideIdsToRemove = new List();
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _waitingsetup{
public boolean IsInitialized;
public boolean active;
public double Price;
public int StartAfterMin;
public int StopAfterMeters;
public void Initialize() {
IsInitialized = true;
active = false;
Price = 0;
StartAfterMin = 0;
StopAfterMeters = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _finishrideitem{
public boolean IsInitialized;
public String RideId;
public _economy RideEconomy;
public void Initialize() {
IsInitialized = true;
RideId = "";
RideEconomy = new _economy();
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Holds latitude and longitude as doubles without altitude, unlike _latlng, which adds Alt.
 */
public static class _latlngmin{
public boolean IsInitialized;
public double Lat;
public double Lng;
public void Initialize() {
IsInitialized = true;
Lat = 0;
Lng = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _client{
public boolean IsInitialized;
public String Name;
public String Company;
public String phoneNumber;
public boolean vip;
public boolean blackList;
public void Initialize() {
IsInitialized = true;
Name = "";
Company = "";
phoneNumber = "";
vip = false;
blackList = false;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Stores the payment type both as an int code and as a separate display name; nothing here keeps
 * the two consistent.
 */
public static class _economy{
public boolean IsInitialized;
public double Price;
public String Currency;
public int PaymentType;
public String PaymentTypeName;
public boolean paid;
public void Initialize() {
IsInitialized = true;
Price = 0;
Currency = "";
PaymentType = 0;
PaymentTypeName = "";
paid = false;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _cargo{
public boolean IsInitialized;
public int Persons;
public int Children;
public int SmallBags;
public int BigBags;
public void Initialize() {
IsInitialized = true;
Persons = 0;
Children = 0;
SmallBags = 0;
BigBags = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _latlng{
public boolean IsInitialized;
public double Lat;
public double Lng;
public double Alt;
public void Initialize() {
IsInitialized = true;
Lat = 0;
Lng = 0;
Alt = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Unlike _latlng, coordinates are strings here, matching the string-typed _latitude and _longitude
 * globals.
 */
public static class _locationitem{
public boolean IsInitialized;
public String Name;
public String lat;
public String lon;
public long Time;
public void Initialize() {
IsInitialized = true;
Name = "";
lat = "";
lon = "";
Time = 0L;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _locationplace{
public boolean IsInitialized;
public String name;
public String lat;
public String lon;
public void Initialize() {
IsInitialized = true;
name = "";
lat = "";
lon = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _areaforqueuing{
public boolean IsInitialized;
public String areaId;
public String areaName;
public void Initialize() {
IsInitialized = true;
areaId = "";
areaName = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _queueobject{
public boolean IsInitialized;
public String id;
public String domainId;
public String DriverId;
public String driverNick;
public String areaId;
public String areaName;
public int position;
public String taxiStandId;
public String taxiStandName;
public void Initialize() {
IsInitialized = true;
id = "";
domainId = "";
DriverId = "";
driverNick = "";
areaId = "";
areaName = "";
position = 0;
taxiStandId = "";
taxiStandName = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * queue and areaForQueue are constructed without Initialize, so their string fields stay null
 * after this Initialize.
 */
public static class _driverobject{
public boolean IsInitialized;
public String nick;
public String firstName;
public String lastName;
public double rating;
public String photoString;
public String defaultCarId;
public String defaultCarName;
public _queueobject queue;
public starter._areaforqueuing areaForQueue;
public void Initialize() {
IsInitialized = true;
nick = "";
firstName = "";
lastName = "";
rating = 0;
photoString = "";
defaultCarId = "";
defaultCarName = "";
queue = new _queueobject();
areaForQueue = new _areaforqueuing();
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * actualCar is constructed without Initialize, and both car lists are constructed but not
 * initialized here.
 */
public static class _carconfig{
public boolean IsInitialized;
public _transportdevice actualCar;
public List availableCars;
public List allCars;
public long LastUpdate;
public void Initialize() {
IsInitialized = true;
actualCar = new _transportdevice();
availableCars = new List();
allCars = new List();
LastUpdate = 0L;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _transportdevice{
public boolean IsInitialized;
public String Name;
public String SPZ;
public String Id;
public void Initialize() {
IsInitialized = true;
Name = "";
SPZ = "";
Id = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _alert{
public boolean IsInitialized;
public String Title;
public String Message;
public void Initialize() {
IsInitialized = true;
Title = "";
Message = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _enigmalogin{
public boolean IsInitialized;
public String enigma;
public String firstName;
public String lastName;
public String email;
public String phone;
public void Initialize() {
IsInitialized = true;
enigma = "";
firstName = "";
lastName = "";
email = "";
phone = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * The default payment type and the default currency share the _paymentobject shape; the five Lists
 * are constructed but not initialized here.
 */
public static class _config{
public boolean IsInitialized;
public _paymentobject defaultPaymentType;
public List paymentTypes;
public _paymentobject defaultCurrency;
public List currencies;
public long LastUpdate;
public List arrivalMinutes;
public List lateMinutes;
public List DriverConfig;
public List DriverFreeRidesConfig;
public List GpsConfig;
public boolean smsActivated;
public String domainShort;
public void Initialize() {
IsInitialized = true;
defaultPaymentType = new _paymentobject();
paymentTypes = new List();
defaultCurrency = new _paymentobject();
currencies = new List();
LastUpdate = 0L;
arrivalMinutes = new List();
lateMinutes = new List();
DriverConfig = new List();
DriverFreeRidesConfig = new List();
GpsConfig = new List();
smsActivated = false;
domainShort = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _paymentobject{
public boolean IsInitialized;
public String Name;
public String Code;
public void Initialize() {
IsInitialized = true;
Name = "";
Code = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Initialize creates all three parameter wrappers regardless of Code, each without its own
 * Initialize, so their values sit at the Java defaults false, 0 and null.
 */
public static class _configitem{
public boolean IsInitialized;
public String Code;
public _configboolparam ConfigBoolParam;
public _configintparam ConfigIntParam;
public _configtextparam ConfigTextParam;
public boolean inUse;
public void Initialize() {
IsInitialized = true;
Code = "";
inUse = false;
ConfigBoolParam = new _configboolparam();
ConfigIntParam = new _configintparam();
ConfigTextParam = new _configtextparam();
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _configboolparam{
public boolean IsInitialized;
public boolean value;
public void Initialize() {
IsInitialized = true;
value = false;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _configintparam{
public boolean IsInitialized;
public int value;
public void Initialize() {
IsInitialized = true;
value = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _configtextparam{
public boolean IsInitialized;
public String value;
public void Initialize() {
IsInitialized = true;
value = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Assigns every static field its starting value and returns "". Order matters where one value
 * derives from another: the update addresses are built only after the build branch has chosen _api
 * and _apibucket, and the menu colours copy packed colours computed further up.
 */
public static String _process_globals() throws Exception{
_kvs = new keyvaluestore();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_fakemove = 0;
_build = "";
// build variant: "D" = development, "T" = test, anything else = production
if ((_build).equals("D")) { 
_api = "https://api-dev.dispatch.example/";
_apibucket = "https://f003.backblazeb2.com/file/samplebucketD/";
_packagename = "cz.dorroro.eDisDriverD";
_shortdomainlink = "shortlinkd";
_fakemove = 0.001;
 }else if((_build).equals("T")) { 
_api = "https://api-test.dispatch.example/";
_apibucket = "https://f003.backblazeb2.com/file/samplebucketT/";
_packagename = "cz.dorroro.eDisDriverT";
 }else {
_api = "https://api.dispatch.example/";
_apibucket = "https://f003.backblazeb2.com/file/samplebucketP/";
_packagename = "cz.dorroro.eDisDriver";
 };
// The suffixes are appended directly, so _api and _apibucket must end with a slash, which the
// value in each branch does.
_appurlnewest = _api+"driverappx";
_loggedout = anywheresoftware.b4a.keywords.Common.False;
_checkurlnewest = _apibucket+"driverapp5.txt";
_checkurl = _apibucket+"driverapp5LastForceUpdate.txt";
_appurl = _apibucket+"driverapp5LastForceUpdate.apk";
_hearthbeatrate = (int) (10);
_ostype = "Android";
_androidver = (int) (1);
_config = new _config();
_carconfig = new _carconfig();
_language = "cs";
_fin = new translate();
_cs = new translate();
_sk = new translate();
_de = new translate();
_hu = new translate();
_en = new translate();
_homealertmessageshow = false;
_queuemovealert = anywheresoftware.b4a.keywords.Common.False;
_queuealert = new _alert();
_currenttransportid = "";
_currenttransportname = "";
_driver = new _driverobject();
_jwt = "";
_userid = "";
_driverid = "";
_domainids = "";
_latitude = "0";
_longitude = "0";
_locationtime = (long) (0);
_oldgpslimit = anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
_isworking = anywheresoftware.b4a.keywords.Common.False;
_isonpause = anywheresoftware.b4a.keywords.Common.False;
_lastridesupdate = (long) (0);
_rideclvitemlist = new List();
_preordersclvitemlist = new List();
_rideupdaterunning = anywheresoftware.b4a.keywords.Common.False;
_rideupdatepaused = anywheresoftware.b4a.keywords.Common.False;
_pickupaddressfound = anywheresoftware.b4a.keywords.Common.False;
_changedeliveryplace = new main._changedeliveryplacebutton();
_firstload = anywheresoftware.b4a.keywords.Common.True;
_chatnotfirstload = anywheresoftware.b4a.keywords.Common.False;
_chatclvitemlist = new List();
_finishedridesfilter = "last24h";
// Starts from Android's portrait constant.
_lastknownorientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
_toplimittoshowminutes = (int) (120);
_lowlimittoshowminutes = (int) (-1200);
_manualrefreshmaxrate = (long) (15000);
_lastmanualrefresh = (long) (0);
_lasttoastmessageshown = (long) (0);
_updatecheckdone = anywheresoftware.b4a.keywords.Common.False;
_greena = (int) (255);
_greenr = (int) (0);
_greeng = (int) (184);
_greenb = (int) (148);
// Worked example: ARGB(255, 0, 184, 148) packs as alpha, red, green and blue bytes into
// 0xFF00B894.
_greencolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_greena,_greenr,_greeng,_greenb);
_green1a = (int) (255);
_green1r = (int) (85);
_green1g = (int) (239);
_green1b = (int) (196);
_green1color = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_green1a,_green1r,_green1g,_green1b);
_bluea = (int) (255);
_bluer = (int) (9);
_blueg = (int) (132);
_blueb = (int) (227);
_bluecolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_bluea,_bluer,_blueg,_blueb);
_blue1a = (int) (255);
_blue1r = (int) (116);
_blue1g = (int) (185);
_blue1b = (int) (255);
_blue1color = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_blue1a,_blue1r,_blue1g,_blue1b);
_orangeprime1a = (int) (255);
_orangeprime1r = (int) (255);
_orangeprime1g = (int) (181);
_orangeprime1b = (int) (2);
_orangeprime1color = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_orangeprime1a,_orangeprime1r,_orangeprime1g,_orangeprime1b);
_reda = (int) (255);
_redr = (int) (231);
_redg = (int) (76);
_redb = (int) (60);
_redcolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_reda,_redr,_redg,_redb);
_red1a = (int) (255);
_red1r = (int) (242);
_red1g = (int) (127);
_red1b = (int) (114);
_red1color = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_red1a,_red1r,_red1g,_red1b);
_orangea = (int) (255);
_oranger = (int) (253);
_orangeg = (int) (203);
_orangeb = (int) (110);
_orangecolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_orangea,_oranger,_orangeg,_orangeb);
_orange1a = (int) (255);
_orange1r = (int) (255);
_orange1g = (int) (234);
_orange1b = (int) (167);
_orange1color = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_orange1a,_orange1r,_orange1g,_orange1b);
// Alpha 200 instead of 255 makes this orange partly transparent.
_orange2a = (int) (200);
_orange2r = (int) (230);
_orange2g = (int) (126);
_orange2b = (int) (34);
_orange2color = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_orange2a,_orange2r,_orange2g,_orange2b);
_graya = (int) (255);
_grayr = (int) (149);
_grayg = (int) (165);
_grayb = (int) (166);
_graycolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_graya,_grayr,_grayg,_grayb);
_gray1a = (int) (255);
_gray1r = (int) (127);
_gray1g = (int) (140);
_gray1b = (int) (141);
_gray1color = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_gray1a,_gray1r,_gray1g,_gray1b);
_mdba = (int) (255);
_mdbr = (int) (44);
_mdbg = (int) (62);
_mdbb = (int) (80);
_midnightbluecolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_mdba,_mdbr,_mdbg,_mdbb);
_mdb1a = (int) (255);
_mdb1r = (int) (52);
_mdb1g = (int) (73);
_mdb1b = (int) (94);
_midnightblue1color = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_mdb1a,_mdb1r,_mdb1g,_mdb1b);
_bhba = (int) (255);
_bhbr = (int) (41);
_bhbg = (int) (128);
_bhbb = (int) (185);
_belizeholebluecolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_bhba,_bhbr,_bhbg,_bhbb);
// These aliases copy packed values computed above, so they must stay after those lines or they
// would copy 0.
_menubuttoncolor = _midnightblue1color;
// Black with alpha 150 gives a translucent backdrop.
_menubackcolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0));
_menustavbackcolor = _orangeprime1color;
_submenubuttoncolor = _midnightblue1color;
_submenubuttoncolor2 = _belizeholebluecolor;
_submenubuttonbordercolor = _graycolor;
_chatdriverbackcolor = _midnightblue1color;
_cla = (int) (255);
_clr = (int) (36);
_clg = (int) (93);
_clb = (int) (112);
_textincolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_cla,_clr,_clg,_clb);
return "";
}
/**
 * Raised from onCreate and again from the deferred runnable in onStartCommand, so it can run more
 * than once in one process.
 */
public static String  _service_create() throws Exception{
_kvs._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"datastore");
// Each translate object is initialized and then, for every language except _fin, replaced by the
// dictionary's instance, which discards the freshly initialized one. This requires
// mostCurrent._translatedictionary to be non-null by now, or the assignment throws.
_cs._initialize(processBA);
_sk._initialize(processBA);
_de._initialize(processBA);
_hu._initialize(processBA);
_en._initialize(processBA);
_fin._initialize(processBA);
_cs = mostCurrent._translatedictionary._cs;
_sk = mostCurrent._translatedictionary._sk;
_de = mostCurrent._translatedictionary._de;
_hu = mostCurrent._translatedictionary._hu;
_en = mostCurrent._translatedictionary._en;
// The lists constructed in _process_globals are usable only after these calls.
_rideclvitemlist.Initialize();
_preordersclvitemlist.Initialize();
return "";
}
/**
 * handleStart raises this sub with the wrapped intent because it declares a parameter; the intent
 * itself is not read here.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
// Replaces the starting value of 1 with the SDK level reported by fun._getsdk.
_androidver = mostCurrent._fun._getsdk(processBA);
return "";
}
public static String  _service_taskremoved() throws Exception{
// Runs when the user removes the app's task. It logs "StarterDestroy" in red and then ends the app
// through fun._exitapp.
anywheresoftware.b4a.keywords.Common.LogImpl("611468802","StarterDestroy",anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._fun._exitapp(processBA);
return "";
}
/**
 * Returns true for every error, which leaves the uncaught exception to the runtime's default
 * handler.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
/**
 * Raised by nothing in this class, since onDestroy only logs.
 */
public static String  _service_destroy() throws Exception{
return "";
}
}
