/*
 * Opens the screen for a notification's content type inside R.id.mainContainer. init stores a
 * FragmentManager; navigate later builds the matching fragment, hands it the item id and adds it
 * on top of the container's current content. init must run before navigate, and the most recent
 * init decides which manager every later call uses.
 */
package com.raltarel.parent.firebase

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.raltarel.parent.R
import com.raltarel.parent.challans.fragment.ChallansFragment
import com.raltarel.parent.classworks.fragments.ClassWorksFragment
import com.raltarel.parent.homeworks.fragments.HomeWorksFragment
import com.raltarel.parent.messages.fragments.MessagesFragment
import com.raltarel.parent.news.fragment.NewsFragment
import com.raltarel.parent.notices.fragments.NoticesFragment

object NavigationUtil {

    /**
     * Accessing it before init throws UninitializedPropertyAccessException, so navigate depends on
     * that order.
     */
    private lateinit var fragmentManager: FragmentManager

    fun init(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * A content type matching no branch, such as the -1 default from the messaging service, falls
     * through the when and nothing is shown.
     */
    fun navigate(contentType: Int, itemId: Int) {
        when (contentType) {
            PushNotifications.CONTENT_TYPE_CLASSWORK -> {
                val bundle = Bundle()
                bundle.clear()
                // The id travels as a string under "item_id", so a missing id of -1 arrives as
                // "-1".
                bundle.putString("item_id", itemId.toString())
                val fragment = ClassWorksFragment()
                fragment.arguments = bundle
                // add keeps the current fragment underneath instead of replacing it, and
                // addToBackStack with the class name as entry name lets a Back press pop just this
                // fragment. commit schedules the transaction asynchronously and throws
                // IllegalStateException if the activity's state is already saved.
                fragmentManager.beginTransaction()
                    .add(
                        R.id.mainContainer,
                        fragment,
                        ClassWorksFragment::class.java.name
                    )
                    .addToBackStack(ClassWorksFragment::class.java.name)
                    .commit()
            }

            PushNotifications.CONTENT_TYPE_HOMEWORK -> {
                val bundle = Bundle()
                bundle.clear()
                bundle.putString("item_id", itemId.toString())
                val fragment = HomeWorksFragment()
                fragment.arguments = bundle
                // Each branch repeats these steps, differing only in the fragment class, which
                // also serves as tag and back-stack name.
                fragmentManager.beginTransaction()
                    .add(
                        R.id.mainContainer,
                        fragment,
                        HomeWorksFragment::class.java.name
                    )
                    .addToBackStack(HomeWorksFragment::class.java.name)
                    .commit()
            }

            // Messages, notices and news follow the same pattern; each tap adds a new instance
            // even if one with the same tag is already shown.
            PushNotifications.CONTENT_TYPE_MESSAGE -> {
                val bundle = Bundle()
                bundle.clear()
                bundle.putString("item_id", itemId.toString())
                val fragment = MessagesFragment()
                fragment.arguments = bundle
                fragmentManager.beginTransaction()
                    .add(
                        R.id.mainContainer,
                        fragment,
                        MessagesFragment::class.java.name
                    )
                    .addToBackStack(MessagesFragment::class.java.name)
                    .commit()
            }

            PushNotifications.CONTENT_TYPE_NOTICE -> {
                val bundle = Bundle()
                bundle.clear()
                bundle.putString("item_id", itemId.toString())
                val fragment = NoticesFragment()
                fragment.arguments = bundle
                fragmentManager.beginTransaction()
                    .add(
                        R.id.mainContainer,
                        fragment,
                        NoticesFragment::class.java.name
                    )
                    .addToBackStack(NoticesFragment::class.java.name)
                    .commit()
            }

            PushNotifications.CONTENT_TYPE_NEWS -> {
                val bundle = Bundle()
                bundle.clear()
                bundle.putString("item_id", itemId.toString())
                val fragment = NewsFragment()
                fragment.arguments = bundle
                fragmentManager.beginTransaction()
                    .add(
                        R.id.mainContainer,
                        fragment,
                        NewsFragment::class.java.name
                    )
                    .addToBackStack(NewsFragment::class.java.name)
                    .commit()
            }

            // Fee challans and their reminders both lead to ChallansFragment with identical
            // arguments, so these arguments do not tell the fragment which notification opened it.
            PushNotifications.CONTENT_TYPE_FEES_CHALLAN -> {
                val bundle = Bundle()
                bundle.clear()
                bundle.putString("item_id", itemId.toString())
                val fragment = ChallansFragment()
                fragment.arguments = bundle
                fragmentManager.beginTransaction()
                    .add(
                        R.id.mainContainer,
                        fragment,
                        ChallansFragment::class.java.name
                    )
                    .addToBackStack(ChallansFragment::class.java.name)
                    .commit()
            }

            PushNotifications.CONTENT_TYPE_FEES_CHALLAN_REMINDER -> {
                val bundle = Bundle()
                bundle.clear()
                bundle.putString("item_id", itemId.toString())
                val fragment = ChallansFragment()
                fragment.arguments = bundle
                fragmentManager.beginTransaction()
                    .add(
                        R.id.mainContainer,
                        fragment,
                        ChallansFragment::class.java.name
                    )
                    .addToBackStack(ChallansFragment::class.java.name)
                    .commit()
            }
        }
    }
}
