/*
 * Lets the user tick supporting facilities for a listing and returns the ticked ones. initView
 * reads the earlier choices from the Intent, then asks the presenter for the full grouped
 * catalogue. When getSupportList gets a 200 reply, it marks each catalogue child whose id matches
 * an earlier choice and then gives the groups to the adapter. On confirm, getChose walks the
 * adapter's groups and turns each selected child into a SupportBody. These are returned under
 * ContantParmer.LIST with result code ContantParmer.UPDATA, and an empty selection is refused with
 * a toast.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.SupportBean;
import com.garvonor.homestay.bean.SupportBody;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.adapter.PubilshMatingAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：发布房源（配套设施）
 */

public class PublishMatingActivity extends BaseMVPActivity {
    private RecyclerView recycle;
    private PubilshMatingAdapter adapter;
    /**
     * Choices passed in by the caller, used only to preselect catalogue entries once the catalogue
     * arrives.
     */
    private List<SupportBody> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_mating;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("配套设施");
        list = (List<SupportBody>) getIntent().getSerializableExtra(ContantParmer.DATA);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PubilshMatingAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        // The reply is delivered to getSupportList, which matches it against list, so list is read
        // from the Intent before this request.
        mPresenter.getSupportList();
        findViewById(R.id.tv_config).setOnClickListener(this);
    }


    @Override
    public void getSupportList(BaseModel<List<SupportBean>> listBaseModel) {
        // Any code other than 200 leaves the adapter untouched.
        if (listBaseModel.getCode() == 200) {
            List<SupportBean> data = listBaseModel.getData();
            //获取配套设施已选择的
            if (ToolUtils.isList(list)) {
                // For each earlier choice, every child in every group is compared by id. A choice
                // with supportingId "7" selects every child with id "7", whichever group it sits
                // in.
                for (int i = 0; i < list.size(); i++) {
                    SupportBody supportBody = list.get(i);
                    for (int j = 0; j < data.size(); j++) {
                        SupportBean supportBean = data.get(j);
                        List<SupportBean> child = supportBean.getList();
                        for (int k = 0; k < child.size(); k++) {
                            String id = child.get(k).getId();
                            if (supportBody.getSupportingId().equals(id)) {
                                child.get(k).setSelect(true);
                            }
                        }
                    }
                }
            }
            adapter.setData(data);
        }
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_config:
                List<SupportBody> chose = getChose();
                if (!ToolUtils.isList(chose)) {
                    ToastUtils.showShort(activity, "请选择配套设施");
                    return;
                }
                setResult(ContantParmer.UPDATA, new Intent().putExtra(ContantParmer.LIST, (Serializable) chose));
                finish();
                break;
        }
    }

    //获取已选的
    private List<SupportBody> getChose() {
        // Selection is read back from the adapter's own groups rather than from list, so ticks
        // made on screen are what count. Null groups, null children and empty child lists are
        // skipped.
        List<SupportBean> data = adapter.getData();
        List<SupportBody> selectList = new ArrayList<>();
        if (ToolUtils.isList(data)) {
            for (int i = 0; i < data.size(); i++) {
                SupportBean bean = data.get(i);
                if (bean != null) {
                    List<SupportBean> child = bean.getList();
                    if (ToolUtils.isList(child)) {
                        for (int j = 0; j < child.size(); j++) {
                            SupportBean supportBean = child.get(j);
                            if (supportBean != null) {
                                if (supportBean.isSelect()) {
                                    // Only the id is filled in, so the returned bodies carry no
                                    // other catalogue fields.
                                    SupportBody supportBody = new SupportBody();
                                    supportBody.setSupportingId(supportBean.getId());
                                    selectList.add(supportBody);
                                }
                            }
                        }
                    }
                }
            }
        }
        return selectList;
    }

    /**
     * Loading is started from initView instead of here.
     */
    @Override
    protected void getData() {

    }
}
