package com.vivo.push.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.util.CommonUtils;
import client.PushClientManager;
import client.PushCommand;
import command.ClientAckCommand;
import command.ReportCommand;
import model.PushNotifyItem;
import util.KeyUtils;
import util.TaskRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommandClientServiceTest {
    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PushClientManager.getInstance().sent.clear();
    }

    private static String packedNotification() {
        PushNotifyItem item = new PushNotifyItem();
        item.b = "";
        item.c = "Ring";
        item.d = "Battery low";
        item.f = item.g = item.h = item.i = item.t = item.v = item.o = item.r = item.C = "";
        item.A = true;
        item.m = new java.util.HashMap();
        return CommonUtils.messageToJsonString(item);
    }

    private void start(Intent intent) throws Exception {
        Robolectric.buildService(CommandClientService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 100 && TaskRunner.hasPendingTasks(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent arrived(String signature) {
        return new Intent("com.vivo.pushclient.action.RECEIVE").putExtra("command", "notification_arrived")
                .putExtra("message_id", 77L).putExtra("notification", packedNotification()).putExtra("signature", signature);
    }

    @Test
    public void signedNotificationIsAcknowledgedAndShown() throws Exception {
        start(arrived(KeyUtils.sign(packedNotification())));
        PushCommand first = PushClientManager.getInstance().sent.get(0);
        assertTrue(first instanceof ClientAckCommand);
        assertEquals("77", ((ClientAckCommand) first).messageId);
        assertEquals("Ring", shadowOf(shadowOf(manager).getNotification(20000000)).getContentTitle());
    }

    @Test
    public void badSignatureIsReportedAndNotShown() throws Exception {
        start(arrived(KeyUtils.sign("something else")));
        PushCommand last = PushClientManager.getInstance().sent.get(PushClientManager.getInstance().sent.size() - 1);
        assertEquals(1021L, ((ReportCommand) last).eventCode);
        assertNull(shadowOf(manager).getNotification(20000000));
    }

    @Test
    public void otherActionIsIgnored() throws Exception {
        start(new Intent("com.vivo.pushclient.action.OTHER").putExtra("command", "notification_arrived"));
        assertTrue(PushClientManager.getInstance().sent.isEmpty());
    }
}
