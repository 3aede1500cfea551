// Stand-in for Android-PickerView's wheel (com.contrarywind): an option that supplies the text its
// wheel row shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
