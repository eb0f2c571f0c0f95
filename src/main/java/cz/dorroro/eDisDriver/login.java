/*
 * Shows the driver log-in screens and hands what is typed to the identity service, whose answers
 * come back later to the subs here by name. onCreate builds the process-wide BA once, runs the
 * shared process globals and raises activity_create, which registers the activity and loads the
 * name-and-password layout. A tap on the enigma panel swaps in a second layout for a ride code and
 * contact details, and a tap on the user panel swaps back. Every request goes out through
 * CallSubDelayed, so the callbacks must cope with views that are not loaded yet.
 */
package cz.dorroro.eDisDriver;

import anywheresoftware.b4a.BA;

/**
 * The login activity: name and password, or a ride code for an external driver.
 */
public class login extends android.app.Activity {
	/**
	 * Every static sub reaches views and modules through this field. onCreate and onResume set it,
	 * so a sub called later acts on the newest instance.
	 */
	public static login mostCurrent;
	/**
	 * True only until the first onCreate in the process raises activity_create. Later creations
	 * report false.
	 */
	static boolean isFirst = true;
	android.widget.AbsoluteLayout layout;
	/**
	 * Created once per process on the application context rather than on the activity, so it
	 * outlives a recreated activity. activityBA is rebuilt on each create and linked to it.
	 */
	public static BA processBA;
	BA activityBA;
	anywheresoftware.b4a.objects.ActivityWrapper _activity;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.login");
			processBA.loadHtSubs(this.getClass());
		}
		// Runs each module's _process_globals once per process, even when the process starts on
		// this activity instead of main.
		main.initializeProcessGlobals();
		layout = new android.widget.AbsoluteLayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.login");
		_activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
		BA.LogInfo("** Activity (login) Create, isFirst = " + isFirst + " **");
		// isFirst is passed to the event before it is cleared, so only the first creation sees
		// true.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (login) Resume **");
	}
	@Override
	public void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
		BA.LogInfo("** Activity (login) Pause, UserClosed = " + isFinishing() + " **");
	}
	public static Class<?> getObject() {
		return login.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public android.widget.EditText _usernametxt = null;
public android.widget.EditText _passwordtxt = null;
public android.widget.Button _loginbtn = null;
public android.widget.TextView _loginstatuslbl = null;
public android.widget.TextView _enigmaloginlbl = null;
public android.widget.EditText _ridecodetxt = null;
public android.widget.EditText _firstnametxt = null;
public android.widget.EditText _lastnametxt = null;
public android.widget.EditText _emailtxt = null;
public android.widget.EditText _phonetxt = null;
public android.widget.Button _enigmaokbtn = null;
public android.widget.TextView _userloginlbl = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public identityservice _identityservice = null;
public starter _starter = null;
public fun _fun = null;
public exitallactivities _exitallactivities = null;
public static String _process_globals() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Hands this instance to exitallactivities before any layout is loaded.
mostCurrent._exitallactivities._addthis(mostCurrent.activityBA,mostCurrent);
_showlogin();
return "";
}
public static String  _showlogin() throws Exception{
// Clearing first keeps the ride-code layout from staying under this one. LoadLayout then binds
// _usernametxt and the other view fields to the new views.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("login",mostCurrent.activityBA);
mostCurrent._usernametxt.setHint(mostCurrent._starter._fin._t64);
mostCurrent._passwordtxt.setHint(mostCurrent._starter._fin._t65);
mostCurrent._loginbtn.setText(mostCurrent._starter._fin._t128);
mostCurrent._enigmaloginlbl.setText(mostCurrent._starter._fin._t114);
// The stored name and password come back through GetFromKVSCB and userPass.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._identityservice.getObject()),"GetFromKVSResum",(Object)("User"));
// The login class itself is passed, so the identity service has a module to answer with UserPass.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._identityservice.getObject()),"GetUserPass",(Object)(login.getObject()));
return "";
}
public static String  _getfromkvscb(String _value) throws Exception{
// The null check covers an answer that arrives before any layout has set the field.
if (mostCurrent._usernametxt != null) { 
mostCurrent._usernametxt.setText(_value);};
return "";
}
public static String  _username(String _value) throws Exception{
_getfromkvscb(_value);
return "";
}
public static String  _userpass(String _value) throws Exception{
if (mostCurrent._passwordtxt != null) { 
mostCurrent._passwordtxt.setText(_value);};
return "";
}
public static String  _loginbtn_click() throws Exception{
mostCurrent._loginstatuslbl.setText(mostCurrent._starter._fin._t129);
// The user name is trimmed but the password is sent as typed, so spaces in a password stay part of
// it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._identityservice.getObject()),"Authenticate",(Object)(mostCurrent._usernametxt.getText().toString().trim()),(Object)(mostCurrent._passwordtxt.getText().toString()));
return "";
}
public static String  _enigmaloginpnl_click() throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("loginenigma",mostCurrent.activityBA);
mostCurrent._ridecodetxt.setHint(mostCurrent._starter._fin._t115);
mostCurrent._firstnametxt.setHint(mostCurrent._starter._fin._t116);
mostCurrent._lastnametxt.setHint(mostCurrent._starter._fin._t117);
mostCurrent._emailtxt.setHint(mostCurrent._starter._fin._t118);
mostCurrent._phonetxt.setHint(mostCurrent._starter._fin._t120);
mostCurrent._enigmaokbtn.setText(mostCurrent._starter._fin._t128);
mostCurrent._userloginlbl.setText(mostCurrent._starter._fin._t119);
return "";
}
public static String  _userloginpnl_click() throws Exception{
_showlogin();
return "";
}
public static String  _enigmaokbtn_click() throws Exception{
starter._enigmalogin _form = null;
// A rejected phone number returns before the form is built. Nothing is sent and the status text is
// left unchanged.
if (mostCurrent._fun._validatephonenumber(mostCurrent.activityBA,mostCurrent._phonetxt.getText().toString().trim()) == false) { 
return "";};
// Every field is trimmed, but only the phone is checked, so the other fields may go out empty.
_form = new starter._enigmalogin();
_form.Initialize();
_form.enigma = mostCurrent._ridecodetxt.getText().toString().trim();
_form.firstName = mostCurrent._firstnametxt.getText().toString().trim();
_form.lastName = mostCurrent._lastnametxt.getText().toString().trim();
_form.email = mostCurrent._emailtxt.getText().toString().trim();
_form.phone = mostCurrent._phonetxt.getText().toString().trim();
mostCurrent._loginstatuslbl.setText(mostCurrent._starter._fin._t129);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._identityservice.getObject()),"AuthenticateRideCode",(Object)(_form));
return "";
}
public static String  _showloginerror(String _title,String _message) throws Exception{
// Clears the waiting text that the login buttons set. The null check allows this call before a
// layout is loaded.
if (mostCurrent._loginstatuslbl != null) { 
mostCurrent._loginstatuslbl.setText("");};
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence(_title),processBA);
return "";
}
}
