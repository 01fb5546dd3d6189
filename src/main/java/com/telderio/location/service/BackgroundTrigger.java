/*
 * Keeps a chosen Service starting again and again in the background. startUpdates stores the rate
 * and target class in the default SharedPreferences, arms an exact wake-up alarm one rate ahead
 * plus a persisted periodic job, and starts the service, while stopUpdates cancels all of that and
 * clears the stored values. When the alarm fires, TriggerReceiver schedules the
 * BackgroundJobService job, runs startUpdates on a worker thread so the next alarm is armed, and a
 * Watchdog stops the service and finishes the broadcast ten seconds later. Both periodic jobs also
 * call startUpdates, the outer one only when the stored trigger is long overdue.
 */
package com.telderio.location.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telderio.location.api.LocationRequest;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class BackgroundTrigger extends JobService {
	
	private static final String TAG = BackgroundTrigger.class.getSimpleName();
	private static final String CUSTOM_INTENT = "com.telderio.intent.action.SCAN";
	/**
	 * Fifteen minutes (900,000 ms), used as the period of both periodic jobs.
	 */
	private static final long INTERVAL_PERIOD = 1000 * 60 * 15;
	/**
	 * One minute (60,000 ms); onStartJob only restarts updates when the stored rate is larger than
	 * this.
	 */
	private static final long INTERVAL_BASE = 1000 * 60;
	
	/**
	 * Preference keys shared by the getters, setters and clearers below; TRIGGER holds an
	 * elapsedRealtime time in milliseconds.
	 */
	private static final String COMPONENT = "component";
	private static final String TRIGGER = "trigger";
	
	/**
	 * JobScheduler identifies jobs by id, so this must stay distinct from
	 * BackgroundJobService.JOB_ID (1000) or one job would replace the other.
	 */
	private static final int ID_TRIGGER = 100;
	
	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		Context context = getApplicationContext();
		long triggerTime = getTrigger(context);
		// The stored trigger is already one rate past the time it was armed, so this exceeds the
		// rate only two rates after arming. Example: rate 1,200,000 ms armed at 1,000,000 gives
		// trigger 2,200,000; a run at 3,000,000 gives 800,000 and skips, a run at 3,500,000 gives
		// 1,300,000 and restarts.
		long lastUpdate = SystemClock.elapsedRealtime() - triggerTime;
		long rate = ServerUtils.getRate(context);

		// A trigger of 0 means none is stored, either never scheduled or cleared by stopUpdates,
		// so nothing is restarted.
		boolean canScan = triggerTime > 0 && rate > INTERVAL_BASE && lastUpdate > rate;
		
		if (canScan) {
			startUpdates(context, null);
		}
		
		// All work is done synchronously, so the job is finished here and reported as not needing
		// a retry; the periodic schedule still repeats.
		jobFinished(jobParameters, false);
		
		return false;
	}
	
	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		return false;
	}
	
	public static void stopUpdates(Context context) {
		cancelPendingUpdates(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			((JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE)).cancel(BackgroundJobService.JOB_ID);
		}
		// Clearing the trigger also makes a later onStartJob run skip, because it checks for a
		// positive trigger.
		clearTrigger(context);
		clearComponent(context);
	}
	
	private static void cancelPendingUpdates(Context context) {
		AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = getPending(context);
		
		// This matches the alarm set in scheduleService because getPending rebuilds an equal
		// intent with the same request code.
		alm.cancel(pi);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
			jobScheduler.cancel(ID_TRIGGER);
		}
		
		Intent intent = getTargetIntent(context);
		if (intent != null)
			context.stopService(intent);
	}
	
	public static void startUpdates(Context context, @Nullable LocationRequest request) {
		// Cancelling first means repeated calls replace, rather than stack, the alarm and jobs.
		cancelPendingUpdates(context);
		
		// Without a request, the rate and component saved by an earlier call are reused.
		if (request != null) {
			ServerUtils.setRate(context, request.getRate());
			setTargetComponent(context, request.getComponent());
		}
		
		Class<?> targetComponent = getTargetComponent(context);

		// The cancellation above has already run, so a missing or invalid component leaves nothing
		// scheduled.
		if (targetComponent == null) {
			Log.e(TAG, "Background updates failed: LocationRequest.getComponent() == null");
			return;
		}
		
		scheduleService(context);
		
		Intent intent = new Intent(context, targetComponent);

		try {
			// startService can throw, for instance when the platform refuses to start a service
			// from the background; the failure is only logged and the alarm and job armed above
			// stay in place.
			context.startService(intent);
		} catch (Exception e) {
			Log.e(TAG, "Failed to start background updates\n", e);
		}
	}
	
	private static void scheduleService(Context context) {
		// Below Lollipop no alarm or job is armed, so startUpdates only starts the service once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

		long rate = ServerUtils.getRate(context);
		long trigger = SystemClock.elapsedRealtime() + rate;

		// Stored so onStartJob can judge how overdue the alarm is.
		setTrigger(context, trigger);
		
		AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent intent = getPending(context);
		int type = AlarmManager.ELAPSED_REALTIME_WAKEUP;

		// From Marshmallow on, the AllowWhileIdle variant lets the alarm fire during Doze.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			alm.setExact(type, trigger, intent);
		} else {
			alm.setExactAndAllowWhileIdle(type, trigger, intent);
		}
		
		JobInfo jobInfo = new JobInfo.Builder(ID_TRIGGER, new ComponentName(context, BackgroundTrigger.class))
				.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
				.setPersisted(true)
				.setPeriodic(INTERVAL_PERIOD)
				.build();

		JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
		jobScheduler.schedule(jobInfo);
	}
	
	private static PendingIntent getPending(Context context) {
		Intent i2 = new Intent(context, TriggerReceiver.class);
		i2.setAction(CUSTOM_INTENT);
		
		// The fixed action, class and request code 0 give the same PendingIntent on every call, so
		// cancel and set act on one alarm.
		return PendingIntent.getBroadcast(context, 0, i2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static void setTargetComponent(Context context, ComponentName component) {
		// A null component keeps whatever class name was stored before.
		if (component != null) {
			setComponent(context, component.getClassName());
		}
	}
	
	public static Intent getTargetIntent(Context context) {
		Class<?> targetComponent = getTargetComponent(context);
		return targetComponent != null ? new Intent(context, targetComponent) : null;
	}

	@Nullable
	public static Class<?> getTargetComponent(Context context) {
		String name = getComponent(context);

		try {
			if (name == null)
				return null;
			
			// Only classes that extend Service are returned; an unknown or unloadable name is
			// logged and yields null.
			Class<?> clazz = Class.forName(name);
			return Service.class.isAssignableFrom(clazz) ? clazz : null;
		} catch (Exception e) {
			Log.e(TAG, "Error " + e);
			return null;
		}
	}
	
	public static void setTrigger(Context context, long trigger) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putLong(TRIGGER, trigger).apply();
	}
	
	public static long getTrigger(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 0 when no trigger is stored.
		return sp.getLong(TRIGGER, 0);
	}

	public static void clearTrigger(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().remove(TRIGGER).apply();
	}

	public static void setComponent(Context context, String component) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putString(COMPONENT, component).apply();
	}
	
	@Nullable
	public static String getComponent(Context context) {
		// A null context gives null, which lets getTargetIntent return null when the Watchdog's
		// weak reference has been cleared.
		if (context == null) return null;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(COMPONENT, null);
	}

	public static void clearComponent(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().remove(COMPONENT).apply();
	}
	
	/**
	 * Receives the exact alarm and keeps the broadcast open while updates restart off the main
	 * thread.
	 */
	public static class TriggerReceiver extends BroadcastReceiver {
		
		private static final String TAG = TriggerReceiver.class.getSimpleName();
		
		@Override
		public void onReceive(Context context, Intent intent) {
			context = context.getApplicationContext();
			
			// Schedules the periodic BackgroundJobService job; reusing its id replaces any
			// previous schedule.
			BackgroundJobService.enqueueWork(context);
			
			HandlerThread thread = new HandlerThread(TAG);
			thread.start();
			
			Handler handler = new Handler(thread.getLooper());
			handler.post(new RunnableStart(context));
			
			// goAsync keeps the broadcast alive past onReceive until the Watchdog calls finish.
			PendingResult pendingResult = goAsync();
			new Watchdog(pendingResult, context, thread).start();
		}
	}
	
	private static final class RunnableStart implements Runnable {
		
		/**
		 * Held weakly so the queued task does not keep the context alive.
		 */
		private WeakReference<Context> ref;
		
		public RunnableStart(Context context) {
			ref = new WeakReference<>(context);
		}
		
		@Override
		public void run() {
			if (ref.get() != null)
				startUpdates(ref.get(), null);
		}
	}
	
	private static final class Watchdog extends Thread {
		
		/**
		 * Ten seconds, how long the target service may run after each alarm.
		 */
		private static final long TIMEOUT = 10000;
		
		private WeakReference<Context> app;
		private WeakReference<HandlerThread> worker;
		private WeakReference<BroadcastReceiver.PendingResult> pending;
		
		public Watchdog(BroadcastReceiver.PendingResult pending, Context app, HandlerThread worker) {
			this.app = new WeakReference<>(app);
			this.worker = new WeakReference<>(worker);
			this.pending = new WeakReference<>(pending);
		}
		
		@Override
		public void run() {
			Context context = app.get();
			BroadcastReceiver.PendingResult pendingResult = pending.get();
			HandlerThread thread = worker.get();
			
			if (pendingResult != null) pendingResult.setResultCode(-1);
			
			// An interrupt only ends the wait early; the cleanup below still runs.
			try { Thread.sleep(TIMEOUT); } catch (InterruptedException e) { /*NOP*/ }
			
			Intent intent = getTargetIntent(context);
			// Stops the target service once the window ends; the next alarm has already been armed
			// by RunnableStart.
			if (intent != null) context.stopService(intent);
			
			if (pendingResult != null) pendingResult.finish();
			
			try {
				// Ends the HandlerThread created for this broadcast; anything thrown here is
				// ignored.
				if (thread != null) thread.quit();
			} catch (Exception | Error e) {
				// do nothing
			}
		}
	}
	
	/**
	 * Periodic persisted job that restarts updates every fifteen minutes, independent of the exact
	 * alarm.
	 */
	public static class BackgroundJobService extends JobService {
		
		private static final int JOB_ID = 1000;
		
		public static void enqueueWork(Context context) {
			JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, BackgroundJobService.class))
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
					.setPersisted(true)
					.setPeriodic(INTERVAL_PERIOD)
					.build();
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
			jobScheduler.schedule(jobInfo);
		}
		
		@Override
		public boolean onStartJob(JobParameters jobParameters) {
			startUpdates(this, null);
			// Work is done synchronously, so the job reports itself finished at once.
			return false;
		}
		
		@Override
		public boolean onStopJob(JobParameters jobParameters) {
			Intent intent = getTargetIntent(this);
			// Stops the target service when the system ends the job early, without asking for a
			// reschedule.
			if (intent != null) stopService(intent);
			return false;
		}
	}
}
