package model;

public class ApplyInviteCodeModel {

    public String status;

    public String message;

    /*for add code*/
    public String user_balance;


}
