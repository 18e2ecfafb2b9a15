/*
 * Data binding adapters that push bound values into views. They put HTML into a WebView using the
 * app's text color, load file-type icons or remote images into an ImageView through Glide, and
 * turn address parts or a hyphen-separated server date into readable TextView text. Each adapter
 * stands alone and runs whenever its attribute value changes. Null input is handled per adapter:
 * some do nothing, others show a fallback.
 */
package com.raltarel.parent.commons.bindingadapters

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.raltarel.parent.R

@BindingAdapter("htmlContent")
fun setHtmlContent(webView: WebView, htmlContent: String?) {
    // A null value leaves the WebView's current content untouched. Masking keeps only the low 24
    // bits of the color, so an opaque white 0xFFFFFFFF becomes "#FFFFFF" in the CSS rule.
    htmlContent?.let {
        // Convert the text color to a hex string without the alpha channel
        val textColorHex = String.format("#%06X",
            0xFFFFFF and ContextCompat.getColor(webView.context, R.color.web_view_text_color)
        )

        // Load the HTML content styled with the text color
        webView.loadDataWithBaseURL(
            null,
            "<html><head><style>body {color: $textColorHex; background-color: transparent;}</style></head><body>$it</body></html>",
            "text/html",
            "UTF-8",
            null
        )
    }
}

@BindingAdapter("file_url_icon")
fun loadFileIconBasedOnFileType(imageView: ImageView, fileUrl: String?) {
    // A null URL returns early without clearing or changing the view.
    if (fileUrl == null) return
    // The suffix checks are case-sensitive and run in order. A URL matching none of them leaves
    // the ImageView's current image in place. zip and rar share one icon, and xlsx uses the text
    // icon. Image suffixes load the URL itself rather than an icon.
    if (fileUrl.endsWith("pdf")) loadDrawableAndSet(imageView, R.drawable.icon_pdf_file)
    else if (fileUrl.endsWith("mp3")) loadDrawableAndSet(imageView, R.drawable.icon_audio_file)
    else if (fileUrl.endsWith("mp4")) loadDrawableAndSet(imageView, R.drawable.icon_mp4_file)
    else if (fileUrl.endsWith("ppt")) loadDrawableAndSet(imageView, R.drawable.icon_ppt_file)
    else if (fileUrl.endsWith("zip")) loadDrawableAndSet(imageView, R.drawable.icon_zip_file)
    else if (fileUrl.endsWith("rar")) loadDrawableAndSet(imageView, R.drawable.icon_zip_file)
    else if (fileUrl.endsWith("doc")) loadDrawableAndSet(imageView, R.drawable.icon_doc_file)
    else if (fileUrl.endsWith("xml")) loadDrawableAndSet(imageView, R.drawable.icon_xml_file)
    else if (fileUrl.endsWith("txt")) loadDrawableAndSet(imageView, R.drawable.icon_txt_file)
    else if (fileUrl.endsWith("xlsx")) loadDrawableAndSet(imageView, R.drawable.icon_txt_file)
    else if (fileUrl.endsWith("jpg") || fileUrl.endsWith("jpeg") || fileUrl.endsWith("png") || fileUrl.endsWith("img")) Glide.with(imageView).load(fileUrl).into(imageView)
}

/**
 * The app logo shows while the drawable loads and also if Glide fails to load it.
 */
fun loadDrawableAndSet(imageView: ImageView, drawableResId: Int) {
    Glide.with(imageView)
        .load(drawableResId)
        .placeholder(R.drawable.ic_app_logo)
        .fitCenter()
        .error(R.drawable.ic_app_logo)
        .into(imageView)
}

@BindingAdapter("image_url")
fun loadImageToImageView(imageView: ImageView, imageUrl: String?) {
    // Unlike the icon loader, a null URL still reaches Glide, which then shows the default profile
    // drawable because no separate fallback is set.
    Glide.with(imageView)
        .load(imageUrl)
        .error(R.drawable.icon_default_profile)
        .fitCenter()
        .placeholder(R.drawable.icon_default_profile)
        .into(imageView)
}

@BindingAdapter("parentAddress", "parentCity", "parentCountry", "parentPin")
fun setFormattedAddress(textView: TextView, parentAddress: String?, parentCity: String?, parentCountry: String?, parentPin: String?) {
    // Parts join as "address - city, country, pin", and a separator is added only when text
    // already precedes it, so with only city C and pin P the result is "C, P". The address is
    // checked only for null, while the other parts must also be non-blank.
    val stringBuilder = StringBuilder()

    // Append the main address if it's not null
    parentAddress?.let {
        stringBuilder.append(it)
    }

    // Append the city if it's not null or blank
    parentCity?.takeIf { it.isNotBlank() }?.let {
        if (stringBuilder.isNotEmpty()) stringBuilder.append(" - ")
        stringBuilder.append(it)
    }

    // Append the country if it's not null or blank
    parentCountry?.takeIf { it.isNotBlank() }?.let {
        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
        stringBuilder.append(it)
    }

    // Append the pin code if it's not null or blank
    parentPin?.takeIf { it.isNotBlank() }?.let {
        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
        stringBuilder.append(it)
    }

    // Set the formatted text to the TextView
    textView.text = stringBuilder.toString()
}

@BindingAdapter("date")
fun setDateInReadableFormat(textView: TextView, dateInServerFormat: String?) {
    // Null or empty input shows a fixed placeholder instead of being parsed.
    if (dateInServerFormat == null || dateInServerFormat == "") {
        textView.text = "Date: NA"
    } else {
        // The value is read as year, month and day separated by hyphens. The day part keeps only
        // its first two characters, so anything appended after the day is dropped. The month is
        // parsed to an integer, so "03" gives "Mar".
        val assignedDateSplit: List<String> = dateInServerFormat.split("-")
        val year = assignedDateSplit[0]
        val month = assignedDateSplit[1]
        var day = assignedDateSplit[2]
        if (day.length >= 2) {
            day = day.substring(0, 2)
        }
        textView.text = "$day " + getMonthAbbreviation(month.toInt()) + " $year"
    }
}

/**
 * Maps 1 to 12 to three-letter English names. Any other value gives an empty string, so the date
 * text then shows two spaces between day and year.
 */
fun getMonthAbbreviation(monthIndex: Int): String {
    return when(monthIndex){
        1 -> "Jan"
        2 -> "Feb"
        3 -> "Mar"
        4 -> "Apr"
        5 -> "May"
        6 -> "Jun"
        7 -> "Jul"
        8 -> "Aug"
        9 -> "Sep"
        10 -> "Oct"
        11 -> "Nov"
        12 -> "Dec"
        else -> ""
    }
}
