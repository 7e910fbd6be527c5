/*
 * Shows a clear button beside an EditText only while the field has focus and holds non-blank text,
 * empties the field when the button is tapped, and can report these events to a Handler as message
 * codes. bind finds both views by id inside the EditText's parent and then registers the watcher.
 * From then on, afterTextChanged re-checks visibility after each edit and the focus listener
 * re-checks it on each focus change.
 */
package app.util;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ClearButtonWatcher implements TextWatcher {
	private View parentView;
	private ImageView clearButton = null;
	private EditText inputText = null;
	private Handler handler;
	
	public ClearButtonWatcher(View parentView, int etId, int ivdId, Handler handler) {
		this.handler = handler;
		this.parentView = parentView;
		initViews(etId, ivdId);
	}
	
	/**
	 * ivdId清除按钮编号, 清除按钮须与编辑框同在其父视图中.
	 * 
	 * 等于ClearButtonWatcher.bind(et, ivdId, null)
	 */
	public static ClearButtonWatcher bind(EditText et, int ivdId) {
		return bind(et, ivdId, null);
	}
	
	public static ClearButtonWatcher bind(EditText et, int ivdId, Handler handler) {
		if(et ==null)return null;
		if(et.getParent()==null)return null;
		// The EditText needs its own id, because initViews finds it again through the parent.
		ClearButtonWatcher clearButtonWatcher = new ClearButtonWatcher((View) et.getParent(), et.getId(), ivdId, handler);
		if(clearButtonWatcher.inputText!=null)
		clearButtonWatcher.inputText.addTextChangedListener(clearButtonWatcher);
		return clearButtonWatcher;
	}

	private void initViews(final int etId, final int ivdId) {
		View rootView = parentView;
		if(rootView==null)return;
		
		inputText = (EditText) rootView.findViewById(etId);
		if(inputText == null)return;
		if(!(inputText instanceof EditText))return;

		inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == inputText) {
					// Trimming keeps the button hidden for whitespace-only text; the handler gets
					// 100303 on gaining focus and 100304 on losing it.
					if (hasFocus && inputText.getText().toString().trim().length() > 0) {
						clearButton.setVisibility(View.VISIBLE);
					} else {
						clearButton.setVisibility(View.GONE);
					}
					if (handler != null) {
						handler.sendEmptyMessage(hasFocus?100303:100304);
					}
				}
			}
		});
		
		clearButton = (ImageView) parentView.findViewById(ivdId);
		if(clearButton==null)return;

		// Starts hidden until focus and text call for it.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (clearButton == v) {
					// setText fires afterTextChanged synchronously, so the button hides and 100302
					// is sent before 100301.
					inputText.setText("");
					if(handler != null){
						handler.sendEmptyMessage(100301);
					}
				}
			}
		});

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, including programmatic ones, and sends 100302 each time.
		if (inputText.hasFocus() && inputText.getText().toString().trim().length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
		if(handler != null){
			handler.sendEmptyMessage(100302);
		}
	}

}
