package com.jalvavia.searchWorld.web.services.util;

import com.jalvavia.searchWorld.util.AppUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the REST Countries v1 API. AppUtil.BASE_URL is read at each
 * call, so a run can point the app at another server.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        // every request carries the API key in the header that the API reads
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("X-Mashape-Key", AppUtil.getAppKey())
                                .build());
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppUtil.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
