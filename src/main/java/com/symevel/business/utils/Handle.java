/*
 * Declares the shared types of a check step: a three-way check result and a callback that takes no
 * arguments.
 */
package com.symevel.business.utils;

public abstract class Handle {

    //检查结果
    public enum CheckResult {
        Resolve(true, false),
        Reject(false, false),
        /**
         * FinalReject is the only value with IsFinalReject true, and Resolve is the only value
         * with IsResolve true.
         */
        FinalReject(false, true),

        ;
        public final boolean IsResolve;
        public final boolean IsFinalReject; // 终止

        CheckResult(boolean isResolve, boolean isFinalReject) {
            IsResolve = isResolve;
            IsFinalReject = isFinalReject;
        }
    }

    public interface RequestCallback {
        void onResult();
    }
}
