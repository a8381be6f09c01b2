/*
 * Turns the error body of a failed Retrofit response into a FormattedResp, using the converter
 * registered on WS.retrofit. If reading or converting throws IOException, it returns a new, empty
 * FormattedResp instead of throwing.
 */
package com.sydetro.jiwakiapp.contrib.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ParserError {

    public static FormattedResp parse(Response<?> response) {
        Converter<ResponseBody, FormattedResp> errorConverter = WS.retrofit.responseBodyConverter(FormattedResp.class, new Annotation[0]);
        FormattedResp error;
        try {
            error = errorConverter.convert(response.errorBody());
        } catch (IOException e) {
            return new FormattedResp();
        }
        return error;
    }
}
