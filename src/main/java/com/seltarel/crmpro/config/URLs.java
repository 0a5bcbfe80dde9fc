package com.seltarel.crmpro.config;

/**
 * Each endpoint is the base plus an apicall name, e.g. FINAL_URL + "login".
 */
public class URLs {

    public static final String FINAL_URL = "https://console.vendor-portal.example/crmpro?apicall=";
    public static final String URL_LOGIN = FINAL_URL + "login";
    public static final String URL_UPDATECUST = FINAL_URL + "add";
    public static final String URL_FETCH = FINAL_URL + "fetch";
    public static final String URL_ADDTOKEN = FINAL_URL + "addToken";

}
