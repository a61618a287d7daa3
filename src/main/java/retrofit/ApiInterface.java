/*
 * Declares the form-encoded POST endpoints that a Retrofit client turns into HTTP calls. Each path
 * comes from a WebAPI constant and is resolved against the client's base URL. Every method returns
 * a Call that does nothing until the caller runs execute or enqueue, and the response body is
 * converted into the named model class. Each @Field becomes one form parameter under the quoted
 * name. All values are sent as text except the two ints of sendNotiState.
 */
package retrofit;

import model.AddUserPointModel;
import model.ApplyInviteCodeModel;
import model.LoginModel;
import model.NotificationStateModel;
import model.OfferWallModel;
import model.PaymentRequestModel;
import model.PaymentsHistoryModel;
import model.PointHistoryModel;
import model.RecentPaymentsModel;
import model.SEttingsModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import utils.WebAPI;

public interface ApiInterface {
    @FormUrlEncoded
    @POST(WebAPI.API_LOGIN)
    Call<LoginModel> getLogin(
            @Field("fb_id") String id,
            @Field("email") String email,
            @Field("name") String name,
            @Field("gender") String gender,
            @Field("birth_date") String birth_date,
            @Field("device_token") String device_token,
            @Field("app_version") String app_version);

    @FormUrlEncoded
    @POST(WebAPI.API_OFFERWALL)
    Call<OfferWallModel> getOfferWall(
            @Field("user_id") String id);

    @FormUrlEncoded
    @POST(WebAPI.API_SETTINGS)
    Call<SEttingsModel> getAppSettings(
            @Field("user_id") String id,
            @Field("app_version") String app_version);

    /**
     * Points are passed as text, so the caller formats the number itself; for example 25 goes out
     * as the form value "25".
     */
    @FormUrlEncoded
    @POST(WebAPI.API_ADDPOINT)
    Call<AddUserPointModel> addUserPoint(
            @Field("user_id") String user_id,
            @Field("offer_id") String offer_id,
            @Field("offer_name") String offer_name,
            @Field("offer_type") String offer_type,
            @Field("points") String points,
            @Field("app_version") String app_version);

    @FormUrlEncoded
    @POST(WebAPI.API_RECENT_PAYMENT)
    Call<RecentPaymentsModel> getRecentPayments(
            @Field("user_id") String user_id);


    @FormUrlEncoded
    @POST(WebAPI.API_USERPOINT)
    Call<PointHistoryModel> getUserPointsHistory(
            @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST(WebAPI.API_PAYMENTS_HISTORY)
    Call<PaymentsHistoryModel> getPaymentHistory(
            @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST(WebAPI.API_INVITECODE)
    Call<ApplyInviteCodeModel> sendInviteCode(
            @Field("user_id") String user_id,
            @Field("invite_code") String invite_code);

    /**
     * Points and amount also travel as strings, next to the payment id and payment type chosen by
     * the caller.
     */
    @FormUrlEncoded
    @POST(WebAPI.API_PAYMENTS_REQUEST)
    Call<PaymentRequestModel> sendPaymentRequest(
            @Field("user_id") String user_id,
            @Field("payment_id") String payment_id,
            @Field("points") String points,
            @Field("payment_type") String payment_type,
            @Field("amount") String amount);


    /**
     * Both ints are sent as decimal text. MyFirebaseMessagingService calls this with
     * WebAPI.NOTIFICTION_RECIVE_STATE (1) as the state.
     */
    @FormUrlEncoded
    @POST(WebAPI.NOTIFICATION_STATE)
    Call<NotificationStateModel> sendNotiState(
            @Field("noti_id") int noti_id,
            @Field("state") int state);
}
