/*
 * Holds the status and message strings of a reply.
 */
package model;

public class AddUserPointModel {

    public String status;

    public String message;

}
