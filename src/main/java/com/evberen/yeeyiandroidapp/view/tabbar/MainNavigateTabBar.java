/*
 * Bottom navigation bar that builds one tab view for each addTab call and swaps the matching
 * Fragment pages in the host activity's container. Each tab's title is also its Fragment tag, so
 * the FragmentManager, found by unwrapping the view's Context, can look pages up again, including
 * pages it recreated itself. A click or a setCurrentSelectedTab call runs showFragment. That hides
 * the previous page and creates or shows the new one in a single synchronous transaction, then
 * updates mCurrentSelectedTab and both tabs' icon and colour. The listener hears every valid
 * selection, including repeats of the current tab.
 */
package com.evberen.yeeyiandroidapp.view.tabbar;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.tabs.DiscoveryFragment;
import com.evberen.yeeyiandroidapp.view.BadgeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部导航栏：每个 tab 一个图标、一个标题和一个角标，对应一个 Fragment。
 * <p>
 * Fragment 放在宿主界面 id 为 main_container 的容器里，首次选中时创建，之后用 show/hide 切换，
 * 这样 BaseFragment 能从 onHiddenChanged 得知自己是否可见。添加的第一个 tab 默认选中。
 * 图标资源为 0 的 tab 只占位置（中间的发布按钮由宿主界面自己画在上面）。
 */
public class MainNavigateTabBar extends LinearLayout implements View.OnClickListener {

    /**
     * 切换到“亿部落”时带给 DiscoveryFragment 的话题参数的键
     */
    private static final String KEY_TOPIC_BEAN = "topicBean";

    /**
     * Title colours for unselected and selected tabs; the icons switch in step through
     * updateTabState.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");

    /**
     * Holders in the order they were added; a tab's index is its position here.
     */
    private final List<ViewHolder> mViewHolderList = new ArrayList<>();
    /**
     * Null until the first tab is added; after that it is always the tab whose page is showing.
     */
    private ViewHolder mCurrentSelectedTab;
    private OnTabSelectedListener mTabSelectListener;

    public MainNavigateTabBar(Context context) {
        this(context, null);
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * 按顺序添加 tab，tab 的下标就是添加的顺序
     */
    public void addTab(Class<? extends BaseFragment> fragmentClass, TabParam tabParam) {
        ViewHolder holder = new ViewHolder();
        // The index is the list size before this tab is added: the first tab gets 0, the second 1.
        holder.tabIndex = mViewHolderList.size();
        // Titles must differ between tabs, because two tabs with the same title would find the
        // same Fragment by tag.
        holder.tag = tabParam.title;
        holder.pageParam = tabParam;
        holder.fragmentClass = fragmentClass;

        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(VERTICAL);
        tabView.setGravity(Gravity.CENTER);

        FrameLayout iconLayout = new FrameLayout(getContext());
        holder.tabIcon = new ImageView(getContext());
        // The icon is 24dp square, centred in a frame 40dp wide and 4dp taller than the icon, with
        // the badge pinned to the frame's top-end corner.
        int iconSize = dp2px(24);
        iconLayout.addView(holder.tabIcon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        holder.badgeView = new BadgeView(getContext());
        holder.badgeView.setBadgeCount(0);
        iconLayout.addView(holder.badgeView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        tabView.addView(iconLayout, new LayoutParams(dp2px(40), iconSize + dp2px(4)));

        holder.tabTitle = new TextView(getContext());
        holder.tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        holder.tabTitle.setText(tabParam.title);
        tabView.addView(holder.tabTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tabView.setTag(holder);
        tabView.setOnClickListener(this);
        // Zero width with weight 1 gives every tab an equal share of the bar's width.
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mViewHolderList.add(holder);

        // Every tab starts drawn as unselected; showFragment redraws the first one as selected.
        updateTabState(holder, false);
        if (mCurrentSelectedTab == null) {
            // The first tab added becomes selected and its page is created.
            showFragment(holder, null);
        } else {
            // For later tabs, a page the FragmentManager already holds under this tag, for example
            // after the activity was recreated, is hidden so that only the selected page stays
            // visible.
            FragmentManager fm = getFragmentManager();
            Fragment restored = fm.findFragmentByTag(holder.tag);
            if (restored != null && !restored.isHidden()) {
                fm.beginTransaction().hide(restored).commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ViewHolder) {
            // Each tab view carries its holder as the tag, set in addTab.
            setCurrentSelectedTab(((ViewHolder) tag).tabIndex);
        }
    }

    public void setCurrentSelectedTab(int index) {
        setCurrentSelectedTab(index, null);
    }

    /**
     * 切换到指定 tab；topicBean 不为空时交给“亿部落”页，让它定位到该话题所在的频道
     */
    public void setCurrentSelectedTab(int index, Serializable topicBean) {
        // Indexes out of range are ignored, and the listener is not called.
        if (index < 0 || index >= mViewHolderList.size()) {
            return;
        }
        ViewHolder holder = mViewHolderList.get(index);
        Bundle bundle = null;
        if (topicBean != null) {
            bundle = new Bundle();
            bundle.putSerializable(KEY_TOPIC_BEAN, topicBean);
        }
        // Selecting the current tab again runs no transaction unless a topic is passed, so a
        // repeat tap does nothing to the pages while a topic still reaches its page.
        if (holder != mCurrentSelectedTab || bundle != null) {
            showFragment(holder, bundle);
        }
        // Called on every valid selection, even when the tab did not change.
        if (mTabSelectListener != null) {
            mTabSelectListener.onTabSelected(holder);
        }
    }

    private void showFragment(ViewHolder holder, Bundle bundle) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The previous page is hidden only when switching to another tab; reselecting the same tab
        // with a topic keeps it shown.
        if (mCurrentSelectedTab != null && mCurrentSelectedTab != holder) {
            Fragment current = fm.findFragmentByTag(mCurrentSelectedTab.tag);
            if (current != null) {
                ft.hide(current);
            }
            updateTabState(mCurrentSelectedTab, false);
        }
        Fragment fragment = fm.findFragmentByTag(holder.tag);
        if (fragment == null) {
            // Created from the class name through the manager's FragmentFactory; the arguments set
            // next are null when no topic was passed.
            fragment = fm.getFragmentFactory().instantiate(getContext().getClassLoader(), holder.fragmentClass.getName());
            // 第一次创建时参数直接放进 arguments，由页面在 onCreateView 里读取
            fragment.setArguments(bundle);
            ft.add(R.id.main_container, fragment, holder.tag);
        } else {
            // Arguments are set only when a page is created. An existing page gets a topic only if
            // it is a DiscoveryFragment, through setCurrentTab; any other page ignores the bundle.
            ft.show(fragment);
            if (bundle != null && fragment instanceof DiscoveryFragment) {
                ((DiscoveryFragment) fragment).setCurrentTab(bundle);
            }
        }
        // Commits synchronously, so the page is already in the manager when mCurrentSelectedTab
        // changes below and when getCurrentFragment looks it up. It also does not throw after the
        // activity's state has been saved.
        ft.commitNowAllowingStateLoss();
        mCurrentSelectedTab = holder;
        updateTabState(holder, true);
    }

    private void updateTabState(ViewHolder holder, boolean selected) {
        int iconResId = selected ? holder.pageParam.iconSelectedResId : holder.pageParam.iconResId;
        // Resource id 0 marks a placeholder tab, whose icon is cleared instead of loaded.
        if (iconResId != 0) {
            holder.tabIcon.setImageResource(iconResId);
        } else {
            holder.tabIcon.setImageDrawable(null);
        }
        holder.tabTitle.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    /**
     * 当前选中 tab 的页面，还没有创建时返回 null
     */
    public BaseFragment getCurrentFragment() {
        if (mCurrentSelectedTab == null) {
            return null;
        }
        FragmentManager fm = getFragmentManager();
        // Pages added by showFragment are BaseFragment subclasses, as addTab's parameter type
        // requires, so the cast holds for them.
        return (BaseFragment) fm.findFragmentByTag(mCurrentSelectedTab.tag);
    }

    public BadgeView getBadgeView(int index) {
        // No range check here: an index outside 0 to tab count minus 1 throws
        // IndexOutOfBoundsException.
        return mViewHolderList.get(index).badgeView;
    }

    public void setTabSelectListener(OnTabSelectedListener tabSelectListener) {
        this.mTabSelectListener = tabSelectListener;
    }

    /**
     * 宿主界面的 FragmentManager；布局给 tab 栏套了主题时 getContext() 是包装过的 Context
     */
    private FragmentManager getFragmentManager() {
        Context context = getContext();
        // Walks down the wrapper chain, for example a themed wrapper around the activity, until it
        // reaches a FragmentActivity. If the chain ends without one, the cast below throws
        // ClassCastException.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((FragmentActivity) context).getSupportFragmentManager();
    }

    private int dp2px(float dp) {
        // The result is truncated: 24dp at density 2.75 gives 66 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 一个 tab 的图标（普通/选中）和标题；标题同时作为 Fragment 的 tag
     */
    public static class TabParam {
        /**
         * 0 means the tab has no icon in this state.
         */
        public int iconResId;
        public int iconSelectedResId;
        public String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }

    public static class ViewHolder {
        public int tabIndex;
        public String tag;
        public TabParam pageParam;
        public Class<? extends BaseFragment> fragmentClass;
        public ImageView tabIcon;
        public TextView tabTitle;
        public BadgeView badgeView;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }
}
