/*
 * Decorates only the days in a fixed set, given when it is built, and sets the same background
 * drawable behind each of them. shouldDecorate is a set lookup.
 */
package com.lordelia.decorators;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Puts the drawable behind each of the given days.
 */
public class MyDecorator implements DayViewDecorator {

    private final Drawable drawable;
    private final HashSet<CalendarDay> dates;

    public MyDecorator(Drawable drawable, Collection<CalendarDay> dates) {
        this.drawable = drawable;
        // The days are copied into a HashSet, so later changes to the caller's collection don't
        // reach it. Lookups depend on CalendarDay's equals and hashCode.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
