/*
 * Base class for the Robolectric tests. Before each test, AsyncTasks are made to run on the
 * calling thread, so work started during launch finishes inside launch. launch walks MainActivity
 * through its lifecycle, optionally with no active network, then drains the main looper. dayView,
 * spans and field look into the calendar's cells and private fields by reflection.
 */
package com.lordelia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * What the tests share: MainActivity started as the launcher starts it, with the AsyncTasks run in
 * line, and the day cells of the calendar.
 */
public abstract class AppTest {

    @Before
    public void runAsyncTasksInLine() {
        // A subclass can replace this executor again inside a test; HolyDayTest does so to hold
        // tasks back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static MainActivity launch(boolean online) {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only create() runs here, so the ConnectivityManager can be changed before start and
        // resume run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).create();
        if (!online) {
            // With a null active network, getActiveNetworkInfo returns null from here on, which is
            // how launch(false) runs the app offline.
            shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        }
        // visible() attaches the window, so the calendar's cells are laid out and can be found by
        // dayView.
        MainActivity activity = controller.start().postCreate(null).resume().visible().get();
        // Runs the work that startup posted to the main looper, so the screen is complete when
        // launch returns.
        idle();
        return activity;
    }

    static void idle() {
        // Runs only the main-looper tasks that are due now; delayed ones wait until the looper
        // clock moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calendar's cell of that day, or null where the shown month lacks it. */
    static View dayView(View root, CalendarDay day) throws Exception {
        // The cell is recognised by its simple class name and its day is read through getDate by
        // reflection, so no compile-time access to that class is needed. A cell for another day
        // returns null without looking at its children.
        if (root.getClass().getSimpleName().equals("DayView")) {
            Method getDate = root.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return day.equals(getDate.invoke(root)) ? root : null;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first, and the first matching cell is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = dayView(((ViewGroup) root).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The spans of that kind on a day cell's number. */
    static <T> T[] spans(View day, Class<T> kind) {
        // The cell must be a TextView. SpannableString.valueOf wraps plain text, so a number with
        // no spans gives an empty array.
        CharSequence text = ((TextView) day).getText();
        return SpannableString.valueOf(text).getSpans(0, text.length(), kind);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
