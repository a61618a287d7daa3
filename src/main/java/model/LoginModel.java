/*
 * Flat holder for a reply's status, message, user id, country, invite code, balance and point
 * rates, with every value kept as a string.
 */
package model;

public class LoginModel {

    public String status;

    public String message;

    public String user_id;

    public String country;

    public String is_user_new;

    public String invite_code;

    public String user_point_balance;

    public String daily_point;

    public String review_point;

    public String video_point_rate;

    public String invite_point_rate;
}
