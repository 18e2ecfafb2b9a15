/*
 * Holds exactly three question-and-answer text pairs, all non-null.
 */
package com.raltarel.parent.faq.model

data class FAQModel(
    val question1: String,
    val answer1: String,
    val question2: String,
    val answer2: String,
    val question3: String,
    val answer3: String
)
