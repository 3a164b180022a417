package interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fendarix.android.api.ApiService;
import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsEditor;
import retrofit2.HttpException;
import schoolserver.SchoolServer;

/** The app's ApiService against the school server stand-in, which refuses api/ calls without a known Bearer token. */
@RunWith(RobolectricTestRunner.class)
public class ApiInterceptorTest {
    private SchoolServer server;

    @After
    public void stop() {
        server.stop();
        System.clearProperty("avrs.api.url");
    }

    @Test
    public void storedAccessTokenIsSentAsBearerAndNoneIsSentWithoutIt() throws Exception {
        server = new SchoolServer(SchoolServer.DEFAULT_DATA);
        server.route("api/unseen", request -> new JsonObject());
        System.setProperty("avrs.api.url", server.start(0));
        ApiService api = ApiService.ApiServiceProvider.INSTANCE.createService(RuntimeEnvironment.getApplication());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");

        try {
            api.updateNotificationCount(body).blockingFirst();
            fail("sent without a token");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }

        HashMap<String, String> form = new HashMap<>();
        form.put("grant_type", "client_credentials");
        String token = api.login(form).blockingFirst().getAccess_token();
        new PrefsEditor(RuntimeEnvironment.getApplication()).setAccessToken(token);
        assertEquals("{}", api.updateNotificationCount(body).blockingFirst().string());
    }
}
