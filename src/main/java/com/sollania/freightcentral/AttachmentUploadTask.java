/*
 * Uploads one attachment for a freight record to the configured server as a background job and
 * reports the outcome on the UI thread. onPreExecute opens a wait dialog, and doInBackground then
 * runs upload. upload logs in through the shared FreightManager, sends the file as Base64 inside a
 * JSON body with a PUT, and logs out again. onPostExecute passes the resulting string to
 * showUploadResult, where an empty string means success.
 */
package com.sollania.freightcentral;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.sollania.freightcentral.secure.SettingsStore;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class AttachmentUploadTask extends AsyncTask {

	final private FreightManager manager;
	private ProgressDialog progressDialog; 
	private Context context;
	private String freightId;
	private byte[] attachmentBytes;
	private String attachmentName;
	private boolean incident;
	
	public AttachmentUploadTask (FreightManager manager, Context context, String freightId, byte[] attachmentBytes, String attachmentName, boolean isIncident){
		this.manager = manager;
		this.context = context;
		this.freightId = freightId;
		 
		this.attachmentBytes = attachmentBytes;
		this.attachmentName = attachmentName; 
		this.incident   = isIncident;
	}	
	
	/**
	 * Returns an empty string on success and a message to show otherwise. The logout in the
	 * finally block runs only after a successful login, because a failed login returns before the
	 * try block is entered.
	 */
	protected String upload(Void... params){
		
		SettingsStore secureSettings = SettingsStore.getInstance(context);
		
		// Environment
		String environment = secureSettings.getServerName();
		String suffix = environment.replace(" ", "");
		// A server name made only of spaces becomes empty after the replace, so the built-in
		// default host is used instead.
		if (suffix.length() == 0 ){
			suffix = "login.cargo-portal.example";
		}
		String prefix = (secureSettings.isHttps()?"https://":"http://");	
 
		StringBuilder errorMessage = new StringBuilder();
		if (!manager.login(prefix + suffix, secureSettings.getLogin(), secureSettings.getPassword(), errorMessage)){
			return errorMessage.toString();
		}		
		
		String serverUrl = prefix + suffix + "/rest/freight/attachment";
	
		// NO_WRAP keeps the Base64 text free of line breaks, so it can sit inside a JSON string
		// literal without escaping. The id and the name go through JSONObject.quote because they
		// may contain quotes.
		String encodedAttachment = Base64.encodeToString(this.attachmentBytes, Base64.NO_WRAP);
		String attributes = "{\"freightAttachment\": {\"freight\": {\"freightID\":"+JSONObject.quote(freightId)+"}, \"attachment\":{ \"attachmentName\":"+JSONObject.quote(this.attachmentName)+", \"file\":\""+encodedAttachment+"\"}, \"type\":\""+(this.incident?"INCIDENT":"UNKNOWN")+"\"}}";
		
		try {
            URL url = new URL(serverUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000); // milliseconds
            conn.setConnectTimeout(60000);  // milliseconds
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json; charset=utf-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.write(attributes.getBytes("UTF-8"));
            os.flush();
            os.close();

            conn.connect(); // Starts the query

            int responseCode=conn.getResponseCode();
            // HttpURLConnection throws from getInputStream for statuses of 400 and above. Such
            // replies therefore reach the catch block, which returns the exception message rather
            // than the status line.
            InputStream inputStream = conn.getInputStream();
            this.manager.readStream(inputStream);
            inputStream.close();
            conn.disconnect();
            
            return responseCode==200?"":""+responseCode+" "+conn.getResponseMessage();
            
        } catch (Exception e) {
            return e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
        } finally {
        	this.manager.samlLogout(prefix + suffix);	
        }					
	}		
	
	@Override
	protected Object doInBackground(Object... params) {
		return upload();
	}
	
	@Override
	protected void onPostExecute(Object outcome) {
		showUploadResult((String)outcome);
	}
	
	protected void showUploadResult(String message){
		// progressDialog is assigned in onPreExecute, which AsyncTask runs before the background
		// work, so it exists by the time this runs.
		progressDialog.dismiss(); 
		// An empty result means success, and the broadcast asks the listening screen to close. Any
		// other text is shown as a short toast.
		if (message == null || message.length()==0){
			Intent intent = new Intent("com.sollania.freightcentral.msg_activity_close");	
			this.context.sendBroadcast(intent);
		} else {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		
		progressDialog = ProgressDialog.show(this.context, context.getResources().getString(R.string.dlg_wait_title),
	                                                       context.getResources().getString(R.string.dlg_wait_msg));
	}
	
}
