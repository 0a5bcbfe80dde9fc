package com.seltarel.crmpro.config;

/**
 * Each endpoint is the base plus an apicall name, e.g. FINAL_URL + "login".
 */
public class URLs {

    // The system property crmpro.url points the app at another server, such as the stand-in in stubs/.
    public static final String FINAL_URL = System.getProperty("crmpro.url", "https://console.vendor-portal.example/crmpro") + "?apicall=";
    public static final String URL_LOGIN = FINAL_URL + "login";
    public static final String URL_UPDATECUST = FINAL_URL + "add";
    public static final String URL_FETCH = FINAL_URL + "fetch";
    public static final String URL_ADDTOKEN = FINAL_URL + "addToken";

}
