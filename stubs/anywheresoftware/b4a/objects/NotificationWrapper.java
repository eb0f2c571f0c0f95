// Stand-in for the B4A runtime's NotificationWrapper: builds a notification (channel by importance) and posts it.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private boolean built;
	private int importance = NotificationManager.IMPORTANCE_DEFAULT;
	private boolean sound = true, vibrate = true;
	private int icon;
	private CharSequence title, text;
	private PendingIntent content;

	public void Initialize2(int importance) {
		this.importance = importance;
		sound = vibrate = true;
		icon = BA.applicationContext.getApplicationInfo().icon;
		title = text = null;
		content = null;
		built = true;
		super.setObject(null);
	}

	/** Wraps a notification built elsewhere; getObject and Notify use it as it is. */
	@Override
	public void setObject(Notification n) {
		built = false;
		super.setObject(n);
	}

	@Override
	public boolean IsInitialized() {
		return built || super.getObject() != null;
	}

	public void setSound(boolean value) {
		sound = value;
	}

	public void setVibrate(boolean value) {
		vibrate = value;
	}

	public void setIcon(String drawableName) {
		Context ctx = BA.applicationContext;
		int id = ctx.getResources().getIdentifier(drawableName, "drawable", ctx.getPackageName());
		if (id == 0)
			throw new RuntimeException("Drawable not found: " + drawableName);
		icon = id;
	}

	/** Title, text and the activity that a tap opens (a module class or its name). */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		this.title = title;
		this.text = body;
		Context ctx = BA.applicationContext;
		Intent in = null;
		if (activity instanceof Class)
			in = new Intent(ctx, (Class<?>) activity);
		else if (activity instanceof String && ((String) activity).length() > 0)
			in = new Intent().setClassName(ctx, ctx.getPackageName() + "." + ((String) activity).toLowerCase());
		content = in == null ? null
				: PendingIntent.getActivity(ctx, 0, in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	@SuppressWarnings("deprecation")
	public Notification getObject() {
		if (!built)
			return super.getObject();
		Context ctx = BA.applicationContext;
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= 26) {
			String id = "channel_" + importance + (sound ? "" : "_nosound") + (vibrate ? "" : "_novibrate");
			NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm.getNotificationChannel(id) == null) {
				NotificationChannel ch = new NotificationChannel(id, anywheresoftware.b4a.keywords.B4AApplication.getLabelName(), importance);
				if (!sound)
					ch.setSound(null, null);
				ch.enableVibration(vibrate);
				nm.createNotificationChannel(ch);
			}
			b = new Notification.Builder(ctx, id);
		} else {
			b = new Notification.Builder(ctx);
			b.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
		}
		b.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_more);
		if (title != null)
			b.setContentTitle(title);
		if (text != null)
			b.setContentText(text);
		if (content != null)
			b.setContentIntent(content);
		return b.build();
	}

	public void Notify(int id) {
		NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, getObject());
	}
}
