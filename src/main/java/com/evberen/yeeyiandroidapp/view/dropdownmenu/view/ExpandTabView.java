/*
 * Builds a horizontal bar of toggle buttons, one per title, each paired with a content view shown
 * in a single shared PopupWindow dropped below the bar. The public setValue measures the popup
 * height once from a reference view, deferring with post until that view is laid out. The private
 * setValue then wraps every content view in a full-width RelativeLayout and adds its button, whose
 * tag holds the index into mViewArray. A button press checks that button, unchecks the previous
 * one, and startAnimation lazily creates the popup and toggles it. onPressBack and taps on the
 * wrapper close it, and initData clears the buttons and views but keeps the popup and its height.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;

/**
 * ExpandTabView <br>
 * 
 * 下拉菜单的标签栏，点击标签弹出对应的popupWindow
 * 
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	/**
	 * Last pressed tab. onPressBack unchecks it but keeps the reference, so a later press on
	 * another tab still resets its colour.
	 */
	private ToggleButton selectedButton;
	/** popupView的父控件 */
	private ArrayList<RelativeLayout> mViewArray=new ArrayList<RelativeLayout>();
	/**
	 * Index of the open tab, read from the pressed button's tag; it indexes both mViewArray and
	 * mToggleButton.
	 */
	private int selectPosition;
	private Context mContext;
	/** 标签显示的文字 */
	private ArrayList<String> mTextArray = new ArrayList<String>();
	private ArrayList<ToggleButton> mToggleButton = new ArrayList<ToggleButton>();
	/** 显示的popupWindow主体，用来存放popupView父控件 */
	private PopupWindow popupWindow;
	/** 屏幕宽度 */
	private int displayWidth;
	/** 屏幕高度 */
	private int displayHeight;
	/** 标签按钮的点击监听 */
	private OnButtonClickListener mOnButtonClickListener;
	private final int SMALL = 0;
	/** popupWindow 的高度(不要超过总控件的高度)*/
	private int mPopupWindowHeight;

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public interface OnButtonClickListener {
		public void onClick(int selectPosition);
	}
	
	/**
     * initData<br>
     * 
     * 将整个view的内容置空
     *
     */
    public void initData() {
        // 移除ExpandTab中的所有view
    	this.removeAllViews();
        // 更新界面
        this.invalidate();
        //刷新标签按钮和弹窗子视图
        selectedButton = null;
        mTextArray = new ArrayList<String>();
        mViewArray = new ArrayList<RelativeLayout>();        
        mToggleButton = new ArrayList<ToggleButton>();
        selectPosition = 0;
    }

    /**
	 * update Title <br>
	 * 
	 * 更新菜单显示的标题
	 * @param value (显示数据)
	 * @param position (菜单位置)
	 */
	public void setTitle(String value, int position) {
		// Positions at or past the button count are ignored, so a title set before the deferred
		// setValue has built the buttons is dropped.
		if (position < mToggleButton.size()) {
			ToggleButton tButton = mToggleButton.get(position);
			tButton.setText(value);
			tButton.setChecked(true);
			tButton.setTextColor(getResources().getColor(R.color.evberen_blue));
			tButton.setTextSize(12);
		}
	}

	public String getTitle(int position){
		// Returns an empty string when the position has no button or the button has no text.
		return (position < mToggleButton.size()&&mToggleButton.get(position).getText()!= null)?mToggleButton.get(position).getText().toString():"";
	}

	/**
	 * 刷新结果列表的popupwindow高度以适应列表高度
	 * 
	 */
	public void updateSearchResult() {
		// Adds 45 dp per call. It only affects wrappers built by later setValue calls and a popup
		// not yet created, since both take the int height when they are made.
		mPopupWindowHeight += SystemUtils.dip2px(45);
	}
	
	private void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		if (mContext == null) {
			return;
		}
		LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The title list is kept by reference and must have at least as many entries as viewArray,
		// or get(i) below throws.
		mTextArray = textArray;
		final int count = viewArray.size();
		for (int i = 0; i < count; i++) {

			final RelativeLayout r = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mPopupWindowHeight);
			lp.leftMargin = 0;
			lp.rightMargin = 0;
			r.addView(viewArray.get(i), lp);
			mViewArray.add(r);
			r.setTag(SMALL);

			final ToggleButton tButton = (ToggleButton) mInflater.inflate(R.layout.dropdown_toggle_button, this, false);
			tButton.setTransformationMethod(null);
			// Buttons and wrappers are appended to the existing lists, so initData must run before
			// a rebuild for tag i to match the list indexes.
			addView(tButton);
			mToggleButton.add(tButton);

			// 设置tag，为了让toggle button与对应位置mViewArray的view对应显示
			tButton.setTag(i);
			tButton.setText(mTextArray.get(i));
			tButton.setTextSize(12);
			// A tap on the wrapper area around the content closes the popup and resets the tab.
			r.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			// 设置toggle button的点击事件
			r.setBackgroundColor(mContext.getResources().getColor(
					R.color.popup_main_background));
			tButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ToggleButton tButton = (ToggleButton) v;
					// 取消之前选中按钮的选中状态
					if (selectedButton != null && selectedButton != tButton) {
						selectedButton.setChecked(false);
						selectedButton.setTextColor(getResources().getColor(R.color.dropdown_menu_text_color));

					}
					selectedButton = (ToggleButton) v;
					selectedButton.setChecked(true);
					selectedButton.setTextColor(getResources().getColor(R.color.evberen_blue));
					// The tag set at build time maps the button back to the index of its content
					// view.
					selectPosition = (Integer) selectedButton.getTag();
					startAnimation();
					// The button was just checked, so the listener is told on every press,
					// including a press that closes the popup.
					if (mOnButtonClickListener != null && tButton.isChecked()) {
						mOnButtonClickListener.onClick(selectPosition);
					}
				}
			});
		}
	}
	
	public synchronized void setValue(final ArrayList<String> textArray, final ArrayList<View> viewArray, final View view) {
		// A zero height means it was never measured. The reference view is read after its layout
		// pass via post, and the build waits for it.
		if (mPopupWindowHeight == 0) {
			view.post(new Runnable() {
				@Override
				public void run() {
					// For example, a 600 px tall reference view and a 40 px button height give a
					// 560 px popup.
					mPopupWindowHeight = (int) (view.getHeight() - getResources().getDimension(R.dimen.dropdown_button_height));
					setValue(textArray, viewArray);
				}
			});
		} else {
			setValue(textArray, viewArray);
		}
	}

	/** 展开或者收缩动画 */
	private void startAnimation() {
		if (popupWindow == null) {
			// Created once, with the first requested content view and the width and height current
			// at that moment; later tabs swap their content in through showPopup.
			popupWindow = new PopupWindow(mViewArray.get(selectPosition), displayWidth, mPopupWindowHeight);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.update();
		}

		// The pressed button is always checked here, so a press opens a closed popup and closes an
		// open one, whichever tab was open.
		if (selectedButton.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectPosition);
			} else {
				// The dismiss listener is attached only for this dismiss and is removed again in
				// onDismiss.
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
				hideView();
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				hideView();
			}
		}
	}

	/**
	 * 
	 * showPopup<br>
	 * 
	 *  展开popupWindow
	 *
	 */
	private void showPopup(int position){
		if(popupWindow.getContentView() != mViewArray.get(position)){
			popupWindow.setContentView(mViewArray.get(position));
		}
		// Anchored under the whole tab bar, 1 dp lower, rather than under the pressed button.
		popupWindow.showAsDropDown(this,0,SystemUtils.dip2px(1));
	}

	private void hideView() {
		
	}

	/**
	 * 
	 * onPressBack<br>
	 * 
	 * 按下返回按钮重置菜单 如果菜单是打开的则关闭菜单，并返回true 如果菜单是关闭的则不处理，并返回false
	 * 
	 * @return boolean (true, 返回处理   false，不做处理)
	 * 
	 */
	public boolean onPressBack() {
		// Returns false when nothing is open, letting the caller carry on with its own back
		// handling.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			if (selectedButton != null) {
				selectedButton.setChecked(false);
				selectedButton.setTextColor(getResources().getColor(R.color.dropdown_menu_text_color));
			}
			return true;
		} else {
			return false;
		}
	}

	/** init data */
	private void init(Context context) {
		mContext = context;
		// The context must be an Activity or this cast throws; the screen width sizes the popup.
		displayWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		displayHeight = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();
		this.setOrientation(HORIZONTAL);
	}

	@Override
	public void onDismiss() {
		// Detaches itself so that later dismissals do not call back here.
		popupWindow.setOnDismissListener(null);

	}
	
	/**
	 * 设置tab被点击后可以获得点击事件
	 *
	 * @param listener
	 */
	public void setOnButtonClickListener(
			OnButtonClickListener listener) {
		mOnButtonClickListener = listener;
	}
}
