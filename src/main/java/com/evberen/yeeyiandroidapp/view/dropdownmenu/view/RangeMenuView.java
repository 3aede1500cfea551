/*
 * Shows two text fields for the start and end of a range, with a confirm button and a clear
 * button, and passes the entered text to an OnRangeClickListener. Confirm sends both strings only
 * when neither field is empty and then empties the fields; otherwise it shows a centred toast.
 * Clear empties the fields and calls onClearRange. With no listener set, both buttons still empty
 * the fields.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnRangeClickListener;

public class RangeMenuView extends LinearLayout {
    protected OnRangeClickListener onRangeClickListener;
    protected String showText ="预算范围";
    protected EditText mStartEt, mEndEt;
    protected TextView mOkTv, mClearRangeTv;
    protected Context mContext;

    public RangeMenuView(Context context){
        super(context);
        mContext = context;
        initView();
    }

    public void setOnRangeClickListener(OnRangeClickListener onRangeClickListener){
        this.onRangeClickListener = onRangeClickListener;
    }

    public String getShowText() {
        return showText;
    }

    protected void initView(){
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.dropdown_range_menu_view, this, true);

        mStartEt =  (EditText)findViewById(R.id.start_et);
        mEndEt =  (EditText)findViewById(R.id.end_et);
        mOkTv = (TextView) findViewById(R.id.ok_tv);
        mClearRangeTv = (TextView) findViewById(R.id.clear_range_tv);
        mOkTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field must hold at least one character. The text is passed unparsed, so the
                // start is never checked against the end.
                if(mStartEt.length() != 0 && mEndEt.length() != 0){
                    if(onRangeClickListener != null){
                        onRangeClickListener.onClick(mStartEt.getText().toString(), mEndEt.getText().toString());
                    }
                    // The fields are emptied after the callback, whether or not a listener is set.
                    mStartEt.setText("");
                    mEndEt.setText("");
                }else{
                    Toast toast = Toast.makeText(mContext, "请完善自定义价格", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);//可以控制toast显示的位置
                    toast.show();
                }
            }
        });

        // Clearing empties both fields before telling the listener.
        mClearRangeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartEt.setText("");
                mEndEt.setText("");
                if(onRangeClickListener != null){
                    onRangeClickListener.onClearRange();
                }
            }
        });
    }

}
