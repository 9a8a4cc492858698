/*
 * Declares one Retrofit endpoint that POSTs an InvokeServiceRequest as JSON to the service_invoke
 * path and returns an InvokeServiceResponse, with Gson matching JSON keys to field names.
 */
package cn.aldevia.ipc.player.second.restful.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IPCApi {
    @Headers("Content-Type: application/json")
    @POST("/v3/service/video-surveillance/things/service_invoke")
    Call<InvokeServiceResponse> invokeService(@Body InvokeServiceRequest request);

    class InvokeServiceRequest {
        public String xnms;
        /**
         * Renames the field to thing_id in the JSON, while the response class uses the snake-case
         * field name itself.
         */
        @SerializedName(value = "thing_id")
        public String thingId;
        public String version;
        public String service;
        public Map<String, Object> inputs;
    }

    class InvokeServiceResponse {
        public int code;
        public String xnms;
        public String version;
        public String thing_id;
        public Map<String, Object> output;
    }
}
