/*
 * Holds a reply's status, message and list of offers. Each offer keeps its id, name, description,
 * thumbnail, points, hours, status and package name as strings.
 */
package model;

import java.util.ArrayList;

public class OfferWallModel {


    public String status;

    public String message;

    public ArrayList<OfferList> offer_list;

    public class OfferList {
        public String id;
        public String offer_name;
        public String offer_description;
        public String thumb;
        public String points;
        public String hours;
        public String status;
        public String pkg_name;
    }
}
