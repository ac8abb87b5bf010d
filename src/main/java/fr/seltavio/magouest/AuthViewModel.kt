/*
 * Runs a login by storing the credentials, enqueuing a one-time UserWorker and turning that work's
 * state into AuthState values on authState. The request is built first so its id is known.
 * Credentials are then saved and the request enqueued inside viewModelScope. Meanwhile a permanent
 * observer on the work's info posts Loading until the work finishes, then Success or Error. Each
 * login call creates a new request and its own observer.
 */
package fr.seltavio.magouest

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fr.seltavio.magouest.api.UserWorker
import fr.seltavio.magouest.toolbox.TokenManager
import kotlinx.coroutines.launch

class AuthViewModel(application: Application) : AndroidViewModel(application) {

    private val workManager = WorkManager.getInstance(application)
    private val tokenManager = TokenManager.getInstance(application)
    /**
     * Only this class writes states; callers see the read-only authState.
     */
    private val _authState = MutableLiveData<AuthState>()
    val authState: LiveData<AuthState> = _authState

    fun login(email: String, password: String) {

        // Credentials reach UserWorker through TokenManager (encrypted), saved before the request
        // is enqueued, as AuthenticationFragment does; the work data holds none of them.
        val workRequest = OneTimeWorkRequestBuilder<UserWorker>()
            .build()

        // The coroutine is cancelled if the ViewModel is cleared, so the enqueue happens only
        // while the ViewModel is alive.
        viewModelScope.launch {
            tokenManager.saveUser(email, password)
            workManager.enqueue(workRequest)
        }

        // A null info or any unfinished state is reported as Loading. The observer is removed
        // once the work has finished.
        val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.id)
        // observeForever has no lifecycle owner, so the observer stays registered until it removes
        // itself below.
        workInfoLiveData.observeForever(object : Observer<WorkInfo?> {
            override fun onChanged(workInfo: WorkInfo?) {

                if (workInfo != null && workInfo.state.isFinished) {

                    workInfoLiveData.removeObserver(this)

                    // getString returns null when the worker wrote no auth_status, which leads to
                    // the error branch.
                    val status = workInfo.outputData.getString("auth_status")

                    _authState.postValue(
                        when (workInfo.state) {

                            WorkInfo.State.SUCCEEDED -> {
                                // Only the exact string "OK" counts as success; null or any other
                                // value from a successful run becomes an invalid-credentials
                                // error.
                                if (status == "OK")
                                    AuthState.Success
                                else
                                    AuthState.Error("Invalid credentials")
                            }

                            // A cancelled run is the only other finished state and falls to the
                            // else branch, reported as Loading.
                            WorkInfo.State.FAILED ->
                                AuthState.Error("Worker failed")

                            else ->
                                AuthState.Loading
                        }
                    )

                } else {
                    _authState.postValue(AuthState.Loading)
                }
            }
        })
    }
}
