/*
 * Row holder with a title and an icon, bound through ButterKnife in its constructor. Taps on the
 * item layout reach onClick, which reads the position tag set on the title view.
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

class HomeMenuTypeAdapter$ItemView extends RecyclerView.ViewHolder {

		@BindView(R.id.item_title)
		TextView mView;

		@BindView(R.id.item_icon)
		ImageView mImageView;

		@OnClick(R.id.item_layout)
		void onClick() {
			int pos = (int) mView.getTag();
			throw null;
		}

		protected HomeMenuTypeAdapter$ItemView(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
