/*
 * Runs start-up and the home screens. It waits for the starter service, picks the translation
 * dictionary, shows a loading layout and asks the identity service whether a token exists.
 * TokenConfirmed then either restores the driver auth and opens home, or hands over to the login
 * activity. LoadScreen builds every screen from a content layout plus shared header and menu
 * layouts and records its name in _screen, so callbacks can tell whether their views are on
 * screen. Requests reach the services through CallSubDelayed and come back to subs here, while
 * driver, car, queue and chat state lives in starter.
 */
package cz.dorroro.eDisDriver;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The launcher activity: loading screen, home screen with header and menu, chat and new ride, and
 * the subs the services call by name.
 */
public class main extends android.app.Activity {
	public static main mostCurrent;
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals, which both this class and login call from onCreate, so
	 * module globals are set only once per process.
	 */
	private static boolean processGlobalsRun = false;
	android.widget.AbsoluteLayout layout;
	public static BA processBA;
	BA activityBA;
	anywheresoftware.b4a.objects.ActivityWrapper _activity;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.main");
			processBA.loadHtSubs(this.getClass());
		}
		initializeProcessGlobals();
		layout = new android.widget.AbsoluteLayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.main");
		_activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
		// Activity_Create waits for the starter service, which B4A creates before anything else.
		if (starter.processBA == null) {
			startService(new android.content.Intent(this, starter.class));
			// The runnable runs once the starter is up, and only then is activity_create raised
			// for this instance.
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					afterStarter();
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		else
			afterStarter();
	}
	private void afterStarter() {
		// A newer instance may have been created while this one waited for the starter. Only the
		// current instance raises activity_create.
		if (this != mostCurrent)
			return;
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
	}
	@Override
	public void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
	}
	public static Class<?> getObject() {
		return main.class;
	}
	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			// The flag is set before these calls. An exception is rethrown unchecked, and a later
			// call does not run the modules again.
			try {
				main._process_globals();
				starter._process_globals();
				configservice._process_globals();
				identityservice._process_globals();
				fun._process_globals();
				driverservice._process_globals();
				monitorservice._process_globals();
				rideservice._process_globals();
				exitallactivities._process_globals();
				errorcodes._process_globals();
				translatedictionary._process_globals();
				newinst2._process_globals();
				login._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public android.widget.Button _pausebtn = null;
public android.widget.Button _pausebtn2 = null;
public android.widget.Button _chatbtn = null;
public android.widget.Button _chatbtn2 = null;
public android.widget.TextView _drivernamelbl = null;
public android.widget.Spinner _carselect = null;
/**
 * The spinner position as the code knows it. CarSelect_ItemClick compares against it to tell the
 * driver's pick from a selection made by code.
 */
public int _carselectshown = 0;
public android.widget.TextView _queuelbl = null;
public android.widget.Button _queueaddbtn = null;
public android.widget.Button _queueleavebtn = null;
public android.widget.Button _logoutbtn = null;
public android.widget.TextView _menuhomelbl = null;
public android.widget.TextView _menuinactivepreorderslbl = null;
public android.widget.TextView _menufinishedrideslbl = null;
public android.widget.TextView _menumaplbl = null;
public android.widget.TextView _menucalldisplbl = null;
public android.widget.TextView _menunoticeboardlbl = null;
public android.widget.TextView _menuhintlbl = null;
public android.widget.LinearLayout _chatlistpnl = null;
public android.widget.EditText _chattxt = null;
public android.widget.TextView _chatitemauthorlbl = null;
public android.widget.TextView _chatitemmsglbl = null;
public android.widget.TextView _pickupaddresslbl = null;
/**
 * Name of the layout that LoadScreen loaded last. Callbacks check it before touching views that
 * exist on one screen only.
 */
public static String _screen = "";
public b4a.example.dateutils _dateutils = null;
public login _login = null;
public configservice _configservice = null;
public identityservice _identityservice = null;
public starter _starter = null;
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
 * The button that changes a delivery place, kept in starter per process.
 */
public static class _changedeliveryplacebutton{
public boolean IsInitialized;
public String RideId;
public int Index;
/**
 * Sets the defaults: an empty RideId and Index 0.
 */
public void Initialize() {
IsInitialized = true;
RideId = "";
Index = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static String _process_globals() throws Exception{
// _screen is static, so this clears it once per process, not once per activity instance.
_screen = "";
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._exitallactivities._addthis(mostCurrent.activityBA,mostCurrent);
// Picks the dictionary of starter._language; every translated text is blank before this runs.
mostCurrent._fun._getpreklad(mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("loading",mostCurrent.activityBA);
// main is passed, so the identity service answers through TokenConfirmed on this module.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._identityservice.getObject()),"IsToken",(Object)(main.getObject()));
return "";
}
public static String  _tokenconfirmed(boolean _istoken) throws Exception{
identityservice._authobject _auth = null;
if (_istoken) { 
// An empty auth object makes LoadDriverAuth read the ids and token from the store.
_auth = new identityservice._authobject();
_auth.Initialize();
// Once the auth is loaded, home opens as for a fresh log-in.
mostCurrent._identityservice._loaddriverauth(_auth);
_showhome();
 }else {
// CallSubDelayed starts the login activity if it is not running and then calls ShowLogin on it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._login.getObject()),"ShowLogin");
 };
return "";
}
public static String  _loadscreen(String _name) throws Exception{
// All views are removed, so every view field is rebound to the new layout. Header and menu load
// after the content and sit above it.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout(_name,mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("header",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("menu",mostCurrent.activityBA);
_screen = _name;
mostCurrent._menuhomelbl.setText(mostCurrent._starter._fin._t23);
mostCurrent._menuinactivepreorderslbl.setText(mostCurrent._starter._fin._t24);
mostCurrent._menufinishedrideslbl.setText(mostCurrent._starter._fin._t25);
mostCurrent._menucalldisplbl.setText(mostCurrent._starter._fin._t26);
mostCurrent._menumaplbl.setText(mostCurrent._starter._fin._t74);
mostCurrent._menunoticeboardlbl.setText(mostCurrent._starter._fin._t27);
mostCurrent._menuhintlbl.setText(mostCurrent._starter._fin._t83);
mostCurrent._logoutbtn.setText(mostCurrent._starter._fin._t29);
mostCurrent._queueleavebtn.setText(mostCurrent._starter._fin._t109);
// Refills the car spinner, which the new header left empty. Before the config arrives
// IsInitialized is false, so the call returns at once.
_carconfigcallback(mostCurrent._starter._carconfig.IsInitialized);
// Runs after the spinner is filled, so the current car name can be selected in it.
_showdriverheader();
_updatequeueui();
return "";
}
public static String  _showhome() throws Exception{
// A log-in starts from the process's first car and driver state, not from the driver logged in before.
mostCurrent._starter._carconfig = new starter._carconfig();
mostCurrent._starter._currenttransportid = "";
mostCurrent._starter._currenttransportname = "";
mostCurrent._starter._driver = new starter._driverobject();
_loadscreen("home");
_setpausestate((Object)(mostCurrent._starter._isonpause));
// Both services are started on every ShowHome before the requests below are queued to them.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._monitorservice.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._driverservice.getObject()));
// main is passed with each request so the service can answer to a sub of this module.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._configservice.getObject()),"GetCarConfig",(Object)(main.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._configservice.getObject()),"GetDomainConfig",(Object)(main.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._driverservice.getObject()),"GetDriver",(Object)(main.getObject()));
return "";
}
public static String  _menuhomepnl_click() throws Exception{
_loadscreen("home");
// The newly loaded header shows the pause buttons as the layout defines them, so the state kept in
// starter is applied again.
_setpausestate((Object)(mostCurrent._starter._isonpause));
return "";
}
public static String  _setpausestate(Object _state) throws Exception{
// The state arrives as an Object so services can pass it through CallSub. It is converted once
// here.
boolean _onpause = BA.ObjectToBoolean(_state);
// pausebtn starts a pause, pausebtn2 ends it; only the one that fits the state is shown.
mostCurrent._pausebtn.setVisibility(_onpause ? android.view.View.GONE : android.view.View.VISIBLE);
mostCurrent._pausebtn2.setVisibility(_onpause ? android.view.View.VISIBLE : android.view.View.GONE);
return "";
}
public static String  _pausebtn_click() throws Exception{
// Asks driverservice to start a pause. The result comes back as a success flag to
// SetPauseCallback.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._driverservice.getObject()),"SetPause",(Object)(main.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
public static String  _pausebtn2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._driverservice.getObject()),"SetPause",(Object)(main.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
public static String  _setpausecallback(boolean _success) throws Exception{
if (_success) { 
// The shown button follows the state the server reports.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._driverservice.getObject()),"GetDriver",(Object)(main.getObject()));
 }else {
// On failure _t62 is shown with an empty title, and the pause buttons stay as they were.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._starter._fin._t62),BA.ObjectToCharSequence(""),processBA);
 };
return "";
}
public static String  _showdriverheader() throws Exception{
mostCurrent._drivernamelbl.setText(mostCurrent._starter._driver.nick);
// A car picked in this session wins over the default. With an empty currenttransportname the
// header shows driver.defaultCarName instead.
if (mostCurrent._starter._currenttransportname.equals("")) { 
_changecarnameselect(mostCurrent._starter._driver.defaultCarName);
 }else {
_changecarnameselect(mostCurrent._starter._currenttransportname);
 };
return "";
}
public static String  _carconfigcallback(boolean _success) throws Exception{
anywheresoftware.b4a.objects.collections.List _names = null;
starter._transportdevice _car = null;
// A log-in after the answer (ShowHome) clears the list again until the next answer.
if (_success == false || mostCurrent._starter._carconfig.IsInitialized == false) { 
return "";};
_names = new anywheresoftware.b4a.objects.collections.List();
_names.Initialize();
// Names go in allCars order, so a spinner position is also an index into allCars, which
// CarSelect_ItemClick uses.
for (int _i = 0; _i < mostCurrent._starter._carconfig.allCars.getSize(); _i++) {
_car = (starter._transportdevice) mostCurrent._starter._carconfig.allCars.Get(_i);
_names.Add((Object)(_car.Name));
}
mostCurrent._carselect.setAdapter(new android.widget.ArrayAdapter<Object>(mostCurrent,android.R.layout.simple_spinner_item,(java.util.List<Object>) _names.getObject()));
mostCurrent._carselect.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
	public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
		try {
			_carselect_itemclick(position, parent.getItemAtPosition(position));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void onNothingSelected(android.widget.AdapterView<?> parent) {
	}
});
// Runs again now that names exist, so the spinner moves to the current car.
_showdriverheader();
return "";
}
public static String  _carselect_itemclick(int _position,Object _value) throws Exception{
// The spinner also reports what it shows already (the list filled, the server's car shown in code); only another car is the driver's pick.
if (_position == mostCurrent._carselectshown) { 
return "";};
// Stored before the request, so a repeated report of the same item is ignored.
mostCurrent._carselectshown = _position;
starter._transportdevice _car = (starter._transportdevice) mostCurrent._starter._carconfig.allCars.Get(_position);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._driverservice.getObject()),"SetCar",(Object)(main.getObject()),(Object)(_car.Id));
return "";
}
public static String  _changecarnameselect(String _carname) throws Exception{
// Before CarConfigCallback sets an adapter there is nothing to select.
android.widget.SpinnerAdapter _adapter = mostCurrent._carselect.getAdapter();
if (_adapter == null) { 
return "";};
// Starts from what the spinner shows. If no name matches, carselectshown keeps that value and the
// selection is unchanged.
mostCurrent._carselectshown = mostCurrent._carselect.getSelectedItemPosition();
for (int _i = 0; _i < _adapter.getCount(); _i++) {
// Names must match exactly. The loop does not stop at a match, so with names A, B, A and carname A
// it selects 0 and then 2, and carselectshown ends at 2.
if (_adapter.getItem(_i).equals(_carname)) { 
mostCurrent._carselectshown = _i;
// carselectshown is set before setSelection, so the listener's report of this position is ignored
// as a choice made by code.
mostCurrent._carselect.setSelection(_i);
 };
}
return "";
}
public static String  _msgboxfromservice(String _message,String _title) throws Exception{
// The arguments are the message first, then the title, in the order MsgboxAsync takes them.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence(_title),processBA);
return "";
}
public static String  _domainconfigcallback(boolean _success) throws Exception{
if (_success) { 
// useQueuingSystem may have changed with the configuration.
_updatequeueui();
 }else {
// A failed domain config only shows the _t17 toast, and the queue views stay as they were.
mostCurrent._fun._showtoastmessage(mostCurrent.activityBA,mostCurrent._starter._fin._t17);
 };
return "";
}
public static String  _driverdownloaded(boolean _workingstatechanged) throws Exception{
// Only a change of working state makes the monitor service show its status again.
if (_workingstatechanged) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._monitorservice.getObject()),"ShowStatus");
 };
return "";
}
public static String  _updatequeueui() throws Exception{
starter._queueobject _queue = mostCurrent._starter._driver.queue;
// In a queue means a queue object exists and is initialized. The add button is offered only when
// the driver is not in a queue but has an area for queueing.
boolean _inqueue = _queue != null && _queue.IsInitialized;
boolean _inarea = _inqueue == false && mostCurrent._starter._driver.areaForQueue != null;
// Both are hidden when the domain does not permit useQueuingSystem or the driver is not working,
// whatever the queue data says.
if (mostCurrent._fun._ispermited(mostCurrent.activityBA,"useQueuingSystem") == false || mostCurrent._starter._isworking == false) { 
_inqueue = false;
_inarea = false;
 };
// Stand X in area Y at position 3 shows as "X (Y): 3". Outside a queue the label is emptied.
mostCurrent._queuelbl.setText(_inqueue ? _queue.taxiStandName+" ("+_queue.areaName+"): "+BA.NumberToString(_queue.position) : "");
mostCurrent._queueleavebtn.setVisibility(_inqueue ? android.view.View.VISIBLE : android.view.View.GONE);
mostCurrent._queueaddbtn.setVisibility(_inarea ? android.view.View.VISIBLE : android.view.View.GONE);
return "";
}
public static String  _queueaddbtn_click() throws Exception{
// Sends the area id taken from starter's driver.areaForQueue.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._driverservice.getObject()),"AddToQueue",(Object)(main.getObject()),(Object)(mostCurrent._starter._driver.areaForQueue.areaId));
return "";
}
public static void  _queueleavebtn_click() throws Exception{
// The dialog runs as a resumable sub, so the click handler returns while the dialog is still open.
ResumableSub_queueleavebtn_click rsub = new ResumableSub_queueleavebtn_click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_queueleavebtn_click extends BA.ResumableSub {
public ResumableSub_queueleavebtn_click(cz.dorroro.eDisDriver.main parent) {
this.parent = parent;
}
cz.dorroro.eDisDriver.main parent;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// A cancellable dialog that uses _t109 as both title and positive button and _t16 as negative.
_sf = anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter._fin._t108),BA.ObjectToCharSequence(mostCurrent._starter._fin._t109),mostCurrent._starter._fin._t109,"",mostCurrent._starter._fin._t16,processBA,anywheresoftware.b4a.keywords.Common.True);
// msgbox_result resumes this sub in state 1 with the chosen button in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, _sf);
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
// Only the positive button leaves the queue, for the area of the queue stored in starter.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._driverservice.getObject()),"RemoveFromQueue",(Object)(main.getObject()),(Object)(mostCurrent._starter._driver.queue.areaId));
 };
break;
            }
        }
    }
}
public static void  _showqueuemoveconfirmation() throws Exception{
ResumableSub_ShowQueueMoveConfirmation rsub = new ResumableSub_ShowQueueMoveConfirmation(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ShowQueueMoveConfirmation extends BA.ResumableSub {
public ResumableSub_ShowQueueMoveConfirmation(cz.dorroro.eDisDriver.main parent) {
this.parent = parent;
}
cz.dorroro.eDisDriver.main parent;
Object _sf = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Not cancellable and with a positive button only, so the driver has to confirm before going on.
_sf = anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter._queuealert.Title+" "+mostCurrent._starter._queuealert.Message),BA.ObjectToCharSequence(mostCurrent._starter._fin._t111),mostCurrent._starter._fin._t112,"","",processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, _sf);
this.state = 1;
return;
case 1:
this.state = -1;
// Once confirmed, GetNotifications stops repeating the move alert.
mostCurrent._starter._queuemovealert = anywheresoftware.b4a.keywords.Common.False;
// Fetches the driver again so the queue views show the new position.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._driverservice.getObject()),"GetDriver",(Object)(main.getObject()));
break;
            }
        }
    }
}
public static void  _logoutbtn_click() throws Exception{
ResumableSub_logoutbtn_click rsub = new ResumableSub_logoutbtn_click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_logoutbtn_click extends BA.ResumableSub {
public ResumableSub_logoutbtn_click(cz.dorroro.eDisDriver.main parent) {
this.parent = parent;
}
cz.dorroro.eDisDriver.main parent;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_sf = anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter._fin._t63),BA.ObjectToCharSequence(mostCurrent._starter._fin._t29),mostCurrent._starter._fin._t15,"",mostCurrent._starter._fin._t16,processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, _sf);
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
// Only the positive button logs out. Cancel or negative leaves the driver signed in.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._identityservice.getObject()),"Logout");
 };
break;
            }
        }
    }
}
public static String  _chatbtn_click() throws Exception{
// The stored history is shown before GetChatDriver asks for newer messages.
_showchat();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._driverservice.getObject()),"GetChatDriver",(Object)(main.getObject()));
return "";
}
public static String  _chatbtn2_click() throws Exception{
_chatbtn_click();
return "";
}
public static String  _showchat() throws Exception{
_loadscreen("chat");
// Opening the chat puts back the plain chat button in place of chatbtn2.
_chatbtnswitch(anywheresoftware.b4a.keywords.Common.False);
// UpdatChatClv brings only new messages; the whole history is kept in starter.
_addchatitems(mostCurrent._starter._chatclvitemlist);
return "";
}
public static String  _updatchatclv(anywheresoftware.b4a.objects.collections.List _chatobjectlist) throws Exception{
// Messages that arrive while another screen is shown are not drawn here. ShowChat adds them from
// starter's list when the chat opens.
if (_screen.equals("chat")) { 
_addchatitems(_chatobjectlist);};
return "";
}
public static String  _addchatitems(anywheresoftware.b4a.objects.collections.List _chatobjectlist) throws Exception{
starter._chatobject _c = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
for (int _i = 0; _i < _chatobjectlist.getSize(); _i++) {
_c = (starter._chatobject) _chatobjectlist.Get(_i);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
// Each message gets its own full-width panel, 60 dip high, appended at the bottom of the list.
mostCurrent._chatlistpnl.addView((android.view.View) _p.getObject(),new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,anywheresoftware.b4a.keywords.Common.DipToCurrent(60)));
// LoadLayout rebinds chatitemauthorlbl and chatitemmsglbl to this item's labels, so they must be
// set before the next item loads.
_p.LoadLayout("chatitem",mostCurrent.activityBA);
// Created.Time holds ticks as a string. An empty string is treated as 0 ticks.
mostCurrent._chatitemauthorlbl.setText(_c.Author.Nick+"  "+mostCurrent._fun._datelongtostringui(mostCurrent.activityBA,_c.Created.Time.equals("") ? 0L : Long.parseLong(_c.Created.Time)));
mostCurrent._chatitemmsglbl.setText(_c.Message);
}
return "";
}
public static String  _chatbtnswitch(boolean _newmessage) throws Exception{
mostCurrent._chatbtn.setVisibility(_newmessage ? android.view.View.GONE : android.view.View.VISIBLE);
mostCurrent._chatbtn2.setVisibility(_newmessage ? android.view.View.VISIBLE : android.view.View.GONE);
return "";
}
public static String  _chatsendbtn_click() throws Exception{
String _message = mostCurrent._chattxt.getText().toString().trim();
// An empty or blank message shows the _t75 toast, and nothing is sent.
if (_message.equals("")) { 
mostCurrent._fun._showtoastmessage(mostCurrent.activityBA,mostCurrent._starter._fin._t75);
return "";
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._driverservice.getObject()),"AddChatMessage",(Object)(main.getObject()),(Object)(_message));
return "";
}
public static String  _sendchatcallback(boolean _success) throws Exception{
if (_success) { 
// The text box is cleared only on success, so a failed message stays in it to be sent again.
mostCurrent._chattxt.setText("");
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._starter._fin._t62),BA.ObjectToCharSequence(""),processBA);
 };
return "";
}
public static String  _newridebtn_click() throws Exception{
_loadscreen("newride");
// Reset so an earlier address no longer counts until a new one arrives.
mostCurrent._starter._pickupaddressfound = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._pickupaddresslbl.setText(mostCurrent._starter._fin._t98);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._monitorservice.getObject()),"GetAddressFromGPS",(Object)(main.getObject()));
return "";
}
public static String  _reversegeocallback(starter._locationitem _place) throws Exception{
// _t95 means no position and _t96 an address the server could not name.
mostCurrent._starter._pickupaddressfound = _place.Name.equals(mostCurrent._starter._fin._t95) == false && _place.Name.equals(mostCurrent._starter._fin._t96) == false;
if (_screen.equals("newride")) { 
mostCurrent._pickupaddresslbl.setText(_place.Name);};
return "";
}
public static String  _refreshbtn_click() throws Exception{
// Milliseconds left until a refresh is allowed. With lastmanualrefresh 100000, a rate of 30000 and
// now 110000, wait is 20000 and the toast shows 20 s.
long _wait = mostCurrent._starter._lastmanualrefresh+mostCurrent._starter._manualrefreshmaxrate-anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_wait>0) { 
mostCurrent._fun._showtoastmessage(mostCurrent.activityBA,mostCurrent._starter._fin._t52+" "+BA.NumberToString(Math.ceil(_wait/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond))+" s");
return "";
 };
// The time is recorded before the requests are sent, so a failing request still counts toward the
// limit.
mostCurrent._starter._lastmanualrefresh = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._driverservice.getObject()),"GetDriver",(Object)(main.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._monitorservice.getObject()),"GetNotifications",(Object)(main.getObject()));
return "";
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _showresolutiondialog(uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus _status) throws Exception{
ResumableSub_ShowResolutionDialog rsub = new ResumableSub_ShowResolutionDialog(null,_status);
rsub.resume(processBA, null);
// Returned as a wrapper so the caller can Wait For the Boolean answer.
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Asks the driver to switch the location on; answers True when the settings screen was opened.
public static class ResumableSub_ShowResolutionDialog extends BA.ResumableSub {
public ResumableSub_ShowResolutionDialog(cz.dorroro.eDisDriver.main parent,uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus _status) {
this.parent = parent;
this._status = _status;
}
cz.dorroro.eDisDriver.main parent;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus _status;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Not cancellable. OK is the positive button and _t16 the negative.
_sf = anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter._fin._t95),BA.ObjectToCharSequence(""),"OK","",mostCurrent._starter._fin._t16,processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, _sf);
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Opens the system location settings screen.
mostCurrent.startActivity(new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
 };
// Answers True only for the positive button.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE));
return;
            }
        }
    }
}
public static String  _apilogoutcb() throws Exception{
mostCurrent._fun._exitapp(mostCurrent.activityBA);
return "";
}
public static String  _autologincalback(String _hash) throws Exception{
// No address for an automatic web login is named anywhere, so the string is only logged.
anywheresoftware.b4a.keywords.Common.LogImpl("6autologin","Autologin "+_hash,0);
return "";
}
}
