// Stand-in for MultiColumnPicker (com.twiceyuan.library): a dialog with two lists side by side.
// Tapping a left row asks OnLeftSelected for the right rows; tapping a right row reports both
// rows to OnRightSelected and closes the dialog.
package com.twiceyuan.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.twiceyuan.library.listener.OnLeftSelected;
import com.twiceyuan.library.listener.OnRightSelected;
import com.twiceyuan.library.map.AdapterProvider;
import com.twiceyuan.library.map.Mapper;

import java.util.ArrayList;
import java.util.List;

public class MultiColumnPicker<Left, Right> {

    private final Context mContext;
    private final ListView mLeftView;
    private final ListView mRightView;
    private List<Left> mLeftContent = new ArrayList<>();
    private List<Right> mRightContent = new ArrayList<>();
    private OnLeftSelected<Left, Right> mOnLeftSelected;
    private OnRightSelected<Left, Right> mOnRightSelected;
    private Mapper<Left> mLeftString;
    private Mapper<Right> mRightString;
    private Mapper<Left> mLeftId;
    private Mapper<Right> mRightId;
    private AdapterProvider<Left> mLeftAdapterProvider;
    private int mLeftWeight = 1;
    private int mRightWeight = 1;
    private int mWidthDp = 300;
    private int mHeightDp = 400;
    private int mLeftPosition;
    private int mRightPosition;
    private Left mSelectedLeft;

    public MultiColumnPicker(Context context) {
        mContext = context;
        mLeftView = new ListView(context);
        mRightView = new ListView(context);
        mLeftView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mRightView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLeftView.setSelector(new ColorDrawable(0x331E88E5));
        mRightView.setSelector(new ColorDrawable(0x331E88E5));
    }

    public void setLeftContent(List<Left> content) {
        mLeftContent = content == null ? new ArrayList<Left>() : content;
    }

    public void setOnLeftSelected(OnLeftSelected<Left, Right> listener) {
        mOnLeftSelected = listener;
    }

    public void setOnRightSelected(OnRightSelected<Left, Right> listener) {
        mOnRightSelected = listener;
    }

    public void setMapLeftString(Mapper<Left> mapper) {
        mLeftString = mapper;
    }

    public void setMapRightString(Mapper<Right> mapper) {
        mRightString = mapper;
    }

    public void setMapLeftId(Mapper<Left> mapper) {
        mLeftId = mapper;
    }

    public void setMapRightId(Mapper<Right> mapper) {
        mRightId = mapper;
    }

    public void setLeftAdapter(AdapterProvider<Left> provider) {
        mLeftAdapterProvider = provider;
    }

    public ListView getLeftView() {
        return mLeftView;
    }

    public void setWeight(int left, int right) {
        mLeftWeight = left;
        mRightWeight = right;
    }

    /** 对话框宽高，单位 dp */
    public void setSize(int width, int height) {
        mWidthDp = width;
        mHeightDp = height;
    }

    public void setLeftDefaultPosition(int position) {
        mLeftPosition = position;
    }

    public void setRightDefaultPosition(int position) {
        mRightPosition = position;
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        detach(mLeftView);
        detach(mRightView);
        root.addView(mLeftView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, mLeftWeight));
        mRightView.setBackgroundColor(0xFFF5F5F5);
        root.addView(mRightView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, mRightWeight));

        ListAdapter leftAdapter = mLeftAdapterProvider != null
                ? mLeftAdapterProvider.provide(mLeftString, mLeftContent)
                : new TextAdapter<>(mLeftContent, mLeftString, mLeftId);
        mLeftView.setAdapter(leftAdapter);
        final TextAdapter<Right> rightAdapter = new TextAdapter<>(mRightContent, mRightString, mRightId);
        mRightView.setAdapter(rightAdapter);

        mLeftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLeft(position, rightAdapter);
            }
        });
        mRightView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Right right = mRightContent.get(position);
                mRightView.setItemChecked(position, true);
                if (mOnRightSelected != null) {
                    mOnRightSelected.onRightSelected(mSelectedLeft, right);
                }
                dialog.dismiss();
            }
        });

        if (!mLeftContent.isEmpty()) {
            int left = Math.min(Math.max(mLeftPosition, 0), mLeftContent.size() - 1);
            int right = mRightPosition;
            selectLeft(left, rightAdapter);
            if (right >= 0 && right < mRightContent.size()) {
                mRightView.setItemChecked(right, true);
                mRightView.setSelection(right);
            }
        }

        float density = mContext.getResources().getDisplayMetrics().density;
        dialog.setContentView(root, new ViewGroup.LayoutParams((int) (mWidthDp * density), (int) (mHeightDp * density)));
        dialog.show();
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void selectLeft(int position, TextAdapter<Right> rightAdapter) {
        mSelectedLeft = mLeftContent.get(position);
        mLeftView.setItemChecked(position, true);
        List<Right> rights = mOnLeftSelected == null ? null : mOnLeftSelected.onLeftSelected(position, mSelectedLeft);
        mRightContent = rights == null ? new ArrayList<Right>() : rights;
        rightAdapter.setData(mRightContent);
        mRightView.clearChoices();
    }

    /** 默认列表：每行显示映射出的文字 */
    private static class TextAdapter<T> extends BaseAdapter {
        private List<T> mData;
        private final Mapper<T> mText;
        private final Mapper<T> mId;

        TextAdapter(List<T> data, Mapper<T> text, Mapper<T> id) {
            mData = data;
            mText = text;
            mId = id;
        }

        void setData(List<T> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public T getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (mId != null) {
                try {
                    return Long.parseLong(mId.map(mData.get(position)));
                } catch (NumberFormatException ignored) {
                }
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            tv.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            tv.setTextColor(Color.DKGRAY);
            // 选中行（activated）用浅蓝底色标出
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(0xFFBBDEFB));
            bg.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            tv.setBackground(bg);
            T item = mData.get(position);
            tv.setText(mText != null ? mText.map(item) : String.valueOf(item));
            return tv;
        }
    }
}
