/*
 * Builds seven day cells in a container and keeps the matching Calendar for each one. setDate
 * fills them with the Monday-to-Sunday week of a date and marks that date; a tap marks its cell
 * and passes a copy of its day to the listener. setDate must run before any tap, since the stored
 * days stay null until then.
 */
package app.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import fx.com.android.R;

/**
 * The week strip of the calendar header: the seven days (Monday to Sunday) of the chosen date's
 * week, the chosen day marked. Tapping a day chooses it and tells the listener.
 */
public class DateTabView {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    private final Context context;
    private final ViewGroup container;
    private final TextView[] dayViews = new TextView[7];
    private final Calendar[] days = new Calendar[7];
    private OnDateSelectedListener listener;

    public DateTabView(Context context, View container) {
        this.context = context;
        this.container = (ViewGroup) container;
        // Only a LinearLayout is turned horizontal; any other container keeps its own arrangement.
        if (container instanceof LinearLayout) {
            ((LinearLayout) container).setOrientation(LinearLayout.HORIZONTAL);
        }
        for (int i = 0; i < 7; i++) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            // Copied into a final local so each click listener keeps its own cell index.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null) {
                        // A clone is handed out so the listener cannot shift the stored day.
                        listener.onDateSelected((Calendar) days[index].clone());
                    }
                }
            });
            dayViews[i] = view;
            this.container.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the week of date with date marked. */
    public void setDate(Calendar date) {
        Calendar monday = (Calendar) date.clone();
        // Calendar numbers Sunday 1 and Monday 2, so (day + 5) % 7 counts the days since Monday:
        // Monday (2) gives 0 and Sunday (1) gives 6.
        int offset = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        monday.add(Calendar.DAY_OF_MONTH, -offset);
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            Calendar day = (Calendar) monday.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            days[i] = day;
            dayViews[i].setText(weekday.format(day.getTime()) + "\n" + day.get(Calendar.DAY_OF_MONTH));
        }
        // The offset is also the index of the chosen date's cell.
        select(offset);
    }

    private void select(int index) {
        for (int i = 0; i < 7; i++) {
            dayViews[i].setSelected(i == index);
            dayViews[i].setTextColor(context.getResources().getColor(i == index ? R.color.color_e : R.color.color_c));
        }
    }
}
