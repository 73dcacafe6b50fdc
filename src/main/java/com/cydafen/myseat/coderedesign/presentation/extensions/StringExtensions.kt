/*
 * Converts strings into HTML-formatted or clickable text and sets text on TextViews. It also
 * parses numbers without throwing and reads asset files as UTF-8 text. Most helpers return null or
 * empty text on bad input instead of raising an error.
 */
package com.cydafen.myseat.coderedesign.presentation.extensions

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import java.io.IOException
import net.norlanex.localresmanager.ResourceManager

/**
 * The receiver must be a String at runtime; the cast fails for other CharSequence types such as
 * SpannableString.
 */
fun CharSequence.applyHtmlFormat(): Spanned {
    // API 24 and up uses compact mode; older versions fall back to the single-argument legacy
    // parser.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(this as String?, Html.FROM_HTML_MODE_COMPACT)
    else
        Html.fromHtml(this as String?)
}

@JvmName("applyHtmlFormatOf")
fun applyHtmlFormat(text: CharSequence?): Spanned? = text?.applyHtmlFormat()

fun ResourceManager.getResString(id: String): String {
    return getString(id)
}

/**
 * Null becomes empty text, so any previous text is cleared rather than kept.
 */
fun TextView.setTextOrEmpty(string: String?){
    text = string ?: ""
}

fun TextView.setHtmlTextOrEmpty(string: String?){
    val newText: CharSequence = string?.applyHtmlFormat() ?: ""
    text = newText
}


/**
 * Spans are placed on a copy of the current text, so call this after setting the text. Only the
 * first occurrence of each link string gets a span, and strings not found are skipped.
 */
fun TextView.setLinkText(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)

    links.forEach {
        // Each link gets its own span that triggers only its own listener
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Resetting the selection to 0 clears the highlight that LinkMovementMethod leaves
                // on the tapped span.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                it.second.onClick(view)
            }
        }

        val indexOfId =this.text.toString().indexOf(it.first)
        if(this.text.toString().contains(it.first)){
            spannableString.setSpan(clickableSpan, indexOfId, (indexOfId+it.first.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    }

    // Without LinkMovementMethod, ClickableSpan never receives taps.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Replaces every "%@"; for example, "Table for %@" with "4" gives "Table for 4".
 */
fun String.getStringWithValue(value: String): String {
    return this.replace("%@", value)
}

fun String.htmlWithValue(value: String): Spanned {
    return this.getStringWithValue(value).applyHtmlFormat()
}

fun CharSequence.underlineString(): Spanned {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        Html.fromHtml("$OPEN_UNDERLINE_TAG$this$CLOSE_UNDERLINE_TAG")
    else Html.fromHtml("$OPEN_UNDERLINE_TAG$this$CLOSE_UNDERLINE_TAG" , Html.FROM_HTML_MODE_COMPACT)
}

/**
 * "3.7" parses to 3.7 and truncates toward zero to 3; "abc" fails and returns null.
 */
fun String.getIntFromDouble(): Int? {
    return try {
        toDouble().toInt()
    } catch (e: Exception) {
        null
    }
}

fun String.getDouble(): Double? {
    return try {
        toDouble()
    } catch (e: Exception) {
        null
    }
}

@JvmName("getIntFromDoubleOf")
fun getIntFromDouble(text: String): Int? = text.getIntFromDouble()

@JvmName("getDoubleOf")
fun getDouble(text: String): Double? = text.getDouble()

fun String.getInt(): Int? {
    return try {
        toInt()
    } catch (e: Exception) {
        null
    }
}

/**
 * Reads the whole asset in one read, with the buffer sized by available(); returns null if opening
 * or reading throws IOException.
 */
fun String.Companion.getJsonFromAssets(context: Context, fileName: String): String? {
    return try {
        val stream = context.assets.open(fileName)
        val size = stream.available()
        val buffer = ByteArray(size)
        stream.read(buffer)
        stream.close()
        String(buffer, Charsets.UTF_8)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * These tags wrap the text in underlineString before it is parsed as HTML.
 */
const val OPEN_UNDERLINE_TAG: String = "<u>"
const val CLOSE_UNDERLINE_TAG: String = "</u>"
