/*
 * Runs scheduled note updates as a started Android service and keeps one alarm chain alive. Each
 * onStart stores the intent's action in an inheritable thread-local and starts a worker thread
 * that inherits it. Unless that action is START, the worker checks the network, initializes,
 * updates the notes for the stored item type and GUID, and broadcasts ACTION_UPDATE. Either way it
 * then schedules the next alarm and stops the service. The static methods manage that alarm
 * through one PendingIntent built from this service class and request code 0.
 */
package com.pribetor.ec.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.pribetor.ec.Initialize;
import com.pribetor.ec.common.Constant;
import com.pribetor.ec.utility.DateUtil;
import com.pribetor.ec.utility.Debug;
import com.pribetor.ec.utility.EditPrefUtil;
import com.pribetor.ec.utility.NetworkUtil;
import com.pribetor.ec.utility.NoteUpdator;

import java.util.Calendar;

public class NoteUpdatorService extends Service {
    public final static String ACTION = "NoteUpdatorService";

    private final static boolean DEBUG = false;
    private static final int DS = 60;

    public static final String ACTION_START = "START";

    private EditPrefUtil pref = new EditPrefUtil(this);

    public NoteUpdatorService() {}

    private KitchenTimerBinder binder = new KitchenTimerBinder();

    // Each update thread keeps the action of the start that made it
    private InheritableThreadLocal<String> action = new InheritableThreadLocal<String>();

    private Runnable task = new Runnable() {

        public void run() {
            try{
	            // action.get() is never null here, because onStart sets it before creating the
	            // thread.
	            if (!action.get().equals(ACTION_START)) {
	                // Locking on the shared binder keeps overlapping workers from running updates
	                // at the same time.
	                synchronized(binder){
	                	try {
	                		execute();
	                	} catch (Exception e) {
	                		// A failed update is only logged, so rescheduling below still happens.
	                		Debug.d(this, null, e);
	                	}
	                }
	            }

	            // This also runs for START, so a START intent only arms the next alarm.
	            setNextTime(NoteUpdatorService.this);

            } finally {
	            // Inside finally, so the service stops even if rescheduling throws.
	            stopSelf();
            }
        }

        private void execute() {
        	// Offline, nothing is updated or broadcast, but the alarm is still re-armed.
        	if (NetworkUtil.isConnected(NoteUpdatorService.this)) {
	        	Initialize.initialize(NoteUpdatorService.this);
	        	Initialize.initialize(NoteUpdatorService.this, "");
	        	int type = pref.getInt(Constant.PREF_NOTE_ITEM_TYPE, Constant.NOTE_ITEM_TYPE_ALL);
	        	String guid = pref.get(Constant.PREF_NOTE_ITEM_GUID);
	        	NoteUpdator.getInstance().update(NoteUpdatorService.this, type, guid);

	            sendBroadcast(new Intent(Constant.ACTION_UPDATE));
        	}

        }

    };

    ///////////////////////////////////////// 各タイミングの処理
    ///////////////////////////////////////////// onCreate - onStart

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // A sticky service restarted by the system gets a null intent
        String action = intent == null ? null : intent.getAction();
        // For example, an alarm intent carries no action, giving "", so the worker performs an
        // update.
        this.action.set(action == null ? "" : action);

        // The thread must be created after the set so that it inherits the value.
        Thread thread = new Thread(null, task, "AlarmService_Service");
        thread.start();
    }

    ///////////////////////////////////////////// onDestroy

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    ///////////////////////////////////////////// Binder

    public class KitchenTimerBinder extends Binder {
        public NoteUpdatorService getService() {
            return NoteUpdatorService.this;
        }
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void onRebind(Intent intent) {}

    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind for later binds.
        return true;
    }

	/* 次の時刻を設定 */
	public static void setNextTime(Context context) {
		EditPrefUtil pref = new EditPrefUtil(context);
		// Only the hour and minute of the stored time are used. A stored 07:30 on any day gives
		// h=7, m=30.
		long t = pref.getLong(Constant.PREF_UPDATE_TIME);

		Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(t);
		int h = cl.get(Calendar.HOUR_OF_DAY);
		int m = cl.get(Calendar.MINUTE);
		t = DateUtil.next(h, m, 0, DS);

		Intent intent = new Intent(context, NoteUpdatorService.class);
		// Flag 0 reuses an equal existing PendingIntent. am.set then replaces any earlier alarm
		// for it, so only one alarm stays pending.
		PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC takes wall-clock milliseconds and does not wake a sleeping device.
		am.set(AlarmManager.RTC, t, pi);
	}

	public static void stopService(Context context) {
		Intent intent = new Intent(context, NoteUpdatorService.class);
		// The intent matches the one in setNextTime, so this targets the same alarm.
		PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		// Cancelling the PendingIntent itself makes isSetAlarmSender return false afterwards.
		pi.cancel();
	}

	/* アラーム設定済か */
	public static boolean isSetAlarmSender(Context context) {
		Intent intent = new Intent(context, NoteUpdatorService.class);
		// FLAG_NO_CREATE returns null instead of creating one when no matching PendingIntent
		// exists.
		PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);

		return pi != null;
	}

	/* 起動チェック。再度アラームの処理を行う */
	public static void init(Context context) {
		EditPrefUtil pref = new EditPrefUtil(context);

		boolean isSet = isSetAlarmSender(context);

		int autoUpdate = pref.getInt(Constant.PREF_AUTO_UPDATE);
		long updateTime = pref.getLong(Constant.PREF_UPDATE_TIME);

		// Auto-update off or a negative stored time stops an armed alarm. Otherwise an alarm is
		// set only if none exists, so repeated calls keep the pending trigger.
		if (autoUpdate == Constant.OFF || updateTime < 0) {
			// アラーム停止
			if (isSet) {
				stopService(context);
			}
		} else if (!isSet) {
			// アラーム設定
			setNextTime(context);

		}

	}

}
