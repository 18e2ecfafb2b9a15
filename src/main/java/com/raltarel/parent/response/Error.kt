/*
 * Pairs a response code with an optional throwable for failed results.
 */
package com.raltarel.parent.response

data class Error(
    val responseCode: Int,
    val throwable: Throwable?,
)
