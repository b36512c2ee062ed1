package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.util.ArrayList;

public class TodoListActivity extends android.support.v7.app.AppCompatActivity {
	/**
	 * Replaced by a new instance on each loadTodos call rather than updated in place.
	 */
	TodoListAdapter adapter = null;
	/**
	 * Built with this activity; registered in onCreate for two actions and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver refreshReceiver = new TodoListReceiver(this);
	
	/**
	 * Public, so objects holding this activity can rebuild the list; it reads the entries again
	 * and sets a fresh adapter.
	 */
	public void loadTodos() {
		ArrayList<ShipmentMarker> list = FreightManager.getInstance().getEntries();
		adapter = new TodoListAdapter(this, list);
		ListView lv = (ListView)findViewById(R.id.listViewTodo);
		lv.setAdapter(adapter);
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo_list);
		
		// initialize app analytics tracker
		MyApplication application = (MyApplication) getApplication();
		Tracker tracker = application.getTracker(TrackerType.APP_TRACKER);
		tracker.setScreenName("Todo List View");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		IntentFilter filter = new IntentFilter("com.sollania.freightcentral.msg_refresh_list");
		filter.addAction("com.sollania.freightcentral.msg_update_status");
		this.registerReceiver(refreshReceiver, filter);
		
		ListView lv = (ListView)findViewById(R.id.listViewTodo);
		ArrayList<ShipmentMarker> list = FreightManager.getInstance().getEntries();
		adapter = new TodoListAdapter(this, list);
		lv.setAdapter(adapter);
		lv.setClickable(true);
		lv.setOnItemClickListener(new TodoListItemClickListener(this, lv));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.todo_list, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(refreshReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so that home and refresh both report the item as handled; only the default
		// case asks the base class.
		boolean ret = true;
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			break;
		case R.id.action_refresh:
			// Without a connection the refresh item does nothing and shows no message.
			if(FreightManager.getInstance().hasNetworkConnection(this))
				FreightManager.getInstance().loadOrders(this);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.markBackground();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.markForeground();
	}
	
    /**
     * onStart and onStop only call the base class.
     */
    @Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
