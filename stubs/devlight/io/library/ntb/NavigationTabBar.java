// Stand-in for the devlight NavigationTabBar library, which no registry serves: only the members
// this app calls. Tabs are plain views: an icon over a title, the selected one on its model colour.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** A horizontal row of tabs, one per {@link Model}, kept in step with a {@link ViewPager}. */
public class NavigationTabBar extends LinearLayout {
    private final List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private int selectedIndex = -1;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs with one per model, in order. */
    public void setModels(List<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        removeAllViews();
        for (int i = 0; i < this.models.size(); i++) {
            addView(createTab(this.models.get(i), i),
                    new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        showSelected(selectedIndex);
    }

    /**
     * Ties the tabs to the pager: tapping a tab shows its page, and turning to a page selects its
     * tab. The pager is moved to the page at index.
     */
    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        viewPager.setCurrentItem(index);
        showSelected(index);
    }

    /**
     * The library hides the bar on scroll inside a CoordinatorLayout when this is on; the
     * stand-in has no such behaviour, so the bar always stays shown.
     */
    public void setBehaviorEnabled(boolean enabled) {
    }

    private View createTab(Model model, final int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(model.icon);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        tab.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(getContext());
        title.setText(model.title);
        title.setGravity(Gravity.CENTER);
        tab.addView(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                } else {
                    showSelected(index);
                }
            }
        });
        return tab;
    }

    private void showSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == index);
            tab.setBackgroundColor(i == index ? models.get(i).color : Color.TRANSPARENT);
        }
    }

    /** One tab: its icon, colour and title. */
    public static class Model {
        private final Drawable icon;
        private final int color;
        private final String title;

        private Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private String title = "";

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            /** Badges are not drawn by the stand-in; the text is accepted and dropped. */
            public Builder badgeTitle(String badgeTitle) {
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
