/*
 * Reformats a timestamp such as 2023-05-04T10:15:30.000Z into a short date, which is 2023 May 04
 * in an English locale.
 */
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    private const val INPUT_FORMAT_PATTERN="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private const val OUTPUT_FORMAT_PATTERN="yyyy MMM dd"
    fun formatDate(inputDate: String):String{
        val inputFormat=SimpleDateFormat(INPUT_FORMAT_PATTERN, Locale.getDefault())
        val outputFormat=SimpleDateFormat(OUTPUT_FORMAT_PATTERN, Locale.getDefault())
        // parse throws ParseException when the text does not match the input pattern.
        val date: Date? =inputFormat.parse(inputDate)
        return outputFormat.format(date!!)
    }
}
