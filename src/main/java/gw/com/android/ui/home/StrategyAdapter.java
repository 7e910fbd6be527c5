/*
 * Shows strategy items in one row layout and lets the user like or unlike each item. convert hands
 * every row to bindItemView, which fills the title, like count, tendency label, publish date and
 * product code from the item. It also attaches a debounced click listener to the like icon. A
 * click flips the item's like flag, moves its count by one, redraws the icon and count, and then
 * calls sendLikeRequest with "1" or "-1". The count shown always comes from the item object, so
 * the change made on click is what later binds display.
 */
package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;

import fx.com.android.R;

import gw.com.android.net.gsonbean.StrategyResultNew;

import callback.ResponseCallback;
import response.ApiResponse;

import app.http.OkgoUtils;

import app.ui.DebouncedClickListener;

import java.util.List;

import adapter.BaseMultiItemAdapter;
import adapter.BaseViewHolder;

/**
 * 策略适配器：项容器
 */

public class StrategyAdapter extends BaseMultiItemAdapter<StrategyResultNew.ResultDTO, BaseViewHolder> {
    public StrategyAdapter(List<StrategyResultNew.ResultDTO> list) {
        super(list);
        // Registers item type 0 as the only type, so every row inflates item_strategy_data.
        addItemType(0, R.layout.item_strategy_data);
    }

    private void bindItemView(BaseViewHolder h, StrategyResultNew.ResultDTO item) {
        h.setText(R.id.tv_title , item.getTitle());
        h.setText(R.id.tv_count , String.valueOf(item.getTotalLikes()));

        // A tendency of exactly 0 gets the red background and one label string; any other value,
        // including negative ones, gets the green background and the other string.
        if(item.getTendency() == 0){
            h.setText(R.id.tv_label, R.string.home_strategy_look_much);
            h.setBackgroundRes(R.id.tv_label, R.drawable.strategy_red_bg);
        } else {
            h.setText(R.id.tv_label, R.string.home_strategy_look_empty);
            h.setBackgroundRes(R.id.tv_label, R.drawable.strategy_green_bg);
        }
        h.setText(R.id.tv_time , item.getPublishDate());
        h.setText(R.id.tv_code , item.getProductCode());
        ImageView likeView = h.getView(R.id.iv_like);
        if(item.isLike()){
            likeView.setImageResource(R.mipmap.like_true);
        } else {
            likeView.setImageResource(R.mipmap.like_false);
        }
        // A new listener is set on every bind, so a recycled holder always acts on the item it
        // currently shows.
        likeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // The flag is flipped first and the branch then reads it back; for example, a
                // liked item with 5 likes becomes unliked with 4 likes and sends type "-1".
                boolean isLike = !item.isLike();
                String type = "";
                item.setLike(isLike);
                if(item.isLike()){
                    likeView.setImageResource(R.mipmap.like_true);
                    item.setTotalLikes(item.getTotalLikes() + 1);
                    h.setText(R.id.tv_count , String.valueOf(item.getTotalLikes()));
                    type = "1";
                } else {
                    likeView.setImageResource(R.mipmap.like_false);
                    item.setTotalLikes(item.getTotalLikes() - 1);
                    h.setText(R.id.tv_count , String.valueOf(item.getTotalLikes()));
                    type = "-1";
                }

                // The numeric id goes to the server as its decimal string, together with the
                // direction of the change.
                sendLikeRequest(String.valueOf(item.getId()), type);
            }
        });
    }

    private void sendLikeRequest(String id, String type){
        // The success callback does nothing and the error callback only defers to the base
        // callback, so the row is not redrawn from the response.
        OkgoUtils.getInstance().postHomeStrategyLike(context, id, type, new ResponseCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {

            }

            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder h, StrategyResultNew.ResultDTO item) {
        bindItemView(h, item);
    }

}
