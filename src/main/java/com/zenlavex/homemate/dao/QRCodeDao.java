/*
 * Maps QRCode objects to rows of the "qrCode" table: getContentValues and getSingleData convert in
 * both directions over the same four columns plus the base ones, selQRCode finds a row by its
 * number, and insertData matches rows by qrCodeId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.QRCode;

/**
 * 二维码信息的本地数据库的操作
 */
public class QRCodeDao extends AbstractBaseDao<QRCode> {

    public QRCodeDao() {
        tableName = "qrCode";
    }

    /**
     * 查询二维码
     *
     * @param qrCodeNo 编号
     */
    public QRCode selQRCode(int qrCodeNo) {
        String sql = String.format("%s=?", "qrCodeNo");
        // The int number is bound as its decimal text, for example 5 becomes "5".
        return getData(sql, new String[]{"" + qrCodeNo});
    }

    @Override
    public ContentValues getContentValues(QRCode data) {
        ContentValues values = getAppBaseContentValues(data);
        values.put("qrCodeId", data.getQrCodeId());
        values.put("qrCodeNo", data.getQrCodeNo());
        values.put("type", data.getType());
        values.put("picUrl", data.getPicUrl());
        return values;
    }

    @Override
    public QRCode getSingleData(Cursor cursor) {
        QRCode data = new QRCode();
        setAppCommonEnd(cursor, data);
        String qrCodeId = cursor.getString(cursor
                .getColumnIndex("qrCodeId"));
        // qrCodeNo is read back as a string, though selQRCode takes it as an int.
        String qrCodeNo = cursor.getString(cursor
                .getColumnIndex("qrCodeNo"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
        data.setQrCodeId(qrCodeId);
        data.setQrCodeNo(qrCodeNo);
        data.setType(type);
        data.setPicUrl(picUrl);
        return data;
    }

    @Override
    public void insertData(QRCode bo) {
        // Rows are matched by qrCodeId, not by qrCodeNo.
        String sql = String.format("%s=? ", "qrCodeId");
        super.insertData(bo, sql, new String[]{bo.getQrCodeId()});
    }
}
