/*
 * Callback given a SpannableString and a list to add span objects into.
 */
package io.albera.cms.ui;

import android.text.SpannableString;

import java.util.List;

public interface SpanListener {
  void onCreateSpan(SpannableString string, List<Object> spans);
}
