/*
 * Sends one form POST and sorts the reply. The body is parsed as JSON: a true "error" flag shows
 * "message" as a Toast, and any other reply goes to the caller's Reply. A request that fails and
 * JSON that can't be read also end as Toasts, so callers handle only success.
 */
package com.seltarel.crmpro.config;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Posts form fields to one of the URLs with Volley. A reply with an error, or no reply, shows
 * as a Toast; any other reply goes to the caller.
 */
public class Api {

    public interface Reply {
        /**
         * May throw JSONException; post catches it and shows its message, so callers read fields
         * without their own try.
         */
        void onSuccess(JSONObject obj) throws JSONException;
    }

    public static void post(final Context context, String url, final Map<String, String> params, final Reply reply) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getBoolean throws if "error" is absent, which lands in the catch
                            // below.
                            if (obj.getBoolean("error")) {
                                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                reply.onSuccess(obj);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the form-encoded request body.
                return params;
            }
        };
        // Each call builds and starts a new request queue for this one request; Volley delivers
        // the reply on the main thread.
        Volley.newRequestQueue(context).add(request);
    }
}
