/*
 * Connects the letter index to the city list. A touched letter scrolls the RecyclerView so that
 * the first city whose first letter matches is at the top.
 */
package com.garvonor.homestay.view.indexbar;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garvonor.homestay.bean.AreaBean;
import com.garvonor.homestay.ui.home.adapter.AddressBookAdapter;

import java.util.List;

/**
 * 字母索引条和城市列表的联动
 */
public class IndexUtil {

    /**
     * 按住索引条上的字母时，列表滚到第一个该首字母的城市；没有该字母的城市则不动
     */
    public static void init(AlphaSearchView alphaSearchView, final RecyclerView recyclerView, final AddressBookAdapter adapter) {
        // Replaces any listener set earlier on the index view.
        alphaSearchView.setOnTouchLetterListener(new AlphaSearchView.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                //触摸时才取数据，列表是异步加载的
                List<AreaBean> list = adapter.getData();
                // The first matching entry wins; when no entry matches, the loop ends and the list
                // stays where it is.
                for (int i = 0; i < list.size(); i++) {
                    if (letter.equals(list.get(i).getFriendFirstLetter())) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }
}
