/*
 * A service that carries the ride lists' end-of-work cleanup and forwards its Android lifecycle
 * into the process-wide event dispatcher `processBA`. The callbacks `onCreate`, `onStartCommand`
 * and `onDestroy` raise `service_create`, `service_start` and `service_destroy`, and these reach
 * the static `_service_*` handlers below. The nested receiver turns any broadcast into a start of
 * this service. `mostCurrent` holds the live instance between create and destroy, and the static
 * handlers reach the instance through it. `_cleaninternallistafterwork` replaces `starter`'s ride
 * and preorder lists with empty ones.
 */
package cz.dorroro.eDisDriver;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Service that owns the ride lists kept in starter; after work it empties them.
 */
public class rideservice extends android.app.Service {
	/**
	 * Starts `rideservice` for every broadcast it receives. When there is an intent, it travels
	 * along as the `b4a_internal_intent` extra, so the start handler can see what woke the
	 * service.
	 */
	public static class rideservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (rideservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, rideservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
	static rideservice mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public static Class<?> getObject() {
		return rideservice.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// `processBA` is static and created only once per process, so later creations reuse it.
		// The first creation also runs `main.initializeProcessGlobals` through reflection. If that
		// fails, the exception is rethrown unchecked and the service is not created.
		if (processBA == null) {
			processBA = new BA(this, null, null, "cz.dorroro.eDisDriver", "cz.dorroro.eDisDriver.rideservice");
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		// `service_create` is raised here only when the starter helper agrees. Otherwise the
		// runnable queued in `onStartCommand` raises it before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (rideservice) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
	}
	@Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// If the helper does not take the start runnable, the start waits for layout. In that case
		// `service_create` is raised first, then the start is handled, and the wait is removed
		// last.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}})) {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		// `START_NOT_STICKY`: the system does not recreate the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
	}
	private void handleStart(android.content.Intent intent) {
		BA.LogInfo("** Service (rideservice) Start **");
		processBA.raiseEvent(null, "service_start", ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
	}
	@Override
	public void onDestroy() {
		// `processBA` outlives the instance. Only its service link and `mostCurrent` are cleared,
		// and the activity state is marked paused after `service_destroy` has been raised.
		super.onDestroy();
		BA.LogInfo("** Service (rideservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public starter _starter = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Reaches the helper through `mostCurrent`. This works because `onCreate` always sets
// `mostCurrent` before any start is handled.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * `_sender` is ignored. Both lists are reached through the live instance, so a call after
 * `onDestroy` has nothing to go through. `LoginTest` expects both lists to be empty after logout.
 */
public static String  _cleaninternallistafterwork(Object _sender) throws Exception{
// Initialize gives each list a new, empty backing list.
mostCurrent._starter._rideclvitemlist.Initialize();
mostCurrent._starter._preordersclvitemlist.Initialize();
return "";
}
}
