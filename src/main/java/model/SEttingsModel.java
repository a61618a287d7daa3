/*
 * Flat holder for a settings reply: status, message, balances, point rates, update and maintenance
 * fields, and two lists of money and point pairs, all kept as strings.
 */
package model;

import java.util.ArrayList;

public class SEttingsModel {

    public String status;

    public String message;

    /**
     * Two separate lists, one per payout option; the inner classes PayTm and PayPal have the same
     * two fields.
     */
    public ArrayList<PayTm> paytm;

    public ArrayList<PayPal> paypal;

    public String user_point_balance;

    public String daily_point;

    public String invite_code;

    /*user point*/
    public String video_point_rate;

    /*invited user point*/
    public String invite_point_rate;

    public String review_point;

    /*for update app*/
    public String current_app_version_code;
    public String app_update_status;

    public String under_maintenance;


    public class PayTm {
        public String money;
        public String point;
    }

    public class PayPal {
        public String money;
        public String point;
    }

}
