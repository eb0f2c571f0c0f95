// Stand-in for the notification builder class: Android's Notification.Builder with one channel per id.
package cz.dorroro.eDisDriver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;

public class nb6 {
	private Context ctx;
	private String channelId, channelName;
	private int importance;
	private boolean autoCancel, sound = true, light = true, vibrate = true;
	private Bitmap icon;
	private CharSequence subText;
	private Integer color;
	private long when;
	private Uri customSound;

	public nb6 _initialize(BA ba, String id, String name, String level) {
		ctx = ba.context;
		channelId = id;
		channelName = name;
		switch (String.valueOf(level)) {
			case "HIGH": importance = NotificationManager.IMPORTANCE_HIGH; break;
			case "LOW": importance = NotificationManager.IMPORTANCE_LOW; break;
			case "MIN": importance = NotificationManager.IMPORTANCE_MIN; break;
			default: importance = NotificationManager.IMPORTANCE_DEFAULT;
		}
		return this;
	}

	public nb6 _autocancel(boolean b) { autoCancel = b; return this; }

	public nb6 _smallicon(Bitmap bitmap) { icon = bitmap; return this; }

	public nb6 _subtext(CharSequence text) { subText = text; return this; }

	public nb6 _color(int c) { color = c; return this; }

	public nb6 _showwhen(long time) { when = time; return this; }

	public nb6 _setdefaults(boolean sound, boolean light, boolean vibrate) {
		this.sound = sound;
		this.light = light;
		this.vibrate = vibrate;
		return this;
	}

	public nb6 _customsound(Object uri) {
		customSound = (Uri) uri;
		ctx.grantUriPermission("com.android.systemui", customSound, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return this;
	}

	/** The notification; tapping it opens the activity class, with the tag as the intent's "tag" extra. */
	@SuppressWarnings("deprecation")
	public NotificationWrapper _build(String title, String text, String tag, Object activity) {
		Notification.Builder b;
		Uri soundUri = customSound != null ? customSound : sound ? android.provider.Settings.System.DEFAULT_NOTIFICATION_URI : null;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel ch = new NotificationChannel(channelId, channelName, importance);
			ch.setSound(soundUri, soundUri == null ? null
					: new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
			ch.enableLights(light);
			ch.enableVibration(vibrate);
			ctx.getSystemService(NotificationManager.class).createNotificationChannel(ch);
			b = new Notification.Builder(ctx, channelId);
		} else {
			b = new Notification.Builder(ctx).setPriority(importance - 3)
					.setDefaults((light ? Notification.DEFAULT_LIGHTS : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
		}
		if (soundUri != null)
			b.setSound(soundUri);
		if (icon != null && Build.VERSION.SDK_INT >= 23)
			b.setSmallIcon(Icon.createWithBitmap(icon));
		else
			b.setSmallIcon(ctx.getApplicationInfo().icon);
		if (color != null)
			b.setColor(color);
		if (when != 0)
			b.setWhen(when).setShowWhen(true);
		Intent open = new Intent(ctx, (Class<?>) activity).putExtra("tag", tag)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		b.setContentTitle(title).setContentText(text).setSubText(subText).setAutoCancel(autoCancel)
				.setContentIntent(PendingIntent.getActivity(ctx, String.valueOf(tag).hashCode(), open,
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		NotificationWrapper w = new NotificationWrapper();
		w.setObject(b.build());
		return w;
	}
}
