package interceptor

import com.fendarix.android.api.ApiService
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the stored access token to every request as a Bearer header; a request goes without one while none is stored. */
object ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = ApiService.ApiServiceProvider.sessionStore?.accessToken
        val request = chain.request()
        if (token.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
