package interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fendarix.android.api.ApiService;
import com.fendarix.android.testing.SchoolTest;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.HttpException;

/** The app's ApiService against the school server stand-in, which refuses api/ calls without a known Bearer token. */
@RunWith(RobolectricTestRunner.class)
public class ApiInterceptorTest {
    @Rule public final SchoolTest school = new SchoolTest();

    @Test
    public void storedAccessTokenIsSentAsBearerAndNoneIsSentWithoutIt() throws Exception {
        ApiService api = ApiService.ApiServiceProvider.INSTANCE.createService(RuntimeEnvironment.getApplication());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
        try {
            api.getAlertMessage(body).blockingFirst();
            fail("sent without a token");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }

        school.token();
        assertTrue(api.getAlertMessage(body).blockingFirst().string().contains("\"status\":\"success\""));
    }
}
