/*
 * Holds one lazily built Retrofit client for the common API base URL, plus service interfaces for
 * it. All nine request interfaces are identical apart from their names. Each sends a form-encoded
 * POST to the same path with the same headers and returns the raw body as a String, so only the
 * field map sent distinguishes one request from another. ResultCallback is a separate two-method
 * interface for a parsed UserResponseModel or a failure.
 */
package com.galsavo.brexplorer.model.BaseApi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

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

public class BaseApiCommonMethod {
    /**
     * The URL is read only when the client is first built, so changing it after the first
     * getRetrofit call has no effect. Retrofit requires a base URL with a path to end in "/".
     */
    public static String URL = "https://common-api.example/dotframe/";
    public static Retrofit retrofit = null;

    /** Method For Server URL Connection**/
    public static Retrofit getRetrofit() {

        // A new OkHttpClient and Gson are created on every call, but they are used only when no
        // client exists yet; later calls return the cached instance.
        OkHttpClient okHttpClient = new OkHttpClient();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    public interface ApiGetTrain {
        /**
         * "Connection: close" asks the server to close the connection after each response, so
         * connections are not reused between calls.
         */
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }

    public interface ApiGetStation {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }

    public interface ApiGetUserAllTypeResponse {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }

    public interface ApiGetStationsBaseOnTrainID {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }

    public interface ApiGetUpdateVersion {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }

    public interface ApiSearchTrain {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }

    public interface ApiGetUserNotification {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }


    /** ApiGetUserBalance**/
    public interface ApiGetUserBalance {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }

    /** ApiGetAllPackageList**/
    public interface ApiGetAllPackageList {
        @Headers({"Connection: close", "uKeyLive:YOUR_API_KEY"})
        @FormUrlEncoded
        @POST("v100/index3.php")
        Call<String> all(@FieldMap Map<String, String> body);
    }

    /**
     * Success delivers a parsed UserResponseModel to onStatus, and errors go to onFailure. Nothing
     * in this class calls either method.
     */
    public interface ResultCallback {
        void onStatus(UserResponseModel body);

        void onFailure(Throwable t);
    }


}
