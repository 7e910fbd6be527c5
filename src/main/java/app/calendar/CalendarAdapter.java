/*
 * Shows calendar events in a RecyclerView, choosing one of three row layouts for each event.
 * getItemViewType maps each event's type checks to view type 3, 1 or 2. onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder then dispatches on the holder's class
 * to one of three bind methods. setItems replaces the whole list and redraws every row, and
 * getItem returns null for a missing list or a position at or past its end.
 */
package app.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.http.CalendarEventParser;
import app.ui.DateUtil;
import app.ui.FlagResolver;
import app.ui.ThemeColors;

import fx.com.android.R;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed to setItems; null means no rows, since getItemCount then returns
     * 0.
     */
    private List<CalendarEventParser.CalendarEvent> items;

    CalendarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills a data-indicator row with the time, an optional importance rating, the event text, the
     * previous, forecast and actual values, and the country flag. A null item returns early and
     * leaves the recycled row's old contents in place.
     */
    private void bindFullItem(FullItemHolder fullItemHolder, CalendarEventParser.CalendarEvent item) {

        if(item == null)
            return;

        if (TextUtils.isEmpty(item.ctime))
            fullItemHolder.timeView.setText("00:00");
        else {
            // Keeps only the last five characters of the formatted time through substring(length -
            // 5, length), so a 16-character result shows its characters 11 to 15. A null or
            // shorter result falls back to 00:00.
            String time = DateUtil.formatMinute(item.ctime);
            if (time != null && time.length() >= 5)
                fullItemHolder.timeView.setText(time.substring(time.length() - 5,time.length()));
            else
                fullItemHolder.timeView.setText("00:00");
        }

        // An empty importance hides the rating bar. Otherwise the text must parse as an int, so
        // "2" sets the rating to 2. VISIBLE is set again because recycled holders may still carry
        // GONE from an earlier row.
        if (TextUtils.isEmpty(item.importance)) {
            fullItemHolder.ratingBar.setVisibility(View.GONE);
        } else {
            fullItemHolder.ratingBar.setRating(Integer.parseInt(item.importance));
            fullItemHolder.ratingBar.setVisibility(View.VISIBLE);
        }

        // Reads the color from the theme singleton on every bind, so a theme change shows on the
        // next rebind.
        fullItemHolder.pubValueView.setTextColor(ThemeColors.getInstance().chartColorC);

        fullItemHolder.messageView.setText(item.event);
        // Only an exactly empty string becomes "--"; a null value is passed to setText unchanged.
        fullItemHolder.lastValueView.setText("".equals(item.previous) ? "--" : item.previous);
        fullItemHolder.preValueView.setText("".equals(item.forecast) ? "--" : item.forecast);


        fullItemHolder.pubValueView.setText("".equals(item.actual) ? "--" : item.actual);
        fullItemHolder.countryImage.setImageResource(FlagResolver.getFlagResource(item.country));
    }


    /**
     * Uses the same five-character time rule as bindFullItem. Here importance is parsed with no
     * emptiness check, so it must hold an integer, and the rating bar's visibility is left as
     * inflated.
     */
    private void bindEventItem(EventItemHolder eventHolder, CalendarEventParser.CalendarEvent item) {

        if (TextUtils.isEmpty(item.ctime))
            eventHolder.timeView.setText("00:00");
        else {
            String time = DateUtil.formatMinute(item.ctime);
            if (time != null && time.length() >= 5)
                eventHolder.timeView.setText(time.substring(time.length() - 5,time.length()));
            else
                eventHolder.timeView.setText("00:00");
        }

        eventHolder.ratingBar.setRating(Integer.parseInt(item.importance));

        eventHolder.messageView.setText(item.event);
        eventHolder.countryImage.setImageResource(FlagResolver.getFlagResource(item.country));
    }


    /**
     * Sets only the text and the flag; the holder's time and rating views keep whatever the layout
     * gives them.
     */
    private void bindVacationItem(VacationItemHolder vacationHolder, CalendarEventParser.CalendarEvent item) {

        vacationHolder.messageView.setText(item.event);
        vacationHolder.countryImage.setImageResource(FlagResolver.getFlagResource(item.country));
    }


    /**
     * Returns null when no list is set or when position is at or past the list size.
     */
    public CalendarEventParser.CalendarEvent getItem(int position) {
        if (items != null && items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    /**
     * Replaces the list reference and redraws every row; passing null shows zero rows.
     */
    public void setItems(List<CalendarEventParser.CalendarEvent> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * The type checks run in the order three, one, two, so an event that matches several checks
     * gets the first type. Out-of-range positions, null events and events matching none fall back
     * to RecyclerView.Adapter's default type 0, which onCreateViewHolder treats like 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= getItemCount()) {
            return super.getItemViewType(position);
        }

        CalendarEventParser.CalendarEvent item = getItem(position);
        if (item != null) {
            if (item.isTypeThree()) {
                return 3;
            } else if (item.isTypeOne()) {
                return 1;
            } else if (item.isTypeTwo()) {
                return 2;
            }
        }

        return super.getItemViewType(position);
    }


    /**
     * Dispatches on the holder's class, not on the view type. bindFullItem tolerates a null item,
     * but the event and vacation binders expect a non-null one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CalendarEventParser.CalendarEvent item = getItem(position);

        if (holder instanceof FullItemHolder) {

            bindFullItem((FullItemHolder)holder, item);

        } else if (holder instanceof EventItemHolder) {

            bindEventItem((EventItemHolder) holder, item);

        } else if (holder instanceof VacationItemHolder) {

            bindVacationItem((VacationItemHolder)holder, item);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                // View.inflate with a null parent does not apply the layout root's layout_
                // attributes.
                View view = View.inflate(context, R.layout.item_calendar_event, null);
                return new EventItemHolder(view);
            }
            case 2: {
                View view = View.inflate(context, R.layout.item_calendar_vacation, null);
                return new VacationItemHolder(view);//假期
            }
            case 3: {
                View view = View.inflate(context, R.layout.item_calendar_data, null);
                return new FullItemHolder(view);//数据指标
            }
            // Any type other than 1, 2 or 3, including the default 0, gets the data-indicator
            // layout.
            default: {
                View view = View.inflate(context, R.layout.item_calendar_data, null);
                return new FullItemHolder(view);
            }
        }
    }

    //数据指标
    public static class FullItemHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView descriptionView;
        private RatingBar ratingBar;
        private TextView messageView;
        private TextView lastValueView;
        private TextView preValueView;
        private TextView pubValueView;
        private RelativeLayout backView;
        private ImageView countryImage;

        /**
         * Looks up each child view once per holder, so binding never searches the view tree again.
         */
        FullItemHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rate13);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            lastValueView = (TextView) itemView.findViewById(R.id.tv_last_value);
            preValueView = (TextView) itemView.findViewById(R.id.tv_pre_value);
            pubValueView = (TextView) itemView.findViewById(R.id.tv_pub_value);
            backView = (RelativeLayout) itemView.findViewById(R.id.rl_item_back);
            countryImage = (ImageView) itemView.findViewById(R.id.iv_country);
        }
    }

    //事件
    public static class EventItemHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView descriptionView;
        private RatingBar ratingBar;
        private TextView messageView;
        private ImageView countryImage;

        EventItemHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rate13);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            countryImage = (ImageView) itemView.findViewById(R.id.iv_country);
        }
    }

    //假期
    public static class VacationItemHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView descriptionView;
        private RatingBar ratingBar;
        private TextView messageView;
        private ImageView countryImage;

        VacationItemHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            // This holder looks up the rating bar by R.id.rate, while the other two holders use
            // R.id.rate13.
            ratingBar = (RatingBar) itemView.findViewById(R.id.rate);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            countryImage = (ImageView) itemView.findViewById(R.id.iv_country);
        }
    }
}
