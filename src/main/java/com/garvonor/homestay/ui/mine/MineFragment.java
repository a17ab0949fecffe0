/*
 * Shows the signed-in user's profile page and routes taps on its tiles to the related screens. The
 * presenter's profile request runs from initViews and initData, again when a screen opened with
 * the UPDATA request code returns data, and when an action_updata_user broadcast arrives. Each
 * successful response stores the user through Constant, draws the avatar and name, and picks the
 * landlord or guest panel from the authentication status. That status is kept in a field because
 * the click handler later reads it to choose between two authentication screens. Logging out
 * clears the saved session id, pops activities through ActivityControl and opens the login screen.
 */
package com.garvonor.homestay.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPFragment;
import com.garvonor.homestay.ui.mine.activity.AccountBindingActivity;
import com.garvonor.homestay.ui.mine.activity.BalanceActivity;
import com.garvonor.homestay.ui.mine.activity.CheckInPersonActivity;
import com.garvonor.homestay.ui.mine.activity.CustomerOrderActivity;
import com.garvonor.homestay.ui.mine.activity.HousingReleaseActivity;
import com.garvonor.homestay.ui.mine.activity.LandlordAuthenticationActivity;
import com.garvonor.homestay.ui.mine.activity.LandlordAuthenticationResultActivity;
import com.garvonor.homestay.ui.mine.activity.MineEditActivity;
import com.garvonor.homestay.ui.mine.activity.MyOrderActivity;
import com.garvonor.homestay.ui.mine.activity.NameAuthenticationActivity;
import com.garvonor.homestay.ui.other.AgreementActivity;
import com.garvonor.homestay.ui.other.LoginTwoActivity;
import com.garvonor.homestay.utils.ActivityControl;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.GlideCircleTransform;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.StorageUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

public class MineFragment extends BaseMVPFragment {

    private ImageView iv_photo;
    private TextView tv_name;

    /**
     * ll_youke and ll_fangdong are the two panels; for status values 1 to 4, userDetails makes one
     * visible and hides the other.
     */
    private LinearLayout ll_youke;

    private LinearLayout ll_fangdong;
    /**
     * 认证状态
     */
    private String authenticationIstatus;
    /**
     * 身份证认证
     */
    private TextView youke_stateIdCard;
    /**
     * Attaches the given bundle as the fragment's arguments before returning the new instance.
     */
    public static MineFragment newInstance(Bundle bundle){
        MineFragment mineFragment = new MineFragment();
        mineFragment.setArguments(bundle);
        return mineFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Every id registered here as a click target has a case in onViewClick, where guest and
     * landlord tiles for the same action share one branch.
     */
    @Override
    public void initViews() {
        iv_photo = findView(R.id.iv_photo);
        tv_name = findView(R.id.tv_name);

        ll_youke = findView(R.id.ll_youke);
        ll_fangdong = findView(R.id.ll_fangdong);

        youke_stateIdCard = findView(R.id.youke_stateIdCard);

        findView(R.id.tv_edit).setOnClickListener(this);

        findView(R.id.youke_my_order).setOnClickListener(this);
        findView(R.id.youke_one).setOnClickListener(this);
        findView(R.id.youke_two).setOnClickListener(this);
        findView(R.id.youke_thr).setOnClickListener(this);
        findView(R.id.youke_for).setOnClickListener(this);
        findView(R.id.youke_five).setOnClickListener(this);
        findView(R.id.youke_six).setOnClickListener(this);
        findView(R.id.fangdong_one).setOnClickListener(this);
        findView(R.id.fangdong_two).setOnClickListener(this);
        findView(R.id.fangdong_thr).setOnClickListener(this);
        findView(R.id.fangdong_five).setOnClickListener(this);
        findView(R.id.fangdong_six).setOnClickListener(this);
        findView(R.id.fangdong_yuer).setOnClickListener(this);
        findView(R.id.fangdong_fabu).setOnClickListener(this);
        findView(R.id.fangdong_dingdan).setOnClickListener(this);
        findView(R.id.fangdong_mydingdan).setOnClickListener(this);
        findView(R.id.tv_logout).setOnClickListener(this);

        findView(R.id.youke_dzf).setOnClickListener(this);
        findView(R.id.youke_yzf).setOnClickListener(this);
        findView(R.id.youke_yrz).setOnClickListener(this);
        findView(R.id.youke_tk).setOnClickListener(this);



        // Starts a profile load whose result arrives in userDetails; initData sends the same
        // request.
        mPresenter.userDetails(ContantParmer.getUserId());
    }

    @Override
    public void userDetails(BaseModel<UserBean> body) {
        super.userDetails(body);
        if (body.getCode() == 200) {
            UserBean user = body.getData();
            if (user != null) {
                // The latest user is stored through Constant.setmUserBean before any view is
                // updated.
                Constant.setmUserBean(user);
                // The photo value is appended to a fixed base address; touxiang is shown while
                // loading and on error, and the image is centre-cropped before
                // GlideCircleTransform is applied.
                Glide.with(activity).load("https://homestay.example/wp-content/uploads" + user.getPhoto())
                        .transform(new CenterCrop(activity), new GlideCircleTransform(activity))
                        .error(R.mipmap.touxiang).placeholder(R.mipmap.touxiang)
                        .into(iv_photo);
                tv_name.setText(ToolUtils.getString(user.getUsername(),"点击编辑设置昵称"));
                authenticationIstatus = user.getAuthenticationIstatus();
                // Status 1 shows only the landlord panel; 2, 3 and 4 show only the guest panel,
                // with 3 falling through into the branch for 4. Any other value leaves both panels
                // as they were.
                switch (authenticationIstatus){
                    case "1":
                        ll_fangdong.setVisibility(View.VISIBLE);
                        ll_youke.setVisibility(View.GONE);
                        break;
                    case "2":

                        ll_fangdong.setVisibility(View.GONE);
                        ll_youke.setVisibility(View.VISIBLE);
                        break;
                    case "3":


                    case "4":


                        ll_fangdong.setVisibility(View.GONE);
                        ll_youke.setVisibility(View.VISIBLE);
                        break;
                }
                // A null or empty ID card number shows 未认证; any other value shows 已认证.
                if (TextUtils.isEmpty(user.getIdCard())) {
                    youke_stateIdCard.setText("未认证");
                } else {
                    youke_stateIdCard.setText("已认证");
                }
            }

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Dispatches the ids registered in initViews; paired cases fall through, so for example
     * youke_two and fangdong_two both open CheckInPersonActivity.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_edit:///编辑用户信息
                // Opened with UPDATA so that onActivityResult reloads the profile when this screen
                // returns data.
                startActivityForResult(new Intent(activity,MineEditActivity.class),ContantParmer.UPDATA);
                break;
            case R.id.tv_logout://退出登录：
                // Only onConfig is overridden, so the session id is cleared and the login screen
                // opened only from that callback of the dialog.
                PopUtils.newIntence().showNormalDialog(activity, false,
                        "确定要退出登录嘛?",
                        new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                //注销登录时放在此方法里
                                StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, "");
                                // Activities are popped first and the login screen is started
                                // afterwards from this fragment's activity.
                                ActivityControl.popAllActivityOne();
                                activity.startActivity(new Intent(activity, LoginTwoActivity.class));

                            }
                        });
                break;
            case R.id.youke_one://实名认证
            case R.id.fangdong_one://实名认证

                // Returning with UPDATA and data reloads the profile, which refreshes the ID card
                // label.
                startActivityForResult(new Intent(activity,NameAuthenticationActivity.class),ContantParmer.UPDATA);

                break;
            case R.id.youke_two://入住人

            case R.id.fangdong_two://入住人
                startActivity(new Intent(activity,CheckInPersonActivity.class));

                break;
            case R.id.youke_thr://账号绑定

            case R.id.fangdong_thr://账号绑定
                startActivity(new Intent(activity,AccountBindingActivity.class));

                break;
            case R.id.youke_for://房东认证

                // This reads the status saved by the last profile load; while no load has
                // succeeded it is null and the tap does nothing. Status "4" opens the application
                // form, and every other status opens the result page with the status passed along.
                if (authenticationIstatus == null)
                    break;
                if (authenticationIstatus.equals("4")){
                    startActivityForResult(new Intent(activity,LandlordAuthenticationActivity.class),ContantParmer.UPDATA);
                    return;
                }
                startActivityForResult(new Intent(activity,LandlordAuthenticationResultActivity.class).
                        putExtra(ContantParmer.TYPE,authenticationIstatus),ContantParmer.UPDATA);
                break;
            case R.id.youke_my_order://我的订单
                // The TYPE extra for MyOrderActivity differs by tile: 0 for youke_my_order,
                // youke_dzf and fangdong_mydingdan, 1 for youke_yzf, 2 for youke_yrz and 3 for
                // youke_tk.
                startActivity(new Intent(activity,MyOrderActivity.class).putExtra(ContantParmer.TYPE,0));
                break;
            case R.id.youke_dzf:///待支付
                startActivity(new Intent(activity,MyOrderActivity.class).putExtra(ContantParmer.TYPE,0));

                break;
            case R.id.youke_yzf:///已支付
                startActivity(new Intent(activity,MyOrderActivity.class).putExtra(ContantParmer.TYPE,1));

                break;
            case R.id.youke_yrz:////已入住
                startActivity(new Intent(activity,MyOrderActivity.class).putExtra(ContantParmer.TYPE,2));

                break;

            case R.id.youke_tk://退款
                startActivity(new Intent(activity,MyOrderActivity.class).putExtra(ContantParmer.TYPE,3));

                break;

            case R.id.youke_five:

            case R.id.fangdong_five:
                // AgreementActivity receives TYPE 2 from either fifth tile and TYPE 3 from either
                // sixth tile.
                startActivity(new Intent(activity,AgreementActivity.class).putExtra(ContantParmer.TYPE,2));

                break;
            case R.id.youke_six:

            case R.id.fangdong_six:
                startActivity(new Intent(activity,AgreementActivity.class).putExtra(ContantParmer.TYPE,3));

                break;

             case R.id.fangdong_fabu://发布页面
                 startActivity(new Intent(activity,HousingReleaseActivity.class));
                 break;

            case R.id.fangdong_yuer://我的余额


                startActivity(new Intent(activity,BalanceActivity.class));

                break;
            case R.id.fangdong_dingdan://房东订单

                startActivity(new Intent(activity,CustomerOrderActivity.class));

                break;
            case R.id.fangdong_mydingdan://房东我的订单

                startActivity(new Intent(activity,MyOrderActivity.class).putExtra(ContantParmer.TYPE,0));

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == ContantParmer.UPDATA){
            mPresenter.userDetails(ContantParmer.getUserId());
        }

    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // The action argument is not used; the fragment always registers for action_updata_user
        // alone.
        String actions[] = {"action_updata_user"};
        super.registerMyReceiver(actions);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null){
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("action_updata_user")){
                mPresenter.userDetails(ContantParmer.getUserId());
            }
        }
    }

    @Override
    public void initData() {
        // A second profile request, separate from the one sent at the end of initViews.
        mPresenter.userDetails(ContantParmer.getUserId());
    }
}
