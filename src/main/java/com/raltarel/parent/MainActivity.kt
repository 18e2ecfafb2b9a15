/*
 * Hosts the parent's main screen: a drawer and top bar around a dashboard fragment chosen by
 * campus, with the drawer header's entries opening dialogs or fragments over the main container.
 * onCreate runs its steps in a fixed order. The binding comes first because later steps touch
 * views, and the view model must exist before the observers use it. NavigationUtil gets this
 * activity's fragment manager before any launch intent with content_type and item_id is routed
 * through it, and later intents arrive through onNewIntent. Between onCreate and onDestroy,
 * connectivity broadcasts are passed to InternetAvailabilityManager. Logout clears stored
 * credentials and database rows, then hands over to LoginActivity.
 */
package com.raltarel.parent

import android.Manifest
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.navigation.NavigationView
import com.raltarel.parent.auth.activities.LoginActivity
import com.raltarel.parent.auth.changepassword.fragment.ChangePasswordFragment
import com.raltarel.parent.auth.network.AuthApiService
import com.raltarel.parent.auth.repository.AuthRepository
import com.raltarel.parent.auth.viewmodels.AuthViewModel
import com.raltarel.parent.campus.fragments.CampusDetailsFragment
import com.raltarel.parent.classworks.fragments.ClassworkDetailsFragment
import com.raltarel.parent.commons.Dialogs
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.bindingadapters.loadImageToImageView
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.commons.storage.NetworkUtil
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.commons.storage.db.StudentEntity
import com.raltarel.parent.dashboard.fragments.BaseDashBoardFragment
import com.raltarel.parent.dashboard.fragments.DashBoardFragment
import com.raltarel.parent.dashboard.fragments.DashBoardFragmentBhukum
import com.raltarel.parent.databinding.ActivityMainBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.faq.FAQFragment
import com.raltarel.parent.firebase.NavigationUtil
import com.raltarel.parent.parentprofile.fragments.ParentProfileFragment
import com.raltarel.parent.studentprofile.fragment.StudentsProfileDialogFragment
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    /**
     * Drawn from 100 up to Int.MAX_VALUE minus one, as nextInt excludes the upper bound. A new
     * value is drawn each time the activity is created, so a result delivered to a recreated
     * instance carries a code that no longer matches this field.
     */
    private val REQUEST_CODE_PERMISSION_POST_NOTIFICATIONS = Random.nextInt(100, Int.MAX_VALUE)
    private lateinit var authViewModel: AuthViewModel

    private lateinit var toggle: ActionBarDrawerToggle
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    /**
     * Assigned only in the logout dialog's confirm handler, and that handler runs before
     * logoutUser is called. The logout observer, which dismisses it, relies on that order.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * One receiver per activity instance: registered at the end of onCreate and unregistered in
     * onDestroy, so the two calls always pair up.
     */
    private val networkChangeReceiver = NetworkChangeReceiver()

    lateinit var activityMainBinding: ActivityMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the status and navigation bars, which is why the insets
        // listener below has to pad the container back in.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        activityMainBinding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(activityMainBinding.root)

        ViewCompat.setOnApplyWindowInsetsListener(activityMainBinding.mainContainer) { view, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom are padded, and left and right are forced to 0. For example, a
            // 24px status bar and a 48px navigation bar give setPadding(0, 24, 0, 48). The insets
            // are returned unconsumed so child views still receive them.
            view.setPadding(0, systemBarInsets.top, 0, systemBarInsets.bottom)
            insets
        }

        //--- ADD DASHBORD ----

        val currentCampus = ApiService.campusId
        // Campus id 1 gets the Bhukum dashboard and every other value, null included, gets the
        // default one. Both are added under the tag "dashBoardFragment", which the
        // student-selected callback looks up to reload.
        if(currentCampus==1){
            addDashboardFragmentBhukum()
        }else{
            addDashboardFragment()
        }


        // Initialize DrawerLayout
        drawerLayout = activityMainBinding.drawerLayout
        navigationView = activityMainBinding.navigationView

        // Must come before navigateToFragment further down, which routes through NavigationUtil.
        NavigationUtil.init(supportFragmentManager)

        initViewModel()
        initDrawerLayout()
        initObservers()
        initListeners()
        setImageToHeaderProfile()

        requestNotificationPermissionIfNotGranted()

        // Handle intent data on initial launch
        if (intent != null && intent.hasExtra("content_type") && intent.hasExtra(
                "item_id"
            )
        ) {
            // Both keys must be present to get here. getIntExtra still yields -1 if a key holds a
            // non-int value, and that -1 is passed on to NavigationUtil unchanged.
            val contentType = intent.getIntExtra("content_type", -1)
            val itemId = intent.getIntExtra("item_id", -1)
            navigateToFragment(contentType, itemId)
        }

        // The broadcast is handled by the nested NetworkChangeReceiver, which updates the shared
        // availability state that initObservers watches.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }


    private fun addDashboardFragmentBhukum() {
        val fragment = DashBoardFragmentBhukum()
        // Uses add, not replace, and commit is asynchronous. The fragment can be found by its tag
        // only once the transaction has run.
        supportFragmentManager.beginTransaction().add(R.id.dashboardFragmentContainer, fragment, "dashBoardFragment").commit()
    }

    private fun addDashboardFragment() {
        val fragment = DashBoardFragment()
        supportFragmentManager.beginTransaction().add(R.id.dashboardFragmentContainer, fragment, "dashBoardFragment").commit()
    }


    /**
     * Reached when an existing instance receives a new intent. setIntent is not called, so the
     * intent property keeps returning the launch intent afterwards.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("content_type") && intent.hasExtra(
                "item_id"
            )
        ) {
            val contentType = intent.getIntExtra("content_type", -1)
            val itemId = intent.getIntExtra("item_id", -1)
            navigateToFragment(contentType, itemId)
        }
    }

    private fun navigateToFragment(contentType: Int, itemId: Int) {
        NavigationUtil.navigate(contentType, itemId)
    }

    private fun initViewModel() {
        // The repository is wrapped in ViewModelFactory. ViewModelProvider returns the same
        // AuthViewModel for this activity across configuration changes and only uses the factory
        // the first time.
        val authApiService = AuthApiService.getInstance()
        val authRepository = AuthRepository(authApiService)

        authViewModel = ViewModelProvider(
            this@MainActivity,
            ViewModelFactory(authRepository)
        )[AuthViewModel::class.java]
    }

    private fun setImageToHeaderProfile() {
        // The database read runs on the IO dispatcher and the image is loaded back on Main.
        // ApiService.studentId must already be set, or the !! throws. If no student row is found,
        // a null URL reaches loadImageToImageView.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val studentId = ApiService.studentId
            val student: StudentEntity? = DBUtil.getStudentDetails(this@MainActivity, studentId!!)
            withContext(Dispatchers.Main) {
                loadImageToImageView(activityMainBinding.imgStudentProfile, student?.imageUrl)
            }
        }
    }
    private fun initListeners() {
        // Every drawer entry is a TextView inside header view 0 of the NavigationView, not a menu
        // item, so each one is found and wired by hand.
        val imgHome = activityMainBinding.navigationView.getHeaderView(0).findViewById<TextView>(R.id.txtHome)
        val imgParentProfile = activityMainBinding.navigationView.getHeaderView(0)
            .findViewById<TextView>(R.id.txtParentProfile)
        val imgChangePassword = activityMainBinding.navigationView.getHeaderView(0)
            .findViewById<TextView>(R.id.txtChangePassword)
        val imgMySchool = activityMainBinding.navigationView.getHeaderView(0)
            .findViewById<TextView>(R.id.txtMySchool)
        val txtVersion = activityMainBinding.navigationView.getHeaderView(0)
            .findViewById<TextView>(R.id.txtAndroidVersion)
        val txtLogout = activityMainBinding.navigationView.getHeaderView(0)
            .findViewById<TextView>(R.id.txtLogout)

        val txtFAQ = activityMainBinding.navigationView.getHeaderView(0)
            .findViewById<TextView>(R.id.txtFAQ)
        // Closes the drawer first, then shows the confirmation dialog. Nothing is cleared until
        // the user confirms.
        txtLogout.setOnClickListener {
            drawerLayout.closeDrawer(GravityCompat.START)
            logout()
        }

        txtFAQ.setOnClickListener {
            addFAQFragment()
            drawerLayout.closeDrawer(navigationView)
        }

        activityMainBinding.topAppBar.setNavigationOnClickListener {
            drawerLayout.openDrawer(navigationView)
        }

        activityMainBinding.imgStudentProfile.setOnClickListener {
            showStudentProfileDialogFragment()
        }

        // Home only closes the drawer, since the dashboard is already underneath.
        imgHome.setOnClickListener {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        imgParentProfile.setOnClickListener {
            val dialogFragment = ParentProfileFragment()
            dialogFragment.show(supportFragmentManager, ParentProfileFragment::class.java.name)
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        imgChangePassword.setOnClickListener {
            addChangePasswordFragment()
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        // Does nothing when no campus id is set, and unlike the other entries it leaves the drawer
        // open.
        imgMySchool.setOnClickListener {
            val campusId = ApiService.campusId
            if (campusId != null) {
                addCampusDetailsFragment(campusId)
            }
        }

        // Shown as "(versionName, versionCode)". versionCode is the deprecated int field.
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val version = pInfo.versionName
        val versionCode = pInfo.versionCode
        txtVersion.text = "($version, $versionCode)"
    }

    /**
     * Uses replace with a back-stack entry, so Back removes the FAQ and restores what
     * mainContainer held before. addChangePasswordFragment follows the same pattern.
     */
    private fun addFAQFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, FAQFragment(), FAQFragment::class.java.name)
            .addToBackStack(FAQFragment::class.java.name).commit()
    }

    private fun addChangePasswordFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.mainContainer,
                ChangePasswordFragment(),
                ChangePasswordFragment::class.java.name
            )
            .addToBackStack(ChangePasswordFragment::class.java.name).commit()
    }

    /**
     * A new dialog fragment is created on every tap. The listener is attached before show, so a
     * selection made in the dialog always reaches this callback.
     */
    private fun showStudentProfileDialogFragment() {
        val studentsProfileDialogFragment = StudentsProfileDialogFragment()
        studentsProfileDialogFragment.onStudentSelectedListener =
            object :
                StudentsProfileDialogFragment.OnStudentSelectedListener {
                override fun onStudentSelected(studentEntity: StudentEntity) {
                    loadImageToImageView(
                        activityMainBinding.imgStudentProfile,
                        studentEntity.imageUrl
                    )
                    // Whichever dashboard onCreate added under "dashBoardFragment" fetches its
                    // counts again for the student now set in ApiService.
                    (supportFragmentManager.findFragmentByTag("dashBoardFragment") as BaseDashBoardFragment).reload()
                }
            }
        studentsProfileDialogFragment.show(
            supportFragmentManager,
            StudentsProfileDialogFragment::class.java.name
        )
    }

    private fun logout() {
        val context = this@MainActivity
        val logoutView = LayoutInflater.from(context).inflate(R.layout.dialog_logout_view, null)
        val logoutAlertDialogBuilder = AlertDialog.Builder(context).setView(logoutView)
            .setCancelable(false)
        val logoutAlertDialog = logoutAlertDialogBuilder.create()

        // The progress dialog is built before logoutUser, so the observer always has one to
        // dismiss. The confirmation dialog is dismissed last.
        logoutView.findViewById<Button>(R.id.btn_logout).setOnClickListener {
            progressDialog = Dialogs.getBasicProgressDialog(
                this@MainActivity,
                resources.getString(R.string.message_logging_out),
                false
            )
            authViewModel.logoutUser()
            progressDialog.show()
            logoutAlertDialog.dismiss()
        }

        // Cancel leaves every stored value untouched and closes the drawer behind the dialog.
        logoutView.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            logoutAlertDialog.dismiss()
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        logoutAlertDialog.show()
    }

    private fun addCampusDetailsFragment(campusId: Int) {
        val campusDetailsFragment = CampusDetailsFragment.newInstance(campusId)
        // Uses add rather than replace, so the campus screen stacks over whatever mainContainer
        // shows, and Back pops it.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.mainContainer,
                campusDetailsFragment,
                CampusDetailsFragment::class.java.name
            )
            .addToBackStack(ClassworkDetailsFragment::class.java.name).commit()
    }

    private fun initDrawerLayout() {
        drawerLayout = activityMainBinding.drawerLayout
        // No toolbar is passed, so the top app bar's navigation click opens the drawer through the
        // listener in initListeners. syncState aligns the toggle's indicator with the drawer's
        // current open or closed state.
        toggle = ActionBarDrawerToggle(this@MainActivity, drawerLayout, R.string.open, R.string.close)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    private fun initObservers() {
        // Only the offline state shows a snackbar. Going back online shows nothing.
        authViewModel.observeInternetAvailability().observe(this) { isInternetAvailable ->
            if (!isInternetAvailable) {
                val internetNotAvailableMessage =
                    resources.getString(R.string.internet_not_available)
                Toasts.showSnackBar(activityMainBinding.root, internetNotAvailableMessage)
            }
        }

        // A null value throws at the !!. On success, the five preferences are deleted at once, the
        // database cleanup is started on IO without being awaited, and the activity finishes
        // before LoginActivity is launched. On failure, the user stays on this screen with a
        // toast.
        authViewModel.logoutStatusLiveData.observe(this) { isLogout ->
            progressDialog.dismiss()
            if (isLogout!!) {
                Preferences.deleteToken(this@MainActivity)
                Preferences.deleteCurrentStudent(this@MainActivity)
                Preferences.deleteSessionId(this@MainActivity)
                Preferences.deleteParentId(this@MainActivity)
                Preferences.deleteCurrentCampusId(this@MainActivity)

                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    clearUserData(this@MainActivity)
                }
                finish()
                startLoginActivity()
            } else {
                val logoutFailedMessage = resources.getString(R.string.message_logout_failed)
                Toasts.showToast(this@MainActivity, logoutFailedMessage)
            }
        }
    }

    private fun requestNotificationPermissionIfNotGranted() {
        if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)) {
            // Below API 33 this checks notification policy access and shows the explanation
            // dialog if it is missing. From 33 on it asks for POST_NOTIFICATIONS at runtime. Nothing
            // happens once POST_NOTIFICATIONS is granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // The cast is needed because getSystemService with a string name returns Any.
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (!notificationManager.isNotificationPolicyAccessGranted) {
                    showNotificationPermissionDialog()
                }
            } else {
                ActivityCompat.requestPermissions(
                    this@MainActivity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    REQUEST_CODE_PERMISSION_POST_NOTIFICATIONS
                )
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the grant button, which opens the
     * system settings screen and closes the dialog.
     */
    private fun showNotificationPermissionDialog() {
        val context = this@MainActivity
        val notificationPermissionView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_notification_permission, null)
        val logoutAlertDialogBuilder = AlertDialog.Builder(context).setView(notificationPermissionView)
            .setCancelable(false)
        val logoutAlertDialog = logoutAlertDialogBuilder.create()

        notificationPermissionView.findViewById<Button>(R.id.btnGrantPermission)
            .setOnClickListener {
                // Opens the system's notification policy access settings, reusing the same random
                // request code as the runtime request.
                startActivityForResult(
                    Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS),
                    REQUEST_CODE_PERMISSION_POST_NOTIFICATIONS
                )
                logoutAlertDialog.dismiss()
            }
        logoutAlertDialog.show()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the instance that
        // registered it.
        unregisterReceiver(networkChangeReceiver)
        super.onDestroy()
    }
    private fun startLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Drops the signed-out parent's students and sessions from the database.
     */
    private suspend fun clearUserData(context: Context) {
        DBUtil.deleteAllStudents(context)
        // Each stored session is deleted one by one by its sessionId, after all students are
        // removed.
        DBUtil.getSession(context).forEach { DBUtil.deleteSession(context, it.sessionId) }
    }

    /**
     * Feeds each connectivity change into InternetAvailabilityManager, whose LiveData the screens
     * observe. onReceive runs on the main thread, as setIsInternetAvailable requires.
     */
    class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A new NetworkUtil is built for each broadcast from the receiving context, and only
            // its connected or not connected result is forwarded.
            InternetAvailabilityManager.setIsInternetAvailable(NetworkUtil(context).isNetworkConnected())
        }
    }


    private fun checkAndSwitchProfile(realClassStudentId: Int) {
        val currentStudentId = ApiService.reaClassStudentId

        // Switches only when no real-class id is held, or a different one is requested. For
        // example, with 7 held, requesting 7 does nothing and requesting 9 looks up student 9.
        if (currentStudentId == null || realClassStudentId != currentStudentId) {
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                val student = DBUtil.getStudentByRealClassId(this@MainActivity, realClassStudentId)

                // The in-memory ApiService fields are updated first, from the IO thread. The
                // stored preferences are then rewritten: the old real-class id and current student
                // are deleted, and the new ids are put in their place.
                ApiService.studentId = student.id
                ApiService.reaClassStudentId = student.realClassStudentId

                Preferences.deleteRealClassStudentId(this@MainActivity)
                Preferences.deleteCurrentStudent(this@MainActivity)
                Preferences.putCurrentRealClassStudentId(this@MainActivity, student.realClassStudentId)
                Preferences.putCurrentStudentId(this@MainActivity, student.id)

            }
        }
    }


}
