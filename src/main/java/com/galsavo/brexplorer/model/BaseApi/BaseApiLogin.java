/*
 * Keeps a lazily built Retrofit client for the login API base URL and two service interfaces that
 * differ only in name. Both send a form-encoded POST of a field map to the same path with a fixed
 * header set and return the raw body as a String.
 */
package com.galsavo.brexplorer.model.BaseApi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class BaseApiLogin {

    public static String URL_live = "https://login-api.example/dotframe/";
    public static Retrofit retrofit_live = null;

    /**
     * Like the common client, this builds a new OkHttpClient and Gson on every call but uses them
     * only while retrofit_live is null. URL_live is therefore read once, and later changes are
     * ignored. The scalars converter is registered first, so String replies bypass the lenient
     * Gson converter.
     */
    public static Retrofit getUserAuth() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().build();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (retrofit_live == null) {
            retrofit_live = new retrofit2.Retrofit.Builder()
                    .baseUrl(URL_live)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit_live;
    }


    //userLoginAuth verifier interface
    public interface userLoginAuth {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }

    //userOtpAuth verifier interface
    public interface userOtpAuth {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }


}
