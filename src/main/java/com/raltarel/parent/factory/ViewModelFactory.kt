/*
 * Builds feature ViewModels from a single repository instance by matching the requested ViewModel
 * class against the concrete repository type the factory was given. The ViewModel framework calls
 * create with the class a screen asks for. The method walks a fixed chain of checks and returns
 * the first ViewModel whose class fits the request and whose constructor accepts that repository.
 * A factory instance therefore serves only the features whose repository it holds, and any other
 * request ends in an IllegalArgumentException. Adding a feature means adding a repository type
 * that implements Repository, a ViewModel that takes it, and a branch here.
 */
package com.raltarel.parent.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltarel.parent.announcements.repository.AnnouncementRepository
import com.raltarel.parent.announcements.viewmodel.AnnouncementViewModel
import com.raltarel.parent.annualcalendar.repository.AnnualCalendarRepository
import com.raltarel.parent.annualcalendar.viewmodel.AnnualCalendarViewModel
import com.raltarel.parent.attendance.repository.AttendanceRepository
import com.raltarel.parent.attendance.viewmodel.AttendanceViewModel
import com.raltarel.parent.auth.changepassword.repository.ChangePasswordRepository
import com.raltarel.parent.auth.changepassword.viewmodel.ChangePasswordViewModel
import com.raltarel.parent.auth.fcm.repository.FCMRepository
import com.raltarel.parent.auth.fcm.viewmodels.FCMViewModel
import com.raltarel.parent.auth.forgotpassword.repository.ForgotPasswordRepository
import com.raltarel.parent.auth.forgotpassword.viewmodel.ForgotPasswordViewModel
import com.raltarel.parent.auth.repository.AuthRepository
import com.raltarel.parent.auth.viewmodels.AuthViewModel
import com.raltarel.parent.campus.respository.CampusRepository
import com.raltarel.parent.campus.viewmodels.CampusViewModel
import com.raltarel.parent.challans.repository.ChallanRepository
import com.raltarel.parent.challans.viewmodel.ChallanViewModel
import com.raltarel.parent.classworks.repository.ClassWorksRepository
import com.raltarel.parent.classworks.repository.ClassworkDetailsRepository
import com.raltarel.parent.classworks.repository.SearchClassworksRepository
import com.raltarel.parent.classworks.viewmodel.ClassworkDetailsViewModel
import com.raltarel.parent.classworks.viewmodel.ClassworksViewModel
import com.raltarel.parent.classworks.viewmodel.SearchClassworksViewModel
import com.raltarel.parent.commons.student.repository.StudentUtilRepository
import com.raltarel.parent.commons.student.viewmodels.StudentUtilViewModel
import com.raltarel.parent.currentprofile.repository.StudentRepository
import com.raltarel.parent.currentprofile.viewmodels.StudentViewModel
import com.raltarel.parent.dashboard.repository.DashboardRepository
import com.raltarel.parent.dashboard.viewmodels.DashboardViewModel
import com.raltarel.parent.faq.repository.FAQRepository
import com.raltarel.parent.faq.viewmodel.FAQViewModel
import com.raltarel.parent.firebase.clearance.repository.UnsubscribeFcmTokensRepository
import com.raltarel.parent.firebase.clearance.viewmodels.UnsubscribeFcmTokensViewModel
import com.raltarel.parent.handbook.repository.ParentHandbookRepository
import com.raltarel.parent.handbook.viewmodels.ParentHandbookViewModel
import com.raltarel.parent.homeworks.repository.HomeworkDetailsRepository
import com.raltarel.parent.homeworks.repository.HomeworksRepository
import com.raltarel.parent.homeworks.repository.SearchHomeworkRepository
import com.raltarel.parent.homeworks.viewmodel.HomeworkDetailsViewModel
import com.raltarel.parent.homeworks.viewmodel.HomeworksViewModel
import com.raltarel.parent.homeworks.viewmodel.SearchHomeworkViewModel
import com.raltarel.parent.leaverequests.repository.LeaveRequestRepository
import com.raltarel.parent.leaverequests.viewmodel.LeaveRequestViewModel
import com.raltarel.parent.maintenance.repository.MaintenanceRepository
import com.raltarel.parent.maintenance.viewmodel.MaintenanceViewModel
import com.raltarel.parent.messages.repository.MessagesDetailsRepository
import com.raltarel.parent.messages.repository.MessagesRepository
import com.raltarel.parent.messages.repository.SearchMessagesRepository
import com.raltarel.parent.messages.viewmodel.MessagesDetailsViewModel
import com.raltarel.parent.messages.viewmodel.MessagesViewModel
import com.raltarel.parent.messages.viewmodel.SearchMessagesViewModel
import com.raltarel.parent.news.repository.NewsRepository
import com.raltarel.parent.news.repository.SearchNewsRepository
import com.raltarel.parent.news.viewmodel.NewsViewModel
import com.raltarel.parent.news.viewmodel.SearchNewsViewModel
import com.raltarel.parent.notices.repository.NoticeDetailsRepository
import com.raltarel.parent.notices.repository.NoticesRepository
import com.raltarel.parent.notices.repository.SearchNoticesRepository
import com.raltarel.parent.notices.viewmodel.NoticesDetailsViewModel
import com.raltarel.parent.notices.viewmodel.NoticesViewModel
import com.raltarel.parent.notices.viewmodel.SearchNoticesViewModel
import com.raltarel.parent.parentprofile.repository.ParentProfileRepository
import com.raltarel.parent.parentprofile.viewmodels.ParentProfileViewModel
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.sessions.repository.SessionsRepository
import com.raltarel.parent.sessions.viewmodels.SessionsViewModel
import com.raltarel.parent.socialmediastrip.repository.SocialMediaStripRepository
import com.raltarel.parent.socialmediastrip.viewmodel.SocialMediaStripViewModel
import com.raltarel.parent.timetable.repository.TimeTableRepository
import com.raltarel.parent.timetable.viewmodel.TimeTableViewModel

/**
 * The repository is typed as the shared Repository interface, and its concrete class decides which
 * branches below can match. For example, a factory made with a DashboardRepository can build only
 * a DashboardViewModel from this chain.
 */
class ViewModelFactory(private val repository: Repository): ViewModelProvider.Factory {
    /**
     * Checks run from top to bottom, and the first branch where both conditions hold returns.
     * isAssignableFrom is true when modelClass is the named ViewModel or one of its supertypes. So
     * a request for a broad type, such as ViewModel itself, is answered by the first branch whose
     * repository check passes. The casts to T are unchecked; they hold because the class check has
     * already tied T to the constructed type or to a supertype of it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Both halves are needed: the repository check smart-casts the private val to the concrete
        // repository type, and that is what lets the constructor on the next line accept it
        // without an explicit cast.
        if (modelClass.isAssignableFrom(StudentUtilViewModel::class.java) && repository is StudentUtilRepository) {
            return StudentUtilViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(ParentHandbookViewModel::class.java) && repository is ParentHandbookRepository) {
            return ParentHandbookViewModel(repository) as T
        }
        // Trace for the dashboard screen: a factory built with a DashboardRepository and asked for
        // DashboardViewModel fails the two branches above on their repository checks and returns
        // here. It hands the ViewModel the repository whose getParentDashboardData it calls.
        if (modelClass.isAssignableFrom(DashboardViewModel::class.java) && repository is DashboardRepository) {
            return DashboardViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(CampusViewModel::class.java) && repository is CampusRepository) {
            return CampusViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(AnnualCalendarViewModel::class.java) && repository is AnnualCalendarRepository) {
            return AnnualCalendarViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(AuthViewModel::class.java) && repository is AuthRepository) {
            return AuthViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(StudentViewModel::class.java) && repository is StudentRepository) {
            return StudentViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) && repository is ForgotPasswordRepository) {
            return ForgotPasswordViewModel(repository) as T
        }
        // Messages has three separate repository types: this one, one for search and one for
        // details further down. Each pairs with its own ViewModel, so a factory built with the
        // plain MessagesRepository cannot serve the search or details ViewModel.
        if (modelClass.isAssignableFrom(MessagesViewModel::class.java) && repository is MessagesRepository) {
            return MessagesViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(ClassworksViewModel::class.java) && repository is ClassWorksRepository) {
            return ClassworksViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(ParentProfileViewModel::class.java) && repository is ParentProfileRepository) {
            return ParentProfileViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(NoticesViewModel::class.java) && repository is NoticesRepository) {
            return NoticesViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(HomeworksViewModel::class.java) && repository is HomeworksRepository) {
            return HomeworksViewModel(repository) as T
        }
        // Search ViewModels are matched by their own repository classes, so a search screen needs
        // a factory created with the matching search repository rather than the plain one.
        if (modelClass.isAssignableFrom(SearchMessagesViewModel::class.java) && repository is SearchMessagesRepository) {
            return SearchMessagesViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(SearchNoticesViewModel::class.java) && repository is SearchNoticesRepository) {
            return SearchNoticesViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(MaintenanceViewModel::class.java) && repository is MaintenanceRepository) {
            return MaintenanceViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(TimeTableViewModel::class.java) && repository is TimeTableRepository) {
            return TimeTableViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(AnnualCalendarViewModel::class.java) && repository is AnnualCalendarRepository) {
            return AnnualCalendarViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(AttendanceViewModel::class.java) && repository is AttendanceRepository) {
            return AttendanceViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(SearchHomeworkViewModel::class.java) && repository is SearchHomeworkRepository) {
            return SearchHomeworkViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(SearchClassworksViewModel::class.java) && repository is SearchClassworksRepository) {
            return SearchClassworksViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(SearchNoticesViewModel::class.java) && repository is SearchNoticesRepository) {
            return SearchNoticesViewModel(repository) as T
        }
        // Announcements, news and news search each require their own repository type, so one
        // factory instance serves only one of these three ViewModels.
        if (modelClass.isAssignableFrom(AnnouncementViewModel::class.java) && repository is AnnouncementRepository) {
            return AnnouncementViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(NewsViewModel::class.java) && repository is NewsRepository) {
            return NewsViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(SearchNewsViewModel::class.java) && repository is SearchNewsRepository) {
            return SearchNewsViewModel(repository) as T
        }
        // The details ViewModels for classworks, homeworks and notices follow the same rule. The
        // notices branch pairs NoticesDetailsViewModel with NoticeDetailsRepository, so the two
        // names differ in the plural.
        if (modelClass.isAssignableFrom(ClassworkDetailsViewModel::class.java)
            && repository is ClassworkDetailsRepository
        ) {
            return ClassworkDetailsViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(HomeworkDetailsViewModel::class.java)
            && repository is HomeworkDetailsRepository
        ) {
            return HomeworkDetailsViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(NoticesDetailsViewModel::class.java)
            && repository is NoticeDetailsRepository
        ) {
            return NoticesDetailsViewModel(repository) as T
        }
        // The messages details pair sits apart from the other details branches. Its position has
        // no effect, because no other branch accepts a MessagesDetailsRepository.
        if (modelClass.isAssignableFrom(MessagesDetailsViewModel::class.java) && repository is MessagesDetailsRepository) {
            return MessagesDetailsViewModel(repository) as T
        }
        // FCMViewModel here and UnsubscribeFcmTokensViewModel below take different repository
        // types, so each needs a factory created with its own repository.
        if (modelClass.isAssignableFrom(FCMViewModel::class.java) && repository is FCMRepository) {
            return FCMViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(FAQViewModel::class.java) && repository is FAQRepository) {
            return FAQViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(ChallanViewModel::class.java) && repository is ChallanRepository) {
            return ChallanViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(ChangePasswordViewModel::class.java) && repository is ChangePasswordRepository) {
            return ChangePasswordViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(SocialMediaStripViewModel::class.java) && repository is SocialMediaStripRepository) {
            return SocialMediaStripViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(LeaveRequestViewModel::class.java) && repository is LeaveRequestRepository) {
            return LeaveRequestViewModel(repository) as T
        }
        // Unlike FCMViewModel above, this branch needs an UnsubscribeFcmTokensRepository. With an
        // FCMRepository, a request for this class falls through to the exception.
        if (modelClass.isAssignableFrom(UnsubscribeFcmTokensViewModel::class.java) && repository is UnsubscribeFcmTokensRepository) {
            return UnsubscribeFcmTokensViewModel(repository) as T
        }
        // New feature branches can go anywhere in the chain, as long as no earlier branch accepts
        // the same requested class together with the same repository type.
        if (modelClass.isAssignableFrom(SessionsViewModel::class.java) && repository is SessionsRepository) {
            return SessionsViewModel(repository) as T
        }
        // Reached when no branch pairs the requested class with this repository, for example when
        // a factory built with a NewsRepository is asked for a DashboardViewModel. The
        // ViewModelProvider call that triggered create then fails with this exception instead of
        // returning a ViewModel.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
