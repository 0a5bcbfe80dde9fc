/*
 * Immutable holder for the signed-in employee's fields, all kept as strings just as the login
 * reply gave them.
 */
package com.seltarel.crmpro.config;

/**
 * Logged-in employee as SharedPrefManager stores it, with the employee's ad status.
 */
public class User {
    private String empid;
    private String name;
    private String email;
    private String gender;
    private String adStatus;

    /**
     * The arguments come in the order id, name, email, gender, ad status; LoginActivity fills them
     * from the reply in that order.
     */
    public User(String empid, String name, String email, String gender, String adStatus) {
        this.empid = empid;
        this.name = name;
        this.email = email;
        this.gender = gender;
        this.adStatus = adStatus;
    }

    public String getEmpid() {
        return empid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getAdStatus() {
        return adStatus;
    }
}
