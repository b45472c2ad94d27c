/*
 * Decorates only the cells whose day of the week is Saturday or Sunday, by setting one fixed light
 * background behind them.
 */
package com.lordelia.decorators;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Gives Saturdays and Sundays a light background.
 */
public class HighlightWeekendsDecorator implements DayViewDecorator {

    /**
     * One ColorDrawable instance is shared by every weekend cell.
     */
    private final Drawable highlightDrawable = new ColorDrawable(Color.parseColor("#FFE0B2"));

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Reads the day's java.util.Calendar, so 13 April 2024, a Saturday, returns true and 17
        // April, a Wednesday, returns false.
        int weekDay = day.getCalendar().get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(highlightDrawable);
    }
}
