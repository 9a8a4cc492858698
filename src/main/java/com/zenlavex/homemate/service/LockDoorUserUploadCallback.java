/*
 * Hooks into the door-user upload: after the parent class handles each result, of any type, it
 * tells the owning task that the upload has finished.
 */
package com.zenlavex.homemate.service;

import android.content.Context;

import com.zenlavex.homemate.model.lock.c1.uploadDoorUser.UploadLockDoorUser;

class LockDoorUserUploadCallback extends UploadLockDoorUser {

    private final LockDoorUserUploadTask owner;

    LockDoorUserUploadCallback(LockDoorUserUploadTask owner, Context ctx) {
        super(ctx);
        this.owner = owner;
    }

    @Override
    public void onUploadDoorUserResult(int resultType) {
        super.onUploadDoorUserResult(resultType);
        owner.onUploadComplete();
    }
}
