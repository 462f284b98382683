package app.network

import android.content.Context
import app.http.NetworkClient
import app.model.ProfilesResponse
import app.model.Result
import app.model.SmallBusinessJoin
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norririx.android.net.entity.DaySchedule
import com.norririx.android.net.entity.Phone
import com.norririx.android.net.entity.SmallBusiness
import http.HttpMethod
import http.HttpRequest
import io.reactivex.Single
import parser.ConfigResponseHandler
import java.io.IOException
import java.lang.reflect.Type
import java.util.LinkedList

/**
 * The app API (/api/ on the app's server host) over NetworkClient: sign-in with a verified token,
 * registration, joining or editing the owner's business, and the profile list. Each call is a
 * Single that runs the request when subscribed; an answer other than HTTP 200 is an error.
 */
class ApiClient private constructor(private val context: Context) {

    companion object {
        private var instance: ApiClient? = null

        @JvmStatic
        fun init(context: Context) {
            instance = ApiClient(context.applicationContext ?: context)
        }

        @JvmStatic
        fun getInstance(): ApiClient = instance ?: throw IllegalStateException("ApiClient.init was not called")
    }

    private val gson = Gson()

    fun loginWithToken(token: String): Single<Result<Any>> =
        post("/api/login", mapOf("token" to token), object : TypeToken<Result<Any>>() {}.type)

    fun register(token: String, name: String, email: String): Single<Result<Any>> =
        post("/api/register", mapOf("token" to token, "name" to name, "email" to email), object : TypeToken<Result<Any>>() {}.type)

    fun joinBusiness(image: String?, name: String, phones: LinkedList<Phone>, whatsapp: String?, address: String,
                     description: String?, website: String?, email: String, facebook: String?, instagram: String?,
                     token: String, customFields: String?, schedules: LinkedList<DaySchedule>?): Single<Result<SmallBusiness>> =
        post("/api/business/join", SmallBusinessJoin(image, name, phones, whatsapp, address, description, website, email,
            facebook, instagram, token, customFields, schedules), object : TypeToken<Result<SmallBusiness>>() {}.type)

    fun editBusiness(image: String?, name: String, phones: LinkedList<Phone>, whatsapp: String?, address: String,
                     description: String?, website: String?, email: String, facebook: String?, instagram: String?,
                     token: String, customFields: String?, schedules: LinkedList<DaySchedule>?): Single<Result<SmallBusiness>> =
        post("/api/business/edit", SmallBusinessJoin(image, name, phones, whatsapp, address, description, website, email,
            facebook, instagram, token, customFields, schedules), object : TypeToken<Result<SmallBusiness>>() {}.type)

    fun fetchProfiles(userToken: String, userCountry: String, shortServerName: String, searchSize: String,
                      searchPage: String, lang: String): Single<ProfilesResponse> =
        searchProfiles(userToken, userCountry, shortServerName, searchSize, searchPage, "", lang)

    fun searchProfiles(userToken: String, userCountry: String, shortServerName: String, searchSize: String,
                       searchPage: String, searchString: String, lang: String): Single<ProfilesResponse> =
        Single.fromCallable {
            val request = HttpRequest(HttpMethod.GET, "/api/profiles")
            request.getQueryParams().putAll(mapOf("token" to userToken, "country" to userCountry, "server" to shortServerName,
                "size" to searchSize, "page" to searchPage, "search" to searchString, "lang" to lang))
            execute<ProfilesResponse>(request, ProfilesResponse::class.java)
        }

    private fun <T> post(path: String, body: Any, type: Type): Single<T> = Single.fromCallable {
        val request = HttpRequest(HttpMethod.POST, path)
        request.setBody(gson.toJson(body))
        execute<T>(request, type)
    }

    private fun <T> execute(request: HttpRequest, type: Type): T {
        request.setParser(ConfigResponseHandler())
        val response = NetworkClient.getInstance(context).executeSync(request)
        if (response == null || response.status != 200 || response.body !is String) {
            throw IOException("${request.path}: HTTP ${response?.status}")
        }
        return gson.fromJson(response.body as String, type)
    }
}
