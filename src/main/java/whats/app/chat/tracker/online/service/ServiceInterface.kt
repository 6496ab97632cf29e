package whats.app.chat.tracker.online.service

import com.quavovia.chatwatch.free.service.model.HistoryModel
import com.quavovia.chatwatch.free.service.model.UserModel
import com.quavovia.chatwatch.free.service.response.CTResponse
import com.quavovia.chatwatch.free.service.response.CheckVersionResponse
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import whats.app.chat.tracker.online.service.request.SupportRequest

// The back end's REST calls; every call but the version check names the user by this install's deviceId
interface ServiceInterface {
    @GET("version")
    fun checkVersion(@Query("versionCode") versionCode: Int): Call<CTResponse.Response<CheckVersionResponse>>

    @POST("user")
    fun newUser(@Header("deviceId") deviceId: String, @Body body: HashMap<String, String>): Call<CTResponse.Response<UserModel>>

    @GET("user")
    fun getUser(@Header("deviceId") deviceId: String): Call<CTResponse.Response<UserModel>>

    @PUT("user/language")
    fun setLanguage(@Header("deviceId") deviceId: String, @Body body: HashMap<String, String>): Call<CTResponse.Response<Boolean>>

    @PUT("user/pushToken")
    fun setPushToken(@Header("deviceId") deviceId: String, @Body body: HashMap<String, String>): Call<CTResponse.Response<Boolean>>

    @PUT("user/subscription")
    fun setSubscriptionStatus(@Header("deviceId") deviceId: String, @Body body: HashMap<String, String?>): Call<CTResponse.Response<Boolean>>

    @POST("support")
    fun addSupportMessage(@Header("deviceId") deviceId: String, @Body body: SupportRequest): Call<CTResponse.Response<Boolean>>

    @POST("numbers")
    fun addNumber(@Header("deviceId") deviceId: String, @Body body: HashMap<String, String>): Call<CTResponse.Response<UserModel>>

    @DELETE("numbers/{id}")
    fun removeNumber(@Header("deviceId") deviceId: String, @Path("id") id: Long): Call<CTResponse.Response<Boolean>>

    @PUT("numbers/{id}/{push}")
    fun changeNotificationStatus(@Header("deviceId") deviceId: String, @Path("id") id: Long, @Path("push") push: String, @Body body: HashMap<String, Boolean>): Call<CTResponse.Response<Boolean>>

    // newest first; startDate and endDate (ISO 8601) narrow it to the records that came online between them
    @GET("numbers/{id}/history")
    fun getHistory(@Header("deviceId") deviceId: String, @Path("id") id: Long, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?): Call<CTResponse.Response<ArrayList<HistoryModel>>>
}
