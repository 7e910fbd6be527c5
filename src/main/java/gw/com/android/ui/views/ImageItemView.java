/*
 * Shows one picked image as an 80dp center-cropped square with a 20dp delete icon in the top-right
 * corner. Tapping the icon passes this view to the registered OnRemoveListener. setResource loads
 * the image with Glide and keeps the source string in resource. clear resets the image, source and
 * listener.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import fx.com.android.R;

 public class ImageItemView extends RelativeLayout {
    private ImageView imageView;
    private OnRemoveListener listener;
     public String resource;

    public ImageItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Scales by densityDpi/160 and rounds to nearest; for example, 80dp at 480 dpi gives 80 × 3 +
     * 0.5 = 240.5, which becomes 240.
     */
    private int dpToPx(float dp){
        final float scale = getContext().getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dp * scale + 0.5f);
    }

    private void initViews(){
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams layoutParams = new LayoutParams(dpToPx(80), dpToPx(80));
        // Bottom alignment leaves the top-right corner free for the delete icon, which overlaps
        // the image.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(imageView, layoutParams);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.mipmap.a_feedback_delete);
        LayoutParams param = new LayoutParams(dpToPx(20), dpToPx(20));
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(icon, param);

        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemove(ImageItemView.this);
                }
            }
        });
    }

    public void clear() {
        this.resource = null;
        imageView.setImageResource(0);
        this.listener = null;
    }

    public void setOnRemoveListener(OnRemoveListener listener){
        this.listener = listener;
    }

    public void setResource(String resource) {
        this.resource = resource;
        Glide.with(getContext()).load(resource).into(this.imageView);
    }

    interface OnRemoveListener {
            void onRemove(ImageItemView imageItemView);
    }
}
