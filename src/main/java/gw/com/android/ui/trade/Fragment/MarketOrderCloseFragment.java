/*
 * Closes an open position at market price: arguments select the position and product, the user
 * picks a lot count and a price offset, and a close request is sent. setArguments loads the
 * position and quote models and sets the closing side opposite to the position's direction, and
 * initData then fills the display, the lot range and the offset bar. validateInput builds the
 * request in mJsonData and a result summary in mOrderData, and sendOrder submits it. Replies go
 * through onOrderResult or onOrderFail, which add to eventParams for tracking. Price, tick and
 * refresh updates reach the views only through uiHandler messages on the main looper.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.views.NumericEdit;

import java.util.ArrayList;

import ads.MarginCalculator;

import app.balance.OrderContext;
import app.balance.PriceCalculator;
import bus.EventBus;
import app.trade.dialog.TradeNounDialog;
import io.reactivex.functions.Consumer;
import app.log.ActivityStack;
import app.log.Logger;
import app.ui.ChartDataManager;
import app.ui.DateUtil;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;
import app.ui.TransactionLogUtil;
import app.util.NumberUtils;
import util.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import data.TickModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.view.NumberInput;

public class MarketOrderCloseFragment extends BaseOrderFragment {
	@BindView(R.id.tv_product_name)
	TextView tvProductName;
	@BindView(R.id.tv_direction)
	TextView tvDirection;
	@BindView(R.id.tv_lot)
	TextView tvLot;
	@BindView(R.id.tv_order_id)
	TextView tvOrderId;
	@BindView(R.id.tv_open_price)
	TextView tvOpenPrice;
	@BindView(R.id.tv_current_price)
	TextView tvCurrentPrice;
	@BindView(R.id.tv_profit_loss)
	TextView tvProfitLoss;
	@BindView(R.id.tv_close_lot)
	TextView tvCloseLot;
	@BindView(R.id.et_lot)
	NumericEdit etLot;
	@BindView(R.id.tv_offset)
	TextView tvOffset;
	@BindView(R.id.iv_offset)
	ImageView ivOffset;
	@BindView(R.id.seekbar_offset)
	SeekBar seekBarOffset;
	@BindView(R.id.chart_close)
	MyLightningLineChart closeLineChart;

	/**
	 * Collects tracking fields across fillCloseLog, sendOrder and the result callbacks; the same
	 * object is reused, so keys from an earlier attempt stay in it.
	 */
	JSONObject eventParams = new JSONObject();


	/**
	 * Read from the "id" argument; used to reload the position model on updates and reported as
	 * the order id in the result.
	 */
	private int positionId;
	/**
	 * Initial offset value, replaced in setArguments; it is parsed with Integer.parseInt on the
	 * first offset setup, so it must hold an integer string.
	 */
	private String rangeText = "0";

	/**
	 * Defaults to 2 when the argument is absent; 1 and 2 pick source labels in fillCloseLog, any
	 * other value gets the generic label.
	 */
	private int fromType;

	private TradeNounDialog tradeNounDialog;

	/**
	 * Bounds for the close lot input; the maximum is the position's full volume, set in
	 * setupLotRange.
	 */
	private double volumeMin;
	private double volumeMax;
	private double volumeStep;
	/**
	 * Full position volume as text, read from "Volume" in initData.
	 */
	private String volume;
	/**
	 * Recomputed on every lot edit, while orderAmount is computed once for the full volume.
	 */
	private String closeAmount;
	private String orderAmount;

	private MarginCalculator marginCalculator;
	/**
	 * Only edits from the lot input update mPriceText, the close-lot label and the close amount;
	 * validation runs on any edit.
	 */
	private final NumberInput.TextChangeListener textChangeListener = (editText, s) -> {
		if (editText == etLot.getNumericInput()) {
			mPriceText = etLot.getValueString();
			tvCloseLot.setText(mPriceText);
			updateCloseAmount();
		}
		hasVolumeError();
	};

	private String subName;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_close_market;
	}

	private void updateCloseAmount() {
		// The amount comes from the current lot value, the closing side, the margin calculator and
		// the product parameters.
		closeAmount = PriceCalculator.formatRounded(Double.parseDouble(etLot.getValueString()), mOrderSide, marginCalculator, mParamModel);
	}

	private boolean hasVolumeError() {
		String inputCloseVolumeStr = etLot.getText();
		String miniVolume = NumberUtils.toPlainString(volumeMin);
		String maxVolume = NumberUtils.toPlainString(volumeMax);
		String stepVolume = NumberUtils.toPlainString(volumeStep);
		// An empty tip means the input is within min and max and on a step boundary, so any
		// non-empty tip counts as an error.
		String tipStr = PriceCalculator.checkVolumeStep(miniVolume, maxVolume, stepVolume, inputCloseVolumeStr);
		boolean valid = "".equals(tipStr);
		return !valid;
	}

	@Override
	protected void initViews() {
		// The base views are set up first; mState is later passed to reqOrder as the request type
		// and registered with each sequence number.
		super.initViews();
		tradeHelper = new OrderContext();
		mState = 12;
		// Uses mUiCode, which setArguments has already filled in.
		marginCalculator = new MarginCalculator(mUiCode);

		etLot.setLongClickable(false);
		// Focus changes on the inner numeric input reach onFocusChange, which revalidates the
		// volume.
		etLot.getNumericInput().setOnFocusChangeListener(this);
	}

	private void fillCloseLog() {
		// Any failure while building the fields is printed, and the fields after it are not
		// written.
		try {
			String closeOrderSource = "其他";
			if (fromType == 1) {
				closeOrderSource = "图表持仓列表";
			} else if (fromType == 2) {
				closeOrderSource = "交易持仓列表";
			}
			eventParams.put("close_order_url", closeOrderSource);
			eventParams.put("close_order_time", DateUtil.currentDateTime());
			// 标的名称
			eventParams.put("product_name", mOrderTitle);
			// 平仓方向
			String tradeDirection = getString(R.string.order_trade_type_sale_rcn);
			eventParams.put("trade_direction", tradeDirection);
			// A position Direction of 1 is logged with the buy label; any other value is logged
			// with the sell label.
			if(mTradeParams.getInt("Direction") == 1){
				eventParams.put("open_order_direction", "买入");
			}else{
				eventParams.put("open_order_direction", "卖出");
			}

			String tradeTypeText;
			// Mode code 0 picks the lots label and any other code picks the amount label; the same
			// text goes into both keys.
			if (mTradeMode.getCode() == 0) {
				tradeTypeText = getString(R.string.trade_order_lots_rcn);
			} else {
				tradeTypeText = getString(R.string.trade_order_amount_rcn);
			}
			eventParams.put("trade_type", tradeTypeText);
			eventParams.put("close_trade_type", tradeTypeText);
			eventParams.put("closeType", "手动平仓");
			// Side 1 logs BuyPrice and any other side logs SellPrice, which matches the OrderPrice
			// rule in validateInput.
			if (mOrderSide == 1) {
				eventParams.put("symbol_price", mTradeParams.getString("BuyPrice"));
			} else {
				eventParams.put("symbol_price", mTradeParams.getString("SellPrice"));
			}
			//开仓价参数
			eventParams.put("open_order_price", mTradeParams.getString("OpenPrice"));
			// 平仓参数
			eventParams.put("close_order_price", mTradeParams.getString(mOrderSide == 1 ? "BuyPrice" : "SellPrice"));
			//下单手数
			eventParams.put("order_lot", volume);
			eventParams.put("close_order_lots", etLot.getText());
			eventParams.put("order_amount", orderAmount);
			eventParams.put("close_order_amount", closeAmount);
			// Margin is computed from the current lot value and the product's MarginInitial_ for
			// the closing side.
			String orderMargin = marginCalculator.getLockMoneyRounded(etLot.getFloatValue(), NumberUtils.parseFloat(mParamModel.getString("MarginInitial_")), mOrderSide);
			eventParams.put("order_margin", orderMargin);
			// 浮动盈亏
			String floatProfit = mTradeParams.getString("Profit");
			eventParams.put("float_profit_loss", floatProfit);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void initOffsetDialog() {
		tradeNounDialog = new TradeNounDialog(requireContext())
				.setTitle(getString(R.string.order_title_offset_max))
				.setContent(getString(R.string.order_title_offset_max_tips));
	}

	@Override
	public void onOrderFail(int notifyId, int result) {
		// The base handling runs first, and then the failure is tracked using the fields
		// fillCloseLog already stored.
		super.onOrderFail(notifyId, result);
		/* 埋点 */
		try {
			eventParams.put("is_success", false);
			eventParams.put("trade_status", "平仓失败");
			eventParams.put("log_event_type", TrackingEvents.EventType.CLICK_CLOSE_ORDER.getValue());
			TrackingEvents.trackEvent(TrackingEvents.EventType.CLOSE_ORDER_SUCCESS.getValue(), eventParams);
			TransactionLogUtil.saveTradeLog(eventParams, getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOrderResult(int uiCode, int uiResult, TickModel result) {
		Logger.error("平仓成功后  orderId = " + uiResult + " notifyId == " + uiCode);
		/* 收到的不是当前持仓单 */
		if (mNotifyId != uiCode) {
			return;
		}
		if (result != null) {
			mOrderData.putInt("mOrderID", positionId);
			mOrderData.putString("mSymbol", mOrderTitle);
			mOrderData.putString("mSubName", subName);
			mOrderData.putString("Commission", result.getString("Commission"));
			mOrderData.putString("mPrice", result.getString("ClosePrice"));
			mOrderData.putString("mTime", TimeFormatter.getInstance().format(result.getInt("CloseTime_")));
			mOrderData.putString("Profit", result.getString("Profit"));
			mOrderData.putString("Interest", result.getString("Interest"));
			mOrderData.putInt("ProfitState", result.getInt("ProfitState"));
		}
		// mOrderData already holds the request fields from validateInput, plus the reply fields
		// when a result was given.
		if (mListener != null) {
			Logger.error("onFragmentDealUpdate mStatusListener 平仓成功后  orderId = " + uiResult);
			mListener.onDataUpdate(mOrderData);
		}
		/* 埋点 */
		try {
			eventParams.put("is_success", true);
			eventParams.put("trade_status", "平仓成功");
			String closePrice = result.getString("ClosePrice");//获取平仓价;
			eventParams.put("symbol_price", NumberUtils.formatParsedScale(closePrice, mParamModel.getInt("Digits_")));
			eventParams.put("order_id", result.getInt("Id") + "");
			float stopLoss = NumberUtils.parseFloat(result.getString("StopLoss"));
			if (!NumberUtils.isZero(stopLoss)) {
				eventParams.put("set_loss_price", result.getString("StopLoss")); // 止损价
			}
			float stopProfit = NumberUtils.parseFloat(result.getString("StopProfit"));
			if (!NumberUtils.isZero(stopProfit)) {
				eventParams.put("set_profit_price ", result.getString("StopProfit")); // 止盈价
			}
			eventParams.put("log_event_type", TrackingEvents.EventType.CLICK_CLOSE_ORDER.getValue());

			// Realised profit is Profit plus Interest plus Commission, formatted to two decimals;
			// for example 12.50, -0.30 and -1.00 give 11.20. A parse failure skips the tracking
			// through the catch.
			String realProfitLoss = NumberUtils.formatTwoDecimals(
					NumberUtils.addDecimal(
							NumberUtils.addDecimal(Double.parseDouble(mOrderData.getString("Profit")), Double.parseDouble(mOrderData.getString("Interest"))),
							Double.parseDouble(mOrderData.getString("Commission"))));
			eventParams.put("real_profit_loss", realProfitLoss);//盈亏金额
			TrackingEvents.trackEvent(TrackingEvents.EventType.CLOSE_ORDER_SUCCESS.getValue(), eventParams);
			TransactionLogUtil.saveTradeLog(eventParams, getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onParamsRefresh(TickModel tick) {
		super.onParamsRefresh(tick);
		// Only ticks for this product are handled; the pending message is removed before it is
		// re-sent, so a burst of ticks leaves a single revalidation queued.
		if (tick != null && mUiCode == tick.getInt("CodeId")) {
			mPendingOrder = tick;
			if (uiHandler != null) {
				uiHandler.removeMessages(5006);
				uiHandler.sendEmptyMessage(5006);
			}
		}
	}

	private void restoreVolume() {
		etLot.setText(volume);
	}

	private void refreshOffset(boolean isFirst) {
		try {
			// The product's Range becomes the offset bar's maximum; a parse failure is printed and
			// the bar is left as it was.
			int protectPrice = NumberUtils.parseInt(mParamModel.getString("Range"));
			setOffsetProgress(protectPrice, isFirst, rangeText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupLotRange() {
		volumeMin = NumberUtils.parseDouble(mParamModel.getString("VolumesMin_"));
		volumeMax = NumberUtils.parseDouble(volume);
		volumeStep = NumberUtils.parseDouble(mParamModel.getString("VolumesStep_"));

		// If the position is no larger than the minimum lot, only a full close is possible, so min
		// is pinned to max with no step. For example, volume "0.01" with VolumesMin_ 0.01 gives
		// min = max = 0.01.
		if (volumeMax <= volumeMin) {
			// 只能全部平仓
			volumeMin = volumeMax;
			etLot.setMax(volumeMax);
			etLot.setMin(volumeMin);
			etLot.setMinSteps(0);
			etLot.setDigits(volume);
		} else {
			etLot.setMax(volumeMax);
			etLot.setMin(volumeMin);
			etLot.setMinSteps(volumeStep);
			// The digit layout is sized from the volume text; for example "1.50" gives 7, 4 and 2.
			etLot.setDigitLayout(volume.length() + 3, volume.length(), 2);
		}

	}

	private void updateProfitAndPrice() {
		//更新平仓盈亏及平仓卖价或买价
		String profit = mTradeParams.getString("Profit");
		int profitState = mTradeParams.getInt("ProfitState");
		// ProfitState 1 gets an explicit plus sign and 0 and -1 are shown as they are; other
		// states leave the text unchanged, though the colour is still set.
		switch (profitState) {
			case 0:
			case -1:
				tvProfitLoss.setText(profit);
				break;
			case 1:
				tvProfitLoss.setText(String.format("+%s", profit));
				break;
		}
		tvProfitLoss.setTextColor(ThemeColors.getInstance().getTrendTextColor(profitState));
		// The shown price and its trend colour follow isBuySide, while the chart always gets both
		// the buy and the sell price.
		if (isBuySide()) {
			tvCurrentPrice.setText(mTradeParams.getString("BuyPrice"));
			tvCurrentPrice.setTextColor(
					ThemeColors.getInstance().getTrendTextColor(
							mTradeParams.getInt("BuyPriceState")
					)
			);
		} else {
			tvCurrentPrice.setText(mTradeParams.getString("SellPrice"));
			tvCurrentPrice.setTextColor(
					ThemeColors.getInstance().getTrendTextColor(
							mTradeParams.getInt("SellPriceState")
					)
			);
		}
		ChartDataManager.getInstance(getActivity()).refresh(closeLineChart, mTradeParams.getString("BuyPrice"), mTradeParams.getString("SellPrice"));
	}

	@Override
	protected void initData() {
		tvProductName.setText(mOrderTitle);
		tvOpenPrice.setText(mTradeParams.getString("OpenPrice"));
		tvOrderId.setText(TimeFormatter.getInstance().format(mTradeParams.getInt("Time")));


		// The dialog must exist before the offset label can be clicked, because onOffsetLabelClick
		// uses it without a null check.
		initOffsetDialog();
		updateProfitAndPrice();
		// On the first pass the bar's progress comes from rangeText rather than from the current
		// progress.
		refreshOffset(true);
		tvDirection.setText(getString(isBuyDirection() ? R.string.quote_menu_buy : R.string.quote_menu_sell));
		tvDirection.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getTrendTextColor(isBuyDirection() ? 1 : -1)));
		//初始化交易部分
		this.volume = mTradeParams.getString("Volume");
		// This full-volume amount is computed before setupLotRange, which also needs volume to be
		// set.
		orderAmount = PriceCalculator.formatRounded(Double.parseDouble(volume), mOrderSide, marginCalculator, mParamModel);
		tvLot.setText(volume);
		tvCloseLot.setText(volume);
		// View.post defers the fill until the lot input has finished its current UI pass.
		etLot.post(() -> {
			//回填布局输入框
			restoreVolume();
		});
		//设置手数输入范围
		setupLotRange();
		//平仓部分更新监听器
		etLot.setAfterTextChangedListener(textChangeListener);
		seekBarOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label mirrors the progress, and validateInput sends this label as Range.
				tvOffset.setText(String.valueOf(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	@Override
	public void refreshData() {
		super.refreshData();
		//重新加载参数并刷新偏移范围
		loadTradeParams();
		if (uiHandler != null) {
			uiHandler.removeMessages(5002);
			uiHandler.sendEmptyMessage(5002);
		}
	}

	public void setOffsetProgress(int max, boolean isFirst, String rangeText) {
		seekBarOffset.setMax(max);
		if (isFirst) {
			// Integer.parseInt throws on non-integer text; refreshOffset catches this.
			seekBarOffset.setProgress(Integer.parseInt(rangeText));
			tvOffset.setText(rangeText);
		} else {
			// Later calls clamp the existing progress to the new maximum; for example, progress 30
			// with a maximum of 20 gives 20 and the label "20".
			int currentProgress = seekBarOffset.getProgress();
			seekBarOffset.setProgress(currentProgress > max ? max : currentProgress);
			tvOffset.setText(String.valueOf(currentProgress > max ? max : currentProgress));
		}
	}

	@OnClick(R.id.iv_offset)
	void offsetChanged(View v) {
		// Toggles the offset bar and switches the icon to match its new visibility.
		if (seekBarOffset.getVisibility() == View.VISIBLE) {
			seekBarOffset.setVisibility(View.GONE);
			ivOffset.setImageResource(R.mipmap.a_chart_open);
		} else {
			seekBarOffset.setVisibility(View.VISIBLE);
			ivOffset.setImageResource(R.mipmap.a_chart_open_p);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so that none of them touches views after destroy.
		uiHandler.removeCallbacksAndMessages(null);
		uiHandler = null;
		ChartDataManager.getInstance(getActivity()).clear();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		hasVolumeError();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			hasVolumeError();
		}
	}

	@OnClick(R.id.tv_offset_label)
	void onOffsetLabelClick(View view) {
		// The check prevents a second show while the dialog is already open.
		if (!tradeNounDialog.isShowing()) {
			tradeNounDialog.show();
		}
	}

	@OnClick(R.id.create_title_left_btn)
	void onToolbarNavClick() {
		requireActivity().onBackPressed();
	}

	@Override
	public boolean validateInput() {
		// Non-empty lot text is rewritten at scale 2 first, so validation and the sent Volume see
		// the same value.
		if (!"".equals(etLot.getText())) {
			etLot.setText(NumberUtils.formatParsedScale(etLot.getText(), 2));
		}
		/* 检查入参是否合法 */
		if (hasVolumeError()) return false;
		/* 检查交易状态 */
		if (!PriceCalculator.isOrderAllowed(getActivity(), mTradeParams.getInt("Zone"), mTradeParams.getInt("TradeState"), false)) {
			return false;
		}
		/* 提示合法后提交数据 */
		try {
			mJsonData.put("Id", mTradeParams.getInt("Id"));
			mJsonData.put("CodeId", mTradeParams.getInt("CodeId"));
			mJsonData.put("Direction", mOrderSide);
			mJsonData.put("ExpireType", 1);
			// The close executes at the closing side's current price: BuyPrice for side 1,
			// otherwise SellPrice.
			if (mOrderSide == 1) {
				mJsonData.put("OrderPrice", mTradeParams.getString("BuyPrice"));
			} else {
				mJsonData.put("OrderPrice", mTradeParams.getString("SellPrice"));
			}

			/* 回调请求 */
			mNotifyId = GTSDataListener.seqLimit++;
			GTSDataListener.instance().addSeqList("" + mNotifyId, "" + mState);
			Logger.error("平仓下单的seq == " + mNotifyId);
			mJsonData.put("Volume", NumberUtils.formatParsedScale(etLot.getText(), 2));
			mJsonData.put("Range", tvOffset.getText().toString());
			mJsonData.put("OrderType", 8);
			mJsonData.put("Seq", mNotifyId);

			mOrderData.putString("mCurrentTag", "close_order");
			mOrderData.putInt("mPrdCode", mUiCode);
			// The offset label is always set from integer progress, so this parse expects an
			// integer.
			mOrderData.putInt("rangePrice", Integer.parseInt(tvOffset.getText().toString()));
			mOrderData.putString("mSymbol", mOrderTitle);
			mOrderData.putInt("mTradeDir", mOrderSide);
			mOrderData.putString("mCurLot", etLot.getValueString());
			mOrderData.putInt("orderMode", mTradeMode.getCode());
			mOrderData.putString("mCurAmount", closeAmount);
			mOrderData.putString("mCurTime", String.valueOf(System.currentTimeMillis()));
			mOrderData.putString("mOpenPrice", mTradeParams.getString("OpenPrice"));
		} catch (JSONException e) {
			// Only JSON errors are caught here; after one, the log is still filled and true is
			// still returned.
			e.printStackTrace();
		}
		fillCloseLog();
		return true;
	}

	@Override
	public void sendOrder() {
		/* 埋点，点击确定平仓后及请求网络 */
		TrackingEvents.trackEvent(TrackingEvents.EventType.REQUERY_CLOSE_ORDER.getValue(), eventParams);
		// A non-zero return means the request was not accepted, so the listener is finished and an
		// error text from config is shown.
		int returnOrderCode = AppTerminal.instance().reqOrder(mState, mJsonData.toString());
		if (returnOrderCode != 0) {
			if (mListener != null) {
				mListener.onFinish();
			}
			int serverError1016 = 97;
			// Code 97 picks the SERVER_ERROR_1016 text, and every other non-zero code picks the
			// "1068" entry.
			if (returnOrderCode == serverError1016) {
				// 1016
				SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
			} else {
				//1068
				SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
			}
		}
	}

	@Override
	public void subscribeEvents() {
		// Event "2005" carries a list of product ids. On the first id matching this product, the
		// position is reloaded by positionId and message 2005 is posted to redraw profit and
		// price. If the position is no longer found, nothing changes.
		addSubscription(EventBus.getInstance().observe("2005", Bundle.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Bundle>() {
					@Override
					public void accept(Bundle bundle) {
						if (bundle != null && bundle.getIntegerArrayList("object") != null) {
							final ArrayList<Integer> ids = bundle.getIntegerArrayList("object");
							for (int index = 0; index < ids.size(); index++) {
								if (mUiCode == ids.get(index)) {
									TickModel params = DataManager.instance().getPositionModel(positionId);
									if (params != null) {
										mTradeParams = params;
										uiHandler.sendEmptyMessage(2005);
									}
									break;
								}
							}
						}
					}
				}));

	}

	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		if (bundle != null) {
			// fromType falls back to 2; positionId and mUiCode select the position and the product
			// quote.
			fromType = bundle.getInt("fromType", 2);
			positionId = bundle.getInt("id");
			mUiCode = bundle.getInt("uiCode");

			mTradeParams = DataManager.instance().getPositionModel(positionId);
			mPendingOrder = DataManager.instance().getTickModel(mUiCode);
			loadTradeParams();
			// If the position, product code or parameters are missing, the host activity, or else
			// the top activity, is finished instead of showing the form.
			if (mTradeParams != null && mUiCode != 0 && mParamModel != null) {
				mZoneType = mPendingOrder.getInt("Zone");
				mOrderTitle = DataManager.instance().getPrdName(mTradeParams);
				subName = DataManager.instance().getSubName(mTradeParams);
				if(TextUtils.isEmpty(subName))
					subName = DataManager.instance().getSubName(mPendingOrder);

				// 平仓方向与持仓方向相反
				if (mTradeParams.getInt("Direction") == 1) {
					mOrderSide = 2;
				} else {
					mOrderSide = 1;
				}
				// The stored per-product range is used, falling back to the product's Range
				// parameter.
				rangeText = GTConfig.instance().getProductRange(mUiCode, "" + mParamModel.getInt("Range"));
			} else {
				Logger.error("平仓mPositionModel对象为空，出现异常" + mUiCode);
				if (getActivity() != null) {
					getActivity().finish();
				} else {
					ActivityStack.getInstance().getTopActivity().finish();
				}
			}
		}
	}

	/**
	 * Runs on the main looper so that event-bus and tick updates touch views on the UI thread:
	 * 2005 redraws profit and price, 5002 resets the offset and revalidates, and 5006 only
	 * revalidates; other codes are ignored.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2005:
					updateProfitAndPrice();
					break;
				case 5002:
					refreshOffset(false);
					hasVolumeError();
					break;
				case 5006:
					hasVolumeError();
					break;
				default:
					break;
			}
		}
	};
}
