package com.quavivex.app.screen.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavivex.app.screen.socket.WsClientManager;

public class SocketService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    WsClientManager.getInstance().start2();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    WsClientManager.getInstance().stop();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    startForeground(1, new Notification());
    return super.onStartCommand(intent, flags, startId);
  }
}
