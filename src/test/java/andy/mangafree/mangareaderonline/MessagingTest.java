/*
 * Checks that the messaging service logs, under the "FCM Service" tag, the sender and the
 * notification body when there is one, reading the log back from Robolectric's ShadowLog.
 */
package andy.mangafree.mangareaderonline;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MessagingTest extends AppTestBase {
    /**
     * Returns only the message texts logged under the service's tag, so a test can compare them
     * with a plain list.
     */
    static List<String> logged() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FCM Service")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void logsTheSenderAndTheNotificationBody() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("/topics/new-chapters", "Chapter 5 is out"));
        assertEquals(Arrays.asList("From: /topics/new-chapters", "Notification Message Body: Chapter 5 is out"), logged());

        // Emptying the log makes the next check see only what the second message logs.
        ShadowLog.clear();
        // In the stub RemoteMessage a null body means no notification, so only the sender line is
        // expected.
        service.onMessageReceived(new RemoteMessage("/topics/new-chapters", null));
        assertEquals(Arrays.asList("From: /topics/new-chapters"), logged());
    }
}
