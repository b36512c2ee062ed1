/*
 * Sends status changes for one shipment to the portal's REST service on a background thread and
 * shows a wait dialog while it runs. onPreExecute opens the progress dialog. doInBackground calls
 * sendStatusUpdates, which logs in through the service, sends one PUT per selected status and logs
 * out, and onPostExecute passes the returned message to showResult. An empty result means success:
 * the shipment's status is updated and two broadcasts are sent; otherwise the message is toasted.
 * showResult dismisses the dialog that onPreExecute created, so the two must run in that order.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.secure.SettingsStore;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class FreightStatusTask extends AsyncTask
{
	private Context context;
	private Shipment freight;
	/**
	 * Bit i makes statusNames[i] carry the current time and zone instead of empty strings. On
	 * success the whole mask is also passed to setStatus.
	 */
	private int timestampMask;
	/**
	 * Bit i requests an update for statusNames[i], and only bits 0 to 3 are read. For example,
	 * 0b0101 sends PICK_UP and then AT_DELIVERY.
	 */
	private int statusMask;
	private String [] statusNames = {"PICK_UP", "SHIPPED", "AT_DELIVERY", "DELIVERED"};
	private ProgressDialog progressDialog;
	final FreightManager service;

	public FreightStatusTask(FreightManager service, Context context, int row_index, int timestamp_mask, int status_mask)
	{
		this.service = service;
		this.context = context;
		timestampMask = timestamp_mask;
		statusMask = status_mask;
		// The shipment is looked up once, at construction, through FreightManager.getInstance()
		// rather than through service, with row_index as its position there.
		freight = FreightManager.getInstance().getOrder(row_index);
	}
	
	@SuppressLint("SimpleDateFormat")
	protected String sendStatusUpdates(Void... params) 
	{
		// Stays empty unless the login or a request fails, and the caller treats empty as success.
		String result = "";
		SettingsStore settings = SettingsStore.getInstance(context);
		// Spaces are stripped from the configured server name, and an empty name falls back to the
		// fixed default host.
		String samlServer = settings.getServerName().replace(" ", "");

		if(samlServer.length() == 0)
			samlServer =  "login.cargo-portal.example";

		StringBuilder httpPrefix = new StringBuilder();
		// The scheme follows the https setting and is put in front of the host for the login, the
		// property URL and the logout.
		if (settings.isHttps())
			httpPrefix.insert(0, "https://");
		else
			httpPrefix.insert(0, "http://");
		StringBuilder errorMsg = new StringBuilder();
		// errorMsg is passed to login; if login returns false, its text becomes the result and no
		// PUT is sent.
		if (service.login(httpPrefix.toString() + samlServer, settings.getLogin(), settings.getPassword(), errorMsg))
		{
			String urlString = httpPrefix + samlServer + "/rest/freight/properties";
			
			// One calendar instant is taken before the loop, so every timestamped status in this
			// run carries the same moment, formatted as day/month/year hour:minute in the default
			// zone.
			Calendar cal = Calendar.getInstance();
			TimeZone tz = cal.getTimeZone();
			SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");

			// One request per status bit set in the status mask
			for (int status = 0; status < statusNames.length; status++)
			{
				// Bits above 3 are ignored.
				if ((statusMask & (1 << status)) > 0)
				{
					// Example body for bit 1 with its timestamp bit set: freightID plus
					// updateFreightStatusRequest holding freightStatus SHIPPED, action ADD, the
					// zone id and the formatted time.
					JSONObject jsonRequest = new JSONObject();
					try
					{
						jsonRequest.put("freightID", freight.getFreightId());
						JSONObject jsonStatus = new JSONObject();
						jsonStatus.put("freightStatus", statusNames[status]);
						jsonStatus.put("action", "ADD");
						if ((timestampMask & (1 << status)) > 0)
						{
							jsonStatus.put("timezone", tz.getID());
							jsonStatus.put("datetime", dateFormatter.format(cal.getTime()));
						}
						else
						{
							jsonStatus.put("timezone", "");
							jsonStatus.put("datetime", "");
						}
						jsonRequest.put("updateFreightStatusRequest", jsonStatus);
					} catch (JSONException e1)
					{
						e1.printStackTrace();
					}

					try {
						URL url = new URL(urlString);
						HttpURLConnection client = (HttpURLConnection) url.openConnection();
						// Reads may wait up to 10 seconds and the connect up to 60.
						client.setReadTimeout(10000);
						client.setConnectTimeout(60000);
						client.setRequestMethod("PUT");
						client.setRequestProperty("Content-Type", "application/json; charset=utf-8"); 
						client.setRequestProperty("Accept", "application/json; charset=utf-8");
						client.setDoInput(true);
						client.setDoOutput(true);
						DataOutputStream os;
						os = new DataOutputStream(client.getOutputStream());
						os.write(jsonRequest.toString().getBytes("UTF-8"));			
						os.flush();
						os.close();
						client.connect();
						int responseCode = client.getResponseCode();
						// HttpURLConnection throws from getInputStream for status codes of 400 and
						// above, so those responses end in the catch with the exception's message
						// as the result.
						InputStream caller = client.getInputStream();
					    service.readStream(caller);
						caller.close();
						client.disconnect();
						
						// Non-200 codes that do not throw, such as 204, set the result to the code
						// followed by the server's message.
						if (responseCode != 200) 
							result = Integer.toString(responseCode) + " " + client.getResponseMessage();

					} catch (Exception ex) 
					{
						// Each failure overwrites result, so only the last error is reported, and
						// a later successful request does not clear it.
						result = ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString();
		            }
				}
			}
			 
			// Log out
			service.samlLogout(httpPrefix + samlServer);

		}
		else
			result = errorMsg.toString();
		
		return result;
	}

	protected void showResult(String result) 
	{
		// Dismissed first, and it exists only if onPreExecute ran.
		progressDialog.dismiss();
		String dialogTitle;
		if (result == null || result.length() == 0)
		{
			// The shipment's status is set from timestampMask.
			if (freight != null)
				freight.setStatus(timestampMask);

			// The status-update broadcast goes out before the detail-close one.
			Intent intent = new Intent("com.sollania.freightcentral.msg_update_status");
			context.sendBroadcast(intent);
			intent = new Intent("com.sollania.freightcentral.msg_detail_close");
			context.sendBroadcast(intent);
		}
		else
		{
			if ( result.length() != 0) 
			{
                dialogTitle = result;
                Toast.makeText(context, dialogTitle, Toast.LENGTH_SHORT).show();
			}
		}
	}	

	/**
	 * Runs on a worker thread, so the login and the network requests happen off the UI thread.
	 */
	@Override
	protected Object doInBackground(Object... params) 
	{
		return sendStatusUpdates();
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		// Runs on the UI thread. The cast holds because doInBackground returns only
		// sendStatusUpdates's String.
		showResult((String) result);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		// Shown before the background work starts and kept in progressDialog for showResult to
		// dismiss.
		progressDialog = ProgressDialog.show(context, 
				context.getResources().getString(R.string.dlg_wait_title),
				context.getResources().getString(R.string.dlg_wait_msg));
	}

}
