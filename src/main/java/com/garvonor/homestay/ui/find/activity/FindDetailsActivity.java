/*
 * Shows one item's full content: it reads the item id from the launching intent, asks the
 * presenter for that item, and renders the returned content as HTML in a WebView with the shared
 * CSS placed in the header.
 */
package com.garvonor.homestay.ui.find.activity;

import android.webkit.WebView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

/*
* 新闻详情界面
* */
public class FindDetailsActivity extends BaseMVPActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_details;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("详情");
        mPresenter.getStaticImp(getIntent().getStringExtra(ContantParmer.ID));
        web_view = (WebView) findViewById(R.id.webView);

    }

    @Override
    protected void getData() {

    }

    private WebView web_view;

    @Override
    public void getStaticImp(BaseModel<HomeStaticBean> body) {
        super.getStaticImp(body);
        if (body.getCode() == 200) {
            HomeStaticBean data = body.getData();
            // The item's content is passed through ToolUtils.getString and wrapped in an html
            // element whose header holds Constant.css.
            String html = "<html><header>"+ Constant.css+"</header>"+ ToolUtils.getString(data.getContent())+"</html>";
            // The page is loaded from a string with a null base URL, as UTF-8 text/html.
            web_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            // A non-200 answer shows the server's message and leaves the WebView empty.
            ToastUtils.showShort(activity, body.getMessage());
        }
    }
}
