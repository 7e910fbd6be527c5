package gw.com.android.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Fills every ItemHolder field from the row view by id. The quoted text identifies which field a
 * lookup was for.
 */
public class ActivityListAdapter$ItemHolder$$ViewBinder<T extends ActivityListAdapter.ItemHolder> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    return new ItemHolderUnbinder<T>(target, finder, source);
  }

  protected static class ItemHolderUnbinder<T extends ActivityListAdapter.ItemHolder> implements Unbinder {
    protected T target;

    /**
     * All fields are assigned here, at construction. The holder is kept as target so this unbinder
     * stays tied to it.
     */
    protected ItemHolderUnbinder(T target, b_2 finder, Object source) {
      this.target = target;

      // Each id must resolve to a view of the given class. The class passed must match the field's
      // declared type.
      target.item_countdownview = finder.e(source, R.id.item_countdownview, "field 'item_countdownview'", CountdownView.class);
      target.vStatusLabel = finder.e(source, R.id.item_status_label, "field 'vStatusLabel'", TextView.class);
      target.mImageView = finder.e(source, R.id.img_icon, "field 'mImageView'", ImageView.class);
      target.mTextview = finder.e(source, R.id.tv_news_title, "field 'mTextview'", TextView.class);
      target.item_status_finished = finder.e(source, R.id.item_status_finished, "field 'item_status_finished'", TextView.class);
      target.mAwardView = finder.e(source, R.id.tv_news_time, "field 'mAwardView'", TextView.class);
      target.mLabelView1 = finder.e(source, R.id.tv_label1, "field 'mLabelView1'", TextView.class);
      target.mLabelView2 = finder.e(source, R.id.tv_label2, "field 'mLabelView2'", TextView.class);
      target.mLabelParent = finder.e(source, R.id.activity_label_parent, "field 'mLabelParent'", LinearLayout.class);
      target.mRlItemLayout = finder.e(source, R.id.rl_item_layout, "field 'mRlItemLayout'", RelativeLayout.class);
      target.img_icon_parent = finder.e(source, R.id.img_icon_parent, "field 'img_icon_parent'", RelativeLayout.class);
      target.name = finder.e(source, R.id.name, "field 'name'", TextView.class);
    }
  }
}
