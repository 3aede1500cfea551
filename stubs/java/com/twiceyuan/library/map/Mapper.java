// Stand-in for MultiColumnPicker (com.twiceyuan.library): maps a row's data to its text or id.
package com.twiceyuan.library.map;

public interface Mapper<T> {
    String map(T item);
}
