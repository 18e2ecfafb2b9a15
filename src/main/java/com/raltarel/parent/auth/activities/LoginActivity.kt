/*
 * Signs a parent in with a contact number and password, then acts on the result the view models
 * publish. onCreate inflates the layout and then sets up, in order, the view models, click
 * listeners and LiveData observers. A sign-in tap checks the password, shows a progress dialog and
 * asks AuthViewModel to check the credentials. The answer arrives in loginStatusLiveData: a null
 * result shows an error, an account with no students is logged out again, and any other account
 * has its token and ids saved to Preferences and ApiService, its students and session written to
 * the database, and an FCM token posted before MainActivity opens. The progressDialog field is
 * shared between the click handler and these observers.
 */
package com.raltarel.parent.auth.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.raltarel.parent.MainActivity
import com.raltarel.parent.R
import com.raltarel.parent.auth.fcm.repository.FCMRepository
import com.raltarel.parent.auth.fcm.viewmodels.FCMViewModel
import com.raltarel.parent.auth.forgotpassword.fragment.ForgotPasswordFragment
import com.raltarel.parent.auth.network.AuthApiService
import com.raltarel.parent.auth.repository.AuthRepository
import com.raltarel.parent.auth.viewmodels.AuthViewModel
import com.raltarel.parent.commons.Dialogs
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.notifications.Notifications
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.commons.storage.db.StudentEntity
import com.raltarel.parent.commons.storage.db.session.SessionEntity
import com.raltarel.parent.databinding.LoginActivityNewBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.studentnotallocate.NoStudentAllocatedActivity
import com.raltarel.parent.validations.Validator
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var loginActivityBinding: LoginActivityNewBinding
    private lateinit var authViewModel: AuthViewModel
    private lateinit var fcmViewModel: FCMViewModel
    /**
     * Assigned only in the sign-in click handler and dismissed by whichever observer branch ends
     * the login flow; only the null-result branch checks isInitialized before dismissing.
     */
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginActivityBinding = LoginActivityNewBinding.inflate(layoutInflater)
        setContentView(loginActivityBinding.root)

        try {
            // initViewModel has to run first because the listeners and observers both read
            // authViewModel. An exception stops the remaining calls, is printed, and leaves the
            // activity on screen.
            initViewModel();initListeners();initObservers();checkNotificationChannelsAndPermissions()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun checkNotificationChannelsAndPermissions() {
        Notifications.createNotificationChannelsIfNotExisting(this)
    }


    /**
     * Both repositories are built on the same AuthApiService.getInstance() result. A provider
     * scoped to this activity hands back the same view model instances after a configuration
     * change.
     */
    private fun initViewModel() {
        authViewModel = ViewModelProvider(
            this,
            ViewModelFactory(AuthRepository(AuthApiService.getInstance()))
        ).get(AuthViewModel::class.java)

        fcmViewModel = ViewModelProvider(
            this,
            ViewModelFactory(FCMRepository(AuthApiService.getInstance()))
        ).get(FCMViewModel::class.java)
    }


    private fun initListeners() {
        loginActivityBinding.btnSignIn.setOnClickListener {

            // Only the password is checked here, and it is checked before trimming. The contact
            // number goes to the server trimmed but not validated.
            if (!Validator.isValidPassword(loginActivityBinding.edtPassword.text.toString())) {
                loginActivityBinding.edtPassword.error =
                    resources.getString(R.string.error_invalid_password)
                return@setOnClickListener
            }

            // Each tap creates a new dialog and replaces the field's reference to any earlier one.
            progressDialog = Dialogs.getBasicProgressDialog(
                this@LoginActivity,
                resources.getString(R.string.message_logging_in),
                false
            )
            progressDialog.show()

            // Nothing is returned here. The outcome is delivered through loginStatusLiveData,
            // which initObservers handles.
            authViewModel.validateCredentials(
                loginActivityBinding.edtContactNumber.text.toString().trim(),
                loginActivityBinding.edtPassword.text.toString().trim()
            )
        }

        loginActivityBinding.txtForgetPassword.setOnClickListener {
            // add rather than replace puts the fragment on top of the login views in
            // containerLogin. addToBackStack lets Back remove it and show the form again.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.containerLogin, ForgotPasswordFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    private fun initObservers() {

        authViewModel.observeInternetAvailability().observe(this) { isInternetAvailable ->
            if (!isInternetAvailable) {
                Toasts.showSnackBar(
                    loginActivityBinding.root,
                    resources.getString(R.string.internet_not_available)
                )
            }
        }

        authViewModel.areStudentsAllocated.observe(this) {
            if (!it) {
                // finish() only marks this activity to close, so startActivity still runs on a
                // live context. NoStudentAllocatedActivity then replaces login, and login is not
                // kept in the back stack.
                finish();startActivity(Intent(this, NoStudentAllocatedActivity::class.java))
            }
        }

        authViewModel.loginStatusLiveData.observe(this) {
            when (it) {
                // A null login result is treated as rejected credentials.
                null -> {
                    if (::progressDialog.isInitialized) progressDialog.dismiss()
                    Toasts.showToast(
                        this@LoginActivity,
                        resources.getString(R.string.message_invalid_credentials)
                    )
                }

                else -> {
                    // The student count picks the branch. Zero students ends the session right
                    // away, and one or more continues the login.
                    when (it.students.size) {
                        0 -> {
                            // No students on this account: log the fresh session out again
                            Preferences.putToken(this@LoginActivity, it.token)
                            // The token is stored in both places before logoutUser runs. The
                            // observer below clears the Preferences copy once logout reports back.
                            ApiService.token = it.token
                            // The observer is registered before logoutUser is called so that it
                            // receives the logout result.
                            authViewModel.logoutStatusLiveData.observe(this@LoginActivity) {
                                progressDialog.dismiss()
                                Toasts.showToast(
                                    this@LoginActivity,
                                    resources.getString(R.string.message_no_students_attached_to_account)
                                )
                                Preferences.deleteToken(this@LoginActivity)
                            }
                            authViewModel.logoutUser()
                        }

                        else -> {
                            Toasts.showToast(
                                this@LoginActivity,
                                resources.getString(R.string.message_login_successful)
                            )

                            Preferences.putToken(this@LoginActivity, it.token)
                            Preferences.putSessionId(
                                this@LoginActivity,
                                it.currentSession.sessionId
                            )

                            val firstStudent = it.students.firstOrNull()

                            firstStudent?.let { student ->
                                Preferences.putCurrentStudentId(this, student.id)
                                Preferences.putCurrentRealClassStudentId(
                                    this,
                                    student.realClassStudentId
                                )
                                Preferences.putCurrentCampusId(this, student.campusId)
                            }

                            Preferences.putParentId(this@LoginActivity, it.parentId)

                            // These ApiService fields hold the signed-in identity, and the first
                            // student in the list becomes the current one.
                            ApiService.token = it.token
                            ApiService.parentId = it.parentId
                            ApiService.studentId = firstStudent?.id
                            ApiService.sessionId = it.currentSession.sessionId
                            ApiService.reaClassStudentId = it.students[0].realClassStudentId
                            ApiService.campusId = it.students[0].campusId

                            // The database writes run in a coroutine on lifecycleScope. The FCM
                            // step below starts without waiting for it, so the writes and the move
                            // to MainActivity are not ordered against each other.
                            lifecycleScope.launch {
                                it.students.forEach { student ->
                                    val dbStudent = StudentEntity(
                                        id = student.id,
                                        studentName = "${student.firstName} ${student.middleName} ${student.lastName}",
                                        realClassStudentId = student.realClassStudentId,
                                        imageUrl = if (student.imageUrls?.firstOrNull() == null) null else student.imageUrls[0],
                                        realClassTitle = student.realClassTitle,
                                        campusId = student.campusId,
                                        campusName = student.campusName,
                                        sessionId = student.sessionId
                                    )
                                    DBUtil.addStudent(this@LoginActivity, dbStudent)
                                }

                                // Replace any stored sessions with the current one
                                DBUtil.getSession(this@LoginActivity).forEach { previousSessions ->
                                    DBUtil.deleteSession(
                                        this@LoginActivity,
                                        previousSessions.sessionId
                                    )
                                }

                                // The new session comes from currentSession after all stored
                                // sessions have been deleted by id, so only this one remains.
                                val session = SessionEntity(
                                    sessionId = it.currentSession.sessionId,
                                    sessionTitle = it.currentSession.title,
                                    sessionDetails = it.currentSession.details,
                                    sessionFrom = it.currentSession.from,
                                    sessionTo = it.currentSession.to
                                )

                                DBUtil.addSession(this@LoginActivity, session)
                            }

                            // The try only covers the synchronous part. Errors thrown later inside
                            // the Firebase listeners are not caught here.
                            try {
                                val fcmToken = Preferences.getFCMToken(this)
                                // A cached FCM token from Preferences is posted directly. When
                                // none is cached, one is first requested from Firebase Messaging.
                                when (fcmToken) {
                                    null -> {
                                        FirebaseMessaging.getInstance().token
                                            .addOnCompleteListener { task ->
                                                if (task.isSuccessful) {

                                                    val token = task.result

                                                    // The observer is attached before
                                                    // postFcmTokenToServer so it sees the result.
                                                    // isPosted is ignored, so the dialog is dismissed
                                                    // and navigation happens whether or not the post
                                                    // worked.
                                                    fcmViewModel.fcmTokenPostLiveData.observe(
                                                        this@LoginActivity
                                                    ) { isPosted ->
                                                        progressDialog.dismiss()
                                                        startMainActivity()
                                                    }
                                                    fcmViewModel.postFcmTokenToServer(token!!)
                                                } else {
                                                    // If the token fetch is unsuccessful, login still
                                                    // completes without posting any token.
                                                    progressDialog.dismiss()
                                                    startMainActivity()
                                                }
                                            }
                                            .addOnFailureListener {
                                                Log.e("tag", "----------------------------------")
                                                it.printStackTrace()
                                                Log.e("tag", "----------------------------------")
                                            }
                                    }

                                    else -> {
                                        fcmViewModel.fcmTokenPostLiveData.observe(
                                            this@LoginActivity
                                        ) { isPosted ->
                                            progressDialog.dismiss()
                                            startMainActivity()
                                        }
                                        fcmViewModel.postFcmTokenToServer(fcmToken)
                                    }
                                }
                            }catch (ee: Throwable){
                                ee.printStackTrace()
                                Log.e("tag", "${ee.message}")
                                progressDialog.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * finish() followed by startActivity replaces login with MainActivity, so pressing Back does
     * not come back to this screen.
     */
    fun startMainActivity(){
        finish();startActivity(Intent(this, MainActivity::class.java))
    }
}
