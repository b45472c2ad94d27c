/*
 * These tests depend on the date and hour, so they move the process clock by writing the
 * libfaketime file. The file is saved before each test and written back after it. The tests read
 * moon-mark backgrounds on April 2024 cells by the resource they were inflated from, and check the
 * toast shown on a tap. They also check the same screen under a Thai locale and marks that load
 * after the screen is replaced. Finally they check the hourly alarm and BroadcastManager
 * notifications at chosen times.
 */
package com.lordelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** The moon marks, the day toast, the holy-day notification and the dates on a Thai device: April 2024 has a holy day from each asset. */
@RunWith(RobolectricTestRunner.class)
public class HolyDayTest extends AppTest {

    /** libfaketime's clock file (pom.xml), which it reads again every second or two. */
    private static final Path CLOCK = Paths.get("target/clock");
    /**
     * The file's contents before the test, restored by setClock after it so the next test starts
     * from the same clock.
     */
    private String startClock;

    @Before
    public void keepClock() throws Exception {
        startClock = new String(Files.readAllBytes(CLOCK), StandardCharsets.UTF_8);
    }

    @After
    public void restoreClock() throws Exception {
        setClock(startClock);
    }

    @Test
    public void holyDaysOfEachAssetAreMarked() throws Exception {
        launch(false);

        // Days 2, 9, 16 and 24 each carry a different moon drawable, and 17 carries none, so mark
        // returns -1 for it.
        assertEquals(R.drawable.day_ram8, mark(2));
        assertEquals(R.drawable.day_ram14, mark(9));
        assertEquals(R.drawable.day_kun8, mark(16));
        assertEquals(R.drawable.day_kun15, mark(24));
        assertEquals(-1, mark(17));
    }

    @Test
    public void tappingADayShowsThaiDateAndItsMoonNote() throws Exception {
        launch(false);

        dayView(MainlistFragment.widget, CalendarDay.from(2024, 3, 16)).performClick();
        // 2567 is 2024 plus 543, the Buddhist-era year. The second line appears only on a holy
        // day, so the 17th shows just the date.
        assertEquals("16 เม.ย. 2567\nขึ้น 8 ค่ำ", ShadowToast.getTextOfLatestToast());
        dayView(MainlistFragment.widget, CalendarDay.from(2024, 3, 17)).performClick();
        assertEquals("17 เม.ย. 2567", ShadowToast.getTextOfLatestToast());
    }

    /** The dates are read back in one fixed form, whatever the device's language writes. */
    @Test
    @Config(qualifiers = "th")
    public void aThaiDeviceShowsTheSameDatesAndHolidays() throws Exception {
        MainActivity activity = launch(false);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The "th" qualifier runs the app with Thai locale resources; the expected strings are the
        // same as in the default tests.
        assertEquals("15 เม.ย. 2567", toolbar.getMenu().findItem(R.id.action_today).getTitle().toString());
        TextView line = activity.findViewById(R.id.textView_month);
        assertTrue(line.getText().toString().startsWith("6 วันจักรี , 8 วันหยุดชดเชย"));

        dayView(MainlistFragment.widget, CalendarDay.from(2024, 3, 16)).performClick();
        assertEquals("16 เม.ย. 2567\nขึ้น 8 ค่ำ", ShadowToast.getTextOfLatestToast());
    }

    /** A screen replaced before its marks have loaded leaves them to the screen that follows. */
    @Test
    public void marksStillLoadWhenTheScreenIsReplacedFirst() throws Exception {
        List<Runnable> waiting = new ArrayList<>();
        // This replaces the inline executor set in the base class: tasks are queued and none run
        // during launch or the screen change.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        MainActivity activity = launch(true);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The today item replaces the screen while the tasks are still queued. Running them
        // afterwards must still mark the 16th on the calendar now in use.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_today));
        idle();

        for (Runnable task : waiting) {
            task.run();
        }
        idle();
        assertEquals(R.drawable.day_kun8, mark(16));
    }

    @Test
    public void hourlyAlarmNotifiesTodaysHolyDayOfEachAsset() throws Exception {
        MainActivity activity = launch(false);
        // This is the alarm that launch scheduled; the test checks it repeats every hour.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
                (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());

        for (String day : new String[] {"02", "09", "16", "24"}) {
            // For each holy day at 08:30, firing the alarm's PendingIntent must post a title with
            // the day without its leading zero, for example "02" becomes 2.
            setClock("@2024-04-" + day + " 08:30:00");
            alarm.operation.send();
            idle();
            Notification notification = latestNotification();
            assertEquals("วันนี้วันพระ วันที่ " + Integer.valueOf(day) + " เม.ย. 2567",
                    notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // The notification's tap target must open MainActivity.
            Intent target = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        }
    }

    @Test
    public void notifiesTomorrowsHolyDayAndNothingOutsideTheEightOClockHour() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // At 10:30 on a holy day nothing is posted, because it is outside the 8 o'clock hour. At
        // 08:30 on the 15th the notice is about the next day, the 16th.
        setClock("@2024-04-16 10:30:00");
        // onReceive is called directly, with no alarm involved.
        new BroadcastManager().onReceive(context, new Intent(context, BroadcastManager.class));
        assertNull(latestNotification());

        setClock("@2024-04-15 08:30:00");
        new BroadcastManager().onReceive(context, new Intent(context, BroadcastManager.class));
        assertEquals("พรุ่งนี้วันพระ วันที่ 16 เม.ย. 2567",
                latestNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    private static int mark(int day) throws Exception {
        View view = dayView(MainlistFragment.widget, CalendarDay.from(2024, 3, day));
        // customBackground is the cell's private background field. Robolectric's shadow gives the
        // resource id it was inflated from.
        Drawable background = (Drawable) field(view, "customBackground");
        return background == null ? -1 : shadowOf(background).getCreatedFromResId();
    }

    private static Notification latestNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Takes the last notification in the manager's list, or null when none has been posted.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Writes the clock file, then waits (10 s at most) until the clock shows it. */
    private static void setClock(String clock) throws Exception {
        Files.write(CLOCK, clock.getBytes(StandardCharsets.UTF_8));
        // The time is parsed with the same "@yyyy-MM-dd HH:mm:ss" pattern; trim drops a newline
        // that may be in the saved file.
        long target = new SimpleDateFormat("'@'yyyy-MM-dd HH:mm:ss").parse(clock.trim()).getTime();
        // Waits at most 100 times 100 ms, which is 10 s. It stops once the system clock is within
        // 60 s of the target, and returns without error if the time runs out.
        for (int wait = 0; wait < 100 && Math.abs(System.currentTimeMillis() - target) > 60000; wait++) {
            Thread.sleep(100);
        }
    }
}
