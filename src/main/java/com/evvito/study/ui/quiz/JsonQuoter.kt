package com.evvito.study.ui.quiz

// Turns a string into a quoted, escaped JSON string literal.
internal object JsonQuoter : (String) -> CharSequence {
        /**
         * The surrounding quotes are added after escaping, so they are never escaped themselves.
         */
        override fun invoke(it: String): CharSequence = "\"${escapeJson(it)}\""
    }
