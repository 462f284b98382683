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
        val request = HttpRequest(HttpMethod.GET, "/api/smallBusiness/bloom")
        request.setCacheable(false)
        request.setParser(JsonResponseParser())
        val body = NetworkClient.getInstance(AppBootstrap.getApplication()).executeSyncTask(request)?.body
        if (body !is JSONObject) throw IllegalStateException("no bloom filter in the answer")
        JsonParser.parseString(body.toString()).asJsonObject
    }

    /** GET /api/smallBusiness?phone=E.164: the business that owns the number, as a Result. */
    fun fetchSmallBusiness(phoneE164: String): Single<Result<SmallBusiness>> = Single.fromCallable {
        val request = HttpRequest(HttpMethod.GET, "/api/smallBusiness")
        request.getQueryParams()["phone"] = phoneE164
        request.setCacheable(false)
        request.setParser(JsonResponseParser())
        val body = NetworkClient.getInstance(AppBootstrap.getApplication()).executeSyncTask(request)?.body
        if (body !is JSONObject) throw IllegalStateException("no small business answer")
        Gson().fromJson<Result<SmallBusiness>>(body.toString(), object : TypeToken<Result<SmallBusiness>>() {}.type)
    }

    companion object {
        private val instance = AppComponent()

        fun getInstance(): AppComponent = instance
    }
}
