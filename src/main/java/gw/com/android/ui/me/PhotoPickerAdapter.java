/*
 * Adapter for a square-cell photo grid with an optional camera tile at position 0. Item paths are
 * shown with Glide. A tap on a photo toggles its membership in selectedPaths, refusing new picks
 * once maxSelect are chosen, and the check mask is drawn from that list on every bind. Adapter
 * positions are shifted by one against the path list when the camera tile is present, and getItem,
 * getItemCount and getItemViewType all follow that offset. Taps on either tile are passed to an
 * optional PhotoSelectCallback.
 */
package gw.com.android.ui.me;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import app.ui.ThemeColors;
import app.util.DeviceInfo;

import gw.com.android.app.AppMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class PhotoPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onPhotoClick fires after a photo is selected or deselected. onCameraClick fires on a tap of
     * the camera tile.
     */
    interface PhotoSelectCallback {
        void onPhotoClick(PhotoPickerAdapter adapter, int position, String path);

        void onCameraClick();
    }

    private Activity activity;
    private boolean showCamera;
    private int itemSize;
    private List<String> items;
    private final int maxSelect;
    private PhotoSelectCallback callback;

    /**
     * Live selection; outside code that wants a snapshot uses getSelectedPaths, which returns a
     * copy.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    PhotoPickerAdapter(Activity activity, boolean showCamera, int columnCount, int maxSelect) {
        this.activity = activity;
        this.showCamera = showCamera;
        // Cells are square, with side equal to screen width divided by columnCount in integer
        // division. For example, 1080 px over 4 columns gives 270 px cells. A columnCount of 0
        // throws ArithmeticException.
        this.itemSize = DeviceInfo.getInstance().getScreenWidth(activity) / columnCount;
        this.maxSelect = maxSelect;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clear the image and check state of a photo cell before reuse
        if (holder instanceof PhotoViewHolder) {
            // Only photo cells carry an image and check state. Clearing them stops a reused cell
            // from briefly showing the old picture or mark.
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.image.setImageResource(0);
            photoViewHolder.setChecked(false);
        }
    }

    /**
     * Appends the given paths to the current selection, ignores null and returns this for
     * chaining.
     */
    PhotoPickerAdapter addSelected(List<String> selectedPaths) {
        if (selectedPaths != null) {
            this.selectedPaths.addAll(selectedPaths);
        }
        return this;
    }

    public String getItem(int position) {
        // Maps an adapter position to a list index. With the camera shown, position 3 reads
        // items.get(2). Position 0, or any index past the list, yields null.
        if (showCamera) {
            position--;
        }

        if (position >= 0 && items != null && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    ArrayList<String> getSelectedPaths() {
        return new ArrayList<>(selectedPaths);
    }

    void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    void setCallback(PhotoSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile; with no items set, the count is 1 or 0.
        int total = showCamera ? 1 : 0;
        if (items != null) {
            total += items.size();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera tile and 1 a photo. These are the only values produced, so the
        // default branch in onCreateViewHolder is never reached.
        if (showCamera && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (showCamera && position == 0) {
            ((CameraViewHolder) holder).bindClick();
        } else {
            String path = getItem(position);
            // A null path, for a position the list no longer covers, leaves the cell as
            // onViewRecycled left it.
            if (path != null && holder instanceof PhotoViewHolder) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                Glide.with(activity)
                        .load(path)
                        .into(photoViewHolder.image);
                // The index handed to bind, and later to the callback, is the adapter position,
                // camera slot included.
                photoViewHolder.bind(position, path);
                // Check state is derived from selectedPaths on each bind, so a reused cell shows
                // its new path's state.
                photoViewHolder.setChecked(selectedPaths.contains(path));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout layout = new FrameLayout(activity);
        // Each tile is an empty FrameLayout built in code, sized to the square cell computed in
        // the constructor.
        layout.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                holder = new CameraViewHolder(layout);
                break;
            case 1:
                holder = new PhotoViewHolder(layout);
                break;
            default:
                break;
        }

        return holder;
    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {
        CameraViewHolder(FrameLayout itemView) {
            super(itemView);

            Context context = itemView.getContext();
            // The camera tile is a theme-colored square with a 40 by 35 dp icon centered in it.
            itemView.setBackgroundColor(ThemeColors.getInstance().themeColorF);

            ImageView icon = new ImageView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    DeviceInfo.getInstance().dpToPx(40, context),
                    DeviceInfo.getInstance().dpToPx(35, context)
            );
            params.gravity = Gravity.CENTER;
            icon.setImageResource(R.drawable.selector_camera);
            itemView.addView(icon, params);
        }

        void bindClick() {
            // The listener reads callback when tapped, so a callback set after binding still
            // receives the click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCameraClick();
                    }
                }
            });
        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        final View mask;
        final ImageView image;
        final ImageView checkIcon;

        PhotoViewHolder(FrameLayout itemView) {
            super(itemView);

            Context context = itemView.getContext();

            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // -1 is MATCH_PARENT for width and height. Children draw in the order added, so the
            // mask and check icon cover the image.
            itemView.addView(image, -1, -1);

            mask = new View(context);
            mask.setBackgroundColor(Color.BLACK);
            mask.setAlpha(0.45f);
            mask.setVisibility(View.GONE);
            itemView.addView(mask, -1, -1);

            checkIcon = new ImageView(itemView.getContext());
            checkIcon.setVisibility(View.GONE);
            checkIcon.setImageResource(R.mipmap.a_feedback_check);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    DeviceInfo.getInstance().dpToPx(40, context),
                    DeviceInfo.getInstance().dpToPx(40, context));
            params.gravity = Gravity.CENTER;
            itemView.addView(checkIcon, params);
        }

        void bind(final int index, final String path) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected path removes it. Otherwise the path is added unless the
                    // limit is reached. For example, with maxSelect 3 and three paths chosen, a
                    // fourth tap shows the toast with 3 in its text and returns before the
                    // callback.
                    if (selectedPaths.contains(path)) {
                        selectedPaths.remove(path);
                        setChecked(false);
                    } else {
                        if (selectedPaths.size() >= maxSelect) {
                            String msg = AppMain.getAppString(R.string.feedback_over_max);
                            Toast.makeText(AppMain.getApp(), String.format(Locale.getDefault(), msg, maxSelect), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        selectedPaths.add(path);
                        setChecked(true);
                    }
                    // Reached for both selecting and deselecting, but never for a refused pick.
                    if (callback != null) {
                        callback.onPhotoClick(PhotoPickerAdapter.this, index, path);
                    }
                }
            });
        }

        void setChecked(boolean checked) {
            // The half-transparent black mask and the centered check icon are shown or hidden
            // together.
            mask.setVisibility(checked ? View.VISIBLE : View.GONE);
            checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }
}
