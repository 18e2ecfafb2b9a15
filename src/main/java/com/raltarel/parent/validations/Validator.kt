package com.raltarel.parent.validations

object Validator {

    /**
     * Login only asks that something was typed; whether the password is right is the server's
     * call.
     */
    fun isValidPassword(password: String): Boolean = password.isNotEmpty()
}
