/*
 * Starts an OTA transfer, describing the file by name, CRC, size, fragment size and fragment
 * count. The fragment size is remembered for callers. The lock's reply is turned into the last
 * received size, the version and the CRC, which are passed to the listener.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.response.BleOTAStartResponse;

public class OtaStartRequest extends BleRequest<BleOTAStartResponse> {

    private OtaStartListener listener;
    /**
     * Set before sending; it stays 0 until startOta is called.
     */
    private int fragmentSize;

    public void startOta(String fileName, long lastCrc, long fileSize, int fragmentSize, int fragmentCount) {
        this.fragmentSize = fragmentSize;
        BleCommand command = BleCommandBuilder.buildOtaStartCommand(fileName, lastCrc, fileSize, fragmentSize, fragmentCount);
        doRequestAsync(this, command);
    }

    public void setListener(OtaStartListener listener) {
        this.listener = listener;
    }

    public int getFragmentSize() {
        return fragmentSize;
    }

    @Override
    protected void onMainThreadResult(int status, BleOTAStartResponse response) {
        // Defaults of -1, "" and 0 apply when the response is null, so -1 marks a missing response
        // rather than a lock that reported 0.
        int lastRecSize = -1;
        String version = "";
        long lastRecCrc = 0;
        if (response != null) {
            lastRecSize = response.getLastReceSize();
            lastRecCrc = response.getLocalCrc();
            version = response.getVersion();
        }
        if (listener != null) {
            listener.onOTAStart(status, lastRecSize, version, lastRecCrc);
        }
    }

    public interface OtaStartListener {
        void onOTAStart(int status, int lastReceSize, String version, long localCrc);
    }
}
