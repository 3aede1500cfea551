/*
 * Shows a single-column pick list of menu items, optionally with an alphabet side bar that jumps
 * to the first item of each letter. When allIndex is above zero, three rows are inserted into the
 * given list: a no-limit row for the suburb or car-make parameter at the top, a hot header second,
 * and an all header at allIndex plus two. The row whose value equals the initial id is marked and
 * its name becomes the shown text. Each tap reports the row's name, value, parameter name and type
 * to the OnSelectListener.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.SlideBar;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter.MenuSingleAdapter;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SingleMenuView extends RelativeLayout {
    private ListView mListView;
    private OnSelectListener mOnSelectListener;
    private MenuSingleAdapter adapter;
    private String showText ="";
    private List<MenuItemBean> menuItemBeanList = new ArrayList<>();
    private boolean mHasAlphabetIndex=false;
    private boolean mIsCarMake=false;
    /**
     * Position at which the "all" header row is inserted. A value of 0 or below means no extra
     * rows and no hot section.
     */
    private int mAllIndex =-1;
    private String selectedValueOnInit;


    public SingleMenuView(Context context,List<MenuItemBean> menuItemBeans,String selectedId,boolean isAlphabetIndex,int allIndex,boolean isCarMake) {
        super(context);
        if (menuItemBeans != null){
            // The list is kept by reference, so the rows inserted in init also go into the
            // caller's list.
            this.menuItemBeanList =menuItemBeans;
        }
        this.selectedValueOnInit=selectedId;
        this.mAllIndex=allIndex;
        this.mHasAlphabetIndex= isAlphabetIndex;
        this.mIsCarMake=isCarMake;
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dropdown_single_menu_view, this, true);

        mListView = (ListView) findViewById(R.id.listView);

        // A value of -1 tells the adapter there is no hot section.
        int hotSize=-1;
        if(mAllIndex>0){
            MenuItemBean menuItemBeanAll=new MenuItemBean();
            if(!mIsCarMake) {
                menuItemBeanAll.setName(context.getString(R.string.all_suburb));
            }else{
               menuItemBeanAll.setName(context.getString(R.string.all_carmake));
            }
            // Insertion order matters. With allIndex 5, the all row goes in at 5, the hot row
            // pushes it to 6, and the no-limit row pushes it to 7. That leaves no-limit at 0, hot
            // at 1, and the first five original items at 2 to 6.
            menuItemBeanList.add(mAllIndex,menuItemBeanAll);

            MenuItemBean menuItemBeanHot=new MenuItemBean();
            if(!mIsCarMake) {
                menuItemBeanHot.setName(context.getString(R.string.hot_suburb));
            }else{
                menuItemBeanHot.setName(context.getString(R.string.hot_carmake));
            }
            menuItemBeanList.add(0, menuItemBeanHot);

            // Equals the all row's final index, e.g. 7 for allIndex 5, which is also the count of
            // rows before it.
            hotSize =mAllIndex+2;

            MenuItemBean menuItemBean=new MenuItemBean();
            // The no-limit row has the value "0", so an initial id of "0" selects it.
            menuItemBean.setValue("0");
            menuItemBean.setType("select");
            if(!mIsCarMake) {
                menuItemBean.setName(context.getString(R.string.suburb_no_limit));
                menuItemBean.setHttpParamName("suburb");
            }else{
                menuItemBean.setName(context.getString(R.string.carmake_no_limit));
                menuItemBean.setHttpParamName("carmake");
            }

            menuItemBeanList.add(0, menuItemBean);

        }
        // Runs after the extra rows are inserted, because it indexes the final list.
        initAlphabetIndex();
        adapter = new MenuSingleAdapter(context,menuItemBeanList,hotSize);

        adapter.setTextSize(getResources().getInteger(R.integer.dropdown_menu_text_size));
        // Only the first row whose value matches is marked; with no match the shown text stays
        // empty.
        if(selectedValueOnInit != null){
            for (int i = 0 ; i < menuItemBeanList.size();i++){
                if (menuItemBeanList.get(i).getValue().equals(selectedValueOnInit)){
                    adapter.setSelectedPositionNoNotify(i);
                    showText = menuItemBeanList.get(i).getName();
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onItemClick(View v,int position) {
                if (mOnSelectListener != null) {
                    // The shown text is updated only when a listener is set.
                    showText = menuItemBeanList.get(position).getName();
                    mOnSelectListener.getValue(menuItemBeanList.get(position).getName(),menuItemBeanList.get(position).getValue(),menuItemBeanList.get(position).getHttpParamName(), menuItemBeanList.get(position).getType());
                }
            }
        });
    }

    private void initAlphabetIndex(){
        SlideBar bar = (SlideBar) findViewById(R.id.sb_alphabet_index);
        if(mHasAlphabetIndex){
            bar.setVisibility(VISIBLE);
            int startIndex=0;
            if(mAllIndex>0){
                // Letter scanning starts just after the all row, e.g. at 8 for allIndex 5, which
                // skips the hot section.
                startIndex =mAllIndex+3;
            }
            // list position where each index letter first appears
            final int[] startArray = new int [] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0 };
            List<String> lettersList = new ArrayList<String>();
            int mAlphaTempCount = 0;
            String temp = "";
            // Records the index where each new first letter begins, comparing case-insensitively
            // with the previous row's letter. Example: names Ashfield, Auburn and Burwood starting
            // at index 0 give the letters A and B with starts 0 and 2.
            for (int i = startIndex; i < menuItemBeanList.size(); i++) {
                String currentSelection = (menuItemBeanList.get(i).getName()).substring(
                        0, 1);
                if (startArray[mAlphaTempCount] == 0
                        && (!currentSelection.equalsIgnoreCase(temp))) {

                    startArray[mAlphaTempCount] = i;
                    lettersList.add(currentSelection);
                    mAlphaTempCount++;
                    temp = currentSelection;
                }
            }
            // The bar lists only the letters found, in list order.
            bar.setLetters(lettersList.toArray(new String[mAlphaTempCount]));

            bar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner(){

                @Override
                public void onTouchLetterChange(int position) {

                    // Bar position k maps to the first row of the k-th letter found.
                    mListView.setSelection(startArray[position]);
                }
            });
        }else{
            bar.setVisibility(GONE);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String show, String vlaue, String httpName, String type);
    }

}
