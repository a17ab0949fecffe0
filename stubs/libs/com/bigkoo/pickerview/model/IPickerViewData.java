package com.bigkoo.pickerview.model;

/**
 * 替身：代替 com.contrarywind:Android-PickerView:3.2.x 的 IPickerViewData（滚轮选择器里一项的数据）。
 * 按本应用的调用方（bean/AreList）写成，不是该库的源码。
 */
public interface IPickerViewData {

    // 滚轮上显示的文字
    String getPickerViewText();
}
