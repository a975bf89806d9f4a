/*
 * Plain data holder for one row shown by StoneEagleAdaptor: nine strings, each with a setter and
 * getter and no checks.
 */
package com.syvelor.Profile_MYPCP;

public class StoneEagleModle {

    /**
     * Every field stays null until its setter runs. The adaptor calls equals on contractStatus, so
     * that field must be set before the row is bound.
     */
    private String terms,mileage,description,refNo,startDate,endDate,deal,title,contractStatus;

   public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getTerms() {
        return terms;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getMileage() {
        return mileage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getDeal() {
        return deal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getContractStatus() {
        return contractStatus;
    }
}
