/*
 * Parcelable creator for BleEntity, exposed as BleEntity.CREATOR; it rebuilds an entity through
 * the protected Parcel constructor and allocates typed arrays.
 */
package com.zenlavex.homemate.bo.lock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: BleEntity 的 Parcelable 创建器
 */
final class BleEntityCreator implements Parcelable.Creator<BleEntity> {
    BleEntityCreator() {
    }

    @Override
    public BleEntity createFromParcel(Parcel in) {
        return new BleEntity(in);
    }

    @Override
    public BleEntity[] newArray(int size) {
        return new BleEntity[size];
    }
}
