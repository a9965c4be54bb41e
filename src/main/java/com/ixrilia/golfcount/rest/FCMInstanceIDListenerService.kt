package com.ixrilia.golfcount.rest

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import com.ixrilia.golfcount.R
import com.ixrilia.golfcount.activities.NotificationActivity
import com.ixrilia.golfcount.services.UpdateRegistrationIdWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import x.B_2
import x.E_2
import x.F_2
import x.l_2
import x.q_2
import x.r_2
import y.h_2

class FCMInstanceIDListenerService : FirebaseMessagingService() {
    /**
     * Si hemos recibido una notificación push mostramos la notificacion
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the low 32 bits of the millisecond clock are kept. This one id is used for the
        // extra and for notify or cancel, so a later message with the same id replaces the shown
        // one.
        val notificationID = System.currentTimeMillis().toInt()
        val notificationIntent = Intent(this, NotificationActivity::class.java)
        notificationIntent.putExtra("notificationID", notificationID)
        val resultPendingIntent: PendingIntent
        resultPendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManagerCompat = F_2(this)
        val tickerText = resources.getString(R.string.app_name) + " "
        val notificationTitle = resources.getString(R.string.app_name)
        val notificationBuilder = r_2(this, "notification")
        // Obligatorios
        notificationBuilder.g = resultPendingIntent
        notificationBuilder.s.tickerText = r_2.b(tickerText)
        notificationBuilder.e = r_2.b(notificationTitle)
        // A message without a "message" data key still shows a notification, with an empty body.
        val messageBody = remoteMessage.data["message"] ?: ""
        notificationBuilder.f = r_2.b(messageBody)
        // Configuracion de la imagen pequeña
        notificationBuilder.s.icon = R.drawable.ic_smallicon_notification
        // Acción de la notificación
        notificationBuilder.b.add(
            l_2(R.drawable.ic_smallicon_notification, tickerText, resultPendingIntent)
        )
        // Configuracion de la vibracion
        val vibrator = longArrayOf(100, 250, 100, 500)
        // The values are milliseconds, alternating off and on: wait 100, vibrate 250, wait 100,
        // vibrate 500.
        notificationBuilder.s.vibrate = vibrator
        // Configuracion del sonido
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notificationBuilder.s.sound = soundUri
        // -1 is Notification.STREAM_DEFAULT, so the audio attributes below decide how the sound
        // plays.
        notificationBuilder.s.audioStreamType = -1
        notificationBuilder.s.audioAttributes =
            q_2.a(q_2.e(q_2.c(q_2.b(), 4), 5))
        val notification = notificationBuilder.a()
        // Without the permission the message is dropped silently, with no error and nothing
        // queued.
        if (h_2.a(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Sin permiso para enviar notificaciones no se muestra nada
        } else {
            // When the builder marked the notification for the side channel, it is posted as a
            // message and any system notification with this id is cancelled.
            if (notification.extras != null && notification.extras.getBoolean("android.support.useSideChannel")) {
                val sideChannelNotification = B_2(packageName, notificationID, notification)
                // The lock on F_2.e makes sure F_2.f is created only once when several messages
                // arrive at the same time.
                synchronized(F_2.e) {
                    if (F_2.f == null) {
                        F_2.f = E_2(applicationContext)
                    }
                    F_2.f.p.obtainMessage(0, sideChannelNotification).sendToTarget()
                }
                notificationManagerCompat.a.cancel(null, notificationID)
            } else {
                notificationManagerCompat.a.notify(null, notificationID, notification)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Se llama a este método si se refresca el token del dispositivo
        // Nos aseguramos de que el servidor tenga actualizado el token
        u0.q_2.y(this).d(j2.r_2.f(UpdateRegistrationIdWorker::class.java)).z()
    }
}
