/*
 * Edits the five text parts of a listing description: title, personal description, interior,
 * traffic and surroundings. Tapping a field opens a text dialog whose heading comes from titles
 * and whose length limit is 20 for the title and 150 for the others. Confirming the dialog writes
 * the text into the matching view. Any values passed in arrive in a Bundle under DATA. The same
 * five keys are written to a new Bundle that is returned with result UPDATA under BUNDLE, so a
 * returned bundle can be passed back in to reopen the screen with its text. Only the title and
 * interior fields must be filled before returning.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

/**
 * 房源描述
 */
public class PublishDescribeActivity extends BaseMVPActivity {
    private TextView tv_fybt;//房源标题
    private TextView tv_gxms;//个性描述
    private TextView tv_nbqk;//内部情况
    private TextView tv_jtqk;//交通情况
    private TextView tv_zbqk;//周边情况
    /**
     * The order matches indexes 0 to 4 used in onViewClick and in the switch in showEditDialog;
     * reordering it would put the wrong heading on a dialog.
     */
    private String titles[] = new String[]{"房源标题", "个性描述", "内部情况", "交通情况", "周边情况"};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_describe;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("房源描述");
        tv_fybt = (TextView) findViewById(R.id.tv_fybt);
        tv_gxms = (TextView) findViewById(R.id.tv_gxms);
        tv_nbqk = (TextView) findViewById(R.id.tv_nbqk);
        tv_jtqk = (TextView) findViewById(R.id.tv_jtqk);
        tv_zbqk = (TextView) findViewById(R.id.tv_zbqk);
        // These keys must stay identical to the ones written in the tv_config branch, or text
        // returned earlier would not be shown again.
        Bundle bundle = getIntent().
                getBundleExtra(ContantParmer.DATA);
        if (bundle != null) {
            tv_fybt.setText(bundle.getString("houseSourceTitle"));
            tv_gxms.setText(bundle.getString("houseDescribe"));
            tv_nbqk.setText(bundle.getString("internalSituation"));
            tv_jtqk.setText(bundle.getString("trafficeCondition"));
            tv_zbqk.setText(bundle.getString("peripheralCondition"));
        }
        tv_fybt.setOnClickListener(this);
        tv_gxms.setOnClickListener(this);
        tv_nbqk.setOnClickListener(this);
        tv_jtqk.setOnClickListener(this);
        tv_zbqk.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_fybt:
                // The title is limited to 20 characters, while each of the other four fields
                // allows 150.
                showEditDialog(0, tv_fybt.getText().toString(), 20);
                break;
            case R.id.tv_gxms:
                showEditDialog(1, tv_gxms.getText().toString(), 150);
                break;
            case R.id.tv_nbqk:
                showEditDialog(2, tv_nbqk.getText().toString(), 150);
                break;
            case R.id.tv_jtqk:
                showEditDialog(3, tv_jtqk.getText().toString(), 150);
                break;
            case R.id.tv_zbqk:
                showEditDialog(4, tv_zbqk.getText().toString(), 150);
                break;
            case R.id.tv_config:
                String fybt = tv_fybt.getText().toString();
                // Only the title and the interior text are required; the other three fields may be
                // empty.
                if (TextUtils.isEmpty(fybt)) {
                    ToastUtils.showShort(activity, "请完善房源标题");
                    return;
                }
                String nbqk = tv_nbqk.getText().toString();
                if (TextUtils.isEmpty(nbqk)) {
                    ToastUtils.showShort(activity, "请完善内部情况");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Every field is written, empty or not, under the same keys that initView reads.
                bundle.putString("houseSourceTitle", ToolUtils.getString(fybt));
                bundle.putString("houseDescribe", ToolUtils.getString(tv_gxms.getText().toString()));
                bundle.putString("internalSituation", ToolUtils.getString(nbqk));
                bundle.putString("trafficeCondition", ToolUtils.getString(tv_jtqk.getText().toString()));
                bundle.putString("peripheralCondition", ToolUtils.getString(tv_zbqk.getText().toString()));
                intent.putExtra(ContantParmer.BUNDLE, bundle);
                setResult(ContantParmer.UPDATA, intent);
                finish();
                break;
        }
    }

    /**
     * The index is final so the anonymous listener can read it. It selects both the dialog heading
     * and the view that receives the text; for example, 2 gives "内部情况" and tv_nbqk.
     */
    private void showEditDialog(final int index, String text, int len) {
        PopUtils.newIntence().showTitleDialog(activity, titles[index], text, len, new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String s) {
                switch (index) {
                    case 0:
                        tv_fybt.setText(ToolUtils.getString(s));
                        break;
                    case 1:
                        tv_gxms.setText(ToolUtils.getString(s));
                        break;
                    case 2:
                        tv_nbqk.setText(ToolUtils.getString(s));
                        break;
                    case 3:
                        tv_jtqk.setText(ToolUtils.getString(s));
                        break;
                    case 4:
                        tv_zbqk.setText(ToolUtils.getString(s));
                        break;
                }
            }
        });
    }

}
