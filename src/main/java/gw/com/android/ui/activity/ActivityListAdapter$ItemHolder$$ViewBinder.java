/*
 * Looks up each view field of ActivityListAdapter.ItemHolder by resource id through a ButterKnife
 * Finder and clears them later. bind creates an ItemHolderUnbinder whose constructor does every
 * lookup at once and keeps the holder, so unbind can null the same fields. unbind works once; a
 * second call throws because the held target is already null.
 */
package gw.com.android.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ActivityListAdapter$ItemHolder$$ViewBinder<T extends ActivityListAdapter.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The lookups happen right here, at construction, and the returned Unbinder is what later
    // clears them.
    return new ItemHolderUnbinder<T>(target, finder, source);
  }

  protected static class ItemHolderUnbinder<T extends ActivityListAdapter.ItemHolder> implements Unbinder {
    protected T target;

    protected ItemHolderUnbinder(T target, Finder finder, Object source) {
      // The holder is kept only so unbind can reach the same fields.
      this.target = target;

      // Each lookup is required and cast to the field's type; the quoted field description names
      // the field in the error when the id is missing or has another type.
      target.item_countdownview = finder.findRequiredViewAsType(source, R.id.item_countdownview, "field 'item_countdownview'", CountdownView.class);
      target.vStatusLabel = finder.findRequiredViewAsType(source, R.id.item_status_label, "field 'vStatusLabel'", TextView.class);
      target.mImageView = finder.findRequiredViewAsType(source, R.id.img_icon, "field 'mImageView'", ImageView.class);
      // Field names and ids differ here: mTextview gets tv_news_title and mAwardView gets
      // tv_news_time.
      target.mTextview = finder.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTextview'", TextView.class);
      target.item_status_finished = finder.findRequiredViewAsType(source, R.id.item_status_finished, "field 'item_status_finished'", TextView.class);
      target.mAwardView = finder.findRequiredViewAsType(source, R.id.tv_news_time, "field 'mAwardView'", TextView.class);
      target.mLabelView1 = finder.findRequiredViewAsType(source, R.id.tv_label1, "field 'mLabelView1'", TextView.class);
      target.mLabelView2 = finder.findRequiredViewAsType(source, R.id.tv_label2, "field 'mLabelView2'", TextView.class);
      target.mLabelParent = finder.findRequiredViewAsType(source, R.id.activity_label_parent, "field 'mLabelParent'", LinearLayout.class);
      target.mRlItemLayout = finder.findRequiredViewAsType(source, R.id.rl_item_layout, "field 'mRlItemLayout'", RelativeLayout.class);
      target.img_icon_parent = finder.findRequiredViewAsType(source, R.id.img_icon_parent, "field 'img_icon_parent'", RelativeLayout.class);
      // This list must match the @BindView fields of ItemHolder, both in id and in type.
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // Guards against a second unbind after the fields were cleared.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          // Nulls the same twelve fields the constructor set, so the holder keeps no views after
          // unbinding.
          target.item_countdownview = null;
          target.vStatusLabel = null;
          target.mImageView = null;
          target.mTextview = null;
          target.item_status_finished = null;
          target.mAwardView = null;
          target.mLabelView1 = null;
          target.mLabelView2 = null;
          target.mLabelParent = null;
          target.mRlItemLayout = null;
          target.img_icon_parent = null;
          target.name = null;
          // Dropping the target makes any later unbind call throw.
          this.target = null;
      }
  }
}
