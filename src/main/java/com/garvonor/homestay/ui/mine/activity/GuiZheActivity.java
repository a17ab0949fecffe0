/*
 * Shows a rules or agreement page whose text comes from the server. The intent's TYPE picks the
 * title and is also sent as the key for the static content. The first returned item's HTML is
 * wrapped with the app stylesheet and loaded into the WebView.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.webkit.WebView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.List;

/**
 * 规则
 */

public class GuiZheActivity extends BaseMVPActivity {
    private WebView wb_webview;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guizhe;
    }

    @Override
    protected void initView() {
        findTopBar();
        wb_webview = (WebView) findViewById(R.id.wb_webview);
        int type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        // Codes 12, 13 and 14 give tenant rules, host rules and the service agreement. Any other
        // value, including the default 0, sets no title but is still requested.
        if (type == 12) {
            setTopTitle("房客规则");
        } else if (type == 13) {
            setTopTitle("房东规则");
        } else if (type == 14) {
            setTopTitle("APP服务协议");
        }
        mPresenter.getStaticList(String.valueOf(type));
    }


    @Override
    public void getStaticList(BaseModel<List<HomeStaticBean>> body) {
        if (body.getCode() == 200) {
            if (ToolUtils.isList(body.getData())) {
                HomeStaticBean bean = body.getData().get(0);
                if (bean != null) {
                    // Constant.css goes inside a header element ahead of the content so its styles
                    // apply. The content passes through ToolUtils.getString first.
                    String html = "<html><header>" + Constant.css + "</header>" + ToolUtils.getString(bean.getContent()) + "</html>";
                    // The base URL is null, so the page has no origin against which relative links
                    // or images could resolve.
                    wb_webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void getData() {

    }
}
