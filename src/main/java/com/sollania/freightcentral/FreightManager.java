/*
 * Process-wide singleton that logs in and out of a freight web service through chained HTTP
 * requests and form posts. It also holds the shipment list and the marker entries derived from it,
 * which the screens read. A single CookieManager, installed in the constructor as the default
 * cookie handler, carries session cookies from each request to the next, so every step of a flow
 * depends on the ones before it. loadOrders clears both lists and starts FreightListTask, and
 * rebuildEntries turns orders into typed markers. Status changes and attachment uploads are handed
 * to separate task objects.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.widget.Toast;

import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class FreightManager
{
	private static FreightManager instance = null;
	/**
	 * Each key's position must match the string at the same position in the
	 * merchandise_types_arrays resource, because getProductTypeName looks names up by index.
	 */
	private final String [] productTypeKeys = {
		"PRODUCT_TYPE_ALL",
		"PRODUCT_TYPE_GENERAL",
		"PRODUCT_TYPE_REFRIDGERATED",
		"PRODUCT_TYPE_BULK",
		"PRODUCT_TYPE_LARGE",
		"PRODUCT_TYPE_LIQUID",
		"PRODUCT_TYPE_HEAVY",
		"PRODUCT_TYPE_ADR",
		"PRODUCT_TYPE_FARMPRODUCTS"
	};
	
	/**
	 * Positions must line up with the capacities_type_arrays resource in the same way, for
	 * getCapacityTypeName.
	 */
	private final String [] capacityTypeKeys = { 
		"CUSTOM_CAPACITIES_CARTON",
		"CUSTOM_CAPACITIES_COIL",
		"CUSTOM_CAPACITIES_CONTAINER",
		"CUSTOM_CAPACITIES_FOODTAINER",
		"CUSTOM_CAPACITIES_IBC",
		"CUSTOM_CAPACITIES_PACKET",
		"CUSTOM_CAPACITIES_PALLET",
		"CUSTOM_CAPACITIES_PALLET_1000",
		"CUSTOM_CAPACITIES_PALLET_800",
		"CUSTOM_CAPACITIES_PALLET_BOX",
		"CUSTOM_CAPACITIES_RACK",
		"CUSTOM_CAPACITIES_SACK",
		"CUSTOM_CAPACITIES_SHRINKWRAPPED"
	};
	
	// singleton pattern
	private FreightManager()
	{
		cookieManager = new CookieManager();
        // Making this the default lets every HttpURLConnection opened later in the process store
        // and send cookies through this manager. That is how the session survives between the
        // separate requests below.
        CookieHandler.setDefault( cookieManager ); 

	}

	/**
	 * synchronized stops two threads from each creating an instance and each replacing the default
	 * cookie handler.
	 */
	public static synchronized FreightManager getInstance()
	{
		if( instance == null )
		{
			instance = new FreightManager();
		}
		return instance;
	}

	String getProductTypeName(Context context, String key)
	{
		String[] values = context.getResources().getStringArray(R.array.merchandise_types_arrays);
		// For example, PRODUCT_TYPE_BULK is at index 3, so the fourth resource string is returned.
		// An unknown key gives -1 and an empty string.
		int index = Arrays.asList(productTypeKeys).indexOf(key);
		return index != -1 ? values[index] : "";
	}
	
	/**
	 * Logout takes three requests. First a GET to the base URL plus /rest/logout. Then the
	 * SAMLRequest value from that page's form is posted to the form's action URL. Last, the
	 * SAMLResponse value from the reply is posted to the next form's action. Returns true only
	 * when all three complete. Any exception is swallowed and gives false, including an
	 * IOException from getInputStream on an HTTP error status.
	 */
	boolean samlLogout(String urlString)
	{
		boolean result = false;
		try { 
        	// meta infos
        	String strLogoutUrl = urlString+"/rest/logout" ;
            URL url = new URL(strLogoutUrl);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            // Reads time out after 10 seconds and connects after 60 seconds; every request in this
            // class uses the same pair.
            c.setReadTimeout(10000);
            c.setConnectTimeout(60000);
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.connect();
            
            InputStream is = c.getInputStream();
            String strInput = readStream(is) ;
            is.close();
            c.disconnect();
            
            // first post
            URL urlPost = new URL(Html.fromHtml(extractFormValue(strInput,"action")).toString());
            // extractFormValue takes the first value= attribute found anywhere in the page, so the
            // SAML field must be the first one carrying that attribute.
            String samlPostAction = extractFormValue(strInput,"value");
            
            HttpURLConnection cPost = (HttpURLConnection) urlPost.openConnection();
            cPost.setReadTimeout(10000);
            cPost.setConnectTimeout(60000);
            cPost.setRequestMethod("POST");
            cPost.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            cPost.setDoInput(true);
            cPost.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(cPost.getOutputStream());
            // The value is URL-encoded because it is sent as an application/x-www-form-urlencoded
            // body.
            String postInput = "SAMLRequest="+URLEncoder.encode(samlPostAction,"UTF-8");
            wr.writeBytes(postInput);
            wr.flush();
            wr.close();
            // getOutputStream has already opened the connection, so this connect() call is
            // ignored.
            cPost.connect();
            
            InputStream isPost = cPost.getInputStream();
            String strInputPost = readStream(isPost) ;
            isPost.close();

            cPost.disconnect();
            
            // samlresponse
            URL samlResponseURL = new URL(Html.fromHtml(extractFormValue(strInputPost,"action")).toString());
            String samlResponseAction = extractFormValue(strInputPost,"value");
            
            HttpURLConnection cSamlResponse = (HttpURLConnection) samlResponseURL.openConnection();
            cSamlResponse.setReadTimeout(10000);
            cSamlResponse.setConnectTimeout(60000);
            cSamlResponse.setRequestMethod("POST");
            cSamlResponse.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            cSamlResponse.setDoInput(true);
            cSamlResponse.setDoOutput(true);

            DataOutputStream wrSamlResponse = new DataOutputStream(cSamlResponse.getOutputStream());
            String samlResponseInput = "SAMLResponse="+URLEncoder.encode(samlResponseAction,"UTF-8");
            wrSamlResponse.writeBytes(samlResponseInput);
            wrSamlResponse.flush();
            wrSamlResponse.close();
            cSamlResponse.connect();
            InputStream isPostSamlResponse = cSamlResponse.getInputStream();
            // Reading the body drives the request to completion; its content is not used.
            readStream(isPostSamlResponse) ;
            isPostSamlResponse.close();

            cSamlResponse.disconnect();
            result = true;
		} catch (Exception ex) {
		     // do nothing
		}
		return result;
	}
	
/**
 * Login takes five requests after all cookies are cleared. It GETs urlString, posts its
 * SAMLRequest, and posts the user and password to the form action of the reply. It then follows
 * the returned href's query against the SAMLRequest post URL and posts the final SAMLResponse.
 * Returns true on success. errorMessage gets text on every path, including the exception's message
 * when any step throws.
 */
boolean login(String urlString, String user, String password, StringBuilder errorMessage)
	{
		boolean result = false;
		try {
			// Clearing first means the flow starts with no cookies left from an earlier session.
			cookieManager.getCookieStore().removeAll();
        	// meta infos
            URL url = new URL(urlString);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setReadTimeout(10000);
            c.setConnectTimeout(60000);
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.connect();
            
            InputStream is = c.getInputStream();
            String strInput = readStream(is) ;
            is.close();
            c.disconnect();
            
            // post
            URL urlPost = new URL(Html.fromHtml(extractFormValue(strInput,"action")).toString());
            String samlPostAction = extractFormValue(strInput,"value");
            
            HttpURLConnection cPost = (HttpURLConnection) urlPost.openConnection();
            cPost.setReadTimeout(10000);
            cPost.setConnectTimeout(60000);
            cPost.setRequestMethod("POST");
            cPost.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            cPost.setDoInput(true);
            cPost.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(cPost.getOutputStream());
            String postInput = "SAMLRequest="+URLEncoder.encode(samlPostAction,"UTF-8");
            wr.writeBytes(postInput);
            wr.flush();
            wr.close();
            cPost.connect();
            
            InputStream isPost = cPost.getInputStream();
            String strInputPost = readStream(isPost) ;
            isPost.close();

            cPost.disconnect();
            
            // get action URL
            String strOkUrl = extractFormValue(strInputPost,"action");
            
            // Post ok and login
            URL urlOkPost = new URL(urlPost.getProtocol() + "://" + urlPost.getAuthority() + strOkUrl);
                        
            HttpURLConnection cOkPost = (HttpURLConnection) urlOkPost.openConnection();
            cOkPost.setReadTimeout(10000);
            cOkPost.setConnectTimeout(60000);
            cOkPost.setRequestMethod("POST");
            cOkPost.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            cOkPost.setDoInput(true);
            cOkPost.setDoOutput(true);

            DataOutputStream wrOkPost = new DataOutputStream(cOkPost.getOutputStream());
            // Both fields are URL-encoded so characters such as & or = in the password cannot
            // break the form body.
            String postOkInput = "Ecom_User_ID="+URLEncoder.encode(user,"UTF-8") +"&Ecom_Password="+URLEncoder.encode(password,"UTF-8");
            wrOkPost.writeBytes(postOkInput);
            wrOkPost.flush();
            wrOkPost.close();
            cOkPost.connect();
            
            InputStream isOkPost = cOkPost.getInputStream();
            String strInputOkPost = readStream(isOkPost) ;
            isOkPost.close();

            cOkPost.disconnect();
            
            // A reply containing the text color : red counts as a rejected login. result stays
            // false and no further request is made.
            if (strInputOkPost.contains("color : red")){
            	errorMessage.append("Error 401 : receive text with 'color : red'. So incorrect login/password ?????");
            	result = false;
            } else {
                // get href
                String strURLWithOptions = extractFormValue(strInputOkPost,"href");
    			// Only the query is kept. For href page?a=1&b=2, index points at the ?, and
    			// substring gives ?a=1&b=2. An href without ? makes indexOf return -1, substring
    			// then throws, and control ends in the catch.
    			int index = strURLWithOptions.indexOf("?");
    			String strURLToCall = strURLWithOptions.substring(index);
    			
    			// The query is appended to the full SAMLRequest post URL, replacing the value that
    			// urlString held before.
    			urlString = urlPost.toString();
    			strURLToCall = urlString+strURLToCall;

                // call the returned link with its query
                URL urlOkAuthPost = new URL(strURLToCall);
                HttpURLConnection cOkAuthPost = (HttpURLConnection) urlOkAuthPost.openConnection();
                cOkAuthPost.setReadTimeout(10000);
                cOkAuthPost.setConnectTimeout(60000);
                cOkAuthPost.setRequestMethod("GET");
                cOkAuthPost.setDoInput(true);
                cOkAuthPost.connect();
                
                InputStream isOkAuthPost = cOkAuthPost.getInputStream();
                String strInputOkAuthPost = readStream(isOkAuthPost) ;
                isOkAuthPost.close();

                cOkAuthPost.disconnect();
   
                // samlresponse
                URL samlResponseURL = new URL(Html.fromHtml(extractFormValue(strInputOkAuthPost,"action")).toString());
                String samlResponseAction = extractFormValue(strInputOkAuthPost,"value");
                
                HttpURLConnection cSamlResponse = (HttpURLConnection) samlResponseURL.openConnection();
                cSamlResponse.setReadTimeout(10000);
                cSamlResponse.setConnectTimeout(60000);
                cSamlResponse.setRequestMethod("POST");
                cSamlResponse.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                cSamlResponse.setDoInput(true);
                cSamlResponse.setDoOutput(true);

                DataOutputStream wrSamlResponse = new DataOutputStream(cSamlResponse.getOutputStream());
                String samlResponseInput = "SAMLResponse="+URLEncoder.encode(samlResponseAction,"UTF-8");
                wrSamlResponse.writeBytes(samlResponseInput);
                wrSamlResponse.flush();
                wrSamlResponse.close();
                cSamlResponse.connect();
                InputStream isPostSamlResponse = cSamlResponse.getInputStream();
                readStream(isPostSamlResponse) ;
                isPostSamlResponse.close();

                cSamlResponse.disconnect();
                
                // here we are log in
                errorMessage.append("Normally here we are logged !!!");  
                
                result = true;
           	}
		} catch (Exception e) {
			// an exception occurs let's show it
			errorMessage.append("Error : logon error " + e.getLocalizedMessage());  
			result = false;
		}
		return result;
	}


	final String getCapacityTypeName(Context context, String key)
	{
		String[] values = context.getResources().getStringArray(R.array.capacities_type_arrays);
		int index = Arrays.asList(capacityTypeKeys).indexOf(key);
		return index != -1 ? values[index] : "";
	}

	/**
	 * Raw list of Shipment objects; callers cast each element. getOrders returns this same list,
	 * not a copy.
	 */
	ArrayList orders = new ArrayList();
	/**
	 * ShipmentMarker entries built by rebuildEntries. Each one points at a Shipment by its
	 * position in orders.
	 */
	private ArrayList entries = new ArrayList();
	CookieManager cookieManager; 

	
	/**
	 * Every order gets a type 1 entry. It also gets a type 0 entry when getPickupTimeFrom() parses as
	 * "dd/MM/yyyy HH:mm" to today or later. An unparseable value only drops the type 0 entry.
	 * Entries are not cleared here, so a second call adds duplicates.
	 */
	@SuppressLint("SimpleDateFormat")
	final void rebuildEntries()
	{
		for(int i = 0; i < orders.size(); i++)
		{
			// Midnight today is recomputed on each pass, so a pickup at 00:00 today compares equal
			// and still gets a type 0 entry.
			Calendar calNow = Calendar.getInstance();
			calNow.set(Calendar.HOUR_OF_DAY, 0);
			calNow.set(Calendar.MINUTE, 0);
			calNow.set(Calendar.SECOND, 0);
			calNow.set(Calendar.MILLISECOND, 0);
			Date dateNow = calNow.getTime();
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			Shipment shipment = (Shipment)orders.get(i);
			try	{
				Date startDate = sdf.parse(shipment.getPickupTimeFrom());
	        	if (startDate.compareTo(dateNow)>=0) {
					ShipmentMarker item = new ShipmentMarker();
					item.setType(0);
					item.setOrderIndex(i);
					entries.add(item);
	    		}
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			ShipmentMarker item = new ShipmentMarker();
			item.setType(1);
			item.setOrderIndex(i);
			entries.add(item);
		}

		Collections.sort(entries, new TodoItemDateComparator(this));
	}
	
	final void sortOrders()
	{
		Collections.sort(orders, new FreightDateComparator(this));
	}
	
	public Shipment getOrder(int index)
	{
		// An index at or past the end gives null. A negative index is not checked and reaches
		// ArrayList.get.
		return index < orders.size()? (Shipment)orders.get(index) : null;
	}

	/**
	 * Decodes the whole stream as UTF-8, one char at a time until read returns -1. It does not
	 * close the stream; every caller here closes it afterwards.
	 */
	public String readStream(InputStream in) throws IOException
	{
		StringBuilder sb = new StringBuilder();
        int ch = 0 ;
        Reader r = new InputStreamReader(in,"UTF-8") ;
        while ( (ch = r.read()) != -1 ) {
        	sb.append((char) ch);
        }
        return new String(sb.toString());
    }
	
	/**
	 * Returns the text between the delimiter characters that follow the first key= in strIn, or an
	 * empty string if either is missing. The character right after = is taken as the delimiter.
	 * For key action and action="/auth?x=1", the delimiter is the double quote, startIndex points
	 * just past it, and the next double quote ends the value, giving /auth?x=1. The plain
	 * substring search also matches key= inside a longer name, such as xvalue= for value. If key=
	 * ends the string, the substring call throws.
	 */
	public String extractFormValue(String strIn, String key) {
		String strOut = "";
		int index = strIn.indexOf(key+"=");
		if (index != -1) {
			String car = strIn.substring(index+key.length()+1, index+key.length()+2);
			int startIndex = index+(key.length()+1+car.length()); 
			int indexSamlRequest = strIn.indexOf(car, startIndex);
			if (indexSamlRequest != -1) {
				strOut = strIn.substring(startIndex, indexSamlRequest);
			}
		}
		return strOut;
	}

	/**
	 * Hands the change to a new FreightStatusTask and starts it with execute(); the result is not
	 * returned here.
	 */
	public void sendStatus(Context context, int orderIndex, int status, int changedFlags)
	{
		FreightStatusTask task = new FreightStatusTask(this, context, orderIndex, status, changedFlags);
		task.execute();
	}
	
	public void uploadAttachment(Context context, String freightId, byte[] attachmentBytes, String attachmentName, boolean isIncident)
	{
		AttachmentUploadTask task = new AttachmentUploadTask(this, context, freightId, attachmentBytes, attachmentName, isIncident);
		task.execute();
	}
		
	/**
	 * Returns true only for a connected, non-roaming active network. Otherwise it shows a toast
	 * giving the reason and returns false.
	 */
	public boolean hasNetworkConnection(Context context)
	{
		boolean result = false;
		final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    if( activeNetwork == null || !activeNetwork.isConnected() )
	    {
			Toast.makeText(context, R.string.not_cnx, Toast.LENGTH_SHORT).show();
		}
	    else if( activeNetwork.isRoaming() )
	    {
	    	Toast.makeText(context, R.string.cnx_roaming, Toast.LENGTH_SHORT).show();
	    }
	    else
	    {
			result = true;
	    }
	    return result;
	}
	
	public ArrayList getOrders() { return orders; }
	
	/**
	 * Both lists are emptied right away, before the task starts, so readers see empty lists until
	 * they are filled again.
	 */
	public void loadOrders(final Context context)
	{
		orders.clear();
		entries.clear();
		new FreightListTask(this, context).execute();

	}
	public ArrayList getEntries() { return entries; }

}
