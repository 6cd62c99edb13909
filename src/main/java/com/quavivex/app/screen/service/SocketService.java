/*
 * Keeps the WebSocket client singleton alive for as long as this service exists: onCreate starts
 * WsClientManager and onDestroy stops it. onStartCommand promotes the service to the foreground,
 * and onBind offers no interface, so binding only keeps the service running.
 */
package com.quavivex.app.screen.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quavivex.app.screen.socket.WsClientManager;

public class SocketService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    WsClientManager.getInstance().start();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    WsClientManager.getInstance().stop();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Android 8.0 and later need this channel before the notification is posted, and its id must
      // match the id given to the builder below.
      getSystemService(NotificationManager.class).createNotificationChannel(
          new NotificationChannel("socket", "推送连接", NotificationManager.IMPORTANCE_LOW));
    }
    startForeground(1, new NotificationCompat.Builder(this, "socket")
        .setSmallIcon(android.R.drawable.stat_notify_sync).build());
    return super.onStartCommand(intent, flags, startId);
  }
}
