/*
 * Sets the same selection drawable, loaded once from the my_selector resource, on every day of the
 * calendar.
 */
package com.lordelia.decorators;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.lordelia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day the selection look of the state list my_selector.
 */
public class MySelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public MySelectorDecorator(Activity context) {
        // The drawable is loaded once, in the constructor, and one instance is handed to every
        // cell.
        drawable = context.getResources().getDrawable(R.drawable.my_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for every day means no cell keeps the calendar's default selection look.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
