/*
 * A TextView that shrinks its text to fit its width and can show numbers with a superscript
 * decimal tail. Each setText and each size change clears the scaled flag and runs autoScaleText,
 * which searches first for a text size and then for a horizontal scale that fit the padded width,
 * and applies them. onMeasure also calls it, but the flag limits the work to one pass per text or
 * size. setFormattedText hands the string to SuperscriptFormatter when the style pattern asks for
 * it.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.listener.SuperscriptFormatter;
import app.util.NumberUtils;

public class PriceTextView extends TextView {

	private SuperscriptFormatter formatter;
	
	// System
	private float baseTextSize;
	private float baseTextScaleX;
	
	// Custom
	private String prefix = null;
	private String subfix = null;
	private boolean autoScale = false;
	private boolean scaled = false;
	
	public PriceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initialize(context);
	}
	
	// Initialization
	
	private void initialize(Context context) {

		formatter = new SuperscriptFormatter(context);
		
		// 以系统字体参数优先
		baseTextSize = super.getTextSize();
		
		float ScaleX = super.getTextScaleX();
		if (ScaleX > 0.0f)
			baseTextScaleX = ScaleX;
	}

    // API

    public void autoScaleText(CharSequence text) {

        // 仅在开启自动缩放且尚未缩放时处理
        if ((autoScale) && (scaled == false)) {

            // p is the view's own paint, so trial sizes set on it change what getTextSize reads
            // back. The else branch restores the base size, when the text fits at it, for that reason.
            Paint p = this.getPaint();
            if (text == null)
                return;
            if (p == null)
                return;
            if (baseTextSize <= 0)
                return;

            float width = getMeasuredWidth() - getCompoundPaddingLeft()
                    - getCompoundPaddingRight();
            if (width <= 0)
                return;

            float targetWidth = width;

            // The first trial is 11 px below the base size; the search runs only if the text is
            // wider than the box at that size.
            float targetSize = baseTextSize - 11.0f;
            float targetScale = baseTextScaleX;

            int textsize = text.length();
            p.setTextSize(targetSize);
            p.setTextScaleX(targetScale);
            float textWidth = p.measureText(text, 0, textsize);

            // 以默认值计算结果过大时，才会正式处理
            if (textWidth > targetWidth) {

                // Example: a base of 40 gives a trial of 29 and a first delta of 14.5. If 29 is
                // too wide, the next trial is 14.5 with delta 7.25, and if that fits, the size
                // rises to 21.75 with delta 3.625, narrowing toward a width within 2 px. The loop
                // stops once the size falls under 12.
                float deltaSize = targetSize / 2.0f;
                float deltaWidth = Math.abs(targetWidth - textWidth);

                // 以最小梯度开始试测结果
                while ((deltaWidth > 2.0f || textWidth > targetWidth)
                        && (targetSize >= 12.0f)
                        && (textWidth >= targetWidth
                            || deltaSize >= 1.0f)) {

                    // 先调整参数
                    if (textWidth > targetWidth) {
                        targetSize -= deltaSize;
                    } else if (textWidth < targetWidth) {
                        targetSize += deltaSize;
                    } else {
                        break;
                    }

                    // 再尝试结分的调整
                    if (deltaSize >= 1.0f) {
                        deltaSize = deltaSize / 2.0f;
                    }

                    // 再尝试测品结果
                    p.setTextSize(targetSize);
                    textWidth = p.measureText(text, 0, textsize);
                    deltaWidth = Math.abs(targetWidth - textWidth);
                }

                // 二次测量
                while (textWidth > targetWidth) {

                    // 字符间水平压缩值减少
                    targetScale = targetScale - 0.05f;
                    // 低于 0.5 时，表示基本没法看了
                    if (targetScale < 0.50f)
                        break;

                    // 缩小后，再尝试测品结果
                    p.setTextScaleX(targetScale);
                    textWidth = p.measureText(text, 0, textsize);
                }

                // Setting the size on the view causes a later re-layout; the scaled flag set below
                // keeps the resulting onMeasure from repeating the search.
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize);
                this.setTextScaleX(targetScale);
            } else {

                // 宽度足够时，还原到设定状态
                p.setTextSize(baseTextSize);
                final boolean fitsAtBase = p.measureText(text, 0, textsize) <= targetWidth;
                p.setTextSize(targetSize);
                final float textSize = this.getTextSize();
                if (fitsAtBase && textSize < baseTextSize)
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);

                final float textScale = this.getTextScaleX();
                if (textScale < baseTextScaleX)
                    this.setTextScaleX(baseTextScaleX);
            }

            scaled = true;
        }
    }

	// 中间小数点 + 末尾 ... 上角标样式
	public void setFormattedText(String number, String eExactSuperscriptFontStyle, boolean superscriptStyle) {

		// Plain text is used when superscriptStyle is true, or when the style is empty or has no
		// "#"; otherwise the style is read as "integerDigits#decimalDigits".
		if( superscriptStyle == true || eExactSuperscriptFontStyle.length() <= 0 || !eExactSuperscriptFontStyle.contains("#") ) {

			setText(number);
		} else {
			
			String[] comps = eExactSuperscriptFontStyle.split("#");
			
			int integerDigits = NumberUtils.parseInt( comps[0] );
			int decimalDigits = NumberUtils.parseInt( comps[1] );
			
			// Example: number "1.23456" with style "1#5" gives 7 - 1 - 1 = 5, the characters after
			// the integer part and the point; a negative width or zero decimals falls back to
			// plain text.
			int processedWidth = number.length() - integerDigits - 1;
			if( processedWidth < 0 || decimalDigits <= 0 ) {

				setText(number);
			} else {
				
				setText(formatter.formatSuperscript( processedWidth, decimalDigits, number ));
			}
		}
	}

    public String getPrefix() {
        return prefix;
    }

    public String getSubfix() {
        return subfix;
    }


	// Override
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Runs after every measure, but does nothing while scaled is set.
		autoScaleText( getText() );
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		// 尺寸变化时，需要重设文本样式
		scaled = false;
		
		// Scaling runs before super.onSizeChanged and uses the width from the latest measure.
		autoScaleText( getText() );
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void setAutoScaleText(boolean enable) {
		autoScale = enable;
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public void setSubfix(String subfix) {
		this.subfix = subfix;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {

		scaled = false;
		// Scaling runs on the incoming text before super.setText, so the new size is already in
		// place when the text is laid out.
		autoScaleText( text );
		super.setText(text, type);
	}
}
