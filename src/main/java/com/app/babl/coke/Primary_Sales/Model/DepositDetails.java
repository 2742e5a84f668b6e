/*
 * Plain holder for one deposit payment record: date, amount, payment type, bank and cheque data,
 * plus a numeric dbId. It has no Gson annotations, so any JSON mapping relies on the field names
 * themselves. Values are either passed all at once to the full constructor or filled in field by
 * field through the setters after the empty constructor.
 */
package com.app.babl.coke.Primary_Sales.Model;

public class DepositDetails {
    private String paymentDate;
    private int dbId;
    private int paymentTypeId;
    /**
     * The amount is kept as text, so any arithmetic needs it parsed first.
     */
    private String paymentAmount;
    private  int bankId;
    private String bankName;
    private String chequeNo;
    private String chequeImage;

    /**
     * Leaves the three int ids at 0 and every String at null until the setters run, so a 0 id here
     * can also mean it was never set.
     */
    public DepositDetails() {
    }

    public DepositDetails(String paymentDate, int dbId, int paymentTypeId, String paymentAmount, int bankId, String bankName, String chequeNo, String chequeImage) {
        this.paymentDate = paymentDate;
        this.dbId = dbId;
        this.paymentTypeId = paymentTypeId;
        this.paymentAmount = paymentAmount;
        this.bankId = bankId;
        this.bankName = bankName;
        this.chequeNo = chequeNo;
        this.chequeImage = chequeImage;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public String getChequeImage() {
        return chequeImage;
    }

    public void setChequeImage(String chequeImage) {
        this.chequeImage = chequeImage;
    }
}
