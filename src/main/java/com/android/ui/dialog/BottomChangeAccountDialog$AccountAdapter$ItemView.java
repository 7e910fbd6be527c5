package com.android.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.ClickUtils;

import www.com.library.view.TintImageTextView;

/**
 * Holds one account row. Its ViewBinder supplies mView and routes row clicks to onClick.
 */
class BottomChangeAccountDialog$AccountAdapter$ItemView  extends RecyclerView.ViewHolder {

    @OnClick
    void onClick(View view) {
        if (!ClickUtils.isFastClick()) {
            throw null;
        }
    }

    @BindView
    TintImageTextView mView;

    protected BottomChangeAccountDialog$AccountAdapter$ItemView() {
        super(null);
    }

}
