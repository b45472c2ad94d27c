/*
 * Main screen: it hosts a navigation drawer, a toolbar, an ad banner and a container that shows
 * MainlistFragment. onCreate builds the shared Records instance, loads the ad, wires the drawer
 * and schedules an hourly broadcast to BroadcastManager. The menu's "today" item is titled with
 * today's date as day, short month name and Buddhist-era year. Tapping it puts a fresh list
 * fragment in place and moves the static calendar widget held by MainlistFragment to today. Back
 * presses close an open drawer first, then either exit at once or require a second press within
 * two seconds, depending on the "doubleback" preference.
 */
package com.lordelia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

public class MainActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so onBackPressed relies on onCreate having run first.
     */
    public SharedPreferences prefs;
    private static final String TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";
    /**
     * Created on the main thread, so the delayed reset below runs on that thread too.
     */
    private Handler mHandler = new Handler();
    /**
     * Counts back presses within the current two-second window; it is reset to 0 when the window
     * ends or the drawer is closed.
     */
    public Integer backCount = 0;
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     * Static, so every user of MainActivity.records shares the instance built by the most recent
     * onCreate.
     */
    public static Records records;
    /**
     * Refers to the same drawer view as mDrawerLayout.
     */
    public DrawerLayout drawerLayout;

    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            backCount = 0;
        } else {

            // Check Double Back
            if (prefs.getBoolean("doubleback", true) == true) {
                // Example: a press at 0 s makes the count 1 and shows the toast; a press at 1.5 s
                // makes it 2 and exits. If the second press comes at 2.5 s, the reset posted by
                // the first press has already fired, so the count is 1 again and the toast
                // reappears.
                backCount = backCount + 1;

                // Exit
                if (backCount == 2) {

                    finish();
                } else if (backCount == 1) {
                    Toast toast = Toast.makeText(getBaseContext(),
                            getResources().getString(R.string.back),
                            Toast.LENGTH_LONG);
                    toast.show();
                }
                // Each press posts its own reset, so the window is measured from the first press,
                // not the latest.
                mHandler.postDelayed(new Runnable() {

                    public void run() {
                        // Reset
                        backCount = 0;
                    }
                }, 2000);
            } else {
                finish();
            }
        }
    }

    public boolean isonlinechk() {
        boolean isOnline = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // No active network gives null, which counts as offline; a connection still being set up
        // counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            isOnline = true;
        } else {

            isOnline = false;
        }
        return isOnline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Runs on every creation of the activity, including each recreation.
        records = new Records(this);
        records.insert();
        AdView adView = findViewById(R.id.adView);
        // Requests from the emulator and from the listed test device id are marked as test
        // requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(TEST_DEVICE_ID)
                .build();
        adView.loadAd(adRequest);

        // Get Prefs
        prefs = PreferenceManager.getDefaultSharedPreferences(this);



        //get instance of drawer
        drawerLayout = findViewById(R.id.drawerLayout);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.shitstuff);


        //get a frag manager
        mFragmentManager = getSupportFragmentManager();
        //open a fragment transaction
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Puts the initial list fragment into containerView. Recreating the activity commits a new
        // one again.
        mFragmentTransaction.replace(R.id.containerView,new MainlistFragment()).commit();

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {
                mDrawerLayout.closeDrawers();

                // The drawer is closed before either choice is acted on. An id matching neither
                // branch does nothing further.
                if(item.getItemId() == R.id.nav_item_inbox)
                {
                    mFragmentManager.beginTransaction()
                            .replace(R.id.containerView, new MainlistFragment())
                            .commit();
                }
                if(item.getItemId() == R.id.nav_item_about)
                {
                    Intent abo_intent = new Intent(getBaseContext(), about.class);
                    startActivity(abo_intent);
                }
                // Returning false keeps the tapped item from being shown as selected in the
                // drawer.
                return false;
            }
        });
        Toolbar toolbar=findViewById(R.id.toolbar);
        // Both description strings are the app name. The toggle draws the toolbar's drawer icon.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is called after the toggle is set as the drawer listener, so the icon matches
        // the drawer's current open or closed state.
        mDrawerToggle.syncState();
        setSupportActionBar(toolbar);

        // Hourly broadcast to BroadcastManager, which notifies in the 08 hour.
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC,
                System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR,
                PendingIntent.getBroadcast(this, 0, new Intent(this, BroadcastManager.class), 0));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Show today's date (Buddhist era) as the title of the "today" item

        CalendarDay calendarDay = CalendarDay.today();
        // Same conversion as BroadcastManager.chdate, but it starts from the FORMATTER text and
        // produces space-separated day, month number and year directly. This runs whenever the
        // menu is prepared, so the title follows the current day.
        String targettoday = MainlistFragment.formateDateFromstring("MMM dd,yyyy", "dd MM yyyy", MainlistFragment.FORMATTER.format(calendarDay.getDate()));
        String monthstr = null;
        String date[] = targettoday.split("\\s+");
        Integer monthnumb = Integer.valueOf(date[1]);

        // A month outside 1 to 12 leaves monthstr null and shows "null" in the title.
        switch (monthnumb) {
            case 1:

                monthstr = getResources().getStringArray(R.array.custom_monthsless)[0];
                break;

            case 2:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[1];
                break;

            case 3:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[2];
                break;

            case 4:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[3];
                break;

            case 5:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[4];
                break;

            case 6:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[5];
                break;

            case 7:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[6];
                break;

            case 8:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[7];
                break;

            case 9:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[8];
                break;

            case 10:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[9];
                break;

            case 11:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[10];
                break;

            case 12:
                monthstr = getResources().getStringArray(R.array.custom_monthsless)[11];
                break;
        }
        Integer yearnow = Integer.valueOf(date[2]);
        Integer yearbuddha = yearnow + 543;

        String todaydate = Integer.valueOf(date[0]) + " " + monthstr + " " + yearbuddha;

        // Depends on onCreateOptionsMenu having inflated R.menu.menu; without the action_today
        // item, findItem returns null and this line throws.
        menu.findItem(R.id.action_today).setTitle(todaydate);

        super.onPrepareOptionsMenu(menu);
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {

            // Rebuilds the list and selects today on the calendar, via today_note.
            case R.id.action_today: {

                System.out.println("Set Today");
                today_note();
                return true;
            }
            case android.R.id.home: //Toggle Navigation Drawer
            {
                // The home button toggles the drawer: it closes it if open and opens it otherwise.
                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                    mDrawerLayout.closeDrawers();

                else mDrawerLayout.openDrawer(Gravity.START);

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);


        }
    }

    /**
     * commit() only schedules the replacement, so the widget calls below act on whatever
     * MainlistFragment.widget and oneDayDecorator hold at this moment. Both are static and must
     * already be set, or these calls throw.
     */
    void today_note() {

        Toast.makeText(this, "Show Today", Toast.LENGTH_SHORT).show();
        mFragmentManager.beginTransaction().replace(R.id.containerView, new MainlistFragment()).commit();

        // The old selection is cleared before today is selected.
        MainlistFragment.widget.clearSelection();

        CalendarDay calendarDay = CalendarDay.today();
        // The single-day decorator is moved to today before the decorators are redrawn.
        MainlistFragment.oneDayDecorator.setDate(calendarDay.getDate());
        MainlistFragment.widget.setSelectedDate(calendarDay.getDate());
        // invalidateDecorators redraws the days with the decorator's new date.
        MainlistFragment.widget.invalidateDecorators();
        // setCurrentDate pages the calendar to the month that contains today.
        MainlistFragment.widget.setCurrentDate(calendarDay.getDate());
    }
}
