/*
 * Holds the recent-payments reply. RecentPaymentsFragment treats status "1" as success and passes
 * the whole model to its adapter, and only when recent_paid_users is not null.
 */
package model;

import java.util.ArrayList;

public class RecentPaymentsModel {

    public String status;

    public String message;

    public ArrayList<RecentPaidUser> recent_paid_users;

    public class RecentPaidUser {

        public String id;
        public String user_id;
        public String payment_id;
        public String payment_type;
        public String amount;
        public String status;
        public String date;
        public String name;
        public String fb_id;

    }
}
