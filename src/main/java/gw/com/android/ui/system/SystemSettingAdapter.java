/*
 * Drives a two-level settings list in which groups come from groupModel and the children of group
 * i come from childGroups.get(i). getChildType maps each child's type string to a view type. On
 * first use, getChildView inflates the matching layout and stores a holder in its tag, then fills
 * that holder from the child's TickModel on every call. Taps reach ConfigSettingDeal through the
 * listener from bindChildClick, each switch's change listener and each link span, and each of
 * these hands over the child model. After a click on a check row, notifyDataSetChanged redraws the
 * list so updateCheckIcon recomputes every check icon from GTConfig.
 */
package gw.com.android.ui.system;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.me.DebugPageActivity;

import java.util.ArrayList;

import app.log.Logger;

import data.TickModel;
import data.AccountList;

import app.ui.ThemeColors;

import storage.prefs.AlertRecordStore;
import storage.prefs.IntMatchers;

import www.com.library.view.TintImageTextView;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;

import base.BaseFragment;

public class SystemSettingAdapter extends BaseExpandableListAdapter {

    private BaseFragment settingHost;
    /**
     * Holds one child list per group, in the same order as groupModel. getChildrenCount indexes it
     * directly, so it needs at least as many entries as there are groups.
     */
    private ArrayList<AccountList> childGroups = new ArrayList<AccountList>();
    private AccountList groupModel = new AccountList();
    /**
     * When true, every child renders as view type 0, the icon-and-arrow row, whatever its type
     * field says.
     */
    private boolean simpleMode = false;

    private long clickTime = 0;
    /**
     * This is the subtitle text for the MY_INFO_TAG arrow row only, and it is replaced through
     * setInfoText.
     */
    private String infoText = "";
    private ExpandableListView expandableListView;

    private FragmentActivity activity;
    private ConfigSettingDeal settingDeal;

    /**
     * ArrayList.addAll copies the child-list references into the adapter's own list, so later adds
     * or removes on the caller's list do not change what the adapter shows. The host and
     * settingDeal are kept for the click handlers.
     */
    public SystemSettingAdapter(AccountList groupModel, ArrayList<AccountList> childGroups, FragmentActivity context, BaseFragment host, ConfigSettingDeal mSettingDeal) {
        this.groupModel.addAll(groupModel);
        this.childGroups.addAll(childGroups);
        this.activity = context;
        this.settingDeal = mSettingDeal;
        this.settingHost = host;
    }

    /**
     * Chooses the checked or unchecked image for a check row by comparing its key with live
     * settings. Language keys are compared with GTConfig's language, colour keys with the colour
     * preference, and ring keys with the alert ring type. Example: when the language is "zh_TW",
     * the ZH_TW_TAG row is checked and ZH_CN_TAG is not. key must be non-null, since key.equals is
     * called first.
     */
    private void updateCheckIcon(String key, String des, TintImageView imageView) {
        if (key.equals(ConfigType.ZH_CN_TAG)) {
            if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals(ConfigType.ZH_TW_TAG)) {
            if (GTConfig.instance().getLanguage().equals("zh_TW")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals(ConfigType.VI_VN_TAG)) {
            if (GTConfig.instance().getLanguage().equals("vi_VN")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals(ConfigType.HI_IN_TAG)) {
            if (GTConfig.instance().getLanguage().equals("hi_IN")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals(ConfigType.EN_TAG)) {
            if (GTConfig.instance().getLanguage().equals("en_US")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals(ConfigType.GREEN_UP_TAG)) {
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals(ConfigType.RED_UP_TAG)) {
            if (GTConfig.instance().getPrefColorConfig().equals("redGreen")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals("ringDefault")) {
            if (GTConfig.instance().getAlertRingType().equals("ringDefault")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals("ringRing")) {
            if (GTConfig.instance().getAlertRingType().equals("ringRing")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals("ringDingDong")) {
            if (GTConfig.instance().getAlertRingType().equals("ringDingDong")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals("ringDrum")) {
            if (GTConfig.instance().getAlertRingType().equals("ringDrum")) {
                imageView.setImageResource(R.mipmap.a_smalledit_check);
            } else {
                imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
            }
        } else if (key.equals("" + AppTerminal.instance().getZoneType())) {
            imageView.setImageResource(R.mipmap.a_smalledit_check);
        } else {
            imageView.setImageResource(R.mipmap.a_smalledit_uncheck);
        }

    }

    @Override
    public TickModel getChild(int groupPosition, int childPosition) {
        TickModel child = null;
        if (groupPosition >= 0 && groupPosition < getGroupCount()) {
            AccountList childGroup = childGroups.get(groupPosition);
            if (childPosition >= 0 && childPosition < getChildrenCount(groupPosition)) {
                child = childGroup.getItem(childPosition);
            }
        }
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position within the group.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Simple mode returns 0 before the child is read at all.
        if (simpleMode) {
            return 0;
        }
        TickModel child = getChild(groupPosition, childPosition);
        // The mapping is center 1, switch 2, check 3, custom 4 and note 7. Every other type
        // string, including arrow rows, falls to 6.
        String type = child.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        if (type.equals(ConfigType.CONFIG_TYPE_TYPE_CENTER_TAG)) {
            return 1;
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_SWITCH_TAG)) {
            return 2;
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_CHECK_TAG)) {
            return 3;
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_CUSTOM_TAG)) {
            return 4;
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_NOTE_TAG)) {
            return 7;
        } else {
            return 6;
        }
    }

    @Override
    public int getChildTypeCount() {
        // Types must lie between 0 and this count minus 1 for view recycling. A count of 8 covers
        // every value getChildType returns, the largest being 7.
        return 8;
    }

    //获取子项视图
    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        // The type is computed first because it picks both the layout to inflate and the holder
        // class cast below. A recycled convertView comes from the same type, so its tag holds the
        // matching holder.
        final int childType = getChildType(groupPosition, childPosition);
        // Inflation and binding happen only for a new view. Reused views keep their holder in the
        // tag, so no lookups are repeated.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            if (childType == 1) {
                convertView = inflater.inflate(R.layout.list_item_setting_center, parent, false);
                convertView.setTag(new ItemCenterView(convertView));
            } else if (childType == 2) {
                convertView = inflater.inflate(R.layout.list_item_setting_switch, parent, false);
                convertView.setTag(new ItemSwitchView(convertView));
            } else if (childType == 3) {
                convertView = inflater.inflate(R.layout.list_item_setting_check, parent, false);
                convertView.setTag(new ItemCheckView(convertView));
            } else if (childType == 4) {
                convertView = inflater.inflate(R.layout.list_item_setting_custom, parent, false);
                convertView.setTag(new ItemCustomView(convertView));
            } else if (childType == 0) {
                convertView = inflater.inflate(R.layout.list_item_icon_arrow, parent, false);
                convertView.setTag(new ItemIconArrowView(convertView));
            } else if (childType == 7) {
                convertView = inflater.inflate(R.layout.list_item_setting_note, parent, false);
                convertView.setTag(new ItemNoteView(convertView));
            } else {
                convertView = inflater.inflate(R.layout.list_item_setting_arraw, parent, false);
                convertView.setTag(new ItemArrawView(convertView));
            }
        }

        final TickModel child = getChild(groupPosition, childPosition);

        // If there is no child at this position, the row is returned empty rather than filled.
        if (null == child) {
            return convertView;
        }

        if (childType == 1) {
            ItemCenterView mHolder = (ItemCenterView) convertView.getTag();
            mHolder.mView.setText(child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        } else if (childType == 2) {
            ItemSwitchView mHolder = (ItemSwitchView) convertView.getTag();
            // Without a subtitle, only the single-line title is set and the two-line container is
            // hidden. With one, the container shows the title and subtitle.
            String subTitle = child.getString(ConfigType.CONFIG_TYPE_SUB_DES_TAG);
            if (TextUtils.isEmpty(subTitle)) {
                mHolder.container.setVisibility(View.GONE);
                mHolder.mView.setText(child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
            } else {
                mHolder.container.setVisibility(View.VISIBLE);
                mHolder.title.setText(child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                mHolder.subTitle.setText(subTitle);
            }
            // The divider is hidden under the last child of a group.
            mHolder.divider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
            // 复用视图时先解除旧监听，避免 setChecked 触发上一项的开关
            mHolder.mSwitchView.setOnCheckedChangeListener(null);
            // The checked state comes from the child's "isCheck" boolean. The listener is still
            // detached here, so this call reports nothing.
            mHolder.mSwitchView.setChecked(child.getBoolean("isCheck"));
            // The new listener captures this row's child and passes the new state to
            // settingDeal.onViewClickSwitch each time the switch changes.
            mHolder.mSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (child == null) {
                        return;
                    }
                    if (isChecked) {
                        Logger.error("开启开启开启" + child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                        settingDeal.onViewClickSwitch(activity, child, true);
                    } else {
                        Logger.error("关闭关闭关闭" + child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                        settingDeal.onViewClickSwitch(activity, child, false);
                    }
                }
            });
        } else if (childType == 3) {
            ItemCheckView mHolder = (ItemCheckView) convertView.getTag();
            String des = child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            mHolder.mView.setText(des);
            String key = child.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
            // The icon reflects the current config looked up by key, not a flag stored on the
            // child.
            updateCheckIcon(key, des, mHolder.mCheckView);

        } else if (childType == 4) {
            ItemCustomView mHolder = (ItemCustomView) convertView.getTag();
            mHolder.mView.setText(child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
            // Allow links
            mHolder.mValueView.setMovementMethod(LinkMovementMethod.getInstance());
            // Ensure text is linkified
            mHolder.mValueView.setText(mHolder.buildLinkText(child));
            // This is the colour of a link while it is pressed.
            mHolder.mValueView.setHighlightColor(ThemeColors.getInstance().themeColorD);
            // The child model is also stored as the value view's tag.
            mHolder.mValueView.setTag(child);
        } else if (childType == 0) {
            ItemIconArrowView holder = (ItemIconArrowView) convertView.getTag();
            holder.mContent.setText(child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));

            String iconName = child.getString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG);
            // The icon name is resolved at runtime to a mipmap id in this app's package. Example:
            // iconName "abc" becomes the query "<package>:mipmap/abc". getIdentifier returns 0
            // when no such resource exists.
            int resID = activity.getResources().getIdentifier(activity.getPackageName() + ":mipmap/" + iconName, null, null);
            holder.mIcon.setImageResource(resID);

            // All optional extras are hidden first, so a recycled row does not keep the previous
            // row's subtitle or mini icon. The key checks below then show only what this child
            // needs.
            holder.redPoint.setVisibility(View.INVISIBLE);          // 影藏第一排小红点
            holder.redCount.setVisibility(View.INVISIBLE);          //影藏第一排后面的数字
            holder.subTitle.setVisibility(View.INVISIBLE);
            holder.mMiniIcon.setVisibility(View.INVISIBLE);

            String key = child.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
            // These two keys show the child's "subDes" text as a subtitle, and HOT_ACTIVE_TAG
            // shows the reward mini icon instead.
            if (key.equals(ConfigType.ACCOUNT_UPDATE_TAG) ||
                    key.equals(ConfigType.RECOMMENDED_TAG)) {
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setText(child.getString("subDes"));
            } else if (key.equals(ConfigType.HOT_ACTIVE_TAG)) {
                holder.mMiniIcon.setVisibility(View.VISIBLE);
                holder.mMiniIcon.setImageResource(R.mipmap.user_center_reward);

            }

            // This comparison is true exactly for the last child of the group, the same condition
            // as isLastChild.
            holder.divider.setVisibility(getChildrenCount(groupPosition) == (childPosition + 1) ? View.INVISIBLE : View.VISIBLE);
            // 设置 背景
            if (childPosition == 0 && isLastChild) {
                holder.itemBg.setBackgroundResource(R.drawable.user_me_item_full);
            } else if (childPosition == 0 && !isLastChild) {
                holder.itemBg.setBackgroundResource(R.drawable.user_me_item_top);
            } else if (childPosition != 0 && isLastChild) {
                holder.itemBg.setBackgroundResource(R.drawable.user_me_item_bottom);
            } else if (childPosition != 0 && !isLastChild) {
                holder.itemBg.setBackgroundResource(R.drawable.user_me_item_mid);
            }
        } else if (childType == 7) {
            ItemNoteView mHolder = (ItemNoteView) convertView.getTag();
            String des = child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            mHolder.mView.setText(des);

        } else {
            String key = child.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
            ItemArrawView mHolder = (ItemArrawView) convertView.getTag();
            mHolder.mView.setText(child.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
            mHolder.mArraw.setText(child.getString(ConfigType.CONFIG_TYPE_VALUE_TAG));
            // The new-version tip shows only on the VERSION_UPDATE_TAG row, and only while
            // GTConfig reports a new version.
            if (key.equals(ConfigType.VERSION_UPDATE_TAG)) {
                if (GTConfig.instance().hasNewVersion) {
                    mHolder.mNewView.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mNewView.setVisibility(View.GONE);
                }
            } else {
                mHolder.mNewView.setVisibility(View.GONE);
            }

            // Only the MY_INFO_TAG row shows infoText. All other arrow rows hide the subtitle so
            // recycled views stay clean.
            if (key.equals(ConfigType.MY_INFO_TAG)) {
                mHolder.subTitle.setVisibility(View.VISIBLE);
                mHolder.subTitle.setText(infoText);
            } else {
                mHolder.subTitle.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is no range check here, so ArrayList.get throws for a group index outside
        // childGroups.
        return childGroups.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // If the group has a des-res-id field, its title is resolved by that name through AppMain,
        // otherwise the raw title is used. An out-of-range position yields an empty string.
        if (groupPosition >= 0 && groupPosition < getGroupCount()) {
            TickModel model = groupModel.getItem(groupPosition);
            String desResId = model.getString(ConfigType.CONFIG_TYPE_TITLE_DESRESID_TAG);
            if (TextUtils.isEmpty(desResId)) {
                return model.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            } else {
                return AppMain.getStringByName(desResId);
            }
        }
        return "";
    }

    @Override
    public int getGroupCount() {
        return groupModel.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The group type depends on the title text: a title equal to the logo tag gives type 1,
        // and anything else gives type 2.
        String type = getGroup(groupPosition);
        if (type.equals(ConfigType.CONFIG_TYPE_TYPE_LOGO_TAG)) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getGroupTypeCount() {
        // A count of 3 covers types 1 and 2, the only values getGroupType returns.
        return 3;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupView mHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            if (getGroupType(groupPosition) == 1) {
                convertView = inflater.inflate(R.layout.list_item_setting_logo, parent, false);
                mHolder = new GroupView(convertView);
            } else if (getGroupType(groupPosition) == 2) {
                convertView = inflater.inflate(R.layout.list_item_setting_group, parent, false);
                mHolder = new GroupView(convertView);
            }
            convertView.setTag(mHolder);
        }

        mHolder = (GroupView) convertView.getTag();
        String title = getGroup(groupPosition);
        if (getGroupType(groupPosition) == 1) {
            // The logo group ignores its title and shows the about_version string formatted with
            // "1.0.0".
            mHolder.mView.setText(AppMain.getAppString(R.string.about_version, "1.0.0"));
        } else if (getGroupType(groupPosition) == 2) {
            if (title != null) {
                mHolder.mView.setText(title);
            }
            // A group with an empty title hides its header text, so the row shows no label.
            if (!TextUtils.isEmpty(title)){
                mHolder.mView.setVisibility(View.VISIBLE);
            }else{
                mHolder.mView.setVisibility(View.GONE);
            }
            // mDivider is null in layouts without item_divider. The first group shows its divider
            // only when it has a title, and every later group always shows one.
            if (mHolder.mDivider != null) {
                if (groupPosition == 0) {
                    if (!TextUtils.isEmpty(title)){
                        mHolder.mDivider.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.mDivider.setVisibility(View.GONE);
                    }
                } else {
                    mHolder.mDivider.setVisibility(View.VISIBLE);
                }
            }

        }

        return convertView;
    }

    /**
     * This only changes later getChildType calls. Rows already on screen change only after a
     * redraw, such as notifyDataSetChanged.
     */
    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are reported as stable.
        return true;
    }

    /**
     * The new text appears on the MY_INFO_TAG row at its next redraw.
     */
    public void setInfoText(String info) {
        this.infoText = info;
    }

    /**
     * Installs the list's child-click listener. sourceName is passed unchanged to every
     * onViewClick call.
     */
    public void bindChildClick(ExpandableListView expandableListView, final String sourceName) {
        this.expandableListView = expandableListView;
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                TickModel child = getChild(groupPosition, childPosition);
                if (child == null) {
                    // Returning true consumes clicks that have no child. For real children the
                    // listener returns false, telling ExpandableListView the click was not handled
                    // here.
                    return true;
                }
                settingDeal.onViewClick(activity, settingHost, child, sourceName);
                String type = child.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                // Only check rows redraw after a click, so all of their icons are recomputed
                // against the updated settings.
                if (type.equals(ConfigType.CONFIG_TYPE_TYPE_CHECK_TAG)) {
                    notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, which the child-click listener needs in order to fire.
        return true;
    }

    /**
     * The same holder serves both the logo and the plain group layouts. Only a layout containing
     * about_us_logo gets the tap listener.
     */
    class GroupView {// 分类标题
        @BindView(R.id.item_title)
        TextView mView;
        @BindView(R.id.item_divider)
        View mDivider;

        public GroupView(View mainView) {
            ButterKnife.bind(this, mainView);
            if (mainView != null) {
                View vAboutLogo = mainView.findViewById(R.id.about_us_logo);
                if (vAboutLogo != null) {
                    vAboutLogo.setOnClickListener(this::onAboutLogoClick);
                }
            }
        }


        /**
         * 点击十次关于我们图标， 显示debug页面
         */
        private void onAboutLogoClick(View v) {
            //收集AboutLogo点击事件
            AlertRecordStore.increment("display_debug_page");
            // The count for "display_debug_page" rises by one per tap and the page opens when it
            // equals 10. Clearing it afterwards means the next opening needs ten more taps.
            if (AlertRecordStore.matches("display_debug_page", IntMatchers.equalTo(10))) {
                activity.startActivity(new Intent(activity, DebugPageActivity.class));
                //到达点击10次条件后清空纪录
                AlertRecordStore.clear("display_debug_page");
            }
        }
    }


    /**
     * Holds only the title view for center rows.
     */
    class ItemCenterView {
        @BindView(R.id.item_title)
        TextView mView;

        public ItemCenterView(View mainView) {
            ButterKnife.bind(this, mainView);
        }
    }


    /**
     * This holder serves switch rows, which can show either the single title or the two-line title
     * container.
     */
    class ItemSwitchView {
        // 普通的 switch
        @BindView(R.id.item_value)
        CheckBox mSwitchView;
        @BindView(R.id.item_title)
        TextView mView;
        @BindView(R.id.item_title_container)
        ViewGroup container;
        @BindView(R.id.item_title_main)
        TextView title;
        @BindView(R.id.item_title_sub)
        TextView subTitle;
        @BindView(R.id.view_divider)
        View divider;


        public ItemSwitchView(View mainView) {
            ButterKnife.bind(this, mainView);
        }
    }


    /**
     * This holder serves arrow rows and carries a value view, a new-version tip and a subtitle.
     */
    class ItemArrawView {
        @BindView(R.id.item_title)
        TextView mView;
        @BindView(R.id.new_tips)
        TextView mNewView;
        @BindView(R.id.item_value)
        TintImageTextView mArraw;
        @BindView(R.id.item_subtitle)
        TextView subTitle;

        public ItemArrawView(View mainView) {
            ButterKnife.bind(this, mainView);
        }

    }

    class ItemArrawNewView {
        @BindView(R.id.item_title)
        TextView mView;
        @BindView(R.id.new_tips)
        TextView mNewView;
        @BindView(R.id.item_value)
        TintImageTextView mArraw;
    }

    /**
     * This holder serves note rows. getChildView sets only the title, and the optional divider is
     * left as the layout defines it.
     */
    class ItemNoteView {// 显示标题的
        @BindView(R.id.item_title)
        TextView mView;
        @BindView(R.id.item_divider)
        View mDivider;


        public ItemNoteView(View mainView) {
            ButterKnife.bind(this, mainView);
        }
    }


    /**
     * This holder serves icon-arrow rows. getChildView toggles its extras by key and sets the
     * background by position.
     */
    class ItemIconArrowView {//设置界面中 用户icon item
        @BindView(R.id.item_icon)
        ImageView mIcon;
        @BindView(R.id.item_title)
        TextView mContent;
        @BindView(R.id.item_redpoint)
        View redPoint;//小红点
        @BindView(R.id.item_redcount)
        TextView redCount;
        @BindView(R.id.item_subtitle)
        TextView subTitle;
        @BindView(R.id.item_mini_icon)
        ImageView mMiniIcon;//提示图标
        @BindView(R.id.item_divider)
        View divider;//分间线
        @BindView(R.id.item_bg)
        View itemBg;

        ItemIconArrowView(View mainView) {
            ButterKnife.bind(this, mainView);
        }
    }


    /**
     * This holder serves check rows. Its icon is set by updateCheckIcon.
     */
    class ItemCheckView {
        @BindView(R.id.item_value)
        TintImageView mCheckView;
        @BindView(R.id.item_title)
        TextView mView;

        public ItemCheckView(View mainView) {
            ButterKnife.bind(this, mainView);
        }
    }

    /**
     * This holder serves custom rows. Its value view shows the linked text from buildLinkText.
     */
    class ItemCustomView {
        @BindView(R.id.item_title)
        TextView mView;

        @BindView(R.id.item_value)
        TintTextView mValueView;

        public ItemCustomView(View mainView) {
            ButterKnife.bind(this, mainView);
        }

        /**
         * The child's value field is used as a key into ConfigUtil's config object, and the text
         * found there becomes the content. A comma list becomes one line per entry, and each entry
         * gets its own clickable span.
         */
        private SpannableString buildLinkText(final TickModel child) {
            String key = child.getString(ConfigType.CONFIG_TYPE_VALUE_TAG);
            String value = ConfigUtil.instance().mConfigObject.optString(key);
            String[] arr;
            // Example: "a,b" splits into ["a","b"] and displays as "a\nb". Both "," and "\n" are
            // single characters, so the offsets from arr still match the replaced text.
            if (value.contains(",")) {
                arr = value.split(",");
                value = value.replace(",", "\n");
            } else {
                arr = new String[]{value};
            }
            SpannableString text = new SpannableString(value);
            int start = 0;
            for (int i = 0; i < arr.length; i++) {
                final String part = arr[i];
                // Continuing the example, "a" spans 0 to 1, then start becomes 2 and "b" spans 2
                // to 3.
                int end = start + part.length();
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Every span reports the same child to settingDeal, and the tapped entry's
                        // text is only logged.
                        settingDeal.onViewClickCustom(activity, child);
                        Logger.error("点击 == " + part);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Links are drawn in themeColorL with no underline.
                        ds.setColor(ThemeColors.getInstance().themeColorL);
                        ds.setUnderlineText(false);
                    }

                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Adding 1 skips the newline that replaced the comma between entries.
                start = end + 1;
            }
            return text;
        }
    }
}
