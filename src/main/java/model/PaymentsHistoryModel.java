/*
 * Holds a reply's status, message and a list of payment history entries, each with id, type,
 * amount, date and status.
 */
package model;

import java.util.ArrayList;

public class PaymentsHistoryModel {

    public String status;

    public String message;

    public ArrayList<PaymentHistory> payment_history;

    public class PaymentHistory {

        public String id;
        public String payment_type;
        public String amount;
        public String date;
        public String status;

    }
}
