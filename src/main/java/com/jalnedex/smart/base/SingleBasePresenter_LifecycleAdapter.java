/*
 * Routes lifecycle events to a SingleBasePresenter: ON_CREATE calls its onCreate and ON_DESTROY
 * calls its onDestroy, each with the owner. Other events and any-event calls do nothing.
 */
package com.jalnedex.smart.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SingleBasePresenter_LifecycleAdapter implements GeneratedAdapter {
  final SingleBasePresenter mReceiver;

  SingleBasePresenter_LifecycleAdapter(SingleBasePresenter receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Event.ON_CREATE) {
      // When a logger is present, the call runs only if the logger approves it, which keeps a
      // method from running twice for one event.
      if (!hasLogger || logger.approveCall("onCreate", 2)) {
        mReceiver.onCreate(owner);
      }
      return;
    }
    if (event == Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 2)) {
        mReceiver.onDestroy(owner);
      }
      return;
    }
  }
}
