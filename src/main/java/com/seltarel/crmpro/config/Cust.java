/*
 * Mutable holder for one customer record: id, name, two mobile numbers, address, pincode, gender,
 * who it is allotted to, and an integer status. SharedPrefManager writes each field to preferences
 * and rebuilds a Cust from them; there a missing id reads back as -1 and a missing status as 0.
 */
package com.seltarel.crmpro.config;

public class Cust {
    private int id;
    private String cust_name;
    private String cust_mob1;
    private String cust_mob2;
    private String cust_add;
    private String cust_pincode;
    private String cust_gender;
    private String allotted_to;
    private int status;

    /**
     * Arguments are stored as given with no checks, so null strings pass through to the getters.
     * The parameter order must match the positional call in SharedPrefManager.getCustomer.
     */
    public Cust(int id, String name, String mob1, String mob2, String add, String pincode, String gender, String allotter, int cust_status){
        this.id = id;
        this.cust_name = name;
        this.cust_mob1 = mob1;
        this.cust_mob2 = mob2;
        this.cust_add = add;
        this.cust_pincode = pincode;
        this.cust_gender = gender;
        this.allotted_to = allotter;
        this.status = cust_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustName() {
        return cust_name;
    }

    public void setCustname(String cust_name) {
        this.cust_name = cust_name;
    }

    /**
     * getCustMob returns the first mobile number and getCustMobAlt the second.
     */
    public String getCustMob() {
        return cust_mob1;
    }

    public void setCustMob(String cust_mob1) {
        this.cust_mob1 = cust_mob1;
    }

    public String getCustMobAlt() {
        return cust_mob2;
    }

    public void setCustMobAlt(String cust_mob2) {
        this.cust_mob2 = cust_mob2;
    }

    public String getCustAdd() {
        return cust_add;
    }

    public void setCustAdd(String cust_add) {
        this.cust_add = cust_add;
    }

    public String getCustPin() {
        return cust_pincode;
    }

    public void setCustPin(String pin) {
        this.cust_pincode = pin;
    }

    public String getCustGen() {
        return cust_gender;
    }

    public void setCustGen(String cust_gender) {
        this.cust_gender = cust_gender;
    }

    public String getAllotment() {
        return allotted_to;
    }

    public void setAllotment(String allotter) {
        this.allotted_to = allotter;
    }

    public int getCustStatus() {
        return status;
    }

    public void setCustStatus(int cust_status) {
        this.status = cust_status;
    }

}
