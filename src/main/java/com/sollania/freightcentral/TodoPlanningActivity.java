/*
 * Builds an hourly timetable for all orders: one column per shipment and one row per hour, from
 * today to the day of the last entry's delivery end. The first column shows the hour; a shipment's
 * cell shows customer and pickup address in its pickup-start hour, customer and delivery address
 * in its delivery-end hour, each with its own click listener, and a bar style for the hours in
 * between. The current hour's row is highlighted, and a date header row opens the table and
 * follows each midnight. buildPlanningTable runs once from onCreate.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class TodoPlanningActivity extends android.support.v7.app.AppCompatActivity {
	
	@SuppressLint("SimpleDateFormat")
	public void buildPlanningTable() {
		try {
			ArrayList<Shipment> listTodo = FreightManager.getInstance().getOrders();
			TableLayout tl = (TableLayout)findViewById(R.id.tableLayoutPlanning);
			// At least one data column, so an empty order list still gives a grid, with every cell
			// left blank.
			int colToDo = listTodo.size() != 0 ? listTodo.size() : 1;
			// Each shipment's pickup start and delivery end are parsed as start and end times in this
			// format. A ParseException stops the build part way, and rows already added stay
			// visible.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			sdf.setTimeZone(TimeZone.getDefault());
			SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
			// Now with minutes, seconds and milliseconds cleared: it is the start point and,
			// through equals, marks the row of the current hour.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			java.util.Date dt1 = null;
			java.util.Date dt2 = null;
			ArrayList<ShipmentMarker> listPlanning = FreightManager.getInstance().getEntries();
			// The start is always the current time; only the end comes from data, the delivery end
			// of the last entry in the manager's entry list.
			if(listPlanning.size() != 0) {
				Shipment shipment = listTodo.get(listPlanning.get(0).getOrderIndex());
				dt1 = cal.getTime();
				shipment = listTodo.get(listPlanning.get(listPlanning.size()-1).getOrderIndex());
				dt2 = sdf.parse(shipment.getDeliveryTimeTo());
			} else {
				// No entries gives a range of one day.
				dt1 = cal.getTime();
				dt2 = cal.getTime();
			}
			// Start and end are both cut to midnight, so the range is counted in whole days.
			Calendar calFromTime = Calendar.getInstance();
			calFromTime.setTime(dt1);
			calFromTime.set(Calendar.HOUR_OF_DAY, 0);
			calFromTime.set(Calendar.MINUTE, 0);
			calFromTime.set(Calendar.SECOND, 0);
			calFromTime.set(Calendar.MILLISECOND, 0);
			Calendar calToTime = Calendar.getInstance();
			calToTime.setTime(dt2);
			calToTime.set(Calendar.HOUR_OF_DAY, 0);
			calToTime.set(Calendar.MINUTE, 0);
			calToTime.set(Calendar.SECOND, 0);
			calToTime.set(Calendar.MILLISECOND, 0);
			// Number of hourly rows covering every day of the planning
			long diff = (calToTime.getTimeInMillis() - calFromTime.getTimeInMillis()) / 1000 / 86400 + 1;
			// Example: from midnight today to midnight tomorrow the difference is 86400000 ms,
			// giving 1 + 1 = 2 days and 48 rows; an end day before today gives 0 or fewer, and no
			// hour rows are built.
			diff *= 24;
			// Column 0 holds the hour labels; columns 1 to colToDo stretch and shrink to share the
			// width.
			for (int i = 1; i < colToDo + 1; i++) {
				tl.setColumnStretchable(i, true);
				tl.setColumnShrinkable(i, true);
			}
			// The opening header row shows today's date across all colToDo + 1 columns.
			TableRow tr = new TableRow(this);

			TextView txt = new TextView(this);
			txt.setText(sdf2.format(dt1));
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			txt.setGravity(Gravity.CENTER);
			txt.setTypeface(Typeface.SERIF, Typeface.BOLD);
			txt.setTextColor(Color.parseColor("#FFFFFF"));
			TableRow.LayoutParams rowParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rowParams.span = colToDo + 1;
			tr.setBackgroundColor(Color.parseColor("#007BBE"));
			tr.addView(txt, rowParams);
			tl.addView(tr);
			Calendar calFromDateHourCur = Calendar.getInstance();
			Calendar calFromDateHourNxt = Calendar.getInstance();
			// Each pass builds one hour row and then moves calFromTime forward one hour.
			for (int i = 0; i < diff; i++) {
				tr = new TableRow(this);
				BorderTextView tx = new BorderTextView(this);
				String curTime = sdf3.format(calFromTime.getTime());
				tx.setText(curTime);
				tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
				tx.setWidth(50);
				tx.setHeight(20);
				tx.setGravity(Gravity.RIGHT);
				tx.setPadding(0, 0, 3, 0);
				if(cal.equals(calFromTime)) tx.setBackgroundColor(Color.parseColor("#D2E0F2"));
				tr.addView(tx, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				for (int k = 0; k < colToDo; k++) {
					TableRow.LayoutParams paramsFreight = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					paramsFreight.width = 0;
					paramsFreight.weight = 1.0f;
					FreightBarView v = new FreightBarView(this);
					v.setGravity(Gravity.CENTER);
					v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
					Shipment shipment = null;
					// Column k shows order k of getOrders, in that list's order, not in entry
					// order.
					if(listTodo.size() == 0) shipment = null;
					else shipment = listTodo.get(k);
					if(shipment != null) {
						// Both times are parsed again for every row and cut to the hour: a pickup
						// at 08:45 becomes 08:00, so the cell appears in that day's 08:00 row.
						java.util.Date dt = sdf.parse(shipment.getPickupTimeFrom());
						calFromDateHourCur.setTime(dt);
						calFromDateHourCur.set(Calendar.MINUTE, 0);
						calFromDateHourCur.set(Calendar.SECOND, 0);
						calFromDateHourCur.set(Calendar.MILLISECOND, 0);
						dt = sdf.parse(shipment.getDeliveryTimeTo());
						calFromDateHourNxt.setTime(dt);
						calFromDateHourNxt.set(Calendar.MINUTE, 0);
						calFromDateHourNxt.set(Calendar.SECOND, 0);
						calFromDateHourNxt.set(Calendar.MILLISECOND, 0);
						// When pickup start and delivery end fall in the same hour, only the
						// pickup cell is shown, because the branches are exclusive.
						if(calFromTime.equals(calFromDateHourCur)) {
							v.setIndexFreight(k);
							v.setText(shipment.getCustomerName() + "\r\n" + shipment.getPickupAddress());
							v.setBackgroundColor(Color.parseColor("#EFEFEF"));
							v.setOnClickListener(new TodoPlanningFirstClickListener(this));
						} else if(calFromTime.equals(calFromDateHourNxt)) {
							v.setIndexFreight(k);
							v.setText(shipment.getCustomerName() + "\r\n" + shipment.getDeliveryAddress());
							v.setBackgroundColor(Color.parseColor("#EEEEEE"));
							v.setOnClickListener(new TodoPlanningSecondClickListener(this));
						} else if(calFromTime.after(calFromDateHourCur) && calFromTime.before(calFromDateHourNxt)) {
							v.setDrawBckGrng(2);
						}
					}
					// The current hour's highlight is set last, so it replaces the background set
					// for a pickup or delivery cell.
					if(cal.equals(calFromTime)) v.setBackgroundColor(Color.parseColor("#D2E0F2"));
					tr.addView(v, paramsFreight);
				}
				tl.addView(tr);
				calFromTime.add(Calendar.HOUR_OF_DAY, 1);
				// An hour of 0 after adding means a new day began, so a date header row goes
				// before that day's hours; after the last 23:00 row this adds a header for the
				// following day too.
				int newDay = calFromTime.get(Calendar.HOUR_OF_DAY);
				if(newDay == 0) {
					tr = new TableRow(this);
					txt = new TextView(this);
					txt.setText(sdf2.format(calFromTime.getTime()));
					txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
					txt.setTextColor(Color.parseColor("#FFFFFF"));
					txt.setGravity(Gravity.CENTER);
					rowParams = new TableRow.LayoutParams();
					rowParams.span = colToDo + 1;
					tr.setBackgroundColor(Color.parseColor("#007BBE"));
					tr.addView(txt, rowParams);
					tl.addView(tr);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo_planning);
		// initialize app analytics tracker
		MyApplication application = (MyApplication) getApplication();
		Tracker tracker = application.getTracker(TrackerType.APP_TRACKER);
		tracker.setScreenName("Todo Planning View");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The table is built only here, so it shows the manager's orders as they were when the
		// activity was created.
		buildPlanningTable();
	}

	/**
	 * No menu is inflated; only the Up button is handled in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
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
