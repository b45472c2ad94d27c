/*
 * Shows a month calendar marked with moon-phase days from four bundled XML assets and with the
 * shown month's holidays. onCreateView sets up the shared static widget, starts one ApiSimulator
 * per asset to add a day decorator, and loads holidays for the first month, and onMonthChanged
 * repeats that load on every month change. Holidays come from an HTTP request in LoadAllProducts
 * when a network is up, else from MainActivity.records in showholiday, and both paths write
 * holidaydesc and holidaydate before drawing them. Tapping a day shows a toast with its
 * Buddhist-era date and every moon entry for that day.
 */
package com.lordelia;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.lordelia.decorators.HighlightWeekendsDecorator;
import com.lordelia.decorators.MyDecorator;
import com.lordelia.decorators.MyDecoratorHoliday;
import com.lordelia.decorators.MySelectorDecorator;
import com.lordelia.decorators.OneDayDecorator;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public  class MainlistFragment extends Fragment implements OnDateSelectedListener,OnMonthChangedListener{
	/**
	 * Static so ApiSimulator.onPostExecute can reach it as MainlistFragment.widget; each
	 * onCreateView replaces it with the newly inflated calendar.
	 */
	public static MaterialCalendarView widget;
	/**
	 * One shared decorator that onDateSelected moves to each tapped day.
	 */
	public static final OneDayDecorator oneDayDecorator = new OneDayDecorator();
	/**
	 * Writes dates in the US medium style; getSelectedDatesString_month and onDateSelected read
	 * its text back with the pattern MMM dd,yyyy.
	 */
	public static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
	public DrawerLayout drawerLayoutmain;
	public SharedPreferences prefs;
	
	/**
	 * Created in LoadAllProducts.onPreExecute and dismissed in its onPostExecute; each new load
	 * replaces it.
	 */
	private ProgressDialog pDialog;
	/**
	 * Displayed month as MM-yyyy, set in onCreateView and onMonthChanged and read by the local
	 * lookup, the HTTP parameter and the day parsing that follows both.
	 */
	String monthyear;
	private Handler mHandler = new Handler();
	
	public Integer counter=0;
	@Bind(R.id.textView_month)
	TextView textView_month;
	JSONParser jsonParser = new JSONParser();
	
	// The system property holiday.url points the app at another holiday server.
	private static String url_all_products = System.getProperty("holiday.url", "http://holidays.example/android_connect/search_holiday.php");

	/**
	 * Keys read from the holiday server's JSON reply.
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "products";
	private static final String TAG_DATEHOLIDAY = "dateholiday";
	private static final String TAG_DESCRIPTION = "description";

	/**
	 * Description and comma-separated day list for the shown month, written by showholiday or the
	 * LoadAllProducts request and read when marking holidays.
	 */
	String holidaydate,holidaydesc;
	
	

	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v =  inflater.inflate(R.layout.activity_basic, container, false);
			ButterKnife.bind(getActivity());
			// Fills textView_month from the inflated view through MainlistFragment$$ViewBinder.
			ButterKnife.bind(this,v);

			
			// Assigned before the ApiSimulator tasks start, since their onPostExecute adds
			// decorators through this static field.
			widget = v.findViewById(R.id.calendarView);
		    widget.setOnDateChangedListener(this);
		    widget.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
		    
		    Calendar instance = Calendar.getInstance();
		  
		    widget.setSelectedDate(instance.getTime());

            // CalendarDay months are zero-based here, as in Calendar, so the allowed range runs
            // from 1 January 2021 to 31 December 2024.
            widget.state().edit().setMinimumDate(CalendarDay.from(2021,0,1))
					.setMaximumDate(CalendarDay.from(2024, 11,31))
                        .commit(); 
			
		    // The selector, weekend and one-day decorators go on first; moon and holiday
		    // decorators are added later as their loads finish.
		    widget.addDecorators(
		    		new MySelectorDecorator(getActivity()),
		            new HighlightWeekendsDecorator(),
		            oneDayDecorator
		            
		    );
		    
			// Each task reads one asset's dates in the background, and its second argument picks
			// the drawable used to mark them in onPostExecute.
			ApiSimulator mApiSimulator = new ApiSimulator();
			mApiSimulator.execute("xml_kun8_day.xml","kun8");
			
			
			ApiSimulator mApiSimulator1 = new ApiSimulator();
			mApiSimulator1.execute("xml_kun15_day.xml","kun15");
			
			ApiSimulator mApiSimulator2 = new ApiSimulator();
			mApiSimulator2.execute("xml_ram8_day.xml","ram8");
			
			ApiSimulator mApiSimulator3 = new ApiSimulator();
			mApiSimulator3.execute("xml_ram14_day.xml","ram14");


		    widget.setArrowColor(getResources().getColor(R.color.colorPrimary));
		    widget.setLeftArrowMask(getResources().getDrawable(R.drawable.ic_navigation_arrow_back));
		    widget.setRightArrowMask(getResources().getDrawable(R.drawable.ic_navigation_arrow_forward));
		    // Replaces the SHOW_ALL setting made above, so days outside the shown month are
		    // hidden.
		    widget.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
		    widget.setOnMonthChangedListener(this);		 

		    // Lets the main thread do network and disk work; it is set before the onMonthChanged
		    // call below, whose online path runs the HTTP request inside runOnUiThread.
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
		    monthyear = getSelectedDatesString_month();
		    // Called directly so holidays load for the month shown first.
		    onMonthChanged(widget, widget.getCurrentDate());
            return v;
    }
  
  
    
    @Override
    public void onDateSelected(
            @NonNull MaterialCalendarView widget,
            @NonNull CalendarDay date,
            boolean selected) {
        // Moves the shared one-day decorator to the tapped date; invalidateDecorators redraws so
        // the change shows.
        oneDayDecorator.setDate(date.getDate());
        widget.invalidateDecorators();
        System.out.println("date = "+date.getDate());
        // Result is "dd MM yyyy": day, month number, Gregorian year.
        String strResult = formateDateFromstring("MMM dd,yyyy", "dd MM yyyy", FORMATTER.format(date.getDate()));
        String[] temparr_date = strResult.split("\\s+");
        String month = null;
        // Maps month numbers 1 to 12 to indexes 0 to 11 of custom_monthsless; any other value
        // leaves month null. For 05 03 2022 the index is 2.
        switch (Integer.valueOf(temparr_date[1])) {
            case 1:  month = getResources().getStringArray(R.array.custom_monthsless)[0];
                     break;
            case 2:  month = getResources().getStringArray(R.array.custom_monthsless)[1];
                     break;
            case 3:  month = getResources().getStringArray(R.array.custom_monthsless)[2];
                     break;
            case 4:  month = getResources().getStringArray(R.array.custom_monthsless)[3];
                     break;
            case 5:  month = getResources().getStringArray(R.array.custom_monthsless)[4];
                     break;
            case 6:  month = getResources().getStringArray(R.array.custom_monthsless)[5];
                     break;
            case 7:  month = getResources().getStringArray(R.array.custom_monthsless)[6];
                     break;
            case 8:  month = getResources().getStringArray(R.array.custom_monthsless)[7];
                     break;
            case 9:  month = getResources().getStringArray(R.array.custom_monthsless)[8];
                     break;
            case 10: month = getResources().getStringArray(R.array.custom_monthsless)[9];
                     break;
            case 11: month = getResources().getStringArray(R.array.custom_monthsless)[10];
                     break;
            case 12: month = getResources().getStringArray(R.array.custom_monthsless)[11];
                     break;
        }
        // Buddhist era year
        String strDate = String.valueOf(Integer.valueOf(temparr_date[0])) +" "+ month +" "+ String.valueOf(543 + Integer.valueOf(temparr_date[2]));
        
        // Same dd.MM.yyyy text the asset dates are compared against, e.g. 05.03.2022.
        SimpleDateFormat sfd = new SimpleDateFormat("dd.MM.yyyy");
        String story_date = sfd.format(date.getDate());
    	
    	String[] arr_story_moon;
    		
    	// The assets are scanned in the order kun15, kun8, ram8, ram14, and every entry whose date
    	// matches adds its moon text on a new line, so the toast lists matches in that order; null
    	// slots are the unfilled tail of the fixed array.
    	arr_story_moon = returnarr_stringmoon("xml_kun15_day.xml");
    	for(int i =0 ; i<arr_story_moon.length; i++){
    		if(arr_story_moon[i] != null ){
    			// Entries are date,moon, so index 1 is the moon text up to any further comma.
    			String[] temparr = arr_story_moon[i].split(",");
    			if(temparr[0].equals(story_date)){
    				strDate = strDate+"\n"+temparr[1]; }
    			
    		}
    	}
    	
    	arr_story_moon = returnarr_stringmoon("xml_kun8_day.xml");
        for(int i =0 ; i<arr_story_moon.length; i++){
    		if(arr_story_moon[i] != null ){
    			String[] temparr = arr_story_moon[i].split(",");
    			if(temparr[0].equals(story_date)){
    				strDate = strDate+"\n"+temparr[1]; }
    		        				
    		}
    	}
        
        arr_story_moon = returnarr_stringmoon("xml_ram8_day.xml");
        for(int i =0 ; i<arr_story_moon.length; i++){
    		if(arr_story_moon[i] != null ){
    			String[] temparr = arr_story_moon[i].split(",");
    			if(temparr[0].equals(story_date)){
    				strDate = strDate+"\n"+temparr[1]; }

    		}
    	}
        
        arr_story_moon = returnarr_stringmoon("xml_ram14_day.xml");
        for(int i =0 ; i<arr_story_moon.length; i++){
    		if(arr_story_moon[i] != null ){
    			String[] temparr = arr_story_moon[i].split(",");
    			if(temparr[0].equals(story_date)){
    				strDate = strDate+"\n"+temparr[1]; }

    		}
    	}
        
        
        Toast.makeText(getActivity(), strDate,Toast.LENGTH_LONG).show();

    }
    
    
    /**
     * Reads one asset's dates off the main thread and, back on it, adds a MyDecorator marking them
     * with the drawable chosen by the flag.
     */
    private class ApiSimulator extends AsyncTask<String,Void,List<CalendarDay>> {
    	   /**
    	    * Set from the second execute argument in doInBackground and read in onPostExecute.
    	    */
    	   private String tempflag;
    	   
    	   @Override
    	   protected List<CalendarDay> doInBackground(@NonNull String... params) {
    		    Calendar calendar;
    	        ArrayList<CalendarDay> dates = new ArrayList<>();
    	      String  temp_filexml = params[0];
    	       tempflag = params[1];
    	       // When the fragment is detached, returns an empty list without touching the
    	       // activity's assets.
    	       if (!isAdded()) {
    	           return dates;
    	       }
    	       String[] temparr = returnarr_string(temp_filexml);
	           for(int i =0 ; i<temparr.length; i++){
	        		// Slots past the last parsed entry are null and skipped.
	        		if(temparr[i] != null){
	        			SimpleDateFormat sfd = new SimpleDateFormat("dd.MM.yyyy");
	        			calendar = Calendar.getInstance();
	        			// On a parse failure the calendar keeps its current date from getInstance,
	        			// so that entry marks today.
	        			try {
	        				calendar.setTime(sfd.parse(temparr[i]));
	        			} catch (ParseException e) {
	        			}
	        			
	        			dates.add(CalendarDay.from(calendar));
	        		}
	        	}
	           return dates;
    	  }

        /**
         * Turns dd.MM.yyyy text into day, month name and Buddhist-era year: 05.03.2022 becomes 5,
         * the third custom_monthsless name and 2565.
         */
        private String chdate(String date_txt)
        {	
    		String c_date, c_year;
    		String temp1 = formateDateFromstring("dd.MM.yyyy", "dd MM yyyy", date_txt);
    		String[] temparr_date = temp1.split("\\s+");
    		String month = null;
    		c_date = String.valueOf(Integer.valueOf(temparr_date[0]));
    		    switch (Integer.valueOf(temparr_date[1])) {
    		        case 1:  month = getResources().getStringArray(R.array.custom_monthsless)[0];
    		                 break;
    		        case 2:  month = getResources().getStringArray(R.array.custom_monthsless)[1];
    		                 break;
    		        case 3:  month = getResources().getStringArray(R.array.custom_monthsless)[2];
    		                 break;
    		        case 4:  month = getResources().getStringArray(R.array.custom_monthsless)[3];
    		                 break;
    		        case 5:  month = getResources().getStringArray(R.array.custom_monthsless)[4];
    		                 break;
    		        case 6:  month = getResources().getStringArray(R.array.custom_monthsless)[5];
    		                 break;
    		        case 7:  month = getResources().getStringArray(R.array.custom_monthsless)[6];
    		                 break;
    		        case 8:  month = getResources().getStringArray(R.array.custom_monthsless)[7];
    		                 break;
    		        case 9:  month = getResources().getStringArray(R.array.custom_monthsless)[8];
    		                 break;
    		        case 10: month = getResources().getStringArray(R.array.custom_monthsless)[9];
    		                 break;
    		        case 11: month = getResources().getStringArray(R.array.custom_monthsless)[10];
    		                 break;
    		        case 12: month = getResources().getStringArray(R.array.custom_monthsless)[11];
    		                 break;
    		    }
    		    c_year =String.valueOf(Integer.valueOf(temparr_date[2]) + 543);
    		    return c_date+" "+  month+" "+c_year;

    	}
    	    /**
    	     * Posts a notification with the tomorrow icon whose tap opens MainActivity; it uses id
    	     * 0, as addNotificationtoday does, so each post replaces the one shown before.
    	     */
    	    private void addNotification(String m_text, String m_date) {
	        NotificationCompat.Builder builder =
	                new NotificationCompat.Builder(getActivity())
	                        .setSmallIcon(R.drawable.noti_tomorrow)
	                        .setContentTitle(getActivity().getResources().getString(R.string.message_box_title))
	                        .setContentText(m_date+" "+m_text);
	        Intent notificationIntent = new Intent(getActivity(), MainActivity.class);
	        // Request code 0 with FLAG_UPDATE_CURRENT makes both notification methods share one
	        // PendingIntent, updated on each call.
	        PendingIntent contentIntent = PendingIntent.getActivity(getActivity(), 0, notificationIntent,
	                PendingIntent.FLAG_UPDATE_CURRENT);
	        builder.setContentIntent(contentIntent);

	        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
	        manager.notify(0, builder.build());
	    }
	    
	    /**
	     * Same as addNotification except for the today icon.
	     */
	    private void addNotificationtoday(String m_text, String m_date) {
		        NotificationCompat.Builder builder =
		                new NotificationCompat.Builder(getActivity())
		                        .setSmallIcon(R.drawable.noti_today)
		                        .setContentTitle(getActivity().getResources().getString(R.string.message_box_title))
		                        .setContentText(m_date+" "+m_text);
		        Intent notificationIntent = new Intent(getActivity(), MainActivity.class);
		        PendingIntent contentIntent = PendingIntent.getActivity(getActivity(), 0, notificationIntent,
		                PendingIntent.FLAG_UPDATE_CURRENT);
		        builder.setContentIntent(contentIntent);


		        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		        manager.notify(0, builder.build());
		    }
	    
    	   @Override
    	   protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
    	        super.onPostExecute(calendarDays);
    	        // Skips decorating if the fragment was detached while the task ran, since
    	        // getActivity would then return null.
    	        if (!isAdded()) {
    	            return;
    	        }
    	        // The flag chooses which drawable MyDecorator uses for these days.
    	        if( tempflag == "kun8"){
	    	        MainlistFragment.widget.addDecorators(
	    	                new MyDecorator(getActivity().getResources().getDrawable(R.drawable.day_kun8),calendarDays)
	    	        );
    	        }
    	        if( tempflag == "kun15"){
	    	        MainlistFragment.widget.addDecorators(
	    	                new MyDecorator(getActivity().getResources().getDrawable(R.drawable.day_kun15),calendarDays)
	    	        );
    	        }
    	        if( tempflag == "ram8"){
	    	        MainlistFragment.widget.addDecorators(
	    	                new MyDecorator(getActivity().getResources().getDrawable(R.drawable.day_ram8),calendarDays)
	    	        );
    	        }
    	        if( tempflag == "ram14"){
	    	        MainlistFragment.widget.addDecorators(
	    	                new MyDecorator(getActivity().getResources().getDrawable(R.drawable.day_ram14),calendarDays)
	    	        );
    	        }
    	   }
    	    
    	}
    
		
    
    @Override
	public void onMonthChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {
		
		// Recomputes monthyear from the newly displayed month before loading that month's
		// holidays: from the server while online, else from Records.
		textView_month.invalidate();
		monthyear = getSelectedDatesString_month();
		// Connectivity is checked on each month change, so the source can switch between the
		// server and local records from one month to the next.
		if (isonlinechk()) {
			new LoadAllProducts().execute();
		} else {
			showholiday(monthyear);
		}
		
	}
  /**
   * Local holiday lookup: opens MainActivity.records, takes the month's description and day list,
   * and marks them the same way LoadAllProducts.onPostExecute does.
   */
  protected void showholiday(String dateholiday) {
		
		MainActivity.records.open();
		String data = MainActivity.records.searchworddate(dateholiday).toString();
		// The result's string form is split on '#': the first token minus '[' is the description
		// and the second minus ']' is the day list; fewer than two tokens makes nextToken throw
		// NoSuchElementException.
		StringTokenizer tokens = new StringTokenizer(data,"#");
		
		holidaydesc =  tokens.nextToken().replace("[", "");
		holidaydate =  tokens.nextToken().replace("]", "");                                                                                    
		textView_month.setText(holidaydesc);
		// Searches by the argument but parses the month from the monthyear field; onMonthChanged
		// passes monthyear, so both agree. For 03-2022, mm is 2 (Calendar months start at 0) and
		// yy is 2022.
		String[] dateparts = monthyear.split("-");
    	int mm = Integer.valueOf(dateparts[0])-1;
		int yy = Integer.valueOf(dateparts[1]);
		if (holidaydate != null && !holidaydate.isEmpty()) {
			// first value is the start day of the month, the following ones are day offsets
			String[] dateholiday2 = holidaydate.split(",");
		    int[] iArray = new int[dateholiday2.length];
		    
		    for(int i = 0 ; i < dateholiday2.length;i++){
		    	iArray[i] = Integer.valueOf(dateholiday2[i]);
		    }
			
			ArrayList<CalendarDay> dates = new ArrayList<>();
			 final Calendar calendar = Calendar.getInstance();
			 // Offsets add up from the previous date: 5,1,2 in 03-2022 gives 5, 6, 6 and 8 March,
			 // since each step adds the date before and after the move.
			 calendar.set(yy, mm,iArray[0]);
			 if(iArray.length > 1){
				 for(int i = 1 ; i < iArray.length;i++){
					dates.add(CalendarDay.from(calendar));
					calendar.add(Calendar.DAY_OF_MONTH, iArray[i]);
					dates.add(CalendarDay.from(calendar));
				 }
			 }else{
				 // A single value marks just that day.
				 dates.add(CalendarDay.from(calendar)); 
			 }
	        // Each call adds another holiday decorator to the widget.
	        widget.addDecorators(new MyDecoratorHoliday(dates));
		}
		
	}
    

	
	/**
	 * Fetches the shown month's holiday from the server while a progress dialog is up, then marks
	 * its days on the calendar.
	 */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Needs an attached activity, since getActivity supplies the dialog's context.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			if (!isAdded()) {
				return null;
			}
			// The request runs in a Runnable on the main thread, which the permitAll policy from
			// onCreateView allows; doInBackground returns right after queueing it, so it is queued
			// ahead of onPostExecute.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int success;
					try {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// The server filters by monthyear, e.g. 03-2022.
						params.add(new BasicNameValuePair("monthyear",monthyear));

						JSONObject json = jsonParser.makeHttpRequest(url_all_products, "GET", params);
						
						Log.d("Single Product Details", json.toString());

						success = json.getInt(TAG_SUCCESS);
						// Only the first product is read; any other success value clears both
						// fields so no holiday is drawn.
						if (success == 1) {
							JSONArray productObj = json.getJSONArray(TAG_PRODUCTS);
							
							JSONObject product = productObj.getJSONObject(0);

							holidaydesc = product.getString(TAG_DESCRIPTION);
							holidaydate = product.getString(TAG_DATEHOLIDAY);
						}else{
							holidaydesc ="";
							holidaydate ="";
						}
					} catch (JSONException e) {
						// On a JSON error, an empty products array included, the fields keep their
						// previous values.
						e.printStackTrace();
					}

				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// Runs after the queued request, so the fields hold this month's result, or the
			// earlier values if the request failed.
			pDialog.dismiss();
			
			textView_month.setText(holidaydesc);
			// Same parsing and marking as showholiday.
			String[] dateparts = monthyear.split("-");
	    	int mm = Integer.valueOf(dateparts[0])-1;
			int yy = Integer.valueOf(dateparts[1]);
			if (holidaydate != null && !holidaydate.isEmpty()) {
				String[] dateholiday2 = holidaydate.split(",");
			    int[] iArray = new int[dateholiday2.length];
			    
			    for(int i = 0 ; i < dateholiday2.length;i++){
			    	iArray[i] = Integer.valueOf(dateholiday2[i]);
			    }
				
				ArrayList<CalendarDay> dates = new ArrayList<>();
				 final Calendar calendar = Calendar.getInstance();
				 calendar.set(yy, mm,iArray[0]);
				 if(iArray.length > 1){
					 for(int i = 1 ; i < iArray.length;i++){
						dates.add(CalendarDay.from(calendar));
						calendar.add(Calendar.DAY_OF_MONTH, iArray[i]);
						dates.add(CalendarDay.from(calendar));
					 }
				 }else{
					 dates.add(CalendarDay.from(calendar)); 
				 }
		        widget.addDecorators(new MyDecoratorHoliday(dates));
			}
			
		}

	}
	/**
	 * True only when an active network exists and is connected or connecting; no active network
	 * gives false.
	 */
	public boolean isonlinechk() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
	}
	
    @NonNull
	private String getSelectedDatesString_month() {
        CalendarDay date = widget.getCurrentDate();
        if (date == null) {
            return "No Selection";
        }
   String month_txt =  formateDateFromstring("MMM dd,yyyy", "MM-yyyy", FORMATTER.format(date.getDate())); 
   return month_txt;
       
    }
    
/**
 * Both formats use Locale.US, as FORMATTER writes; on a parse failure the result is "".
 */
public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){

        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.US);
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.US);

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {

        }

        return outputDate;

    }
  
  /**
   * Reads an asset's phone elements into date,moon strings built from each one's first string and
   * moon children. The array has 60 slots and unfilled ones stay null; any exception, including
   * more than 60 entries, is printed and leaves the entries filled so far.
   */
  private String[] returnarr_stringmoon(String temp_filexml){
	  
	DocumentBuilder parser;
	InputStream in = null;
	AssetManager am = getActivity().getAssets();
	String[] temp_arr = new String[60];

			try{
			in = am.open(temp_filexml);
			parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document document = parser.parse(in);
			in.close();
			
			NodeList listDays = document.getElementsByTagName("phone");
			for(int i=0;i<listDays.getLength();i++){
				Element elemDate = (Element)listDays.item(i);
				elemDate = (Element)elemDate.getElementsByTagName("string").item(0);
				Element elemMoon = (Element)listDays.item(i);
				elemMoon = (Element)elemMoon.getElementsByTagName("moon").item(0);
				temp_arr[i] = elemDate.getTextContent()+","+elemMoon.getTextContent(); 
			}
			
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return temp_arr;
		}
  
  /**
   * Like returnarr_stringmoon but keeps only the date text and has 80 slots.
   */
  private String[] returnarr_string(String temp_filexml){
	  
	DocumentBuilder parser;
	InputStream in = null;
	AssetManager am = getActivity().getAssets();
	String[] temp_arr = new String[80];

			try{
			in = am.open(temp_filexml);
			parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document document = parser.parse(in);
			in.close();
			
			NodeList listDays = document.getElementsByTagName("phone");
			for(int i=0;i<listDays.getLength();i++){
				Element elemDate = (Element)listDays.item(i);
				elemDate = (Element)elemDate.getElementsByTagName("string").item(0);
				temp_arr[i] = elemDate.getTextContent(); 
			}
			
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return temp_arr;
		}



}
