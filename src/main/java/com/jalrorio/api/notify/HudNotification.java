/*
 * Builds an ongoing notification for one mode, picking its title, text, priority and icon from
 * HudModeConstants, and opens the app's main activity when tapped. The constructor prepares the
 * builder and intent, so show() can post or refresh it and cancel() removes it, both by the same
 * fixed id.
 */
package com.jalrorio.api.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.jalrorio.api.HudModeConstants;

/**
 * Notification that shows the current HUD mode and opens the main activity
 * when touched.
 */
public class HudNotification {

	private int mode = -1;
	private Context context;
	private String title;
	private String text;
	private Bitmap largeIcon;
	private int iconResId;
	private int priority;
	/**
	 * One id for show and cancel means at most one such notification exists; showing again
	 * replaces it.
	 */
	private final int notificationId = 321432;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	private PendingIntent contentIntent;

	public HudNotification(Context mContext, int mode) {
		this.context = mContext;
		this.mode = mode;
		this.buildNotification();
	}

	private void buildNotification() {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(context);

        // The activity class is derived from the package name plus .view.MainActivity, so it must
        // exist under that name.
        ComponentName cn = new ComponentName(context.getPackageName(),
                context.getPackageName() +".view.MainActivity");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setComponent(cn);
                // FLAG_ONE_SHOT lets this PendingIntent fire only once; the id doubles as its
                // request code.
                contentIntent = PendingIntent.getActivity(context, this.notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

		// Modes -2, -1, 1 and 2 each get their own set; any other value falls through to the same
		// settings as -1.
		switch (this.mode) {
		case -2:
			setTitle("주차모드");
			setText("설정에 접근 하려면 터치하세요.");
			setPriority(HudModeConstants.PARKING_PRIORITY);
			setIconResource(HudModeConstants.PARKING_ICON);
			break;
		case -1:
			setTitle("안전주행모드");
			setText("설정에 접근 하려면 터치하세요.");
			setPriority(HudModeConstants.SAFE_DRIVE_PRIORITY);
			setIconResource(HudModeConstants.SAFE_DRIVE_ICON);
			break;
		case 1:
			setTitle("내비모드[Tmap]");
			setText("설정에 접근 하려면 터치하세요.");
			setPriority(HudModeConstants.TMAP_PRIORITY);
			setIconResource(HudModeConstants.TMAP_ICON);
			break;
		case 2:
			setTitle("내비모드[Olleh]");
			setText("설정에 접근 하려면 터치하세요.");
			setPriority(HudModeConstants.OLLEH_PRIORITY);
			setIconResource(HudModeConstants.OLLEH_ICON);
			break;
		default:
			setTitle("안전주행모드");
			setText("설정에 접근 하려면 터치하세요.");
			setPriority(HudModeConstants.SAFE_DRIVE_PRIORITY);
			setIconResource(HudModeConstants.SAFE_DRIVE_ICON);
			break;
		}

	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	public void setPriority(int priority){
		this.priority = priority;
	}
	
	public void setIconResource(int drawableResId){
		this.iconResId = drawableResId;
		// The large icon is decoded at once, so each icon change costs a bitmap decode on the
		// calling thread.
		largeIcon = BitmapFactory.decodeResource(context.getResources(), this.iconResId);
	}
	
	public void cancel(){
		if (notificationManager != null) {
			notificationManager.cancel(this.notificationId);
        }
	}
	
	public void show() {

		builder.setContentTitle(this.title);

		builder.setContentText(this.text);

		builder.setPriority(this.priority);
		
		builder.setLargeIcon(largeIcon);

		builder.setTicker("SMARTHUD 모드가 변경 되었습니다.");
		

		// Not auto-cancelled and ongoing: a tap or swipe leaves it in place, and only cancel()
		// removes it.
		builder.setAutoCancel(false);
		builder.setOngoing(true);
		

		builder.setContentIntent(contentIntent);

		// Setters called after show() take effect only on the next show().
		if (notificationManager != null) {
			notificationManager.notify(this.notificationId, builder.build());
        }
	}

}
