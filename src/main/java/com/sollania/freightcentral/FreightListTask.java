/*
 * Fetches the driver's shipments from the server in the background and turns the reply into
 * Shipment objects held by the shared FreightManager. doInBackground logs in and posts a JSON
 * search for up to ten freights, filtered on today's pickup window and a delivery window running
 * five days ahead. It then logs out and returns either the raw JSON reply or a string starting
 * with "Error". onPostExecute runs on the UI thread: it either toasts the error or parses each
 * freight, appends it to manager.orders, sorts, rebuilds entries and broadcasts a refresh. The
 * wait dialog opened in onPreExecute is dismissed at the end of onPostExecute on every path.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollania.freightcentral.model.BaseRecord;
import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.secure.SettingsStore;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FreightListTask extends AsyncTask<Void, Void, String> {

	final private FreightManager manager;
	private ProgressDialog progressDialog; 
	private Context context;
	
	public FreightListTask (FreightManager manager, Context context ){
		this.manager = manager;
		this.context = context;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected String doInBackground(Void... params) {
		
		SettingsStore secureSettings = SettingsStore.getInstance(context);
		
		// Environment
		String environment = secureSettings.getServerName();
		String suffix = environment.replace(" ", "");
		// A server name made only of spaces becomes empty after the replace, so the built-in
		// default host is used.
		if (suffix.length() == 0 ){
			suffix = "login.cargo-portal.example";
		}
		String prefix = (secureSettings.isHttps()?"https://":"http://");	
 
		StringBuilder errorMessage = new StringBuilder();
		if (!manager.login(prefix + suffix, secureSettings.getLogin(), secureSettings.getPassword(), errorMessage)){
			return errorMessage.toString();
		}
		
 		String serverUrl = prefix + suffix + "/rest/freight/driver";

		JSONObject attributes = new JSONObject();
		
		try {
			JSONObject searchParameters = new JSONObject();
			// Offset and page size are sent as strings, and together they ask for the first ten
			// matching records.
			searchParameters.put("offset", "0");
			searchParameters.put("numberOfResults", "10");
			// The pattern writes a literal Z, so the formatter is pinned to UTC to make that
			// suffix true.
			SimpleDateFormat dateFormatter = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
			dateFormatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));			
	
			// This gives local midnight today; at 15:30 local time it becomes 00:00:00.000 today.
			// The value is then written in UTC, so in a zone ahead of UTC the bound falls on the
			// previous UTC day.
			Calendar lbgDate = Calendar.getInstance();
			lbgDate.set(Calendar.HOUR_OF_DAY, 00); 
            lbgDate.set(Calendar.MINUTE, 00); 
            lbgDate.set(Calendar.SECOND, 00); 
            lbgDate.set(Calendar.MILLISECOND, 00); 			
			
			
			
			// Each cluster holds a GE/LE pair of filters on one column, and both clusters are
			// collected in this array.
			JSONArray orConditions = new JSONArray();
			
			JSONArray filterArray = new JSONArray();
			JSONObject filter  = new JSONObject();
			filter.put("column", "pickUpTimeFrom");
			filter.put("value", dateFormatter.format(lbgDate.getTime()));
			filter.put("operator", "GE");
			filterArray.put(filter);
						
			// Moves the same Calendar to 23:59:59 today. Milliseconds stay 0 from the earlier
			// reset, so the pickup window runs from 00:00:00 to 23:59:59 local time.
			lbgDate.set(Calendar.HOUR_OF_DAY, 23); 
            lbgDate.set(Calendar.MINUTE, 59); 
            lbgDate.set(Calendar.SECOND, 59); 			
			
			filter  = new JSONObject();
			filter.put("column", "pickUpTimeFrom");
			filter.put("value", dateFormatter.format(lbgDate.getTime()));
			filter.put("operator", "LE");
			filterArray.put(filter);
			
			JSONObject filterCluster = new JSONObject();			
			filterCluster.put("filter", filterArray);
			orConditions.put(filterCluster);
			
			// Resets to today's midnight, because the Calendar was left at the end of the day by
			// the pickup upper bound.
			lbgDate.set(Calendar.HOUR_OF_DAY, 00); 
            lbgDate.set(Calendar.MINUTE, 00); 
            lbgDate.set(Calendar.SECOND, 00); 
            lbgDate.set(Calendar.MILLISECOND, 00); 

			filterArray = new JSONArray();
			filter  = new JSONObject();
			filter.put("column", "deliveryTimeTo");
			filter.put("value", dateFormatter.format(lbgDate.getTime()));
			filter.put("operator", "GE");
			filterArray.put(filter);
			
			// The delivery upper bound is five days ahead at 23:59:59. A freight matches when its
			// deliveryTimeTo falls between today 00:00 and the end of day five after today;
			// started on a Monday, the window ends Saturday night.
			lbgDate.add(Calendar.DATE, 5);
			lbgDate.set(Calendar.HOUR_OF_DAY, 23); 
            lbgDate.set(Calendar.MINUTE, 59); 
            lbgDate.set(Calendar.SECOND, 59); 			
			
            
			filter  = new JSONObject();
			filter.put("column", "deliveryTimeTo");
			filter.put("value", dateFormatter.format(lbgDate.getTime()));
			filter.put("operator", "LE");
			filterArray.put(filter);
			
			filterCluster = new JSONObject();			
			filterCluster.put("filter", filterArray);
			orConditions.put(filterCluster);
			
		   
			// The cluster array is stored under the key "and", and that object is wrapped in a
			// one-element array under "or". Changing these keys or nesting levels changes the
			// query the server receives.
			JSONObject andCondition = new JSONObject();			
			andCondition.put("and", orConditions);
			
			
			JSONArray conditionArray = new JSONArray();
			conditionArray.put(andCondition);
			
			searchParameters.put("or", conditionArray);
			
			// Lists the fields the server should return for each freight. onPostExecute reads most
			// of them, and a missing required field makes that record be skipped.
			JSONArray columns = new JSONArray();
			JSONObject aColumn0 = new JSONObject();
			aColumn0.put("name", "freightID");
			columns.put(aColumn0);
			
			JSONObject aColumn1 = new JSONObject();
			aColumn1.put("name", "freightReference");
			columns.put(aColumn1);
			
			JSONObject aColumn2 = new JSONObject();
			aColumn2.put("name", "customers.customerName");
			columns.put(aColumn2);
			
			JSONObject aColumn3 = new JSONObject();
			aColumn3.put("name", "freightDescription");
			columns.put(aColumn3);
			
			JSONObject aColumn4 = new JSONObject(); 
			aColumn4.put("name", "pickUpTimeFrom");
			columns.put(aColumn4);

			JSONObject aColumn5 = new JSONObject(); 
			aColumn5.put("name", "pickUpTimeTo");
			columns.put(aColumn5);			
			
			JSONObject aColumn6 = new JSONObject(); 
			aColumn6.put("name", "pickupComments");
			columns.put(aColumn6);			
				
			JSONObject aColumn7 = new JSONObject(); 
			aColumn7.put("name", "pickupCompanyLocation");
			columns.put(aColumn7);			

			JSONObject aColumn8 = new JSONObject(); 
			aColumn8.put("name", "pickupInstructions");
			columns.put(aColumn8);			

			JSONObject aColumn9 = new JSONObject(); 
			aColumn9.put("name", "deliveryTimeFrom");
			columns.put(aColumn9);			

			JSONObject aColumn10 = new JSONObject(); 
			aColumn10.put("name", "deliveryTimeTo");
			columns.put(aColumn10);			

			JSONObject aColumn11 = new JSONObject(); 
			aColumn11.put("name", "deliveryComments");
			columns.put(aColumn11);			
				
			JSONObject aColumn12 = new JSONObject(); 
			aColumn12.put("name", "deliveryCompanyLocation");
			columns.put(aColumn12);			

			JSONObject aColumn13 = new JSONObject(); 
			aColumn13.put("name", "deliveryInstructions");
			columns.put(aColumn13);	
						
			JSONObject aColumn14 = new JSONObject(); 
			aColumn14.put("name", "freightPallets");
			columns.put(aColumn14);		
	
			JSONObject aColumn15 = new JSONObject(); 
			aColumn15.put("name", "freightDimensions");
			columns.put(aColumn15);					

			JSONObject aColumn16 = new JSONObject(); 
			aColumn16.put("name", "freightExecutions");
			columns.put(aColumn16);					
			
			searchParameters.put("column", columns);
			attributes.put("searchParameters", searchParameters);
		} catch (JSONException e) {
			// If building the JSON fails, the trace is printed and the request is still sent.
			// attributes stays empty in that case, because its only put is the last statement in
			// the try block.
			e.printStackTrace();
		}
	    
		try {
            URL url = new URL(serverUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000); // milliseconds
            conn.setConnectTimeout(60000);  // milliseconds
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json; charset=utf-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.writeBytes(attributes.toString());
            os.flush();
            os.close();

            conn.connect(); // Starts the query

            int responseCode=conn.getResponseCode();
            // Non-200 bodies are read from getErrorStream, so the text of a 500 reply can be
            // inspected below.
            InputStream inputStream = responseCode == 200 ? conn.getInputStream() : conn.getErrorStream();
            String response = this.manager.readStream(inputStream);
            inputStream.close();
            conn.disconnect();
            
            if (responseCode != 200 ){
            	// A 500 reply is reported as "Error 401" when its message starts with
            	// ACCOUNT_NOT_FOUND or NOT_DRIVER, or when its body is not JSON. onPostExecute
            	// then shows the login/password text. Every other failure keeps its status code
            	// and message.
            	if (responseCode ==500){
            		try {
            			JSONObject reply = new JSONObject(response);
						String resultMessage = reply.isNull("message")?"":reply.getString("message");
						
						if (resultMessage.length()>0 && 
								(resultMessage.startsWith("ACCOUNT_NOT_FOUND")
							  || resultMessage.startsWith("NOT_DRIVER"))){
							return "Error 401";
						}
					} catch (JSONException e) {
						return "Error 401";
					}
            	}
            	return "Error "+responseCode+"  "+conn.getResponseMessage();
            }

            // A reply that is not JSON is treated as a failed login
            try {
				new JSONObject(response);
			} catch (JSONException e) {
				return "Error 401";
			}
            
            return response;
            
        } catch (Exception e) {
            // Exceptions, including timeouts after 10 s of reading or 60 s of connecting, become
            // an "Error" string that onPostExecute shows as a toast.
            return "Error : REST CALL "+e.getLocalizedMessage();
        } finally {
        	// Runs on every path after a successful login, including the early returns and
        	// exceptions inside the try block.
        	this.manager.samlLogout(prefix + suffix);
        }		
    }
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onPostExecute(String reply) {
		
		// Routing depends only on the text. A reply starting with "Error" is an error, and if it
		// also contains "401" the localized login/password string is shown instead of the raw
		// text.
		if (reply != null ){
			if (reply.startsWith("Error")){
				if (reply.contains("401")){
					Toast.makeText(context, R.string.txt_err_loggin_passwor, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, reply, Toast.LENGTH_SHORT).show();
				}
			}	
            else{
		        try {
		        	// The server sends times as epoch milliseconds, and they are shown in the
		        	// device's zone as day/month/year followed by hours and minutes.
		        	SimpleDateFormat formatter = new SimpleDateFormat( "dd/MM/yyyy HH:mm" );
		        	formatter.setTimeZone(java.util.TimeZone.getDefault());
					JSONObject searchOutcome = new JSONObject(reply);
					JSONArray freightArray = searchOutcome.getJSONArray("freight");
						for (int ix=0; ix<freightArray.length(); ix++){
							// A record that can't be read is skipped; the others are still listed.
							try {
							JSONObject freight = freightArray.getJSONObject(ix);
							Shipment shipment = new Shipment();
							shipment.setFreightId(freight.getString("freightID"));
							
							// freightReference and freightPallets may be null. customers must be
							// present but may be empty, in which case the customer name is left
							// unset.
							JSONObject refObj = freight.isNull("freightReference")?null:freight.getJSONObject("freightReference");
							if (refObj!=null) shipment.setReference(refObj.getString("freightReferenceName"));
							
							JSONArray custObj = freight.getJSONArray("customers");
							JSONObject cust = (custObj.length()==0)?null:custObj.getJSONObject(0);
							if (cust!=null) shipment.setCustomerName(cust.getString("customerName"));
							
							shipment.setDescription(freight.isNull("freightDescription")?"":freight.getString("freightDescription"));
							
							JSONObject pickup = freight.getJSONObject("pickupCompanyLocation").getJSONObject("location");
							JSONObject pickupCountry = pickup.getJSONObject("country");
							JSONObject pickupGeo = pickup.getJSONObject("streetLevelGeoDetail");
							
							// Builds the address as "streetnr street", a newline, then "zip city
							// (country code)", with dashes for null parts. A streetnr of "12" with
							// every other part null gives "12 ---------" and "---- ----------
							// (--)" on the second line.
							String street = (pickup.isNull("streetnr")?"--":pickup.getString("streetnr"))+" "+(pickup.isNull("street")?"---------":pickup.getString("street"))+"\n";
							String city   = (pickup.isNull("zipCode")?"----":pickup.getString("zipCode"))+" "+(pickup.isNull("city")?"----------":pickup.getString("city"))+" ("+(pickupCountry.isNull("countryISO2Code")?"--":pickupCountry.getString("countryISO2Code"))+")";
							
							shipment.setPickupAddress(street+city);
							// Latitude is taken from yCoord and longitude from xCoord, both kept
							// as strings.
							shipment.setPickupLatitude(pickupGeo.getString("yCoord"));
							shipment.setPickupLongitude(pickupGeo.getString("xCoord"));
							shipment.setPickupComments(freight.isNull("pickupComments")?"":freight.getString("pickupComments"));
							
							Date pickupTime = new Date(freight.getLong("pickUpTimeFrom"));
							shipment.setPickupTimeFrom(formatter.format(pickupTime));
							pickupTime = new Date(freight.getLong("pickUpTimeTo"));
							shipment.setPickupTimeTo(formatter.format(pickupTime));
							shipment.setPickupInstructions(freight.isNull("pickupInstructions")?"":freight.getString("pickupInstructions"));
							
							// Each pallet count defaults to 0 when its field is null. When the
							// whole pallets object is null, the pallet setters are not called at
							// all.
							JSONObject freightPallets = freight.isNull("freightPallets")?null:freight.getJSONObject("freightPallets");
							if (freightPallets != null) {
								shipment.setLoadingPalletsSent(freightPallets.isNull("loadingPalletsSent")?0:freightPallets.getInt("loadingPalletsSent"));
								shipment.setLoadingPalletsReceived(freightPallets.isNull("loadingPalletsReceived")?0:freightPallets.getInt("loadingPalletsReceived"));
							}
							
							
							JSONObject delivery = freight.getJSONObject("deliveryCompanyLocation").getJSONObject("location");
							JSONObject deliveryCountry = delivery.getJSONObject("country");
							JSONObject deliveryGeo = delivery.getJSONObject("streetLevelGeoDetail");
							
							street = (delivery.isNull("streetnr")?"--":delivery.getString("streetnr"))+" "+(delivery.isNull("street")?"---------":delivery.getString("street"))+"\n";
							city   = (delivery.isNull("zipCode")?"----":delivery.getString("zipCode"))+" "+(delivery.isNull("city")?"----------":delivery.getString("city"))+" ("+(deliveryCountry.isNull("countryISO2Code")?"--":deliveryCountry.getString("countryISO2Code"))+")";
							
							shipment.setDeliveryAddress(street+city);
							shipment.setDeliveryLatitude(deliveryGeo.getString("yCoord"));
							shipment.setDeliveryLongitude(deliveryGeo.getString("xCoord"));
							shipment.setDeliveryComments(freight.isNull("deliveryComments")?"":freight.getString("deliveryComments"));
							
							Date deliveryDate = new Date(freight.getLong("deliveryTimeFrom"));
							shipment.setDeliveryTimeFrom(formatter.format(deliveryDate));							
							deliveryDate = new Date(freight.getLong("deliveryTimeTo"));
							shipment.setDeliveryTimeTo(formatter.format(deliveryDate));
							shipment.setDeliveryInstructions(freight.isNull("deliveryInstructions")?"":freight.getString("deliveryInstructions"));
							
							if (freightPallets != null) {
								shipment.setUnloadingPalletsSent(freightPallets.isNull("unloadingPalletsSent")?0:freightPallets.getInt("unloadingPalletsSent"));
								shipment.setUnloadingPalletsReceived(freightPallets.isNull("unloadingPalletsReceived")?0:freightPallets.getInt("unloadingPalletsReceived"));								
							}
							
							// STANDARD dimensions fill weight, length or volume as "value unit"; a
							// value of "1200" with unit "kg" gives "1200 kg". Standard dimensions
							// with any other name are ignored.
							JSONArray dimensions = freight.getJSONArray("freightDimensions");
							for (int lx = 0; lx<dimensions.length(); lx++){
								JSONObject dimension = dimensions.getJSONObject(lx);
								JSONObject capacity = dimension.getJSONObject("capacityDimension");
								if (capacity.getString("type").compareTo("STANDARD")==0){
									String value = dimension.getString("value");
									String unit  = capacity.getString("capacityUOM");
									String dimensionName = capacity.getString("dimensionName");
									if (dimensionName.compareTo("WEIGHT") == 0){
										shipment.setWeight(value+" "+unit);
									}
									else 
									if (dimensionName.compareTo("LENGTH") == 0){
										shipment.setLength(value+" "+unit);
									}
									else 
									if (dimensionName.compareTo("VOLUME") == 0){
										shipment.setVolume(value+" "+unit);
									}
								} else {
										// A non-standard dimension becomes an item row only when
										// it names a product type. Capacity and product names come
										// from the manager's lookup by localization code. When
										// that lookup returns empty, they fall back to the
										// server's dimensionName or productTypeDescription.
										if (!dimension.isNull("productType")) {
											BaseRecord capacityAttribute = new BaseRecord();
											capacityAttribute.setQuantity(dimension.getInt("value"));
											String name = this.manager.getCapacityTypeName(this.context, capacity.isNull("localizationCode")?"":capacity.getString("localizationCode"));
											if (name.length()==0){
									        	 capacityAttribute.setCapacityName(capacity.getString("dimensionName"));
									        } else{
									        	 capacityAttribute.setCapacityName(name);
									        }
											JSONObject productType = dimension.getJSONObject("productType");
											name = this.manager.getProductTypeName(this.context, productType.isNull("localizationCode")?"":productType.getString("localizationCode"));
											if (name.length()==0){
												capacityAttribute.setProductType(productType.getString("productTypeDescription"));
									        } else{
									        	capacityAttribute.setProductType(name);
									        }
											// The fixed unit suffixes Kg, m and m3 are appended to
											// the server's ratio values.
											capacityAttribute.setWeightRatio(dimension.getString("weightRatio")+" Kg");
											capacityAttribute.setLengthRatio(dimension.getString("lengthRatio")+" m");
											capacityAttribute.setVolumeRatio(dimension.getString("volumeRatio")+" m3");
											capacityAttribute.setAdr(dimension.isNull("adr")?false:dimension.getBoolean("adr"));
								            capacityAttribute.setComment(dimension.isNull("comment")?"":dimension.getString("comment"));	
								            shipment.items.add(capacityAttribute);
										}
								}								
							}
							
							// The status is a sum of flags. Each matching execution that has both
							// datetime and timezone adds 1 for PICK_UP, 2 for SHIPPED, 4 for
							// AT_DELIVERY and 8 for DELIVERED, so a freight picked up and shipped
							// gets 3.
							shipment.setStatus(0);
							JSONArray executions = freight.getJSONArray("freightExecutions"); 	
							for (int lx = 0; lx<executions.length(); lx++){
									JSONObject execution = executions.getJSONObject(lx);
									if ("PICK_UP".endsWith(execution.getString("freightStatus"))	 && 
										!execution.isNull("datetime") && !execution.isNull("timezone")
									){
										shipment.setStatus(shipment.getStatus()+1);
									}  else
									if ("SHIPPED".endsWith(execution.getString("freightStatus"))	 && 
										!execution.isNull("datetime") && !execution.isNull("timezone")
									){
										shipment.setStatus(shipment.getStatus()+2);
									}  else
									if ("AT_DELIVERY".endsWith(execution.getString("freightStatus"))	 && 
										!execution.isNull("datetime") && !execution.isNull("timezone")
									){
										shipment.setStatus(shipment.getStatus()+4);
									}  else			
									if ("DELIVERED".endsWith(execution.getString("freightStatus"))	 && 
										!execution.isNull("datetime") && !execution.isNull("timezone")
									){
										shipment.setStatus(shipment.getStatus()+8);
									}							
							}							
							// A shipment is added only after every field has parsed. A
							// JSONException anywhere above skips this record, so no partial
							// shipment is added.
							this.manager.orders.add(shipment);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					
				} catch (JSONException e) {
					// A reply with no freight array ends up here, and the sorting, rebuilding and
					// refresh below still run.
					e.printStackTrace();
				}
				
		        // Runs even when no record was added, so listeners refresh from whatever
		        // manager.orders already holds.
		        this.manager.sortOrders(); 
		        this.manager.rebuildEntries();
		        
		    	Intent intent = new Intent("com.sollania.freightcentral.msg_refresh_list");	
				context.sendBroadcast(intent);
		        
			}
        }
        // The dialog is dismissed on every path, including error toasts. It exists because
        // AsyncTask always runs onPreExecute before onPostExecute.
        progressDialog.dismiss();
	}
	
	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		
		progressDialog = ProgressDialog.show(this.context, context.getResources().getString(R.string.dlg_wait_title),
	                                                       context.getResources().getString(R.string.dlg_wait_msg));
		
	}
}
