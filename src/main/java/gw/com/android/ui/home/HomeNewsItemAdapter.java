/*
 * Abstract base for a news list adapter. Its holder shows an icon, a title and a time, all bound
 * with ButterKnife. Clicks on the item layout reach onViewClick, which does nothing while no item
 * click listener is set.
 */
package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import listener.ItemClickListener;

public abstract class HomeNewsItemAdapter extends RecyclerView.Adapter {
	private ItemClickListener itemClickListener;

	class ItemHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.img_icon)
		ImageView mImageView;
		@BindView(R.id.tv_news_time)
		TextView mTimeview;
		@BindView(R.id.tv_news_title)
		TextView mTextview;

		@OnClick(R.id.item_layout)
		void onViewClick(View view) {
			if (itemClickListener != null) {
				((Integer) itemView.getTag()).intValue();
				throw null;
			}
		}

		protected ItemHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
