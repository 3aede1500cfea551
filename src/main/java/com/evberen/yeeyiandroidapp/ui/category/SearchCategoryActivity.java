/*
 * Shows the strings passed in "dataList" and refilters them on every edit of the search box. The
 * tapped text is returned as "selectText" with RESULT_OK, and the screen then finishes. mDataList
 * keeps the full list, while mShowList, the adapter's own backing list, holds what is shown. The
 * row whose text first occurs at position "selectIndex" in the full list is drawn selected.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 发布表单里区域、品牌、车型的选择页：列出全部选项（热门项在前），可输入文字过滤，
 * 选中的文字以 "selectText" 返回。mode：0 区域，1 品牌，2 车型。
 */
public class SearchCategoryActivity extends BaseActivity {

    private ArrayList<String> mDataList;
    private ArrayList<String> mShowList = new ArrayList<>();
    private int mSelectIndex;
    private int mMode;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category_select);
        mDataList = getIntent().getStringArrayListExtra("dataList");
        // A missing list gives an empty screen rather than a crash.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The default of -1 matches no index, so no row is highlighted.
        mSelectIndex = getIntent().getIntExtra("selectIndex", -1);
        // Only mode 0 gets the suburb title; any other value, 1 and 2 included, gets the car make
        // title.
        mMode = getIntent().getIntExtra("mode", 0);

        ((TextView) findViewById(R.id.headTV)).setText(mMode == 0 ? R.string.all_suburb : R.string.all_carmake);
        EditText editText = (EditText) findViewById(R.id.edittext_search);
        editText.setHint(R.string.cat_spec_search_hit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });

        // The adapter shares mShowList, so filter can change it in place and then notify.
        mAdapter = new ArrayAdapter<String>(this, R.layout.item_search_category_select, R.id.tv_name, mShowList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                String text = mShowList.get(position);
                // indexOf finds the first occurrence, so with duplicates only the first copy can
                // match. For example, data ["A","B","A"] with selectIndex 2 highlights no row.
                int index = mDataList.indexOf(text);
                view.setSelected(index == mSelectIndex);
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The text, not its index, is returned, because positions in the filtered list
                // differ from those in the full list.
                intent.putExtra("selectText", mShowList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Fills the list with every item before any text is typed.
        filter("");
    }

    /**
     * 没有过滤文字时按原顺序列出；有文字时只列包含它的项（不重复）
     */
    private void filter(String key) {
        // Matching ignores case. For example, data ["Box Hill","Hill","Hill"] with key "HILL"
        // shows "Box Hill" and one "Hill", while an empty key shows all three.
        mShowList.clear();
        for (int i = 0; i < mDataList.size(); i++) {
            String item = mDataList.get(i);
            if (key.isEmpty()) {
                mShowList.add(item);
            } else if (item.toLowerCase().contains(key.toLowerCase()) && !mShowList.contains(item)) {
                mShowList.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
