/*
 * Holds one CalendarDay, which starts as today, and makes the number of that day bold and 1.4
 * times its normal size. setDate replaces the held day.
 */
package com.lordelia.decorators;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Marks one day in bold and larger: today, until setDate moves it.
 */
public class OneDayDecorator implements DayViewDecorator {

    /**
     * This field is mutable; shouldDecorate compares against whatever value it holds when the
     * calendar next evaluates the decorators.
     */
    private CalendarDay date;

    public OneDayDecorator() {
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Two spans are added: a bold style and a relative size of 1.4.
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.4f));
    }

    /**
     * The caller redraws the decorators afterwards.
     */
    public void setDate(Date date) {
        // The calendar doesn't pick up the new date until its decorators are redrawn.
        this.date = CalendarDay.from(date);
    }
}
