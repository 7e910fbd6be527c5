package gw.com.android.ui.views;

import androidx.recyclerview.widget.RecyclerView;
public class MainBottomTabView extends RecyclerView {
}
