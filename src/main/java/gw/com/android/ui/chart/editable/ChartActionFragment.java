/*
 * Drives the bottom toolbar of an editable chart: picking a chart period, toggling an xy line,
 * opening a pager of drawing pages (line, shape, text, color, thickness), undo and redo, and
 * confirm or cancel. Clicks arrive through onClick and cancelClick. The confirmMode flag, flipped
 * only by toggleActionMode, switches between the choose panel and the confirm panel, and each
 * return to the choose panel rebuilds the period list. Choices made inside the pager pages come
 * back as event-bus messages, which registerEvents delivers on the main thread to small handlers
 * that forward them to the host's ChartActionListener. initViews has to run before initData,
 * setNightMode or setPeriodText, because those use the views and the adapter it creates.
 */
package gw.com.android.ui.chart.editable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chart.ui.ChartAction;
import chart.ui.ChartActionGroup;
import chart.ui.ColorPickerFragment;
import chart.ui.PeriodicityAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.Periodicity;

import app.ui.AppHelper;
import app.util.ScreenUtils;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.ui.chart.ChartTabManager;
import com.android.ui.dialog.ConfirmDialog;

import data.TickModel;

import www.com.library.view.CustomViewPager;
import www.com.library.view.TintTextView;

import base.BaseFragment;

import adapter.BaseItemAdapter;

import bus.EventBus;

import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChartActionFragment extends BaseFragment {

	@BindView(R.id.vp_chart_action)
	CustomViewPager vp_chart_action;

	@BindView(R.id.tab_chart_action)
	SlidingTabLayout tab_chart_action;

	@BindView(R.id.rl_action_confirm)
	RelativeLayout rl_action_confirm;

	@BindView(R.id.ll_action_choose)
	LinearLayout ll_action_choose;

	@BindView(R.id.rv_minutechart_choose)
	RecyclerView rv_minutechart_choose;

	@BindView(R.id.tv_bottom_action_minutechart)
	TintTextView tv_bottom_action_minutechart;

	@BindView(R.id.iv_bottom_action_xyline)
	ImageView iv_bottom_action_xyline;

	@BindView(R.id.cl_action_bottom)
	ConstraintLayout cl_action_bottom;

	@BindView(R.id.iv_bottom_action_revoke)
	ImageView iv_bottom_action_revoke;

	@BindView(R.id.iv_bottom_action_expand)
	ImageView iv_bottom_action_expand;

	@BindView(R.id.iv_bottom_action_cancel_revoke)
	ImageView iv_bottom_action_cancel_revoke;

	@BindView(R.id.iv_bottom_action_text)
	ImageView iv_bottom_action_text;

	@BindView(R.id.iv_bottom_action_more)
	ImageView iv_bottom_action_more;

	@BindView(R.id.iv_bottom_action_setting)
	ImageView iv_bottom_action_setting;

	@BindView(R.id.iv_bottom_action_cancel)
	TextView iv_bottom_action_cancel;

	@BindView(R.id.iv_bottom_action_confirm)
	TextView iv_bottom_action_confirm;

	/**
	 * Flipped only by toggleActionMode. True shows the confirm panel and false shows the choose
	 * panel, which the layout shows first.
	 */
	private boolean confirmMode = false;

	/**
	 * The xy line state. Confirming a period and opening the drawing layout both switch it off,
	 * and every change repaints the button through updateXyLineButton.
	 */
	private boolean xyLineEnabled;

	/**
	 * Adapter for the horizontal period row. It reads periodList directly.
	 */
	private PeriodicityAdapter chooseTabAdapter;

	private ChartActionListener actionListener;

	private ChartActionPagerAdapter pagerAdapter;

	/**
	 * Shared with chooseTabAdapter, so resetPeriodChoices refills it in place; assigning a new
	 * list would leave the adapter showing the old one.
	 */
	List<Periodicity> periodList = new ArrayList<>();

	/**
	 * The order of this list is the order of the pager pages and tabs, and createActionFragment
	 * indexes into it by page position.
	 */
	private List<ChartAction> actionTypes;

	private ArrayList<ChartAction> cachedActionTypes;

	/**
	 * Set only when the pager creates the THICK page. It stays null until then, so
	 * updateThickFragment does nothing before that.
	 */
	private ChartActionRVThickFragment thickFragment;

	/**
	 * Set in onCreate to true when the activity's requested orientation is
	 * SCREEN_ORIENTATION_PORTRAIT, and passed unchanged to the formula screen.
	 */
	private boolean landscape;

	private boolean nightMode;

	private HashSet<Integer> selectedColors = new HashSet<>();

	/**
	 * The period name shown on the period button. resetPeriodChoices flags the entry whose
	 * server-code name equals it; when it is null, the flags are left untouched.
	 */
	private String periodText;

	/**
	 * Product code, first read from the "uiCode" argument and then replaced by "CodeId" from each
	 * refreshed tick. It is passed along when the formula and settings screens are opened.
	 */
	private int uiCode;

	private String lastColorText = "";

	private String lastSymbolText = "";

	/**
	 * Created on the first cancel that needs confirmation, then reused for later ones.
	 */
	private ConfirmDialog cancelDialog;

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_chart_action;
	}

	@Override
	protected void initViews() {
		// The @BindView fields are null until this bind call, so every view access in this class
		// depends on initViews having run first.
		ButterKnife.bind(this, rootView);
		chooseTabAdapter = new PeriodicityAdapter(R.layout.list_item_chart_choose_tab, periodList);
		LinearLayoutManager ms = new LinearLayoutManager(getActivity());
		ms.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_minutechart_choose.setLayoutManager(ms);
		rv_minutechart_choose.setAdapter(chooseTabAdapter);
		// A tap only moves the selection flag. Nothing reaches the listener until the confirm
		// button is pressed.
		chooseTabAdapter.setOnItemClickListener((adapter, view, position) -> {
			this.onChooseTabClick(adapter, view, position);
		});

		actionTypes = new ArrayList<>();
		actionTypes.add(ChartAction.LINE);
		actionTypes.add(ChartAction.SHAPE);
		actionTypes.add(ChartAction.TEXT);
		actionTypes.add(ChartAction.COLOR);
		actionTypes.add(ChartAction.THICK);
		// Page fragments are created lazily, by position, through createActionFragment.
		pagerAdapter = new ChartActionPagerAdapter(activity, fragmentManager, actionTypes, new ChartActionPagerAdapter.PageFactory() {
			@Override
			public BaseFragment createFragment(int position) {
				return createActionFragment(position);
			}
		});
		vp_chart_action.setNoScroll(true);
		// With five pages, a limit of 4 keeps every created page alive while switching tabs, so
		// pages and the thickFragment reference are not torn down and rebuilt.
		vp_chart_action.setOffscreenPageLimit(4);
		vp_chart_action.setAdapter(pagerAdapter);
		tab_chart_action.setViewPager(vp_chart_action);
	}

	@Override
	protected void initData() {
		// The period list is filled before the first draw. The theme is then read from ChartConfig
		// and applied to all views.
		resetPeriodChoices();
		nightMode = ChartConfig.getInstance().isNightMode();
		applyThemeColors();
	}

	@OnClick({R.id.iv_bottom_action_text, R.id.iv_bottom_action_more, R.id.iv_bottom_action_setting, R.id.iv_bottom_action_xyline, R.id.iv_bottom_action_confirm, R.id.tv_bottom_action_minutechart, R.id.iv_bottom_action_revoke, R.id.iv_bottom_action_expand, R.id.iv_bottom_action_cancel_revoke})
	public void onClick(View view) {
		// The period button is handled in the outer else branch. Every other known id returns
		// after it is handled, and an id not listed here does nothing.
		int id = view.getId();
		if (id != R.id.tv_bottom_action_minutechart) {
			if (id == R.id.iv_bottom_action_xyline) {
				// A direct toggle also notifies the listener, unlike the silent reset that confirm
				// performs below.
				xyLineEnabled = !xyLineEnabled;
				updateXyLineButton(true);
				return;
			}

			if (id == R.id.iv_bottom_action_confirm) {
				// When the period row is visible, confirm commits a period. The xy line is
				// switched off without notifying the listener, and the last flagged entry is sent.
				// For example, if only M05 at index 2 is flagged, selectedIndex ends at 2 and
				// onPeriodChanged receives M05; if no entry is flagged, no period is sent.
				if (rv_minutechart_choose.getVisibility() == View.VISIBLE && actionListener != null) {
					xyLineEnabled = false;
					updateXyLineButton(false);
					int selectedIndex = -1;
					for (int i = 0; i < periodList.size(); i++) {
						if (periodList.get(i).isSeleted()) {
							selectedIndex = i;
						}
					}
					if (selectedIndex != -1) {
						actionListener.onPeriodChanged(periodList.get(selectedIndex));
					}
				}
				// Confirm always flips the mode back and reports onFinishChanged(true), whether a
				// period or a drawing was being confirmed.
				toggleActionMode();
				if (actionListener != null) {
					actionListener.onFinishChanged(true);
				}

				return;
			}

			if (id == R.id.iv_bottom_action_text) {
				// showActionLayout has already shown the confirm panel, and the toggle must now
				// set confirmMode to true to match it. If confirmMode were already true, the
				// toggle would hide the pager again.
				showActionLayout(true);
				setRevokeVisibility(true);
				toggleActionMode();
				return;
			}

			if (id == R.id.iv_bottom_action_more) {
				// Opens the formula screen with the product code, the main K type from ChartConfig
				// and the landscape flag.
				ActivityManager.showChartFormularActivity(getActivity(), uiCode, ChartConfig.getInstance().getMainKType(), landscape, true);
				return;
			}

			if (id == R.id.iv_bottom_action_setting) {
				// Orientation is read fresh from the activity here; the landscape field is not
				// used.
				boolean portrait = ScreenUtils.isPortrait(activity);
				ActivityManager.showChartSetFullScreenActivity(activity, portrait, uiCode);
				return;
			}

			// The cancel-revoke button reports isNext false, and the revoke button below reports
			// true.
			if (id == R.id.iv_bottom_action_cancel_revoke) {
				if (actionListener != null) {
					actionListener.onRevokeChanged(false);
				}
				return;
			}

			if (id == R.id.iv_bottom_action_revoke) {
				if (actionListener != null) {
					actionListener.onRevokeChanged(true);
				}
				return;
			}

			if (id == R.id.iv_bottom_action_expand) {
				// The pager and the tabs are collapsed and expanded together. The icon is picked
				// by theme, with the "open" icon shown while collapsed and the "close" icon while
				// expanded.
				if (vp_chart_action.getVisibility() == View.VISIBLE) {
					vp_chart_action.setVisibility(View.GONE);
					tab_chart_action.setVisibility(View.GONE);
					if (nightMode) {
						iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_night_open);
					} else {
						iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_open);
					}
				} else {
					vp_chart_action.setVisibility(View.VISIBLE);
					tab_chart_action.setVisibility(View.VISIBLE);
					if (nightMode) {
						iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_night_close);
					} else {
						iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_close);
					}
				}
				return;
			}
		} else {
			// The period button shows the period row, enters the confirm panel and hides the undo
			// group. INVISIBLE keeps the bar's layout in place.
			rv_minutechart_choose.setVisibility(View.VISIBLE);
			toggleActionMode();
			setRevokeVisibility(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once, at creation. A later change of the requested orientation does not update this
		// field.
		landscape = (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void sendInitAction() {
		// Posts Boolean.TRUE under "REPLY_CHART_INIT_ACTION" for any subscriber to that key.
		EventBus.getInstance().post("REPLY_CHART_INIT_ACTION", Boolean.TRUE);
	}

	private void toggleActionMode() {
		// The flag must change before updateActionPanel reads it.
		confirmMode = !confirmMode;
		updateActionPanel();
	}

	private BaseFragment createActionFragment(int position) {
		// Positions 0 to 4 map to LINE, SHAPE, TEXT, COLOR and THICK, following actionTypes. Any
		// type not matched below falls to the color picker, which here is COLOR at position 3.
		ChartAction actionType = actionTypes.get(position);
		if (cachedActionTypes == null) {
			cachedActionTypes = new ArrayList<>();
		} else {
			cachedActionTypes.clear();
		}

		if (actionType == ChartAction.LINE) {
			return ChartActionRVFragment.newInstance(actionType);
		} else if (actionType == ChartAction.SHAPE) {
			return ChartActionRVFragment.newInstance(actionType);
		} else if (actionType == ChartAction.THICK) {
			// The thickness page is kept so that updateThickFragment can reach it. If the pager
			// creates this page again, the field is replaced.
			thickFragment = ChartActionRVThickFragment.newInstance(actionType);
			return thickFragment;
		} else if (actionType == ChartAction.TEXT) {
			return ChartActionTextFragment.newInstance();
		} else {
			return ColorPickerFragment.newInstance();
		}
	}

	private void onChooseTabClick(BaseItemAdapter adapter, View view, int position) {
		// All flags are cleared before the tapped entry is set, so a single entry ends up
		// selected. The position comes from the adapter, which is backed by this same list.
		for (int i = 0; i < periodList.size(); i++) {
			periodList.get(i).setSeleted(false);
		}
		periodList.get(position).setSeleted(true);
		chooseTabAdapter.notifyDataSetChanged();
	}


	private void onChartActionReply(ChartActionGroup actionGroup) {
		// Only groups of exactly two actions are handled, and nothing happens without a listener.
		// A leading THICK means the second action is the thickness; otherwise the pair is the main
		// type and its subtype.
		if (actionListener != null && actionGroup.getActions().size() == 2) {
			if (actionGroup.getActions().get(0) == ChartAction.THICK) {
				actionListener.onThickChanged(actionGroup.getActions().get(1));
			} else {
				actionListener.onTypeChanged(actionGroup.getActions().get(0), actionGroup.getActions().get(1));
			}

		}
	}

	/**
	 * The text is dropped when no listener is set. The color and dotted handlers below follow the
	 * same rule.
	 */
	private void onTextReply(String text) {
		if (actionListener != null) {
			actionListener.onTextChanged(text);
		}
	}

	private void onColorReply(Integer color) {
		if (actionListener != null) {
			actionListener.onColorChanged(color);
		}
	}

	private void onDottedReply(Boolean dotted) {
		if (actionListener != null) {
			actionListener.onDottedChanged(dotted);
		}
	}

	public void setActionListener(ChartActionListener actionListener) {
		this.actionListener = actionListener;
	}

	private void updateActionPanel() {
		// Leaving confirm mode hides the period row, the pager and the tabs, then rebuilds the
		// period list. When periodText is set, this undoes a period tap that was not confirmed.
		if (confirmMode) {
			rl_action_confirm.setVisibility(View.VISIBLE);
			ll_action_choose.setVisibility(View.GONE);
		} else {
			rl_action_confirm.setVisibility(View.GONE);
			ll_action_choose.setVisibility(View.VISIBLE);
			rv_minutechart_choose.setVisibility(View.GONE);
			vp_chart_action.setVisibility(View.GONE);
			tab_chart_action.setVisibility(View.GONE);
			this.resetPeriodChoices();
		}

	}

	/**
	 * Paints every themed view in one pass, so switching themes repaints all of them. The xy
	 * button then follows xyLineEnabled, and its enabled image is the same in both themes.
	 */
	private void applyThemeColors() {
		if (nightMode) {
			rv_minutechart_choose.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
			cl_action_bottom.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
			ll_action_choose.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
			iv_bottom_action_text.setImageResource(R.mipmap.a_chart_actions_white);
			iv_bottom_action_more.setImageResource(R.mipmap.a_chart_index_white);
			iv_bottom_action_setting.setImageResource(R.mipmap.a_chart_setting_white);
			tv_bottom_action_minutechart.setTextColor(getResources().getColor(R.color.color_e));
			tab_chart_action.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
			vp_chart_action.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
			tab_chart_action.setTextUnselectColor(getResources().getColor(R.color.color_e));
			iv_bottom_action_cancel.setTextColor(getResources().getColor(R.color.color_e));
			iv_bottom_action_confirm.setTextColor(getResources().getColor(R.color.color_e));
			iv_bottom_action_cancel_revoke.setImageResource(R.mipmap.footer_nextstep_w);
			iv_bottom_action_revoke.setImageResource(R.mipmap.footer_previousstep_w);
			iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_night_close);

		} else {
			rv_minutechart_choose.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
			cl_action_bottom.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
			ll_action_choose.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
			iv_bottom_action_text.setImageResource(R.mipmap.a_chart_actions);
			iv_bottom_action_more.setImageResource(R.mipmap.a_chart_index);
			iv_bottom_action_setting.setImageResource(R.mipmap.a_chart_setting);
			tv_bottom_action_minutechart.setTextColor(getResources().getColor(R.color.color_999999));
			tab_chart_action.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
			vp_chart_action.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
			tab_chart_action.setTextUnselectColor(getResources().getColor(R.color.color_333333));
			iv_bottom_action_cancel.setTextColor(getResources().getColor(R.color.color_333333));
			iv_bottom_action_confirm.setTextColor(getResources().getColor(R.color.color_333333));
			iv_bottom_action_cancel_revoke.setImageResource(R.mipmap.footer_nextstep);
			iv_bottom_action_revoke.setImageResource(R.mipmap.footer_previousstep);
			iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_close);
		}

		if (xyLineEnabled) {
			iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline_p);
		} else {
			if (nightMode) {
				iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline_white);
			} else {
				iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline);
			}
		}

	}

	/**
	 * Rebuilds the eleven periods in a fixed order. For example, if periodText equals the name
	 * ChartTabManager returns for M15's native type, only index 3 is flagged. When periodText is
	 * null, each entry keeps whatever flag it already had.
	 */
	private void resetPeriodChoices() {
		periodList.clear();
		periodList.add(Periodicity.TIME);
		periodList.add(Periodicity.M01);
		periodList.add(Periodicity.M05);
		periodList.add(Periodicity.M15);
		periodList.add(Periodicity.M30);
		periodList.add(Periodicity.H01);
		periodList.add(Periodicity.H02);
		periodList.add(Periodicity.H04);
		periodList.add(Periodicity.D01);
		periodList.add(Periodicity.W01);
		periodList.add(Periodicity.MON01);
		if (periodText != null) {
			for (int i = 0; i < periodList.size(); i++) {
				periodList.get(i).setSeleted(false);
				String nameByServerCode = ChartTabManager.getInstance().getPeriodNameByServerCode(periodList.get(i).getNativeKLineType());
				if (periodText.equals(nameByServerCode)) {
					periodList.get(i).setSeleted(true);
				}
			}
		}

		// The list was changed in place, so the adapter has to be told to redraw.
		chooseTabAdapter.notifyDataSetChanged();
	}

	/**
	 * With callListener false the button is repainted silently; confirm uses this to reset the xy
	 * line without a callback.
	 */
	private void updateXyLineButton(boolean callListener) {
		if (xyLineEnabled) {
			iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline_p);
		} else {
			if (nightMode) {
				iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline_white);
			} else {
				iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline);
			}
		}

		if (callListener && actionListener != null) {
			actionListener.onXyLineChanged(xyLineEnabled);
		}
	}

	/**
	 * Applies the new theme to the views right away and switches the adapter to its alternate
	 * colors.
	 */
	public void setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
		applyThemeColors();
		chooseTabAdapter.setUseAltColor(nightMode);
	}

	/**
	 * The button text and the flagged entry in the list are updated together from the same string.
	 */
	public void setPeriodText(String periodText) {
		this.periodText = periodText;
		tv_bottom_action_minutechart.setText(periodText);
		resetPeriodChoices();
	}


	@Override
	public void registerEvents() {
		super.registerEvents();
		// Each reply is moved to the main thread before its handler runs, because the handlers
		// touch views or call into the host's listener.
		addSubscription(EventBus.getInstance().observe("REPLY_CHART_ACTION", ChartActionGroup.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(actionGroup -> {
					onChartActionReply(actionGroup);
				}));
		addSubscription(EventBus.getInstance().observe("REPLY_CHART_TEXT", String.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(text -> {
					onTextReply(text);
				}));
		addSubscription(EventBus.getInstance().observe("REPLY_CHART_COLOR", Integer.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(color -> {
					onColorReply(color);
				}));
		addSubscription(EventBus.getInstance().observe("REPLY_CHART_DOTTED", Boolean.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(dotted -> {
					onDottedReply(dotted);
				}));

		// A new product tick replaces uiCode and rebuilds the period list. A failure while reading
		// it is printed here instead of passing into the Rx stream.
		addSubscription(EventBus.getInstance().observeSticky("REPLY_REFRESH_PRODUCT", TickModel.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<TickModel>() {
					@Override
					public void accept(TickModel modelData) {
						try {
							// 切换产品
							ChartActionFragment.this.uiCode = modelData.getInt("CodeId");
							ChartActionFragment.this.resetPeriodChoices();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));
	}

	public void showActionLayout(boolean state) {
		// The delete guide is requested first. Turning the xy line off notifies the listener.
		// Panel visibility is then set directly, without changing confirmMode.
		showDeleteGuide();
		if(xyLineEnabled){
			xyLineEnabled = !xyLineEnabled;
			updateXyLineButton(true);
		}
		if (state) {
			vp_chart_action.setVisibility(View.VISIBLE);
			tab_chart_action.setVisibility(View.VISIBLE);
			rl_action_confirm.setVisibility(View.VISIBLE);
			ll_action_choose.setVisibility(View.GONE);
		} else {
			vp_chart_action.setVisibility(View.GONE);
			tab_chart_action.setVisibility(View.GONE);
			rl_action_confirm.setVisibility(View.GONE);
			ll_action_choose.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.iv_bottom_action_cancel)
	public void cancelClick(View view) {
		// While the period row is showing, cancel discards the tap and leaves confirm mode.
		// updateActionPanel then rebuilds the list a second time.
		if (rv_minutechart_choose.getVisibility() == View.VISIBLE) {
			resetPeriodChoices();
			toggleActionMode();
		} else {
			// Otherwise the user is asked first. Confirming leaves confirm mode and reports
			// onFinishChanged(false); declining only dismisses the dialog. The listener is set
			// again on the reused dialog at every cancel.
			if (cancelDialog == null) {
				cancelDialog = new ConfirmDialog(activity, getString(R.string.chart_action_cancel_tip));
			}
			cancelDialog.show();
			cancelDialog.setListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirm(boolean isConfirm) {
					if (isConfirm) {
						toggleActionMode();
						if (actionListener != null) {
							actionListener.onFinishChanged(false);
						}
					} else {
						cancelDialog.dismiss();
					}
				}
			});

		}
	}

	/**
	 * Callbacks to the chart host. onFinishChanged receives true from confirm and false from a
	 * confirmed cancel.
	 */
	public static interface ChartActionListener {
		void onRevokeChanged(boolean isNext);

		void onTypeChanged(ChartAction mainType, ChartAction subType);

		void onThickChanged(ChartAction subType);

		void onColorChanged(int colorType);

		void onDottedChanged(boolean openDotted);

		void onTextChanged(String canvasText);

		void onXyLineChanged(boolean openXyLine);

		void onPeriodChanged(Periodicity periodicity);

		void onFinishChanged(boolean reset);
	}

	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		// The bundle passed in must be non-null, because getArguments returns it and getInt is
		// called on it. A missing key gives 0.
		uiCode = getArguments().getInt("uiCode", 0);
	}

	public void showChartBottomGuide() {
		// Highlights the xy button, with the guide layout placed above it and its text shifted
		// 50dp from the left. The empty click listener leaves taps on the highlight with no
		// action.
		com.app.hubert.guide.model.HighlightOptions builder = new com.app.hubert.guide.model.HighlightOptions.Builder()
				.setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_bottom, Gravity.TOP, 0) {

					@Override
					protected void onLayoutInflated(View view) {
						RelativeLayout leftParent = view.findViewById(R.id.view_guide_bottom_left_parent);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftParent.getLayoutParams();
						lp.leftMargin = AppHelper.dpToPx(activity, 50.0F);
						TextView textView = view.findViewById(R.id.view_guide_bottom_left_text);
						textView.setText(R.string.chart_guide_mapping);
					}
				}).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).build();
		com.app.hubert.guide.model.GuidePage builderOptions = com.app.hubert.guide.model.GuidePage.newInstance()
				.setBackgroundColor(getResources().getColor(R.color.color_00f9f9f9))
				.addHighLightWithOptions(iv_bottom_action_xyline, builder);
		// setShowCounts(1) limits this guide to one showing for its label.
		com.app.hubert.guide.NewbieGuide.with(activity)
				.setLabel(AppContances.GUIDE_LABEL_MAPPING)
				.addGuidePage(builderOptions)
				.setShowCounts(1)
				.setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
					@Override
					public void onShowed(com.app.hubert.guide.core.Controller guideView) {
					}

					@Override
					public void onRemoved(com.app.hubert.guide.core.Controller guideView) {
					}
				})
				.show();
	}

	public void showDeleteGuide() {

		// The delete guide is a full dimmed page with a fixed layout, also limited to one showing
		// for its own label.
		com.app.hubert.guide.NewbieGuide.with(activity)
				.setLabel(AppContances.GUIDE_LABEL_MAPPING_DELETE)
				.setShowCounts(1)
				.addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().setBackgroundColor(0x66000000).setLayoutRes(R.layout.view_guide_chart_center))
				.show();

	}

	public void showOpenXyGuide() {
		// Highlights the whole bottom bar, with the text placed flush left and padded 5dp
		// horizontally and 4dp vertically.
		com.app.hubert.guide.model.HighlightOptions builder = new com.app.hubert.guide.model.HighlightOptions.Builder()
				.setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_bottom, Gravity.TOP, 0) {

					@Override
					protected void onLayoutInflated(View view) {
						RelativeLayout leftParent = view.findViewById(R.id.view_guide_bottom_left_parent);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftParent.getLayoutParams();
						lp.leftMargin = AppHelper.dpToPx(activity, 0.0F);
						TextView textView = view.findViewById(R.id.view_guide_bottom_left_text);
						textView.setText(R.string.chart_guide_open_xy);
						textView.setPadding(AppHelper.dpToPx(activity, 5.0F), AppHelper.dpToPx(activity, 4.0F), AppHelper.dpToPx(activity, 5.0F), AppHelper.dpToPx(activity, 4.0F));
					}
				}).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).build();
		com.app.hubert.guide.model.GuidePage builderOptions = com.app.hubert.guide.model.GuidePage.newInstance()
				.setBackgroundColor(getResources().getColor(R.color.color_00f9f9f9))
				.addHighLightWithOptions(cl_action_bottom, builder);
		com.app.hubert.guide.NewbieGuide.with(activity)
				.setLabel(AppContances.GUIDE_LABEL_OPEN_XY)
				.addGuidePage(builderOptions)
				.setShowCounts(1)
				.setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
					@Override
					public void onShowed(com.app.hubert.guide.core.Controller guideView) {
						// Showing this guide chains to the xy-button guide, so the two are queued
						// together.
						showChartBottomGuide();
					}

					@Override
					public void onRemoved(com.app.hubert.guide.core.Controller guideView) {
					}
				})
				.show();
	}

	/**
	 * INVISIBLE rather than GONE keeps the buttons' space, so the rest of the bottom bar does not
	 * shift. Each button is hidden with its word (its parent).
	 */
	public void setRevokeVisibility(boolean visible) {
		// Called with true when drawing is opened from the text button, and with false when the
		// period row opens.
		if (visible) {
			((View) iv_bottom_action_revoke.getParent()).setVisibility(View.VISIBLE);
			((View) iv_bottom_action_expand.getParent()).setVisibility(View.VISIBLE);
			((View) iv_bottom_action_cancel_revoke.getParent()).setVisibility(View.VISIBLE);
		} else {
			((View) iv_bottom_action_revoke.getParent()).setVisibility(View.INVISIBLE);
			((View) iv_bottom_action_expand.getParent()).setVisibility(View.INVISIBLE);
			((View) iv_bottom_action_cancel_revoke.getParent()).setVisibility(View.INVISIBLE);
		}
	}

	public void updateThickFragment(boolean b, ChartAction actionType) {
		// Does nothing until the thickness page has been created. Both arguments are passed
		// through unchanged.
		if (thickFragment != null) {
			thickFragment.setSelectedAction(b, actionType);
		}
	}
}
