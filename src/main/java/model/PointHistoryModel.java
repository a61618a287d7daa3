/*
 * Holds a reply's status, message and a list of point history entries, each with claim status,
 * date, type, points, offer id and name.
 */
package model;

import java.util.ArrayList;

public class PointHistoryModel {

    public String status;

    public String message;

    public ArrayList<OfferList> offer_list;


    public class OfferList {
        public String claim_status;
        public String date;
        public String offer_type;
        public String points;
        public String offer_id;
        public String offer_name;
    }




}
