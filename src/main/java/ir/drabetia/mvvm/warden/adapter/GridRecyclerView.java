/*
 * Fills in grid layout-animation parameters for each RecyclerView child, so a grid layout
 * animation can stagger children by row and column. When an adapter is set and the layout manager
 * is a GridLayoutManager, the row and column come from the child's index and the span count.
 * Otherwise the base RecyclerView handling is used.
 */
package ir.drabetia.mvvm.warden.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that gives its children grid animation parameters, so a gridLayoutAnimation can
 * run on it when its layout manager is a GridLayoutManager.
 */
public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        // Both checks matter: the cast and getSpanCount below need a GridLayoutManager, and any
        // other manager, or no adapter, falls back to the base handling.
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            // A child keeps its parameters across layouts; they are created only the first time,
            // so the controller always finds an instance.
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Rows round up. For example, 7 children in 3 columns give (7 + 2) / 3 = 3 rows, and
            // index 4 lands at row 4 / 3 = 1, column 4 % 3 = 1.
            animationParams.rowsCount = (count + columns - 1) / columns;
            animationParams.column = index % columns;
            animationParams.row = index / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
