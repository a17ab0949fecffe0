/*
 * Lists the current user's saved check-in guests and lets them be added or edited. The list is
 * fetched through the presenter with the stored user id, and the response arrives in
 * getUserInfoList, which either fills the adapter or shows the server message. Tapping a row opens
 * EditPersonActivity with that guest's bean, and the add button opens AddIdentityActivity. Both
 * screens are started with the same request code, and any return with that code reloads the list.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.SaveInfoBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.home.activity.AddIdentityActivity;
import com.garvonor.homestay.ui.home.adapter.PopReserveAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 常用入住人
 */
public class CheckInPersonActivity extends BaseMVPActivity {
    private RecyclerView recycle;
    private PopReserveAdapter reserveAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in_person;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("常用入住人");
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        reserveAdapter = new PopReserveAdapter(activity, 0, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // The chosen bean is cast to Serializable because EditPersonActivity reads it back
                // from the same DATA extra with getSerializableExtra.
                startActivityForResult(new Intent(activity, EditPersonActivity.class).putExtra(ContantParmer.DATA, (Serializable) reserveAdapter.getChoseData(pos)), ContantParmer.UPDATA);
            }
        });
        recycle.setAdapter(reserveAdapter);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    public void getUserInfoList(BaseModel<List<SaveInfoBean>> body) {
        // Only code 200 replaces the adapter data. Any other code keeps the previous list and
        // toasts the message.
        if (body.getCode() == 200) {
            reserveAdapter.setData(body.getData());
        }else {
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_add) {
            startActivityForResult(new Intent(activity, AddIdentityActivity.class), ContantParmer.UPDATA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so leaving either screen with the back button also
        // reloads the list, not only a save or delete.
        if (requestCode == ContantParmer.UPDATA) {
            getData();
        }
    }

    @Override
    protected void getData() {
        mPresenter.getUserInfoList(ContantParmer.getUserId());
    }
}
