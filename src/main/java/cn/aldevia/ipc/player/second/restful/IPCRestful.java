/*
 * Builds service-invoke requests for a video surveillance cloud endpoint and hands each one to a
 * Retrofit-generated client. Each helper method fills a fresh InvokeServiceRequest and passes it
 * to invokeService, which forwards it to the proxy held in mIpcApi. The request gets a namespace
 * path built from the two ids, the second id as thing id, version "V3", a service name and an
 * inputs map keyed by the channel. Every method returns an unexecuted Call, so the caller decides
 * whether to execute it or enqueue it. One shared instance is created lazily by getInstance.
 */
package cn.aldevia.ipc.player.second.restful;

import cn.aldevia.ipc.player.second.IPCRestfulEnum;
import cn.aldevia.ipc.player.second.restful.api.IPCApi;
import cn.aldevia.restful.XLinkRestful;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

public class IPCRestful implements IPCApi {
    /**
     * Lazily created shared instance, assigned once inside the class-level lock in getInstance.
     */
    private static IPCRestful sInstance;

    /**
     * Retrofit proxy that performs the HTTP work; every request built here ends up in its
     * invokeService.
     */
    private final IPCApi mIpcApi;

    private IPCRestful() {
        // The proxy is created once per instance, so all later calls reuse the same Retrofit
        // client.
        mIpcApi = XLinkRestful.getXLinkRetrofit(true).create(IPCApi.class);
    }

    /**
     * Checks for null before and again inside the lock, so the constructor runs only once even
     * when the first calls race.
     */
    public static IPCRestful getInstance() {
        if (sInstance == null) {
            synchronized (IPCRestful.class) {
                if (sInstance == null) {
                    sInstance = new IPCRestful();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Call<IPCApi.InvokeServiceResponse> invokeService(IPCApi.InvokeServiceRequest request) {
        // Only delegates, so the helpers below and any outside caller share one request path.
        return mIpcApi.invokeService(request);
    }

    public Call<IPCApi.InvokeServiceResponse> startStream(String poId, String peId, int channel) {
        Map<String, Object> inputs = new HashMap<>();
        // The channel number is sent under the key device_id, boxed to an Integer in the map.
        inputs.put("device_id", channel);

        IPCApi.InvokeServiceRequest request = new InvokeServiceRequest();
        // With poId "a1" and peId "b2" this yields "xlink/corp/a1/project/b2/video_surveillance";
        // a null id is written as the text "null".
        request.xnms = String.format("xlink/corp/%s/project/%s/video_surveillance", poId, peId);
        request.thingId = peId;
        request.version = "V3";
        request.service = "stream_start";
        request.inputs = inputs;

        return invokeService(request);
    }

    /**
     * Sends the command's getValue() and the rate as ptz_speed, with the same namespace, version
     * and device_id as the other services.
     */
    public Call<IPCApi.InvokeServiceResponse> ptzStart(String poId, String peId, int channel, IPCRestfulEnum.PTZCommand command, int rate) {
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("device_id", channel);
        inputs.put("ptz_command", command.getValue());
        inputs.put("ptz_speed", rate);

        IPCApi.InvokeServiceRequest request = new InvokeServiceRequest();
        request.xnms = String.format("xlink/corp/%s/project/%s/video_surveillance", poId, peId);
        request.thingId = peId;
        request.version = "V3";
        request.service = "ptz_start";
        request.inputs = inputs;

        return invokeService(request);
    }

    /**
     * Needs only the channel, since the stop request carries no command or speed.
     */
    public Call<IPCApi.InvokeServiceResponse> ptzStop(String poId, String peId, int channel) {
        IPCApi.InvokeServiceRequest request = new InvokeServiceRequest();
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("device_id", channel);

        request.xnms = String.format("xlink/corp/%s/project/%s/video_surveillance", poId, peId);
        request.thingId = peId;
        request.version = "V3";
        request.service = "ptz_stop";
        request.inputs = inputs;

        return invokeService(request);
    }

    public Call<IPCApi.InvokeServiceResponse> startPlayback(String poId, String peId, int channel, Date startTime, Date endTime) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, and
        // Locale.US keeps the digits ASCII on any device locale. There is no zone suffix, so times
        // use the device's default time zone: 9:05:30 local becomes "T09:05:30".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        Map<String, Object> inputs = new HashMap<>();
        inputs.put("device_id", channel);
        inputs.put("start_time", format.format(startTime));
        inputs.put("end_time", format.format(endTime));

        IPCApi.InvokeServiceRequest request = new InvokeServiceRequest();
        request.xnms = String.format("xlink/corp/%s/project/%s/video_surveillance", poId, peId);
        request.thingId = peId;
        request.version = "V3";
        request.service = "playback_start";
        request.inputs = inputs;

        return invokeService(request);
    }

    /**
     * All four playback_control helpers send the given sid as callId and differ only in the
     * command code and any extra key.
     */
    public Call<IPCApi.InvokeServiceResponse> playbackKeepAlive(String poId, String peId, int channel, String sid) {
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("device_id", channel);
        inputs.put("callId", sid);
        inputs.put("command", 5);

        IPCApi.InvokeServiceRequest request = new InvokeServiceRequest();
        request.xnms = String.format("xlink/corp/%s/project/%s/video_surveillance", poId, peId);
        request.thingId = peId;
        request.version = "V3";
        request.service = "playback_control";
        request.inputs = inputs;

        return invokeService(request);
    }

    /**
     * Adds range, the given seconds, next to command code 1.
     */
    public Call<IPCApi.InvokeServiceResponse> playbackSeekTo(String poId, String peId, int channel, String sid, int seconds) {
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("device_id", channel);
        inputs.put("callId", sid);
        inputs.put("command", 1);
        inputs.put("range", seconds);

        IPCApi.InvokeServiceRequest request = new InvokeServiceRequest();
        request.xnms = String.format("xlink/corp/%s/project/%s/video_surveillance", poId, peId);
        request.thingId = peId;
        request.version = "V3";
        request.service = "playback_control";
        request.inputs = inputs;

        return invokeService(request);
    }

    /**
     * Sends command code 6 with no extra input beyond channel and sid.
     */
    public Call<IPCApi.InvokeServiceResponse> playbackSyncTime(String poId, String peId, int channel, String sid) {
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("device_id", channel);
        inputs.put("callId", sid);
        inputs.put("command", 6);

        IPCApi.InvokeServiceRequest request = new InvokeServiceRequest();
        request.xnms = String.format("xlink/corp/%s/project/%s/video_surveillance", poId, peId);
        request.thingId = peId;
        request.version = "V3";
        request.service = "playback_control";
        request.inputs = inputs;

        return invokeService(request);
    }

    /**
     * The float speed is stored as scale next to command code 3.
     */
    public Call<IPCApi.InvokeServiceResponse> playbackSpeed(String poId, String peId, int channel, String sid, float speed) {
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("device_id", channel);
        inputs.put("callId", sid);
        inputs.put("command", 3);
        inputs.put("scale", speed);

        IPCApi.InvokeServiceRequest request = new InvokeServiceRequest();
        request.xnms = String.format("xlink/corp/%s/project/%s/video_surveillance", poId, peId);
        request.thingId = peId;
        request.version = "V3";
        request.service = "playback_control";
        request.inputs = inputs;

        return invokeService(request);
    }
}
