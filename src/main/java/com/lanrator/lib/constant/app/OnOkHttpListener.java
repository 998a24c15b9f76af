/*
 * A callback pair for an OkHttp call: one for failure, one for a response.
 */
package com.lanrator.lib.constant.app;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface OnOkHttpListener {
    public void onFailure(Call call, IOException e);
    public void onResponse(Call call, Response response);
}
