/*
 * Device stand-in (the phone), not app code: runs the app in Robolectric, from the launcher activity of
 * its manifest, against the stand-in back end (backend.Backend) started in the same JVM. It prints each
 * screen as text and takes typed commands; the tests drive the app through the same methods.
 * Start: mvn -B -q compile exec:java   (commands: help)
 */
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app from tests or typed commands, acting as the device would. It does this by pushing
 * Robolectric activity controllers onto `stack`, keeping one controller per service class, and
 * pumping the main looper in `settle`. `settle` follows the activities and services the app
 * started or stopped, and clears away finishing screens. Every action method ends in `settle`.
 * Toasts and the last sent SMS are appended to `events`, which `screen` prints after the views and
 * then empties. `Session` runs the command loop on standard input inside Robolectric's sandbox.
 */
public class Phone {

	public final Application app = RuntimeEnvironment.getApplication();
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	public final StringBuilder events = new StringBuilder();
	private int toasts;
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private int startId;

	private static String server;

	/** Starts the back end of this JVM on first use and points the app's literal URLs at it. */
	public Phone() {
		synchronized (Phone.class) {
			if (server == null) {
				try {
					server = Backend.start(Integer.getInteger("elnovio.port", 0));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				System.setProperty("elnovio.server", server);
			}
		}
		// Storage always reads as mounted here, whatever a device would report.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);	// its SD card
	}

	/** Taps the launcher icon. */
	public Phone start() {
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return settle();
	}

	/** Saves a signed-in number, as the sign-in screens do, before the start. */
	public Phone signedIn(String mobile) {
		app.getSharedPreferences("bsnl", Context.MODE_PRIVATE).edit().putString("mobile_number", mobile).commit();
		return this;
	}

	/** Opens a screen by intent, with the extras it reads, as the system would. */
	public Phone open(Intent intent) {
		launch(intent);
		return settle();
	}

	/** Installs the app afresh (its saved prefs gone) and taps the launcher icon. */
	public Phone reinstall() {
		app.getSharedPreferences("bsnl", Context.MODE_PRIVATE).edit().clear().commit();
		return start();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void launch(Intent intent) {
		try {
			// Unlike a device, this ignores the intent's flags and the target's launch mode: each
			// start pushes a new instance.
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// On a device the old screen gets onPause, then the new one is created and resumed,
			// and only then does the old one get onStop. Here the old screen is paused and stopped
			// before the new one is built.
			if (!stack.isEmpty() && !top().isFinishing())
				stack.get(stack.size() - 1).pause().stop();
			stack.add(Robolectric.buildActivity(c, intent).setup());
		} catch (ClassNotFoundException e) {
			events.append("cannot start ").append(intent).append('\n');
		}
	}

	/** As the device does: one running instance per service class, which takes each further start. */
	private void startService(Intent intent) {
		try {
			Class<? extends Service> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			ServiceController<? extends Service> s = services.get(c.getName());
			if (s == null)
				services.put(c.getName(), s = Robolectric.buildService(c, intent).create());
			// Start ids come from one counter shared by all services, whereas Android counts them
			// per service. For example, starting A, then B, then A gives A the ids 1 and 3.
			s.withIntent(intent).startCommand(0, ++startId);
		} catch (ClassNotFoundException e) {
			events.append("cannot start ").append(intent).append('\n');
		}
	}

	private void stopService(Intent intent) {
		ServiceController<? extends Service> s = services.remove(intent.getComponent().getClassName());
		if (s != null)
			s.destroy();
	}

	/** Runs the main looper, follows started screens and services, until the app is quiet (8 s at most). */
	public Phone settle() {
		// Unlike a device, time here is capped: the loop ends after 8 s of wall time or after six
		// rounds in a row with nothing to do. Each round advances the looper by 200 ms and sleeps
		// 100 ms, so an idle app settles in about 0.6 s.
		long end = System.currentTimeMillis() + 8000, quiet = 0;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (System.currentTimeMillis() < end && quiet < 6) {
			Duration next = looper.getNextScheduledTaskTime();
			// A task scheduled 5 s or more ahead does not count as work, so long delays may stay
			// unrun when `settle` returns.
			boolean busy = !looper.isIdle() || (!next.isZero() && next.toMillis() - android.os.SystemClock.uptimeMillis() < 5000);
			looper.idleFor(Duration.ofMillis(200));
			Intent i;
			while ((i = shadowOf(app).getNextStartedService()) != null) {
				startService(i);
				busy = true;
			}
			while ((i = shadowOf(app).getNextStoppedService()) != null) {
				stopService(i);
				busy = true;
			}
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				launch(i);
				busy = true;
			}
			for (int n = stack.size() - 1; n >= 0; n--) {
				if (stack.get(n).get().isFinishing()) {
					boolean wasTop = n == stack.size() - 1;
					stack.remove(n).pause().stop().destroy();
					// Only when the top screen finished does the screen below get restart and
					// resume.
					if (wasTop && !stack.isEmpty())
						stack.get(stack.size() - 1).restart().resume();
					busy = true;
				}
			}
			quiet = busy ? 0 : quiet + 1;
			sleep(100);
		}
		collectEvents();
		return this;
	}

	private void collectEvents() {
		List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
		for (; toasts < shown.size(); toasts++)
			events.append("TOAST: ").append(toastText(shown.get(toasts))).append('\n');
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		if (sms.getLastSentTextMessageParams() != null) {
			events.append("SMS SENT to ").append(sms.getLastSentTextMessageParams().getDestinationAddress()).append(": ")
					.append(sms.getLastSentTextMessageParams().getText()).append('\n');
			sms.clearLastSentTextMessageParams();
		}
	}

	private static String toastText(android.widget.Toast t) {
		try {
			java.lang.reflect.Field f = ShadowToast.class.getDeclaredField("text");
			f.setAccessible(true);
			Object s = f.get(org.robolectric.shadow.api.Shadow.extract(t));
			return s != null ? s.toString() : text(t.getView());
		} catch (ReflectiveOperationException e) {
			return "";
		}
	}

	private static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(text(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	public PopupWindow popup() {
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		return p != null && p.isShowing() ? p : null;
	}

	/** The views to search and print, the front-most first. */
	private View front() {
		if (popup() != null)
			return popup().getContentView();
		if (dialog() != null)
			return dialog().getWindow().getDecorView();
		return top() == null ? null : top().getWindow().getDecorView();
	}

	public View find(String idName) {
		View v = find(front(), idName);
		if (v == null && top() != null)
			v = find(top().getWindow().getDecorView(), idName);
		if (v == null)
			throw new IllegalArgumentException("no view " + idName + " on " + name());
		return v;
	}

	private View find(View v, String idName) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return null;
		if (idName.equals(idName(v)))
			return v;
		if (v instanceof ViewGroup && !(v instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), idName);
				if (f != null)
					return f;
			}
		return null;
	}

	private String idName(View v) {
		try {
			return v.getId() == View.NO_ID ? null : app.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	public String name() {
		return top() == null ? "(no screen)" : top().getClass().getSimpleName();
	}

	public Phone tap(String idName) {
		find(idName).performClick();
		return settle();
	}

	public Phone type(String idName, String text) {
		((EditText) find(idName)).setText(text);
		return settle();
	}

	/** Picks row n of a list or grid, or taps the view idName inside that row. */
	public Phone pick(String list, int n, String idName) {
		AdapterView<?> av = (AdapterView<?>) find(list);
		View row = av.getAdapter().getView(n, null, av);
		if (av instanceof android.widget.AbsSpinner)
			av.setSelection(n);	// a spinner's item is chosen
		else if (idName == null && row.hasOnClickListeners())
			row.performClick();	// rows that take their own taps
		else if (idName == null)
			av.performItemClick(row, n, av.getAdapter().getItemId(n));
		else
			find(row, idName).performClick();
		return settle();
	}

	/** Answers the dialog: a button by its text, or the item at that position. */
	public Phone answer(String button) {
		Dialog d = dialog();
		if (d instanceof AlertDialog) {
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button b = ((AlertDialog) d).getButton(which);
				if (b != null && b.getVisibility() == View.VISIBLE && b.getText().toString().equalsIgnoreCase(button)) {
					b.performClick();
					return settle();
				}
			}
			if (button.matches("\\d+")) {
				((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(d)).clickOnItem(Integer.parseInt(button));
				return settle();
			}
		}
		throw new IllegalArgumentException("no dialog button " + button);
	}

	/** Taps action n of the popup. */
	public Phone action(int n) {
		ViewGroup tracks = (ViewGroup) find(popup().getContentView(), "tracks");
		tracks.getChildAt(n).performClick();
		return settle();
	}

	/** Delivers the SMS the back end holds for the number to the phone, as the network would. */
	public Phone receiveSms(String mobile) {
		String[] sms;
		while ((sms = Backend.takeSms(mobile)) != null)
			deliverSms(sms[0], sms[1]);
		return settle();
	}

	public Phone deliverSms(String from, String body) {
		Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED");
		i.putExtra("pdus", new Object[] { Pdu.deliver(from, body) });
		app.sendBroadcast(i);
		return settle();
	}

	/** A push message, as the GCM service hands it to the app. */
	public Phone push(String message) {
		Intent i = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
		i.putExtra("price", message);
		app.sendBroadcast(i);
		return settle();
	}

	public List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	public Phone openNotification(int n) {
		PendingIntent pi = notifications().get(n).contentIntent;
		launch(shadowOf(pi).getSavedIntent());
		return settle();
	}

	public Phone back() {
		if (dialog() != null)
			dialog().dismiss();
		else if (popup() != null)
			popup().dismiss();
		else if (top() != null)
			top().onBackPressed();
		return settle();
	}

	/** The front screen as text: the screen's name, then each visible view with its id and text. */
	public String screen() {
		StringBuilder b = new StringBuilder("== ").append(name()).append(" ==\n");
		if (top() != null)
			print(top().getWindow().getDecorView(), b, "");
		Dialog d = dialog();
		if (d instanceof AlertDialog) {
			ShadowAlertDialog s = (ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(d);
			b.append("DIALOG: ").append(s.getTitle()).append(" | ").append(s.getMessage()).append('\n');
			CharSequence[] items = null;
			try {
				items = s.getItems();
			} catch (RuntimeException noList) {
			}
			for (int i = 0; items != null && i < items.length; i++)
				b.append("  item ").append(i).append(": ").append(items[i]).append('\n');
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button bt = ((AlertDialog) d).getButton(which);
				if (bt != null && bt.getVisibility() == View.VISIBLE)
					b.append("  [").append(bt.getText()).append("]\n");
			}
		} else if (d != null) {
			b.append("DIALOG:\n");
			print(d.getWindow().getDecorView(), b, "  ");
		}
		if (popup() != null) {
			b.append("POPUP:\n");
			print(popup().getContentView(), b, "  ");
		}
		List<Notification> ns = notifications();
		for (int i = 0; i < ns.size(); i++)
			b.append("NOTIFICATION ").append(i).append(": ").append(ns.get(i).tickerText).append('\n');
		b.append(events);
		events.setLength(0);
		return b.toString();
	}

	private void print(View v, StringBuilder b, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		String id = idName(v);
		if (v instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) v).getAdapter();
			b.append(indent).append('[').append(id).append("] ").append(v.getClass().getSimpleName()).append(", ")
					.append(a == null ? 0 : a.getCount()).append(" rows\n");
			for (int i = 0; a != null && i < a.getCount(); i++) {
				b.append(indent).append("  row ").append(i).append(":");
				row(a.getView(i, null, (ViewGroup) v), b);
				b.append('\n');
			}
			return;
		}
		if (v instanceof TextView) {
			String t = ((TextView) v).getText().toString().replace('\n', ' ');
			if (id != null || t.length() > 0)
				b.append(indent).append('[').append(id).append("] ").append(v.getClass().getSimpleName()).append(' ')
						.append(t.length() == 0 && v instanceof EditText ? "(" + ((EditText) v).getHint() + ")" : "\"" + t + "\"").append('\n');
		} else if (id != null && !(v instanceof ViewGroup))
			b.append(indent).append('[').append(id).append("] ").append(v.getClass().getSimpleName()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), b, indent);
	}

	private void row(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			b.append(" [").append(idName(v)).append("] \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
		else if (!(v instanceof ViewGroup) && idName(v) != null)
			b.append(" [").append(idName(v)).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				row(((ViewGroup) v).getChildAt(i), b);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs one typed command; returns false on quit. */
	public boolean command(String line) {
		String[] w = line.trim().split("\\s+", 3);
		switch (w[0]) {
		case "tap": tap(w[1]); break;
		case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
		case "pick": {
			String[] r = (w[2] + " ").split("\\s+", 2);
			pick(w[1], Integer.parseInt(r[0]), r.length > 1 && r[1].trim().length() > 0 ? r[1].trim() : null);
			break;
		}
		case "answer": answer(line.trim().substring(7).trim()); break;
		case "action": action(Integer.parseInt(w[1])); break;
		case "sms": receiveSms(w.length > 1 ? w[1] : app.getSharedPreferences("bsnl", Context.MODE_PRIVATE).getString("mobile_number", "")); break;
		case "smsfrom": deliverSms(w[1], w[2]); break;
		case "push": push(line.trim().substring(5)); break;
		case "open": openNotification(Integer.parseInt(w[1])); break;
		case "paid": Backend.setPaid(w[1], true); break;
		case "detect": Backend.setDetectedMsisdn(w.length > 1 ? w[1] : null); break;	// no number: none detected
		case "back": back(); break;
		case "reinstall": reinstall(); break;
		case "wait": settle(); break;
		case "quit": return false;
		default:
			System.out.println("tap ID | type ID TEXT | pick LIST N [ID] | answer BUTTON|N | action N | sms [NUMBER] | smsfrom SENDER TEXT\n"
					+ "push TEXT | open N (notification) | paid NUMBER | detect [NUMBER] | back | reinstall | wait | quit");
		}
		return true;
	}

	public static void main(String[] args) {
		org.junit.runner.Result r = JUnitCore.runClasses(Session.class);
		for (org.junit.runner.notification.Failure f : r.getFailures())
			System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	/** The interactive session, run inside Robolectric's sandbox. */
	@RunWith(RobolectricTestRunner.class)
	@org.robolectric.annotation.Config(sdk = 35)
	public static class Session {
		@Test
		public void run() throws Exception {
			Phone p = new Phone();
			if (System.getProperty("elnovio.mobile") != null)
				p.signedIn(System.getProperty("elnovio.mobile"));	// ./phone -Delnovio.mobile=N: a number saved before
			p.start();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			boolean go = true;
			while (go) {
				System.out.print(p.screen() + "> ");
				System.out.flush();
				String line = in.readLine();
				if (line == null)
					break;
				if (line.trim().length() == 0)
					continue;
				try {
					go = p.command(line);
				} catch (RuntimeException e) {
					System.out.println("! " + e);
				}
			}
		}
	}
}
