// Stand-in for EZOpenSDK (com.videogo, not served by any registry): one recording on a camera's SD card.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 设备存储卡上的一段录像。
 */
public class EZDeviceRecordFile implements Parcelable {

    private final Calendar startTime;
    private final Calendar stopTime;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime.getTimeInMillis());
        dest.writeLong(stopTime.getTimeInMillis());
    }

    public static final Creator<EZDeviceRecordFile> CREATOR = new Creator<EZDeviceRecordFile>() {
        @Override
        public EZDeviceRecordFile createFromParcel(Parcel in) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(in.readLong());
            Calendar stop = Calendar.getInstance();
            stop.setTimeInMillis(in.readLong());
            return new EZDeviceRecordFile(start, stop);
        }

        @Override
        public EZDeviceRecordFile[] newArray(int size) {
            return new EZDeviceRecordFile[size];
        }
    };
}
