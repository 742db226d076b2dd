/*
 * Wraps the app's Retrofit services in callback-style operations for sign-in, registration, token
 * refresh, door access, spaces, payment sources, punch passes, legal documents and nomad
 * memberships and visits. Most public methods build a service from a factory, enqueue one call and
 * pass the reply to a PrxApi.Callback, usually through ProxApiCallback. Replies that succeed are
 * often written to the Room database by private store methods. These launch on one shared scope
 * and switch to Dispatchers.IO, so a listener can hear of success before the writes finish.
 * Sign-in and registration run in a fixed order: tokens go to App.prefs first, then the current
 * user is fetched and stored.
 */
package space.proximity.app.http

import com.bugsnag.android.Bugsnag
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response
import space.proximity.app.App
import space.proximity.app.data.models.CurrentUserResponse
import space.proximity.app.data.models.LegalDocument
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.NomadMembershipClassResponse
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.PRXAuth
import space.proximity.app.data.models.PRXCurrentUser
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.PRXDoor
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.data.models.PunchPass
import space.proximity.app.data.models.ScheduleDay
import space.proximity.app.data.models.requests.PurchaseNomadMembershipRequest
import space.proximity.app.data.models.requests.RegisterRequest
import space.proximity.app.data.models.responses.AddPaymentSourceResponse
import space.proximity.app.data.models.responses.RegisterResponse
import space.proximity.app.repository.DoorRepository
import space.proximity.app.repository.DoorScheduleRepository
import space.proximity.app.repository.MembershipClassRepository
import space.proximity.app.repository.MembershipRequestRepository
import space.proximity.app.repository.NomadSpaceVisitRepository
import space.proximity.app.repository.PaymentSourceRepository
import space.proximity.app.repository.PrefsRepository
import space.proximity.app.repository.SpaceRepository
import space.proximity.app.repository.UserRepository
import space.proximity.app.http.api.AccountApi
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.DoorAccessApi
import space.proximity.app.http.api.LegalDocumentsApi
import space.proximity.app.http.api.NomadApi
import space.proximity.app.http.api.OauthApi
import space.proximity.app.http.api.OauthServiceFactory
import space.proximity.app.http.api.PaymentSourcesApi
import space.proximity.app.http.api.PunchPassesApi
import space.proximity.app.http.api.SpacesApi
import space.proximity.app.room_models.PRXPref
import space.proximity.app.room_models.ProximityMobileDatabase

/**
 * Holds no per-request state. Every call builds a fresh service, and the results are kept in
 * App.prefs, App.currentUser and the database.
 */
class PrxApi(private val application: App) {

    /**
     * Parent Job of every coroutine launched through scope. The store methods return children of
     * this Job, so cancelling it would stop any unfinished database writes.
     */
    private val job: Job = Job()
    /**
     * Defaults to the main dispatcher. Each launch in this class overrides that with
     * Dispatchers.IO, so the database work runs off the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(createCoroutineContext())

    val app: App
        get() = application

    /**
     * Combines the parent Job with Dispatchers.Main. Any coroutine launched on scope without its
     * own dispatcher therefore runs on the main thread.
     */
    private fun createCoroutineContext(): CoroutineContext {
        return job + Dispatchers.Main
    }

    /**
     * Result listener for every public operation here. A caller should get exactly one of
     * onSuccess or onError for each request, apart from the paths whose error handler is empty.
     */
    interface Callback<T> {
        fun onSuccess(result: T)
        fun onError(errorMessage: String)
    }

    /**
     * The password grant returns a PRXAuth. Its tokens are saved before the user is fetched, so
     * later calls that read the stored access token already find it. The listener gets true only
     * after the user reply arrives.
     */
    fun login(username: String, password: String, listener: Callback<Boolean>) {
        val service = OauthServiceFactory.createService(OauthApi::class.java)
        val call =
            service.requestPasswordToken(username, password, 1, CLIENT_SECRET, "password")
        call.enqueue(ProxApiCallback(this, object : Callback<PRXAuth> {
            override fun onSuccess(result: PRXAuth) {
                // Tokens must be saved before loadCurrentUser runs. The refresh token and expiry
                // kept here are what refreshAuthToken reads later.
                saveAuthTokens(result)
                loadCurrentUser(
                    "Bearer ${result.access_token}",
                    listener
                )
            }

            override fun onError(errorMessage: String) {
                listener.onError(errorMessage)
            }
        }))
    }

    /**
     * Registration returns auth info together with the account. It then follows the same path as
     * login: save the tokens, load the user, then report true or the error message.
     */
    fun registerUser(
        firstName: String, lastName: String, email: String, phoneNumber: String, password: String,
        legalDocumentIDsAgreed: ArrayList<Int>, listener: Callback<Boolean>
    ) {
        val service = ApiServiceFactory.createService(AccountApi::class.java)
        val request =
            RegisterRequest(
                firstName, lastName, email, phoneNumber, password, legalDocumentIDsAgreed, 1,
                CLIENT_SECRET
            )
        val call = service.registerUser(
            request
        )
        // If registration fails, nothing is saved and the message goes straight to the listener.
        call.enqueue(ProxApiCallback(this, object : Callback<RegisterResponse> {
            override fun onSuccess(result: RegisterResponse) {
                saveAuthTokens(result.authInfo)
                loadCurrentUser(
                    "Bearer ${result.authInfo.access_token}",
                    listener
                )
            }

            override fun onError(errorMessage: String) {
                listener.onError(errorMessage)
            }
        }))
    }

    /**
     * Updates the in-memory user, the crash-report user, the stored user id, the membership
     * LiveData and the database. It returns the launched Job without waiting on it, so callers go
     * on before these writes complete.
     */
    private fun storeLoginUser(response: CurrentUserResponse): Job {
        return scope.launch(Dispatchers.IO) {
            // If the response has no current user, App.currentUser becomes null and the rest of
            // the block is skipped. The database keeps whatever it held before.
            App.currentUser = response.currentUser
            App.currentUser?.let {
                Bugsnag.setUser(
                    App.currentUser?.id?.toString(),
                    App.currentUser?.email,
                    App.currentUser?.name
                )
                // The id saved here is what addPaymentSource later reads back through
                // getCurrentUserId.
                App.prefs.setCurrentUserId(App.currentUser!!.id)
                App.currentUser?.nomadMembership?.let {
                    // postValue is used because this runs on an IO thread. Observers get the
                    // membership later, on the main thread.
                    App.membershipLiveData.postValue(App.currentUser!!.nomadMembership)
                }
                val db = ProximityMobileDatabase.getDatabase(app)
                // Saving the user and writing the status pref run in one transaction, so readers
                // never see a loaded status without the user row. storeSpaces only launches its
                // own coroutine from here, so its writes are not bound to this transaction.
                db.runInTransaction(Runnable {
                    val repo = UserRepository(db.userDao)
                    repo.saveCurrentUser(App.currentUser!!)
                    App.currentUser!!.spaces?.let { spaces ->
                        storeSpaces(db, spaces)
                    }

                    val prefsRepo = PrefsRepository(db.prefsDao)
                    // When no user_status value is read back, a new pref row is written through
                    // updatePref. Otherwise the existing status is set to loaded.
                    if (prefsRepo.getUserStatus().value == null) {
                        prefsRepo.updatePref(PRXPref("user_status", "loaded"))
                    } else {
                        prefsRepo.setUserStatus("loaded")
                    }
                })
            }
        }
    }

    /**
     * Keeps the access token with its Bearer prefix already added. Later readers, such as
     * MembershipCallback, can therefore pass the stored value straight on as a header.
     */
    private fun saveAuthTokens(auth: PRXAuth) {
        val prefs = App.prefs
        prefs.setAccessToken("Bearer ${auth.access_token}")
        // Turns the relative expiry in seconds into an absolute wall-clock time in milliseconds.
        // For example, expires_in 3600 at a clock of 1,000,000 ms gives 1,000,000 + 3,600,000 =
        // 4,600,000 ms.
        prefs.setTokenExpires(
            System.currentTimeMillis() + (auth.expires_in.toLong() * 1000))
        prefs.setRefreshToken(auth.refresh_token)

    }

    /**
     * Swaps the stored refresh token for a new token set and saves all three values again. It
     * reports only true or an error and does not reload the user.
     */
    fun refreshAuthToken(listener: Callback<Boolean>) {
        val refreshToken = App.prefs.getRefreshToken()

        // With no stored refresh token there is nothing to send, so the listener fails at once and
        // no request is made.
        if (refreshToken == null) {
            listener.onError("Unknown error.")
            return
        }

        val service = OauthServiceFactory.createService(OauthApi::class.java)
        val call = service.refreshOauthToken(
            1,
            CLIENT_SECRET, refreshToken
        )
        call.enqueue(ProxApiCallback(this, object : Callback<PRXAuth> {
            override fun onSuccess(result: PRXAuth) {
                saveAuthTokens(result)
                listener.onSuccess(true)
            }

            override fun onError(errorMessage: String) {
                listener.onError(errorMessage)
            }
        }))
    }

    /**
     * Asks the server to grant access to one door on one controller. The reply has no body, so
     * success is judged only by the HTTP status.
     */
    fun openDoor(doorControllerId: Int, doorId: Int, listener: Callback<Boolean>) {
        val service = ApiServiceFactory.createService(DoorAccessApi::class.java)
        val call = service.grantDoorAccess(doorControllerId, doorId)
        call.enqueue(DoorAvailabilityCallback(listener))
    }

    /**
     * Handles the Void response directly instead of going through ProxApiCallback. That is how the
     * server's own error text can reach the listener.
     */
    private class DoorAvailabilityCallback(private val listener: Callback<Boolean>) :
        retrofit2.Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            if (response.isSuccessful) {
                listener.onSuccess(true)
            } else {
                // Removes every double quote from the error body, so a body of "Door is locked" in
                // quotes arrives as Door is locked. With no error body the text is Door
                // Unavailable.
                val body = response.errorBody()?.string()?.replace("\"", "") ?: "Door Unavailable"
                listener.onError(body)
            }
        }

        /**
         * A network or parsing failure always reports the same fixed message, whatever the
         * throwable says.
         */
        override fun onFailure(call: Call<Void>, throwable: Throwable) {
            listener.onError("Door Unavailable")
        }
    }

    /**
     * The listener is optional; without one the spaces are only stored.
     */
    fun fetchSpaces(listener: Callback<List<PRXSpace>>? = null) {
        // The spaces are handed to the listener straight after their storage is launched, not
        // after it finishes.
        val service = ApiServiceFactory.createService(SpacesApi::class.java)
        service.getSpaces()
            .enqueue(ProxApiCallback(this, object : Callback<PRXData<List<PRXSpace>>> {
                override fun onSuccess(result: PRXData<List<PRXSpace>>) {
                    val spaces = result.data

                    // A reply whose data is null counts as an error and nothing is stored.
                    if (spaces == null) {
                        listener?.onError("Error getting spaces.")
                        return
                    }
                    storeSpaces(
                        ProximityMobileDatabase.getDatabase(
                            app
                        ), spaces
                    )

                    listener?.onSuccess(spaces)
                }

                override fun onError(errorMessage: String) {
                    listener?.onError(errorMessage)
                }
            }))
    }

    /**
     * Rewrites each given space together with its membership class, membership request and doors.
     * It runs on IO and returns the Job without waiting for it to finish.
     */
    private fun storeSpaces(db: ProximityMobileDatabase, spaces: List<PRXSpace>): Job {
        return scope.launch(Dispatchers.IO) {
            val spaceRepo = SpaceRepository(db.spacesDao)
            val membershipClassRepo = MembershipClassRepository(db.membershipClassDao)
            val membershipRequestRepo = MembershipRequestRepository(db.membershipRequestDao)

            // The given spaces are deleted before they are saved again, so the stored copy matches
            // the server's copy.
            spaceRepo.deleteSpaces(spaces)

            spaceRepo.saveSpaces(spaces)
            // Handles each space one at a time. Membership classes are only updated when present,
            // and the membership request is replaced even when it is null. Doors are stored
            // through storeDoors, which starts its own coroutine and transaction.
            spaces.forEach { space ->
                space.membershipClass?.let {
                    membershipClassRepo.updateMembershipClass(it)
                }
                membershipRequestRepo.replaceRequest(space.id, space.membershipRequest)
                space.doors?.let {
                    storeDoors(db, space.id, it)
                }
            }
        }
    }

    /**
     * Sends the payment token for the stored current user id. That id is only set once
     * storeLoginUser has run.
     */
    fun addPaymentSource(stripeToken: String, listener: Callback<PaymentSource>) {
        val service = ApiServiceFactory.createService(PaymentSourcesApi::class.java)
        service.addPaymentSource(App.prefs.getCurrentUserId(), stripeToken)
            .enqueue(ProxApiCallback(this, object : Callback<PRXData<AddPaymentSourceResponse>> {
                override fun onSuccess(result: PRXData<AddPaymentSourceResponse>) {
                    // The payment source sits two data levels deep in the reply. Any null along
                    // the way leads to the error branch.
                    val paymentSource = result.data?.paymentSource?.data

                    if (paymentSource == null) {
                        listener.onError("Error adding the payment source..")
                        return
                    }

                    storePaymentSource(paymentSource)
                    listener.onSuccess(paymentSource)
                }

                override fun onError(errorMessage: String) {
                    listener.onError(errorMessage)
                }
            }))
    }

    /**
     * Saves one payment source on IO. The listener in addPaymentSource has already been told of
     * success before this finishes.
     */
    private fun storePaymentSource(paymentSource: PaymentSource): Job {
        return scope.launch(Dispatchers.IO) {
            val db = ProximityMobileDatabase.getDatabase(app)
            val paymentSourceRepo = PaymentSourceRepository(db.paymentSourcesDao)
            paymentSourceRepo.savePaymentSource(paymentSource)
        }
    }

    /**
     * Passes the result and any error through unchanged. Nothing is stored locally, so cached
     * punch passes are only refreshed by a later fetchPunchPasses.
     */
    fun usePunch(punchId: Int, listener: Callback<Unit>) {
        val service = ApiServiceFactory.createService(PunchPassesApi::class.java)
        service.usePunch(punchId)
            .enqueue(ProxApiCallback(this, object : Callback<Unit> {
                override fun onSuccess(result: Unit) {
                    listener.onSuccess(result)
                }

                override fun onError(errorMessage: String) {
                    listener.onError(errorMessage)
                }

            }))
    }

    /**
     * Loads a space's doors, launches their storage under spaceId, and gives the list to the
     * listener. Null data becomes an error and nothing is stored.
     */
    fun fetchDoors(spaceId: Int, listener: Callback<List<PRXDoor>>) {
        val service = ApiServiceFactory.createService(DoorAccessApi::class.java)
        service.getSpaceDoors(spaceId)
            .enqueue(ProxApiCallback(this, object : Callback<PRXData<List<PRXDoor>>> {
                override fun onSuccess(result: PRXData<List<PRXDoor>>) {
                    // The elvis branch only runs when data is null. onSuccess returns Unit, so it
                    // never triggers the error after a success.
                    result.data?.let {
                        storeDoors(ProximityMobileDatabase.getDatabase(app), spaceId, it)

                        listener.onSuccess(it)
                    } ?: listener.onError("Error getting keys.")
                }

                override fun onError(errorMessage: String) {
                    listener.onError(errorMessage)
                }
            }))
    }

    /**
     * Inserts the doors under their space, then replaces each door's schedule rows. All of this
     * runs in one transaction, so a door is never stored without its schedule.
     */
    private fun storeDoors(
        db: ProximityMobileDatabase,
        spaceId: Int,
        doors: List<PRXDoor>
    ): Job {
        return scope.launch(Dispatchers.IO) {
            // runInTransaction blocks, which is fine here because this coroutine runs on
            // Dispatchers.IO.
            db.runInTransaction(Runnable {
                val doorRepo = DoorRepository(db.doorDao)
                val scheduleRepo = DoorScheduleRepository(db.doorScheduleDao)
                doorRepo.insertDoors(doors, spaceId)
                doors.forEach { door ->
                    val schedule = door.doorSchedule
                    val classSchedule = door.membershipClassSchedule
                    val exceptions = door.exceptions

                    // Merges the three lists in a fixed order: door schedule, class schedule, then
                    // exceptions. For example, 5 door days, 2 class days and 1 exception give 8
                    // rows. If all three lists are null, an empty list replaces the stored
                    // schedule.
                    val completeSchedule = ArrayList<ScheduleDay>()
                    schedule?.let { completeSchedule.addAll(it) }
                    classSchedule?.let { completeSchedule.addAll(it) }
                    exceptions?.let { completeSchedule.addAll(it) }

                    // replaceSchedules gets the merged list for each door, so every schedule list
                    // that came with the door is merged in.
                    scheduleRepo.replaceSchedules(door.doorId, completeSchedule)
                }
            })
        }
    }

    /**
     * Reports its result through the LiveData instead of a Callback. The required-for list is
     * first turned into one parameter string by LegalDocument.getForParameterString.
     */
    fun fetchLegalDocuments(
        requiredFor: List<String>,
        lastAcceptedOnly: Boolean,
        observable: androidx.lifecycle.MutableLiveData<List<LegalDocument>>
    ) {
        val service = ApiServiceFactory.createService(LegalDocumentsApi::class.java)
        service.getRequiredLegalDocuments(
            LegalDocument.getForParameterString(requiredFor),
            1
        ).enqueue(ProxApiCallback(this, object : Callback<PRXData<List<LegalDocument>>> {
            override fun onError(errorMessage: String) {
            }

            override fun onSuccess(result: PRXData<List<LegalDocument>>) {
                // postValue lets this be called from any thread. A null data value is posted as
                // null too.
                observable.postValue(result.data)
            }
        }))
    }

    /**
     * Used both by callers with a listener and by getCurrentUserAsync. Storage is launched first,
     * then the listener gets the parsed user, not true.
     */
    fun fetchCurrentUser(listener: Callback<PRXCurrentUser>? = null) {
        val apiService = ApiServiceFactory.createService(AccountApi::class.java)
        apiService.getCurrentUserMemberships().enqueue(
            ProxApiCallback(this, object : Callback<CurrentUserResponse> {
                override fun onSuccess(result: CurrentUserResponse) {
                    storeLoginUser(result)
                    listener?.onSuccess(result.currentUser)
                }

                override fun onError(errorMessage: String) {
                    listener?.onError(errorMessage)
                }
            })
        )
    }

    /**
     * Punch passes are passed to the listener but not stored in the database here.
     */
    fun fetchPunchPasses(spaceId: Int, listener: Callback<List<PunchPass>>) {
        val service = ApiServiceFactory.createService(PunchPassesApi::class.java)
        service.getPunchPasses(spaceId).enqueue(ProxApiCallback(this, object :
            Callback<PRXData<List<PunchPass>>> {
            override fun onError(errorMessage: String) {
                listener.onError(errorMessage)
            }

            override fun onSuccess(result: PRXData<List<PunchPass>>) {
                // A reply with null data is turned into an error instead of an empty list.
                result.data?.let { listener.onSuccess(it) }
                    ?: listener.onError("Error getting punch passes.")
            }
        }))
    }

    /**
     * Bypasses ProxApiCallback and reports to no one. A reply with a body is stored, and a reply
     * without one is dropped silently.
     */
    fun fetchNomadMembershipClasses(token: String) {
        val service = ApiServiceFactory.createService(NomadApi::class.java)
        service.getNomadClasses().enqueue(object : retrofit2.Callback<NomadMembershipClassResponse> {
            override fun onFailure(
                call: Call<NomadMembershipClassResponse>,
                throwable: Throwable
            ) {
                System.out.println(throwable.message)
                System.out.println(throwable.stackTrace)
                System.out.println(throwable.suppressed)
                System.out.println(throwable.cause)
            }

            override fun onResponse(
                call: Call<NomadMembershipClassResponse>,
                response: Response<NomadMembershipClassResponse>
            ) {
                // response.body() is only non-null for successful responses, so error replies
                // store nothing.
                response.body()?.let {
                    storeNomadMembershipClasses(it)
                }
            }
        })
    }

    /**
     * Passes the class list to insertWithScope, which handles its own threading. Unlike the
     * private store methods, this launches nothing itself.
     */
    fun storeNomadMembershipClasses(classes: NomadMembershipClassResponse) {
        println("storing current Nomad Membership Classes")
        val dao = ProximityMobileDatabase.getDatabase(app).membershipClassDao
        MembershipClassRepository(dao).insertWithScope(classes.classList)
    }

    /**
     * Sends the chosen class, an optional payment source and discount code, and the agreed
     * document ids in one request. MembershipCallback handles the reply.
     */
    fun purchaseNomadMembership(
        classId: Int,
        paymentSourceId: Int?,
        discountCode: String?,
        legalDocumentIDsAgreed: List<Int>,
        listener: Callback<NomadMembership>
    ) {
        val service = ApiServiceFactory.createService(NomadApi::class.java)
        val request = PurchaseNomadMembershipRequest(
            classId,
            paymentSourceId,
            discountCode,
            legalDocumentIDsAgreed
        )

        // The membership reply goes through ProxApiCallback into MembershipCallback. That callback
        // updates the in-memory user and then reloads the user from the server.
        service.purchaseNomadPass(request).enqueue(
            ProxApiCallback(
                this,
                MembershipCallback(listener, this)
            )
        )
    }

    /**
     * The reply is forwarded to the listener unchanged. The membership id can be null and is
     * passed on as it is.
     */
    fun fetchRedirectUrl(membershipId: Int?, destinationUrl: String, listener: Callback<String>) {
        val service = ApiServiceFactory.createService(AccountApi::class.java)
        service.getMagicLink(destinationUrl, membershipId).enqueue(ProxApiCallback(this, ForwardingStringCallback(listener)))
    }

    /**
     * Creates a visit to a cowork space for one nomad membership. The visit is stored before the
     * listener hears of success, and a null listener makes this call fire-and-forget.
     */
    fun scheduleSpaceVisit(
        nomadMembershipId: Int,
        coworkSpaceId: Int,
        visitDate: String,
        timeZone: String?,
        listener: Callback<NomadSpaceVisit>?
    ) {
        val service = ApiServiceFactory.createService(NomadApi::class.java)
        service.createSpaceVisit(
            nomadMembershipId,
            coworkSpaceId,
            visitDate,
            timeZone
        ).enqueue(ProxApiCallback(this, object : Callback<PRXData<NomadSpaceVisit>> {
            override fun onError(errorMessage: String) {
                listener?.onError(errorMessage)
            }

            // A successful call with null data still counts as an error, and nothing is stored.
            override fun onSuccess(result: PRXData<NomadSpaceVisit>) {
                val nomadSpaceVisit = result.data
                if (nomadSpaceVisit != null) {
                    storeNomadSpaceVisit(nomadSpaceVisit)
                    listener?.onSuccess(nomadSpaceVisit)
                } else {
                    listener?.onError("Error scheduling visit.")
                }
            }
        })
        )
    }

    /**
     * Same flow as scheduleSpaceVisit, keyed by the visit id. The stored copy is overwritten
     * through storeNomadSpaceVisit with whatever the server returns.
     */
    fun updateSpaceVisit(
        visitId: Int, visitDate: String,
        timeZone: String?,
        listener: Callback<NomadSpaceVisit>?
    ) {
        val service = ApiServiceFactory.createService(NomadApi::class.java)
        service.updateSpaceVisit(visitId, visitDate, timeZone)
            .enqueue(ProxApiCallback(this, object : Callback<PRXData<NomadSpaceVisit>> {
                override fun onError(errorMessage: String) {
                    listener?.onError(errorMessage)
                }

                override fun onSuccess(result: PRXData<NomadSpaceVisit>) {
                    val nomadSpaceVisit = result.data
                    if (nomadSpaceVisit != null) {
                        storeNomadSpaceVisit(nomadSpaceVisit)
                        listener?.onSuccess(nomadSpaceVisit)
                    } else {
                        listener?.onError("Error updating visit.")
                    }
                }
            })
            )
    }

    /**
     * Uses a plain Retrofit callback, so server error text is not forwarded. Every failure reports
     * the same fixed cancel message.
     */
    fun cancelSpaceVisit(token: String, visitId: Int, listener: Callback<NomadSpaceVisit>) {
        val service = ApiServiceFactory.createService(NomadApi::class.java)
        service.cancelSpaceVisit(visitId).enqueue(object : retrofit2.Callback<PRXData<NomadSpaceVisit>> {
            override fun onFailure(
                call: Call<PRXData<NomadSpaceVisit>>,
                throwable: Throwable
            ) {
                System.out.println(throwable.message)
                System.out.println(throwable.stackTrace)
                System.out.println(throwable.suppressed)
                System.out.println(throwable.cause)
                listener.onError("Error cancelling visit.")
            }

            override fun onResponse(
                call: Call<PRXData<NomadSpaceVisit>>,
                response: Response<PRXData<NomadSpaceVisit>>
            ) {
                // Only a successful reply with data updates the stored visit. Other outcomes go to
                // the listener as an error.
                response.body()?.data?.let {
                    println("test$visitId")
                    storeNomadSpaceVisit(it)
                    listener.onSuccess(it)
                } ?: listener.onError("Error cancelling visit.")
            }
        })
    }

    /**
     * Writes one visit on IO and returns the Job. Callers do not wait for it before notifying
     * their listener.
     */
    fun storeNomadSpaceVisit(visit: NomadSpaceVisit): Job {
        return scope.launch(Dispatchers.IO) {
            println("storing current Nomad Membership Classes")
            val dao = ProximityMobileDatabase.getDatabase(app).nomadSpaceVisitDao
            NomadSpaceVisitRepository(dao).insertSpaceVisit(visit)
        }
    }

    /**
     * Holds the client secret sent with every OAuth and registration request in this class.
     */
    companion object {
        private const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
    }

    /**
     * Passes a String result and any error through to the wrapped listener unchanged.
     */
    private class ForwardingStringCallback(private val listener: Callback<String>) :
        Callback<String> {

        override fun onSuccess(result: String) {
            listener.onSuccess(result)
        }

        override fun onError(errorMessage: String) {
            listener.onError(errorMessage)
        }
    }

    /**
     * Bridges the callback API to a suspend function. Resuming a continuation twice throws, so it
     * depends on fetchCurrentUser calling exactly one of the two methods.
     */
    private class CurrentUserResumeCallback(private val continuation: Continuation<PRXCurrentUser>) :
        Callback<PRXCurrentUser> {

        override fun onSuccess(result: PRXCurrentUser) {
            // Each callback resumes the continuation once. Errors become an Exception, so
            // getCurrentUserAsync throws instead of returning.
            continuation.resumeWith(kotlin.Result.success(result))
        }

        override fun onError(errorMessage: String) {
            continuation.resumeWith(kotlin.Result.failure(Exception(errorMessage)))
        }
    }

    /**
     * Keeps a reference to PrxApi so it can call the private loadCurrentUser once the purchase
     * succeeds.
     */
    private class MembershipCallback(
        private val listener: Callback<NomadMembership>,
        private val prx: PrxApi
    ) : Callback<PRXData<NomadMembership>> {

        override fun onSuccess(result: PRXData<NomadMembership>) {
            val data = result.data
            if (data != null) {
                // Attaches the new membership to the in-memory user straight away. If no user is
                // loaded, only the listener and the reload see it.
                App.currentUser?.let {
                    it.nomadMembership = data
                }
                listener.onSuccess(data)
                // Expects an access token to be stored, because the !! throws if there is none.
                // The reload passes no listener, so its outcome only shows up in App.currentUser
                // and the database.
                prx.loadCurrentUser(App.prefs.getAccessToken()!!, null)
            } else {
                listener.onError("Unknown error.")
            }
        }

        override fun onError(errorMessage: String) {
            listener.onError(errorMessage)
        }

    }

    /**
     * The token argument is not read here. The call is built from the shared AccountApi service,
     * and the listener gets true as soon as storage has been launched.
     */
    private fun loadCurrentUser(token: String, listener: Callback<Boolean>?) {
        val apiService = ApiServiceFactory.createService(AccountApi::class.java)
        apiService.getCurrentUserMemberships().enqueue(
            ProxApiCallback(this, object : Callback<CurrentUserResponse> {
                override fun onSuccess(result: CurrentUserResponse) {
                    storeLoginUser(result)
                    listener?.onSuccess(true)
                }

                override fun onError(errorMessage: String) {
                    listener?.onError(errorMessage)
                }
            })
        )
    }

    /**
     * Resumes with the user or throws with the server's message.
     */
    suspend fun getCurrentUserAsync(): PRXCurrentUser = suspendCoroutine {
        // suspendCoroutine suspends until CurrentUserResumeCallback resumes it. An error arrives
        // as a thrown Exception whose message is the server's error text.
        fetchCurrentUser(CurrentUserResumeCallback(it))
    }
}
