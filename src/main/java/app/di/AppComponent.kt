package app.di

import app.core.AppBootstrap
import app.http.NetworkClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.model.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norririx.android.net.entity.SmallBusiness
import http.HttpMethod
import http.HttpRequest
import io.reactivex.Single
import org.json.JSONObject
import parser.JsonResponseParser

/**
 * The app's network calls as Rx sources, on the application that AppBootstrap holds.
 */
class AppComponent private constructor() {

    /** GET /api/smallBusiness/bloom: {"bloom": base64 of the businesses' numbers' Bloom filter}. */
    fun getSmBusinessBloomer(): Single<JsonObject> = Single.fromCallable {
        JsonParser.parseString(getJson("/api/smallBusiness/bloom", emptyMap()).toString()).asJsonObject
    }

    /** GET /api/smallBusiness?phone=E.164: the business that owns the number, as a Result. */
    fun fetchSmallBusiness(phoneE164: String): Single<Result<SmallBusiness>> = Single.fromCallable {
        Gson().fromJson<Result<SmallBusiness>>(getJson("/api/smallBusiness", mapOf("phone" to phoneE164)).toString(),
            object : TypeToken<Result<SmallBusiness>>() {}.type)
    }

    /** Runs an uncached GET on the API host; anything but a JSON object answer is an error. */
    private fun getJson(path: String, query: Map<String, String>): JSONObject {
        val request = HttpRequest(HttpMethod.GET, path)
        request.getQueryParams().putAll(query)
        request.setCacheable(false)
        request.setParser(JsonResponseParser())
        val body = NetworkClient.getInstance(AppBootstrap.getApplication()).executeSyncTask(request)?.body
        return body as? JSONObject ?: throw IllegalStateException("no JSON answer from $path")
    }

    companion object {
        private val instance = AppComponent()

        fun getInstance(): AppComponent = instance
    }
}
