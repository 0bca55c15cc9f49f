/*
 * Builds styled SpannableStrings from a format string and at most one value. When a value is given
 * and params finds a placeholder, the text goes through String.format and the spans cover only the
 * text that replaced the first placeholder. Otherwise the spans cover the whole format string. The
 * span end is the placeholder's end shifted by how much formatting changed the total length. The
 * createSpan overloads set the result on a TextView, with SpanListenerImpl supplying a clickable
 * span plus bold.
 */
package io.albera.cms.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IllegalFormatPrecisionException;
import java.util.List;
import java.util.UnknownFormatConversionException;

public final class SpanUtils {

  private SpanUtils() {
  }

  /**
   * The listener fills objects after the SpannableString exists, then every returned span is
   * applied to the same range. A null value skips placeholder parsing, so the raw format,
   * placeholders included, is spanned end to end.
   */
  public static void createSpan(TextView view, String format, String value,
      final SpanListener listener) {
    final List<Object> objects = new ArrayList<>();
    final List<FormatParam> formatParams = value != null ? params(format) : null;
    final SpannableString spannable;
    if (formatParams != null && !formatParams.isEmpty()) {
      final String replaced = String.format(format, value);
      spannable = new SpannableString(replaced);
      final FormatParam formatParam = formatParams.get(0);
      // Example: format "Hello %s!" (9 chars) with value "Bob" gives 10 chars, so diff is 1. The
      // placeholder starts at 6 with length 2, so end is 9 and the span covers "Bob".
      final int diff = replaced.length() - format.length();
      final int end = diff + formatParam.begIndex + formatParam.length();
      listener.onCreateSpan(spannable, objects);
      for (Object object : objects) {
        spannable.setSpan(object, formatParam.begIndex, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
    } else {
      spannable = new SpannableString(format);
      listener.onCreateSpan(spannable, objects);
      for (Object object : objects) {
        spannable.setSpan(object, 0, format.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
    }
    objects.clear();
    // LinkMovementMethod is what lets a ClickableSpan in the text receive taps.
    view.setMovementMethod(new LinkMovementMethod());
    view.setText(spannable);
  }

  /**
   * Uses the same range rules as createSpan, but always applies one bold span and returns the text
   * instead of setting it on a view.
   */
  public static CharSequence createBold(String format, Object value) {
    final List<FormatParam> formatParams = value != null ? params(format) : null;
    final SpannableString spannable;
    if (formatParams != null && !formatParams.isEmpty()) {
      final String replaced = String.format(format, value);
      spannable = new SpannableString(replaced);
      final FormatParam formatParam = formatParams.get(0);
      final int diff = replaced.length() - format.length();
      final int end = diff + formatParam.begIndex + formatParam.length();
      spannable.setSpan(new StyleSpan(Typeface.BOLD), formatParam.begIndex, end,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    } else {
      spannable = new SpannableString(format);
      spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, format.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    return spannable;
  }

  public static void createSpan(TextView view, String format, SpanListener listener) {
    createSpan(view, format, null, listener);
  }

  /**
   * A null value means the whole format string becomes clickable and bold.
   */
  public static void createSpan(TextView view, String format, ClickableSpan span) {
    createSpan(view, format, null, span);
  }

  public static void createSpan(TextView view, String format, String value, ClickableSpan span) {
    createSpan(view, format, value, new SpanListenerImpl(span));
  }

  /**
   * Scans left to right, jumping to each '%' and handing it to FormatParam, which moves endIndex
   * past the whole placeholder. Touching placeholders merge, so "%s%d" yields one entry covering
   * both. A trailing lone '%' makes FormatParam throw UnknownFormatConversionException, e.g. "50%"
   * with a non-null value.
   */
  private static List<FormatParam> params(String format) {
    final int length = format.length();
    int i = 0;
    FormatParam formatParam = null;
    final List<FormatParam> result = new ArrayList<>();
    while (i < length) {
      int nextPercent = format.indexOf('%', i);
      if (format.charAt(i) != '%') {
        i = nextPercent == -1 ? length : nextPercent;
      } else {
        FormatParam param = new FormatParam(format, i);
        // formatParam is the listed placeholder that ends last; it absorbs this one when the two
        // touch.
        if (formatParam != null && formatParam.endIndex == param.begIndex) {
          formatParam.endIndex = param.endIndex;
        } else {
          result.add(param);
        }
        i = param.endIndex;
        formatParam = result.get(result.size() - 1);
      }
    }
    return result;
  }

  /**
   * Parses one placeholder of the form %[index$][flags][width][.precision][t|T]conversion. It
   * starts at begIndex (the '%') and leaves endIndex just past the conversion character, throwing
   * if the format ends first.
   */
  private static final class FormatParam {

    private static final String FLAGS = ",-(+# 0<";
    private final String format;
    int begIndex, endIndex;

    FormatParam(String format, int begin) {
      this.format = format;
      this.begIndex = begin;
      this.endIndex = begin + 1;
      String width = null;
      // A leading run of digits followed by '$' is the argument index, and flags and width may
      // still follow it.
      if (nextIsInt()) {
        String nextInt = nextInt();
        if (peek() == '$') {
          advance();
          width = null;
        } else if (nextInt.charAt(0) == '0') {
          back(nextInt.length());
          width = null;
        } else {
          // Otherwise the digits were the width, and a non-null width skips the flag and width
          // parsing below.
          width = nextInt;
        }
      }

      while (width == null && FLAGS.indexOf(peek()) >= 0) {
        advance();
      }
      if (width == null && nextIsInt()) {
        nextInt();
      }
      // A dot must be followed by digits; "%.s" throws, with the offending char passed as its int
      // code.
      if (peek() == '.') {
        advance();
        if (!nextIsInt()) {
          throw new IllegalFormatPrecisionException(peek());
        }
        nextInt();
      }

      // A 't' or 'T' is the date/time prefix, so one more conversion character follows it.
      if (peek() == 't' || peek() == 'T') {
        advance();
      }

      // Consumes the conversion character whatever it is, so "%%" and "%n" also count as
      // placeholders.
      advance();
    }

    private int diff(Object object) {
      if (object == null) {
        return 0;
      }
      final int end = this.endIndex;
      final int start = this.begIndex;
      return String.format(format.substring(start, end), object).length() - (end - start);
    }

    private int length() {
      return this.endIndex - this.begIndex;
    }

    private String nextInt() {
      int start = endIndex;
      while (nextIsInt()) {
        advance();
      }
      return format.substring(start, endIndex);
    }

    private boolean nextIsInt() {
      return !isEnd() && Character.isDigit(peek());
    }

    private char peek() {
      if (isEnd()) {
        throw new UnknownFormatConversionException("End of String");
      }
      return format.charAt(endIndex);
    }

    private void advance() {
      if (isEnd()) {
        throw new UnknownFormatConversionException("End of String");
      }
      ++endIndex;
    }

    /**
     * Used only to unread the digits of a zero flag.
     */
    private void back(int len) {
      endIndex -= len;
    }

    private boolean isEnd() {
      return endIndex == format.length();
    }

    private void slice(int offset) {
      if (offset == 0) {
        return;
      }
      begIndex += offset;
      endIndex += offset;
    }
  }

  /**
   * Holds the clickable span weakly; once it has been collected, onCreateSpan adds nothing and the
   * text shows without spans.
   */
  private static class SpanListenerImpl implements SpanListener {
    private final Reference<ClickableSpan> span;

    private SpanListenerImpl(ClickableSpan span) {
      this.span = new WeakReference<>(span);
    }

    @Override
    public void onCreateSpan(SpannableString string, List<Object> spans) {
      ClickableSpan span = this.span.get();
      if (span != null) {
        spans.add(span);
        spans.add(new StyleSpan(Typeface.BOLD));
      }
    }
  }
}
