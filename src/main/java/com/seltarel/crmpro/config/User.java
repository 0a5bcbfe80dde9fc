package com.seltarel.crmpro.config;

/**
 * Logged-in employee as SharedPrefManager stores it. addStatus is the employee's ad status.
 */
public class User {
    private String empid;
    private String name;
    private String email;
    private String gender;
    private String addStatus;

    public User(String empid, String name, String email, String gender, String addStatus) {
        this.empid = empid;
        this.name = name;
        this.email = email;
        this.gender = gender;
        this.addStatus = addStatus;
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

    public String getAddStatus() {
        return addStatus;
    }
}
