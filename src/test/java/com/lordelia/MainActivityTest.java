/*
 * Checks MainActivity with the clock set to 15 April 2024. The checks cover startup, the
 * calendar's range and decorations, the today item and the drawer with its navigation items. They
 * also cover the two-press Back rule and its preference, and the text shown by the about and
 * AlarmDlg activities. Drawer moves need settle, because nothing draws frames here.
 */
package com.lordelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Start, the calendar, the today item, the drawer, the about screen, Back and AlarmDlg, with the device clock at 15 April 2024 (pom.xml's app.clock). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Month index 3 is April.
     */
    private static final CalendarDay TODAY = CalendarDay.from(2024, 3, 15);

    @Test
    public void startFillsRecordsAndShowsCalendarScreen() {
        MainActivity activity = launch(false);

        // 48 is 4 years times 12 months: each "MM-20yy" key from 2021 to 2024 contains "-20".
        assertEquals(48, MainActivity.records.searchworddate("-20").size());
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
        assertTrue(shown instanceof MainlistFragment);
        assertEquals(CalendarDay.from(2024, 3, 1), MainlistFragment.widget.getCurrentDate());
    }

    @Test
    public void calendarKeepsItsRangeAndMarksWeekendsSelectionAndToday() throws Exception {
        launch(false);

        // Month indexes 0 and 11 give a range of 1 January 2021 to 31 December 2024.
        assertEquals(CalendarDay.from(2021, 0, 1), MainlistFragment.widget.getMinimumDate());
        assertEquals(CalendarDay.from(2024, 11, 31), MainlistFragment.widget.getMaximumDate());
        // 13 April 2024 is a Saturday, 17 April a plain Wednesday.
        View saturday = dayView(MainlistFragment.widget, CalendarDay.from(2024, 3, 13));
        // Only weekends get the ColorDrawable, and only today's number gets a StyleSpan.
        assertTrue(field(saturday, "customBackground") instanceof ColorDrawable);
        View wednesday = dayView(MainlistFragment.widget, CalendarDay.from(2024, 3, 17));
        assertNull(field(wednesday, "customBackground"));
        assertEquals(0, spans(wednesday, StyleSpan.class).length);
        assertEquals(1, spans(dayView(MainlistFragment.widget, TODAY), StyleSpan.class).length);

        Drawable selection = (Drawable) field(wednesday, "selectionDrawable");
        assertEquals(R.drawable.my_selector, shadowOf(selection).getCreatedFromResId());
        // Switching to state_checked changes the current drawable, which shows that my_selector is
        // a state list; the state is then cleared again.
        selection.setState(new int[] {android.R.attr.state_checked});
        Drawable selected = selection.getCurrent();
        selection.setState(new int[0]);
        assertNotSame(selected, selection.getCurrent());
    }

    @Test
    public void todayItemShowsThaiDateAndBringsCalendarBack() {
        MainActivity activity = launch(false);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem today = toolbar.getMenu().findItem(R.id.action_today);
        assertEquals("15 เม.ย. 2567", today.getTitle().toString());

        // The calendar moves to July 2022, and the today item must bring it back to April 2024
        // with the 15th selected.
        MainlistFragment.widget.setCurrentDate(CalendarDay.from(2022, 6, 1));
        activity.onOptionsItemSelected(today);
        idle();

        assertEquals("Show Today", ShadowToast.getTextOfLatestToast());
        assertEquals(CalendarDay.from(2024, 3, 1), MainlistFragment.widget.getCurrentDate());
        assertEquals(TODAY, MainlistFragment.widget.getSelectedDate());
    }

    @Test
    public void drawerOpensAndShutsAndNavigates() {
        MainActivity activity = launch(false);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);

        // android.R.id.home toggles the drawer; settle runs the slide, so the open or shut state
        // can be read.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        NavigationView navigation = activity.findViewById(R.id.shitstuff);
        navigation.getMenu().performIdentifierAction(R.id.nav_item_about, 0);
        // The about item starts the about activity, which is read from the next started intent.
        assertEquals(about.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Fragment before = activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
        // The inbox item puts a new MainlistFragment instance in the container.
        navigation.getMenu().performIdentifierAction(R.id.nav_item_inbox, 0);
        idle();
        Fragment after = activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
        assertTrue(after instanceof MainlistFragment);
        assertNotSame(before, after);
    }

    @Test
    public void backShutsOpenDrawerThenLeavesOnSecondPressWithinTwoSeconds() {
        MainActivity activity = launch(false);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // false opens the drawer at once, with no slide to run.
        drawer.openDrawer(Gravity.START, false);

        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // The first Back with the drawer shut only shows the toast. After 2100 ms the window has
        // passed, so the next press only shows it again. The press after that finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesAtOnceWithDoublebackOff() {
        MainActivity activity = launch(false);
        // commit writes synchronously, so the next onBackPressed reads false and finishes at once.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("doubleback", false).commit();

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsEnglishAndThaiText() {
        // setupActivity runs create, start and resume, so the text is set before it is read.
        TextView text = Robolectric.setupActivity(about.class).findViewById(R.id.about_content);
        assertTrue(text.getText().toString().contains("A calendar of 2021 to 2024"));
        assertTrue(text.getText().toString().contains("ปฏิทินปี 2564 ถึง 2567"));
    }

    @Test
    public void alarmScreenShowsAboutText() {
        TextView text = Robolectric.setupActivity(AlarmDlg.class).findViewById(R.id.about_content);
        assertTrue(text.getText().toString().startsWith("Thai Calendar"));
    }

    /** Runs the drawer's slide to its end: nothing draws here, so nothing else steps it. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 20 ms make 1.2 s of looper time. Each computeScroll call moves the drawer's
        // drag animation one frame forward.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }
}
