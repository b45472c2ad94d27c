/*
 * Keeps MyDecorator's date set and shouldDecorate but overrides decorate, so the null drawable
 * passed up is never applied. Each matching day only gets a red text span.
 */
package com.lordelia.decorators;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;

/**
 * Writes the number of each given holiday in red.
 */
public class MyDecoratorHoliday extends MyDecorator {

    public MyDecoratorHoliday(Collection<CalendarDay> dates) {
        super(null, dates);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Each call adds a new span to the cell's number.
        view.addSpan(new ForegroundColorSpan(Color.RED));
    }
}
