/*
 * Repeats the lazily cached Retrofit pattern for the live-data host, with its own static instance
 * so it can exist alongside the main one. All three interfaces post form maps to the same path and
 * pass the key as a query parameter instead of a header. Two of them let Gson build
 * UserResponseModel or SpecificTrainInfoModel directly.
 */
package com.galsavo.brexplorer.model.BaseApi;

import retrofit2.Call;
import retrofit2.Retrofit;

import com.galsavo.brexplorer.model.SpecificTrainInfoModel.SpecificTrainInfoModel;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseApi_live_data {
    public static String URL_live = "https://live-api.rail-service.example/dotframe/";
    public static Retrofit retrofit_live;

    public static Retrofit getLiveData() {
        // Produces a client with default settings; only the one built on the first call is kept.
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        if (retrofit_live == null) {
            retrofit_live = new Retrofit.Builder()
                    .baseUrl(URL_live)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit_live;
    }

    /**
     * Call<String> is handled by the scalars converter, so the body reaches the caller as unparsed
     * text.
     */
    public interface ResponseBody_for_common_live {
        @FormUrlEncoded
        @Headers({"Connection: close"})
        @POST("v100/index2.php?uKey=YOUR_LIVE_API_KEY")
        Call<String> all(@FieldMap Map<String, String> param);
    }

    /**
     * Gson fills UserResponseModel. A reply that does not parse as matching JSON makes the call
     * fail with a conversion exception instead of returning a body.
     */
    public interface ApiGetUserAllTypeResponse_live {
        @FormUrlEncoded
        @Headers({"Connection: close"})
        @POST("v100/index2.php?uKey=YOUR_LIVE_API_KEY")
        Call<UserResponseModel> all(@FieldMap Map<String, String> param);
    }

    public interface ApiGetSpecificTrainInfo_live {
        @FormUrlEncoded
        @Headers({"Connection: close"})
        @POST("v100/index2.php?uKey=YOUR_LIVE_API_KEY")
        Call<SpecificTrainInfoModel> all(@FieldMap Map<String, String> param);
    }


}
