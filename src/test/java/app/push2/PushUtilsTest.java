package app.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.push.job.BaseJob;
import app.push.job.BindRequest;
import app.push.job.PushServiceRef;
import app.push.job.UploadTask;

/** The MiPush channel's bind packet and tiny-data grouping. */
@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {

    @Test
    public void bindWithoutAuthMethodIsSentWithTheDefaultMethod() throws Exception {
        BindRequest request = new BindRequest();
        request.token = "token";
        request.from = "from";
        request.channelId = "5";
        TcpConnection connection = new TcpConnection(new XMPushService());
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        connection.out = sent;
        PushUtils.sendBindRequest(request, "challenge", connection);
        assertTrue(sent.toString(StandardCharsets.UTF_8.name()).contains("XIAOMI-SASL"));
    }

    @Test
    public void tinyDataWithoutSourcePackageKeepsItsPackageAndGetsThisAppAsSource() {
        List<UploadTask> jobs = new ArrayList<>();
        XMPushService service = new XMPushService() {
            @Override
            public void executeJob(BaseJob job) {
                jobs.add((UploadTask) job);
            }
        };
        TinyDataItem item = new TinyDataItem();
        item.packageName = "com.example.other";
        ArrayList<TinyDataItem> items = new ArrayList<>();
        items.add(item);
        Context app = RuntimeEnvironment.getApplication();
        PushUtils.uploadTinyData(app, new PushServiceRef(service), items);
        assertEquals(1, jobs.size());
        assertEquals("com.example.other", jobs.get(0).packageName);
        assertEquals(app.getPackageName(), jobs.get(0).sourcePackage);
    }
}
