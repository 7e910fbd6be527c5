/*
 * Presents a full-screen filter panel for a calendar screen and records the user's choices in a
 * CalendarFilter owned by the popup. Each checkbox change writes straight into that filter. Status
 * boxes set a single mode value, event and importance boxes add or remove type and rating codes,
 * and the nested adapter adds or removes country categories. Reset clears the filter and every
 * box, while confirm closes the panel and hands the same filter object to the FilterListener.
 * Padding for the status bar and a spacer for the navigation bar keep content clear of the system
 * bars.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.PaintDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import app.calendar.CalendarFilter;
import app.calendar.CalendarFragment;
import app.listener.SpaceItemDecoration;
import app.util.DeviceInfo;

import java.util.List;

public class FilterPopup implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final NestedScrollView scrollView;
    private CheckBox importance1Check;
    private CheckBox importance2Check;
    private CheckBox importance3Check;
    private CheckBox dataCheck;
    private CheckBox eventCheck;
    private CheckBox publicCheck;
    private CheckBox privateCheck;
    private CheckBox vacationCheck;
    /**
     * The popup's own filter. The constructor argument never replaces it, so every selection and
     * reset acts on this object.
     */
    private CalendarFilter filter = new CalendarFilter();
    private PopupWindow popup;
    private CountryAdapter adapter;
    private FilterListener listener;

    public FilterPopup(CalendarFragment fragment, CalendarFilter filter) {
        FragmentActivity activity = fragment.getActivity();
        View root = View.inflate(activity, R.layout.view_pop_filter, null);
        // A tap that reaches the root view closes the popup without notifying the listener.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup = new PopupWindow(root,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clipping is off so the full-screen popup can extend under the system bars. The status
        // bar padding and navigation bar spacer set below keep the content out from under them.
        popup.setClippingEnabled(false);
        popup.setOutsideTouchable(false);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.popp_anim);
        popup.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        int statusBarHeight = deviceInfo.getStatusBarHeight(activity);
        scrollView = root.findViewById(R.id.nested_scrollview);
        // Top padding equal to the status bar height pushes the scroll content below the status
        // bar.
        scrollView.setPadding(0, statusBarHeight, 0, 0);
        // Country按钮
        RecyclerView rcvCountry = root.findViewById(R.id.rcv_country);
        rcvCountry.setFocusable(false);
        rcvCountry.addItemDecoration(new SpaceItemDecoration(DeviceInfo.getInstance().dpToPx(10f, activity)));
        rcvCountry.setLayoutManager(new GridLayoutManager(activity, 3));
        // The constructor argument only supplies the list of country names, and a null filter
        // gives an empty grid. Checked state is read from the popup's own filter field instead.
        adapter = new CountryAdapter(activity, filter != null ? filter.categories : null);
        rcvCountry.setAdapter(adapter);
        // Status按钮
        publicCheck = root.findViewById(R.id.cb_status_public);
        privateCheck = root.findViewById(R.id.cb_status_private);
        publicCheck.setOnCheckedChangeListener(this);
        privateCheck.setOnCheckedChangeListener(this);
        // Importance按钮
        importance1Check = root.findViewById(R.id.cb_importance_1);
        importance2Check = root.findViewById(R.id.cb_importance_2);
        importance3Check = root.findViewById(R.id.cb_importance_3);
        importance1Check.setOnCheckedChangeListener(this);
        importance2Check.setOnCheckedChangeListener(this);
        importance3Check.setOnCheckedChangeListener(this);
        // Event按钮
        dataCheck = root.findViewById(R.id.cb_data);
        eventCheck = root.findViewById(R.id.cb_event);
        vacationCheck = root.findViewById(R.id.cb_vacation);
        dataCheck.setOnCheckedChangeListener(this);
        eventCheck.setOnCheckedChangeListener(this);
        vacationCheck.setOnCheckedChangeListener(this);


        View listView = root.findViewById(R.id.navigation_stub);
        final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Sizes the spacer to the navigation bar height, or 0 when no bar is detected, so the
        // bottom buttons are not hidden behind the bar.
        layoutParams.height = getNavigationBarHeight(activity);
        listView.setLayoutParams(layoutParams);

        // click listener
        root.findViewById(R.id.tv_reset).setOnClickListener(this);
        root.findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

    /**
     * Returns the system navigation_bar_height dimension in pixels, but only when the display has
     * a bar and the system defines a config_showNavigationBar bool resource. Otherwise it returns
     * 0.
     */
    private int getNavigationBarHeight(Activity activity) {
        if (!hasNavigationBar(activity)) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return activity.getResources().getDimensionPixelSize(id);
        }
        return 0;

    }

    private void dismiss() {
        popup.dismiss();
    }

    /**
     * A bar is assumed when the full display height differs from the height available to the app.
     * For example, a real height of 2340 px against a usable height of 2214 px gives true.
     */
    private boolean hasNavigationBar(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point realScreenSize = new Point();
        Point screenSize = new Point();
        defaultDisplay.getSize(screenSize);
        defaultDisplay.getRealSize(realScreenSize);
        return realScreenSize.y != screenSize.y;
    }

    private void reset() {
        // The fields are cleared before the boxes are unchecked. Unchecking fires onCheckedChanged
        // for each box that was checked, and the status branches then re-enable the vacation box.
        filter.categories = null;
        filter.ratings = null;
        filter.types = null;
        filter.mode = null;

        publicCheck.setChecked(false);
        privateCheck.setChecked(false);
        importance1Check.setChecked(false);
        importance2Check.setChecked(false);
        importance3Check.setChecked(false);
        dataCheck.setChecked(false);
        eventCheck.setChecked(false);
        vacationCheck.setChecked(false);
        // Rebinding every country row reads the now-null categories, so all country boxes show
        // unchecked.
        adapter.refresh();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        if (!isShowing()) {
            // Does nothing while the popup is already showing. The popup is placed by gravity
            // within the anchor's window, not at the anchor's position.
            popup.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_status_public:
                if (isChecked) {
                    privateCheck.setChecked(false);
                    filter.mode = "1";
                    vacationCheck.setChecked(false);
                    vacationCheck.setEnabled(false);
                } else {
                    filter.mode = null;
                    vacationCheck.setEnabled(true);
                }
                break;
            case R.id.cb_status_private:
                if (isChecked) {
                    publicCheck.setChecked(false);
                    filter.mode = "0";
                    vacationCheck.setChecked(false);
                    vacationCheck.setEnabled(false);
                } else {
                    filter.mode = null;
                    vacationCheck.setEnabled(true);
                }
                break;
            // Event boxes map to type codes "1", "2" and "3", and importance boxes map to rating
            // codes "1" to "3". Each check adds its code and each uncheck removes it.
            case R.id.cb_data:
                if (isChecked) {
                    filter.addType("1");
                } else {
                    filter.removeType("1");
                }
                break;
            case R.id.cb_event:
                if (isChecked) {
                    filter.addType("2");
                } else {
                    filter.removeType("2");
                }
                break;
            case R.id.cb_vacation:
                if (isChecked) {
                    filter.addType("3");
                } else {
                    filter.removeType("3");
                }
                break;
            case R.id.cb_importance_1:
                if (isChecked) {
                    filter.addRating("1");
                } else {
                    filter.removeRating("1");
                }
                break;
            case R.id.cb_importance_2:
                if (isChecked) {
                    filter.addRating("2");
                } else {
                    filter.removeRating("2");
                }
                break;
            case R.id.cb_importance_3:
                if (isChecked) {
                    filter.addRating("3");
                } else {
                    filter.removeRating("3");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_confirm:
                // The popup closes before the listener gets the filter. The listener receives the
                // live filter object, so later changes made in the panel also change what it
                // holds.
                dismiss();
                if (listener != null) {
                    listener.onFilter(filter);
                }
                break;
        }
    }

    public interface FilterListener {
        void onFilter(CalendarFilter filter);
    }

    /**
     * Lists country names in a three-column grid, each as a checkbox whose state mirrors
     * filter.categories of the outer popup.
     */
    public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<String> items;

        CountryAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid.
            return items == null ? 0 : items.size();
        }

        private String getItem(int position) {
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final String item = getItem(position);
            CountryViewHolder viewHolder = (CountryViewHolder) holder;

            viewHolder.checkBox.setText(item);
            // The listener is detached before setChecked. Otherwise, setting the state of a
            // recycled row would fire the previous item's listener and change the filter.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(filter.categories != null && filter.categories.contains(item));
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Checks for an existing entry first so a country is never added twice.
                        if (filter.categories == null || !filter.categories.contains(item)) {
                            filter.addCategory(item);
                        }
                    } else {
                        filter.removeCategory(item);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CountryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
        }

        class CountryViewHolder extends RecyclerView.ViewHolder {
            private CheckBox checkBox;

            CountryViewHolder(View view) {
                super(view);
                checkBox = view.findViewById(R.id.rb_country);
            }
        }
    }
}
