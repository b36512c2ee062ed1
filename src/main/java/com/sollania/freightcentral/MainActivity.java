/*
 * Main screen of the app. onCreate reports a screen view to analytics, shows the app version in
 * the footer, registers the refresh receiver and then broadcasts a refresh at once, so the
 * receiver runs on every start. The three navigation buttons first run validateCredentials and
 * then check for a network connection before opening the to-do list, map or planning screen. Pause
 * and resume switch the process-wide foreground flag in MyApplication.
 */
package com.sollania.freightcentral;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sollania.freightcentral.secure.SettingsStore;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Registered for the refresh action in onCreate and unregistered in onDestroy.
	 * NewSettingsActivity also sends this action after saving.
	 */
	BroadcastReceiver refreshReceiver = new MainActivityReceiver(this);

	/**
	 * Returns true when the store holds a non-empty login and password. Otherwise a login and
	 * password left in the default preferences are moved into the store. If none are found, the
	 * settings screen opens with a message.
	 */
	final boolean validateCredentials() {
		boolean result = true;
		Exception lastErr = null;
		SettingsStore store = SettingsStore.getInstance(this);
		try {
			if (store.getLogin().length() == 0)
			    throw new Exception(getResources().getString(R.string.pref_err_loggin));
			// Only reached when the login is present, so the message names the first
			// missing value.
			if (store.getPassword().length() == 0)
			    throw new Exception(getResources().getString(R.string.pref_err_password));
		}
		catch (Exception e1) {
			lastErr = e1;
			// Migrate credentials left in the default preferences into the settings store.
			SharedPreferences prefs =
			    PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
			String loggin = prefs.getString("loggin_text", "");
			String password = prefs.getString("password_text", "");
			// Both values must be non-empty. If only one is present, nothing is moved and lastErr
			// stays set.
			if ((loggin.length() > 0) && (password.length() > 0)) {
				store.setLogin(loggin);
				store.setPassword(password);

				// Blanking the old keys makes the move happen only once. commit writes them
				// synchronously.
				SharedPreferences.Editor preferencesEditor = prefs.edit();
				preferencesEditor.putString("loggin_text", "");
				preferencesEditor.putString("password_text", "");
				preferencesEditor.commit();
				// After a move the method returns true, even though the store was empty when it
				// was called.
				lastErr = null;
			}
		}

		// Opens settings and toasts the first missing item, for example the login message when
		// both are empty.
		if (lastErr != null) {
			Intent intent = new Intent(this, NewSettingsActivity.class);
			startActivity(intent);

			Toast.makeText(MainActivity.this, lastErr.getMessage(), Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;
	}

	/**
	 * Does nothing without a network connection. Otherwise it starts loading orders.
	 */
	public void ensureAccess() {
		if (FreightManager.getInstance().hasNetworkConnection(MainActivity.this)) {
			FreightManager.getInstance().loadOrders(MainActivity.this);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		MyApplication application = (MyApplication) getApplication();
		// MyApplication creates this tracker on the first request and returns the same one
		// afterwards.
		Tracker tracker = application.getTracker(TrackerType.APP_TRACKER);

		tracker.setScreenName("Main View");
		// Send a screen view.
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		PackageInfo packageInfo;
		try {
			// Reads this app's own package info. If the lookup fails, the footer keeps its layout
			// text.
			packageInfo =
			    getPackageManager().getPackageInfo(getPackageName(), 0);

			TextView textViewFooter = (TextView) findViewById(R.id.textVersion);
			textViewFooter.setText(" (" + packageInfo.versionName + ")");
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		IntentFilter iFilter = new IntentFilter("com.sollania.freightcentral.msg_refresh");
		// The receiver must be registered before the broadcast below, or the first refresh would
		// be missed.
		registerReceiver(refreshReceiver, iFilter);
		Intent intent = new Intent("com.sollania.freightcentral.msg_refresh");
		sendBroadcast(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent intentSetting = new Intent(this, NewSettingsActivity.class);
			startActivity(intentSetting);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	protected void onPause() {
		super.onPause();
		// The static flag is shared through MyApplication, so it is true only while an activity
		// that calls markForeground is resumed.
		MyApplication.markBackground();
	}

	protected void onResume() {
		super.onResume();
		MyApplication.markForeground();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void onTodoList(View view) {
		// The && short-circuits, so the network is checked only after credentials pass. A failed
		// check may itself have opened the settings screen.
		if (validateCredentials() && FreightManager.getInstance().hasNetworkConnection(MainActivity.this)) {
			Intent intent = new Intent(this, TodoListActivity.class);
			startActivity(intent);
		}
	}

	public void onTodoMap(View view) {
		if (validateCredentials() && FreightManager.getInstance().hasNetworkConnection(MainActivity.this)) {
			Intent intent = new Intent(this, TheMapActivity.class);
			startActivity(intent);
		}
	}

	public void onTodoPlanning(View view) {
		if (validateCredentials() &&
		    FreightManager.getInstance().hasNetworkConnection(MainActivity.this)) {
			Intent intent = new Intent(this, TodoPlanningActivity.class);
			startActivity(intent);
		}
	}
}
