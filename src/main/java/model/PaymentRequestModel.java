/*
 * Holds a reply's status, message and resulting user balance as strings.
 */
package model;

public class PaymentRequestModel {

    public String status;

    public String message;

    public String user_balance;

}
