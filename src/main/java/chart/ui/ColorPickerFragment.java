/*
 * Shows a seek bar painted with a color gradient and turns each slider move into a color. That
 * color tints the bar and is posted on the event bus under "REPLY_CHART_COLOR". initView looks up
 * the seek bar before setting up the gradient, and it creates the ColorMapper before attaching the
 * listener that uses it. initData does nothing.
 */
package chart.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.widget.SeekBar;

import color.ColorMapper;

import fx.com.android.R;

import gw.com.android.ui.chart.ChartUtils.IndicatorSeekBar;

import app.ui.AppHelper;

import base.BaseFragment;

import bus.EventBus;

public class ColorPickerFragment extends BaseFragment {

    private IndicatorSeekBar colorSeekBar;
    /**
     * Holds the last color picked; it stays 0 until the slider first moves.
     */
    private int selectedColor;
    private ColorMapper colorMapper;

    private void setupProgressDrawable() {

        // Builds the shader at the drawable's actual size, so the gradient of ColorMapper.colors
        // at ColorMapper.positions spans the drawn bar at any width. The gradient line runs from
        // the top-left corner to the bottom-right corner.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, width, height,
                        ColorMapper.colors, ColorMapper.positions,
                        Shader.TileMode.REPEAT);
            }
        };

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setCornerRadius(AppHelper.dpToPx(context, 7));
        paint.setShaderFactory(shaderFactory);

        colorSeekBar.setProgressDrawable(paint);
    }

    public static ColorPickerFragment newInstance() {
        ColorPickerFragment fragment = new ColorPickerFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_color_picker;
    }

    @Override
    protected void initView() {

        // An empty listener still makes the root clickable, so taps on blank space are consumed
        // here and do not reach views behind the fragment.
        rootView.findViewById(R.id.rl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        colorSeekBar = rootView.findViewById(R.id.color_picker_seek_bar);
        setupProgressDrawable();

        colorMapper = new ColorMapper();
        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to the range 0 to 1, e.g. 25 of a max of 100 gives 0.25, which
                // ColorMapper turns into a color. A post is sent on every change, whether or not
                // the user made it.
                float sliderPosition = (float) progress / colorSeekBar.getMax();
                selectedColor = colorMapper.getColor(sliderPosition);
                colorSeekBar.setColor(selectedColor);

                EventBus.getInstance().post("REPLY_CHART_COLOR", selectedColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Posts the color again when the drag ends; if the slider has not moved yet, it
                // posts 0.
                EventBus.getInstance().post("REPLY_CHART_COLOR", selectedColor);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
