/*
 * Fetches trivia questions from the Open Trivia Database and converts them into the app's question
 * bank JSON. fetchFromOpenTDB does a blocking HTTP GET on the IO dispatcher and reports every
 * failure, whether an HTTP status or a nonzero response_code, as a failed Result.
 * convertOpenTDBToInternal maps the returned list to QuestionJson items, HTML-decodes all text,
 * and serializes the result with the same Json instance.
 */
package com.evvito.study.data.api

import android.text.Html
import com.evvito.study.data.repository.QuestionBankJson
import com.evvito.study.data.repository.QuestionJson
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 在线题库服务（Open Trivia Database）
 */
object OnlineQuizService {
    /**
     * Base address of the OpenTDB API; the system property evvito.opentdb.url points it elsewhere.
     */
    var baseUrl: String = System.getProperty("evvito.opentdb.url") ?: "https://opentdb.com/"

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * results defaults to empty, so a reply without that key still decodes and is judged by
     * response_code alone.
     */
    @Serializable
    private data class OpenTDBResponse(
        val response_code: Int,
        val results: List<OpenTDBQuestion> = emptyList()
    )

    /**
     * 获取题目；response_code 非 0 时失败
     */
    suspend fun fetchFromOpenTDB(
        amount: Int,
        category: Int,
        difficulty: String?
    ): Result<List<OpenTDBQuestion>> = withContext(Dispatchers.IO) {
        runCatching {
            // trimEnd makes a base with or without a trailing slash give the same URL; amount=10
            // and category=9 give api.php?amount=10&category=9.
            var url = "${baseUrl.trimEnd('/')}/api.php?amount=$amount&category=$category"
            if (difficulty != null) url += "&difficulty=$difficulty"
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                // Reading responseCode sends the request; any status other than 200 throws through
                // error and becomes a failed Result.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    error("HTTP ${connection.responseCode}")
                }
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                val response = json.decodeFromString<OpenTDBResponse>(body)
                if (response.response_code != 0) error("response_code ${response.response_code}")
                response.results
            } finally {
                connection.disconnect()
            }
        }
    }

    /**
     * 转换为应用的导入 JSON：multiple → 单选，boolean → 判断，答案为选项字母
     */
    fun convertOpenTDBToInternal(questions: List<OpenTDBQuestion>): String {
        val items = questions.map { q ->
            val category = decode(q.category)
            // JUDGE options are always 正确 then 错误, so "True" in any letter case maps to A and any
            // other answer maps to B.
            if (q.type == "boolean") {
                QuestionJson(
                    type = "JUDGE",
                    category = category,
                    content = decode(q.question),
                    options = listOf("正确", "错误"),
                    answer = if (q.correct_answer.equals("True", ignoreCase = true)) "A" else "B"
                )
            } else {
                // The correct answer is appended and then shuffled, so its letter changes from
                // call to call: at index 2 it becomes 'A' + 2, which is "C".
                val options = (q.incorrect_answers + q.correct_answer).map(::decode).shuffled()
                QuestionJson(
                    type = "SINGLE",
                    category = category,
                    content = decode(q.question),
                    options = options,
                    answer = ('A' + options.indexOf(decode(q.correct_answer))).toString()
                )
            }
        }
        return json.encodeToString(QuestionBankJson(questions = items))
    }

    /** OpenTDB sends text HTML-encoded. */
    private fun decode(text: String): String = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()
}
