/*
 * Holds the figures and bank-card details for one commission withdrawal, all as strings with plain
 * getters and setters and no checks, so callers must parse and validate amounts themselves.
 */
package com.norbetor.ie.bean;

public class WithdrawShareInfo {
    /**
     * 用户的银行卡号
     */
    private String bankAccountNo;
    /**
     * 用户的银行卡开户人姓名
     */
    private String bankAccountName;
    /**
     * 用户的银行卡开户机构
     */
    private String inputbankNo;
    /**
     * Snake_case names are kept exactly as written; anything that maps these fields by name, such
     * as a field-name-based JSON parser, depends on them, so renaming changes the keys.
     */
    private String real_name;
    private String ap;
    /**
     * 可提现佣金额
     */
    private String commission;
    /**
     * 累计提现佣金额
     */
    private String total_commission;
    /**
     * 最低提现额
     */
    private String min_withdraw;


    /**
     * Free text with no format enforced here.
     */
    private  String note;


    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getInputbankNo() {
        return inputbankNo;
    }

    public void setInputbankNo(String inputbankNo) {
        this.inputbankNo = inputbankNo;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }

    /**
     * The minimum is a string like the other amounts, so comparing it with commission needs
     * numeric parsing: compared as text, "100" sorts before "20".
     */
    public String getMin_withdraw() {
        return min_withdraw;
    }

    public void setMin_withdraw(String min_withdraw) {
        this.min_withdraw = min_withdraw;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
