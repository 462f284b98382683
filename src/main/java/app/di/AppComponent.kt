package app.di

import app.model.Result
import app.network.ApiClient
import com.google.gson.JsonObject
import com.norririx.android.net.entity.SmallBusiness
import io.reactivex.Single

/** The app's component that hands out the server calls of the small-business features. */
class AppComponent private constructor() {

    companion object {
        private val instance = AppComponent()

        @JvmStatic
        fun getInstance(): AppComponent = instance
    }

    fun fetchSmallBusiness(phoneE164: String): Single<Result<SmallBusiness>> =
        ApiClient.getInstance().fetchSmallBusiness(phoneE164)

    fun getSmBusinessBloomer(): Single<JsonObject> = ApiClient.getInstance().getSmBusinessBloomer()
}
