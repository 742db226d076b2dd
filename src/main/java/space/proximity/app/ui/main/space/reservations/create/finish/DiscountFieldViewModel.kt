/*
 * Debounces discount code input: each change cancels any pending job, and a null or empty code
 * returns the state to Idle at once. Any other code sets Loading right away and, after 500 ms on
 * the main dispatcher, is published through getDiscountCode. The result of a check comes back
 * through onValidityChecked, which moves the state to Valid or Invalid. Jobs run in one scope
 * built from parentJob and Dispatchers.Main.
 */
package space.proximity.app.ui.main.space.reservations.create.finish

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DiscountFieldViewModel : ViewModel() {
    private val discountCode: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * As a SupervisorJob, a failure in one launched job does not cancel the other jobs in this
     * scope.
     */
    private var parentJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(createCoroutineContext())

    private val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    private val validationState = MutableLiveData(DiscountValidationState.Idle)
    enum class DiscountValidationState {
        Idle,
        Loading,
        Invalid,
        Valid,
    }

    /**
     * Only the latest code entered within 500 ms reaches discountCode, because each change
     * replaces this job.
     */
    private var debounceJob: Job? = null


    fun getValidationState(): LiveData<DiscountValidationState> = validationState
    fun getDiscountCode(): LiveData<String?> = discountCode
    fun onDiscountCodeChanged(code: String?) {
        scheduleValidation(code)
    }

    /**
     * Only the published code is reset; the validation state keeps its value.
     */
    fun clearDiscountCode() {
        discountCode.value = null
    }

    fun onValidityChecked(valid: Boolean) {
        if (valid) setValidationState(DiscountValidationState.Valid)
        else setValidationState(DiscountValidationState.Invalid)
    }

    fun setValidationState(toState: DiscountValidationState) {
        validationState.value = toState
    }

    private fun createCoroutineContext(): CoroutineContext {
        return parentJob + Dispatchers.Main
    }

    private fun scheduleValidation(code: String?) {
        // Cancelling first also drops an older pending code on clear: typing "AB" and then
        // clearing within 500 ms leaves discountCode unchanged and the state Idle.
        debounceJob?.cancel()
        if (code == null) {
            setValidationState(DiscountValidationState.Idle)
            return
        }
        if (code.isEmpty()) {
            setValidationState(DiscountValidationState.Idle)
            return
        }
        setValidationState(DiscountValidationState.Loading)
        debounceJob = coroutineScope.launch {
            delay(500L)
            discountCode.value = code
        }
    }

}
