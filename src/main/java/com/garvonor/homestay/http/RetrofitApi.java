/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation, building each request from the annotations. Each method covers one server action
 * for accounts, house listings, static pages, orders and payment, uploads, balances or check-in
 * guests. It returns an unsent Call that the caller must execute or enqueue. Response bodies come
 * back wrapped in BaseModel, with BasePageModel nested inside for paged lists. The paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.garvonor.homestay.http;

import com.garvonor.homestay.bean.AreaCityBean;
import com.garvonor.homestay.bean.BalanceRecordBean;
import com.garvonor.homestay.bean.BannerBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.DictBean;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.bean.HomeDetailsBean;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.bean.HouseReserveBean;
import com.garvonor.homestay.bean.LoginBean;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.bean.SaveInfoBean;
import com.garvonor.homestay.bean.SupportBean;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.bean.WXPayBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RetrofitApi {
    /**
     * 登录
     */
    @Headers({"api-version:V1", "Accept:*/*"})
    @FormUrlEncoded
    @POST("f/login")
    Call<BaseModel<LoginBean>> sign_in(@Field("tel") String tel, @Field("password") String pwd);

    /**
     * 注册
     */
    @Headers({"api-version:V1", "Accept:*/*"})
    @FormUrlEncoded
    @POST("f/data/userAccount/unAuth/register")
    Call<BaseModel> register(@Field("tel") String tel, @Field("password") String pwd, @Field("code") String code);

    /**
     * 忘记密码
     */
    @Headers({"api-version:V1", "Accept:*/*"})
    @FormUrlEncoded
    @POST("f/data/userAccount/forgetPassword")
    Call<BaseModel> forgetPassword(@Field("tel") String tel, @Field("newPassword") String pwd, @Field("code") String code);

    /**
     * 获取验证码
     */
    @GET("f/data/userAccount/unAuth/sendCode")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> sendCode(@Query("phone") String phone, @Query("type") String type);

    /**
     * 房源轮播图
     */
    @GET("f/data/rotationPage/rotationPageGet")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<BasePageModel<BannerBean>>> rotationPageGet(@Query("current") int index, @Query("size") int limit, @Header("Authorization") String token);

    /**
     * 首页房源列表
     */
    @GET("f/data/houseSource/houseSourceGet")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<BasePageModel<HomeBean>>> houseSourceGet(@QueryMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 房源预定日期列表
     */
    @GET("f/data/houseSourceReserve/getHouseReserveList")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<List<HouseReserveBean>>> getHouseReserveList(@Query("id") long id, @Header("Authorization") String token);

    /**
     * 房源详情
     */
    @GET("f/data/houseSource/houseSourceDetails")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<HomeDetailsBean>> houseSourceDetails(@Query("id") long id, @Header("Authorization") String token);

    /**
     * 房源列表周边推荐
     */
    @GET("f/data/houseSource/surroundingHouse")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<BasePageModel<HomeBean>>> surroundingHouse(@QueryMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 房源辅助信息
     */
    @POST("f/data/houseSourceSupporting/supporting")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<List<SupportBean>>> getSupportList(@Header("Authorization") String token);

    /**
     * 静态页列表
     */
    @POST("f/data/staticPage/unAuth/getStaticList")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<List<HomeStaticBean>>> getStaticList(@Query("type") String type, @Header("Authorization") String token);

    /**
     * 静态页详情
     */
    @GET("f/data/staticPage/getStaticImp")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<HomeStaticBean>> getStaticImp(@Query("id") String id, @Header("Authorization") String token);

    /**
     * 获取行政区域
     */
    @GET("f/data/houseSource/cityGet")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<List<AreaCityBean>>> getAreaCityList(@Header("Authorization") String token, @Query("areaType") String areaType, @Query("parentId") String parentId);


    /**
     * 静态页分页列表
     */
    @POST("f/data/staticPage/unAuth/getStaticPage")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<BasePageModel<HomeStaticBean>>> getStaticPage(@Query("type") String type, @Query("current") int index, @Query("size") int size, @Header("Authorization") String token);

    /**
     * 支付信息
     */
    @GET("f/data/houseSourceOrder/payInfo")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<WXPayBean>> payInfo(@Query("id") long id, @Query("payType") int payType, @Header("Authorization") String token);

    /**
     * 订单退款
     */
    @POST("f/data/orderRefund/orderRefund")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> orderRefund(@QueryMap Map<String, Object> map, @Header("Authorization") String token);


    /**
     * 上传
     */
    @Multipart
    @Headers({"api-version:V1", "Accept:*/*"})
    @POST("upload/single")
    Call<BaseModel> upload(@Part List<MultipartBody.Part> files, @Header("Authorization") String token);

    /**
     * 上传多张
     */
    @Multipart
    @Headers({"api-version:V1", "Accept:*/*"})
    @POST("upload/batch")
    Call<BaseModel<List<String>>> batch(@Part List<MultipartBody.Part> files, @Header("Authorization") String token);

    /**
     * 用户信息保存
     */
    @POST("f/data/userAccount/saveUserAccount")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> saveUserAccount(@QueryMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 取消订单
     */
    @POST("f/data/houseSourceOrder/orderCancel")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> orderCancel(@Query("id") long id, @Header("Authorization") String token);

    /**
     * 删除订单
     */
    @POST("f/data/houseSourceOrder/orderDelete")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> orderDelete(@Query("id") long id, @Header("Authorization") String token);

    /**
     * 是否入住
     */
    @POST("f/data/houseSourceOrder/orderIstatusUpdate")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> orderInsertUpdate(@Query("id") long id, @Header("Authorization") String token);

    /**
     * 用户信息
     */
    @POST("f/data/userAccount/userDetails")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<UserBean>> userDetails(@Query("id") String id, @Header("Authorization") String token);

    /**
     * 订单信息
     */
    @GET("f/data/houseSourceOrder/orderDeatils")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<OrderBean>> orderDeatils(@QueryMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 订单列表
     */
    @GET("f/data/houseSourceOrder/orderList")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<BasePageModel<OrderBean>>> orderList(@QueryMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 订单提交
     */
    @POST("f/data/houseSourceOrder/orderInsert")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> orderInsert(@QueryMap Map<String, Object> query, @Body Map<String, Object> body, @Header("Authorization") String token);

    /**
     * 获取数据字典
     */
    @GET("f/data/houseSource/getDict")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<List<DictBean>>> getDictList(@Header("Authorization") String token, @Query("type") String type);

    /**
     * 发布房源
     */
    @Headers({"api-version:V1", "Accept:*/*"})
    @POST("f/data/houseSource/publishHouseSource")
    Call<BaseModel> getPublishHouse(@Header("Authorization") String token, @Body() Map<String, Object> map);

    /**
     * 获取收支明细
     */
    @GET("f/data/userAccount/balanceRecordList")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<List<BalanceRecordBean>>> balanceRecordList(@Header("Authorization") String token);

    /**
     * 提现
     */
    @GET("f/data/userAccount/withdraw")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> withdraw(@Query("payType") int payType,@Query("amount") int amount, @Header("Authorization") String token);

    /**
     * 上架房源接口
     */
    @GET("f/data/houseSource/houseSourceUp")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> houseSourceUp(@Query("id") long id, @Header("Authorization") String token);

    /**
     * 下架房源接口
     */
    @GET("f/data/houseSource/houseSourceDown")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> houseSourceDown(@Query("id") long id, @Header("Authorization") String token);

    /**
     * 删除房源数据
     */
    @GET("f/data/houseSource/houseSourceDelete")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> houseSourceDelete(@Query("id") long id, @Header("Authorization") String token);


    /**
     * 提交认证申请数据
     */
    @POST("f/data/userAccount/hosterAuthentication")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> hosterAuthentication(@QueryMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 入住人信息保存
     */
    @POST("f/data/userCheckInInfo/unAuth/saveUserInfo")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> saveUserInfo(@QueryMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 查询此ID的用户已填写入住人的信息
     */
    @GET("f/data/userCheckInInfo/unAuth/getUserInfoList")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel<List<SaveInfoBean>>> getUserInfoList(@Query("userId") String userId, @Header("Authorization") String token);

    /**
     * 更新此ID的用户已填写入住人的信息
     */
    @POST("f/data/userCheckInInfo/checkInfoUpdate")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> checkInfoUpdate(@QueryMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 删除此ID的用户已填写入住人的信息
     */
    @POST("f/data/userCheckInInfo/checkInfoDelete")
    @Headers({"api-version:V1", "Accept:*/*"})
    Call<BaseModel> checkInfoDelete(@Query("id") String id, @Header("Authorization") String token);

}
