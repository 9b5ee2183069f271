/*
 * Bundles a token, the Context or Fragment it goes with, a result code and a RequestCallback into
 * one carrier with plain getters and setters. needLogin is the only field with a non-default start
 * value (true); the other booleans start false, resultcode 0 and references null.
 */
package com.fenvino.android.entity;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenvino.android.callback.RequestCallback;

public class TokenTakeEntity {
  private boolean stateAllSucccess;
  private String token;
  private Context context;
  private Fragment fragment;
  private int resultcode;
  private boolean needback;
  private boolean needLogin = true;
  /**
   * Null until setCallback; getCallback returns it as stored, so code invoking it must handle
   * null.
   */
  private RequestCallback callback;

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public boolean isStateAllSucccess() {
    return stateAllSucccess;
  }

  public void setStateAllSucccess(boolean stateAllSucccess) {
    this.stateAllSucccess = stateAllSucccess;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }


  public Fragment getFragment() {
    return fragment;
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  public int getResultcode() {
    return resultcode;
  }

  public void setResultcode(int resultcode) {
    this.resultcode = resultcode;
  }

  public boolean isNeedback() {
    return needback;
  }

  public void setNeedback(boolean needback) {
    this.needback = needback;
  }

  public boolean isNeedLogin() {
    return needLogin;
  }

  public void setNeedLogin(boolean needLogin) {
    this.needLogin = needLogin;
  }

  public RequestCallback getCallback() {
    return callback;
  }

  public void setCallback(RequestCallback callback) {
    this.callback = callback;
  }
}
