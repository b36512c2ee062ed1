/*
 * Builds an incident report for one shipment from four spinners and a comment box, then uploads it
 * as a text attachment for that shipment's freight. onCreate loads four string arrays whose
 * entries hold a code and a label separated by ";", and fills each spinner with only the labels.
 * sendReport splits the selected entries again, putting the codes in a summary line and the labels
 * in the detail lines below it. onSentIncident asks for confirmation, and only when a network
 * connection is present. A close receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncidentActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Read from the "Item" extra in onCreate and null before that; sendReport needs it to find the
	 * shipment by order index.
	 */
	ShipmentMarker		item           = null;
	/**
	 * Raw "code;label" entries. A spinner position is an index into its array because each
	 * adapter's label list is built from the same array in the same order.
	 */
	String[]			whenOptions;
	String[]			whatOptions;
	String[]			whoOptions;
	String[]			whyOptions;

	/**
	 * Listens for the close broadcast action between onCreate and onDestroy.
	 */
	BroadcastReceiver	closeReceiver  = new CloseReceiver(this);

	/**
	 * Traced output: "\r\n" + what code + " - " + who code + " - " + why code + " - " + when code
	 * + "\r\n", then "\r\n" plus each label in the order what, who, why, when, then "\r\n\r\n" +
	 * comment + "\r\n". Each entry needs non-empty text after its ";", because split drops
	 * trailing empty strings and texts[1] would then be out of bounds.
	 */
	@SuppressLint("SimpleDateFormat")
	public void sendReport() {
		Spinner spinner;
		EditText editText;
		String[] texts;
		String report = "";
		ArrayList<String> logs = new ArrayList<String>();

		// Requires onCreate to have set item, or this throws a NullPointerException.
		Shipment shipment = FreightManager.getInstance().getOrder(item.getOrderIndex());

		// The report starts with a summary line of codes, followed by the detail texts.
		spinner = (Spinner) findViewById(R.id.spinnerWhat);
		texts = whatOptions[spinner.getSelectedItemPosition()].split(";");
		report += "\r\n" + texts[0];
		logs.add("\r\n" + texts[1]);

		spinner = (Spinner) findViewById(R.id.spinnerWho);
		texts = whoOptions[spinner.getSelectedItemPosition()].split(";");
		report += " - " + texts[0];
		logs.add("\r\n" + texts[1]);

		spinner = (Spinner) findViewById(R.id.spinnerWhy);
		texts = whyOptions[spinner.getSelectedItemPosition()].split(";");
		report += " - " + texts[0];
		logs.add("\r\n" + texts[1]);

		spinner = (Spinner) findViewById(R.id.spinnerWhen);
		texts = whenOptions[spinner.getSelectedItemPosition()].split(";");
		report += " - " + texts[0];
		logs.add("\r\n" + texts[1]);

		editText = (EditText) findViewById(R.id.editTextComment);
		// A blank line separates the free-text comment from the labels.
		logs.add("\r\n\r\n" + editText.getText() + "\r\n");

		report += "\r\n";
		for (String log : logs)
			report += log;

		// Fourteen digits, from the year down to the second. Two reports sent in the same second
		// get the same file name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date now = new Date();
		String fileName = sdf.format(now) + ".txt";
		try {
			// "UTF8" is an accepted Java charset alias, so the catch below is only reached if the
			// platform lacks it.
			FreightManager.getInstance().uploadAttachment(this, shipment.getFreightId(), report.getBytes("UTF8"), fileName, true);
		}
		catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incident);
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		IntentFilter iFilter = new IntentFilter("com.sollania.freightcentral.msg_activity_close");
		registerReceiver(closeReceiver, iFilter);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras with an "Item" parcelable, because getExtras
		// returns null when there are none.
		item = (ShipmentMarker) extras.getParcelable("Item");

		// Only the label part (tokens[1]) is shown. The same pattern is repeated for what, who and
		// why.
		whenOptions = getResources().getStringArray(R.array.when_arrays);
		List<String> spinnerArray = new ArrayList<String>();
		for (int i = 0; i < whenOptions.length; i++) {
			String[] tokens = whenOptions[i].split(";");
			spinnerArray.add(tokens[1]);
		}

		Spinner spinner = (Spinner) findViewById(R.id.spinnerWhen);
		ArrayAdapter<String> adapter =
		    new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		whatOptions = getResources().getStringArray(R.array.what_arrays);
		spinnerArray = new ArrayList<String>();
		for (int i = 0; i < whatOptions.length; i++) {
			String[] tokens = whatOptions[i].split(";");
			spinnerArray.add(tokens[1]);
		}

		spinner = (Spinner) findViewById(R.id.spinnerWhat);
		adapter =
		    new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		whoOptions = getResources().getStringArray(R.array.who_arrays);
		spinnerArray = new ArrayList<String>();
		for (int i = 0; i < whoOptions.length; i++) {
			String[] tokens = whoOptions[i].split(";");
			spinnerArray.add(tokens[1]);
		}

		spinner = (Spinner) findViewById(R.id.spinnerWho);
		adapter =
		    new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		whyOptions = getResources().getStringArray(R.array.why_arrays);
		spinnerArray = new ArrayList<String>();
		for (int i = 0; i < whyOptions.length; i++) {
			String[] tokens = whyOptions[i].split(";");
			spinnerArray.add(tokens[1]);
		}

		spinner = (Spinner) findViewById(R.id.spinnerWhy);
		adapter =
		    new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated here.
		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button closes this screen.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Without a network connection nothing happens and nothing is shown. A NO answer only
	 * dismisses the dialog, and YES is handled by IncidentDialogListener.
	 */
	public void onSentIncident(View view) {
		if (FreightManager.getInstance().hasNetworkConnection(IncidentActivity.this)) {
			new AlertDialog.Builder(IncidentActivity.this).setTitle(R.string.title_send_report)
			    .setMessage(R.string.question_send_report)
			    .setIcon(android.R.drawable.ic_dialog_alert)
			    .setPositiveButton(R.string.txt_YES, new IncidentDialogListener(IncidentActivity.this))
			    .setNegativeButton(R.string.txt_NO, null).show();
		}
	}

}
