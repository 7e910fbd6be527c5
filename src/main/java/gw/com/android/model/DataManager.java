package gw.com.android.model;

import android.text.TextUtils;

import gw.com.android.app.GTConfig;
import gw.com.android.net.gsonbean.OptiGetResult;
import gw.com.android.terminal.AppTerminal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.log.Logger;

import data.TickModel;
import data.AccountList;

import app.util.NumberUtils;
import app.util.JsonUtils;
import app.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {

    /**
     * Used only with compareTo, which ignores scale, so a price of "0.00" counts as zero just like
     * "0"; BigDecimal.equals would treat those two as different.
     */
    private static final BigDecimal ZERO_BIG_DECIMAL = new BigDecimal(0);
    /**
     * Closed records, newest first. addCloseList replaces the whole list, addOneCloseList puts one
     * record at index 0, and getCloseModel searches it linearly by "Id".
     */
    public AccountList mCloseList;
    /**
     * 所有行情产品信息
     */
    public ConcurrentHashMap<String, TickModel> mTickMap;
    /**
     * 全部行情产品根据产品名称存储源
     */
    public ConcurrentHashMap<String, TickModel> mTickMapSubSymbolName;
    /**
     * Deal rows, newest first. addDealList replaces them from JSON, addOneDealList puts a ready
     * TickModel at the head, and getDealModel looks one up by "Id".
     */
    public AccountList mDealInfoList;
    /**
     * 持仓 委托 的数据
     */
    public AccountList mOrderInfoList;
    /**
     * Open positions. Every change to this list must be matched in mPositionNumMap, as
     * addPositionList, addOnePositionList and removePosition do, because getPositionNum reads only
     * the counters and never counts this list.
     */
    public AccountList mPositionInfoList;
    /**
     * 自选产品
     */
    public ArrayList<Integer> mSelfCode;
    /**
     * Filled by setAccount and changed by updateMarginOff; hasAccount, hasMargin and isCNY read
     * it, and isCNY in turn decides whether the subscription helpers add their extra code.
     */
    public TickModel mAccount;
    /**
     * Keyed by type string. getFilterQuoteType tests only whether a key is present, so a type
     * stored with false still counts as loaded there, while getLoadDataState returns the stored
     * flag itself.
     */
    private ConcurrentHashMap<String, Boolean> mLoadDataStateMap;
    /**
     * 用来存储本次订阅的code,用来避免相同的订阅出现
     */
    private ArrayList<Integer> mCodes;
    /**
     * 存放 持仓 的数量
     */
    private ConcurrentHashMap<String, Integer> mPositionNumMap;
    /**
     * 存放 委托 的数量
     */
    private ConcurrentHashMap<String, Integer> mOrderNumMap;

    /**
     * Set and read only inside the synchronized instance(). reset() sets it to null, so the next
     * instance() call builds and initialises a fresh object.
     */
    private static DataManager instance = null;

    /**
     * Leaves every collection null, because only instance() goes on to call init(). An object made
     * with this constructor alone fails on the first method that touches a collection.
     */
    public DataManager() {

    }

    /**
     * 为报价数据添加越文名称
     */
    private void addVnNameToItem() {
        // Runs right after addAllTickList has rebuilt the map. Each tick gets "SymbolNameVN" from
        // ConfigUtil, looked up by the tick's map key, which is its CodeId as decimal text.
        for (String key : mTickMap.keySet()) {
            TickModel item = mTickMap.get(key);
            String vnName = ConfigUtil.instance().getPdNameVN(key);
            // ConcurrentHashMap.get returns null if the entry is removed after its key was listed,
            // so the check keeps a concurrent clear from causing a NullPointerException.
            if (item != null) {
                item.putString("SymbolNameVN", vnName);
            }
        }
    }

    /**
     * 从配置项中获取不需要的产品code
     *
     * @return
     */
    private int[] getNeedFilterCodeID() {
        // Returns null, not an empty array, when the config array is missing or empty.
        // removeNeedFilterProduct tests both null and length before using it.
        int[] filterCodeIds = null;
        JSONObject filterObj = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.NEED_FILTER_PRODUCT);
        JSONArray typeArr = filterObj.optJSONArray(ConfigType.NEED_FILTER_CODE_ID);
        if (typeArr != null && typeArr.length() > 0) {
            filterCodeIds = new int[typeArr.length()];
            for (int i = 0; i < typeArr.length(); i++) {
                // optInt gives 0 for an entry that isn't a number. removeNeedFilterProduct skips
                // config codes that are 0 or below, so such entries filter nothing.
                filterCodeIds[i] = typeArr.optInt(i);
            }
        }
        return filterCodeIds;
    }

    /**
     * 从配置项中获取不需要的产品大类
     *
     * @return
     */
    private String[] getNeedFilterType() {
        // Reads the type list under the same config object as getNeedFilterCodeID. It also returns
        // null when the array is absent or empty.
        String[] filterTypes = null;
        JSONObject filterObj = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.NEED_FILTER_PRODUCT);
        JSONArray typeArr = filterObj.optJSONArray(ConfigType.NEED_FILTER_TYPE);
        if (typeArr != null && typeArr.length() > 0) {
            filterTypes = new String[typeArr.length()];
            for (int i = 0; i < typeArr.length(); i++) {
                // optString gives "" for an entry that can't be read. removeNeedFilterProduct
                // skips empty config types, so those entries remove nothing.
                filterTypes[i] = typeArr.optString(i);
            }
        }
        return filterTypes;
    }

    /**
     * Static helper that turns each row's "CodeId" into a JSON int, in list order. For example,
     * rows with CodeId 5, 8 and 5 give [5,8,5]; duplicates are kept.
     */
    public static JSONArray getProductIdList(AccountList data) {
        JSONArray idArray = new JSONArray();
        try {
            for (int i = 0; i < data.size(); i++) {
                TickModel item = data.get(i);
                idArray.put(item.getInt("CodeId"));
            }
        } catch (Exception e) {
            // Any exception during the loop is only printed. The ids gathered before it are still
            // returned, so the caller may get a shorter array.
            e.printStackTrace();
        }
        return idArray;
    }

    /**
     * Creates every collection the other methods rely on. All maps are ConcurrentHashMaps, while
     * the AccountLists and ArrayLists are plain containers.
     */
    private void init() {
        mLoadDataStateMap = new ConcurrentHashMap<String, Boolean>();
        mAccount = new TickModel();
        mTickMap = new ConcurrentHashMap<>();
        mTickMapSubSymbolName = new ConcurrentHashMap<>();
        mPositionInfoList = new AccountList();
        mOrderInfoList = new AccountList();
        mDealInfoList = new AccountList();
        mCloseList = new AccountList();
        mCodes = new ArrayList<Integer>();
        mSelfCode = new ArrayList<Integer>();
        mPositionNumMap = new ConcurrentHashMap<>();
        mOrderNumMap = new ConcurrentHashMap<>();

    }

    /**
     * Lazily builds the single object and runs init() on it. The method is synchronized so that
     * two first callers cannot both construct one.
     */
    public synchronized static DataManager instance() {
        if (instance == null) {
            instance = new DataManager();
            instance.init();
        }
        return instance;
    }

    /**
     * 过滤掉现价为0以及Zone为7的产品
     */
    public static void removeFilterHotProduct(AccountList list) {
        // Items to drop are collected first and removed with one removeAll after the loop, so
        // indexes stay valid while scanning. An item that has a zero price and is in Zone 7 is
        // added twice; removeAll copes with that.
        try {
            List<Object> needRmvList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                TickModel item = list.get(i);
                if (item != null) {
                    String strCurPrice = item.getString("CurPrice");
                    // new BigDecimal throws NumberFormatException for an empty or non-numeric
                    // CurPrice. The catch then skips removeAll, so the whole list is left exactly
                    // as it was.
                    if (new BigDecimal(strCurPrice).compareTo(ZERO_BIG_DECIMAL) == 0) {
                        needRmvList.add(item);
                    }
                    int type = item.getInt("Zone");
                    if (type == 7) {
                        needRmvList.add(item);
                    }
                }
            }
            list.getList().removeAll(needRmvList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自选
     */
    private void setSelfSelect() {
        // Recomputes IsSelf for every tick from mSelfCode: 1 when its CodeId is in the list,
        // otherwise 0. This clears ticks whose code was dropped as well as setting newly added
        // ones.
        for (String key : mTickMap.keySet()) {
            TickModel item = mTickMap.get(key);
            if (item == null) {
                continue;
            }
            int size = mSelfCode.size();
            boolean isSelf = false;
            for (int i = 0; i < size; i++) {
                // The int on the left unboxes the Integer on the right, so the values are
                // compared, not references.
                if (item.getInt("CodeId") == mSelfCode.get(i)) {
                    isSelf = true;
                    break;
                }
            }
            if (isSelf) {
                item.putInt("IsSelf", 1);
            } else {
                item.putInt("IsSelf", 0);
            }
        }
    }

    /**
     * 更新持仓或委托的数据
     */
    private void updatePositionItem(TickModel item, JSONObject obj) {

        // A nonzero incoming state replaces the stored one and sets the arrow flag to 0. A zero or
        // missing state keeps the old state and sets the flag to 1. For example, BuyPriceState 2
        // stores 2 with arrow 0, while 0 leaves the state alone with arrow 1.
        if (obj.optInt("BuyPriceState") != 0) {
            item.putInt("BuyPriceState", obj.optInt("BuyPriceState"));
            item.putInt("BuyPriceArraw", 0);
        } else {
            item.putInt("BuyPriceArraw", 1);
        }

        if (obj.optInt("SellPriceState") != 0) {
            item.putInt("SellPriceState", obj.optInt("SellPriceState"));
            item.putInt("SellPriceArraw", 0);
        } else {
            item.putInt("SellPriceArraw", 1);
        }
        // The remaining fields are overwritten unconditionally. optString returns "" and optInt
        // returns 0 for a missing key, so a partial JSON object blanks or zeroes every field it
        // lacks.
        item.putString("OpenPrice", obj.optString("OpenPrice"));
        item.putString("BuyPrice", obj.optString("BuyPrice"));
        item.putString("SellPrice", obj.optString("SellPrice"));
        item.putString("ZoomRule", obj.optString("ZoomRule"));
        item.putString("Interest", obj.optString("Interest"));
        item.putString("Commission", obj.optString("Commission"));
        item.putString("OrderPrice", obj.optString("OrderPrice"));
        item.putString("StopLoss", obj.optString("StopLoss"));
        item.putString("StopProfit", obj.optString("StopProfit"));
        item.putString("Profit", obj.optString("Profit"));
        item.putInt("UseDip", obj.optInt("UseDip"));
        item.putInt("ExpireType", obj.optInt("ExpireType"));
        item.putInt("ProfitState", obj.optInt("ProfitState"));
        item.putInt("StopLossState", obj.optInt("StopLossState"));
        item.putInt("StopProfitState", obj.optInt("StopProfitState"));
        item.putInt("OrderPriceState", obj.optInt("OrderPriceState"));
        item.putInt("Time", obj.optInt("Time"));
        item.putInt("Pos_Update_Time", obj.optInt("Pos_Update_Time"));
        item.putInt("OrderType", obj.optInt("OrderType"));
        item.putInt("Direction", obj.optInt("Direction"));
        item.putString("Volume", obj.optString("Volume"));
        item.putInt("TradeState", obj.optInt("TradeState"));
        item.putInt("Digits_", obj.optInt("Digits_"));

    }

    /**
     * 更新报价列表中的自选
     *
     * @param isSelf
     * @param codeId
     */
    private void updateSelectTickList(int isSelf, int codeId) {
        // Unknown codes are ignored silently. Only the tick's IsSelf flag changes here; callers
        // keep mSelfCode in step themselves.
        if (mTickMap.containsKey("" + codeId)) {
            TickModel item = mTickMap.get("" + codeId);
            item.putInt("IsSelf", isSelf);
        }
    }

    public void addAllTickList(String json) {
        try {
            // The JSON is parsed before the clears, so malformed input throws and both maps stay
            // untouched. If an element fails later, the maps are left partly rebuilt and
            // addVnNameToItem is skipped.
            final JSONArray arr = new JSONArray(json);
            mTickMap.clear();
            mTickMapSubSymbolName.clear();
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject obj = arr.getJSONObject(i);
                TickModel item = new TickModel();
                JsonUtils.fillModel(item, obj);
                Logger.error("QCMD_RES_PERTICK第一口行情报价name3 = " + item.getString("SymbolNameGB") +
                        ", sell = " + item.getString("SellPrice") + ", " + item.getString("SellPriceState") +
                        ", buy = " + item.getString("BuyPrice") + ", " + item.getString("BuyPriceState") +
                        ", " + item.getString("ZoomRule"));
                // Both maps hold the same TickModel object, so updates made through mTickMap also
                // show in name lookups. When two ticks share a SubSymbolName, the later one wins
                // in mTickMapSubSymbolName while both stay in mTickMap.
                mTickMap.put("" + item.getInt("CodeId"), item);
                mTickMapSubSymbolName.put(item.getString("SubSymbolName"), item);
            }

            Logger.errorWithTag("gw.com.android", "addAllTickList = " + mTickMap.size());
            Logger.errorWithTag("gw.com.android", "addAllTickList = " + mTickMapSubSymbolName.size());

            // Called once after the loop so that every newly built tick, not only the first ones,
            // gets its name.
            addVnNameToItem();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载平仓数据
     *
     * @param json
     */
    public void addCloseList(String json) {
        try {
            // The list is cleared before parsing. Malformed JSON therefore leaves it empty rather
            // than keeping the old rows, unlike addAllTickList.
            mCloseList.clear();
            final JSONArray arr = new JSONArray(json);
            JsonUtils.fillList(mCloseList, arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载成交数据
     *
     * @param json
     */
    public void addDealList(String json) {
        try {
            // Clears first in the same way as addCloseList, so bad JSON leaves no deals rather
            // than the previous ones.
            mDealInfoList.clear();
            final JSONArray arr = new JSONArray(json);
            JsonUtils.fillList(mDealInfoList, arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单个添加一条平仓记录
     *
     * @param json
     */
    public void addOneCloseList(String json) {
        try {
            final JSONObject obj = new JSONObject(json);
            TickModel item = new TickModel();
            JsonUtils.fillModel(item, obj);

            // Both branches put the new record at index 0, keeping the list newest first; add
            // covers the empty list.
            if (mCloseList.size() > 0) {
                mCloseList.insert(0, item);
            } else {
                mCloseList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条成交记录
     *
     * @param item
     */
    public void addOneDealList(TickModel item) {
        // Inserts at the head like addOneCloseList. There is no check for an existing row with the
        // same Id.
        if (mDealInfoList.size() > 0) {
            mDealInfoList.insert(0, item);
        } else {
            mDealInfoList.add(item);
        }
    }

    /**
     * 单个添加一条委托数据
     *
     * @param json
     */
    public void addOneOrderList(String json) {
        try {
            final JSONObject obj = new JSONObject(json);
            TickModel item = new TickModel();
            JsonUtils.fillModel(item, obj);
            // Copies the live quote's price states and arrow flags onto the new row, so it shows
            // the same indicators as its product. When no tick exists for the code, the row keeps
            // whatever the JSON held.
            TickModel model = mTickMap.get("" + item.getInt("CodeId"));
            if (model != null) {
                item.putInt("BuyPriceState", model.getInt("BuyPriceState"));
                item.putInt("SellPriceState", model.getInt("SellPriceState"));

                item.putInt("BuyPriceArraw", model.getInt("BuyPriceArraw"));
                item.putInt("SellPriceArraw", model.getInt("SellPriceArraw"));
            }

            if (mOrderInfoList.size() > 0) {
                mOrderInfoList.insert(0, item);
            } else {
                mOrderInfoList.add(item);
            }
            // Bumps the order counter for this code. For example, with {"5":2} a new order for
            // code 5 makes it 3, and a first order for code 8 adds "8":1.
            int codeId = item.getInt("CodeId");
            Integer curPositionNum = 0;
            if (mOrderNumMap.containsKey(String.valueOf(codeId))) {
                curPositionNum = mOrderNumMap.get(String.valueOf(codeId));
            }
            mOrderNumMap.put(String.valueOf(codeId), ++curPositionNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单个添加一条持仓数据
     *
     * @param json
     */
    public void addOnePositionList(String json) {
        try {
            final JSONObject obj = new JSONObject(json);
            TickModel item = new TickModel();
            JsonUtils.fillModel(item, obj);
            // Copies price states and arrows from the tick in the same way as addOneOrderList, so
            // the new position matches its quote row.
            TickModel modelNew = mTickMap.get("" + item.getInt("CodeId"));
            if (modelNew != null) {
                item.putInt("BuyPriceState", modelNew.getInt("BuyPriceState"));
                item.putInt("SellPriceState", modelNew.getInt("SellPriceState"));

                item.putInt("BuyPriceArraw", modelNew.getInt("BuyPriceArraw"));
                item.putInt("SellPriceArraw", modelNew.getInt("SellPriceArraw"));
            }

            if (mPositionInfoList.size() > 0) {
                mPositionInfoList.insert(0, item);
            } else {
                mPositionInfoList.add(item);
            }

            // Counts the new position in mPositionNumMap in the same way as orders, keyed by the
            // CodeId as decimal text.
            int codeId = item.getInt("CodeId");
            Integer curPositionNum = 0;
            if (mPositionNumMap.containsKey(String.valueOf(codeId))) {
                curPositionNum = mPositionNumMap.get(String.valueOf(codeId));
            }
            mPositionNumMap.put(String.valueOf(codeId), ++curPositionNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载当前委托
     *
     * @param json
     */
    public void addOrderList(String json) {
        try {
            // Both the list and its counter map are cleared before parsing, so malformed JSON
            // leaves both empty and getPositionNum counts no orders.
            mOrderInfoList.clear();
            mOrderNumMap.clear();
            final JSONArray arr = new JSONArray(json);
            JsonUtils.fillList(mOrderInfoList, arr);

            // Rebuilds the counters from scratch. For example, orders with CodeId 5, 5 and 8 give
            // {"5":2,"8":1}.
            for (int i = 0; i < mOrderInfoList.size(); i++) {
                int codeId = mOrderInfoList.get(i).getInt("CodeId");

                Integer curPositionNum = 0;

                if (mOrderNumMap.containsKey(String.valueOf(codeId))) {
                    curPositionNum = mOrderNumMap.get(String.valueOf(codeId));
                }

                mOrderNumMap.put(String.valueOf(codeId), ++curPositionNum);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载当前持仓
     *
     * @param json
     */
    public void addPositionList(String json) {
        try {
            // Uses the same clear-then-recount steps as addOrderList, for positions and
            // mPositionNumMap.
            mPositionInfoList.clear();
            mPositionNumMap.clear();
            final JSONArray arr = new JSONArray(json);
            JsonUtils.fillList(mPositionInfoList, arr);

            for (int i = 0; i < mPositionInfoList.size(); i++) {
                int codeId = mPositionInfoList.get(i).getInt("CodeId");

                Integer curPositionNum = 0;

                if (mPositionNumMap.containsKey(String.valueOf(codeId))) {
                    curPositionNum = mPositionNumMap.get(String.valueOf(codeId));
                }

                mPositionNumMap.put(String.valueOf(codeId), ++curPositionNum);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自选添加一条数据
     *
     * @param item
     */
    public void addSelfTick(TickModel item) {
        // Marks the tick before adding the code. There is no duplicate check, so adding the same
        // code twice stores it twice; a single removeSelfTick then clears IsSelf while one copy
        // stays in mSelfCode.
        updateSelectTickList(1, item.getInt("CodeId"));
        mSelfCode.add(item.getInt("CodeId"));
    }

    /**
     * 通过自选编辑以后更新列表
     *
     * @param list
     */
    public void addSelfTickList(AccountList list) {
        // Replaces the whole code list in the order given. setSelfSelect then resyncs IsSelf on
        // every tick, so codes left out of the list lose their mark.
        mSelfCode.clear();
        for (int i = 0; i < list.size(); i++) {
            mSelfCode.add(list.get(i).getInt("CodeId"));
        }
        setSelfSelect();
        Logger.errorWithTag("gw.com.android", "addSelfTickListNew 自选编辑 " + mSelfCode.size() + ", " + mSelfCode.toString());

    }

    /**
     * 通过后台获取的自选数据做更新操作
     *
     * @param list
     */
    public void addSelfTickListNew(OptiGetResult list) {
        // Does the same as addSelfTickList but takes the codes from the server result. mSelfCode
        // follows the server order, and setSelfSelect resyncs every tick's IsSelf afterwards.
        List<OptiGetResult.ResultDTO> result = list.getResult();
        int lengthSelf = result.size();
        mSelfCode.clear();
        for (int i = 0; i < lengthSelf; i++) {
            int codeId = Integer.valueOf(result.get(i).getiCodeId());
            mSelfCode.add(codeId);
        }
        setSelfSelect();
        Logger.errorWithTag("gw.com.android", "addSelfTickListNew 后台获取" + lengthSelf + ", " + mSelfCode.toString());
    }

    /**
     * 清理订阅的产品
     */
    public void clearCodes() {
        // Once cleared, the next getQuoteSubscribeCode or getQuoteSubscribeCodes call compares
        // against an empty list, so any non-empty code set is returned for sending.
        Logger.errorWithTag("gw.com.android", "订阅产品: " + "清理code避免下次发送相同的产品");
        if (mCodes != null) {
            mCodes.clear();
        }
    }

    /**
     * 按需清除原有自选，并将指定的虚拟货币产品加入自选
     */
    public void dealSelfProduct(boolean delOriginal) {
        //自选数据
        if (delOriginal) {
            // getSelfTickList first prunes codes with no live tick, calling delSelectStock for
            // each. The loop below walks a separate AccountList, so removeSelfTick shrinking
            // mSelfCode doesn't disturb it.
            AccountList originalSelfList = getSelfTickList();
            System.out.println("原自选数据条数：" + originalSelfList.size());
            if (originalSelfList.size() > 0) {
                List<TickModel> list = originalSelfList.getList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    TickModel tickModel = list.get(i);
                    removeSelfTick(tickModel);
                }
            }
        }
        //虚拟货币板块数据
        AccountList customList = getTickList(String.valueOf(4));
        System.out.println("虚拟货币板块数据条数：" + customList.size());
        if (customList.size() > 0) {
            List<TickModel> list = customList.getList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                TickModel tickModel = list.get(i);
                String strCodeID = tickModel.getString("CodeId");
                // Skipping ticks already marked self keeps addSelfTick from appending a duplicate
                // code. After a delOriginal pass those ticks have IsSelf 0 again, so they are
                // re-added if listed.
                if (tickModel.getInt("IsSelf") == 1) {
                    continue;
                }
                // The match is a text containment test of the CodeId string inside the
                // pipe-separated literal, not a parse into separate codes.
                if (!TextUtils.isEmpty(strCodeID) && "3551284|3616820|3485748|3682356".contains(strCodeID)) {
                    System.out.println("添加一条自选数据：" + strCodeID + " " + tickModel.getInt("IsSelf"));
                    addSelfTick(tickModel);
                }
            }

        }
    }

    /**
     * 所有行情
     *
     * @return
     */
    public AccountList getAllTickList() {
        // Keeps ticks with nonzero TradeState outside Zone 3, then applies config filtering. No
        // sort follows, so the order is whatever ConcurrentHashMap iteration gives.
        AccountList list = new AccountList();

        for (String key : mTickMap.keySet()) {
            TickModel tickModel = mTickMap.get(key);
            if (tickModel != null
                    && tickModel.getInt("TradeState") != 0
                    && tickModel.getInt("Zone") != 3) {
                list.add(tickModel);
            }
        }
        removeNeedFilterProduct(list);
        return list;
    }

    /**
     * 获取可交易的产品数据
     *
     * @return
     */
    public AccountList getAllTradeTickList() {
        Logger.errorWithTag("gw.com.android", "getAllTradeTickList type ");
        AccountList list = new AccountList();

        for (String key : mTickMap.keySet()) {
            TickModel tickModel = mTickMap.get(key);
            // Only a TradeState of exactly 1 qualifies here, which is stricter than the nonzero
            // test used by the other list builders.
            if (tickModel != null && tickModel.getInt("TradeState") == 1) {
                list.add(tickModel);
            }
        }
        removeNeedFilterProduct(list);
        if (list.size() > 0) {
            // StringUtil.compare gets its arguments as (rhs, lhs), swapped from the usual order. A
            // null on either side compares equal.
            Collections.sort(list.getList(), new Comparator<TickModel>() {

                @Override
                public int compare(TickModel lhs, TickModel rhs) {
                    if (lhs != null && rhs != null) {
                        return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                .getString("SubSymbolName"));
                    } else {
                        return 0;
                    }
                }
            });
        }
        return list;
    }

    /**
     * Linear search by "Id" that logs every row it passes. It returns the first match, or null
     * when none exists.
     */
    public TickModel getCloseModel(int id) {
        Logger.error("getCloseModel = " + id);
        for (int i = 0; i < mCloseList.size(); i++) {
            Logger.error("getCloseModel = " + i + " ," + mCloseList.get(i).getInt("Id"));
            if (id == mCloseList.get(i).getInt("Id")) {
                Logger.error("getCloseModel = " + mCloseList.get(i).getInt("Id") + ", " + mCloseList.get(i).getString("OrderPrice")
                        + ", " + mCloseList.get(i).getString("ClosePrice"));
                return mCloseList.get(i);
            }
        }
        return null;
    }

    /**
     * Linear search of the deal list by "Id" that returns the first match or null.
     */
    public TickModel getDealModel(int id) {
        for (int i = 0; i < mDealInfoList.size(); i++) {
            if (id == mDealInfoList.get(i).getInt("Id")) {
                return mDealInfoList.get(i);
            }
        }
        return null;
    }

    /**
     * 返回包含的自选产品类型
     *
     * @return
     */
    public AccountList getFilterQuoteType(AccountList tickList) {
        // Keeps rows whose type tag has any entry in mLoadDataStateMap, or whose tag is "14". A
        // type registered with false still passes, since only key presence is tested.
        AccountList tickLists = new AccountList();
        for (int i = 0; i < tickList.size(); i++) {
            String zone = tickList.get(i).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
            //加载过的才加入自选
            if (mLoadDataStateMap.containsKey("" + zone) || zone.equals("14")) {
                tickLists.add(tickList.get(i));
            }
        }
        return tickLists;
    }

    /**
     * 过滤对应的产品类型
     *
     * @param type
     * @return
     */
    public AccountList getFilterTickList(String type) {
        // Excludes ticks marked IsSelf 1 and keeps nonzero TradeState. Type "15" matches every
        // Zone. Unlike getTickList, removeNeedFilterProduct is not applied here.
        AccountList list = new AccountList();

        for (String key : mTickMap.keySet()) {
            TickModel tickModel = mTickMap.get(key);
            if (tickModel != null && tickModel.getInt("TradeState") != 0
                    && tickModel.getInt("IsSelf") != 1 && (type.equals("" + tickModel.getInt("Zone"))
                    || type.equals("" + 15))) {
                list.add(tickModel);
            }
        }
        if (list.size() > 0) {
            Collections.sort(list.getList(), new Comparator<TickModel>() {

                @Override
                public int compare(TickModel lhs, TickModel rhs) {
                    if (lhs != null && rhs != null) {
                        return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                .getString("SubSymbolName"));
                    } else {
                        return 0;
                    }
                }
            });
        }
        return list;
    }

    public boolean getLoadDataState(String type) {
        // Returns false for a type never set, and the stored flag otherwise.
        if (mLoadDataStateMap.containsKey(type)) {
            return mLoadDataStateMap.get(type);
        }
        return false;
    }

    /**
     * 获取产品编号的持仓委托列表
     */
    public AccountList getOpenedLineDataByCodeId(int codeId) {
        // Adds positions for the code first, then orders. The returned list holds the same
        // TickModel objects as the source lists.
        AccountList proLineList = new AccountList();

        if (mPositionInfoList != null) {
            for (int k = 0; k < mPositionInfoList.size(); k++) {
                if (mPositionInfoList.get(k).getInt("CodeId") == codeId) {
                    proLineList.add(mPositionInfoList.get(k));
                }
            }
        }

        if (mOrderInfoList != null) {
            for (int k = 0; k < mOrderInfoList.size(); k++) {
                if (mOrderInfoList.get(k).getInt("CodeId") == codeId) {
                    proLineList.add(mOrderInfoList.get(k));
                }
            }
        }

        return proLineList;
    }

    /**
     * Linear search by "Id" that logs every row it passes, returning the first match or null.
     */
    public TickModel getOrderModel(int id) {
        Logger.error("getOrderModel = " + id);
        for (int i = 0; i < mOrderInfoList.size(); i++) {
            Logger.error("getOrderModel = " + i + " ," + mOrderInfoList.get(i).getInt("Id"));
            if (id == mOrderInfoList.get(i).getInt("Id")) {
                Logger.error("getOrderModel = " + mOrderInfoList.get(i).getInt("Id") + ", " + mOrderInfoList.get(i).getString("OrderPrice")
                        + ", " + mOrderInfoList.get(i).getString("StopLoss") + ", " + mOrderInfoList.get(i).getString("StopProfit"));
                return mOrderInfoList.get(i);
            }
        }
        return null;
    }

    public AccountList getPendingListByCodeId(int codeId) {
        AccountList proPendingList = new AccountList();

        // When the list is null, an empty AccountList is returned, so callers can iterate without
        // their own null check.
        if (mOrderInfoList == null) {
            return proPendingList;
        }

        for (int i = 0; i < mOrderInfoList.size(); i++) {
            if (mOrderInfoList.get(i).getInt("CodeId") == codeId) {
                proPendingList.add(mOrderInfoList.get(i));
            }
        }

        return proPendingList;
    }

    /**
     * 查找codeId所有持仓
     *
     * @param codeId
     * @return
     */
    public AccountList getPositionByCodeId(int codeId) {
        // Collects this code's positions, then stores totals as formatted strings in the result's
        // extraData for the caller to read.
        AccountList proPositionList = new AccountList();

        if (mPositionInfoList == null) {
            return proPositionList;
        }

        for (int i = 0; i < mPositionInfoList.size(); i++) {
            if (mPositionInfoList.get(i).getInt("CodeId") == codeId) {
                proPositionList.add(mPositionInfoList.get(i));
            }
        }
        double totalProfit = 0;
        double totalBuyLots = 0;
        double totalBuyProfit = 0;
        double totalSellLots = 0;
        double totalSellProfit = 0;
        // Example: Direction 1 with Volume "1.5" and Profit "10", plus Direction 2 with Volume "2"
        // and Profit "-4", give total 6, buy lots 1.5, buy profit 10, sell lots 2 and sell profit
        // -4. Any Direction other than 1 counts as a sell.
        for (int i = 0; i < proPositionList.size(); i++) {
            TickModel item = proPositionList.get(i);
            double lots = NumberUtils.parseDouble(item.getString("Volume"));
            double profit = NumberUtils.parseDouble(item.getString("Profit"));
            totalProfit += profit;
            if (item.getInt("Direction") == 1) {// 买入
                totalBuyLots += lots;
                totalBuyProfit += profit;
            } else {//卖出
                totalSellLots += lots;
                totalSellProfit += profit;
            }
        }

        //总盈亏
        proPositionList.extraData.putString("position_total_profits", NumberUtils.formatTwoDecimals(totalProfit));
        //总买入手数
        proPositionList.extraData.putString("position_total_buy_lots", NumberUtils.formatTwoDecimals(totalBuyLots));
        //买入总盈亏
        proPositionList.extraData.putString("position_total_buy_profits", NumberUtils.formatTwoDecimals(totalBuyProfit));
        //总卖出手数
        proPositionList.extraData.putString("position_total_sell_lots", NumberUtils.formatTwoDecimals(totalSellLots));
        //卖出总盈亏
        proPositionList.extraData.putString("position_total_sell_profits", NumberUtils.formatTwoDecimals(totalSellProfit));

        return proPositionList;
    }

    public TickModel getPositionModel(int id) {
        Logger.error("getPositionModel = " + id);
        for (int i = 0; i < mPositionInfoList.size(); i++) {
            Logger.error("getPositionModel = " + i + " ," + mPositionInfoList.get(i).getInt("Id"));
            if (id == mPositionInfoList.get(i).getInt("Id")) {
                Logger.error("getPositionModel = " + mPositionInfoList.get(i).getInt("Id") + ", " + mPositionInfoList.get(i).getString("OrderPrice")
                        + ", " + mPositionInfoList.get(i).getString("StopLoss") + ", " + mPositionInfoList.get(i).getString("StopProfit"));
                return mPositionInfoList.get(i);
            }
        }
        return null;
    }

    /**
     * 根据codeId计算当前持仓+委托数量
     */
    public int getPositionNum(int codeId) {
        // Adds the two counters without scanning any list. For example, 2 positions and 1 order
        // for the code give 3, and a code found in neither map gives 0.
        Integer curPositionNum = 0;
        Integer curOrderNum = 0;

        if (mPositionNumMap.containsKey(String.valueOf(codeId))) {
            curPositionNum = mPositionNumMap.get(String.valueOf(codeId));
        }

        if (mOrderNumMap.containsKey(String.valueOf(codeId))) {
            curOrderNum = mOrderNumMap.get(String.valueOf(codeId));
        }

        return curPositionNum + curOrderNum;

    }

    /**
     * Returns "" for a null model so the result can be shown directly; it is the same logic as
     * getSubName.
     */
    public String getPrdName(TickModel model) {
        if (model == null) {
            return "";
        }
        return model.getString("SubSymbolName");
    }

    /**
     * 获取需要订阅的产品code，与上次订阅相同时返回null
     *
     * @param codeId
     * @return
     */
    public ArrayList<Integer> getQuoteSubscribeCode(int codeId) {

        // The HashSet removes duplicates across all sources. A codeId of 0 is left out instead of
        // being subscribed.
        Set<Integer> codeSet = new HashSet<>();
        if (codeId != 0) {
            codeSet.add(codeId);
        }

        AccountList positionList = mPositionInfoList;

        for (int k = 0; k < positionList.size(); k++) {
            TickModel item = positionList.get(k);
            if (item != null) {
                // CodeMiddle is read only when the position's own CodeId is nonzero.
                if (item.getInt("CodeId") != 0) {
                    codeSet.add(item.getInt("CodeId"));

                    if (item.getInt("CodeMiddle") != 0) {
                        codeSet.add(item.getInt("CodeMiddle"));
                    }
                }
            }
        }

        AccountList orderList = mOrderInfoList;

        for (int k = 0; k < orderList.size(); k++) {
            TickModel item = orderList.get(k);
            if (item != null) {
                if (item.getInt("CodeId") != 0) {
                    codeSet.add(item.getInt("CodeId"));
                }
            }
        }
        // Accounts whose Type is "CNY" always add this fixed code to the set.
        if (isCNY()) {
            codeSet.add(3224113);
        }

        // The list order follows HashSet iteration, not the order in which codes were added.
        ArrayList<Integer> list = new ArrayList<>();
        list.addAll(codeSet);

        // containsAll both ways compares the lists as sets. [5,8] against mCodes [8,5] returns
        // null and records nothing, and so does an empty set against an empty mCodes. Otherwise
        // mCodes is replaced, so an identical next request returns null.
        if (list.containsAll(mCodes) && mCodes.containsAll(list)) {
            Logger.error("订阅产品：产品重复了,不发送订阅！！！");
            return null;
        }
        mCodes.clear();
        mCodes.addAll(list);

        return list;
    }

    /**
     * 获取指定大类需要订阅的产品code，与上次订阅相同时返回null
     *
     * @return
     */
    public ArrayList getQuoteSubscribeCodes(String type) {

        // Returns a raw ArrayList whose elements are Integers, built by the same steps as
        // getQuoteSubscribeCode but starting from a type instead of one code.
        Set<Integer> codeSet = new HashSet<>();

        // Type "14" takes mSelfCode entries whose tick exists with nonzero TradeState. Every other
        // type scans mTickMap by Zone, with "15" matching any Zone, and skips CodeId 0.
        if (type.equals("14")) {//自选

            Logger.error("订阅产品：自选产品数量" + mSelfCode.size());

            ArrayList<Integer> codeList = new ArrayList<>();
            codeList.addAll(mSelfCode);

            for (int k = 0; k < codeList.size(); k++) {

                TickModel model = mTickMap.get(codeList.get(k).toString());
                if (model != null
                        && model.getInt("TradeState") != 0) {
                    // parseInt of the Integer's text gives the same int back.
                    codeSet.add(NumberUtils.parseInt(codeList.get(k).toString()));
                }

            }
        } else {
            for (String key : mTickMap.keySet()) {
                TickModel model = mTickMap.get(key);
                if (model != null
                        && (type.equals("" + model.getInt("Zone")) || type.equals("" + 15))
                        && model.getInt("TradeState") != 0 && model.getInt("CodeId") != 0) {
                    codeSet.add(model.getInt("CodeId"));
                }
            }
        }

        // Codes of positions and orders are added whatever the type, together with CodeMiddle for
        // positions, as in getQuoteSubscribeCode.
        AccountList positionList = mPositionInfoList;

        for (int k = 0; k < positionList.size(); k++) {
            TickModel item = positionList.get(k);
            if (item != null) {
                if (item.getInt("CodeId") != 0) {
                    codeSet.add(item.getInt("CodeId"));

                    if (item.getInt("CodeMiddle") != 0) {
                        codeSet.add(item.getInt("CodeMiddle"));
                    }
                }
            }
        }

        AccountList orderList = mOrderInfoList;

        for (int k = 0; k < orderList.size(); k++) {
            TickModel item = orderList.get(k);
            if (item != null) {
                if (item.getInt("CodeId") != 0) {
                    codeSet.add(item.getInt("CodeId"));
                }
            }
        }
        if (isCNY()) {
            codeSet.add(3224113);
        }

        ArrayList<Integer> list = new ArrayList<>();
        list.addAll(codeSet);

        // Uses the same set comparison and recording as getQuoteSubscribeCode: null when
        // unchanged, otherwise mCodes is replaced and the list returned.
        if (list.containsAll(mCodes) && mCodes.containsAll(list)) {
            Logger.error("订阅产品：产品重复了,不发送订阅！！！");
            return null;
        }
        mCodes.clear();
        mCodes.addAll(list);

        return list;
    }

    /**
     * 获取自选产品code
     *
     * @return
     */
    public ArrayList<Integer> getSelfCodes() {
        // Returns the live list, not a copy, so any change a caller makes alters self-select state
        // directly.
        return mSelfCode;
    }

    /**
     * Turns each pruned self tick into {"symbol": SubSymbolName, "iCodeId": CodeId}. Because
     * getSelfTickList is called, dead codes are also removed from mSelfCode. An item whose put
     * fails is skipped.
     */
    public JSONArray getSelfListToJSONArray() {
        JSONArray jsArray = new JSONArray();

        AccountList accountList = getSelfTickList();

        if (accountList.size() > 0) {
            List<TickModel> list = accountList.getList();
            int size = list.size();


            for (int i = 0; i < size; i++) {
                TickModel tickModel = list.get(i);
                try {
                    JSONObject json = new JSONObject();
                    json.put("symbol", tickModel.getString("SubSymbolName"));
                    json.put("iCodeId", tickModel.getInt("CodeId"));
                    jsArray.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return jsArray;
    }

    /**
     * 自选行情
     *
     * @return
     */
    public AccountList getSelfTickList() {
        // Returns live ticks in mSelfCode order. Codes with no tick or TradeState 0 are removed
        // from mSelfCode and passed to AppTerminal's delSelectStock, so this reader changes state.
        AccountList list = new AccountList();

        int size = mSelfCode.size();

        List<Integer> pendingRemoveIndex = new ArrayList<Integer>();

        for (int i = 0; i < size; i++) {
            String codeId = mSelfCode.get(i).toString();
            TickModel model = mTickMap.get(codeId);
            if (model != null && model.getInt("TradeState") != 0) {
                list.add(model);
            } else {
                // Only the index is recorded during the scan; mSelfCode isn't changed until the
                // loop ends.
                pendingRemoveIndex.add(i);
            }

        }

        //移除自选中已失效的元素，从后往前删以免下标错位
        if (pendingRemoveIndex.size() > 0) {

            // Example: mSelfCode [11,22,33,44] with 22 and 44 dead gives indexes [1,3]; removing 3
            // and then 1 leaves [11,33]. Removing 1 first would shift 44 to index 2 and make index
            // 3 out of range.
            for (int i = pendingRemoveIndex.size() - 1; i >= 0; i--) {

                int index = pendingRemoveIndex.get(i);

                // The bounds check guards against an index that no longer fits mSelfCode.
                if (index >= 0 && index < mSelfCode.size()) {
                    int id = mSelfCode.get(index);

                    //删除失效的自选产品
                    AppTerminal.instance().delSelectStock(id);
                    // index is a primitive int, so List.remove(int) removes by position, not the
                    // element equal to that Integer value.
                    mSelfCode.remove(index);
                }
            }
        }
        // Config filtering applies only to the returned list. Filtered codes stay in mSelfCode.
        removeNeedFilterProduct(list);
        return list;
    }

    /**
     * @param list 需要排序的列表
     * @return
     */
    public AccountList getSortOrderList(AccountList list) {
        // Null in gives null out; an empty list gives an empty new list.
        if (list == null) {
            return null;
        }

        AccountList newList = new AccountList();
        newList.addAll(list);
        try {

            if (newList.size() > 0) {
                // Sorts newest Time first, with ties broken by larger Id first. For example, (Time
                // 100, Id 5), (100, 7), (90, 9) become (100,7), (100,5), (90,9). On an exception
                // the new list is returned as far as it got.
                Collections.sort(newList.getList(), new Comparator<TickModel>() {

                    @Override
                    public int compare(TickModel lhs, TickModel rhs) {
                        if (lhs != null && rhs != null) {
                            if (lhs.getInt("Time") > rhs.getInt("Time")) {
                                return -1;
                            }
                            if (lhs.getInt("Time") == rhs.getInt("Time")) {
                                if (rhs.getInt("Id") > lhs.getInt("Id")) {
                                    return 1;
                                } else if (rhs.getInt("Id") == lhs.getInt("Id")) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            }
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newList;
    }

    /**
     * 排序
     *
     * @param list
     * @param sortType
     * @return
     */
    public AccountList getSortTickList(final AccountList list, final int sortType) {
        // A null or empty list is returned as is. sortType 0 returns it unsorted. Other types sort
        // the list in place and return the same object.
        if (list != null && list.size() > 0) {
            Logger.error("排序类型 == " + sortType);
            if (sortType == 0) {
                return list;
            }

            // sortType 3 orders by absolute Percent, largest first; 1 orders ascending and 2
            // descending. Any other value makes every pair equal, and Collections.sort is stable,
            // so the order stays. For Percent "-3","1","2": type 1 gives -3,1,2, type 2 gives
            // 2,1,-3, type 3 gives -3,2,1.
            Collections.sort(list.getList(), new Comparator<TickModel>() {

                @Override
                public int compare(TickModel lhs, TickModel rhs) {
                    if (lhs != null && rhs != null) {
                        if (sortType == 3) {
                            // new BigDecimal throws for an empty or non-numeric Percent. Nothing
                            // here catches it, so the exception leaves getSortTickList.
                            BigDecimal bdA = new BigDecimal(lhs.getString("Percent")).abs();
                            BigDecimal bdB = new BigDecimal(rhs.getString("Percent")).abs();
                            return bdB.compareTo(bdA);
                        }

                        if (NumberUtils.parseDouble(lhs.getString("Percent")) > NumberUtils.parseDouble(rhs.getString("Percent"))) {
                            if (sortType == 1) {
                                return 1;
                            } else if (sortType == 2) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } else if (NumberUtils.parseDouble(lhs.getString("Percent")) == NumberUtils
                                .parseDouble(rhs.getString("Percent"))) {
                            return 0;
                        } else {
                            if (sortType == 1) {
                                return -1;
                            } else if (sortType == 2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    } else {
                        return 0;
                    }
                }
            });
        }
        return list;
    }

    /**
     * Returns "" for null, otherwise the SubSymbolName, exactly like getPrdName.
     */
    public String getSubName(TickModel model) {
        if (model == null) {
            return "";
        }
        return model.getString("SubSymbolName");
    }

    /**
     * 根据大类获取报价列表
     *
     * @return
     */
    public AccountList getTickList(final String type) {
        // Keeps ticks with nonzero TradeState whose Zone equals type, or ticks in every Zone for
        // "15". It then applies config filtering and a name sort.
        Logger.errorWithTag("gw.com.android", "getTickList type " + type);
        AccountList list = new AccountList();

        for (String key : mTickMap.keySet()) {
            TickModel tickModel = mTickMap.get(key);
            if (tickModel != null && tickModel.getInt("TradeState") != 0
                    && (type.equals("" + tickModel.getInt("Zone"))
                    || type.equals("" + 15))) {
                list.add(tickModel);
            }
        }
        removeNeedFilterProduct(list);
        if (list.size() > 0) {
            Collections.sort(list.getList(), new Comparator<TickModel>() {

                @Override
                public int compare(TickModel lhs, TickModel rhs) {
                    if (lhs != null && rhs != null) {
                        // Type "2" decides pairs by name text. When rhs has CNH: lhs USD goes
                        // after, lhs CNH uses the swapped name compare, any other goes before.
                        // When rhs has USD: lhs CNH goes before, USD compares by name, any other
                        // goes after. When rhs has neither: lhs CNH goes after, USD before, any
                        // other by name.
                        if (type.equals("2")) {
                            if (rhs.getString("SubSymbolName").contains("CNH")) {
                                if (lhs.getString("SubSymbolName").contains("USD")) {
                                    return 1;
                                } else if (lhs.getString("SubSymbolName").contains("CNH")) {
                                    return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                            .getString("SubSymbolName"));
                                } else {
                                    return -1;
                                }

                            } else if (rhs.getString("SubSymbolName").contains("USD")) {
                                if (lhs.getString("SubSymbolName").contains("CNH")) {
                                    return -1;
                                } else if (lhs.getString("SubSymbolName").contains("USD")) {
                                    return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                            .getString("SubSymbolName"));
                                } else {
                                    return 1;
                                }
                            } else {
                                if (lhs.getString("SubSymbolName").contains("CNH")) {
                                    return 1;
                                } else if (lhs.getString("SubSymbolName").contains("USD")) {
                                    return -1;
                                } else {
                                    return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                            .getString("SubSymbolName"));
                                }
                            }
                        } else {
                            return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                    .getString("SubSymbolName"));
                        }

                    } else {
                        return 0;
                    }
                }
            });
        }
        return list;
    }

    /**
     * 根据codeId获取报价数据
     *
     * @param codeId
     * @return
     */
    public TickModel getTickModel(int codeId) {
        // Looks the code up by its decimal text, the same key form addAllTickList and
        // updateSymbolList use.
        if (mTickMap.containsKey("" + codeId)) {
            return mTickMap.get("" + codeId);
        }
        return null;
    }

    /**
     * 根据SubSymbolName获取数据
     *
     * @param subSymbolName
     * @return
     */
    public TickModel getTickModelBySubSymbolName(String subSymbolName) {
        // Only addAllTickList fills this map, so ticks inserted later by updateSymbolList aren't
        // found by name.
        if (mTickMapSubSymbolName.containsKey(subSymbolName)) {
            return mTickMapSubSymbolName.get(subSymbolName);
        }
        return null;
    }

    public TickModel getTradeTickModel() {
        // Falls back to getTickList("15") when no tick has TradeState 1. From the list it prefers
        // the tick whose CodeId text is "3289648", then the first tick with TradeState 1 in list
        // order, and otherwise returns null.
        AccountList modelList = getAllTradeTickList();
        if (modelList.size() < 1) {
            modelList = getTickList("15");
        }
        if (modelList.size() > 0) {
            for (TickModel item : modelList.getList()) {
                if (item.getInt("TradeState") == 1 && "3289648".equals(item.getString("CodeId"))) {
                    return item;
                }
            }
            for (TickModel item : modelList.getList()) {
                if (item.getInt("TradeState") == 1) {
                    return item;
                }
            }
        }
        return null;
    }

    public boolean hasAccount() {
        // True only when the account model's size() is above 1, so a model holding a single entry
        // counts as no account.
        return mAccount.size() > 1;
    }

    /**
     * 代表是否有保证金数据
     * true 显示保证金
     * false 不显示保证金数据
     */
    public boolean hasMargin() {
        // Filled by setAccount from the account JSON and changed by updateMarginOff.
        return mAccount.getBoolean("MarginONOFF");

    }

    /**
     * 是否是人民币交易帐户
     *
     * @return
     */
    public boolean isCNY() {
        // Exact, case-sensitive match of Type against "CNY". The subscription helpers use it to
        // decide whether to add their fixed extra code.
        if (mAccount.getString("Type").equals("CNY")) {
            return true;
        }
        return false;
    }

    public boolean isSelfPro(int codeId) {
        // Linear scan with unboxed int comparison; it returns true on the first match.
        boolean selfSelect = false;
        for (int i = 0; i < mSelfCode.size(); i++) {
            if (codeId == mSelfCode.get(i)) {
                selfSelect = true;
                break;
            }
        }
        return selfSelect;
    }

    /**
     * 移除配置中需要过滤的产品
     *
     * @param list
     */
    public void removeNeedFilterProduct(AccountList list) {
        try {
            // Matches are collected and removed once at the end, so any exception before removeAll
            // leaves the list unchanged. Example: config types ["5"] and codes [12] remove every
            // Zone 5 tick and the tick with CodeId 12.
            List<Object> needRmvList = new ArrayList<>();
            //根据大类过滤不需要的产品
            String[] typeArr = getNeedFilterType();
            if (typeArr != null && typeArr.length > 0) {
                for (int i = 0; i < list.size(); i++) {
                    TickModel item = list.get(i);
                    if (item != null) {
                        String type = item.getString("Zone");
                        // Zone is compared as text. Empty Zones and empty config types never
                        // match, so blanks never remove anything.
                        if (!TextUtils.isEmpty(type)) {
                            for (String typeItem : typeArr) {
                                if (TextUtils.isEmpty(typeItem)) {
                                    continue;
                                }
                                if (type.equals(typeItem)) {
                                    needRmvList.add(item);
                                }
                            }
                        }
                    }
                }
            }

            //根据codeId过滤不需要的产品
            int[] codeIdArr = getNeedFilterCodeID();
            if (codeIdArr != null && codeIdArr.length > 0) {
                for (int i = 0; i < list.size(); i++) {
                    TickModel item = list.get(i);
                    if (item != null) {
                        int codeId = item.getInt("CodeId");
                        // Only positive codes are compared on both sides. A tick whose CodeId is 0
                        // is never removed by code.
                        if (codeId > 0) {
                            for (int codeItem : codeIdArr) {
                                if (codeItem <= 0) {
                                    continue;
                                }
                                if (codeId == codeItem) {
                                    needRmvList.add(item);
                                }
                            }
                        }
                    }
                }
            }
            list.getList().removeAll(needRmvList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first order with this Id and decrements its code's counter, never below 0. The
     * key is kept with 0 rather than removed; unknown Ids change nothing.
     */
    public void removeOrder(int id) {
        for (int i = 0; i < mOrderInfoList.size(); i++) {
            // The item is held before remove(i), so its CodeId can still be read after the row
            // leaves the list.
            TickModel item = mOrderInfoList.get(i);
            if (item.getInt("Id") == id) {
                Logger.error("removeOrder id is " + id);
                mOrderInfoList.remove(i);
                int codeId = item.getInt("CodeId");
                Integer curPositionNum = 0;

                if (mOrderNumMap.containsKey(String.valueOf(codeId))) {
                    curPositionNum = mOrderNumMap.get(String.valueOf(codeId));
                }
                if (curPositionNum > 0) {
                    curPositionNum--;
                }
                mOrderNumMap.put(String.valueOf(codeId), curPositionNum);
                break;
            }
        }
    }

    /**
     * Removes the first position with this Id and decrements its counter, never below 0, as
     * removeOrder does for orders.
     */
    public void removePosition(int id) {
        for (int i = 0; i < mPositionInfoList.size(); i++) {
            TickModel item = mPositionInfoList.get(i);
            if (item.getInt("Id") == id) {
                Logger.error("removePosition id is " + id);
                mPositionInfoList.remove(i);
                int codeId = item.getInt("CodeId");
                Integer curPositionNum = 0;

                if (mPositionNumMap.containsKey(String.valueOf(codeId))) {
                    curPositionNum = mPositionNumMap.get(String.valueOf(codeId));
                }
                if (curPositionNum > 0) {
                    curPositionNum--;
                }
                mPositionNumMap.put(String.valueOf(codeId), curPositionNum);
                break;
            }
        }
    }

    /**
     * 自选删除一条数据
     *
     * @param item
     */
    public void removeSelfTick(TickModel item) {

        // Clears IsSelf on the tick first. It then removes only the first matching code from
        // mSelfCode, compared as decimal text.
        updateSelectTickList(0, item.getInt("CodeId"));

        for (int i = 0; i < mSelfCode.size(); i++) {
            if (mSelfCode.get(i).toString().equals("" + item.getInt("CodeId"))) {
                mSelfCode.remove(i);
                break;
            }
        }
    }

    /**
     * Clears every collection and then sets the fields and the static instance to null. Anyone
     * still holding these collections sees them empty, calls on this object fail on the null
     * fields, and instance() builds a new object.
     */
    public void reset() {

        if (instance != null) {
            instance = null;
        }

        if (mLoadDataStateMap != null) {
            mLoadDataStateMap.clear();
            mLoadDataStateMap = null;
        }

        if (mAccount != null) {
            mAccount.clear();
            mAccount = null;
        }

        if (mTickMap != null) {
            mTickMap.clear();
            mTickMap = null;
        }

        if (mTickMapSubSymbolName != null) {
            mTickMapSubSymbolName.clear();
            mTickMapSubSymbolName = null;
        }

        if (mOrderInfoList != null) {
            mOrderInfoList.clear();
            mOrderInfoList = null;
        }

        if (mPositionInfoList != null) {
            mPositionInfoList.clear();
            mPositionInfoList = null;
        }
        if (mDealInfoList != null) {
            mDealInfoList.clear();
            mDealInfoList = null;
        }
        if (mCloseList != null) {
            mCloseList.clear();
            mCloseList = null;
        }

        if (mCodes != null) {
            mCodes.clear();
            mCodes = null;
        }

        if (mSelfCode != null) {
            mSelfCode.clear();
            mSelfCode = null;
        }

        if (mPositionNumMap != null) {
            mPositionNumMap.clear();
            mPositionNumMap = null;
        }

        if (mOrderNumMap != null) {
            mOrderNumMap.clear();
            mOrderNumMap = null;
        }

    }

    /**
     * The JSON is parsed before mAccount is cleared, so malformed input keeps the previous account
     * fields.
     */
    public void setAccount(String json) {
        try {
            final JSONObject obj = new JSONObject(json);
            mAccount.clear();
            JsonUtils.fillModel(mAccount, obj);
            // The account name is copied only while mCurName is empty, so a name already set is
            // kept. A guest (type 0) takes no name: a late push of the account just logged out
            // would otherwise bring that account's name back.
            if ("".equals(GTConfig.instance().mCurName) && GTConfig.instance().getAccountType() != 0) {
                GTConfig.instance().mCurName = mAccount.getString("Name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setLoadDataState(String type, boolean state) {
        // type must not be null, because ConcurrentHashMap rejects null keys. A later call for the
        // same type overwrites the flag.
        mLoadDataStateMap.put(type, state);
    }

    /**
     * 用来记录code列表，用以跟下次进行对比，防止下次发送相同的
     *
     * @param codes
     */
    public void setQuoteCodes(ArrayList codes) {

        // Replaces the last sent set, so the next subscribe call returns null if it collects
        // exactly these codes.
        mCodes.clear();
        mCodes.addAll(codes);
    }

    public void updateMarginOff(int MarginONOFF) {
        // 1 turns the margin flag on; any other value turns it off.
        mAccount.putBoolean("MarginONOFF", MarginONOFF == 1);
    }

    /**
     * Updates the first order whose Id matches through updatePositionItem. optInt reads a missing
     * Id as 0, and an unmatched Id changes nothing.
     */
    public void updateOneOrderList(String json) {
        try {
            final JSONObject obj = new JSONObject(json);

            for (int i = 0; i < mOrderInfoList.size(); i++) {
                if (obj.optInt("Id") == mOrderInfoList.get(i).getInt("Id")) {
                    updatePositionItem(mOrderInfoList.get(i), obj);

                    Logger.error("updateOneOrderList = " + mOrderInfoList.get(i).getInt("Id") + ", " + mOrderInfoList.get(i).getString("OrderPrice")
                            + ", " + mOrderInfoList.get(i).getString("StopLoss") + ", " + mOrderInfoList.get(i).getString("StopProfit"));

                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the first position whose Id matches, with the same field rules as
     * updateOneOrderList.
     */
    public void updateOnePosition(String json) {
        try {
            final JSONObject obj = new JSONObject(json);

            for (int i = 0; i < mPositionInfoList.size(); i++) {
                if (obj.optInt("Id") == mPositionInfoList.get(i).getInt("Id")) {
                    updatePositionItem(mPositionInfoList.get(i), obj);

                    Logger.error("updateOnePosition = " + mPositionInfoList.get(i).getInt("Id") + ", " + mPositionInfoList.get(i).getString("OrderPrice")
                            + ", " + mPositionInfoList.get(i).getString("StopLoss") + ", " + mPositionInfoList.get(i).getString("StopProfit"));

                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新委托
     *
     * @param json
     */
    public void updateOrderList(String json) {
        // Each object in the array updates at most one order, the first with a matching Id.
        // Objects with no match are skipped.
        try {
            final JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject obj = arr.getJSONObject(i);
                for (int j = 0; j < mOrderInfoList.size(); j++) {
                    if (obj.optInt("Id") == mOrderInfoList.get(j).getInt("Id")) {
                        updatePositionItem(mOrderInfoList.get(j), obj);
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the codes whose quotes need refreshing: the codeId argument plus the CodeId of each
     * matched position. getInt throws on a missing Id or CodeId; the catch stops the loop but
     * still returns the codes collected so far.
     */
    public ArrayList<Integer> updatePositionList(int codeId, String json) {

        Set<Integer> codeSet = new HashSet<>();
        codeSet.add(codeId);

        try {
            final JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject obj = arr.getJSONObject(i);
                for (int j = 0; j < mPositionInfoList.size(); j++) {
                    if (obj.getInt("Id") == mPositionInfoList.get(j).getInt("Id")) {
                        codeSet.add(obj.getInt("CodeId"));
                        updatePositionItem(mPositionInfoList.get(j), obj);
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For example, codeId 5 with an array holding position Id 1 (CodeId 8) and an unmatched Id
        // 99 gives 5 and 8, in HashSet order.
        ArrayList<Integer> list = new ArrayList<>();

        list.addAll(codeSet);

        return list;
    }

    /**
     * 更新单个报价数据
     *
     * @param codeId
     * @param obj
     * @return
     */
    public TickModel updateSymbolList(int codeId, JSONObject obj) {
        // A null object returns null and leaves the map unchanged.
        if (obj == null) {
            return null;
        }

        // A known code is updated in place. A new code gets a TickModel filled from the whole
        // object and is added to mTickMap only, not to mTickMapSubSymbolName.
        if (mTickMap.containsKey("" + codeId)) {
            final TickModel item = mTickMap.get("" + codeId);
            updateTickItem(item, obj);

            return item;
        } else {
            final TickModel item = new TickModel();
            JsonUtils.fillModel(item, obj);
            mTickMap.put("" + codeId, item);

            return item;
        }
    }

    /**
     * 更新报价列表数据
     *
     * @param item
     * @param obj
     */
    public void updateTickItem(TickModel item, JSONObject obj) {
        // Applies the same state and arrow rule as updatePositionItem to current, buy and sell
        // prices: a nonzero state is stored with arrow 0, a zero state gives arrow 1.
        if (obj.optInt("CurPriceState") != 0) {
            item.putInt("CurPriceState", obj.optInt("CurPriceState"));
            item.putInt("CurPriceArraw", 0);
        } else {
            item.putInt("CurPriceArraw", 1);
        }
        // CurPriceBgState takes the incoming value even when it is 0, unlike CurPriceState, which
        // keeps its old value in that case.
        item.putInt("CurPriceBgState", obj.optInt("CurPriceState"));

        // These four states change only when the incoming value is nonzero, and they have no arrow
        // flag.
        if (obj.optInt("OpenPriceState") != 0) {
            item.putInt("OpenPriceState", obj.optInt("OpenPriceState"));
        }
        if (obj.optInt("CloseState") != 0) {
            item.putInt("CloseState", obj.optInt("CloseState"));
        }
        if (obj.optInt("HighPriceState") != 0) {
            item.putInt("HighPriceState", obj.optInt("HighPriceState"));
        }
        if (obj.optInt("LowPriceState") != 0) {
            item.putInt("LowPriceState", obj.optInt("LowPriceState"));
        }

        if (obj.optInt("BuyPriceState") != 0) {
            item.putInt("BuyPriceState", obj.optInt("BuyPriceState"));
            item.putInt("BuyPriceArraw", 0);
        } else {
            item.putInt("BuyPriceArraw", 1);
        }

        if (obj.optInt("SellPriceState") != 0) {
            item.putInt("SellPriceState", obj.optInt("SellPriceState"));
            item.putInt("SellPriceArraw", 0);
        } else {
            item.putInt("SellPriceArraw", 1);
        }
        // Missing keys become "" or 0 through optString and optInt, so a partial update blanks
        // those fields.
        item.putString("CurPrice", obj.optString("CurPrice"));
        item.putString("OpenPrice", obj.optString("OpenPrice"));
        item.putString("ClosePrice", obj.optString("ClosePrice"));
        item.putString("HighPrice", obj.optString("HighPrice"));
        item.putString("LowPrice", obj.optString("LowPrice"));
        item.putString("BuyPrice", obj.optString("BuyPrice"));
        item.putString("SellPrice", obj.optString("SellPrice"));
        item.putString("ZoomRule", obj.optString("ZoomRule"));
        item.putString("Diff", obj.optString("Diff"));
        item.putString("Rise", obj.optString("Rise"));
        item.putString("Percent", obj.optString("Percent"));
        item.putString("CurPrice_Map", obj.optString("CurPrice_Map"));
        item.putInt("Time", obj.optInt("Time"));
        item.putInt("asPosition", obj.optInt("asPosition"));
        item.putInt("StartTime", obj.optInt("StartTime"));
        item.putInt("Digits_", obj.optInt("Digits_"));
        item.putInt("TradeState", obj.optInt("TradeState"));
        // TradeState 0 clears IsSelf on the tick. Its code stays in mSelfCode until a
        // getSelfTickList call prunes it.
        if (obj.optInt("TradeState") == 0) {
            item.putInt("IsSelf", 0);
        }
    }

    /**
     * Unlike updateSymbolList, an unknown code returns null and nothing is inserted.
     */
    public TickModel updateTickList(int codeId, JSONObject obj) {
        if (obj == null) {
            return null;
        }
        if (mTickMap.containsKey("" + codeId)) {
            final TickModel item = mTickMap.get("" + codeId);
            updateTickItem(item, obj);

            return item;
        }
        return null;
    }

    /**
     * 根据大类获取报价列表
     *
     * @return
     */
    public AccountList getTickList(final int sortType, final String type, final int start) {
        // Uses the same filter and name comparator as getTickList(String), then a Percent sort.
        // Because Collections.sort is stable, ticks with equal Percent keep their name order, and
        // sortType 0 keeps the name order outright.
        Logger.errorWithTag("gw.com.android", "getTickList type " + type);
        AccountList list = new AccountList();

        for (String key : mTickMap.keySet()) {
            TickModel tickModel = mTickMap.get(key);
            if (tickModel != null && tickModel.getInt("TradeState") != 0
                    && (type.equals("" + tickModel.getInt("Zone"))
                    || type.equals("" + 15))) {
                list.add(tickModel);
            }
        }
        removeNeedFilterProduct(list);
        if (list.size() > 0) {
            Collections.sort(list.getList(), new Comparator<TickModel>() {

                @Override
                public int compare(TickModel lhs, TickModel rhs) {
                    if (lhs != null && rhs != null) {
                        if (type.equals("2")) {
                            if (rhs.getString("SubSymbolName").contains("CNH")) {
                                if (lhs.getString("SubSymbolName").contains("USD")) {
                                    return 1;
                                } else if (lhs.getString("SubSymbolName").contains("CNH")) {
                                    return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                            .getString("SubSymbolName"));
                                } else {
                                    return -1;
                                }

                            } else if (rhs.getString("SubSymbolName").contains("USD")) {
                                if (lhs.getString("SubSymbolName").contains("CNH")) {
                                    return -1;
                                } else if (lhs.getString("SubSymbolName").contains("USD")) {
                                    return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                            .getString("SubSymbolName"));
                                } else {
                                    return 1;
                                }
                            } else {
                                if (lhs.getString("SubSymbolName").contains("CNH")) {
                                    return 1;
                                } else if (lhs.getString("SubSymbolName").contains("USD")) {
                                    return -1;
                                } else {
                                    return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                            .getString("SubSymbolName"));
                                }
                            }
                        } else {
                            return StringUtil.compare(rhs.getString("SubSymbolName"), lhs
                                    .getString("SubSymbolName"));
                        }

                    } else {
                        return 0;
                    }
                }
            });
        }
        // Sorts list in place; the returned value is that same list, so it is not stored.
        instance().getSortTickList(list, sortType);

        AccountList sortlist = new AccountList();

        if (list.getList() != null && list.getList().size() > 0) {
            final int count = 10;
            final int startIndex = start;
            final int endIndex = startIndex + count;
            // The page holds indexes start through start+9. For example, start 10 gives rows 10 to
            // 19, and a start past the end gives an empty list.
            for (int i = 0; i < list.getList().size(); i++) {
                if (i < startIndex || i >= endIndex) {
                    continue;
                }
                sortlist.add(list.getList().get(i));
            }
        }
        return sortlist;
    }

    /**
     * Prunes dead self codes in the same way as getSelfTickList(), including delSelectStock calls.
     * There is no name sort first, so with sortType 0 rows follow mSelfCode order.
     */
    public AccountList getSelfTickList(final int sortType, final int start) {
        AccountList list = new AccountList();

        List<Integer> pendingRemoveIndex = new ArrayList<Integer>();

        for (int i = 0; i < mSelfCode.size(); i++) {
            String codeId = mSelfCode.get(i).toString();
            TickModel model = mTickMap.get(codeId);
            if (model != null && model.getInt("TradeState") != 0) {
                list.add(model);
            } else {
                pendingRemoveIndex.add(i);
            }

        }

        //移除自选中已失效的元素，从后往前删以免下标错位
        if (pendingRemoveIndex.size() > 0) {

            for (int i = pendingRemoveIndex.size() - 1; i >= 0; i--) {

                int index = pendingRemoveIndex.get(i);

                if (index >= 0 && index < mSelfCode.size()) {
                    int id = mSelfCode.get(index);

                    //删除失效的自选产品
                    AppTerminal.instance().delSelectStock(id);
                    mSelfCode.remove(index);
                }
            }
        }

        instance().getSortTickList(list, sortType);

        AccountList sortlist = new AccountList();

        if (list.getList() != null && list.getList().size() > 0) {
            // count 9 with the test i > endIndex keeps start through start+9 inclusive. For
            // example, start 0 gives rows 0 to 9, ten rows in all.
            final int count = 9;
            final int startIndex = start;
            final int endIndex = startIndex + count;
            for (int i = 0; i < list.getList().size(); i++) {
                if (i < startIndex || i > endIndex) {
                    continue;
                }
                sortlist.add(list.getList().get(i));
            }
        }
        // Config filtering runs after paging. Filtered rows still use slots, so a page can hold
        // fewer than ten rows.
        removeNeedFilterProduct(sortlist);
        return sortlist;
    }
}
