/*
 * Edits the list of bed entries for a listing, shown in a RecyclerView through
 * PublishBedInfoAdapter. The starting list comes from DATA, if one is passed. tv_add opens the bed
 * dialog with no entry, and tapping a row opens it with that row's entry after storing the row
 * index in postion. The dialog's onConfig appends when its type is 1 and otherwise replaces the
 * row at postion; onCancle removes the row at postion. tv_config returns the adapter's list with
 * result UPDATA under LIST, but only when the list is not empty.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BedInfoBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.adapter.PublishBedInfoAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 床位信息
 */
public class PublishBedInfoActivity extends BaseMVPActivity {
    private RecyclerView recycle;
    private PublishBedInfoAdapter adapter;

    /**
     * Set on every row tap before the dialog opens, and read later by change and remove in the
     * dialog callbacks, so it always refers to the most recently tapped row.
     */
    private int postion;//编辑点击的对应postion


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_bed_info;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("床铺信息");
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PublishBedInfoAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                postion = pos;
                // The tapped entry is given to the dialog so that its current values can be
                // edited.
                showAddDialog((BedInfoBean) adapter.getChoseData(pos));
            }
        });
        recycle.setAdapter(adapter);
        List<BedInfoBean> bedList = (List<BedInfoBean>) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(bedList)) {
            adapter.setData(bedList);
        }
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    //对话框
    private void showAddDialog(BedInfoBean bean) {
        PopUtils.newIntence().showBedDialog(activity, bean, new OnSelectListenerImpl<BedInfoBean>() {
            @Override
            public void onCancle() {
                // Removes the row at postion, so cancelling in the dialog deletes the entry that
                // was last tapped.
                adapter.remove(postion);
            }

            @Override
            public void onConfig(int type, BedInfoBean bean) {
                // Type 1 appends a new entry; any other type replaces the entry at postion.
                if (type == 1) {
                    adapter.add(bean);
                } else {
                    adapter.change(postion, bean);
                }
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_add:
                showAddDialog(null);
                break;
            case R.id.tv_config:
                List<BedInfoBean> data = adapter.getData();
                // An empty list blocks the return and prompts the user to add a bed.
                if (!ToolUtils.isList(data)) {
                    ToastUtils.showShort(activity, "请添加床铺");
                    return;
                }
                // The cast is needed for putExtra to accept the list as a Serializable extra.
                setResult(ContantParmer.UPDATA, new Intent().putExtra(ContantParmer.LIST, (Serializable) data));
                finish();
                break;
        }
    }
}
