/*
 * Holds a camera's recordings grouped by hour for a two-level list. Each group object carries its
 * hour and its record lists and reports view type GroupRecord, while nested RecordFile entries
 * report Record, so a multi-item adapter can tell group headers from record rows.
 */
package com.jalnedex.smart.modules.device.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.List;

import lombok.Data;

@Data
public class CameraRecordFileBean implements MultiItemEntity {

    /**
     * These view-type constants are returned by getItemType, with 0 for groups and 1 for records;
     * the two must stay distinct for an adapter to choose different layouts.
     */
    public static final int GroupRecord = 0;
    public static final int Record = 1;

    //录像小时
    private int hour;
    //设备录像文件
    private List<EZDeviceRecordFile> recordFiles;
    //录像文件列表
    private List<RecordFile> recordFileList;

    @Override
    public int getItemType() {
        return GroupRecord;
    }

    /**
     * Child row entry that can wrap an EZDeviceRecordFile alongside plain metadata fields; Lombok
     * generates its accessors.
     */
    public static @Data
    class RecordFile implements MultiItemEntity {
        //设备录像文件
        private EZDeviceRecordFile recordFile;
        //录像类型
        private int recType;
        //录像时间开始
        private long startTime;
        //录像时间结束
        private long endTime;
        //设备序列号
        private String deviceSerial;
        //相机通道号
        private String cameraNo;
        //本地文件类型
        private String localType;
        //通道类型
        private String channelType;
        private String id;
        //文件id
        private String fileId;
        //文件属主id
        private String ownerId;
        //文件类型
        private String fileType;
        //文件名
        private String fileName;
        //文件索引
        private String fileIndex;
        //文件大小
        private long fileSize;
        //文件创建时间
        private String createTime;
        //是否加密
        private int crypt;
        //时间长度
        private long videoLong;
        //封面图片
        private String coverPic;
        private int type;

        /**
         * This is fixed at Record for every instance, whatever the recType or type fields hold.
         */
        @Override
        public int getItemType() {
            return Record;
        }
    }

}
