package com.lordelia;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and prints what its screen shows (tools/start.sh runs it).
 * It is not one of the tests: the name leaves it out of a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTest {

    @Test
    public void start() {
        MainActivity activity = launch(true);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        CalendarDay month = MainlistFragment.widget.getCurrentDate();
        System.out.println("today item : " + toolbar.getMenu().findItem(R.id.action_today).getTitle());
        System.out.println("calendar   : " + (month.getMonth() + 1) + "-" + month.getYear());
        System.out.println("month line : " + ((TextView) activity.findViewById(R.id.textView_month)).getText());
    }
}
