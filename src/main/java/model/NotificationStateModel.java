/*
 * Carries a reply's status and message in two public strings.
 */
package model;

public class NotificationStateModel {

    public String status;

    public String message;

}
