/*
 * Shows a rich-text page in a WebView, chosen by the int TYPE extra of the starting Intent. Types
 * 4 and 5 render the content of a bean passed in the Intent's DATA extra at once. Types 2 and 3
 * ask the presenter for a static page, and getStaticPage renders it when a 200 reply arrives.
 * Every page is wrapped in the same html shell with Constant.css ahead of the body text and loaded
 * with loadDataWithBaseURL.
 */
package com.garvonor.homestay.ui.other;

import android.webkit.WebView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BannerBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.List;

public class AgreementActivity extends BaseMVPActivity {
    private WebView web_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_details;
    }

    @Override
    protected void initView() {
        findTopBar();
        web_view = findViewById(R.id.webView);
        // A missing extra gives -1, which matches no case, so only the top bar is found and no
        // title or content is set.
        int type = getIntent().getIntExtra(ContantParmer.TYPE, -1);
        switch (type) {
            case 1:
                setTopTitle("房客规则");


                break;
            case 2:
                setTopTitle("关于我们");
                // The request carries PAGE and SIZE from the base class; nothing is drawn at this
                // point, because content is loaded only in getStaticPage below.
                mPresenter.getStaticPage("6",PAGE,SIZE);

                break;
            case 3:
                mPresenter.getStaticPage("9",PAGE,SIZE);
                setTopTitle("邀请好友");


                break;
            case 4:
                setTopTitle("活动详情");
                // The caller must put a HomeStaticBean under ContantParmer.DATA, because
                // getContent is called on the cast result directly.
                HomeStaticBean homeStaticBean = (HomeStaticBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                String html = "<html><header>" + Constant.css + "</header>" + ToolUtils.getString(homeStaticBean.getContent()) + "</html>";
                web_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                break;
            case 5:
                BannerBean bannerBean = (BannerBean) getIntent().getSerializableExtra(ContantParmer.DATA);
                setTopTitle("详情");
                String banner_html = "<html><header>" + Constant.css + "</header>" + ToolUtils.getString(bannerBean.getContent()) + "</html>";
                web_view.loadDataWithBaseURL(null, banner_html, "text/html", "utf-8", null);
                break;
        }
    }

    @Override
    protected void getData() {

    }

    public void getStaticPage(BaseModel<BasePageModel<HomeStaticBean>> body) {
        super.getStaticPage(body);

        if (body.getCode() == 200) {
            BasePageModel<HomeStaticBean> data = body.getData();
            List<HomeStaticBean> list = data.getList();
            if (ToolUtils.isList(list)) {
                String html = "<html><header>" + Constant.css + "</header>" + ToolUtils.getString(list.get(0).getContent()) + "</html>";
                web_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }

    }

}
