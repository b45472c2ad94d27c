/*
 * Receives broadcasts and raises a reminder notification when today or tomorrow is one of the
 * dates listed in four bundled XML assets. onReceive reads each asset through returnarr_string,
 * joins the results with joinArrayGeneric, and compares every entry with today's and tomorrow's
 * dates in dd.MM.yyyy form. A match only notifies during the 08 hour. The notification text gets
 * its date from chdate, which turns the matched string into day, short month name and Buddhist-era
 * year. createNotification builds and posts the notification.
 */
package com.lordelia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BroadcastManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Date date = Calendar.getInstance().getTime();
            // "HH" is the zero-padded 24-hour field, so 8 a.m. gives "08" and 8 p.m. gives "20";
            // the string compared against it must use the same padding.
            SimpleDateFormat sdfHours = new SimpleDateFormat("HH");
            String cTime = sdfHours.format(date);
            System.out.println("Time = " + cTime);
            String yourHour = "08";
            System.out.println("yourHour = " + yourHour);

            // Each asset yields one slot per entry; a file that can't be read yields none.
            String[] allStrings = joinArrayGeneric(returnarr_string("xml_kun8_day.xml", context), returnarr_string("xml_kun15_day.xml", context), returnarr_string("xml_ram8_day.xml", context), returnarr_string("xml_ram14_day.xml", context));

            // Today's and tomorrow's strings are rebuilt for every entry. Any exception from here
            // on ends the whole pass and is only logged.
            for (int i = 0; i < allStrings.length; i++) {
                // A slot is null when its asset stopped parsing partway through, so those slots
                // are skipped.
                if (allStrings[i] != null) {
                    System.out.println("date = " + allStrings[i]);

                    CalendarDay calendarDay = CalendarDay.today();
                    // Passes the MMM dd,yyyy and dd.MM.yyyy patterns so today's date can be
                    // compared as text against the dotted asset strings.
                    String targettodaynoti = MainlistFragment.formateDateFromstring("MMM dd,yyyy", "dd.MM.yyyy", MainlistFragment.FORMATTER.format(calendarDay.getDate()));

                    // Both notifications post under the same id, so when today and tomorrow both
                    // match, the later one replaces the earlier on screen.
                    if (targettodaynoti.equals(allStrings[i]) && cTime.equals(yourHour)) {
                        String todaydate = chdate(targettodaynoti, context);
                        createNotification(
                                context,
                                new Intent(context, MainActivity.class),
                                "Siam Calendar แจ้งเตือน",
                                "วันนี้วันพระ วันที่ " + todaydate,
                                "");

                    }
                    // Calendar.add rolls the month and year over, so adding one day to the last
                    // day of December gives January 1 of the next year.
                    Calendar cal2 = Calendar.getInstance();
                    cal2.add(Calendar.DATE, 1);
                    Date tomorrow = cal2.getTime();
                    SimpleDateFormat tomorrow_format = new SimpleDateFormat("dd.MM.yyyy");
                    String gettomorrow_format = tomorrow_format.format(tomorrow);
                    if (gettomorrow_format.equals(allStrings[i]) && cTime.equals(yourHour)) {
                        String tomorrowdate = chdate(gettomorrow_format, context);
                        createNotification(
                                context,
                                new Intent(context, MainActivity.class),
                                "Siam Calendar แจ้งเตือน",
                                "พรุ่งนี้วันพระ วันที่ " + tomorrowdate,
                                "");
                    }
                }

            }
        } catch (Exception e) {
            Log.i("date", "error == " + e.getMessage());
        }
    }

    /**
     * The result's element type comes from the first array, so at least one array must be passed.
     */
    static <T> T[] joinArrayGeneric(T[]... elements) {
        // Lengths 3, 0, 2 and 4 give totalLength 9, and each array is copied in argument order.
        // Calling with no arrays fails at elements[0].
        int totalLength = 0;
        for (T[] element : elements) {

            totalLength += element.length;
        }

        T[] result = (T[]) Array.newInstance(elements[0].getClass().getComponentType(), totalLength);
        int currentIndex = 0;
        for (T[] element : elements) {
            System.arraycopy(element, 0, result, currentIndex, element.length);
            currentIndex += element.length;
        }
        return result;
    }

    //Method for building the notification
    public void createNotification(Context context, Intent intent,
                                   CharSequence ticker,
                                   CharSequence contentTitle,
                                   CharSequence contentText) {

        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 and flags 0 give every notification the same PendingIntent, which opens
        // MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(ticker);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setSmallIcon(R.drawable.noti_today);
        builder.setContentIntent(contentIntent);
        Notification notic = builder.build();
        // Vibration pattern: wait 150 ms, vibrate 300 ms, pause 150 ms, vibrate 400 ms.
        notic.vibrate = new long[]{150, 300, 150, 400};

        //With the following flag, the notification gets cancelled
        //as soon as the user clicks the notification.
        notic.flags = Notification.FLAG_AUTO_CANCEL;
        // The drawable id doubles as the notification id, so each new notice replaces any earlier
        // one still showing.
        manager.notify(R.drawable.noti_today, notic);

    }

    /**
     * Reads the "string" child of every "phone" element, one slot per entry.
     */
    private String[] returnarr_string(String xmlphone, Context context) {
        // The empty array is what a failure to open or parse returns.
        String[] Stringliststr = new String[0];

        try {
            //Assets Path
            InputStream sfn = context.getAssets().open(xmlphone);

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document dom = db.parse(sfn);
            sfn.close();
            NodeList items = dom.getElementsByTagName("phone");
            Stringliststr = new String[items.getLength()];
            // Collect the date string of each "phone" entry
            for (int i = 0; i < items.getLength(); i++) {
                Element elt = (Element) items.item(i);
                // getElementsByTagName searches all descendants and item(0) takes the first match.
                // If an entry has no "string" child, the call below throws and the catch returns
                // the array with the earlier slots filled and the remaining slots null.
                Element stringdate = (Element) elt.getElementsByTagName("string").item(0);
                Stringliststr[i] = stringdate.getTextContent();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return Stringliststr;
    }

    /**
     * Converts a dd.MM.yyyy string into day, short month name and Buddhist-era year separated by
     * spaces.
     */
    private String chdate(String chdate, Context context) {

        String Codeformate = "dd MM yyyy";
        String formatdate = "dd.MM.yyyy";

        String tomorrowstr = MainlistFragment.formateDateFromstring(formatdate, Codeformate, chdate);
        // The reformatted text has three whitespace-separated parts: day, month number and year.
        String date[] = tomorrowstr.split("\\s+");


        Integer monthnumb = Integer.valueOf(date[1]);
        String monthstr = null;

        // Months 1 to 12 use index month-1 of custom_monthsless. Any other value leaves monthstr
        // null, which prints as "null".
        switch (monthnumb) {
            case 1:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[0];
                break;

            case 2:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[1];
                break;

            case 3:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[2];
                break;

            case 4:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[3];
                break;

            case 5:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[4];
                break;

            case 6:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[5];
                break;

            case 7:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[6];
                break;

            case 8:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[7];
                break;

            case 9:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[8];
                break;

            case 10:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[9];
                break;

            case 11:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[10];
                break;

            case 12:
                monthstr = context.getResources().getStringArray(R.array.custom_monthsless)[11];
                break;
        }
        Integer yearnow = Integer.valueOf(date[2]);
        // Buddhist era year
        Integer yearbuddha = yearnow + 543;

        // Integer.valueOf drops the leading zero. For example, day "07", month 11 and year 2020
        // give "7", the eleventh array entry and 2563.
        String todaydate = Integer.valueOf(date[0]) + " " + monthstr + " " + yearbuddha;
        return todaydate;
    }

}
