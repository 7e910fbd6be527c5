/*
 * Colors the text and background from two color pairs, normal and select, and switches between
 * them when the view is pressed or selected, depending on the click mode. The two-argument
 * constructor reads both pairs and the mode from styled attributes. After that, setPressed and
 * setSelected apply the matching pair. A color of 0 counts as unset and is never applied. An
 * optional drawable is painted beside the text in onDraw.
 */
package www.com.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import www.com.common.library.R;

public class TintTextView extends TextView {
	private Context context;
	private int clickType = 0; //0-press  1-selected
	private int textNormalColor;
	private int textSelectColor;
	private int bgNormalColor;
	private int bgSelectColor;
	private Drawable drawableRight;

	public TintTextView(Context context) {
		super(context);
		this.context = context;
	}

	public TintTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TintView);

		// A value other than 0 or 1 passes both the press check (not 1) and the selected check
		// (not 0), so such a view recolors on both.
		clickType = typedArray.getInt(R.styleable.TintView_click_type, 0);
		bgNormalColor = typedArray.getColor(R.styleable.TintView_bg_normal_color, 0);
		bgSelectColor = typedArray.getColor(R.styleable.TintView_bg_select_color, 0);
		textNormalColor = typedArray.getColor(R.styleable.TintView_text_normal_color, 0);
		textSelectColor = typedArray.getColor(R.styleable.TintView_text_select_color, 0);

		if(textNormalColor!=0){
			setTextColor(textNormalColor);
		}

		if(bgNormalColor!=0){
			setBackgroundColor(bgNormalColor);
		}

		typedArray.recycle();
	}

	public void setTextColorStates(int colorNormal, int colorSelected) {
		textNormalColor = colorNormal;
		textSelectColor = colorSelected;
		setTextColor(textNormalColor);
	}

	/**
	 * Reports focus at all times, so framework checks of isFocused() treat this view as focused
	 * whether or not it holds focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawableRight != null) {
			float text_lenth = getPaint().measureText(getText().toString());
			float start = getPaint().measureText("码".subSequence(0, 1).toString());
			int drawablePadding = getCompoundDrawablePadding();
			int drawableWidth = drawableRight.getIntrinsicWidth();
			// Example: text 100 px, drawable 24 px, padding 8 and one-character width 16 give x =
			// 132 / 2 + 16 + 24 / 3 = 66 + 16 + 8 = 90 and y = 16. The division by 3 is integer
			// division.
			canvas.translate((text_lenth + drawableWidth + drawablePadding) / 2 + start + drawableWidth / 3, start);
			drawableRight.draw(canvas);
		}
	}

	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public void setDrawableRight(Drawable rightDrawable) {
		this.drawableRight = rightDrawable;
		// Bounds are set to the intrinsic size because a drawable paints only inside its bounds,
		// and onDraw draws it without setting any.
		if (drawableRight != null)
			drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if(clickType!=1){
			if (pressed) {
				if(textSelectColor!=0){
					setTextColor(textSelectColor);
				}
				if(bgSelectColor!=0){
					setBackgroundColor(bgSelectColor);
				}
			} else {
				// A selected view keeps its select colors when a press ends instead of falling
				// back to normal.
				if(!isSelected()){
					if(textNormalColor!=0){
						setTextColor(textNormalColor);
					}
					if(bgNormalColor!=0){
						setBackgroundColor(bgNormalColor);
					}
				}
			}
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if(clickType!=0){
			if(selected){
				if(textSelectColor!=0){
					setTextColor(textSelectColor);
				}
				if(bgSelectColor!=0){
					setBackgroundColor(bgSelectColor);
				}
			}else{
				if(textNormalColor!=0){
					setTextColor(textNormalColor);
				}
				if(bgNormalColor!=0){
					setBackgroundColor(bgNormalColor);
				}
			}
		}
	}
}
