/*
 * Lists the user's own orders for one status tab and runs payment through WeChat Pay or Alipay.
 * Rows on tab "0" offer cancel or pay. Paying opens a dialog, stores the chosen method, order id
 * and display price in fields, and then requests payInfo. payInfo either hands signed parameters
 * to WXUtils or runs the Alipay PayTask on a worker thread that reports back through mHandler. A
 * result code can also arrive as an "action_pay_code" broadcast in onReceiverData. Both success
 * paths open PaySuccessActivity with the stored orderId and prices, then reload the list.
 */
package com.garvonor.homestay.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.bean.WXPayBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.third.PayResult;
import com.garvonor.homestay.third.ThrPay;
import com.garvonor.homestay.third.WXUtils;
import com.garvonor.homestay.ui.base.BaseListFragment;
import com.garvonor.homestay.ui.mine.activity.MyOrderDetailsActivity;
import com.garvonor.homestay.ui.mine.activity.PaySuccessActivity;
import com.garvonor.homestay.ui.mine.adapter.MyOrderAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class MyOrderFragment extends BaseListFragment {
    private String type;
    private MyOrderAdapter adapter;
    private int payPos;//1微信，其余为支付宝
    /**
     * Set in the pay dialog callback and read later by the Alipay handler and the broadcast
     * receiver, so the success screen describes the most recently chosen order.
     */
    private long orderId;
    /**
     * Display price formatted by ToolUtils.getDouble from the stored price divided by 100.
     */
    private String prices;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // This literal must stay equal to SDK_PAY_FLAG, the what value that payZFB sends.
                case 1:
                    // msg.obj is the result map from PayTask.payV2, which is why the unchecked
                    // cast holds.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.d("payMess", "payCode :" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(activity, PaySuccessActivity.class)
                                .putExtra(ContantParmer.ID, orderId)
                                .putExtra(ContantParmer.DATA, prices));
                        // Reloads after success so the order's new status is fetched.
                        onrefresh();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShort(activity, "支付取消");
                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.showShort(activity, "支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static MyOrderFragment newInstance(Bundle bundle) {
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        findRefresh();
        onrefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which includes returning from the detail and success screens.
        // initViews also calls onrefresh.
        onrefresh();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void getList() {
        super.getList();
        Map<String, Object> map = new HashMap<>();
        map.put("current", PAGE);
        map.put("size", SIZE);
        map.put("userId", ContantParmer.getUserId());
        // Uses the same status mapping as CustomerOrderFragment: the value from getIntValue plus
        // one, made into a string, so tab "1" sends "2".
        map.put("istatus", ToolUtils.getIntValue(type)+1 + "");
        mPresenter.orderList(map);
    }

    @Override
    public void orderList(BaseModel<BasePageModel<OrderBean>> body) {
        // Unlike CustomerOrderFragment, this does not call super.orderList before showing the
        // page.
        showListData(body);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MyOrderAdapter(activity, type, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                startActivity(new Intent(activity, MyOrderDetailsActivity.class)
                        .putExtra(ContantParmer.TYPE, type)
                        .putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId()));
            }

            @Override
            public void onChildListener(int childId, int pos) {
                // On every tab except "0", a child button behaves like a row tap and opens the
                // order details.
                if (type.equals("0")) {
                    // childId 1 cancels at once with no confirmation; any other button opens the
                    // pay dialog.
                    if (childId == 1)
                        mPresenter.orderCancel(adapter.getChoseData(pos).getId());
                    else {
                        // The dialog and the stored prices both use the price divided by 100, so a
                        // stored 12800 becomes 128.0.
                        double price = adapter.getChoseData(pos).getPrice();
                        PopUtils.newIntence().showPayDialog(activity, price / 100, new OnSelectListenerImpl() {
                            @Override
                            public void onIndex(int index) {
                                // All three fields must be set before payInfo is requested. The
                                // response, the Alipay handler and the broadcast receiver read
                                // these fields, not the clicked row.
                                payPos = index;
                                //判断支付方式，1微信支付
                                orderId = adapter.getChoseData(pos).getId();
                                prices = ToolUtils.getDouble(price/100);
                                // Dialog index 1 requests pay channel 2; any other index requests
                                // channel 1.
                                if (index == 1) {
                                    //微信
                                    mPresenter.payInfo(orderId, 2);
                                } else {
                                    //支付宝
                                    mPresenter.payInfo(orderId, 1);
                                }
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(activity, MyOrderDetailsActivity.class)
                            .putExtra(ContantParmer.TYPE, type)
                            .putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId()));
                }


            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void orderCancel(BaseModel body) {
        if (body.getCode() == 200) {
            onrefresh();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void payInfo(BaseModel<WXPayBean> body) {
        // A code other than 200 shows the server message and starts no payment.
        if (body.getCode() == 200) {
            // payPos decides how the same WXPayBean is read. The WeChat branch uses the nonce,
            // merchant id, prepay id, sign and timestamp, while the other branch uses only the
            // result string. A null data body does nothing on either branch.
            if (payPos == 1) {
                WXPayBean data = body.getData();
                if (data != null) {
                    ThrPay thr = new ThrPay();
                    thr.setNonceStr(data.getNonce_str());
                    thr.setPartnerId(data.getMch_id());
                    thr.setPrepayId(data.getPrepay_id());
                    thr.setSign(data.getSign());
                    thr.setTimeStamp(data.getTime_stamp());
                    WXUtils.getInstance().pay(activity, thr);
                }
            } else {
                WXPayBean data = body.getData();
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getResult())) {
                        payZFB(data.getResult());
                    } else {
                        ToastUtils.showShort(activity, "支付错误：加密参数不正确");
                    }
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * The what value for Alipay result messages, matched by case 1 in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付
     *
     * @param orders 后台返回的支付密文
     */
    public void payZFB(final String orders) {
        final String orderInfo = orders;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than
                // on the main thread.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map back to mHandler, so handleMessage processes it on the
                // handler's thread instead of the pay thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // Ignores the array passed in and registers only "action_pay_code", the action that
        // onReceiverData checks for.
        String[] act = {"action_pay_code"};
        super.registerMyReceiver(act);
    }

    @Override
    public void onReceiverData(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("action_pay_code")) {
                Bundle msg = intent.getBundleExtra("extra_bundle");
                if (msg != null) {//回调
                    // Bundle.getInt returns 0 when the key is absent, so a bundle without CODE
                    // takes the success branch. A code of -1 means failure, and any other value is
                    // shown as cancelled.
                    int code = msg.getInt(ContantParmer.CODE);
                    if (code == 0) {
                        startActivity(new Intent(activity, PaySuccessActivity.class)
                                .putExtra(ContantParmer.ID, orderId)
                                .putExtra(ContantParmer.DATA, prices));
                        onrefresh();
                    } else if (code == -1) {
                        ToastUtils.showShort(activity, "支付失败");
                    } else {
                        ToastUtils.showShort(activity, "支付取消");
                    }
                }
            }

        }
    }
}
