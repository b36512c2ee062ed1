/*
 * Covers MainActivity's start-up before any login. With nothing stored it shows the version,
 * records a screen view, and opens NewSettingsActivity with a toast. Credentials left in the
 * default preferences move into SettingsStore and are blanked there. A login without a password is
 * not moved, and the user is asked for the password. Shared singletons are cleared before each
 * test so stored state cannot carry over from one test to the next.
 */
package com.sollania.freightcentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.sollania.freightcentral.secure.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void clearSingletons() {
		Portal.clearSingletons();
	}

	@Test
	public void startShowsVersionSendsScreenViewAndOpensSettingsWithoutLogin() {
		// Analytics runs only with these permissions; in a dry run it logs each hit and sends none.
		Context app = RuntimeEnvironment.getApplication();
		// Analytics runs only with these permissions. Dry run plus verbose logging of the GAv4 tag
		// turns each hit into a log line the test can search.
		shadowOf((Application) app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		GoogleAnalytics.getInstance(app).setDryRun(true);
		ShadowLog.setLoggable("GAv4", Log.VERBOSE);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		// The version text is a space followed by the version name in parentheses.
		assertEquals(" (1.0)", ((TextView) activity.findViewById(R.id.textVersion)).getText().toString());
		// The hit must be a screen view whose cd field holds the screen name "Main View".
		Portal.waitFor("screen view", () -> ShadowLog.getLogsForTag("GAv4").stream()
		    .anyMatch(log -> log.msg.contains("t=screenview") && log.msg.contains("cd=Main View")));

		// With nothing stored, start-up opens the settings screen and explains why in a toast.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewSettingsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(activity.getString(R.string.pref_err_loggin), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void credentialsInDefaultPreferencesMoveIntoTheStore() {
		Context app = RuntimeEnvironment.getApplication();
		// Offline, so the check is all that runs.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// commit writes synchronously, so the values are in place before the activity starts.
		prefs.edit().putString("loggin_text", "driver").putString("password_text", "secret").commit();

		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		SettingsStore store = SettingsStore.getInstance(activity);
		assertEquals("driver", store.getLogin());
		assertEquals("secret", store.getPassword());
		// Moved values are overwritten with empty strings rather than removed, so getString
		// returns "" and not the null default.
		assertEquals("", prefs.getString("loggin_text", null));
		assertEquals("", prefs.getString("password_text", null));
		// Offline, start-up stops after the move: no screen opens and the no-connection toast
		// shows.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.not_cnx), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoginWithoutPasswordIsNotMovedAndAsksForThePassword() {
		Context app = RuntimeEnvironment.getApplication();
		// The store already has a login but no password, while the preferences hold a different
		// login.
		SettingsStore.getInstance(app).setLogin("driver");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("loggin_text", "other").commit();

		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		// The stored login is kept; the login in the preferences is not moved while the password
		// is missing.
		assertEquals("driver", SettingsStore.getInstance(activity).getLogin());
		assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("NewSettingsActivity"));
		assertEquals(activity.getString(R.string.pref_err_password), ShadowToast.getTextOfLatestToast());
	}
}
