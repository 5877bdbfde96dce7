package com.norbetor.ie.bean;

public class WithdrawInfo {

    private String bankAccountName;
    private String bankAccountNo;
    private String commission;
    private String diamond;
    private String inputbankNo;

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getCommission() {
        return commission;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getInputbankNo() {
        return inputbankNo;
    }
}
