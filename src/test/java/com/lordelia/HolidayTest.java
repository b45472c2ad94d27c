/*
 * Checks the red holiday numbers and the month line of MainlistFragment. Offline they come from
 * the local data; online they come from an HTTP server that the test runs as a child JVM, with the
 * fragment's static URL field pointed at it. It also checks the results of Records' query methods
 * after insert.
 */
package com.lordelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/** The month's holidays from Records offline and from the stand-in server online, and the Records searches. */
@RunWith(RobolectricTestRunner.class)
public class HolidayTest extends AppTest {

    /**
     * Only the online test sets this; stopServer kills the child process after each test.
     */
    private Process server;

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    @Test
    public void offlineTheShownMonthsHolidaysComeFromRecords() throws Exception {
        MainActivity activity = launch(false);
        TextView line = activity.findViewById(R.id.textView_month);
        assertTrue(line.getText().toString().startsWith("6 วันจักรี , 8 วันหยุดชดเชย"));
        // Month index 3 is April, since CalendarDay counts months from 0.
        assertEquals(List.of(6, 8, 13, 14, 15, 16), holidays(2024, 3));

        // widget is a static field of the fragment; goToNext moves it to May 2024, and idle lets
        // the reload that follows run.
        MainlistFragment.widget.goToNext();
        idle();
        assertTrue(line.getText().toString().startsWith("1 วันแรงงาน , 4 วันฉัตรมงคล"));
        assertEquals(List.of(1, 4, 6, 22, 30), holidays(2024, 4));

        MainlistFragment.widget.setCurrentDate(CalendarDay.from(2022, 3, 1));
        idle();
        assertEquals(List.of(5, 6, 13, 14, 15), holidays(2022, 3));
    }

    @Test
    public void onlineTheyComeFromTheServerAndAMonthItLacksShowsNone() throws Exception {
        String url = startServer();
        // The static URL is replaced before launch, so the very first request goes to the local
        // server.
        Field setting = MainlistFragment.class.getDeclaredField("url_all_products");
        setting.setAccessible(true);
        setting.set(null, url);

        MainActivity activity = launch(true);
        TextView line = activity.findViewById(R.id.textView_month);
        // Online, the line holds all six holidays, joined by " , ".
        assertEquals("6 วันจักรี , 8 วันหยุดชดเชย , 13 วันสงกรานต์ , 14 วันสงกรานต์ , 15 วันสงกรานต์ , 16 วันหยุดชดเชย",
                line.getText().toString());

        MainlistFragment.widget.setCurrentDate(CalendarDay.from(2024, 1, 1));
        idle();
        assertEquals("10 วันตรุษจีน , 24 วันมาฆบูชา , 26 วันหยุดชดเชย", line.getText().toString());
        assertEquals(List.of(10, 24, 26), holidays(2024, 1));

        // Index 8 is September 2024, which the test expects the server to lack, so the line is
        // empty and no day is red.
        MainlistFragment.widget.setCurrentDate(CalendarDay.from(2024, 8, 1));
        idle();
        assertEquals("", line.getText().toString());
        assertEquals(List.of(), holidays(2024, 8));
    }

    @Test
    public void recordsSearches() {
        Records records = new Records(RuntimeEnvironment.getApplication());
        // insert fills the records; search and searchlink take "MM-yyyy" keys, so "13-2023"
        // matches nothing.
        records.insert();

        assertEquals(List.of("6 วันมาฆบูชา"), records.search("03-2023"));
        assertEquals(List.of(), records.search("13-2023"));
        List<idiom> makha = records.searchwordname("มาฆบูชา");
        assertEquals(4, makha.size());
        assertEquals("02-2022", makha.get(0).getsindex());
        // Twelve results, one for each month of 2023.
        assertEquals(12, records.searchworddate("2023").size());
        assertEquals(1, records.searchrandom().size());
        idiom december = records.searchindex("12-2024").get(0);
        assertEquals("#5,5,21", december.getdescription());
        assertEquals("12-2024", december.getphoto());
        ArrayList<HashMap<String, Object>> link = records.searchlink("01-2021");
        assertEquals("1 วันขึ้นปีใหม่, 9 วันเด็ก", link.get(0).get("name"));
        assertEquals("1", link.get(0).get("_id"));
    }

    /** The days of that month whose number is written in red. */
    private static List<Integer> holidays(int year, int month) throws Exception {
        List<Integer> red = new ArrayList<>();
        // getActualMaximum gives the length of the month, for example 30 for April, so every day
        // is checked. The calendar must be showing that month: otherwise dayView returns null.
        for (int day = 1; day <= CalendarDay.from(year, month, 1).getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            View view = dayView(MainlistFragment.widget, CalendarDay.from(year, month, day));
            if (spans(view, ForegroundColorSpan.class).length > 0) {
                red.add(day);
            }
        }
        return red;
    }

    /** Starts the stand-in as the README does, on a free port, and gives its address. */
    private String startServer() throws Exception {
        // Starts the server source file with the test JVM's own java launcher; the argument "0"
        // asks it to take a free port.
        ProcessBuilder builder = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/holiday-server/HolidayServer.java", "0");
        // Removing LD_PRELOAD means no library preloaded into the test JVM's environment is loaded
        // into the server.
        builder.environment().remove("LD_PRELOAD");
        builder.redirectErrorStream(true);
        server = builder.start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        return line.substring(line.indexOf("http://"));
    }
}
