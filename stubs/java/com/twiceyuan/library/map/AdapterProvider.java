// Stand-in for MultiColumnPicker (com.twiceyuan.library): builds a column's list adapter from the
// row text mapper and the rows.
package com.twiceyuan.library.map;

import android.widget.ListAdapter;

import java.util.List;

public interface AdapterProvider<T> {
    ListAdapter provide(Mapper<T> mapper, List<T> data);
}
