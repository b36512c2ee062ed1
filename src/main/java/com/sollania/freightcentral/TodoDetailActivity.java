package com.sollania.freightcentral;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sollania.freightcentral.model.BaseRecord;
import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.util.ArrayList;

public class TodoDetailActivity extends android.support.v7.app.AppCompatActivity {
	/**
	 * Holds the shipment's status bits after onCreate. Type 0 edits bits 1 and 2; any other type
	 * edits bits 4 and 8.
	 */
	int status = 0;
	/**
	 * Bitmask of the status bits that differ from the stored status; finish rebuilds it on each
	 * call and saveStatus sends it with status.
	 */
	int changedFlags = 0;
	ShipmentMarker todo = null;
	/**
	 * Built with this activity; registered in onCreate and unregistered in onDestroy, so its
	 * lifetime matches the activity's.
	 */
	BroadcastReceiver closeReceiver = new CloseReceiver(this);
	
	/**
	 * Overridden so that any call to finish, including the Up button in onOptionsItemSelected,
	 * passes through the status check; closeDirectly calls the base finish instead.
	 */
	@Override
	public void finish() {
		// Reads the checkboxes back into status before leaving. Example: status 5, type 0,
		// checkBox1 unticked, checkBox2 ticked gives status 6 and changedFlags 3. The comparison is
		// with the shipment's stored status, so a dialog dismissed without an answer asks again.
		int oldStatus = FreightManager.getInstance().getOrder(todo.getOrderIndex()).getStatus();
		// Reset first so that flags from an earlier, unanswered prompt do not add up with this
		// call's.
		changedFlags = 0;
		CheckBox cb1 = (CheckBox)findViewById(R.id.checkBox1);
		CheckBox cb2 = (CheckBox)findViewById(R.id.checkBox2);
		// Bits 1/2 belong to the pickup side, bits 4/8 to the delivery side;
		// every bit whose checkbox changed is added to changedFlags.
		if(todo.getType() == 0) {
			if(cb1.isChecked()) status = status | 1; 
			else status = status & ~1;
			// A bit counts only when it differs from the stored one, so ticking a box and
			// unticking it again leaves that bit out of changedFlags.
			if((status & 1) != (oldStatus & 1)) changedFlags += 1;
			if(cb2.isChecked()) status = status | 2; 
			else status = status & ~2;
			if((status & 2) != (oldStatus & 2)) changedFlags += 2;
		} else {
			if(cb1.isChecked()) status = status | 4; 
			else status = status & ~4;
			if((status & 4) != (oldStatus & 4)) changedFlags += 4;
			if(cb2.isChecked()) status = status | 8; 
			else status = status & ~8;
			if((status & 8) != (oldStatus & 8)) changedFlags += 8;
		}
		
		// The activity is not finished in this branch; it stays open while the dialog is shown,
		// and what happens next depends on the two listeners.
		if(status != oldStatus) {
			new AlertDialog.Builder(this)
			.setTitle(R.string.title_change_status)
			.setMessage(R.string.question_change_status)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton(R.string.txt_YES, new TodoDetailPositiveListener(this))
			.setNegativeButton(R.string.txt_NO, new TodoDetailNegativeListener(this))
			.show();
		} else {
			// No change, so the activity ends without asking.
			super.finish();
		}
	}
	
	public void openIncident() {
		Intent dialogIntent = new Intent(this, IncidentActivity.class);
		dialogIntent.putExtra("Item", todo);
		startActivity(dialogIntent);
	}
	
	/**
	 * Ends the activity through the base finish, so the status comparison and dialog in finish are
	 * skipped.
	 */
	public void closeDirectly() {
		super.finish();
	}
	
	/**
	 * Sends the values computed by the latest finish call; called before any finish, it sends the
	 * onCreate status with changedFlags 0.
	 */
	public void saveStatus() {
		FreightManager.getInstance().sendStatus(this, todo.getOrderIndex(), status, changedFlags);
	}
	
	/**
	 * Builds a plain-text send intent with a fixed subject, an empty body and a single empty
	 * recipient.
	 */
	public void sendEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Freight Central Document");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");

		// Starting the intent only when some app resolves it avoids ActivityNotFoundException;
		// with no such app the menu action does nothing.
		if (emailIntent.resolveActivity(getPackageManager()) != null) {
		    startActivity(emailIntent);
		}
	}

	/**
	 * The deprecation warning comes from setBackgroundDrawable on the last packaging row.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo_detail);
		// initialize app analytics tracker
		MyApplication application = (MyApplication) getApplication();
		Tracker tracker = application.getTracker(TrackerType.APP_TRACKER);
		tracker.setScreenName("Todo Detail View");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// One registration per onCreate, matched by the single unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter("com.sollania.freightcentral.msg_detail_close");
		this.registerReceiver(closeReceiver, filter);
		
		Bundle extras = getIntent().getExtras();
		todo = extras.getParcelable("todo");

		if(todo != null) {
			// The shipment is looked up by order index in the manager's list, so the screen shows
			// the manager's current data for the marker.
			Shipment shipment = FreightManager.getInstance().getOrder(todo.getOrderIndex());
			// Starting from the stored status lets finish detect which bits the user changed.
			status = shipment.getStatus();
			TextView tvClient = (TextView)findViewById(R.id.tvClient);
			tvClient.setText(shipment.getCustomerName());
			TextView tvIDFreight = (TextView)findViewById(R.id.tvIDFreight);
			tvIDFreight.setText(shipment.getReference());
			String txtDescription = shipment.getDescription();
			// An empty description adds no label; otherwise the label is inserted at index 1 of
			// linearCustomer, after its first child.
			if(txtDescription.length() > 0) {
				LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearCustomer);
				TextView label = new TextView(this);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);				    
				label.setText(txtDescription);
				linearLayout.addView(label, 1, params);
			}
		    // Type 0 shows the in picture and any other type the out picture.
		    ImageView imageViewPict = (ImageView)findViewById(R.id.imgViewPict);
			if(todo.getType() == 0) imageViewPict.setImageResource(R.drawable.in);
			else imageViewPict.setImageResource(R.drawable.out);
			TextView tvAddress = (TextView)findViewById(R.id.tvAddress);
			// Address, comments, times, instructions and pallet counts come from the delivery
			// fields only for type 1 and from the pickup fields for every other type.
			tvAddress.setText(todo.getType() == 1 ? shipment.getDeliveryAddress() : shipment.getPickupAddress());
			String txtComments = todo.getType() == 1 ? shipment.getDeliveryComments() : shipment.getPickupComments();
			// An empty comment adds nothing; otherwise the label is appended at the end of
			// linearAdresse.
			if(txtComments.length() > 0) {
				LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearAdresse);
				TextView label = new TextView(this);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);				    
		        label.setText(txtComments);
		        linearLayout.addView(label, params);
			}
			TextView tvFrom = (TextView)findViewById(R.id.tvFrom);
			tvFrom.setText(todo.getType() == 1 ? shipment.getDeliveryTimeFrom() : shipment.getPickupTimeFrom());
			TextView tvTo = (TextView)findViewById(R.id.tvTo);
			tvTo.setText(todo.getType() == 1 ? shipment.getDeliveryTimeTo() : shipment.getPickupTimeTo());
			String txtInstructions = todo.getType() == 1 ? shipment.getDeliveryInstructions() : shipment.getPickupInstructions();
			// As with comments, an instructions label is appended to linearDates only when the
			// text is non-empty.
			if(txtInstructions.length() > 0) {
				LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearDates);
				TextView label = new TextView(this);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);				    
		        label.setText(txtInstructions);
		        linearLayout.addView(label, params);
			}
			LinearLayout linearLayout;
			// Each checkbox shows one status bit for this side; finish writes the same bits back.
			if(todo.getType() == 0) {
				linearLayout = (LinearLayout)findViewById(R.id.linearLayoutCheck1);
				linearLayout.setBackgroundColor(Color.parseColor("#1463FF"));
				CheckBox cb = (CheckBox)findViewById(R.id.checkBox1);
				cb.setText(R.string.At_Pickup);
				// Example: stored status 5 (bits 1 and 4) ticks checkBox1 and leaves checkBox2
				// unticked on the pickup side.
				if((shipment.getStatus() & 1) == 1) cb.setChecked(true);
				else cb.setChecked(false);
				linearLayout = (LinearLayout)findViewById(R.id.linearLayoutCheck2);
				linearLayout.setBackgroundColor(Color.parseColor("#FFA000"));
				cb = (CheckBox)findViewById(R.id.checkBox2);
				cb.setText(R.string.Shipped);
				if((shipment.getStatus() & 2) == 2) cb.setChecked(true);
				else cb.setChecked(false);
			} else {
				linearLayout = (LinearLayout)findViewById(R.id.linearLayoutCheck1);
				linearLayout.setBackgroundColor(Color.parseColor("#A85E00"));
				CheckBox cb = (CheckBox)findViewById(R.id.checkBox1);
				cb.setText(R.string.At_Delivery);
				// Example: stored status 5 ticks checkBox1 here too, through bit 4, while
				// checkBox2 stays unticked because bit 8 is clear.
				if((shipment.getStatus() & 4) == 4) cb.setChecked(true);
				else cb.setChecked(false);
				linearLayout = (LinearLayout)findViewById(R.id.linearLayoutCheck2);
				linearLayout.setBackgroundColor(Color.parseColor("#7AB89A"));
				cb = (CheckBox)findViewById(R.id.checkBox2);
				cb.setText(R.string.Delivered);
				if((shipment.getStatus() & 8) == 8) cb.setChecked(true);
				else cb.setChecked(false);
			}
			// Adds one inflated row per item to listPackaging, in list order; with no items the
			// list stays empty.
			for(int i=0;i<shipment.items.size();i++) {
				linearLayout = (LinearLayout)findViewById(R.id.listPackaging);
				LayoutInflater inflater = LayoutInflater.from(this);
				// Inflating with the parent but without attaching lets the row take layout params
				// from listPackaging, and addView at the end of the loop attaches it.
				RelativeLayout relativeLayout = (RelativeLayout)inflater.inflate(R.layout.activity_product_detail, linearLayout, false);
				BaseRecord item = (BaseRecord)shipment.items.get(i);
				TextView editText = (TextView)relativeLayout.findViewById(R.id.textPackValue);
				String txt = Integer.toString(item.getQuantity());
				editText.setText(txt);
				editText = (TextView)relativeLayout.findViewById(R.id.textPackDescription);
				editText.setText(item.getCapacityName());
				editText = (TextView)relativeLayout.findViewById(R.id.textPackProductType);
				editText.setText(item.getProductType());
				editText = (TextView)relativeLayout.findViewById(R.id.textPackPoids);
				editText.setText(item.getWeightRatio());
				editText = (TextView)relativeLayout.findViewById(R.id.textPackLong);
				editText.setText(item.getLengthRatio());
				editText = (TextView)relativeLayout.findViewById(R.id.textPackVol);
				editText.setText(item.getVolumeRatio());
				// The ADR box only displays the item's flag; making it non-clickable stops the
				// user from toggling it.
				CheckBox cbAdr = (CheckBox)relativeLayout.findViewById(R.id.checkBoxADR);
				cbAdr.setChecked(item.isAdr());
				cbAdr.setClickable(false);
				txt = item.getComment();
				// A non-empty item comment is inserted at index 0 of linearLine3, before that
				// line's other children.
				if(txt.length() > 0) {
					LinearLayout innerLayout = (LinearLayout)relativeLayout.findViewById(R.id.linearLine3);
					TextView label = new TextView(this);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);				    
			        label.setText(txt);
			        innerLayout.addView(label, 0, params);
				}
				// Only the last row loses its background drawable; with a single item that row is
				// both the first and the last.
				if(i == shipment.items.size()-1) relativeLayout.setBackgroundDrawable(null);
				linearLayout.addView(relativeLayout);
			}
			TextView tvPalSend = (TextView)findViewById(R.id.textViewPalSend);
			// Type 1 shows the unloading pallet counts and any other type the loading ones.
			tvPalSend.setText(String.valueOf(todo.getType() == 1 ? shipment.getUnloadingPalletsSent() : shipment.getLoadingPalletsSent()));
			TextView tvPalRecv = (TextView)findViewById(R.id.textViewPalRecv);
			tvPalRecv.setText(String.valueOf(todo.getType() == 1 ? shipment.getUnloadingPalletsReceived() : shipment.getLoadingPalletsReceived()));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.todo_detail, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Unregisters the close receiver that onCreate registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	/**
	 * Each handled item sets ret to true; unknown items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent dialogIntent;
		boolean ret = false;
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Goes through the overridden finish, so changed checkboxes bring up the confirmation
			// dialog.
			finish();
			ret = true;
			break;
		case R.id.action_email:
			sendEmail();
			ret = true;
			break;
		case R.id.action_incident:
			openIncident();
			ret = true;
			break;
		case R.id.action_camera:
			// Lollipop and later use PhotoCamera2Activity, older releases PhotoActivity; both
			// receive the marker under "Item".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				dialogIntent = new Intent(this, PhotoCamera2Activity.class);
			} else {
				dialogIntent = new Intent(this, PhotoActivity.class);
			}
			dialogIntent.putExtra("Item", todo);
			startActivity(dialogIntent);
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * onPause and onResume report background and foreground to MyApplication's static methods.
	 */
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
	 * Sends this stop to TheMapActivity as a one-element list under the key "list".
	 */
	public void onShowMap(View view) {
		ArrayList<ShipmentMarker> list = new ArrayList<ShipmentMarker>();
		list.add(todo);
		Intent i = new Intent(this, TheMapActivity.class);
		i.putParcelableArrayListExtra( "list", list );
		startActivity(i);
	}
}
