/*
 * Declares an empty Fragment with no views or behaviour of its own.
 */
package com.raltarel.parent.commons

import androidx.fragment.app.Fragment

class NotificationPermissions : Fragment()
