/*
 * Supplies the FAQ screen's content from constants. getFAQ builds three question-and-answer pairs
 * in memory and wraps them in a successful ApiResponse, without any network or storage access.
 * FAQViewModel calls it from a background coroutine and publishes the model it carries.
 */
package com.raltarel.parent.faq.repository

import com.raltarel.parent.faq.model.FAQModel
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

/**
 * Implements the shared Repository type and adds getFAQ as its only member; nothing is cached, so
 * each call builds a new FAQModel.
 */
class FAQRepository : Repository {

    /**
     * The return type is the Success variant itself, so a caller gets either the full model or an
     * exception, never another ApiResponse case.
     */
    fun getFAQ(): ApiResponse.Success<FAQModel> {
        try {
            // The status 200 is set by hand, since no request is made; inside the answers, \n
            // breaks lines and \n\n separates the lettered points of answer2.
            return ApiResponse.Success(
                200,
                "",
                FAQModel(
                    question1 = "1. I am not able to login",
                    answer1 = "If you are not able to login to the app, please check if your device has an active internet connection. " +
                            "\nIf you are still unable to login, please contact IT helpdesk.",
                    question2 = "2. I am not receiving notifications",
                    answer2 = "In case you are not receiving notifications, check for following points" +
                            "\n\n" +
                            "a. Notification settings turned off:  Sometimes users inadvertently turn off notifications for specific apps or globally. " +
                            "Check if you have disabled notifications for Connecting Matters  or have enabled \"Do Not Disturb\" mode. " +
                            "\nSolution: Check the notification settings for the Connecting Matters app and ensure that notifications are enabled. " +
                            "Also, ensure that \"Do Not Disturb\" mode is disabled or configured to allow notifications." +
                            "\n\n" +
                            "b. Go to the app setting then under app setting go to permissions. " +
                            "Check if the permission to post notifications is granted! If the permission to post notification is not granted, please grant the permission. " +
                            "Now you should start receiving notifications." +
                            "\n\n" +
                            "c. Battery optimization: Android's battery optimization feature may restrict background activities of certain apps, including notifications. " +
                            "Solution: Go to Settings > Battery > Battery Optimization, then select the Connecting Matters app and set it to \"Not Optimized\"." +
                            "\n\n" +
                            "d. Data/Wi-Fi connection: Poor or unstable network connectivity can prevent notifications from being received. " +
                            "Solution: Ensure that the device has a stable internet connection, either through Wi-Fi or mobile data." +
                            "\n\n" +
                            "Even after checking all the above mentioned settings, if you are still not able to receive notifications, please get in touch with IT helpdesk." +
                            "\n",
                    question3 = "3. Unable to view/open the file(s) of homework/classwork/notice/message or similar",
                    answer3 = "The Connecting Matters app opens the files using a corresponding third party app. " +
                            "E.g. a pdf file could be viewed using Google pdf viewer or Acrobat pdf viewer or similar app. " +
                            "In case you do have an app on your device to view the pdf file then it might not be able to open/view the file. " +
                            "To fix this it is recommended to install one of the corresponding apps which you could find easily on the play store. " +
                            "In case the issue still persists please contact IT helpdesk. "
                )
            )
        } catch (e: Exception) {
            // Any exception is printed to the standard error stream, then replaced by a new
            // Exception carrying only a fixed message, so the original type and cause do not reach
            // the caller.
            e.printStackTrace()
            throw Exception("Unable to publish token")
        }
    }

}
