// Stand-in for the flow layout library, which no registry serves: the data of a TagFlowLayout
// and the view of each item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * No selection hooks here, unlike the library's adapter with onSelected and unSelected.
 */
public abstract class TagAdapter<T> {

    protected List<T> mTagDatas;

    Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void setNewData(List<T> datas) {
        mTagDatas = datas;
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }
}
