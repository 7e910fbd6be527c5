/*
 * Drives the calendar header, which has a date tab strip, a date picker popup, a filter popup and
 * a back-to-today link. A date picked in the tab strip is pushed to the picker and reported
 * through CalendarListener; a date picked in the picker updates selectedDate and the tab strip.
 * The filter popup is built lazily from the fragment's events and kept until resetFilterDialog
 * drops it. The filter area and the back-to-today link are toggled so the link replaces the filter
 * area while the picker shows another month.
 */
package app.calendar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ui.dialog.CalendarPicker;
import com.android.ui.dialog.FilterPopup;

import fx.com.android.R;

import java.util.Calendar;

public class CalendarHeaderController implements View.OnClickListener {

    private View headView;

    /**
     * Shared by the tab strip, the picker and the back-to-today check; initViews sets it to now.
     */
    private Calendar selectedDate = null;

    private DateTabView dateTabView;

    private CalendarPicker dateDialog;
    private CalendarListener listener;

    private ImageButton calendarButton;
    private RelativeLayout filterLayout;
    private TextView backTodayView;

    private View rootView;
    private CalendarFragment fragment;
    private FilterPopup filterDialog;

    /**
     * Runs initViews straight away, so headView and rootView must already hold the inflated views
     * it looks up.
     */
    CalendarHeaderController(CalendarFragment fragment, View headView, View rootView) {
        this.fragment = fragment;
        this.headView = headView;
        this.rootView = rootView;
        initViews();
    }


    private void initViews() {
        selectedDate = Calendar.getInstance();

        calendarButton = (ImageButton) headView.findViewById(R.id.ib_calendar);

        filterLayout = (RelativeLayout) headView.findViewById(R.id.rl_filter);
        LinearLayout layout = (LinearLayout) headView.findViewById(R.id.ll_filter);

        dateDialog = new CalendarPicker(rootView);
        // A tap on the picker's root view closes the picker when it is showing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateDialog.isShown()) {
                    dateDialog.dismiss();
                }
            }
        });

        backTodayView = (TextView) headView.findViewById(R.id.tv_back_today);
        hideBackToday();

        dateTabView = new DateTabView(fragment.getContext(), headView.findViewById(R.id.view_date_tab));
        dateTabView.setDate(selectedDate);
        dateTabView.setOnDateSelectedListener(new DateTabView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                dateDialog.setDate(calendar);
                selectedDate = calendar;
                if (listener != null)
                    listener.onDateSelected(calendar);
            }
        });

        dateDialog.setListener(new CalendarPicker.CalendarListener() {
            @Override
            public void onDateSelected(Calendar date) {
                selectDate(date);
            }

            // A true flag hides the filter area (only while the picker is showing) and the link;
            // false shows the link in place of the filter area.
            @Override
            public void onMonthChanged(boolean isFail) {
                if (isFail) {
                    hideFilterLayout();
                    hideBackToday();
                } else {
                    showBackToday();
                }
            }

            @Override
            public void onDismiss() {
                // Showing the filter area also hides the back-to-today link.
                showFilterLayout();
            }
        });

        backTodayView.setOnClickListener(this);
        calendarButton.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    /**
     * Updates the header's own state only and does not call the listener.
     */
    private void selectDate(Calendar calendar) {
        selectedDate = calendar;
        dateTabView.setDate(calendar);

        showFilterLayout();
    }

    private void showBackToday() {
        filterLayout.setVisibility(View.INVISIBLE);
        backTodayView.setVisibility(View.VISIBLE);
    }

    private void hideBackToday() {
        backTodayView.setVisibility(View.INVISIBLE);
    }

    private void showFilterLayout() {
        hideBackToday();
        filterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the filter area only while the picker is showing.
     */
    private void hideFilterLayout() {
        if (dateDialog.isShown()) {
            filterLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dropping the popup makes the next filter tap rebuild it from the fragment's current events.
     */
    public void resetFilterDialog() {
        if (filterDialog != null) {
            filterDialog = null;
        }
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_calendar:
                if (dateDialog.isShown()) {
                    dateDialog.dismiss();
                } else {
                    dateDialog.show(calendarButton, selectedDate);
                    hideFilterLayout();
                    // The back-to-today link shows only when the selected date lies in a different
                    // month from today.
                    if (!dateDialog.isSameMonth(Calendar.getInstance(), selectedDate)) {
                        showBackToday();
                    } else {
                        hideBackToday();
                    }
                }
                break;

            case R.id.ll_filter:
                if (filterDialog == null) {
                    filterDialog = createFilterDialog();
                }
                filterDialog.show(headView);
                break;

            case R.id.tv_back_today:
                selectDate(Calendar.getInstance());
                break;
        }
    }

    private FilterPopup createFilterDialog() {
        // buildFilter returns null when no events are cached, and that null is passed to
        // FilterPopup as is.
        CalendarFilter f = fragment.buildFilter();
        FilterPopup popup = new FilterPopup(fragment, f);

        popup.setListener(new FilterPopup.FilterListener() {
            @Override
            public void onFilter(CalendarFilter filter) {
                if (listener != null)
                    listener.onFilterChanged(filter);
            }
        });

        return popup;
    }

    public interface CalendarListener {
        void onDateSelected(Calendar calendar);

        void onFilterChanged(CalendarFilter filter);
    }
}
