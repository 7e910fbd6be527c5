/*
 * Drives an inline month calendar that lives inside a view supplied by the caller rather than in
 * its own window. Showing it makes the container visible, then jumps to and selects the given day.
 * Tapping a day hides the container and reports the pick, and paging reports whether the newly
 * shown month is the current one. All three outcomes go to a single optional CalendarListener, and
 * no callback is made while none is set.
 */
package com.android.ui.dialog;

import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import fx.com.android.R;

import gw.com.android.ui.views.MonthTitleFormatter;

import java.util.Calendar;

public class CalendarPicker implements View.OnClickListener {
    private View container;
    private MaterialCalendarView calendarView;
    private CalendarListener listener;

    /**
     * The view passed in is both the container that show and dismiss toggle and the parent
     * searched for the calendar widget, so it must contain R.id.calendarView.
     */
    public CalendarPicker(View view) {
        container = view;
        calendarView = view.findViewById(R.id.calendarView);
        calendarView.setTitleFormatter(new MonthTitleFormatter());
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Only a selection is handled, not a deselection. Because dismiss runs first, the
                // listener receives onDismiss before onDateSelected.
                if (selected) {
                    widget.setSelectedDate(date);
                    dismiss();
                    if (listener != null) {
                        listener.onDateSelected(date.getCalendar());
                    }
                }
            }
        });
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                if (listener == null) return;
                // Reports true when the YEAR and MONTH fields of the shown month equal those of the
                // current time.
                if (isSameMonth(Calendar.getInstance(), date.getCalendar())) {
                    listener.onMonthChanged(true);
                } else {
                    listener.onMonthChanged(false);
                }
            }
        });
    }

    /**
     * Moves the visible page to the date's month and marks that day as selected, so a reopened
     * picker starts at the given day.
     */
    public void setDate(Calendar calendar) {
        calendarView.setCurrentDate(calendar);
        calendarView.setSelectedDate(calendar);
    }

    public void dismiss() {
        container.setVisibility(View.GONE);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Both fields must match, so the same month in two different years gives false.
     */
    public boolean isSameMonth(Calendar one, Calendar two) {
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR)
                && one.get(Calendar.MONTH) == two.get(Calendar.MONTH);
    }

    /**
     * View.isShown is also false when an ancestor of the container is hidden, so show will still
     * set the container visible and reset the date in that case.
     */
    public boolean isShown() {
        return container.isShown();
    }

    @Override
    public void onClick(View view) {
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, Calendar calendar) {
        if (!isShown()) {
            container.setVisibility(View.VISIBLE);
            setDate(calendar);
        }
    }

    public interface CalendarListener {
        void onDateSelected(Calendar calendar);

        void onDismiss();

        void onMonthChanged(boolean currentMonth);
    }
}
