/*
 * Gson target for one office, binding its id, name and address by explicit JSON keys.
 */
package com.sydetro.jiwakiapp.agenda.responses;

import com.google.gson.annotations.SerializedName;

public class OfficeResponse {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
}
