/*
 * Shows the house_source_type dictionary as a list, marks the entry matching the PubHouseBody's
 * current house source type, and writes the chosen label and value into that body. A body that
 * already has a house source type turns the button into 确定, and a click then returns the body to
 * the caller with setResult. A body without one is sent on to PublishThreeActivity instead.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.DictBean;
import com.garvonor.homestay.bean.PubHouseBody;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.adapter.PublishTwoAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;

import java.util.List;

/**
 * 房源所属类型
 */
public class PublishTwoActivity extends BaseMVPActivity {

    private RecyclerView recycle;
    private PublishTwoAdapter adapter;
    private TextView tv_next;
    private PubHouseBody data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_two;
    }

    @Override
    protected void initView() {
        activityStack.add(activity);
        findTopBar();
        setTopTitle("房源类型");
        tv_next = (TextView) findViewById(R.id.tv_next);
        // Every later step reads and changes this single body taken from the intent under DATA.
        data = (PubHouseBody) getIntent().getSerializableExtra(ContantParmer.DATA);
        // The label chosen here decides in onViewClick whether the body is returned or forwarded.
        if(!TextUtils.isEmpty(data.getHouseSourceType())){
            tv_next.setText("确定");
        }
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PublishTwoAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        // The adapter holds no items until getDictList delivers the dictionary.
        mPresenter.getDictList("house_source_type");
        tv_next.setOnClickListener(this);
    }

    @Override
    public void getDictList(BaseModel<List<DictBean>> baseModel) {
        if (baseModel.getCode() == 200) {
            List<DictBean> data = baseModel.getData();
            for (int i = 0; i < data.size(); i++) {
               // Because the stored house source type is the argument to equals, a null or unknown
               // type selects nothing, and each item whose value matches is marked selected.
               if(data.get(i).getValue().equals(this.data.getHouseSourceType())){
                   data.get(i).setSelect(true);
               }
            }
            adapter.setData(data);
        }
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_next:
                // Both branches refuse to continue without a choice and save its label and value;
                // only the destination of the body differs.
                if (tv_next.getText().toString().equals("确定")) {
                    DictBean chose = adapter.getChose();
                    if (chose == null) {
                        ToastUtils.showShort(activity, "请选择房源所属的建筑类型");
                        return;
                    }
                    data.setHouseSourceName(chose.getLabel());
                    data.setHouseSourceType(chose.getValue());
                    // The edited body is returned under ContantParmer.BUNDLE with result code
                    // UPDATA, then the screen closes.
                    setResult(ContantParmer.UPDATA, new Intent().putExtra(ContantParmer.BUNDLE, data));
                    finish();
                    return;
                }
                DictBean chose = adapter.getChose();
                if (chose == null) {
                    ToastUtils.showShort(activity, "请选择房源所属的建筑类型");
                    return;
                }
                data.setHouseSourceName(chose.getLabel());
                data.setHouseSourceType(chose.getValue());
                // The updated body is forwarded to PublishThreeActivity under DATA, and this
                // screen stays open behind it.
                startActivity(new Intent(activity, PublishThreeActivity.class)
                        .putExtra(ContantParmer.DATA, data));
                break;
        }
    }

    /**
     * Nothing is fetched here; the dictionary request is made in initView.
     */
    @Override
    protected void getData() {

    }
}
