/*
 * Holds one row of the bottom account-change list, with a title view and a click handler on the
 * row layout. ButterKnife binds both in the constructor.
 */
package com.android.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.ClickUtils;

import www.com.library.view.TintImageTextView;
import fx.com.android.R;

class BottomChangeAccountDialog$AccountAdapter$ItemView  extends RecyclerView.ViewHolder {

    @OnClick(R.id.item_layout)
    void onClick(View view) {
        if (!ClickUtils.isFastClick()) {
            throw null;
        }
    }

    /**
     * Assigned by the generated binder and null until ButterKnife.bind has run.
     */
    @BindView(R.id.item_title)
    TintImageTextView mView;

    protected BottomChangeAccountDialog$AccountAdapter$ItemView(View itemView) {
        super(itemView);
        // Binding here means mView is ready before the adapter's first bind of this holder.
        ButterKnife.bind(this, itemView);
    }

}
