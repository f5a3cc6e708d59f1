/*
 * Holds one DTH plan record as eight strings with plain getters and setters; no field is checked
 * or converted, and each stays null until set.
 */
package com.veldavia.dmrecharge;

class DTHACT_PLANItem {
    /**
     * The plan adapter compares mcode with equals to choose a logo, so mcode must be set before a
     * row is drawn; the other fields may stay null.
     */
    private String id,mcode,Operator,plan_id,plan_name,amount,commission,link;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getmcode() {
        return mcode;
    }

    public void setmcode(String mcode) {
        this.mcode = mcode;
    }


    public String getOperator() {
        return Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }



    public String getplan_id() {
        return plan_id;
    }

    public void setplan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getplan_name() {
        return plan_name;
    }

    public void setplan_name(String plan_name) {
        this.plan_name = plan_name;
    }



    public String getamount()
    {
        return amount;
    }

    public void setamount(String amount) {
        this.amount = amount;
    }

    public String getcommission()
    {
        return commission;
    }

    public void setcommission(String commission) {
        this.commission = commission;
    }


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
