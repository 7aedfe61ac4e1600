/*
 * Adapts the Analytics interface onto one n2_2 delegate held for the object's lifetime. The write
 * calls (events, user id, user property, default parameters) each build a task object around the
 * delegate and their arguments, then hand it to delegate.b. The string getters do the same, but
 * also pass a fresh q0_2 holder to the task and return what d0 on that holder yields. The
 * remaining four methods call straight through to f, g, c and d on the delegate.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.n2_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.t1_2;

import tracking.Analytics;

import java.util.List;
import java.util.Map;

public final class AnalyticsBridge implements Analytics {
  public final n2_2 delegate;

  @Override
  public final void logEvent(String type, String name, Bundle params) {
    n2_2 client = delegate;
    // getClass() on a null delegate throws NullPointerException here, before any task is built;
    // the same pattern repeats in every queued method.
    client.getClass();
    // Only this call passes the trailing true; logEventInternal builds a different task without
    // it.
    client.b(new a2_2(client, type, name, params, true));
  }

  @Override
  public final void setUserId(String param) {
    String value = param;
    n2_2 client = delegate;
    client.getClass();
    client.b(new n1_2(client, value));
  }

  @Override
  public final void setUserProperty(String param) {
    String value = param;
    n2_2 client = delegate;
    client.getClass();
    client.b(new m1_2(client, value));
  }

  @Override
  public final void setDefaultEventParameters(Bundle param) {
    Bundle params = param;
    n2_2 client = delegate;
    client.getClass();
    client.b(new f1_2(client, params));
  }

  @Override
  public final void logEventInternal(String type, String name, Bundle params) {
    n2_2 client = delegate;
    client.getClass();
    client.b(new g1_2(client, type, name, params));
  }

  @Override
  public final String getAppInstanceId() {
    n2_2 client = delegate;
    client.getClass();
    // The task and this method share the holder: the task receives it, and the result is read back
    // from it.
    q0_2 writtenHolder = new q0_2();
    client.b(new q1_2(client, writtenHolder));
    // This getter passes 50 to d0, while the other three getters pass 500.
    return writtenHolder.d0(50L);
  }

  @Override
  public final String getCurrentScreenName() {
    n2_2 client = delegate;
    client.getClass();
    q0_2 writtenHolder = new q0_2();
    client.b(new t1_2(client, writtenHolder));
    return writtenHolder.d0(500L);
  }

  @Override
  public final String getGmpAppId() {
    n2_2 client = delegate;
    client.getClass();
    q0_2 writtenHolder = new q0_2();
    client.b(new s1_2(client, writtenHolder));
    return writtenHolder.d0(500L);
  }

  @Override
  public final String getUserIdFromServer() {
    n2_2 client = delegate;
    client.getClass();
    q0_2 writtenHolder = new q0_2();
    client.b(new p1_2(client, writtenHolder));
    return writtenHolder.d0(500L);
  }

  public AnalyticsBridge(n2_2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final List getConditionalUserProperties(String param, String param2) {
    return delegate.f(param, param2);
  }

  @Override
  public final Map getUserProperties(
    String param, String param2, boolean param3) {
    return delegate.g(param, param2, param3);
  }

  @Override
  public final int getMaxUserProperties(String paramString) {
    n2_2 client = delegate;
    return client.c(paramString);
  }

  @Override
  public final long getTimestamp() {
    n2_2 client = delegate;
    return client.d();
  }
}
