package com.sydetro.jiwakiapp.contrib.api;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the API's error body, such as {"detail": "No encontrado."}. Empty when the body
 * could not be read.
 */
public class FormattedResp {

    @SerializedName("detail")
    public String detail;
}
