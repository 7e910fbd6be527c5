/*
 * Shows a row of picked image tiles followed by an add tile, capped at maxCount entries. addImage
 * and addImages each take a tile from the recycled pool or build a new one. They insert it just
 * before the add tile, which is the last child, append it to pickedItems, and fade it in while the
 * add tile slides right. removeItem, clearImages and removeImages detach tiles, return them to the
 * pool and refresh the counter text. The animating flag is raised and cleared by
 * BusyAnimatorListener; while an insert or shift animation runs, adds and single removals do
 * nothing.
 */
package gw.com.android.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class PickImageView extends LinearLayout {

    /**
     * Cap on picked images: both add methods stop once pickedItems reaches it, and the counter
     * shows maxCount/maxCount at or above it.
     */
    private int maxCount = 3;

    /**
     * Tiles on screen, in the same left-to-right order as their child views, so indexOf gives the
     * position reported to onImageClick.
     */
    private List<ImageItemView> pickedItems = new ArrayList<>();
    /**
     * Pool of detached tiles, already cleared by recycleItem, that obtainItem hands out before it
     * creates new ones.
     */
    private List<ImageItemView> recycledItems = new ArrayList<>();

    private FrameLayout addLayout;
    private TextView countView;

    private OnPickImageListener listener;

    public interface OnPickImageListener {
        void onAddClick(PickImageView view);

        void onImageClick(PickImageView view, int position);

        void onImageRemoved(PickImageView view, ImageItemView item, String resource);
    }

    public PickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Disables clicks at once, then sets alpha to 0 or fades it from 1 to 0 over 200 ms. This
     * animator has no BusyAnimatorListener, so it never sets animating.
     */
    private void hideAddButton(boolean anim) {

        addLayout.setClickable(false);

        if (!anim) {
            addLayout.setAlpha(0);
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                addLayout.setAlpha(1 - value);
            }
        });
        valueAnimator.start();
    }

    /**
     * Scales dp by densityDpi/160 and rounds half up; 80 dp at 480 dpi gives 80 * 3 + 0.5 = 240.5,
     * which the cast turns into 240.
     */
    private int dpToPx(float dp) {
        float displayMetrics = getContext().getResources().getDisplayMetrics().densityDpi;
        return (int) ((dp * (displayMetrics / 160)) + 0.5f);
    }

    /**
     * True only between start and end or cancel of an insert or shift animation; checked before
     * adding or removing.
     */
    private boolean animating = false;

    /**
     * Fades the tiles from 0 to 1 over 200 ms while the add tile slides from minus their combined
     * width back to 0. The combined width is the first tile's width times the count. With two 85
     * dp tiles at density 2, that is 170 * 2 = 340 px.
     */
    private void animateItemsIn(final List<ImageItemView> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        final int width = items.get(0).getLayoutParams().width * items.size();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                for (ImageItemView item : items) {
                    item.setAlpha(value);
                }
                addLayout.setTranslationX((1 - value) * -width);
            }
        });

        valueAnimator.addListener(new BusyAnimatorListener());
        valueAnimator.start();
    }

    private void animateInsert(final ImageItemView itemView) {
        List<ImageItemView> list = new ArrayList<>();
        list.add(itemView);
        animateItemsIn(list);
    }

    /**
     * The add tile is built here, so it exists before any image is inserted ahead of it.
     */
    private void init() {
        createAddButton();
        setMinimumHeight(dpToPx(109));
    }

    /**
     * Handlers are bound again on every obtain because pooled tiles are reused. The click position
     * is looked up at click time, so it stays right after tiles to its left are removed.
     */
    private void bindItemListeners(final ImageItemView itemView) {
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = pickedItems.indexOf(itemView);
                    listener.onImageClick(PickImageView.this, position);
                }
            }
        });

        itemView.setOnRemoveListener(new ImageItemView.OnRemoveListener() {
            @Override
            public void onRemove(ImageItemView itemView) {
                // Returning here also skips onImageRemoved, so the host is never told of a removal
                // that did not happen.
                if (animating) return;
                // The resource is read before removeItem, which recycles the tile and calls
                // clear() on it.
                String resource = itemView.resource;
                removeItem(itemView);
                if (listener != null) {
                    listener.onImageRemoved(PickImageView.this, itemView, resource);
                }
            }
        });
    }

    /**
     * Builds the 80 dp square add tile: a stretched icon with a grey 12 sp label 15 dp above the
     * bottom, aligned to the bottom of the row. A click on it reports onAddClick.
     */
    private View createAddButton() {
        addLayout = new FrameLayout(getContext());

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.a_feedback_add);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addLayout.addView(imageView, layoutParams1);

        countView = new TextView(getContext());
        countView.setTextColor(0xffb5b5b5);
        countView.setTextSize(12);
        countView.setText(R.string.feedback_add_image);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams2.bottomMargin = dpToPx(15);

        addLayout.addView(countView, layoutParams2);

        addLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick(PickImageView.this);
                }
            }
        });

        LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(80), dpToPx(80));
        layoutParams.gravity = Gravity.BOTTOM;

        addView(addLayout, layoutParams);

        return addLayout;
    }

    /**
     * With maxCount 3, an empty list shows the placeholder string, two items show 2/3, and four
     * items are clamped to 3/3.
     */
    private void updateCounter() {

        int size = pickedItems.size();

        if (size <= 0) {
            countView.setText(R.string.feedback_add_image);
        } else if (size >= maxCount) {
            countView.setText(String.format(Locale.getDefault(), "%d/%d", maxCount, maxCount));
        } else {
            countView.setText(String.format(Locale.getDefault(), "%d/%d", size, maxCount));
        }
    }

    /**
     * Takes the oldest pooled tile first. Pooled tiles keep their layout params, so only new tiles
     * get the 85 dp size and 5 dp right margin.
     */
    private ImageItemView obtainItem() {
        if (!recycledItems.isEmpty()) {
            return recycledItems.remove(0);
        }
        ImageItemView itemView = new ImageItemView(getContext());
        LayoutParams layoutParams = new LayoutParams(dpToPx(85), dpToPx(85));
        layoutParams.rightMargin = dpToPx(5);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    /**
     * The caller must already have removed the tile from the layout and from pickedItems.
     */
    private void recycleItem(ImageItemView itemView) {
        itemView.clear();
        recycledItems.add(itemView);
    }

    /**
     * The tiles to the right are collected before the removal, because their index is lost once
     * the tile leaves pickedItems. With three tiles and index 0, tiles 1 and 2 are shifted; for
     * the last tile none are, but the add tile still slides.
     */
    private void removeItem(final ImageItemView itemView) {

        if (animating) return;

        if (itemView == null) return;

        List<ImageItemView> shiftItems = new ArrayList<>();
        int index = pickedItems.indexOf(itemView);
        if (index < pickedItems.size() - 1) {
            shiftItems.addAll(pickedItems.subList(index + 1, pickedItems.size()));
        }

        removeView(itemView);
        pickedItems.remove(itemView);
        recycleItem(itemView);
        updateCounter();
        showAddButton(true);

        animateShiftLeft(itemView, shiftItems);
    }

    /**
     * Once layout has closed the gap, the add tile and the shifted tiles start offset right by the
     * removed tile's width and slide back to 0 over 200 ms. This makes them appear to move left.
     */
    private void animateShiftLeft(final ImageItemView itemView, final List<ImageItemView> shiftItems) {

        final int width = itemView.getLayoutParams().width;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                float startX = width * (1 - value);
                addLayout.setTranslationX(startX);
                if (!shiftItems.isEmpty()) {
                    for (ImageItemView item : shiftItems) {
                        item.setTranslationX(startX);
                    }
                }
            }
        });

        valueAnimator.addListener(new BusyAnimatorListener());
        valueAnimator.start();
    }

    /**
     * Mirror of hideAddButton: re-enables clicks at once, then sets alpha to 1 or fades it in over
     * 200 ms, without touching animating.
     */
    private void showAddButton(boolean anim) {

        addLayout.setClickable(true);

        if (!anim) {
            addLayout.setAlpha(1);
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                addLayout.setAlpha(value);
            }
        });
        valueAnimator.start();
    }

    /**
     * Returns silently while animating or when full, so the caller gets no sign that nothing was
     * added. The add tile fades out as soon as the cap is reached.
     */
    public void addImage(String resource) {

        if (animating) return;

        if (pickedItems.size() >= maxCount) {
            return;
        }

        ImageItemView itemView = obtainItem();
        itemView.setResource(resource);
        bindItemListeners(itemView);

        int index = getChildCount() - 1;
        // Clamps to 0 so addView never receives -1 when the layout has no children.
        if (index < 0) index = 0;
        addView(itemView, index);

        pickedItems.add(itemView);
        updateCounter();

        if (pickedItems.size() >= maxCount) {
            hideAddButton(true);
        }

        animateInsert(itemView);
    }

    /**
     * Skips empty strings, stops at the cap, then updates the counter once and animates all new
     * tiles together. With maxCount 3, one tile shown and four resources, only the first two
     * non-empty ones are added.
     */
    public void addImages(List<String> resources) {

        if (resources == null || resources.isEmpty()) return;

        if (animating) return;

        if (pickedItems.size() >= maxCount) {
            return;
        }

        List<ImageItemView> addedItems = new ArrayList<>();

        for (String resource : resources) {

            if (TextUtils.isEmpty(resource)) continue;

            if (pickedItems.size() >= maxCount) {
                break;
            }

            ImageItemView itemView = obtainItem();
            itemView.setResource(resource);
            bindItemListeners(itemView);

            int index = getChildCount() - 1;
            if (index < 0) index = 0;
            addView(itemView, index);

            pickedItems.add(itemView);

            addedItems.add(itemView);
        }

        updateCounter();

        if (pickedItems.size() >= maxCount) {
            hideAddButton(true);
        }

        animateItemsIn(addedItems);
    }


    /**
     * Drops all tiles without animation and shows the add tile at once; it ignores animating and
     * sends no onImageRemoved.
     */
    public void clearImages() {

        if (pickedItems.isEmpty()) {
            return;
        }

        for (ImageItemView item : pickedItems) {
            removeView(item);
            recycleItem(item);
        }
        pickedItems.clear();

        updateCounter();
        showAddButton(false);
    }

    /**
     * Only the field changes; the counter and add tile are not refreshed until the next add or
     * remove.
     */
    public void setMaxCount(int count) {
        maxCount = count;
    }

    public void setOnPickImageListener(OnPickImageListener listener) {
        this.listener = listener;
    }

    /**
     * Removes each tile whose resource is in images, through the iterator so the list can shrink
     * inside the loop. Sends no callbacks and does not check animating.
     */
    public void removeImages(List<String> images) {
        if (images == null) {
            return;
        }

        ListIterator<ImageItemView> iterator = pickedItems.listIterator();
        while (iterator.hasNext()) {
            ImageItemView item = iterator.next();
            if (images.contains(item.resource)) {
                iterator.remove();
                removeView(item);
                recycleItem(item);
            }
        }
        updateCounter();
        showAddButton(false);
    }

    /**
     * Cancel clears the flag as well as end, so a cancelled animation cannot leave adds and
     * removals blocked.
     */
    private class BusyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // Do nothing.
        }
    }
}
